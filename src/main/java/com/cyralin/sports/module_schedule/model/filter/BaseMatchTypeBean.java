/*
 * Common parent of the filter items; each subclass inherits the public itemType int.
 */
package com.cyralin.sports.module_schedule.model.filter;

import java.io.Serializable;

/**
 * desc   : 筛选 基类
 */
public class BaseMatchTypeBean implements Serializable {
    public int itemType;

}
