/*
 * UI helpers for setting up lists, detecting night mode, showing the soft keyboard and colouring
 * the status bar by the current theme.
 */
package app.radio;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerex.skradiopro.UI.ThemeColor;
import com.rengwuxian.materialedittext.MaterialEditText;

import widgets.ListDividerDecoration;
import ui.RadioListAdapter;

public class UiUtils {

    /**
     * 5 days × 24 h × 60 min × 60 s × 1000 ms = 432,000,000.
     */
    public static final Long FIVE_DAYS_MILLIS = 432000000L;

    public static void setupRecyclerView(RecyclerView listView,
                                         RadioListAdapter adapter,
                                         Context context) {

        listView.setNestedScrollingEnabled(true);
        // A fixed size means adapter changes do not make the RecyclerView re-measure itself.
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.addItemDecoration(new ListDividerDecoration(context));
        listView.setAdapter(adapter);
    }

    public static boolean isDarkMode(Context context) {

        // Only the night bits of uiMode are compared, so an undefined night mode counts as not
        // dark.
        return (Configuration.UI_MODE_NIGHT_YES ==
                (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK));
    }

    public static void showKeyboard(MaterialEditText editText, Context context) {
        // Focus is requested first because the soft keyboard attaches to the focused view;
        // SHOW_IMPLICIT makes it a non-forced request.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The status bar colour only takes effect once translucency is cleared and system bar
     * backgrounds are drawn, hence the two flag changes first. The colour id comes from
     * ThemeManager, which prefixes the primary_dark_color text with the current theme's prefix,
     * e.g. GREEN_ for theme 2.
     */
    public static void setTransparentStatusBar(Window window, Context context) {

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(context, ThemeManager.getThemeColorId(
                ThemeColor.primary_dark_color.toString())));
    }
}
