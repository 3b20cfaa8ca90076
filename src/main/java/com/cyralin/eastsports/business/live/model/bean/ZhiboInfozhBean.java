/*
 * Holds a title and url, three String flag fields and a list of ZhiboliusBean entries, each its
 * own url and title pair. The class has only getters and setters.
 */
package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;
import java.util.List;

public class ZhiboInfozhBean  implements Serializable {

    /**
     * haszhiboliu, iszhiboliu and hascopyright are Strings rather than booleans, so callers must
     * compare their text. Nothing here limits which values they hold.
     */
    private String haszhiboliu;
    private String title;
    private String iszhiboliu;
    private String url;
    private String hascopyright;
    /**
     * The setter stores the given list reference without copying it, and the field stays null if
     * it is never set.
     */
    private List<ZhiboliusBean> zhibolius;

    public String getHaszhiboliu() {
        return haszhiboliu;
    }

    public void setHaszhiboliu(String haszhiboliu) {
        this.haszhiboliu = haszhiboliu;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIszhiboliu() {
        return iszhiboliu;
    }

    public void setIszhiboliu(String iszhiboliu) {
        this.iszhiboliu = iszhiboliu;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHascopyright() {
        return hascopyright;
    }

    public void setHascopyright(String hascopyright) {
        this.hascopyright = hascopyright;
    }

    public List<ZhiboliusBean> getZhibolius() {
        return zhibolius;
    }

    public void setZhibolius(List<ZhiboliusBean> zhibolius) {
        this.zhibolius = zhibolius;
    }

    /**
     * Static nested, so entries can be created without an outer ZhiboInfozhBean and carry no
     * reference to one. Its url and title are separate from the outer object's fields of the same
     * names.
     */
    public static class ZhiboliusBean implements Serializable {

        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
