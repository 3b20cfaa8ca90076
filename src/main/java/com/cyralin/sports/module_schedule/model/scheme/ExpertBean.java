/*
 * Serializable holder of one expert's data, every field a public string such as id, name, image
 * and rate, with no behaviour.
 */
package com.cyralin.sports.module_schedule.model.scheme;

import java.io.Serializable;

public class ExpertBean implements Serializable {
    public String expertId;
    public String expertName;
    public String expertImg;
    public String platform;
    public String jin;
    public String zhong;
    public String lianhong;
    public String rate;
    public String special;
    public String htmlname;
}
