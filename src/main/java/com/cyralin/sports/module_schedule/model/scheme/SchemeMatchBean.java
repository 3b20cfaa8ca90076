/*
 * Serializable record of one match within a scheme: teams, scores, date and status, with every
 * value, scores included, kept as a string.
 */
package com.cyralin.sports.module_schedule.model.scheme;

import java.io.Serializable;

public class SchemeMatchBean implements Serializable {

    public String matchId;
    public String homeTeam;
    public String visitTeam;
    public String homeScore;
    public String visitScore;
    public String saishi;
    public String saishiId;
    public String date;
    public String status;

}
