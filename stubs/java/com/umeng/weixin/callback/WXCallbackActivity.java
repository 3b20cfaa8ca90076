// Stand-in for the umeng WeChat share SDK: only the members this app calls.
package com.umeng.weixin.callback;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * The screen WeChat returns to after a share or sign-in (the app's wxapi.WXEntryActivity): like the
 * Weibo one, it hands the result it was started with to UMShareAPI and closes.
 */
public class WXCallbackActivity extends WBShareCallBackActivity {
}
