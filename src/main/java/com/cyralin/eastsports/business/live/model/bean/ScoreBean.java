/*
 * Builds a flat score record of ten String fields straight from a Gson JsonObject, with a plain
 * getter and setter for each. The constructor reads the keys one after another through
 * get(key).getAsString() and stores each value through its setter. A null object skips every read
 * and leaves all ten fields null.
 */
package com.cyralin.eastsports.business.live.model.bean;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class ScoreBean  implements Serializable {


    /**
     * All ten fields are Strings because the constructor copies each value's text form; no numeric
     * conversion is done.
     */
    private String all_score;
    private String data;
    private String fencha;
    private String home_score;
    private String home_team;
    private String saiguo;
    private String saishi;
    private String score;
    private String visit_score;
    private String visit_team;

    /**
     * Every listed key must be present. JsonObject.get returns null for a missing key, so the
     * chained getAsString throws NullPointerException and no object is returned. A JSON null value
     * comes back as JsonNull, whose getAsString throws UnsupportedOperationException. Primitive
     * values are turned into text, so a number 98 under home_score is stored as "98".
     */
    public ScoreBean(JsonObject scoreJson) {
        if (scoreJson != null) {
            String all_score = scoreJson.get("all_score").getAsString();
            this.setAll_score(all_score);
            String data = scoreJson.get("data").getAsString();
            this.setData(data);
            String fencha = scoreJson.get("fencha").getAsString();
            this.setFencha(fencha);
            String home_score = scoreJson.get("home_score").getAsString();
            this.setHome_score(home_score);
            String home_team = scoreJson.get("home_team").getAsString();
            this.setHome_team(home_team);
            String saiguo = scoreJson.get("saiguo").getAsString();
            this.setSaiguo(saiguo);
            String saishi = scoreJson.get("saishi").getAsString();
            this.setSaishi(saishi);
            String score = scoreJson.get("score").getAsString();
            this.setScore(score);
            String visit_score = scoreJson.get("visit_score").getAsString();
            this.setVisit_score(visit_score);
            String visit_team = scoreJson.get("visit_team").getAsString();
            this.setVisit_team(visit_team);
        }
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHome_team() {
        return home_team;
    }

    public void setHome_team(String home_team) {
        this.home_team = home_team;
    }

    public String getSaishi() {
        return saishi;
    }

    public void setSaishi(String saishi) {
        this.saishi = saishi;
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



    public String getVisit_score() {
        return visit_score;
    }

    public void setVisit_score(String visit_score) {
        this.visit_score = visit_score;
    }

    public String getHome_score() {
        return home_score;
    }

    public void setHome_score(String home_score) {
        this.home_score = home_score;
    }

    public String getFencha() {
        return fencha;
    }

    public void setFencha(String fencha) {
        this.fencha = fencha;
    }

    public String getAll_score() {
        return all_score;
    }

    public void setAll_score(String all_score) {
        this.all_score = all_score;
    }
}
