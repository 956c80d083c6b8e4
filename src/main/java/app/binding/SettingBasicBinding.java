/*
 * Inflates the icon, title and caption of a basic setting row straight into the row's own
 * ViewGroup and keeps references to them. With a merge layout the parent itself is the root, so
 * getRoot returns the row that was passed in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cylerex.roradiopro.R;

/**
 * Views of R.layout.view_setting_basic, a merge layout inflated into a SettingBasic row.
 */
public final class SettingBasicBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView caption;

  private SettingBasicBinding(@NonNull ViewGroup rootView, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull TextView caption) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.caption = caption;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static SettingBasicBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Passing parent attaches the merged children to it; the returned view is ignored because bind
    // searches the same parent.
    inflater.inflate(R.layout.view_setting_basic, parent);
    return bind(parent);
  }

  @NonNull
  public static SettingBasicBinding bind(@NonNull ViewGroup rootView) {
    // Each id is looked up under rootView and handed to the constructor as found.
    return new SettingBasicBinding(rootView,
        ViewBindings.findChildViewById(rootView, R.id.iv_setting_icon),
        ViewBindings.findChildViewById(rootView, R.id.tv_setting_title),
        ViewBindings.findChildViewById(rootView, R.id.tv_setting_caption));
  }
}
