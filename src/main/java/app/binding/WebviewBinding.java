/*
 * Binds the activity_webview layout: previous, play/stop and next image buttons, a radio name text
 * and a WebView. inflate produces the tree and bind resolves the five ids in order. bind throws a
 * NullPointerException naming the first missing id, and otherwise casts the root to
 * ConstraintLayout. All five views and the root are exposed to callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylerex.roradiopro.R;

public final class WebviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView playStopButton;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final TextView radioName;

  @NonNull
  public final WebView website;

  /**
   * Called only from bind, with all five views already checked non-null.
   */
  private WebviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView nextButton,
      @NonNull ImageView playStopButton, @NonNull ImageView previousButton,
      @NonNull TextView radioName, @NonNull WebView website) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.playStopButton = playStopButton;
    this.previousButton = previousButton;
    this.radioName = radioName;
    this.website = website;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation; parent contributes layout parameters and attachment is decided below.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // Each break exits with id holding the failing id, so the throw after the block reports the
    // view that was missing.
    missingId: {
      id = R.id.iv_next;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.iv_playstop;
      ImageView playStopButton = ViewBindings.findChildViewById(rootView, id);
      if (playStopButton == null) {
        break missingId;
      }

      id = R.id.iv_previous;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.tv_radio_name;
      TextView radioName = ViewBindings.findChildViewById(rootView, id);
      if (radioName == null) {
        break missingId;
      }

      id = R.id.wv_site;
      // Declared type WebView, so a view with id wv_site of another class throws
      // ClassCastException on assignment instead of reaching the missing-view path.
      WebView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      return new WebviewBinding((ConstraintLayout) rootView, nextButton, playStopButton,
          previousButton, radioName, website);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
