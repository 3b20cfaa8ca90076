/*
 * Collects device, network, location and ad-slot values for one ad request. Callers fill it
 * through setters, and the object is turned into JSON by field name, so each field's name is its
 * key in paramjson and renaming a field changes the key that is sent. Every value is a String,
 * numbers included, and fields never set stay null.
 */
package com.cyralin.eastsports.business.ad.bean;

/**
 * 广告请求的 paramjson：设备、网络和广告位信息，按字段名转成 JSON
 */
public class ADRequestParams {

    /**
     * Device identity and screen fields; sizes are sent as strings, like everything else here.
     */
    private String appver;
    private String deviceheight;
    private String deviceid;
    private String devicetype;
    private String devicewidth;
    private String imei;
    private String mac;
    private String model;
    private String network;
    private String operatortype;
    private String os;
    private String osver;
    /**
     * Slot fields; slotid and slottype pick the ad slot being requested.
     */
    private String position;
    private String slotid;
    private String slotheight;
    private String slotwidth;
    private String slottype;
    private String softname;
    private String softtype;
    /**
     * Channel id, which BaseApplication reads from the qid string resource.
     */
    private String qid;
    private String srcurl;
    private String ttaccid;
    private String typeid;
    private String vendor;
    /**
     * lat, lng and coordtime travel together as plain strings.
     */
    private String lat;
    private String lng;
    private String coordtime;
    private String useragent;
    private String apiver;
    private String is;
    /**
     * dip and density are separate string fields; nothing in this class converts one into the
     * other.
     */
    private String dip;
    private String density;
    private String currentcache;
    private String orientation;

    /**
     * Only setters exist: app code writes the values, and they are read back only through the
     * field-name conversion to JSON.
     */
    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setDeviceheight(String deviceheight) {
        this.deviceheight = deviceheight;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setDevicewidth(String devicewidth) {
        this.devicewidth = devicewidth;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOperatortype(String operatortype) {
        this.operatortype = operatortype;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsver(String osver) {
        this.osver = osver;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSlotid(String slotid) {
        this.slotid = slotid;
    }

    public void setSlotheight(String slotheight) {
        this.slotheight = slotheight;
    }

    public void setSlotwidth(String slotwidth) {
        this.slotwidth = slotwidth;
    }

    public void setSlottype(String slottype) {
        this.slottype = slottype;
    }

    public void setSoftname(String softname) {
        this.softname = softname;
    }

    public void setSofttype(String softtype) {
        this.softtype = softtype;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setSrcurl(String srcurl) {
        this.srcurl = srcurl;
    }

    public void setTtaccid(String ttaccid) {
        this.ttaccid = ttaccid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setCoordtime(String coordtime) {
        this.coordtime = coordtime;
    }

    public void setUseragent(String useragent) {
        this.useragent = useragent;
    }

    public void setApiver(String apiver) {
        this.apiver = apiver;
    }

    /**
     * The field is named is, so its setter is setIs.
     */
    public void setIs(String is) {
        this.is = is;
    }

    public void setDip(String dip) {
        this.dip = dip;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public void setCurrentcache(String currentcache) {
        this.currentcache = currentcache;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }
}
