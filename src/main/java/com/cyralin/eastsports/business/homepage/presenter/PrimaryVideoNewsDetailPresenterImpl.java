/*
 * Loads one page of video detail news for the view given at construction. The request waits for
 * MethodUtil.getTimestamp to supply the base parameter map. The callback then adds typecode,
 * startkey, pgnum and the originating url, and enqueues getVideoDetailNews on a short-timeout
 * HomePageService. Results come back asynchronously through handleVideoDetailNews, with isRefresh
 * passed through, or through handleVideoDetailNewsError.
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

public class PrimaryVideoNewsDetailPresenterImpl implements PrimaryVideoNewsDetailPresenter.Presenter {
    /**
     * The only receiver of results. The network callbacks skip reporting when it is null.
     */
    private PrimaryVideoNewsDetailPresenter.View view;


    public PrimaryVideoNewsDetailPresenterImpl(PrimaryVideoNewsDetailPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getVideoDetailNews( final String originNewsUrl, final int pgnum, final String typeCode,final String startKey, final String newKey, final boolean isRefresh) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {

            @Override
            public void timestamp(Map<String, String> params) {
                params.put("typecode", typeCode);
                // An empty or null startKey becomes "", so the first page is requested with an
                // empty start key rather than a missing one.
                if (TextUtils.isEmpty(startKey)) {
                    params.put("startkey", "");
                } else {
                    params.put("startkey", startKey);
                }
                params.put("pgnum", pgnum + "");
                params.put("url", originNewsUrl);

                HomePageService service = ServiceGenerator.createShortTimeOutServicer(HomePageService.class);
                Call<NewsBean> call;
                // Uses the video detail endpoint, unlike the plain news detail presenter, but with
                // the same parameter keys.
                call = service.getVideoDetailNews(params);
                call.enqueue(new Callback<NewsBean>() {
                    @Override
                    public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                        if (view != null && response!=null) {
                            view.handleVideoDetailNews(response.body(), isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsBean> call, Throwable t) {
                        if (view != null) {
                            view.handleVideoDetailNewsError(t.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure() {
                // When the timestamp step fails, no network call is made and the view gets a fixed
                // error message.
                view.handleVideoDetailNewsError("客户端时间戳异常！");
            }
        });
    }
}
