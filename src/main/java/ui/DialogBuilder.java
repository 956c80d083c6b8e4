/*
 * Extends MaterialDialog.Builder and sets its colours at construction from three colours of the
 * current theme, looked up by name through ThemeManager; callers then chain the usual builder
 * calls.
 */
package ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cylerex.skradiopro.UI.ThemeColor;

import app.radio.ThemeManager;

/**
 * A MaterialDialog builder in the current theme's colours.
 */
public class DialogBuilder extends MaterialDialog.Builder {

    public DialogBuilder(Context context) {
        super(context);
        // Title and content share the text colour and all three buttons share one colour; a colour
        // set later on the builder replaces these.
        int background = ContextCompat.getColor(context, ThemeManager.getThemeColorId(ThemeColor.primary_regular_color.toString()));
        int text = ContextCompat.getColor(context, ThemeManager.getThemeColorId(ThemeColor.text_color.toString()));
        int button = ContextCompat.getColor(context, ThemeManager.getThemeColorId(ThemeColor.main_foreground_color.toString()));
        backgroundColor(background);
        titleColor(text);
        contentColor(text);
        positiveColor(button);
        negativeColor(button);
        neutralColor(button);
    }
}
