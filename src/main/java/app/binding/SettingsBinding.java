/*
 * Binds the activity_settings layout: a back button, three switch settings, four basic settings, a
 * title and a top layer view. inflate creates the tree and passes its root to bind. bind looks up
 * ten ids in order and throws a NullPointerException naming the first missing one. If all are
 * present, it casts the root to ConstraintLayout and builds the instance. The setting widgets are
 * SettingWithSwitchView and SettingBasic views handed out through public fields.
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
import com.cylerex.skradiopro.UI.CustomViews.SettingBasic;
import com.cylerex.skradiopro.UI.CustomViews.SettingWithSwitchView;

public final class SettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final SettingWithSwitchView autoplaySetting;

  @NonNull
  public final SettingBasic betaTestingSetting;

  @NonNull
  public final SettingBasic disclaimerSetting;

  @NonNull
  public final SettingBasic privacyPolicySetting;

  @NonNull
  public final SettingWithSwitchView qualitySetting;

  @NonNull
  public final SettingBasic reportIssueSetting;

  @NonNull
  public final SettingWithSwitchView wifiOnlySetting;

  /**
   * Invoked only by bind with ten non-null views; the title and top layer are accepted with the
   * rest.
   */
  private SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull SettingWithSwitchView autoplaySetting, @NonNull SettingBasic betaTestingSetting,
      @NonNull SettingBasic disclaimerSetting, @NonNull SettingBasic privacyPolicySetting,
      @NonNull SettingWithSwitchView qualitySetting, @NonNull SettingBasic reportIssueSetting,
      @NonNull SettingWithSwitchView wifiOnlySetting, @NonNull TextView alarmTitle,
      @NonNull View topLayer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.autoplaySetting = autoplaySetting;
    this.betaTestingSetting = betaTestingSetting;
    this.disclaimerSetting = disclaimerSetting;
    this.privacyPolicySetting = privacyPolicySetting;
    this.qualitySetting = qualitySetting;
    this.reportIssueSetting = reportIssueSetting;
    this.wifiOnlySetting = wifiOnlySetting;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent supplying layout parameters; attaching follows as a
    // separate step.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id at the id whose lookup failed; the block is left only through a break,
    // since it ends in a return.
    missingId: {
      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.sb_autoplay;
      // The generic lookup returns the declared type, so a view with this id of another class
      // fails with a ClassCastException rather than the missing-view error.
      SettingWithSwitchView autoplaySetting = ViewBindings.findChildViewById(rootView, id);
      if (autoplaySetting == null) {
        break missingId;
      }

      id = R.id.sb_beta_testing;
      SettingBasic betaTestingSetting = ViewBindings.findChildViewById(rootView, id);
      if (betaTestingSetting == null) {
        break missingId;
      }

      id = R.id.sb_disclaimer;
      SettingBasic disclaimerSetting = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerSetting == null) {
        break missingId;
      }

      id = R.id.sb_privacy_policy;
      SettingBasic privacyPolicySetting = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicySetting == null) {
        break missingId;
      }

      id = R.id.sb_quality;
      SettingWithSwitchView qualitySetting = ViewBindings.findChildViewById(rootView, id);
      if (qualitySetting == null) {
        break missingId;
      }

      id = R.id.sb_report_issue;
      SettingBasic reportIssueSetting = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueSetting == null) {
        break missingId;
      }

      id = R.id.sb_wifi_only;
      SettingWithSwitchView wifiOnlySetting = ViewBindings.findChildViewById(rootView, id);
      if (wifiOnlySetting == null) {
        break missingId;
      }

      id = R.id.tv_alarm_title;
      TextView alarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmTitle == null) {
        break missingId;
      }

      // Typed as plain View, so any view class with this id satisfies the check.
      id = R.id.v_top_layer;
      View topLayer = ViewBindings.findChildViewById(rootView, id);
      if (topLayer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SettingsBinding((ConstraintLayout) rootView, backButton, autoplaySetting,
          betaTestingSetting, disclaimerSetting, privacyPolicySetting, qualitySetting,
          reportIssueSetting, wifiOnlySetting, alarmTitle, topLayer);
    }
    // Resolves the failing id to its resource name; for sb_quality, that is a name ending in
    // id/sb_quality.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
