/*
 * Appends a time-based MD5 signature to a stream URL and resolves it to its final address by
 * following 302 redirects on a background thread, handing the result to a callback.
 * getRedirectM3U8Url chains both steps; signUrl and getRedirectM3U8 can also be called alone.
 */
package com.cyralin.eastsports.business.live;

import com.cyralin.eastsports.utils.MD5;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class LiveRedirectUtil {

    public static void getRedirectM3U8Url(String url, RedirectCallBack redirectCallBack) throws IOException {
        getRedirectM3U8(signUrl(url), redirectCallBack);
    }

    public static String signUrl(String url) {
        Date date = new Date();
        // Seconds since the epoch, truncated to int; e.g. getTime 12,345,678 gives 12345. The
        // parameters start with &, so the URL must already carry a query string.
        int nwTime = (int) (date.getTime() / 1000);
        String sign = MD5.GetMD5Code("SIGN_SALT_PLACEHOLDER" + nwTime);
        url = url + "&nwtime=" + nwTime + "&sign=" + sign;
        return url;
    }

    public static void getRedirectM3U8(final String url, final RedirectCallBack redirectCallBack) throws IOException {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String m3u8 = "";
                try {
                    URL locationUrl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) HttpInstrumentation.openConnection(locationUrl.openConnection());
                    connection.setInstanceFollowRedirects(false);
                    connection.setConnectTimeout(5000);
                    // 手动跟随302跳转，取最终地址
                    while (302 == connection.getResponseCode()) {
                        // Each hop reads Location and opens a fresh connection with the same
                        // settings; only status 302 is followed, and the last Location read
                        // becomes the result.
                        m3u8 = connection.getHeaderField("Location");
                        locationUrl = new URL(m3u8);
                        connection = (HttpURLConnection) HttpInstrumentation.openConnection(locationUrl.openConnection());
                        connection.setInstanceFollowRedirects(false);
                        connection.setConnectTimeout(5000);
                    }
                    if (m3u8.isEmpty())
                        m3u8 = url;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After an exception the result is the last Location read, possibly empty, and the
                // callback still runs on this worker thread, not the UI thread.
                if (redirectCallBack != null)
                    redirectCallBack.redirectSuccess(m3u8);
            }
        }).start();
    }

    public interface RedirectCallBack {
        void redirectSuccess(String url);
    }
}
