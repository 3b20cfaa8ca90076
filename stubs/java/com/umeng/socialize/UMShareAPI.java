// Stand-in for the umeng share/auth SDK: only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Platform sign-in. No platform app is here to ask: a test or run puts in the profile a platform
 * hands over (uid, name, gender, iconurl) with setPlatformInfo. getPlatformInfo then completes
 * with that profile on the main thread, or cancels when none was put in for the platform.
 */
public class UMShareAPI {
    /** The action reported to the listener: asking for the profile. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;
    private static final Map<SHARE_MEDIA, Map<String, String>> sProfiles = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareConfig mConfig;
    /** The sign-in under way; release() drops it, so it reports to nobody. */
    private UMAuthListener mPending;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * The profile the platform hands over on the next sign-ins; null takes it away (they cancel).
     */
    public static synchronized void setPlatformInfo(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) {
            sProfiles.remove(platform);
        } else {
            sProfiles.put(platform, new HashMap<>(profile));
        }
    }

    public void setShareConfig(UMShareConfig config) {
        // The config is only stored and never read, unlike the real SDK, which applies it to later
        // sign-ins.
        mConfig = config;
    }

    /**
     * The activity is ignored and no platform app is opened; the outcome depends only on the
     * profile given to setPlatformInfo.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> profile;
        synchronized (UMShareAPI.class) {
            profile = sProfiles.containsKey(platform) ? new HashMap<>(sProfiles.get(platform)) : null;
        }
        mPending = listener;
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mPending != listener) {
                    return;
                }
                mPending = null;
                if (profile != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, profile);
                } else {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No platform screen is opened here, so no result of one comes back to hand on.
    }

    public void release() {
        mPending = null;
    }
}
