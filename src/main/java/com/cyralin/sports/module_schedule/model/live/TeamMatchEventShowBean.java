/*
 * One team's score row by stage. The four stage scores and the total default to "--", so a stage
 * that is never filled shows a placeholder; overtime_score has no default and stays null.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;

public class TeamMatchEventShowBean extends BaseDataBean implements Serializable {

    public String team_icon;
    public String first_stage_score = "--";// 一节总得分 后端命名-_-
    public String second_stage_score = "--";// 二节总得分
    public String three_stage_score = "--";// 三节总得分
    public String four_stage_score = "--";// 四节总得分
    public String overtime_score;
    public String total_score = "--";// 总得分

}
