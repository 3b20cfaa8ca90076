/*
 * Serializable pair linking a matchId to a type string.
 */
package com.cyralin.sports.module_schedule.model.scheme;

import java.io.Serializable;

public class SchemeMatchTypeBean implements Serializable {

    public String matchId;
    public String type;
}
