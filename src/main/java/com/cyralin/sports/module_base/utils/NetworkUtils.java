package com.cyralin.sports.module_base.utils;

import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.utils.NetworkUtil;

/**
 * The module's name for the app's NetworkUtil.
 */
public class NetworkUtils {

    public static boolean isConnected() {
        return NetworkUtil.isNetworkAvailable(BaseApplication.getContext());
    }
}
