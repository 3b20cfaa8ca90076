/*
 * Serializable wrapper pairing a keystatus string with a list of MediaForecastBean entries.
 */
package com.cyralin.sports.module_schedule.model.scheme;

import java.io.Serializable;
import java.util.List;

public class MediaForecastParser implements Serializable {

    public String keystatus;

    public List<MediaForecastBean> data;
}
