/*
 * Fetches a page of related news, either video or ordinary, for the view given at construction.
 * MethodUtil.getTimestamp supplies the base parameters. Its callback then fills in type, typecode,
 * pgnum, startkey and newkey, and picks the endpoint from isVideoNews. The asynchronous result is
 * handed to handleHotNews with isRefresh unchanged, and failures go to handleHotNewsError.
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

public class RelatedNewsPresenterImpl implements RelatedNewsPresenter.Presenter {
    private RelatedNewsPresenter.View view;


    public RelatedNewsPresenterImpl(RelatedNewsPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getHotNews(final boolean isVideoNews, final String newsType, final int pgnum, final String typeCode, final String startKey, final String newKey, final boolean isRefresh) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // type is always present: it is empty for ordinary news and overwritten with
                // "shipin" for video news.
                params.put("type", "");
                if(isVideoNews) {
                    params.put("type", "shipin");
                }
                params.put("typecode", typeCode);
                params.put("pgnum", pgnum + "");
                if (TextUtils.isEmpty(startKey)) {
                    params.put("startkey", "");
                } else {
                    params.put("startkey", startKey);
                }
                // The same empty-string rule as startkey applies, so both paging keys are always
                // sent.
                if (TextUtils.isEmpty(newKey)) {
                    params.put("newkey", "");
                } else {
                    params.put("newkey", newKey);
                }
                HomePageService service = ServiceGenerator.createShortTimeOutServicer(HomePageService.class);
                Call<NewsBean> call;
                // The same isVideoNews flag that set type also selects the endpoint: getVideoNews
                // for video and getNews otherwise.
                if(isVideoNews) {
                    call = service.getVideoNews(params);
                }else {
                    call = service.getNews(params);
                }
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
                // Timestamp failure skips the request and reports a fixed message.
                view.handleHotNewsError("客户端时间戳异常！");
            }
        });
    }
}
