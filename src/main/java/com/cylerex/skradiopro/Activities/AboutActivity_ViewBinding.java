/*
 * Connects an AboutActivity to its layout. The constructor looks up each required view under the
 * given root and stores the disclaimer, version and icon views in the activity's fields. It then
 * routes taps on five views to the activity's handler methods. Each listener captures the final
 * target, so every handler runs on the activity passed in. unbind does nothing.
 */
package com.cylerex.skradiopro.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylerex.roradiopro.R;

/**
 * Setting button actions for AboutActivity
 */
public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity_ViewBinding(final AboutActivity target, View view) {
        // Utils.findRequiredViewAsType throws if the id is absent or the view has another type;
        // the quoted string only names the field in that error.
        target.uiDisclaimer = Utils.findRequiredViewAsType(view, R.id.tv_disclaimer, "field 'uiDisclaimer'", TextView.class);
        target.uiDisclaimerVersion = Utils.findRequiredViewAsType(view, R.id.tv_app_version, "field 'uiDisclaimerVersion'", TextView.class);
        // This icon is both stored and clickable, so it is found once as a plain View, cast for
        // the field, and then given the listener.
        View view2 = Utils.findRequiredView(view, R.id.iv_icon_fb, "field 'uiFbIcon' and method 'likeUs'");
        target.uiFbIcon = Utils.castView(view2, R.id.iv_icon_fb, "field 'uiFbIcon'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.likeUs();
            }
        });
        Utils.findRequiredView(view, R.id.tv_privacy_policy, "method 'displayPrivacyPolicy'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.displayPrivacyPolicy(view);
            }
        });
        Utils.findRequiredView(view, R.id.iv_icon_share, "method 'shareApp'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.shareApp();
            }
        });
        Utils.findRequiredView(view, R.id.iv_icon_gplay, "method 'goToStore'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goToStore();
            }
        });
        Utils.findRequiredView(view, R.id.iv_icon_email, "method 'sendGenericMail'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sendGenericMail();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
