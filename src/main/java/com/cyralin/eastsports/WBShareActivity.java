package com.cyralin.eastsports;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 这是weibo分享之后回调的Activity
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
