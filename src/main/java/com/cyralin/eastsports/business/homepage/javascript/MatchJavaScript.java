/*
 * Exposes methods that a WebView page calls from JavaScript to reach the app: opening a match's
 * live screen, opening login, flagging that a news detail page must reload, and letting the
 * WebView keep touches while a scrolling widget in the page is dragged. The single-argument
 * constructor leaves webView null, so the two slide methods only log in that case.
 */
package com.cyralin.eastsports.business.homepage.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cyralin.eastsports.business.homepage.view.activity.NewsDetailH5Activity;
import com.cyralin.eastsports.business.live.view.activity.MatchLiveActivity;
import com.cyralin.eastsports.business.login.view.LoginActivity;
import com.cyralin.eastsports.utils.LogUtil;

/**
 * 比赛 H5 js 交互类
 */
public class MatchJavaScript {


	private Context context;

	private WebView webView;

	/**
	 * 直播，录播内容页面
	 *
	 * @param context
	 */
	public MatchJavaScript(Context context) {
		this.context = context;
	}

	/**
	 * 包含listview的页面
	 *
	 * @param webView
	 */
	public MatchJavaScript(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
	}

	//解决直播h5页面包含比赛实况等控件滑动冲突问题
	/**
	 * 当滑动控件的ActionDown时在JS中调这个
	 */
	@JavascriptInterface
	public void slideStart() {
		LogUtil.d("zb", "webview slideStart");
		if (webView != null) {
			// Stops parent views from intercepting touch events until slideIdle clears the flag
			// again.
			webView.requestDisallowInterceptTouchEvent(true);
		}
	}

	/**
	 * 滑动控件的ActionUp时在JS中调这个
	 */
	@JavascriptInterface
	public void slideIdle() {
		LogUtil.d("zb", "webview slideIdle");
		if (webView != null) {
			webView.requestDisallowInterceptTouchEvent(false);
		}
	}

	@JavascriptInterface
	public void getmatchIdToApp(String matchID) {
		Intent intent = new Intent(context, MatchLiveActivity.class);
		// The id from the page is passed unchanged under the "matchID" extra.
		intent.putExtra("matchID", matchID);
		context.startActivity(intent);
	}

	@JavascriptInterface
	public void nativeUserLogin() {
        // The cast requires context to be an Activity; the login result comes back to that
        // Activity with request code 99.
        Intent intent = new Intent(context, LoginActivity.class);
        ((Activity) context).startActivityForResult(intent,99);
	}

	@JavascriptInterface
	public void pageNeedReload(boolean  isNeedReload) {
		// Has an effect only when the context is a NewsDetailH5Activity; otherwise the flag from
		// the page is dropped.
		if (context instanceof NewsDetailH5Activity) {
			NewsDetailH5Activity detailH5Activity = (NewsDetailH5Activity) context;
			detailH5Activity.mIsNeedReload = isNeedReload;
		}
	}
}
