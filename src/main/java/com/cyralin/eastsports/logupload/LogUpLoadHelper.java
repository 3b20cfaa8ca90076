/*
 * Builds and sends analytics reports for four events: app activation, clicks, presence on a news
 * page and video playback. Each static method fills a fresh map with caller values plus device
 * details from DeviceUtil and BaseApplication.QID. It then gets a LogUpLoadService from
 * ServiceGenerator and enqueues the matching POST. The calls run asynchronously and both callbacks
 * are empty, so a caller gets no result and a failed upload is simply dropped. The methods share
 * no state, so they can be called in any order.
 */
package com.cyralin.eastsports.logupload;

import android.util.Base64;

import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.DeviceUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogUpLoadHelper {

    /**
     * @param from        上一个页面
     * @param to          打开的页面名称
     * @param type        类型
     * @param subtype     子类型
     * @param idx         文章id
     * @param browser     浏览器类型
     * @param newsType    新闻类型
     * @param pgnum       新闻对应的分页数
     * @param isHot       是否热点文章
     * @param recommondtype 推荐类型
     * @param ispush        是否推送文章
     * @param remark        备注
     */
    public static void activeUpLoad(final String from,final String to,final String type,final String subtype,final String idx,
                           final String browser,final String newsType,final String pgnum,final String isHot,final String recommondtype,
                           final String ispush,String remark) {
        // Always empty here, so ttloginid below is sent as an empty string.
        String accid = "";
        final HashMap<String, String> params = new HashMap<>();
        params.put("qid", "null");
        params.put("uid","null");
        // Prefixing with "" turns a null argument into the text "null" rather than a missing
        // field; for example, from = null gives from=null in the form body.
        params.put("from", ""+from);
        params.put("to", ""+to);
        params.put("type", ""+type);
        params.put("subtype", ""+subtype);
        params.put("idx",""+idx);
        params.put("remark",""+remark);
        params.put("os", DeviceUtil.getOS());
        params.put("browser", ""+browser);
        params.put("softtype","wuxingtiyu");
        params.put("softname","WXTYAndroid");
        params.put("newstype",""+newsType);
        params.put("ver", DeviceUtil.getVerSionName());
        params.put("pixel","null");
        params.put("refer","null");
        params.put("appqid", BaseApplication.QID);
        params.put("ttloginid",accid + "");
        params.put("apptypeid", "WXTY");
        params.put("appver", DeviceUtil.getAppVer());
        params.put("pgnum", ""+pgnum);
        params.put("pgtype", "null");
        params.put("ime",DeviceUtil.getIMEI(BaseApplication.getContext()));
        params.put("ishot", ""+isHot);
        params.put("recommendtype",""+recommondtype);
        params.put("ispush",""+ispush);

        LogUpLoadService logUpLoadService = ServiceGenerator.createServicer(LogUpLoadService.class);
        final Call<ResponseBody> call = logUpLoadService.activeUpLoad(params);
        // Runs asynchronously. Because both callbacks are empty, the response body, status code
        // and network errors are all ignored.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Reports a click. Unlike activeUpLoad, the arguments go into the map unchanged, and refer and
     * accid come from the caller instead of being fixed placeholders.
     */
    public static void onClickUpLoad(String from, String to, String type, String subtype, String idx,
                                    String browser, String newsType, String refer, String accid, String pgnum,
                                    String isHot, String recommondtype, String ispush, String remark)
    {
        final HashMap<String, String> params = new HashMap<>();
        // qid, uid, pixel and pgtype are stored as Java null here, not as the text "null" that the
        // other reports use.
        params.put("qid",null);
        params.put("uid",null);
        params.put("to", to);
        params.put("from", from);
        params.put("type", type);
        params.put("subtype", subtype);
        params.put("idx",idx);
        params.put("remark",remark);
        params.put("os", DeviceUtil.getOS());
        params.put("browser", browser);
        params.put("softtype", "wuxingtiyu");
        params.put("softname", "WXTYAndroid");
        params.put("newstype",newsType);
        params.put("ver", DeviceUtil.getVerSionName());
        params.put("pixel",null);
        params.put("refer",refer);
        params.put("appqid",BaseApplication.QID);
        params.put("ttloginid",accid);
        params.put("apptypeid","WXTY");
        params.put("appver", DeviceUtil.getAppVer());
        params.put("pgnum",pgnum);
        params.put("pgtype", null);
        params.put("ime", DeviceUtil.getIMEI(BaseApplication.getContext()));
        params.put("ishot",isHot);
        params.put("recommendtype",recommondtype);
        params.put("ispush",ispush);

        LogUpLoadService logUpLoadService = ServiceGenerator.createServicer(LogUpLoadService.class);
        Call<ResponseBody> call = logUpLoadService.onClickUpLoad(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Reports that the news detail page at newsDetailUrl is being viewed. The map carries only
     * page identity, channel and device data, with no from/to or browser fields.
     */
    public static void onlineUpLoad(String newsDetailUrl,String type,String subtype,String newsType)
    {
        final String accid = "";
        final HashMap<String, String> params = new HashMap<>();
        params.put("url",newsDetailUrl);
        params.put("qid","null");
        params.put("uid","null");
        params.put("apptypeid","WXTY");
        // accid is fixed empty, so both loginid and ttloginid are sent empty.
        params.put("loginid", accid+"");
        params.put("type", ""+type);
        params.put("subtype", ""+subtype);
        params.put("intervaltime", "10");//上报间隔10秒
        params.put("ver", DeviceUtil.getVerSionName());
        params.put("os", DeviceUtil.getOS());
        params.put("appqid",BaseApplication.QID);
        params.put("ttloginid",accid+"");
        params.put("pgtype","null");
        params.put("ime",DeviceUtil.getIMEI(BaseApplication.getContext()));
        params.put("newstype",""+newsType);

        LogUpLoadService logUpLoadService = ServiceGenerator.createServicer(LogUpLoadService.class);
        Call<ResponseBody> call = logUpLoadService.onLineUpLoad(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }



    /**
     * Reports a video playback event. Unlike the other methods, the fields are not sent one by
     * one: they are joined into a single Base64 value under the key param.
     */
    public static void videoUpLoad(String newstype , String videoType,String idx , String browser,String videoUrl,String videoDuration,
                                   String playingTime,String currentTime,String action,String playPosition,String iswifi)
    {
        final HashMap<String, String> params = new HashMap<>();
        // LinkedHashMap keeps insertion order, which fixes each value's position in the joined
        // string. The keys themselves are discarded, so only position identifies a value, and
        // reordering or inserting a put shifts every later field.
        HashMap<String, String> paramsValue = new LinkedHashMap<>();
        String accid = "";
        paramsValue.put("qid", "null");
        // uid and ime below both carry the IMEI.
        paramsValue.put("uid", DeviceUtil.getIMEI(BaseApplication.getContext()));
        paramsValue.put("softtype", "wuxingtiyu");
        paramsValue.put("softname","WXTYAndroid");
        paramsValue.put("newstype",newstype);//频道ID
        paramsValue.put("videotype",videoType);//视频类型
        paramsValue.put("os", DeviceUtil.getOS());//操作系统
        paramsValue.put("idx",idx);//视频标识
        paramsValue.put("browser_type",browser);//请求来源
        paramsValue.put("url",videoUrl);//视频资源的url
        paramsValue.put("duration",videoDuration);//视频总时长
        paramsValue.put("playingTime",playingTime);//视频正在播放的时间
        paramsValue.put("currentTime",currentTime);//请求时间戳
        paramsValue.put("action",action);//请求动作
        paramsValue.put("play_pos",playPosition);//播放类型
        paramsValue.put("ime",DeviceUtil.getIMEI(BaseApplication.getContext()));
        paramsValue.put("appqid",BaseApplication.QID);
        paramsValue.put("apptypeid","WXTY");
        paramsValue.put("ver",DeviceUtil.getVerSionName());
        paramsValue.put("ttaccid",accid+"");
        paramsValue.put("appver",DeviceUtil.getAppVer());
        paramsValue.put("deviceid",DeviceUtil.getAndroidID());
        paramsValue.put("iswifi",iswifi);//网络环境是否为WIFI

        // 按插入顺序以制表符拼接所有值后Base64编码
        Collection<String> values = paramsValue.values();
        Iterator<String> iterator = values.iterator();
        // Calling next() without hasNext() works because 23 entries were just put. A null value
        // such as a null idx becomes "null" during concatenation; for example, the values "null",
        // "A", "B" give "null\tA\tB".
        String paramString = iterator.next();
        while (iterator.hasNext()){
            String param = iterator.next();
            paramString = paramString + "\t" + param;
        }

        // getBytes() uses the platform default charset. Base64.DEFAULT wraps its output with
        // newline characters, and those stay in the value sent as param.
        String paramBase64 = Base64.encodeToString(paramString.getBytes(), Base64.DEFAULT);
        // params holds only this one entry.
        params.put("param", paramBase64);

        LogUpLoadService logUpLoadService = ServiceGenerator.createServicer(LogUpLoadService.class);
        Call<ResponseBody> call = logUpLoadService.videoUpLoad(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
