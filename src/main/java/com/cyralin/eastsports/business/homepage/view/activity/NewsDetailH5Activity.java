/*
 * Hosts an H5 news page in a CustomWebView. Its settings, back navigation and teardown are handed
 * to NewsDetailH5PresenterImpl, and this activity serves as that presenter's View. getBundleExtras
 * reads the intent, builds the final URL with getH5NewsUrl, and fills params, which the presenter
 * can reach through getNewsParams. initContentView then attaches the presenter, creates the
 * WebView, writes login cookies for the URL and loads it. Results from login and share screens
 * come back through onActivityResult, which rewrites the cookies and reloads the page. The close
 * label pops every activity except MainActivity.
 */
package com.cyralin.eastsports.business.homepage.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsTagBean;
import com.cyralin.eastsports.business.homepage.presenter.NewsDetailH5Presenter;
import com.cyralin.eastsports.business.homepage.presenter.NewsDetailH5PresenterImpl;
import com.cyralin.eastsports.business.sign.manager.CoinManager;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.umengshare.view.UMSharePopupWindow;
import com.cyralin.eastsports.utils.ActivityStackManager;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.LogUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.Utils;
import com.cyralin.eastsports.view.CustomWebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewsDetailH5Activity extends BaseAppActivity implements View.OnClickListener, NewsDetailH5Presenter.View {


    public static final String REMARK = "primaryNewsDetailActivity";
    public static final String TAG = "PrimaryNewsDetailActivity";
    /**
     * Request code for the login screen. A result carrying LOGIN_SUCCESS true reloads the page
     * with fresh cookies.
     */
    public static final int START_ACTIVITY_FOR_LOGIN = 99;
    public static final String LOGIN_SUCCESS = "login_success";
    /**
     * Task codes. Only ACTION_LOAD_NEWS is used here, as the task reported to CoinManager when the
     * page finishes loading.
     */
    public static final int ACTION_LOAD_NEWS = 1;
    public static final int ACTION_LOAD_ERRORS = 2;
    public static final int ACTION_ACTIVE_UPLOAD = 3;
    /**
     * Request code for a return from sharing. The page reloads only if mIsNeedReload is true at
     * that moment.
     */
    public static final int ACTION_SHOW_SHARE = 100;

    private CustomWebView web_news;
    private TextView txt_title;
    private NewsDetailH5PresenterImpl presenter;
    private UMSharePopupWindow umSharePopupWindow;


    private Thread thread;

    private String isHot;

    private int pgnum;
    private int idx;
    private String from;
    private String recommondtype;
    private String newsDetailUrl;

    private String isPush = "";
    /**
     * urlFrom is not reassigned in this class, so the "from" entry in params is always an empty
     * string.
     */
    private String urlFrom = "";
    private String isZhiding = "";


    private List<NewsTagBean> mNewsTags;
    private ArrayList<NewsBean.DataBean> mHotNews;
    LinearLayout web_layout;

    private String pgType;
    private String topicName;
    private String isDftt;
    private String newsImg;
    private String newsDesc;
    private String newsTitle;

    /**
     * Filled once in getBundleExtras, and returned as the same map by getNewsParams.
     */
    private Map<String, String> params = new HashMap<>();
    public boolean mIsNeedReload;
    private LinearLayout layout_back;
    private TextView mTvClose;

    @Override
    public void onLoadOtherContent() {

    }

    @Override
    public Context getActivityContext() {
        return this;
    }


    @Override
    public void onLoadWebFinish() {
        CoinManager.getInstance().reportTaskForCoin(ACTION_LOAD_NEWS);


    }

    @Override
    public Map<String, String> getNewsParams() {
        return params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newsdetail_h5;
    }


    private LinearLayout layout_share;


    @Override
    protected void initContentView(Bundle savedInstanceState) {

        super.initContentView(savedInstanceState);

        // The presenter must be attached before initViews, because initViews calls initWebSettings
        // and setOnTitleReceiveListener on it.
        presenter = new NewsDetailH5PresenterImpl();
        presenter.attachView(this);


        initViews();
        // initViews must run before initData, because initData loads into the web_news that
        // initViews creates.
        initData();

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_share = (LinearLayout) findViewById(R.id.layout_share);
        txt_title = (TextView) findViewById(R.id.txt_title);
        mTvClose = (TextView) findViewById(R.id.tv_close);
        mTvClose.setOnClickListener(this);
        // The close label appears only when more than two activities are on the stack.
        if (ActivityStackManager.getInstance().getStack().size() > 2) {
            mTvClose.setVisibility(View.VISIBLE);
        }


        layout_back.setOnClickListener(this);

        layout_share.setOnClickListener(this);


        MobclickAgent.onEvent(this, "Detail");

        // Sharing is hidden for any URL containing "ty_jingcai".
        if (newsDetailUrl != null && newsDetailUrl.contains("ty_jingcai")) {
            layout_share.setVisibility(View.GONE);
        } else {
            layout_share.setVisibility(View.VISIBLE);
        }


    }


    @Override
    protected void getBundleExtras(Bundle extras) {

        // The default is the text "null", not a null reference, so the ispush entry is never null.
        isPush = extras.getString("isPush", "null");

        from = extras.getString("from", "");// 从哪个频道点击进来

        idx = extras.getInt("idx", 0);// 点击了第几条新闻

        pgnum = extras.getInt("pgnum", 0);// 第几页

        isHot = extras.getString("isHot", "");

        recommondtype = extras.getString("recommondType", "");

        isZhiding = extras.getString("iszhiding", "");

        pgType = extras.getString("news_type", "");
        topicName = extras.getString("news_type_name", "");

        newsDetailUrl = extras.getString("newsDetailUrl");



        newsImg = extras.getString("news_img");
        newsDesc = extras.getString("news_desc");
        newsTitle = extras.getString("news_title");

        // Replaces the raw address with the full one. It must run after isHot, idx, pgnum, from
        // and the other fields it appends have been read above.
        newsDetailUrl = getH5NewsUrl();

        params.put("network", NetworkUtil.getNetWorkState());

        params.put("newstype", from);// 从哪个频道过来

        params.put("from", urlFrom);

        // Holds the final URL, including the appended query.
        params.put("to", newsDetailUrl);// 要加载的链接

        params.put("pgnum", pgnum + "");// 在第几页

        params.put("idx", idx + "");// 第几条

        params.put("ishot", isHot);

        params.put("recommendtype", recommondtype);

        params.put("recommendurl", "");

        params.put("ispush", isPush);

        // The suptop flag is set only when iszhiding is exactly "1".
        if ("1".equals(isZhiding)) {
            params.put("suptop", "0001");
        } else {
            params.put("suptop", "");
        }

        // Captured when the screen opens and not refreshed after a later login.
        params.put("ttaccid", LoginManager.getInstance().getAccid());

        params.put("sdkver", DeviceUtil.getAppVer());

        params.put("device", DeviceUtil.getPhoneModel());

        params.put("istoutiao", isDftt);
    }

    private void initData() {


        mHotNews = new ArrayList<>();

        mNewsTags = new ArrayList<NewsTagBean>();

        // Cookies are written before loadUrl so that the first request already carries them.
        addCookie(this, newsDetailUrl);
        web_news.loadUrl(newsDetailUrl);

    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;

            case R.id.layout_share:

                MobclickAgent.onEvent(this, "Share");
                uMengShare();
                break;

            case R.id.tv_close:
                ActivityStackManager.getInstance().killAllActivityExceptOne(MainActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the back button, so super.onBackPressed is never
        // called.
        finishActivity();
    }

    private void finishActivity() {
        // The activity finishes only when presenter.canGoBack() returns false; otherwise it stays
        // open.
        if (!presenter.canGoBack()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.d("zb", "PrimaryNewsDetailActivity onDestroy");
        presenter.destroyWebView();
        // Releases the share SDK's hold on this activity.
        UMShareAPI.get(this).release();

        cancleThread();

        super.onDestroy();
    }


    private void cancleThread() {
        if (thread != null) {
            // Only clears the stored reference.
            thread = null;

        }
    }

    private void uMengShare() {
        // The launcher icon is the fallback image. Any non-empty newsImg replaces it; for example,
        // a.jpg fails endsWith("png"), so the combined test is true.
        UMImage umImage = new UMImage(this, R.drawable.ic_launcher);
        if (!TextUtils.isEmpty(newsImg) && (!newsImg.endsWith("jpg") || !newsImg.endsWith("png") || !newsImg.endsWith("jpeg"))) {
            umImage = new UMImage(this, newsImg);

        }

        try {
            String title = newsTitle;

            String describe = newsDesc;


            // The popup is built once, on the first share, from the URL, title and description
            // current at that time. Later changes, such as setNewsDesc, do not reach an existing
            // popup.
            if (umSharePopupWindow == null) {

                UMWeb web = new UMWeb(newsDetailUrl, title, describe, umImage);

                umSharePopupWindow = new UMSharePopupWindow(this, web, "新闻");

            }
            // A second tap while the popup is showing does nothing.
            if (!umSharePopupWindow.isShowing()) {
                umSharePopupWindow.show();
            }

        } catch (Exception e) {

        }


    }

    /**
     * Affects sharing only if it is called before the first share builds the popup.
     */
    public void setNewsDesc(String newsDesc) {
        this.newsDesc = newsDesc;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK for every request code, before this activity's
        // own handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (requestCode == START_ACTIVITY_FOR_LOGIN) {
            boolean is_loginSuccess = false;
            // A missing result Intent counts as a failed login.
            if (data != null) {
                is_loginSuccess = data.getBooleanExtra(LOGIN_SUCCESS, false);
            }

            if (is_loginSuccess) {
                if (web_news != null) {
                    reloadH5Web();
                }
            }
        } else if (requestCode == ACTION_SHOW_SHARE) {
            if (mIsNeedReload) {
                reloadH5Web();
            }
        }
    }


    /**
     * 重新加载H5页面
     */
    private void reloadH5Web() {
        // Cookies are rewritten before reload so that the page picks up the current login state.
        addCookie(this, newsDetailUrl);
        web_news.reload();
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 拼接H5新闻详情页的访问路径
     */
    String getH5NewsUrl() {
        // Picks '?' or '&' to start the query. For example, a.html becomes
        // a.html?qid=dfspadnull&ishot=..., while a.html?id=1 becomes
        // a.html?id=1&qid=dfspadnull&.... Values are not URL-encoded. A null newsDetailUrl
        // concatenates as the text "null".
        if (newsDetailUrl != null && newsDetailUrl.contains("?")) {
            newsDetailUrl += "&qid=dfspadnull" + "&ishot=" + isHot + "&recommendtype="
                    + recommondtype + "&idx=" + idx + "&pgnum=" + pgnum + "&from="
                    + from + "&pgtype=" + pgType + "&typeName=" + topicName;
        } else {
            newsDetailUrl += "?qid=dfspadnull" + "&ishot=" + isHot + "&recommendtype="
                    + recommondtype + "&idx=" + idx + "&pgnum=" + pgnum + "&from="
                    + from + "&pgtype=" + pgType + "&typeName=" + topicName;
        }

        // Each common parameter is appended as &key=value, in the map's iteration order.
        Map<String, String> map = Utils.getCommonParams();
        StringBuffer sb = new StringBuffer();
        Set<Map.Entry<String, String>> set = map.entrySet();
        for (Map.Entry<String, String> entry : set) {
            sb.append("&");
            sb.append(entry.getKey() + "=" + entry.getValue());
        }

        // The field has already been extended in place, so each call adds the query again; it is
        // meant to be called once.
        return newsDetailUrl + sb.toString();
    }


    private void initViews() {
        web_layout = (LinearLayout) findViewById(R.id.web_layout);
        // The WebView is built in code and placed into web_layout, rather than declared in the
        // layout.
        web_news = new CustomWebView(this);
        presenter.initWebSettings(web_news);

        ViewParent parent = web_news.getParent();
        if (parent != null) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(web_news);
            }
        }
        // Clears anything already in web_layout, so that it holds only this WebView.
        web_layout.removeAllViews();
        web_layout.addView(web_news, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        //控制话题新闻的头部title的显示
        if (newsDetailUrl != null && newsDetailUrl.contains("theme")) {
            presenter.setOnTitleReceiveListener(new NewsDetailH5PresenterImpl.OnTitleReceiveListener() {
                @Override
                public void onTitleReceived(String title) {
                    // txt_title is looked up after this listener is registered, so the null check
                    // guards against a title arriving before that lookup.
                    if (!TextUtils.isEmpty(title) && txt_title != null) {
                        txt_title.setVisibility(View.VISIBLE);
                        txt_title.setText(title);
                    } else {
                        txt_title.setVisibility(View.GONE);

                    }
                }
            });

        }


    }

    /**
     * 将登录用户信息写入 WebView cookie
     *
     * @param context 上下文
     */
    public void addCookie(Context context, String url) {
        Map<String, String> params_cookie = new HashMap<String, String>();

        // When logged out, the same cookie names are written with empty values, replacing any
        // values left from an earlier login.
        if (LoginManager.getInstance().isOnline()) {
            params_cookie.put("accid", LoginManager.getInstance().getAccid());
            params_cookie.put("nick", LoginManager.getInstance().getUserName());
            params_cookie.put("img", LoginManager.getInstance().getHeadpic());
        } else {
            params_cookie.put("accid", "");
            params_cookie.put("nick", "");
            params_cookie.put("img", "");
        }
        params_cookie.put("source", "WXTY_ANDROID");

        Set<String> keys = params_cookie.keySet();
        for (String key : keys) {
            // Each pair becomes a separate cookie whose name carries the "hc" prefix, e.g.
            // hcaccid=<accid>.
            syncCookie(context, url, "hc" + key + "=" + params_cookie.get(key));
        }
    }

    private void syncCookie(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        cookieManager.setCookie(url, cookie);

        // Before Lollipop, cookies reach storage only after an explicit CookieSyncManager sync.
        // From Lollipop on, CookieManager handles this itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
    }

    private void removeCoookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
    }


}
