/*
 * Implements the ad presenter as a thin relay. Fetching, reporting, ad handling and cleanup all go
 * to an AdModel built in the constructor. Ad results come back through handleFullScreenAd and
 * handleErbaScreenAd and are passed on to the attached View.
 */
package com.cyralin.eastsports.business.ad.presenter;

import android.content.Context;

import com.cyralin.eastsports.business.ad.bean.AdBean;
import com.cyralin.eastsports.business.ad.util.AdLocationUtil;

public class AdPresenterImpl implements AdPresenter.Presenter {

    AdPresenter.View view;

    AdModel adModel;

    public AdPresenterImpl() {
        // Passing this gives the model a reference to the presenter, which is the route its
        // results can take back.
        adModel=new AdModel(this);
    }

    @Override
    public void getSplashAd(Context mContext, String newsType, String newsId, String url, String url_page,String cslotid,String slottype,String pageUrl) {
        adModel.getAdFromServer(mContext,newsType,newsId,url,url_page,cslotid,slottype,pageUrl);
    }

    @Override
    public void attachView(AdPresenter.View view) {
        this.view=view;
    }

    /**
     * Requires attachView to have been called first; with no view attached, this method,
     * handleErbaScreenAd and getContext all dereference a null field.
     */
    @Override
    public void handleFullScreenAd(int from,AdBean.DataBean dataBean) {
        view.setFullScreenAdUi(from,dataBean);
    }

    @Override
    public void handleErbaScreenAd(int from,AdBean.DataBean dataBean) {
        view.setErbaScreenAdUi(from,dataBean);
    }

    @Override
    public void inviewRep() {
        adModel.inviewRep();
    }

    @Override
    public void clickRep(AdLocationUtil.AdLocationBean adBean) {
        adModel.clickRep(adBean);
    }

    @Override
    public void handleAdBean(AdBean adBean) {
        adModel.handleAdBean(adBean);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public void destroy() {
        adModel.destroy();
    }
}
