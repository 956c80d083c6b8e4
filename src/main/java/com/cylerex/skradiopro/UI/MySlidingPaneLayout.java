/*
 * A SlidingPaneLayout set up with a 500 px parallax distance and a transparent slider fade. It
 * changes touch interception so that, while the pane is closed, a drag starting farther than the
 * edge slop from the left goes to a scrollable child instead of opening the pane. Drags starting
 * inside the slop, or made while the pane is open, use the default interception.
 */
package com.cylerex.skradiopro.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

/**
 * Sliding panel where you can overwrite swipe methods
 */
public class MySlidingPaneLayout extends SlidingPaneLayout {

    /**
     * System edge slop in pixels, scaled for screen density.
     */
    private final float edgeSlop;
    /**
     * X of the last ACTION_DOWN, kept so later MOVE events can measure the drag against it.
     */
    private float touchDownX;

    public MySlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySlidingPaneLayout(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

        this.edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
        // The value is in pixels.
        setParallaxDistance(500);
        setSliderFadeColor(ContextCompat.getColor(context, android.R.color.transparent));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = x;
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                // Only drags that began beyond the edge slop qualify; a drag starting at the edge
                // still opens the pane normally.
                if (touchDownX > edgeSlop) {
                    if (isOpen()) {
                        //pass
                    } else {
                        // Horizontal drag so far. For example, down at 100 and now at 130 gives
                        // 30.
                        int translationX = Math.round(x - touchDownX);

                        //let a scrollable child take the gesture instead of the pane
                        if (canScroll(this, false, translationX, Math.round(x), Math.round(y))) {
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            // Feeding super a cancelled copy resets its drag tracking instead of
                            // starting a pane drag. The copy is then recycled, and the real event
                            // is left untouched.
                            boolean intercepted = super.onInterceptTouchEvent(cancel);
                            cancel.recycle();
                            return intercepted;
                        }
                    }
                }
            }
            break;
        }
        // All other actions, and drags that don't qualify, fall back to the default interception.
        return super.onInterceptTouchEvent(ev);
    }
}
