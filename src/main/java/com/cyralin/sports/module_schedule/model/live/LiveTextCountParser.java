/*
 * Wraps count and banben under data; count stays a String, so callers parse it.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;

public class LiveTextCountParser  implements Serializable{
    public DataBean data;

    public static final class DataBean implements Serializable{
        public String count;
        public String banben;
    }
}
