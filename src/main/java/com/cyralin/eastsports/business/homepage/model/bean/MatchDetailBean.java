/*
 * Carries a single MatchInfoBean in data rather than a list, and does not extend BaseBean.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import java.io.Serializable;

public class MatchDetailBean implements Serializable {

    private MatchInfoBean data;

    public MatchInfoBean getData() {
        return data;
    }

    public void setData(MatchInfoBean data) {
        this.data = data;
    }
}
