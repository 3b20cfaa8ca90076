/*
 * Declares the contract between the ad screen and its presenter: the view asks Presenter to fetch
 * a splash ad and to report views and clicks, and Presenter answers through View with the
 * full-screen or erba ad data, tagging each call with a from code.
 */
package com.cyralin.eastsports.business.ad.presenter;

import android.content.Context;

import com.cyralin.eastsports.business.ad.bean.AdBean;
import com.cyralin.eastsports.business.ad.util.AdLocationUtil;

public interface AdPresenter {
    interface Presenter {
        void getSplashAd(Context context, String newsType, String newsId, String url, String url_page,String cslotid,String slottype,String pageUrl);

        void attachView(View view);

        void handleFullScreenAd(int from, AdBean.DataBean dataBean);

        void handleErbaScreenAd(int from, AdBean.DataBean dataBean);

        void inviewRep();

        void clickRep(AdLocationUtil.AdLocationBean adBean);

        void handleAdBean(AdBean adBean);

        Context getContext();

        void destroy();
    }

    interface View {
        void setFullScreenAdUi(int from, AdBean.DataBean dataBean);

        void setErbaScreenAdUi(int from, AdBean.DataBean dataBean);

        Context getContext();
    }
}
