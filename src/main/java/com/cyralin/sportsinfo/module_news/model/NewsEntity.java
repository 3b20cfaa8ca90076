/*
 * Plain serializable holder for four string values, type, startkey, newkey and pgnum, each with a
 * getter and setter and no checks. Every field starts as null, and because the class is
 * Serializable the object can travel as a single Intent or Bundle extra.
 */
package com.cyralin.sportsinfo.module_news.model;

import java.io.Serializable;

/**
 * 资讯实体类
 */
public class NewsEntity implements Serializable {
    private String type;
    private String startkey;
    private String newkey;
    private String pgnum;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartkey() {
        return startkey;
    }

    public void setStartkey(String startkey) {
        this.startkey = startkey;
    }

    public String getNewkey() {
        return newkey;
    }

    public void setNewkey(String newkey) {
        this.newkey = newkey;
    }

    public String getPgnum() {
        return pgnum;
    }

    public void setPgnum(String pgnum) {
        this.pgnum = pgnum;
    }
}
