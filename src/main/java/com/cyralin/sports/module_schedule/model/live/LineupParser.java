/*
 * Wraps a LineUpBean two levels deep, under data then lineUp; either may be null.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;

public class LineupParser implements Serializable {
    public LineupData data;

    public static final class LineupData implements Serializable {
        public LineUpBean lineUp;
    }
}
