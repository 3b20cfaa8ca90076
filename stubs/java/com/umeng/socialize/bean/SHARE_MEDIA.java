// Stand-in for the umeng share/auth SDK: only the members this app calls.
package com.umeng.socialize.bean;

/**
 * The platforms the app signs in with or binds.
 */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    SINA
}
