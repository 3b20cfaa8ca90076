/*
 * Flat set of team statistics. Every value, percentages included, is a String, so callers convert
 * it before comparing or computing bar progress. Any field never assigned stays null rather than
 * 0.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;

public final class TeamTechStatisticsBean implements Serializable {
    public String total_scoring_att;
    public String ontarget_scoring_att;
    public String post_scoring_att;
    public String shotoff;
    public String total_tackle;
    public String won_corners;
    public String possession;
    public String goal;
    public String assists;
    public String subst;
    public String free_hit;
    public String free_attempted;
    public String fouls;
    public String yellow_cards;
    public String red_cards;
    public String total_offside;
    public String total_pass;
    public String pass_percentage;
    public String throwin;
    public String goalkick;
    public String cross;
    public String treatment;
    public String total_through_ball;
    public String blocks;
    public String possession_percentage;
    public String penalties;
    public String aerial_percentage;
    public String tackle_percentage;
    public String cross_percentage;
    public String fk_foul_won;
    public String fk_foul_lost;
    public String counter;
    /**
     * These later fields share their names with PlayerStatisticsBean fields such as three_hit,
     * field_hit and ass.
     */
    public String three_hit;
    public String three_attempted;
    public String backboard;
    public String field_attempted;
    public String field_hit;
    public String steals;
    public String ass;
    public String points_fast_break;
    public String blocked_shots;
}
