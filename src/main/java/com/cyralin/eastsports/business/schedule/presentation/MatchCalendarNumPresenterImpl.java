/*
 * Requests how many matches fall on each day of a given month and hands the counts to the calendar
 * view. A server timestamp is fetched first, and flatMap uses it to build the signed parameters
 * for the second request, so the two calls always run in that order. The work is subscribed on a
 * new thread and observed on the main thread, so the JSON parsing and the view callback in onNext
 * run on the UI thread. Each entry of the response's "data" array becomes one MatchCalendarBean
 * holding only its count.
 */
package com.cyralin.eastsports.business.schedule.presentation;

import android.text.TextUtils;

import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.bean.TimeBean;
import com.cyralin.eastsports.business.schedule.ScheduleService;
import com.cyralin.eastsports.business.schedule.bean.MatchCalendarBean;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.Encode;
import com.cyralin.eastsports.utils.ToastUtils;
import com.cyralin.eastsports.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 获取比赛日历每日比赛数据
 */
public class MatchCalendarNumPresenterImpl implements MatchCalendarPresenter.Presenter {

    /**
     * The view may be null. Every use checks it first, so the request can finish without a screen
     * to update.
     */
    private MatchCalendarPresenter.View view;

    public MatchCalendarNumPresenterImpl(MatchCalendarPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getCalendarNum(final String month) {

        APIService apiService = ServiceGenerator.createServicer(APIService.class);
        final ScheduleService service = ServiceGenerator.createServicer(ScheduleService.class);
        // The timestamp response decides whether the month request is built at all. The returned
        // Observable is only set when a usable ts arrives.
        apiService.getTimestamps().flatMap(new Func1<TimeBean, Observable<ResponseBody>>() {
            @Override
            public Observable<ResponseBody> call(TimeBean timeBean) {
                Observable<ResponseBody> observable = null;
                if (timeBean != null) {
                    String ts = timeBean.getTs();
                    int number = timeBean.getNumber();
                    // The ts must be non-empty and at least as long as the number the server sends
                    // with it. Otherwise a "data error" toast is shown and no month request is
                    // made.
                    if (!TextUtils.isEmpty(ts) && ts.length() >= number) {
                        Map<String, String> params = Utils.getCommonParams();
                        params.put("ts", ts);
                        params.put("accid", "");
                        // The code parameter is derived by Encode.encode from the device IMEI, a
                        // fixed key string and this same ts. The ts sent and the ts encoded must
                        // therefore match.
                        params.put("code", Encode.encode(DeviceUtil.getIMEI(BaseApplication.getContext()), "WXTY", ts));
                        // The month string is sent to the server unchanged.
                        params.put("month", month);
                        params.put("isimp", "1");
                        observable = service.getMatchNum(params);
                    } else {
                        ToastUtils.showShort("数据异常");
                    }
                }
                return observable;
            }
        }).subscribeOn(Schedulers.newThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (responseBody != null) {
                            try {
                                // Counts are added in the same order as the "data" array. For
                                // example, data [{"matchNum":3},{"matchNum":0}] yields two beans
                                // with num 3 and 0.
                                List<MatchCalendarBean> numList = new ArrayList<>();

                                // bytes() reads the whole body in one go. The bytes are decoded
                                // with the platform default charset.
                                String string = new String(responseBody.bytes());
                                JSONObject object = new JSONObject(string);
                                JSONArray jsonArray = object.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    MatchCalendarBean matchCalendarBean = new MatchCalendarBean();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    int num = jsonObject.getInt("matchNum");
                                    matchCalendarBean.setNum(num);

                                    numList.add(matchCalendarBean);
                                }
                                // The requested month is passed back with the list, so the view
                                // can tell which month the counts belong to.
                                if (view != null) view.handleCalendarNum(month, numList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }
}
