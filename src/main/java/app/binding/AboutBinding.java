/*
 * Gives typed access to the views of the activity_about layout so callers skip repeated lookups.
 * Either inflate overload builds the view tree and passes its root to bind. bind checks each
 * required child by id and builds the instance through the private constructor. bind can also be
 * called directly on a root that is already inflated. A missing required view stops binding with a
 * NullPointerException. The guideline and horizontal line are optional and never cause a failure.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.cylerex.roradiopro.R;

public final class AboutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconEmail;

  @NonNull
  public final ImageView iconFacebook;

  @NonNull
  public final ImageView iconShare;

  @NonNull
  public final ImageView iconStore;

  @NonNull
  public final TextView appVersion;

  /**
   * Called only from bind, after every required view has been checked non-null; aboutGuideline and
   * horizontalLine may be null because bind treats them as optional.
   */
  private AboutBinding(@NonNull ConstraintLayout rootView, @Nullable Guideline aboutGuideline,
      @NonNull ImageView icon, @NonNull ImageView iconEmail, @NonNull ImageView iconFacebook,
      @NonNull ImageView iconShare, @NonNull ImageView iconStore, @NonNull TextView appName,
      @NonNull TextView appVersion, @NonNull TextView createdBy, @Nullable View horizontalLine) {
    this.rootView = rootView;
    this.iconEmail = iconEmail;
    this.iconFacebook = iconFacebook;
    this.iconShare = iconShare;
    this.iconStore = iconStore;
    this.appVersion = appVersion;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater derive layout parameters from it, while false keeps the
    // view detached so that attaching is decided just below.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // Each failed check breaks out of this labeled block with id still holding the id just tried,
    // which skips the return and reaches the throw below.
    missingId: {
      // Fetched without updating id, so an absent guideline yields null rather than an exception.
      Guideline aboutGuideline = ViewBindings.findChildViewById(rootView, R.id.about_guideline);
      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_icon_email;
      ImageView iconEmail = ViewBindings.findChildViewById(rootView, id);
      if (iconEmail == null) {
        break missingId;
      }

      id = R.id.iv_icon_fb;
      ImageView iconFacebook = ViewBindings.findChildViewById(rootView, id);
      if (iconFacebook == null) {
        break missingId;
      }

      id = R.id.iv_icon_share;
      ImageView iconShare = ViewBindings.findChildViewById(rootView, id);
      if (iconShare == null) {
        break missingId;
      }

      id = R.id.iv_icon_store;
      ImageView iconStore = ViewBindings.findChildViewById(rootView, id);
      if (iconStore == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.tv_created_by;
      TextView createdBy = ViewBindings.findChildViewById(rootView, id);
      if (createdBy == null) {
        break missingId;
      }

      View horizontalLine = ViewBindings.findChildViewById(rootView, R.id.v_horizontal_line);

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AboutBinding((ConstraintLayout) rootView, aboutGuideline, icon, iconEmail,
          iconFacebook, iconShare, iconStore, appName, appVersion, createdBy, horizontalLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
