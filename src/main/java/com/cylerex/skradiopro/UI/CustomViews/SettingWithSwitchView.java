/*
 * A settings row with an on/off switch. Icon, title, caption, checked and hideEmptyIcon come from
 * XML and are applied in onFinishInflate. That method also makes the whole row clickable, so a
 * click anywhere toggles the switch. The checked field mirrors the state last set from XML,
 * toggle() or setDefaultValue(). setDefaultValue updates the field at once but the switch only
 * after a 100 ms Handler delay. Change listeners attach to the switch itself, not to the row.
 */
package com.cylerex.skradiopro.UI.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.binding.SettingWithSwitchBinding;

import com.cylerex.roradiopro.R;

/**
 * Custom view to use inside settings that have an on/off switch
 */
public class SettingWithSwitchView extends LinearLayout implements View.OnClickListener {

    //the binder to access the view
    private final SettingWithSwitchBinding binding;

    //the data for the view
    private final int iconResId;
    private final int titleResId;
    private final String captionText;
    private final boolean hideEmptyIcon;
    /**
     * Not final, because toggle() and setDefaultValue() update it. It starts from the XML
     * attribute, which defaults to false.
     */
    private boolean checked;

    public SettingWithSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingWithSwitchView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        setBackgroundResource(R.drawable.item_settings_background);

        binding = SettingWithSwitchBinding.inflate(LayoutInflater.from(getContext()), this);

        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.SettingWithSwitchView);
        iconResId = arr.getResourceId(R.styleable.SettingWithSwitchView_icon, 0);
        titleResId = arr.getResourceId(R.styleable.SettingWithSwitchView_title, 0);
        captionText = arr.getString(R.styleable.SettingWithSwitchView_caption);
        checked = arr.getBoolean(R.styleable.SettingWithSwitchView_checked, false);
        hideEmptyIcon = arr.getBoolean(R.styleable.SettingWithSwitchView_hideEmptyIcon, false);
        arr.recycle();
    }

    private void setSwitchChecked(boolean checked) {
        binding.toggleSwitch.setCheckedImmediately(checked);
    }

    public void toggle() {
        binding.toggleSwitch.toggle();
        // The state is read back from the switch rather than by flipping the field, so the field
        // always matches what the switch ended on.
        checked = binding.toggleSwitch.isChecked();
    }

    @Override
    public void onClick(View v) {
        // Every click on the row lands here once onFinishInflate has registered this view as its
        // click listener.
        toggle();
    }

    @Override
    protected void onFinishInflate() {
        binding.icon.setImageResource(iconResId);
        binding.title.setText(titleResId);
        binding.caption.setText(captionText);

        //hide the view if no caption is provided
        if (TextUtils.isEmpty(captionText)) {
            // The caption is hidden for both null and empty text.
            binding.caption.setVisibility(View.GONE);
        }

        //but only hide the icon if is the view empty
        if (iconResId == 0 && hideEmptyIcon) {
            binding.icon.setVisibility(View.GONE);
        }

        // Applies the XML checked value only after the layout is complete.
        binding.toggleSwitch.setCheckedImmediately(checked);


        // A later setOnClickListener call from outside replaces this listener, and the row then
        // stops toggling.
        super.setOnClickListener(this);
        super.onFinishInflate();
    }

    public void setCaption(String caption) {
        // Unlike SettingBasic, this does not touch visibility, so a caption hidden at inflation
        // stays hidden.
        binding.caption.setText(caption);
    }

    //apply the default value after a short delay
    public void setDefaultValue(boolean checked){
        // The field changes now and the switch 100 ms later, so isChecked on the switch lags
        // briefly.
        this.checked = checked;
        // A no-argument Handler binds to the calling thread's Looper, so this must be called from
        // a Looper thread such as the main thread.
        new Handler().postDelayed(()-> setSwitchChecked(checked), 100);
    }

    //set listener for changes
    public void setOnCheckedChangeListener (CompoundButton.OnCheckedChangeListener listener){
        // The listener goes on the switch widget, not on this row.
        binding.toggleSwitch.setOnCheckedChangeListener(listener);
    }
}
