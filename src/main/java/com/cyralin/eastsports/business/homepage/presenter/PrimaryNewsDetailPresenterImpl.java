/*
 * Loads one page of news for a detail screen and hands it to the view given at construction.
 * getHotNews first asks MethodUtil.getTimestamp for a parameter map. Only inside that callback
 * does it add the type, paging and source-url fields and enqueue an asynchronous call on a
 * short-timeout HomePageService. The parsed NewsBean or the failure message goes back through
 * handleHotNews or handleHotNewsError, and isRefresh is passed through unchanged so the view can
 * tell a reload from a next page.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import android.text.TextUtils;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.homepage.HomePageService;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrimaryNewsDetailPresenterImpl implements PrimaryNewsDetailPresenter.Presenter {
    /**
     * Set once in the constructor. The Retrofit callbacks report to it only when it is non-null.
     */
    private PrimaryNewsDetailPresenter.View view;


    public PrimaryNewsDetailPresenterImpl(PrimaryNewsDetailPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getHotNews(final String originNewsUrl, final int pgnum, final String typeCode, final String startKey, final String newKey, final boolean isRefresh) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("typecode", typeCode);
                // A null or empty start key is sent as an empty string, so the request always
                // carries a startkey entry.
                if (TextUtils.isEmpty(startKey)) {
                    params.put("startkey", "");
                } else {
                    params.put("startkey", startKey);
                }
                // The page number is sent as decimal text; for example, pgnum 3 becomes "3".
                params.put("pgnum", pgnum + "");
                params.put("url", originNewsUrl);

                HomePageService service = ServiceGenerator.createShortTimeOutServicer(HomePageService.class);
                Call<NewsBean> call;
                call = service.getDetailNews(params);
                call.enqueue(new Callback<NewsBean>() {
                    @Override
                    public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                        if (view != null && response!=null) {
                            view.handleHotNews(response.body(), isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsBean> call, Throwable t) {
                        if (view != null) {
                            view.handleHotNewsError(t.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure() {
                // Reached when no timestamp parameters could be produced. No request is sent, and
                // the view gets a fixed error message instead.
                view.handleHotNewsError("客户端时间戳异常！");
            }
        });
    }
}
