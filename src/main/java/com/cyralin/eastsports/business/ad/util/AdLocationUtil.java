/*
 * track installs a touch listener on an ad view and returns a holder that the listener keeps
 * updating, so click-reporting code can read the last press and release points when the click
 * happens.
 */
package com.cyralin.eastsports.business.ad.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 记录手指在广告上按下和抬起的位置，点击上报时替换落地页地址中的坐标宏
 */
public class AdLocationUtil {

    /**
     * 记录 view 上最近一次按下/抬起的坐标 (不影响 view 的点击)
     */
    public static AdLocationBean track(View view) {
        final AdLocationBean location = new AdLocationBean();
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only DOWN and UP are recorded; MOVE and CANCEL leave the last values in place,
                // and all four stay 0 until the first touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Coordinates are relative to the view and cut to int, so 12.7 becomes 12.
                    location.down_x = (int) event.getX();
                    location.down_y = (int) event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    location.up_x = (int) event.getX();
                    location.up_y = (int) event.getY();
                }
                return false;
            }
        });
        return location;
    }

    public static class AdLocationBean {
        private int down_x;
        private int down_y;
        private int up_x;
        private int up_y;

        public int getDown_x() {
            return down_x;
        }

        public int getDown_y() {
            return down_y;
        }

        public int getUp_x() {
            return up_x;
        }

        public int getUp_y() {
            return up_y;
        }
    }
}
