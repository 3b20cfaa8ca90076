/*
 * Carries the article's image addresses to the image viewer; the setter stores the caller's list
 * itself, so later changes to that list show through.
 */
package com.cyralin.eastsports.business.news.event;

import java.util.List;

/**
 * 文章页的图片地址列表 (粘性事件)：页面脚本解析出图片后发出，图片浏览页接收。
 */
public class UpdateImageEvent {
    private List<String> imageList;

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
