/*
 * Colors the status bar with the theme's primary color before BaseAppActivity's setup runs.
 */
package com.cyralin.eastsports.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.cyralin.eastsports.R;

/**
 * 带主题色状态栏的页面基类
 */
public abstract class BaseStatusBarActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor exists only from API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        super.onCreate(savedInstanceState);
    }
}
