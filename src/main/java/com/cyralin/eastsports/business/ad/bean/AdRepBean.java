/*
 * Collects the query parameters for an ad report in a string map. Construction seeds the map with
 * app and device identifiers, chained put methods add per-ad values, and getParams hands the map
 * to the reporting code. The identifier values are static, so they are read once when the class
 * first loads and are shared by every instance.
 */
package com.cyralin.eastsports.business.ad.bean;

import android.text.TextUtils;

import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.utils.Constants;
import com.cyralin.eastsports.utils.DeviceUtil;

import java.util.HashMap;

/**
 * Description : 广告上报时使用的参数
 */
public class AdRepBean {

    private String Status = "0";
    private String fr_url;
    private String gg_url;
    private String gg_id;
    private String ttaccid;
    private String accurateur;
    private String pgtype;
    private String adpgnum;
    private String adidx;
    private String dspver;
    private String isretreatad;
    private String apiver = "3.0.1";

    /**
     * Read once at class initialisation through the application context, so a value that changes
     * later in the process is not seen by new instances.
     */
    private final static String ime = DeviceUtil.getIMEI(BaseApplication.getContext());
    private final static String appqid = Constants.AD_QID;
    private final static String ver = DeviceUtil.getVerSionName();
    private final static String os = DeviceUtil.getOS();
    private final static String appver = DeviceUtil.getAppVer();
    private final static String deviceid = DeviceUtil.getAndroidID();
    private final static String softtype = "wxsports";
    private final static String softname = "WXSPORTSANDROID";
    private final static String apptypeid = "WXSPORTS";

    public HashMap<String, String> params;

    /**
     * Each instance gets its own map, and the nine keys set here are present before any put call.
     */
    public AdRepBean() {
        this.params = new HashMap<>();
        params.put("softtype", softtype);
        params.put("softname", softname);
        params.put("ime", ime);
        params.put("appqid", appqid);
        params.put("apptypeid", apptypeid);
        params.put("ver", ver);
        params.put("os", os);
        params.put("appver", appver);
        params.put("deviceid", deviceid);
    }

    /**
     * Each put method writes one key and returns this so calls can be chained; writing a key twice
     * keeps only the last value.
     */
    public AdRepBean putFrUrl(String fr_url) {
        params.put("fr_url", fr_url);
        return this;
    }

    public AdRepBean putGgUrl(String gg_url) {
        params.put("gg_url", gg_url);
        return this;
    }

    public AdRepBean putGgId(String gg_id) {
        params.put("gg_id", gg_id);
        return this;
    }

    public AdRepBean putTtaccid(String ttaccid) {
        params.put("ttaccid", ttaccid);
        return this;
    }

    public AdRepBean putAccurateUrl(String accurateurl) {
        // Null or empty input is stored as the text "null", so the key is always present once this
        // is called; for example, putAccurateUrl("") stores "null".
        if (TextUtils.isEmpty(accurateurl)) {
            accurateurl = "null";
        }
        params.put("accurateurl", accurateurl);
        return this;
    }

    public AdRepBean putPgtype(String pgtype) {
        params.put("pgtype", pgtype);
        return this;
    }


    public AdRepBean putAdpgnum(String adpgnum) {
        params.put("adpgnum", adpgnum);
        return this;
    }


    public AdRepBean putAdidx(String adidx) {
        params.put("adidx", adidx);
        return this;
    }

    public AdRepBean putDspver(String dspver) {
        params.put("dspver", dspver);
        return this;
    }

    public AdRepBean putStatus(String status) {
        params.put("Status", status);
        return this;
    }

    public AdRepBean putIsretreatad(String isretreatad) {
        params.put("isretreatad", isretreatad);
        return this;
    }

    /**
     * Returns the live map, not a copy, so puts made after this call are visible to whoever holds
     * it.
     */
    public HashMap<String, String> getParams() {
        return params;
    }
}
