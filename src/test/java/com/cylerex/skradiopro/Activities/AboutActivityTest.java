/*
 * Starts AboutActivity under Robolectric, checks the version text, then clicks each icon and reads
 * the intent it started. The email and share intents arrive wrapped in a chooser, and the target
 * intent is read from its EXTRA_INTENT. The fb and store icons open their links directly.
 */
package com.cylerex.skradiopro.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.cylerex.roradiopro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndItsIconsStartTheirIntents() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 6.6", ((TextView) activity.findViewById(R.id.tv_app_version)).getText().toString());

        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "MailActivity";
        mailApp.activityInfo.applicationInfo = new ApplicationInfo();
        // Registers a mail app for SENDTO with mailto, so the package manager has an app to
        // resolve the mail intent to.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        activity.findViewById(R.id.iv_icon_email).performClick();
        // The started intent is a chooser; the mail intent itself is stored in its EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address goes in EXTRA_EMAIL as a string array, and its first entry must be the
        // developer_email string.
        assertEquals(activity.getString(R.string.developer_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        activity.findViewById(R.id.iv_icon_fb).performClick();
        assertEquals(activity.getString(R.string.fb_link), shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.iv_icon_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text only has to contain the store link, not equal it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.store_free_location)));

        activity.findViewById(R.id.iv_icon_store).performClick();
        assertEquals(activity.getString(R.string.store_free_location), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
