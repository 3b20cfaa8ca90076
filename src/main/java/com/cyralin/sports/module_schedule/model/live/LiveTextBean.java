/*
 * One live text entry; every field is a String, including scores and elapsed time.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;

public final class LiveTextBean  implements Serializable{
    public String live_id,live_sid,user_chn,user_icon,pid_text,visit_score,home_score
            ,elapsed,live_time,live_text,event_icon,event_type;
}
