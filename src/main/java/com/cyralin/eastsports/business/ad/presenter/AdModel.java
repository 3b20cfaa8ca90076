/*
 * Requests an ad configuration from the server, hands the first returned ad to the presenter for
 * display, and sends its show, in-view and click reports. getAdFromServer builds form fields plus
 * a tab-joined value string and a JSON device description, then subscribes on a new thread and
 * delivers the result to handleAdBean on the main thread. handleAdBean stores the ad and an
 * AdRepBean in fields that inviewRep and clickRep read later, so those two must run only after an
 * ad has been handled. Ads with isdsp 1 are reported through AdStatistics and ads with isdsp 0
 * through GdAdRepBean. destroy cancels a request still in flight.
 */
package com.cyralin.eastsports.business.ad.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.ad.api.Api;
import com.cyralin.eastsports.business.ad.bean.ADRequestParams;
import com.cyralin.eastsports.business.ad.bean.AdBean;
import com.cyralin.eastsports.business.ad.bean.AdRepBean;
import com.cyralin.eastsports.business.ad.bean.GdAdRepBean;
import com.cyralin.eastsports.business.ad.util.AdLocationUtil;
import com.cyralin.eastsports.business.ad.util.AdStatistics;
import com.cyralin.eastsports.business.ad.util.RetreatAdManager;
import com.cyralin.eastsports.business.ad.util.Utils;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.CacheUtils;
import com.cyralin.eastsports.utils.DateUtil;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description : 广告Model层
 */

public class AdModel {

    /**
     * Receives the ad to display and supplies the context for RetreatAdManager.
     */
    private AdPresenterImpl adPresenter;
    private static final String IS_RETREATEAD = "1";

    //参数之间的分隔符
    private static final String TAB = "\t";

    /**
     * Kept so destroy can cancel the request; each getAdFromServer call replaces it.
     */
    private Subscription subscription;

    /**
     * The ad last accepted by handleAdBean; it stays null until then.
     */
    private AdBean.DataBean dataBean;
    /**
     * Rebuilt in handleAdBean for each ad that passes the image check, but filled and used only
     * for ads with isdsp 1.
     */
    private AdRepBean adRepBean;

    /**
     * Slot type codes passed as slottype: "100" for the open screen and "101" for lists.
     */
    public enum SlotTypeEnum {

        /***开屏广告***/
        AOPEN("100"),

        /****列表广告*****/
        ALIST("101");

        String type;

        // 构造方法
        SlotTypeEnum(String type) {
            this.type = type;
        }

        // 普通方法
        public String getType() {
            return this.type;
        }
    }


    /**
     * Slot ids whose string form equals the constant name, passed as slotid.
     */
    public enum SlotidEnum {
        //列表页广告
        ALIST("ALIST"),
        //详情页大图广告
        ADETAILBIGIMG("ADETAILBIGIMG"),
        //详情页列表广告
        ADETAILLIST("ADETAILLIST"),

        /*****开屏广告****/
        AOPEN("AOPEN");

        String type;

        // 构造方法
        SlotidEnum(String type) {
            this.type = type;
        }

        // 普通方法
        public String getType() {
            return this.type;
        }
    }


    public AdModel(AdPresenterImpl adPresenter) {
        this.adPresenter = adPresenter;
    }

