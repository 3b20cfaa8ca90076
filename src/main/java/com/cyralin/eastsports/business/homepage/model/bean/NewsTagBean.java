/*
 * Holds one tag as a read-only name and code pair; it has no setters or constructor, so only
 * deserialization fills it.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import java.io.Serializable;

/**
 * 新闻的一个标签：名称和它的频道代码 (打开该标签的相关新闻)
 */
public class NewsTagBean implements Serializable {
    private String name;
    private String typecode;

    public String getName() {
        return name;
    }

    public String getTypecode() {
        return typecode;
    }
}
