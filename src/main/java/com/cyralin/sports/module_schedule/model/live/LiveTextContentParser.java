/*
 * Wraps the live text list and a banben string together under one data object.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;
import java.util.List;

public class LiveTextContentParser  implements Serializable{
    public DataBean data;

    public static final class DataBean implements Serializable{
        public String banben;
        public List<LiveTextBean> livetext;
    }
}
