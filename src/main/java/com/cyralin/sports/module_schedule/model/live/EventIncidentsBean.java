/*
 * Carries one match event's side, time, text, category, team and player as strings, and defines
 * equality over only two of them. equals and hashCode both use just time and event_code_cn. Two
 * beans with the same time and category therefore count as duplicates in a HashSet or list lookup,
 * even when side or player differ.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;

public final class EventIncidentsBean implements Serializable{
    public String side;
    public String time;
    public String info;
    public String event_code_cn; // 事件类别
    public String team_name;
    public String player_name_cn; // 球员姓名

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof EventIncidentsBean)) {
            return false;
        } else {
            EventIncidentsBean object = (EventIncidentsBean)obj;
            // Null-safe match: a null time equals only a null time, and the same holds for
            // event_code_cn.
            return (time == null ? object.time == null : time.equals(object.time))
                    && (event_code_cn == null ? object.event_code_cn == null : event_code_cn.equals(object.event_code_cn));
        }
    }

    @Override
    public int hashCode() {
        // Example: time "12" with a null category gives 31*17+1569 = 2096, then 31*2096+0 = 64976.
        final int prime = 31;
        int result = 17;
        result = prime * result + ((time == null) ? 0 : time.hashCode());
        return prime * result + ((event_code_cn == null) ? 0 : event_code_cn.hashCode());
    }
}
