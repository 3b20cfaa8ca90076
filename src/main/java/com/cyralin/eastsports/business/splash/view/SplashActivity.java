/*
 * Runs one timeline on mHandler. A fallback (mNext) is posted at creation. If the ad image loads
 * first, the fallback is removed and a per-second countdown (mCountDown) takes over. Every way out
 * (skip, countdown end, fallback, ad click) passes the mLeaving latch, so only the first one acts
 * and it clears all pending callbacks. The presenter calls back setFullScreenAdUi or
 * setErbaScreenAdUi to pick the layout, and onDestroy clears the handler and releases the
 * presenter.
 */
package com.cyralin.eastsports.business.splash.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.ad.bean.AdBean;
import com.cyralin.eastsports.business.ad.presenter.AdModel;
import com.cyralin.eastsports.business.ad.presenter.AdPresenter;
import com.cyralin.eastsports.business.ad.presenter.AdPresenterImpl;
import com.cyralin.eastsports.business.ad.util.AdLocationUtil;
import com.cyralin.eastsports.business.ad.util.RetreatAdManager;
import com.cyralin.eastsports.business.ad.view.AdDetailActivity;
import com.cyralin.eastsports.utils.CacheUtils;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.PostLogUtil;

/**
 * 启动页：上报安装/启动日志，请求开屏广告；有广告时展示 showtime 秒 (可跳过、可点击进入广告页)，
 * 之后进入主页面。带 "retreatad.tag" 启动时是回到前台时的退出广告：展示缓存的广告后关闭，回到原来的页面
 */
public class SplashActivity extends AppCompatActivity implements AdPresenter.View {

    public static final String RETREAT_AD_TAG = "retreatad.tag";
    /** 等广告的最长时间，没有广告时到时进入主页面 */
    private static final long AD_WAIT_TIME = 3000;
    /** 已上报过安装日志的版本 */
    private static final String KEY_INSTALL_LOG_VERSION = "install_log_version";

    /**
     * Created on the main thread, so both runnables run on the UI thread, one at a time.
     */
    private final Handler mHandler = new Handler();
    private AdPresenter.Presenter mAdPresenter;
    /**
     * True when the extra is present, whatever its value.
     */
    private boolean mRetreatAd;
    /**
     * Latch set by the first exit; later taps, timers or image callbacks see it and return.
     */
    private boolean mLeaving;
    /** 广告已展示 (Glide 重新开始请求时会再回调一次，曝光只报一次) */
    private boolean mAdShown;
    /**
     * Seconds still to show on the skip button; mCountDown counts it down to 0.
     */
    private int mSecondsLeft;

