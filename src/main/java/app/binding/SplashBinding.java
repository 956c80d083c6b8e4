/*
 * Binds the activity_splash layout. inflate builds the tree, and bind checks four required views:
 * a circle image, the splash icon, the app name and the splash info text. The first one missing
 * raises a NullPointerException. Callers reach the root through getRoot and splashInfo through a
 * public field.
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

import com.cylerex.roradiopro.R;

public final class SplashBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView splashInfo;

  /**
   * Called only from bind after all four views are found.
   */
  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView circle,
      @NonNull ImageView splashIcon, @NonNull TextView appName, @NonNull TextView splashInfo) {
    this.rootView = rootView;
    this.splashInfo = splashInfo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent, when given, informs layout parameters; the view stays detached until the explicit
    // add below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks here with id naming that view, skipping the return.
    missingId: {
      id = R.id.iv_circle;
      ImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.iv_splash_icon;
      ImageView splashIcon = ViewBindings.findChildViewById(rootView, id);
      if (splashIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.tv_splash_info;
      TextView splashInfo = ViewBindings.findChildViewById(rootView, id);
      if (splashInfo == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, otherwise ClassCastException.
      return new SplashBinding((ConstraintLayout) rootView, circle, splashIcon, appName,
          splashInfo);
    }
    // For example, without iv_circle in the layout the first check fails and the message names
    // iv_circle's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
