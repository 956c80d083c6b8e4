/*
 * Builds a MaterialDialog that asks the user to rate the app. setupContent sets the texts and
 * makes the positive button open the store page. onLater and onNever attach the caller's callbacks
 * to the neutral and negative buttons, and setupStyle stacks the buttons and blocks cancelling.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.cylerex.roradiopro.R;

import app.radio.AppUtils;

/**
 * The dialog that asks for a rating in the store: rate now, later or never.
 */
public class RateDialogBuilder extends DialogBuilder {

    public RateDialogBuilder(Context context) {
        super(context);
    }

    /** Title, text and the three buttons; "rate now" opens the app's page in the store. */
    public RateDialogBuilder setupContent() {
        title(R.string.rate_me_title);
        // The store name from AppUtils is passed as a format argument of the content string.
        content(R.string.rate_me_content, AppUtils.getStoreName(getContext()));
        positiveText(R.string.rate_me_now);
        neutralText(R.string.rate_me_later);
        negativeText(R.string.never);
        onPositive((dialog, which) -> openStorePage());
        return this;
    }

    public RateDialogBuilder onNever(MaterialDialog.SingleButtonCallback callback) {
        onNegative(callback);
        return this;
    }

    public RateDialogBuilder onLater(MaterialDialog.SingleButtonCallback callback) {
        onNeutral(callback);
        return this;
    }

    /** The buttons stacked, and no way out but one of them. */
    public RateDialogBuilder setupStyle() {
        stackingBehavior(StackingBehavior.ALWAYS);
        cancelable(false);
        return this;
    }

    private void openStorePage() {
        AppUtils.logAnalyticsEvent(getContext(), "rateme_rate");
        // The market scheme goes to whichever store app handles it, with this app's package name
        // as the page id.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));
        // NEW_TASK is needed because the builder's context need not be an activity, and Android
        // rejects startActivity from a non-activity context without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
