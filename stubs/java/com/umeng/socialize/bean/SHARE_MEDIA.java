// Stand-in for the umeng share/auth SDK: only the members this app calls.
package com.umeng.socialize.bean;

/**
 * The platforms the app signs in with, binds, or shares to.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
