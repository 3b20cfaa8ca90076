/*
 * Top-level wrapper that holds one AnalystDataBean under data, serializable with it.
 */
package com.cyralin.sports.module_schedule.model.analyst;

import java.io.Serializable;

public class AnalystBean implements Serializable {
    private AnalystDataBean data;

    public AnalystDataBean getData() {
        return data;
    }

    public void setData(AnalystDataBean data) {
        this.data = data;
    }
}
