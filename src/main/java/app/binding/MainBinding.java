/*
 * Binds the activity_main layout, whose root is a MySlidingPaneLayout rather than a
 * ConstraintLayout. inflate creates the tree and delegates to bind, which resolves the required
 * views in a fixed order. bind also wraps two included sub-layouts with RadiosBinding.bind and
 * PlayControlsBinding.bind. The constructor maps the found views onto public fields whose names
 * differ from their ids, so use the constructor assignments to tell which view a field holds.
 * getRoot and slidingLayout return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.UI.MySlidingPaneLayout;
import com.github.zagum.switchicon.SwitchIconView;
import com.google.android.material.slider.Slider;

public final class MainBinding {
  /**
   * Same instance as slidingLayout, since bind passes the one cast root for both.
   */
  @NonNull
  private final MySlidingPaneLayout rootView;

  @NonNull
  public final ImageView alarmIcon;

  @NonNull
  public final TextView alarmText;

  @NonNull
  public final ImageView themeBackground;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final MySlidingPaneLayout slidingLayout;

  @NonNull
  public final RadiosBinding searchLayout;

  @NonNull
  public final Slider volumeSlider;

  @NonNull
  public final SwitchIconView timerIcon;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView playStopIcon;

  @NonNull
  public final PlayControlsBinding radioSliderLayout;

  private MainBinding(@NonNull MySlidingPaneLayout rootView, @NonNull ImageView alarmIcon,
      @NonNull ImageView frequencyIcon, @NonNull ImageView heartIcon, @NonNull ImageView infoIcon,
      @NonNull ImageView controlsBackground, @NonNull ImageView playControl,
      @NonNull ImageView playControlIcon,
      @NonNull RadiosBinding radiosLayout, @NonNull PlayControlsBinding playControls,
      @NonNull LinearLayout adLayout, @Nullable Guideline mainGuideline,
      @NonNull MySlidingPaneLayout main, @NonNull Slider volumeSlider,
      @NonNull SwitchIconView timerSwitch, @NonNull Toolbar toolbar, @NonNull TextView alarmText,
      @NonNull TextView timerText) {
    this.rootView = rootView;
    this.alarmIcon = alarmIcon;
    // themeBackground holds the view with id iv_frequency, likeButton holds iv_heart and
    // infoButton holds iv_info, as passed by bind.
    this.themeBackground = frequencyIcon;
    this.likeButton = heartIcon;
    this.infoButton = infoIcon;
    this.playButton = playControl;
    this.playStopIcon = playControlIcon;
    // searchLayout wraps the layout_nested_scroll_view_radios view and radioSliderLayout wraps the
    // layout_play_controls view.
    this.searchLayout = radiosLayout;
    this.radioSliderLayout = playControls;
    this.slidingLayout = main;
    this.volumeSlider = volumeSlider;
    this.timerIcon = timerSwitch;
    this.toolbar = toolbar;
    this.alarmText = alarmText;
    this.timerText = timerText;
  }

  @NonNull
  public MySlidingPaneLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent gives layout parameters only; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // Each null lookup breaks out with id set to the id just tried; the only normal exit is the
    // return below.
    missingId: {
      id = R.id.iv_alarm;
      ImageView alarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (alarmIcon == null) {
        break missingId;
      }

      id = R.id.iv_frequency;
      ImageView frequencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (frequencyIcon == null) {
        break missingId;
      }

      id = R.id.iv_heart;
      ImageView heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.iv_main_controls_background;
      ImageView controlsBackground = ViewBindings.findChildViewById(rootView, id);
      if (controlsBackground == null) {
        break missingId;
      }

      id = R.id.iv_play_control;
      ImageView playControl = ViewBindings.findChildViewById(rootView, id);
      if (playControl == null) {
        break missingId;
      }

      id = R.id.iv_play_control_icon;
      ImageView playControlIcon = ViewBindings.findChildViewById(rootView, id);
      if (playControlIcon == null) {
        break missingId;
      }

      id = R.id.layout_nested_scroll_view_radios;
      View layoutNestedScrollViewRadios = ViewBindings.findChildViewById(rootView, id);
      if (layoutNestedScrollViewRadios == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found, before the play controls include and
      // the later ids are checked.
      RadiosBinding binding_layoutNestedScrollView = RadiosBinding.bind(layoutNestedScrollViewRadios);

      id = R.id.layout_play_controls;
      View layoutPlayControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayControls == null) {
        break missingId;
      }
      PlayControlsBinding binding_layoutPlayControls = PlayControlsBinding.bind(layoutPlayControls);

      id = R.id.ll_ad_layout;
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      // Optional: fetched without setting id, so a missing guideline gives null instead of
      // failing.
      Guideline mainGuideline = ViewBindings.findChildViewById(rootView, R.id.main_guideline);

      // This cast runs before the slider and later ids are checked, so a root of another type
      // throws ClassCastException even if a later view is also missing.
      MySlidingPaneLayout main = (MySlidingPaneLayout) rootView;

      id = R.id.s_volume_component;
      Slider volumeSlider = ViewBindings.findChildViewById(rootView, id);
      if (volumeSlider == null) {
        break missingId;
      }

      id = R.id.siv_timer;
      SwitchIconView timerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (timerSwitch == null) {
        break missingId;
      }

      id = R.id.t_main_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_alarm_text;
      TextView alarmText = ViewBindings.findChildViewById(rootView, id);
      if (alarmText == null) {
        break missingId;
      }

      id = R.id.tv_timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // The root is cast again here and passed as rootView, while main is passed separately; both
      // refer to one object.
      return new MainBinding((MySlidingPaneLayout) rootView, alarmIcon, frequencyIcon, heartIcon,
          infoIcon, controlsBackground, playControl, playControlIcon, binding_layoutNestedScrollView, binding_layoutPlayControls,
          adLayout, mainGuideline, main, volumeSlider, timerSwitch, toolbar, alarmText, timerText);
    }
    // For example, if iv_heart is absent, id is R.id.iv_heart when control arrives here, and the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
