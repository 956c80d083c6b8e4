/*
 * Binds MainActivity's views and click handlers from an inflated view tree. Each view is looked up
 * by resource id, cast to the field's declared type and stored in the activity's field. Clickable
 * views get a DebouncingOnClickListener that forwards the click to an activity method, and several
 * handlers serve two views, so an icon and its label respond alike. All binding happens once, in
 * the constructor.
 */
package com.cylerex.skradiopro.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.UI.MySlidingPaneLayout;
import com.cylerex.skradiopro.UI.RadiosViewPager;
import com.github.zagum.switchicon.SwitchIconView;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Keeps no fields of its own; all of its work is done as constructor side effects on the target.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * source must be the root that contains every id below, and each listener captures target, so
   * clicks reach this same activity instance.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    View view;
    // The description string is what ButterKnife reports if the id is absent from source, naming
    // both the field and the method the view was meant to serve.
    view = Utils.findRequiredView(source, R.id.siv_timer, "field 'uiTimer' and method 'onClickShowShutdownTimePicker'");
    target.uiTimer = Utils.castView(view, R.id.siv_timer, "field 'uiTimer'", SwitchIconView.class);
    // DebouncingOnClickListener drops a click that arrives before the reset it posts after the
    // previous click has run, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowShutdownTimePicker(v);
      }
    });
    // The timer label is bound to the same handler as the timer icon, so tapping either one opens
    // the shutdown time picker.
    view = Utils.findRequiredView(source, R.id.tv_timer_text, "field 'uiTimerText' and method 'onClickShowShutdownTimePicker'");
    target.uiTimerText = Utils.castView(view, R.id.tv_timer_text, "field 'uiTimerText'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowShutdownTimePicker(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_heart, "field 'uiHeart' and method 'onClickLikeRadio'");
    target.uiHeart = Utils.castView(view, R.id.iv_heart, "field 'uiHeart'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLikeRadio(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alarm, "field 'uiAlarm' and method 'onClickShowAlarmSettings'");
    target.uiAlarm = Utils.castView(view, R.id.iv_alarm, "field 'uiAlarm'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowAlarmSettings(v);
      }
    });
    // The alarm label mirrors the alarm icon: both call onClickShowAlarmSettings.
    view = Utils.findRequiredView(source, R.id.tv_alarm_text, "field 'uiAlarmText' and method 'onClickShowAlarmSettings'");
    target.uiAlarmText = Utils.castView(view, R.id.tv_alarm_text, "field 'uiAlarmText'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowAlarmSettings(v);
      }
    });
    // The status text and volume bar get only field binding here; any listeners on them must be
    // attached by the activity itself.
    target.uiStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_status_info, "field 'uiStatusInfo'", TextView.class);
    target.uiVolumeSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_volume_component, "field 'uiVolumeSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_play_control, "field 'uiPlayControl' and method 'onClickPlayOrStop'");
    target.uiPlayControl = Utils.castView(view, R.id.iv_play_control, "field 'uiPlayControl'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayOrStop(v);
      }
    });
    // Both play control views route to onClickPlayOrStop, giving one toggle with two tap targets.
    view = Utils.findRequiredView(source, R.id.iv_play_control_icon, "field 'uiPlayControlIcon' and method 'onClickPlayOrStop'");
    target.uiPlayControlIcon = Utils.castView(view, R.id.iv_play_control_icon, "field 'uiPlayControlIcon'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayOrStop(v);
      }
    });
    // The pager, sliding panel, list and search field are bound as plain fields;
    // findRequiredViewAsType does the lookup and the cast in one call.
    target.uiViewPagerRadios = Utils.findRequiredViewAsType(source, R.id.vp_radios, "field 'uiViewPagerRadios'", RadiosViewPager.class);
    target.uiSlidingPanel = Utils.findRequiredViewAsType(source, R.id.mspl_sliding_panel, "field 'uiSlidingPanel'", MySlidingPaneLayout.class);
    target.uiRadiosRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_radios, "field 'uiRadiosRecyclerView'", RecyclerView.class);
    target.uiRadioSearch = Utils.findRequiredViewAsType(source, R.id.met_radio_search, "field 'uiRadioSearch'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_quality, "field 'uiQuality' and method 'onClickQualitySwitch'");
    target.uiQuality = Utils.castView(view, R.id.iv_quality, "field 'uiQuality'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickQualitySwitch(v);
      }
    });
    target.uiMainToolbar = Utils.findRequiredViewAsType(source, R.id.t_main_toolbar, "field 'uiMainToolbar'", Toolbar.class);
    // The left and right arrows each have their own handler rather than sharing one.
    view = Utils.findRequiredView(source, R.id.iv_arrow_left, "field 'uiArrowLeft' and method 'onClickLeftArrow'");
    target.uiArrowLeft = Utils.castView(view, R.id.iv_arrow_left, "field 'uiArrowLeft'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLeftArrow(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_right, "field 'uiArrowRight' and method 'onClickRightArrow'");
    target.uiArrowRight = Utils.castView(view, R.id.iv_arrow_right, "field 'uiArrowRight'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRightArrow(v);
      }
    });
    // The frequency image and the clear-search icon are bound without click handlers here.
    target.uiFrequencyImage = Utils.findRequiredViewAsType(source, R.id.iv_frequency, "field 'uiFrequencyImage'", ImageView.class);
    target.uiClearRadioSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'uiClearRadioSearch'", ImageView.class);
  }

  /**
   * The target's fields and listeners set in the constructor are not cleared here.
   */
  @Override
  public void unbind() {
  }
}
