/*
 * Builds toasts without showing them in two lengths: createToast and createInfoToast give the same
 * short toast, createAlertToast a long one.
 */
package toasts;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toasts. Callers show the returned toast themselves, so they can cancel it later.
 */
public class ToastUtils {

    public static Toast createToast(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast createInfoToast(Context context, String text) {
        return createToast(context, text);
    }

    /** Errors stay on screen longer than information. */
    public static Toast createAlertToast(Context context, String text) {
        return Toast.makeText(context, text, Toast.LENGTH_LONG);
    }
}
