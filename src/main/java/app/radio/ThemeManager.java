package app.radio;

import android.app.Activity;
import android.content.Context;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.MyApplication;

import app.radio.model.KeyValueStore;

public class ThemeManager {

    /**
     * Theme codes: 1 Blue, 2 Green, 3 BlackAmoled, 4 BlackLcd, 5 Light. 0 means not loaded yet in
     * this process.
     */
    private static int currentTheme;

    /**
     * Sets current application theme.
     */
    public static void setTheme(int themeCode) {

        currentTheme = themeCode;
        // The code is stored as text and parsed back in applyActivityTheme.
        KeyValueStore kvStore = new KeyValueStore("key_theme_id", String.valueOf(themeCode));
        kvStore.save();

        applyThemeAnalytics(currentTheme);
    }

    private static void applyThemeAnalytics(int theme) {

        // Codes outside 1–5 are stored but log nothing.
        switch (theme) {
            case 1:
                AppUtils.logThemeChanged("Blue");
                break;
            case 3:
                AppUtils.logThemeChanged("BlackAmoled");
                break;
            case 4:
                AppUtils.logThemeChanged("BlackLcd");
                break;
            case 2:
                AppUtils.logThemeChanged("Green");
                break;
            case 5:
                AppUtils.logThemeChanged("Light");
                break;
        }
    }

    /**
     * Applies the current theme to given activity,
     * loading it from KeyValueStore when it is not set.
     */
    public static void applyActivityTheme(Activity activity) {

        // currentTheme might be 0 if not initialized
        if (currentTheme < 1 ||
                currentTheme > 5) {
            String storedThemeId = new KeyValueStore("key_theme_id").getValue();
            // Throws NumberFormatException when the stored text is not an integer.
            currentTheme = Integer.parseInt(storedThemeId);
        }

        // Codes outside 1–5 fall back to Blue.
        switch (currentTheme) {
            case 1:
                activity.setTheme(R.style.MainThemeBlue);
                break;
            case 3:
                activity.setTheme(R.style.MainThemeBlackAmoled);
                break;
            case 4:
                activity.setTheme(R.style.MainThemeBlackLcd);
                break;
            case 2:
                activity.setTheme(R.style.MainThemeGreen);
                break;
            case 5:
                activity.setTheme(R.style.MainThemeLight);
                break;
            default:
                activity.setTheme(R.style.MainThemeBlue);
                break;
        }
    }

    /**
     * Generates ID of theme color based on suffix.
     */
    public static int getThemeColorId(String colorSuffix) {
        return getThemeResourceId(colorSuffix, "color");
    }

    /**
     * Returns true if default theme is set.
     */
    public static boolean isDefaultTheme() {
        // 0 counts as default because an unloaded theme falls back to Blue.
        return currentTheme == 1 ||
                currentTheme == 0;
    }

    /**
     * Generates ID of theme drawable based on suffix, as getThemeColorId does for colors.
     */
    public static int getThemeDrawableId(String drawableSuffix) {
        return getThemeResourceId(drawableSuffix, "drawable");
    }

    private static int getThemeResourceId(String suffix, String type) {

        Context context = MyApplication.getAppContext();
        String prefix;
        // Uses currentTheme without loading it, so before applyActivityTheme runs this resolves
        // the BLUE_ resource. E.g. code 3 with suffix "x" looks up "BLACK_AMOLED_x". A missing
        // resource gives 0.
        switch (currentTheme) {
            case 3:
                prefix = "BLACK_AMOLED_";
                break;
            case 4:
                prefix = "BLACK_LCD_";
                break;
            case 2:
                prefix = "GREEN_";
                break;
            case 5:
                prefix = "LIGHT_";
                break;
            default:
                prefix = "BLUE_";
                break;
        }
        return context.getResources().getIdentifier(prefix + suffix, type, context.getPackageName());
    }
}
