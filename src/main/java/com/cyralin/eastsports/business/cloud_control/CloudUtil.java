/*
 * Fetches the cloud-control JSON once per call to getCloudProperty and caches the parsed
 * "my_center" settings in the static sCloudConMyCenBean, which isShowCase later reads. The request
 * is asynchronous, so isShowCase returns its default of true until a response has been parsed.
 * Parsing runs in a fixed order: the whole object is handed to LeagueConfig first, then my_center
 * is read, then lottery_expert, whose bean is attached to the cached my_center bean.
 */
package com.cyralin.eastsports.business.cloud_control;

import android.text.TextUtils;

import com.cyralin.eastsports.business.cloud_control.api.Api;
import com.cyralin.eastsports.business.cloud_control.bean.CloudConMyCenBean;
import com.cyralin.eastsports.business.cloud_control.bean.LotteryControlBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.sports.module_base.config.LeagueConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CloudUtil {
    /**
     * Shared result of the last successful my_center parse; it is null until then and is not
     * cleared when a later request fails.
     */
    public static  CloudConMyCenBean sCloudConMyCenBean;

    public static  void getCloudProperty(){
        Call<ResponseBody> bodyCall = ServiceGenerator.createServicer(Api.class).getCloudProperty();
        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null){
                    try {
                        // Any missing key fetched below with getJSONObject or getString throws
                        // JSONException, which is caught at the end and skips every later step, so
                        // a missing "news_detail_v2" also leaves my_center and lottery_expert
                        // unparsed.
                        JSONObject dataObject = new JSONObject(new String(response.body().bytes()));
                        LeagueConfig.readCloudSwitch(dataObject);
                        JSONObject newsDetaiV2Object = dataObject.getJSONObject("news_detail_v2");
                        if (newsDetaiV2Object != null){
                            JSONObject newsDetailV2AndriodObject = newsDetaiV2Object.getJSONObject("android");
                        }
                        JSONObject myCenterObject = dataObject.getJSONObject("my_center");
                        if (myCenterObject != null){
                            JSONObject myCenterAndriodObject = myCenterObject.getJSONObject("android");
                            CloudConMyCenBean cloudConMyCenBean = new CloudConMyCenBean();
                            JSONArray jsonArray = myCenterAndriodObject.optJSONArray("show");
                            if (jsonArray != null){
                                List<String> list = new ArrayList<String>();
                                for (int i = 0;i < jsonArray.length();i++){
                                    list.add(jsonArray.optString(i));

                                }
                                cloudConMyCenBean.setShow(list);
                            }
                            cloudConMyCenBean.setVercode(myCenterAndriodObject.getString("vercode"));
                            // The cached bean is replaced only after vercode was read, so a partly
                            // parsed object never becomes visible.
                            sCloudConMyCenBean = cloudConMyCenBean;
                        }
                        // optJSONObject returns null for a missing key, so lottery_expert is the
                        // only optional top-level section here.
                        JSONObject lotteryExpertObject = dataObject.optJSONObject("lottery_expert");
                        if (lotteryExpertObject != null){
                            JSONObject lotteryExpertAndroidObject = lotteryExpertObject.getJSONObject("android");
                            LotteryControlBean lotteryControlBean = new LotteryControlBean();
                            lotteryControlBean.setShow(lotteryExpertAndroidObject.getString("show"));
                            lotteryControlBean.setTag(lotteryExpertAndroidObject.getString("tag"));
                            lotteryControlBean.setUrl(lotteryExpertAndroidObject.getString("url"));

                            // If my_center was never parsed there is nothing to attach to, and the
                            // lottery settings are dropped.
                            if (sCloudConMyCenBean != null){
                                sCloudConMyCenBean.setLotteryControlBean(lotteryControlBean);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println(t.getMessage());
            }
        });
    }

    public static boolean isShowCase(){
        if (sCloudConMyCenBean != null){
            // Example with a current version code of 30: vercode "40" reaches the list check, so a
            // show list containing "fa" gives true and one without it gives false; vercode "25"
            // skips the check and returns true.
            if (isVersionOk(sCloudConMyCenBean.getVercode())){
               List<String> list = sCloudConMyCenBean.getShow();
               if (list != null && list.contains("fa")){
                   return true;
               }else {
                   return false;
               }
            }
        }
        return true;
    }

    /**当前版本号低于云控版本号（或云控版本号为空/无法解析）时返回true*/
    public static boolean isVersionOk(String vercode) {
        boolean isOk = true;
        if (!TextUtils.isEmpty(vercode)){
            try{
                // A vercode that fails to parse is caught and leaves isOk true, the same as an
                // empty vercode.
                int versionNo = DeviceUtil.getVersionCode();
                int targetVersionNo = Integer.parseInt(vercode);
                if (versionNo >= targetVersionNo ){
                    isOk = false;
                }
            } catch (Exception e){
            }
        }
        return isOk;
    }
}
