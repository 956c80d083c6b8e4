/*
 * Binds the views of the activity_alarm layout. inflate creates the tree and hands its root to
 * bind. bind resolves seven children by id in a fixed order and stops at the first absent one with
 * a NullPointerException. The resulting object exposes the ConstraintLayout root through getRoot
 * and the buttons, icon and text views as public fields. Every lookup in this class is required.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.cylerex.roradiopro.R;

public final class AlarmBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button postponeButton;

  @NonNull
  public final ImageView frequencyIcon;

  @NonNull
  public final TextView alarmName;

  @NonNull
  public final TextView radioName;

  @NonNull
  public final TextView statusInfo;

  /**
   * Reached only from bind once all seven views are non-null; the TextClock found under
   * tc_alarm_time is passed in alongside the other views.
   */
  private AlarmBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull Button postponeButton, @NonNull ImageView frequencyIcon, @NonNull TextClock alarmTime,
      @NonNull TextView alarmName, @NonNull TextView radioName, @NonNull TextView statusInfo) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.postponeButton = postponeButton;
    this.frequencyIcon = frequencyIcon;
    this.alarmName = alarmName;
    this.radioName = radioName;
    this.statusInfo = statusInfo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters during inflation, but attaching is deferred to the
    // check below so a detached view can be returned.
    View root = inflater.inflate(R.layout.activity_alarm, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out of this block, leaving id at the failing resource; the only normal
    // exit is the return. For example, if tc_alarm_time is absent, id holds R.id.tc_alarm_time and
    // the message names it.
    missingId: {
      id = R.id.b_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.b_postpone;
      Button postponeButton = ViewBindings.findChildViewById(rootView, id);
      if (postponeButton == null) {
        break missingId;
      }

      id = R.id.iv_frequency;
      ImageView frequencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (frequencyIcon == null) {
        break missingId;
      }

      id = R.id.tc_alarm_time;
      TextClock alarmTime = ViewBindings.findChildViewById(rootView, id);
      if (alarmTime == null) {
        break missingId;
      }

      id = R.id.tv_alarm_name;
      TextView alarmName = ViewBindings.findChildViewById(rootView, id);
      if (alarmName == null) {
        break missingId;
      }

      id = R.id.tv_radio_name;
      TextView radioName = ViewBindings.findChildViewById(rootView, id);
      if (radioName == null) {
        break missingId;
      }

      id = R.id.tv_status_info;
      TextView statusInfo = ViewBindings.findChildViewById(rootView, id);
      if (statusInfo == null) {
        break missingId;
      }

      return new AlarmBinding((ConstraintLayout) rootView, cancelButton, postponeButton,
          frequencyIcon, alarmTime, alarmName, radioName, statusInfo);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
