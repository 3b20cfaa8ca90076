package com.cyralin.eastsports.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 这是wxshare之后回调的Activity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
