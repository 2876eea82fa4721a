/*
 * Watches every touch before normal dispatch. A press within 24dp of the left edge is remembered,
 * and its release finishes the activity when the travel is long and mostly horizontal.
 */
package com.net.network.ui.base;

import android.view.MotionEvent;

import com.net.network.utils.CommonUtils;

/**
 * <b>Description: </b>可右滑返回的 Activity：从左边缘向右滑过三分之一屏宽即关闭<br/>
 */
public abstract class BaseSwipeBackActivity extends BaseActivity {

    private static final int EDGE_DP = 24;
    /**
     * -1 means the current gesture did not start at the left edge and is not being tracked.
     */
    private float downX = -1;
    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX() <= CommonUtils.dp2px(this, EDGE_DP) ? ev.getX() : -1;
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (downX >= 0) {
                    float dx = ev.getX() - downX;
                    downX = -1;
                    // Example: in a decor view 1080px wide, a 400px rightward swipe with 150px
                    // vertical drift passes both tests, since 400 > 360 and 400 > 300.
                    if (dx > getWindow().getDecorView().getWidth() / 3f && dx > 2 * Math.abs(ev.getY() - downY)) {
                        finish();
                        // Returning true consumes the release, so views underneath do not also
                        // treat it as a tap.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downX = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
