/*
 * Header data for one match: ids, event, start time, both teams with logos and scores, titles,
 * status and sport type. Every field is a String, so scores need parsing before arithmetic.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;

public class MatchInfoBean implements Serializable{
    public String matchid;
    public String saishi_id;
    public String saishi;
    public String starttime;
    public String home_team_id;
    public String home_team;
    public String visit_team_id;
    public String visit_team;
    public String home_score;
    public String visit_score;
    public String home_logoname;
    public String visit_logoname;
    public String title;
    public String status;
    public String title2;
    public String sport_type;
}
