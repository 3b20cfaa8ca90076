/*
 * Bottom-anchored PopupWindow that maps each platform button to a SHARE_MEDIA value and logs the
 * choice to Umeng analytics. It then starts a ShareAction with the given UMWeb, naming itself as
 * the callback. The popup handles its own clicks and receives the share outcome: a toast for
 * success, failure or cancel, plus a coin task report on success only. show must be called after
 * construction, and the activity passed in is used for the anchor view, for analytics and for the
 * share.
 */
package com.cyralin.eastsports.umengshare.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.sign.manager.CoinManager;
import com.cyralin.eastsports.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * 底部弹出的分享面板：选一个平台把网页分享出去，分享成功后领分享任务的金币；
 * label 是分享的内容类别 (新闻、直播)，随选中的平台记入统计
 */
public class UMSharePopupWindow extends PopupWindow implements View.OnClickListener, UMShareListener {

    private final Activity mActivity;
    private final UMWeb mWeb;
    private final String mLabel;

    public UMSharePopupWindow(Activity activity, UMWeb web, String label) {
        // The layout is inflated with no parent, and the last argument makes the popup focusable
        // so it can take touches and key events.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_umshare, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        mWeb = web;
        mLabel = label;
        // Color 0 is fully transparent, so the popup gets a non-null background without any
        // visible backdrop.
        setBackgroundDrawable(new ColorDrawable(0));
        View root = getContentView();
        int[] ids = {R.id.share_wechat, R.id.share_wxcircle, R.id.share_qq, R.id.share_qzone,
                R.id.share_sina, R.id.share_cancel};
        // The cancel button is in this list too, so every button, including cancel, goes through
        // onClick. The layout must contain each of these ids, or findViewById returns null and the
        // call fails.
        for (int id : ids) {
            root.findViewById(id).setOnClickListener(this);
        }
    }

    public void show() {
        // Anchored on the decor view with zero offsets, so the panel sits flush with the bottom
        // edge of the window.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        SHARE_MEDIA platform = null;
        switch (v.getId()) {
            case R.id.share_wechat:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.share_wxcircle:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.share_qq:
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.share_qzone:
                platform = SHARE_MEDIA.QZONE;
                break;
            case R.id.share_sina:
                platform = SHARE_MEDIA.SINA;
                break;
            default:
                break;
        }
        // The panel closes on every click. For cancel, platform stays null and nothing else
        // happens.
        dismiss();
        if (platform != null) {
            // The event value joins the label and the enum name with a dash; for example, label
            // "live" with QQ gives "live-QQ".
            MobclickAgent.onEvent(mActivity, "SharePlatform", mLabel + "-" + platform.name());
            new ShareAction(mActivity).setPlatform(platform).withMedia(mWeb).setCallback(this).share();
        }
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.showShort(R.string.share_success);
        // Runs on every successful share and always reports TYPE_SHARE_NEWS, whatever the label
        // is.
        CoinManager.getInstance().reportTaskForCoin(CoinManager.TYPE_SHARE_NEWS);
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.showShort(R.string.share_failure);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.showShort(R.string.share_cancel);
    }
}
