// Stand-in for the umeng share/auth SDK: only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share of a web page to a platform. No platform app is here to hand the page to: share()
 * reports the start at once and the share as done on the main thread afterwards, as a platform
 * does when the user confirms.
 */
public class ShareAction {
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final UMShareListener callback = listener;
        final SHARE_MEDIA to = platform;
        // Without a callback nothing happens at all, whereas the real SDK still hands the page to
        // the platform.
        if (callback == null) {
            return;
        }
        callback.onStart(to);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (media == null || media.toUrl() == null) {
                    callback.onError(to, new IllegalArgumentException("nothing to share"));
                } else {
                    callback.onResult(to);
                }
            }
        });
    }
}
