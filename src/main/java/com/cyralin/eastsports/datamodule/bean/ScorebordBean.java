/*
 * Mutable bean for one points-table row, with one getter and setter per field and no other logic.
 * Counts such as play, win, defeat and draw, and both score fields, are kept as Strings, so
 * numeric sorting or arithmetic needs parsing by the caller. Unset fields are null.
 */
package com.cyralin.eastsports.datamodule.bean;

/**
 * 积分榜的一行
 */
public class ScorebordBean {

    private String rank;
    private String url;
    private String play;
    private String teamName;
    private String win;
    private String defeat;
    private String draw;
    /**
     * Independent of score below; nothing here derives one from the other or keeps the two
     * consistent.
     */
    private String scoreDetail;
    /**
     * Separate from scoreDetail, so setting one never changes the other.
     */
    private String score;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlay() {
        return play;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getDefeat() {
        return defeat;
    }

    public void setDefeat(String defeat) {
        this.defeat = defeat;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getScoreDetail() {
        return scoreDetail;
    }

    public void setScoreDetail(String scoreDetail) {
        this.scoreDetail = scoreDetail;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
