/*
 * Sends ad tracking reports. report checks its inputs and, for the show, click and in-view types,
 * hands the URL list to doReport. doReport fires one asynchronous POST per non-empty URL, each
 * with the same parameter map. Responses and failures are only logged, so a failed report is
 * neither retried nor passed back to the caller.
 */
package com.cyralin.eastsports.business.ad.util;

import android.text.TextUtils;
import android.util.Log;

import com.cyralin.eastsports.business.ad.api.Api;
import com.cyralin.eastsports.retrofit.ServiceGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdStatistics {
    /**
     * Report type codes accepted by report; only SHOW, CLICK and INVIEW lead to a request, while
     * the download and install codes and any other value return without sending.
     */
    public final static int REPORT_TYPE_SHOW = 1;
    public final static int REPORT_TYPE_CLICK = 2;
    public final static int REPORT_TYPE_STRART_DOWNLOAD = 3;
    public final static int REPORT_TYPE_DOWNLOAD_FINISH = 4;
    public final static int REPORT_TYPE_START_INSTALL = 5;
    public final static int REPORT_TYPE_FINISH_INSTALL = 6;
    public final static int REPORT_TYPE_INVIEW = 7;
    /**
     * @param type       上报类型
     * @param reportUrls 上报地址
     * @param position   上报参数
     */
    public static void report(int type, List<String> reportUrls, HashMap<String, String> position) {
        // A null map, or a null or empty URL list, ends the call before any network work.
        if (position == null || reportUrls == null || reportUrls.size() == 0) {
            return;
        }

        switch (type) {
            case REPORT_TYPE_SHOW:
                doReport(reportUrls, position);
                break;
            case REPORT_TYPE_CLICK:
                doReport(reportUrls, position);
                break;
            case REPORT_TYPE_STRART_DOWNLOAD:

                break;
            case REPORT_TYPE_DOWNLOAD_FINISH:

                break;
            case REPORT_TYPE_START_INSTALL:

                break;
            case REPORT_TYPE_FINISH_INSTALL:

                break;
            case REPORT_TYPE_INVIEW:
                doReport(reportUrls, position);
                break;
            default:
                break;
        }
    }

    /**
     * 向每个非空的上报地址发送统计
     */
    private static void doReport(List<String> reportUrls, HashMap<String, String> position) {
        for (String url : reportUrls) {
            if (!TextUtils.isEmpty(url)) {
                // Each URL gets its own request, so a list of three non-empty URLs and one empty
                // string sends three posts.
                postStatistToServer(url, position);
            }
        }
    }

    /**
     * 上报统计
     */
    private static void postStatistToServer(String url, Map<String, String> position) {
        Api apiService = ServiceGenerator.createServicer(Api.class);
        Call<ResponseBody> call = apiService.postAdStastics(url, position);
        // enqueue returns at once and the callbacks run later, so report never blocks its caller.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("zb", "上报成功" + String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("zb", "上报失败" + t.getMessage());
            }
        });
    }

    public static void gdtAdReport(HashMap<String, String> position) {

    }
}
