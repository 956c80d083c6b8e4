/*
 * Holds the search field, its clear button and the radio list found under the panel's root, so the
 * main screen reaches them directly. bind is the only way to build one, and it succeeds only when
 * all three exist.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.cylerex.roradiopro.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Views of R.layout.layout_radios, the radio list panel included in activity_main.
 */
public final class RadiosBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialEditText searchInput;

  @NonNull
  public final ImageView clearSearchButton;

  @NonNull
  public final RecyclerView radioList;

  private RadiosBinding(@NonNull NestedScrollView rootView, @NonNull MaterialEditText searchInput,
      @NonNull ImageView clearSearchButton, @NonNull RecyclerView radioList) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.clearSearchButton = clearSearchButton;
    this.radioList = radioList;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RadiosBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress; after a break it names the first view that was
    // missing.
    int id;
    // Breaking out skips the constructor and falls through to the exception; lookups stop at the
    // first absent view.
    missingId: {
      id = R.id.met_radio_search;
      MaterialEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView clearSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchButton == null) {
        break missingId;
      }

      id = R.id.rv_radios;
      RecyclerView radioList = ViewBindings.findChildViewById(rootView, id);
      if (radioList == null) {
        break missingId;
      }

      // The unchecked cast needs the root to be a NestedScrollView.
      return new RadiosBinding((NestedScrollView) rootView, searchInput, clearSearchButton, radioList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