    private ImageView mIvAd;
    private TextView mTvSkip;
    private View mBottom;
    /**
     * Taken once for mIvAd; the bean returned here is what clickRep receives when the ad is
     * tapped.
     */
    private AdLocationUtil.AdLocationBean mClickLocation;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            next();
        }
    };

    private final Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            // The post-decrement shows the current value, then lowers it. For example showTime 3
            // shows 3, 2 and 1 a second apart, and the fourth run leaves about 3 s after the ad
            // appeared; showTime 0 leaves at once.
            if (mSecondsLeft <= 0) {
                next();
            } else {
                mTvSkip.setText(getString(R.string.skip, mSecondsLeft--));
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mIvAd = (ImageView) findViewById(R.id.iv_splash_ad);
        mTvSkip = (TextView) findViewById(R.id.tv_skip);
        mBottom = findViewById(R.id.tv_splash_bottom);
        mClickLocation = AdLocationUtil.track(mIvAd);
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        mRetreatAd = getIntent().hasExtra(RETREAT_AD_TAG);
        mAdPresenter = new AdPresenterImpl();
        mAdPresenter.attachView(this);
        if (mRetreatAd) {
            // A retreat launch sends no start logs and makes no network request; it uses the ad
            // cached by RetreatAdManager.
            mAdPresenter.handleAdBean(RetreatAdManager.getInstance(this).getRetreatAd());
        } else {
            postStartLogs();
            mAdPresenter.getSplashAd(this, "open", "null", "null", "null",
                    AdModel.SlotidEnum.AOPEN.getType(), AdModel.SlotTypeEnum.AOPEN.getType(), "null");
        }
        // Posted after the ad request starts. If no image is ready within AD_WAIT_TIME, this
        // leaves; a loaded image removes it first.
        mHandler.postDelayed(mNext, AD_WAIT_TIME);
    }

    /**
     * 每次启动上报启动日志；新安装或升级后的第一次启动上报安装日志
     */
    private void postStartLogs() {
        String version = DeviceUtil.getVerSionName();
        // Compares with the last version that sent an install log. A first run has no stored
        // value, so it never matches and the log is sent.
        if (!version.equals(CacheUtils.getString(KEY_INSTALL_LOG_VERSION, null))) {
            PostLogUtil.installLog();
            // Stored after sending, so this version is not logged again on later starts.
            CacheUtils.putString(KEY_INSTALL_LOG_VERSION, version);
        }
        PostLogUtil.uploadAppOnline();
    }

    @Override
    public void setFullScreenAdUi(int showTime, AdBean.DataBean dataBean) {
        // Full-screen ads hide the bottom strip; the other layout keeps it visible.
        mBottom.setVisibility(View.GONE);
        showAd(showTime, dataBean);
    }

    @Override
    public void setErbaScreenAdUi(int showTime, AdBean.DataBean dataBean) {
        showAd(showTime, dataBean);
    }

    /**
     * 图片加载出来后才算展示：开始倒计时并上报曝光；加载失败时照常到时离开
     */
    private void showAd(final int showTime, final AdBean.DataBean dataBean) {
        // Only the first lbimg entry is shown.
        GlideUtil.withListener(this, mIvAd, dataBean.getLbimg().get(0).getSrc(), new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure as usual. mNext stays posted, so
                // the page still leaves at the fallback time.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                // mLeaving drops an image that arrives after the page already left. mAdShown keeps
                // the countdown and exposure report from starting twice.
                if (!mLeaving && !mAdShown) {
                    mAdShown = true;
                    // The countdown now decides when to leave, so the fallback is removed or it
                    // could cut the ad short.
                    mHandler.removeCallbacks(mNext);
                    mSecondsLeft = showTime;
                    mTvSkip.setVisibility(View.VISIBLE);
                    // Called directly so the first number shows at once; after that it reposts
                    // itself every second.
                    mCountDown.run();
                    mAdPresenter.inviewRep();
                    // Records when this ad was shown under first_ad_last_shown_time.
                    CacheUtils.putLong("first_ad_last_shown_time", System.currentTimeMillis());
                    // The click is wired only once the image is showing, so tapping an empty view
                    // does nothing.
                    mIvAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAd(dataBean);
                        }
                    });
                }
                // false lets Glide still place the image into mIvAd.
                return false;
            }
        });
    }

    /**
     * 点击上报 (会替换落地页地址中的坐标宏) 后打开广告页，广告页返回时进入主页面
     */
    private void openAd(AdBean.DataBean dataBean) {
        if (mLeaving) {
            return;
        }
        mLeaving = true;
        // Clears both mNext and mCountDown, so neither can call next after the ad page opens.
        mHandler.removeCallbacksAndMessages(null);
        mAdPresenter.clickRep(mClickLocation);
        Intent intent = new Intent(this, AdDetailActivity.class);
        intent.putExtra(AdDetailActivity.NEWS_DETAIL_URL, dataBean.getUrl());
        intent.putExtra(AdDetailActivity.AD_FROM, AdDetailActivity.FROM_SPLASH_AD);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back on the ad page does
        // not return here.
        finish();
    }

    private void next() {
        if (mLeaving) {
            return;
        }
        mLeaving = true;
        mHandler.removeCallbacksAndMessages(null);
        // A retreat launch starts no new page; finish alone brings back the page underneath.
        if (!mRetreatAd) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Clears callbacks still pending if the activity is destroyed without passing through next
        // or openAd, for example by back press.
        mHandler.removeCallbacksAndMessages(null);
        mAdPresenter.destroy();
        super.onDestroy();
    }
}