    /**
     * 从服务器端获取广告配置
     *
     * @param mContext 上下文
     * @param pgtype   页面类型
     * @param newsType 新闻类型
     * @param url      详情页页面地址
     * @param pgnum    刷新次数
     * @param slotid   广告位id
     * @param slottype 广告类型，如100开屏广告、101列表广告
     * @param pagename 页面地址，作为srcurl上报
     */
    public void getAdFromServer(Context mContext, String pgtype, String newsType, String url,
                                String pgnum, String slotid, String slottype, String pagename) {
        // Plain form fields, sent alongside the two encoded blocks built below.
        Map<String, String> params = new HashMap<>();
        params.put("pgtype", pgtype);
        params.put("newstype", newsType);
        params.put("url", url);
        params.put("pgnum", pgnum);

        String position = "null";
        params.put("position", position);

        CacheUtils.getString("qidinfo", "");
        String installtime = CacheUtils.getString("app_install_time", "");
        params.put("installtime", installtime);
        //自定义广告点击-下载方式
        params.put("issupdeeplink", "0");
        //当天首刷广告(0否；1是)
        if (isTodayFirstADShown()) {
            params.put("isfirstbrush", "1");
        } else {
            params.put("isfirstbrush", "0");
        }


        // param carries only the identifier values joined by tabs; paramjson is the JSON form of
        // the full request description.
        String param = createParams(mContext);
        String paramjson = createParamjson(slotid, slottype, pagename);

        params.put("param", param);
        params.put("paramjson", paramjson);

        final Api apiService = ServiceGenerator.createServicer(Api.class);
        Observable<AdBean> ad = apiService.getAd(params);
        // The request runs on a new thread and results arrive on the main thread, so the presenter
        // can update views. Each successful response goes to handleAdBean.
        subscription = ad.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AdBean adBean) {
                        handleAdBean(adBean);
                    }
                });
    }

    /**
     * The server sees only the values, in the order they are added here, because
     * getParamsByCustomTABType drops the names. Reordering or inserting a pair shifts every later
     * value.
     */
    private String createParams(Context mContext) {

        String softtype = "wxsports";
        String softname = "WXSPORTSANDROID";
        String ime = DeviceUtil.getIMEI(mContext);

        String appqid = com.cyralin.eastsports.utils.Constants.AD_QID;
        String apptypeid = "WXSPORTS";
        String ver = DeviceUtil.getVerSionName();
        String os = DeviceUtil.getOS();
        String ttaccid = "null";
        String appVer = DeviceUtil.getAppVer();
        String deviceid = DeviceUtil.getAndroidID();

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("softtype", softtype));
        nameValuePairs.add(new BasicNameValuePair("softname", softname));

        nameValuePairs.add(new BasicNameValuePair("ime", ime));
        nameValuePairs.add(new BasicNameValuePair("appqid", appqid));
        nameValuePairs.add(new BasicNameValuePair("apptypeid", apptypeid));
        nameValuePairs.add(new BasicNameValuePair("ver", ver));
        nameValuePairs.add(new BasicNameValuePair("os", os));
        nameValuePairs.add(new BasicNameValuePair("ttaccid", ttaccid));
        nameValuePairs.add(new BasicNameValuePair("appVer", appVer));
        nameValuePairs.add(new BasicNameValuePair("deviceid", deviceid));
        String params = getParamsByCustomTABType(nameValuePairs);
        return params;
    }

    /**
     * Appends each value followed by a tab and then cuts the last character, so "a", "b" gives "a"
     * + tab + "b". A null or empty list returns null, and so does a joined string of length one or
     * less, such as a single empty value.
     */
    public static String getParamsByCustomTABType(List<NameValuePair> nameValuePairs) {
        String params = null;
        if (nameValuePairs != null && nameValuePairs.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < nameValuePairs.size(); i++) {
                NameValuePair attrValueName = nameValuePairs.get(i);
                String value = attrValueName.getValue();
                sb.append(value).append(TAB);
            }
            if (sb.length() > 1) {
                params = sb.substring(0, sb.length() - 1);
            }
        }
        return params;
    }

    //广告请求参数
    public String createParamjson(String slotid, String slottype, String srcurl) {
        // Fills an ADRequestParams from device and network lookups plus fixed app identifiers and
        // returns it as JSON through Gson. Fields without a value are sent as the text "null",
        // including a null srcurl and a null or empty user agent.
        ADRequestParams adRequestParams = new ADRequestParams();

        String deviceid = DeviceUtil.getAndroidID();
        String macAddress = DeviceUtil.getMacAddress();
        String imei = DeviceUtil.getIMEI(BaseApplication.getContext());
        String os = "Android";
        String osver = DeviceUtil.getOSVersion();
        String position = "null";

        String factoryName = DeviceUtil.getDeviceFactoryName(); //厂商
        String phoneModel = DeviceUtil.getPhoneModel();
        String devicetype = "1";
        // Screen size, network status, operator and density are numbers turned into text by
        // concatenation; for example, a width of 1080 becomes "1080".
        int width = DeviceUtil.getScreenWidth(BaseApplication.getContext());
        String devicewidth = width + "";
        int height = DeviceUtil.getScreenHeight(BaseApplication.getContext());
        String deviceheight = height + "";
        int netWorkStatus = NetworkUtil.getNetWorkStatus(BaseApplication.getContext());
        String connectiontype = netWorkStatus + "";
        int simOperators = NetworkUtil.getSimOperators(BaseApplication.getContext());
        String operatortype = simOperators + "";
        String softtype = "wxsports";
        String softname = "WXSPORTSANDROID";
        String qid = com.cyralin.eastsports.utils.Constants.AD_QID;
        String typeid = "WXSPORTS";
        String ttaccid = "null";
        String lat = "null";
        String lng = "null";
        String coordtime = "null";
        String useragent = Utils.getUserAgent();
        if (useragent == null || useragent.equals("")) {
            useragent = "null";
        }


        adRequestParams.setAppver(DeviceUtil.getVerSionName());
        adRequestParams.setDeviceheight(deviceheight);
        adRequestParams.setDeviceid(deviceid);
        adRequestParams.setDevicetype(devicetype);
        adRequestParams.setDevicewidth(devicewidth);
        adRequestParams.setImei(imei);
        adRequestParams.setMac(macAddress);
        adRequestParams.setModel(phoneModel);
        adRequestParams.setNetwork(connectiontype);
        adRequestParams.setOperatortype(operatortype);
        adRequestParams.setOs(os);
        adRequestParams.setOsver(osver);
        adRequestParams.setPosition(position);
        adRequestParams.setSlotid(slotid);
        adRequestParams.setSlotheight("0");
        adRequestParams.setSlotwidth("0");
        adRequestParams.setSlottype(slottype);
        adRequestParams.setSoftname(softname);
        adRequestParams.setSofttype(softtype);
        adRequestParams.setQid(qid);

        if (srcurl == null) {
            srcurl = "null";
        }
        adRequestParams.setSrcurl(srcurl);
        adRequestParams.setTtaccid(ttaccid);
        adRequestParams.setTypeid(typeid);
        adRequestParams.setVendor(factoryName);
        adRequestParams.setLat(lat);
        adRequestParams.setLng(lng);
        adRequestParams.setCoordtime(coordtime);
        adRequestParams.setUseragent(useragent);
        adRequestParams.setApiver("3.0.1");
        adRequestParams.setIs(DeviceUtil.getIMEI(BaseApplication.getContext()));
        int densityDpi = DeviceUtil.getDensityDpi(BaseApplication.getContext());
        adRequestParams.setDip(densityDpi + "");
        float density = DeviceUtil.getDensity(BaseApplication.getContext());
        adRequestParams.setDensity(density + "");

        adRequestParams.setCurrentcache("-1");
        adRequestParams.setOrientation("0");

        Gson gson = new Gson();
        String paraString = gson.toJson(adRequestParams);
        return paraString;
    }

    public boolean isTodayFirstADShown() {
        // Returns true when no time is cached, which reads as the default 0, or when the cached
        // time falls on a day other than today.
        long lastShownTime = CacheUtils.getLong("first_ad_last_shown_time", 0l);
        if (lastShownTime == 0) {
            return true;
        } else {
            return !DateUtil.isToday(lastShownTime);
        }
    }

    protected void handleAdBean(AdBean adBean) {
        if (adBean != null) {
            List<AdBean.DataBean> adDataList = adBean.getData();
            if (adDataList != null && adDataList.size() != 0) {

                // The whole response is handed to RetreatAdManager before any checks on the ad
                // itself.
                RetreatAdManager.getInstance(adPresenter.getContext()).setRetreatAd(adBean);

                // Only the first ad is used, and it is stored even if the checks below stop early,
                // so later reports refer to it.
                AdBean.DataBean adDataBean = adDataList.get(0);
                this.dataBean = adDataBean;
                if (dataBean != null) {
                    int showTime = dataBean.getShowtime();

                    List<AdBean.DataBean.LbimgBean> lbimgList = dataBean.getLbimg();
                    // Nothing is shown or reported unless the first list image exists and is
                    // non-null.
                    if (lbimgList != null && lbimgList.size() != 0) {
                        AdBean.DataBean.LbimgBean lbimgBean = lbimgList.get(0);
                        if (lbimgBean != null) {

                            int isfullscreen = dataBean.getIsfullscreen();
                            // isfullscreen 1 selects the full-screen path; any other value,
                            // including 0, selects the other path.
                            if (isfullscreen == 1) {//1:全屏广告
                                adPresenter.handleFullScreenAd(showTime, dataBean);
                            } else {//非全屏广告
                                adPresenter.handleErbaScreenAd(showTime, dataBean);
                            }

                            String ttaccid = "null";
                            adRepBean = new AdRepBean();

                            // The show report is chosen by isdsp. A value of 1 goes through
                            // AdStatistics with type 1, and 0 goes through GdAdRepBean with
                            // reqtype "99". Any other value sends no show report.
                            int isdsp = dataBean.getIsdsp();
                            if (isdsp == 1) {
                                adRepBean.putFrUrl("null")
                                        .putGgUrl(dataBean.getUrl())
                                        .putGgId(dataBean.getAdv_id())
                                        .putTtaccid(ttaccid)
                                        .putPgtype("open")
                                        .putAdpgnum("null")
                                        .putAdidx(dataBean.getAdidx())
                                        .putAccurateUrl(dataBean.getAccurateurl())
                                        .putIsretreatad(dataBean.getIsretreatad() + "");
                                AdStatistics.report(1, dataBean.getShowrep(), adRepBean.getParams());
                            } else if (isdsp == 0) {
                                GdAdRepBean gdAdRepBean = new GdAdRepBean(dataBean);
                                List<String> showReport = dataBean.getShowrep();
                                // The show URLs are sent tab-joined as the reporturl parameter,
                                // while reportServer posts to dataBean's own report URL.
                                String changReportToServer = changeRepToReportUrl(showReport);
                                gdAdRepBean
                                        .putFrom("null")
                                        .putIdx("null")
                                        .putReporturl(changReportToServer)
                                        .putTo(dataBean.getUrl(), null)
                                        .putReqtype("99")
                                        .putNewstype("null")
                                        .putPagenum("null");
                                gdAdRepBean.reportServer(dataBean.getShowrep());
                            }

                        }
                    }
                }
            }
        }
    }


    /**
     * 曝光统计
     */
    public void inviewRep() {
        // dataBean is dereferenced directly, so this must follow a handleAdBean call that stored
        // an ad. DSP ads report type 7 with the in-view URLs and the adRepBean built there. isdsp
        // 0 ads use reqtype "1" with the show URLs, plus client reports when isclientreport is 1.
        if (dataBean.getIsdsp() == 1) {
            AdStatistics.report(7, dataBean.getInviewrep(), adRepBean.getParams());
        } else if (dataBean.getIsdsp() == 0) {
            GdAdRepBean gdAdRepBean = new GdAdRepBean(dataBean);
            List<String> showReport = dataBean.getShowrep();
            String changReportToServer = changeRepToReportUrl(showReport);
            gdAdRepBean
                    .putFrom("null")
                    .putIdx("null")
                    .putReporturl(changReportToServer)
                    .putTo(dataBean.getUrl(), null)
                    .putReqtype("1")
                    .putNewstype("null")
                    .putPagenum("null");
            gdAdRepBean.report(dataBean.getShowrep());
        }
    }

    /**
     * 点击上报
     *
     * @param adLocationInfo 点击位置X，Y
     */
    public void clickRep(AdLocationUtil.AdLocationBean adLocationInfo) {
        // Has the same precondition as inviewRep. For isdsp 0 ads, the click position fills the
        // coordinate macros of the landing URL through putTo, which also stores the result in
        // dataBean. The click URLs serve both as reporturl and as the client report list.
        if (dataBean.getIsdsp() == 1) {
            AdStatistics.report(2, dataBean.getClickrep(), adRepBean.getParams());

        } else if (dataBean.getIsdsp() == 0) {
            GdAdRepBean gdAdRepBean = new GdAdRepBean(dataBean);
            List<String> clickReport = dataBean.getClickrep();
            String changeReportToServer = changeRepToReportUrl(clickReport);
            gdAdRepBean
                    .putFrom("null")
                    .putIdx("null")
                    .putReporturl(changeReportToServer)
                    .putTo(dataBean.getUrl(), adLocationInfo)
                    .putReqtype("2")
                    .putNewstype("null")
                    .putPagenum("null");
            gdAdRepBean.report(clickReport);
        }
    }

    /**
     * Joins the URLs with tabs without a trailing one, so ["u1", "u2"] gives "u1" + tab + "u2". A
     * null or empty list returns null. A null first entry is dropped because the next entry then
     * starts the string.
     */
    String changeRepToReportUrl(List<String> listClick) {
        String changeToServer = null;
        if (listClick != null) {
            for (String click : listClick) {
                if (changeToServer == null) {
                    changeToServer = click;
                } else {
                    changeToServer += TAB + click;
                }
            }
        }
        return changeToServer;
    }

    public void destroy() {
        // Does nothing when no request was made or the subscription is already unsubscribed;
        // otherwise it cancels the request so handleAdBean is not called afterwards.
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

}
