/*
 * Serializable holder of one forecast entry: recommender, title and content strings.
 */
package com.cyralin.sports.module_schedule.model.scheme;

import java.io.Serializable;

public class MediaForecastBean implements Serializable {

    public String recommendPeople;
    public String title;
    public String content;
}
