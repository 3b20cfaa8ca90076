/*
 * Carries a list of MatchInfoBean records in data, alongside whatever BaseBean holds; data stays
 * null until set.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import com.cyralin.eastsports.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MatchBean extends BaseBean implements Serializable {
    private List<MatchInfoBean> data;

    public List<MatchInfoBean> getData() {
        return data;
    }

    public void setData(List<MatchInfoBean> data) {
        this.data = data;
    }
}
