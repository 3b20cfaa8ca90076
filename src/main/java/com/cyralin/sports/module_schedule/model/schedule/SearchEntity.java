/*
 * Search query fields as Strings, with preset page size "15", iscalendar "0" and a fixed
 * tplv001id; the other unset fields start null.
 */
package com.cyralin.sports.module_schedule.model.schedule;

import java.io.Serializable;

public class SearchEntity implements Serializable{

    public String pgsize = "15";
    public String pgnum;
    public String date;
    public String saishi_id;
    public String ishc;
    public String isimp = "";
    public String tplv001id = "900004";
    public String iscalendar = "0";
    public String type;
}
