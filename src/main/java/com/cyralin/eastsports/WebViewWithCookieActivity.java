/*
 * Opens a page like WebViewActivity, but first writes login cookies for the target URL, so they
 * are in place before prepareForView loads it.
 */
package com.cyralin.eastsports;

import android.os.Bundle;
import android.webkit.CookieManager;

import com.cyralin.eastsports.manager.LoginManager;

/**
 * 带登录cookie的网页页面：详情页里的外部链接在这里打开 (extra "load-url")，
 * 页面通过 hcaccid/hcnick/hcimg cookie 认出登录的用户
 */
public class WebViewWithCookieActivity extends WebViewActivity {

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        String url = extras.getString("load-url");
        // Without a URL no cookies are written; super has already stored the null URL.
        if (url == null) {
            return;
        }
        LoginManager user = LoginManager.getInstance();
        boolean online = user.isOnline();
        // Logged-out users still get every cookie, with an empty value such as "hcaccid=", which
        // replaces values left from an earlier login.
        String[] cookies = {"hcaccid=" + (online ? user.getAccid() : ""),
                "hcnick=" + (online ? user.getUserName() : ""),
                "hcimg=" + (online ? user.getHeadpic() : ""),
                "hcsource=WXTY_ANDROID"};
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
    }
}
