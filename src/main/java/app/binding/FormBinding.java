/*
 * Wraps the form's root ScrollView so a screen can pass it to setContentView; no child views are
 * looked up here.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

/**
 * Views of R.layout.form, the alarm form included by R.layout.activity_alarm_form. Its inputs are
 * bound by the form screens' ButterKnife bindings.
 */
public final class FormBinding {
  @NonNull
  private final ScrollView rootView;

  private FormBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the root is not a ScrollView.
    return new FormBinding((ScrollView) rootView);
  }
}
