/*
 * A settings row view that inflates its own layout into itself. The constructor reads the icon,
 * title, caption and hideEmptyIcon from XML attributes. onFinishInflate then applies them: the
 * caption is hidden when empty, and the icon is hidden only when no icon was given and
 * hideEmptyIcon is set. setCaption can show the caption again later.
 */
package com.cylerex.skradiopro.UI.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.SettingBasicBinding;

import com.cylerex.roradiopro.R;

/**
 * Custom view to use for all basic settings.
 */
public class SettingBasic extends LinearLayout {

    //the binder for the layout
    private final SettingBasicBinding binding;

    //data for the view
    private final int iconResId;
    private final int titleResId;
    private final String captionText;
    private final boolean hideEmptyIcon;

    public SettingBasic(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBasic(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        setBackgroundResource(R.drawable.item_settings_background);

        // Passing this as the root attaches the inflated children directly inside this
        // LinearLayout.
        binding = SettingBasicBinding.inflate(LayoutInflater.from(getContext()), this);

        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.SettingBasic);
        // A missing icon attribute yields 0, which onFinishInflate treats as "no icon".
        iconResId = arr.getResourceId(R.styleable.SettingBasic_icon, 0);
        titleResId = arr.getResourceId(R.styleable.SettingBasic_title, 0);
        captionText = arr.getString(R.styleable.SettingBasic_caption);
        hideEmptyIcon = arr.getBoolean(R.styleable.SettingBasic_hideEmptyIcon, false);
        // The array is recycled only after every value has been copied into fields, since it must
        // not be read afterwards.
        arr.recycle();
    }

    @Override
    protected void onFinishInflate() {
        binding.icon.setImageResource(iconResId);
        binding.title.setText(titleResId);
        binding.caption.setText(captionText);

        // Both null and "" count as empty.
        if (TextUtils.isEmpty(captionText)) {
            binding.caption.setVisibility(View.GONE);
        }

        //but only hide the icon if is the view empty
        if (iconResId == 0 && hideEmptyIcon) {
            binding.icon.setVisibility(View.GONE);
        }

        super.onFinishInflate();
    }

    //change the caption programmatically
    public void setCaption(String caption) {
        binding.caption.setText(caption);
        // Forces the caption visible, because onFinishInflate may have set it GONE when the XML
        // caption was empty.
        binding.caption.setVisibility(View.VISIBLE);
    }

}
