/*
 * Holds two lists of TeamMatchEventBean, one per side, both null until assigned.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;
import java.util.List;

public final class BasEventIncidentsBean implements Serializable {
    public List<TeamMatchEventBean> homeTeam;// 主队
    public List<TeamMatchEventBean> guessTeam;
}
