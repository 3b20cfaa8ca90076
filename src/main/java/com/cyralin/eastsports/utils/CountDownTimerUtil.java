/*
 * Turns a TextView into a resend-code button: each tick shows the whole seconds left, the first
 * tick greys and disables it, and onFinish restores the red, enabled prompt.
 */
package com.cyralin.eastsports.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtil extends CountDownTimer {
    private TextView tv;//计时使用的View
    /**
     * Reset to true by onFinish so a restarted countdown greys the view again on its first tick.
     */
    private boolean isShow = false;

    /**
     * 参数 总时间，间隔时间， 计时所使用的View
     */
    public CountDownTimerUtil(long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
        isShow = true;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        tv.setText(millisUntilFinished / 1000 + "秒后重试");
        if (isShow == true) {
            tv.setTextColor(Color.parseColor("#999999"));
            tv.setEnabled(false);
            isShow = false;
        }
    }

    @Override
    public void onFinish() {
        tv.setTextColor(Color.parseColor("#ff4646"));
        tv.setText("获取验证码");
        tv.setEnabled(true);
        isShow = true;
    }
}
