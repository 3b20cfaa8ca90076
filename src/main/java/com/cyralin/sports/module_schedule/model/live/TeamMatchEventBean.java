/*
 * Score for one team in one period, with team and period ids as ints, on top of BaseDataBean's
 * fields.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;

public class TeamMatchEventBean extends BaseDataBean implements Serializable{
    public int team_id;
    public int team_side;
    public int period_number;// 一节1...技术统计1
    public String periodName;
    public int score;
    public String period_type;


}
