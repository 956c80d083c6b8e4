/*
 * Looks up the pager, the two arrows and the song line under a given root and keeps them in final
 * fields, so callers reach them without searching again. Only bind creates an instance, and it
 * either finds every view or throws.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.UI.RadiosViewPager;

/**
 * Views of R.layout.layout_play_controls, the radio pager with its arrows and the song line,
 * included in activity_main.
 */
public final class PlayControlsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadiosViewPager radioPager;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView songTitle;

  private PlayControlsBinding(@NonNull LinearLayout rootView, @NonNull RadiosViewPager radioPager,
      @NonNull ImageView leftArrow, @NonNull ImageView rightArrow, @NonNull TextView songTitle) {
    this.rootView = rootView;
    this.radioPager = radioPager;
    this.leftArrow = leftArrow;
    this.rightArrow = rightArrow;
    this.songTitle = songTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayControlsBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this block; reaching the return inside means all four views
    // exist. Lookups run in order, so only the first missing view is reported.
    missingId: {
      id = R.id.vp_radios;
      RadiosViewPager radioPager = ViewBindings.findChildViewById(rootView, id);
      if (radioPager == null) {
        break missingId;
      }

      id = R.id.iv_arrow_left;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.tv_status_info;
      TextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      return new PlayControlsBinding((LinearLayout) rootView, radioPager, leftArrow, rightArrow, songTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
