/*
 * Fetches a match's 集锦录像 list, its related news and keyword-based sports news, and hands each
 * result or error message to the View given at construction. The first two requests ask
 * MethodUtil.getTimestamp for a parameter map, add their own query fields to it and enqueue a
 * Retrofit call from inside its timestamp() callback. A failure of that timestamp step is reported
 * through the same error callback as a failed request. The third request chains two calls with
 * RxJava: a TimeBean fetch that must pass a check before the news request is built, run on a new
 * thread and delivered on the main thread.
 */
package com.cyralin.eastsports.business.live.presenter;

import android.text.TextUtils;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.bean.TimeBean;
import com.cyralin.eastsports.business.homepage.HomePageService;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.live.LiveService;
import com.cyralin.eastsports.business.live.model.bean.SportsNewsBean;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 赛况（集锦录像,资讯）
 */

public class MatchSaiKuangPresenterImpl implements MatchSaiKuangPresenter.Presenter {

    /**
     * The Retrofit callbacks below skip delivery whenever this is null.
     */
    MatchSaiKuangPresenter.View view;

    public MatchSaiKuangPresenterImpl(MatchSaiKuangPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getJiJinLuXiang(final String saishiId, final String topicid, final boolean isJiJin) {
        // The request is built only inside timestamp(), so when the timestamp step calls failure()
        // instead, no news request goes out from this method.
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // saishiId goes out under saishi_id and topicid under the key matchid.
                params.put("saishi_id", saishiId);
                params.put("matchid", topicid);
                LiveService liveService = ServiceGenerator.createServicer(LiveService.class);
                Call<NewsBean> newsbean = liveService.getJiJinLuXiang(params);
                newsbean.enqueue(new Callback<NewsBean>() {
                    @Override
                    public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                        if (view != null && response != null) {
                            // response.body() is null for a non-success HTTP status, so the view
                            // can receive null here; isJiJin is echoed back unchanged so the view
                            // knows which of its requests this answers.
                            view.handleJiJinLuXiang(response.body(), isJiJin);
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsBean> call, Throwable t) {
                        if (view != null) {
                            // Covers network and conversion failures; the Throwable's message may
                            // be null.
                            view.handleJiJinLuXiangError(t.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure() {
                if (view != null) {
                    // The view sees this fixed text through the same callback as a network
                    // failure, so the message is the only way to tell the two apart.
                    view.handleJiJinLuXiangError("获取时间戳错误");
                }
            }
        });
    }


    @Override
    public void getZiXun(final String saishiId, final String homeTeam, final String visitTeam, final boolean isRefresh) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("saishi_id", saishiId);
                // Both names are joined with a comma, e.g. home "A" and visit "B" give "A,B"; a
                // null name becomes the text "null" through string concatenation.
                params.put("teamnames", homeTeam + "," + visitTeam);
                // The item count is fixed at "20" and is not a parameter of this method.
                params.put("number", "20");
                LiveService liveService = ServiceGenerator.createServicer(LiveService.class);
                Call<NewsBean> newsbean = liveService.getRelateNews(params);
                newsbean.enqueue(new Callback<NewsBean>() {
                    @Override
                    public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                        if (view != null && response != null) {
                            // isRefresh is passed through untouched for the view to decide how to
                            // apply the list.
                            view.handleZiXun(response.body(), isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsBean> call, Throwable t) {
                        if (view != null) {
                            view.handleZiXunError(t.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure() {
                if (view != null) {
                    // The text differs from the timestamp failure message in getJiJinLuXiang.
                    view.handleZiXunError("客户端获取时间戳错误!");
                }
            }
        });
    }

    @Override
    public void getSportsNews(final String keywords) {
        // Unlike the two methods above, this one does not use MethodUtil.getTimestamp. It fetches
        // the TimeBean itself and uses it only as a gate, and neither ts nor number is added to
        // the request.
        APIService service = ServiceGenerator.createServicer(APIService.class);
        service.getTimestamps()
                .flatMap(new Func1<TimeBean, Observable<SportsNewsBean>>() {
                    @Override
                    public Observable<SportsNewsBean> call(TimeBean timeBean) {
                        Observable<SportsNewsBean> getSportsNews = null;
                        if (timeBean != null) {
                            String ts = timeBean.getTs();
                            int number = timeBean.getNumber();
                            // The gate passes only when ts is non-empty and at least number
                            // characters long; e.g. a 10-character ts passes with number 10 but
                            // fails with number 12, which shows the "数据异常" toast instead of
                            // building the request.
                            if (!TextUtils.isEmpty(ts) && ts.length() >= number) {
                                // A fresh map, separate from the MethodUtil parameters used above,
                                // holding the keyword plus fixed app identifiers and values read
                                // from DeviceUtil and BaseApplication.
                                Map<String, String> params = new HashMap<>();
                                params.put("keywords", keywords);
                                params.put("accid", "");
                                params.put("ime", DeviceUtil.getIMEI(BaseApplication.getContext()));
                                params.put("softtype", "wuxingtiyu");
                                params.put("softname", "WXTYAndroid");
                                params.put("appqid", BaseApplication.QID);
                                params.put("apptypeid", "WXTY");
                                params.put("ver", DeviceUtil.getVerSionName());
                                params.put("os", DeviceUtil.getOS());
                                params.put("appver", DeviceUtil.getAppVer());
                                params.put("deviceid", DeviceUtil.getAndroidID());
                                HomePageService service = ServiceGenerator.createServicer(HomePageService.class);
                                getSportsNews = service.getSportsNews(params);
                            } else {
                                ToastUtils.showShort("数据异常");
                            }
                        }
                        return getSportsNews;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SportsNewsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The connectivity toast appears only when the device reports no network;
                        // the view's error callback runs in every case.
                        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                            ToastUtils.showShort(BaseApplication.getContext().getString(com.cyralin.eastsports.R.string.network_erreo));
                        }
                        view.handleSportsNewsError(e.getMessage());
                    }

                    @Override
                    public void onNext(SportsNewsBean sportsNewsBean) {
                        // A null item is dropped without notifying the view.
                        if (sportsNewsBean != null) {
                            view.handleSportsNews(sportsNewsBean);
                        }
                    }
                });
    }
}
