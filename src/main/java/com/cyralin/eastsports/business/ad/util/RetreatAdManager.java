/*
 * Keeps one app-wide cached ad to show again after the user leaves the app. setRetreatAd stores an
 * ad response that is marked for this purpose. showAd opens SplashActivity once enough time has
 * passed and the cache holds entries.
 */
package com.cyralin.eastsports.business.ad.util;

import android.content.Context;
import android.content.Intent;

import com.cyralin.eastsports.business.ad.bean.AdBean;
import com.cyralin.eastsports.business.splash.view.SplashActivity;

import java.util.Iterator;
import java.util.List;

public class RetreatAdManager {

    private static RetreatAdManager instance;

    Context mContext;

    //  缓存的广告
    private AdBean adBean;

    //  单例模式
    private RetreatAdManager(Context context) {
        mContext = context;
    }

    public static RetreatAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RetreatAdManager.class) {
                if (instance == null) {
                    // Only the application context is kept, so the singleton does not hold the
                    // first caller's activity; the context from the first call is the one used
                    // from then on.
                    instance = new RetreatAdManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    //    设置需要缓存的广告
    public void setRetreatAd(AdBean adBean) {
        if (adBean == null || adBean.getData() == null) {
            return;
        }
        List<AdBean.DataBean> dataBean = adBean.getData();
        for (AdBean.DataBean d : dataBean) {
            // One entry flagged 1 is enough to cache the whole response; a response with no
            // flagged entry leaves the previous cache in place.
            if (d.getIsretreatad() == 1) {
                this.adBean = adBean;
                break;
            }
        }

    }

    //  获取缓存的广告
    public AdBean getRetreatAd() {
        return adBean;
    }

    //  判断条件分别是：1.当前时间距上次退出时间至少1分钟，2.本地有缓存的广告
    public void showAd(long mRetreatTime) {
        long curTime=System.currentTimeMillis();
        // For example, a retreat time of 1,000,000 ms allows a launch from 1,060,000 ms on.
        if (curTime >= mRetreatTime + 1 * 60 * 1000) {
            if (adBean != null && adBean.getData() != null && adBean.getData().size() > 0) {
                //  跳转到广告页
                Intent intent = new Intent(mContext, SplashActivity.class);
                intent.putExtra("retreatad.tag", "launch.ad");
                // Needed because mContext is the application context, not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }
}
