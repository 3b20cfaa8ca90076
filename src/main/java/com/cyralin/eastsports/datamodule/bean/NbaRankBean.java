/*
 * Mutable bean for one NBA standings row, with one getter and setter per field and no other logic.
 * Every column, including rank, win, defeat, winChance and shengCha, is held as a String, so a
 * caller that sorts or compares these values numerically must parse them first. Any field that was
 * never set stays null.
 */
package com.cyralin.eastsports.datamodule.bean;

/**
 * NBA排名的一行
 */
public class NbaRankBean {

    private String rank;
    /**
     * A plain String; nothing here checks that it holds a well-formed address.
     */
    private String url;
    private String teamName;
    private String win;
    private String defeat;
    private String winChance;
    private String shengCha;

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

    public String getWinChance() {
        return winChance;
    }

    public void setWinChance(String winChance) {
        this.winChance = winChance;
    }

    public String getShengCha() {
        return shengCha;
    }

    public void setShengCha(String shengCha) {
        this.shengCha = shengCha;
    }
}
