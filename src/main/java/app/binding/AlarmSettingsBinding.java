/*
 * Binds the activity_alarm_settings layout: a floating action button, a back icon, two layer
 * images, the alarms ListView and a title. inflate creates the tree and passes its root to bind.
 * bind checks the six ids in order and throws a NullPointerException naming the first one not
 * found. Otherwise it casts the root to ConstraintLayout and builds the instance. Callers reach
 * the button, back icon and list through public fields and the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.cylerex.roradiopro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class AlarmSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ListView alarmsList;

  /**
   * Only bind calls this, after all six lookups returned non-null views.
   */
  private AlarmSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull ImageView backIcon,
      @NonNull ImageView bottomLayer, @NonNull ImageView topLayer, @NonNull ListView alarmsList,
      @NonNull TextView alarmTitle) {
    this.rootView = rootView;
    this.fab = fab;
    this.backIcon = backIcon;
    this.alarmsList = alarmsList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment so one path serves both detached and attached use, with parent only
    // guiding layout parameters.
    View root = inflater.inflate(R.layout.activity_alarm_settings, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmSettingsBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this labeled block skips the return, so reaching the code after it means id
    // names a missing view.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      // Looked up and checked though it is not exposed as a field, so its absence still fails
      // binding.
      id = R.id.iv_bottom_layer;
      ImageView bottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayer == null) {
        break missingId;
      }

      id = R.id.iv_top_layer;
      ImageView topLayer = ViewBindings.findChildViewById(rootView, id);
      if (topLayer == null) {
        break missingId;
      }

      id = R.id.lv_alarms;
      ListView alarmsList = ViewBindings.findChildViewById(rootView, id);
      if (alarmsList == null) {
        break missingId;
      }

      id = R.id.tv_alarm_title;
      TextView alarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmTitle == null) {
        break missingId;
      }

      return new AlarmSettingsBinding((ConstraintLayout) rootView, fab, backIcon, bottomLayer,
          topLayer, alarmsList, alarmTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
