// Stand-in for the umeng share/auth SDK: only the members this app calls.
package com.umeng.socialize;

/**
 * Settings handed to UMShareAPI.setShareConfig.
 */
public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    /**
     * Whether asking for the profile must sign in again each time. The stand-in keeps no sign-in
     * between calls, so every call is a fresh one either way.
     */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
