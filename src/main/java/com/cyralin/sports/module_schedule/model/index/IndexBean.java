/*
 * Outer wrapper whose only content is the IndexDataBean returned by getData, which is null until
 * set.
 */
package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;

public class IndexBean implements Serializable {
    private IndexDataBean data;

    public IndexDataBean getData() {
        return data;
    }

    public void setData(IndexDataBean data) {
        this.data = data;
    }
}
