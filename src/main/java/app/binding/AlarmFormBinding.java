/*
 * Binds the activity_alarm_form layout, which nests an included form. bind finds the included_form
 * view and wraps it with FormBinding.bind, then checks the back, save, top layer and title views.
 * inflate creates the tree and delegates to bind, so both paths fail the same way, with a
 * NullPointerException naming the first missing id. The nested binding and the two icons are
 * public fields beside getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.cylerex.roradiopro.R;

public final class AlarmFormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FormBinding includedForm;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView saveIcon;

  private AlarmFormBinding(@NonNull ConstraintLayout rootView, @NonNull FormBinding includedForm,
      @NonNull ImageView backIcon, @NonNull ImageView saveIcon, @NonNull ImageView topLayer,
      @NonNull TextView alarmTitle) {
    this.rootView = rootView;
    this.includedForm = includedForm;
    this.backIcon = backIcon;
    this.saveIcon = saveIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent only informing layout parameters; attaching is handled right
    // after.
    View root = inflater.inflate(R.layout.activity_alarm_form, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmFormBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.included_form;
      View includedForm = ViewBindings.findChildViewById(rootView, id);
      if (includedForm == null) {
        break missingId;
      }
      // Called as soon as the included view is found, before iv_back and the later ids are
      // checked.
      FormBinding binding_includedForm = FormBinding.bind(includedForm);

      id = R.id.iv_back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView saveIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_layer;
      ImageView topLayer = ViewBindings.findChildViewById(rootView, id);
      if (topLayer == null) {
        break missingId;
      }

      id = R.id.tv_alarm_title;
      TextView alarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (alarmTitle == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout root; another root type throws ClassCastException.
      return new AlarmFormBinding((ConstraintLayout) rootView, binding_includedForm, backIcon,
          saveIcon, topLayer, alarmTitle);
    }
    // id still holds the last id tried, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
