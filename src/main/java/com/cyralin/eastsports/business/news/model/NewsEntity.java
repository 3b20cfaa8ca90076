/*
 * Serializable holder for a news request's paging state: type, start key, new key and page number,
 * all stored as strings with plain getters and setters.
 */
package com.cyralin.eastsports.business.news.model;

import java.io.Serializable;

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
