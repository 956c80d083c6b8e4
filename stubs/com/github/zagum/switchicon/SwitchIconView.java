package com.github.zagum.switchicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the SwitchIconView library, which no registry here serves: an icon that is drawn
 * at full strength when enabled and dimmed when disabled.
 */
public class SwitchIconView extends ImageView {

    public SwitchIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets alpha only; the library animates a strikethrough.
     */
    public void setIconEnabled(boolean enabled) {
        setImageAlpha(enabled ? 255 : 90);
    }
}
