/*
 * Inflates a setting row with icon, title, caption and a SwitchButton directly into the row's
 * ViewGroup and keeps the four views. Because the layout is a merge, the row passed in is both the
 * parent and the root.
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
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Views of R.layout.view_setting_switch, a merge layout inflated into a SettingWithSwitchView row.
 */
public final class SettingWithSwitchBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView caption;

  @NonNull
  public final SwitchButton toggleSwitch;

  private SettingWithSwitchBinding(@NonNull ViewGroup rootView, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull TextView caption, @NonNull SwitchButton toggleSwitch) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.caption = caption;
    this.toggleSwitch = toggleSwitch;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static SettingWithSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The inflated children join parent; bind then looks them up under that same parent.
    inflater.inflate(R.layout.view_setting_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static SettingWithSwitchBinding bind(@NonNull ViewGroup rootView) {
    // All four lookups search rootView by id and pass their results straight to the constructor.
    return new SettingWithSwitchBinding(rootView,
        ViewBindings.findChildViewById(rootView, R.id.iv_setting_icon),
        ViewBindings.findChildViewById(rootView, R.id.tv_setting_title),
        ViewBindings.findChildViewById(rootView, R.id.tv_setting_caption),
        ViewBindings.findChildViewById(rootView, R.id.sw_setting_toggle));
  }
}
