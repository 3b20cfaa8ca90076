/*
 * Mutable bean for one ranked player row, with one getter and setter per field. rank and score are
 * Strings rather than numbers, so any ordering by value needs parsing first; fields never set stay
 * null.
 */
package com.cyralin.eastsports.datamodule.bean;

/**
 * 球员统计的一行
 */
public class StatisticsBean {

    private String rank;
    private String player;
    private String teamName;
    private String score;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
