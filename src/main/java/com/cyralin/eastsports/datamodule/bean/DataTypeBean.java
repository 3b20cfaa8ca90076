/*
 * Mutable bean with one getter and setter per field and no other logic; name and code start null,
 * and the selected flag starts false and changes only through setSelected.
 */
package com.cyralin.eastsports.datamodule.bean;

/**
 * 数据导航的一项(联赛)或统计的一个类别：name 显示名，code 请求用的代码
 */
public class DataTypeBean {

    private String name;
    private String code;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
