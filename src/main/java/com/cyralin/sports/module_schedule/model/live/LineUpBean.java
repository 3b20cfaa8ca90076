/*
 * Lineup payload: each side's formation string plus one shared player list.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;
import java.util.List;

public final class LineUpBean implements Serializable {
    public String homeFormation;
    public String visitFormation;
    public List<PlayerBean> players;
}
