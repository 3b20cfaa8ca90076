/*
 * Serializable record of one past meeting between two teams, holding a date, competition name,
 * team names and two score strings as text, with no parsing or validation.
 */
package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;

/**
 * <p>比赛赛前</p>
 */
public class MatchHistoryBean implements Serializable {


    /**
     * all_score : (78-101)
     * fencha :
     * data : 2017-06-01
     * game : 个人
     * home_team : 梅林菲斯棕熊				球队2
     * saiguo : NBA季后赛总决赛				赛事
     * score : 0-1			比分0-1 对应上方主队客队
     * visit_team : 金州勇士				球队1
     */

    private String all_score;
    /**
     * fencha may be an empty string, as in the sample, and is stored as given.
     */
    private String fencha;
    /**
     * Date text such as "2017-06-01". It is kept as a string, so sorting it as text matches date
     * order only while every value uses this zero-padded form.
     */
    private String data;
    private String game;
    private String home_team;
    private String saiguo;
    private String score;
    private String visit_team;

    /**
     * Returns the full-game text, which can hold several parenthesised pairs in a row, e.g.
     * "(113-118)(加时116-123)(三加时122-124)"; nothing here splits it.
     */
    public String getAll_score() {
        return all_score;
    }

    public void setAll_score(String all_score) {
        this.all_score = all_score;
    }

    public String getFencha() {
        return fencha;
    }

    public void setFencha(String fencha) {
        this.fencha = fencha;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getHome_team() {
        return home_team;
    }

    public void setHome_team(String home_team) {
        this.home_team = home_team;
    }

    public String getSaiguo() {
        return saiguo;
    }

    public void setSaiguo(String saiguo) {
        this.saiguo = saiguo;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getVisit_team() {
        return visit_team;
    }

    public void setVisit_team(String visit_team) {
        this.visit_team = visit_team;
    }
}
