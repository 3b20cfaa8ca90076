/*
 * Plain serializable holder filled by CloudUtil from the my_center.android object, with the
 * lottery_expert settings attached afterwards.
 */
package com.cyralin.eastsports.business.cloud_control.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 云控数据，我的界面数据
 */

public class CloudConMyCenBean implements Serializable {
    /**
     * Entries of the show array, searched for "fa" by CloudUtil.isShowCase; it stays null when the
     * array is absent.
     */
    private List<String> show;
    private String vercode;

    private LotteryControlBean lotteryControlBean;
    public List<String> getShow() {
        return show;
    }

    public void setShow(List<String> show) {
        this.show = show;
    }

    public String getVercode() {
        return vercode;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }

    public LotteryControlBean getLotteryControlBean() {
        return lotteryControlBean;
    }

    public void setLotteryControlBean(LotteryControlBean lotteryControlBean) {
        this.lotteryControlBean = lotteryControlBean;
    }
}
