/*
 * A ViewPager whose swiping can be switched off: while locked it neither handles nor intercepts
 * touches, so dragging cannot change pages.
 */
package com.cylerex.skradiopro.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class RadiosViewPager extends ViewPager {

    private boolean locked=false;

    public RadiosViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When locked, the short-circuit skips super entirely, so the pager's drag handling never
        // sees the event and it is reported unhandled.
        return locked==false&&super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Locked, the pager never takes a drag away from its children either.
        return locked==false&&super.onInterceptTouchEvent(event);
    }

    public void setLocked(boolean locked){
        this.locked=locked;
    }
}
