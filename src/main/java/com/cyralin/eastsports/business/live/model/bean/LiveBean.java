package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;

/**
 * wa5 直播节目列表 (wa5lives) 的返回：直播 tab 读取它的字段，随直播 tab 一起补上
 */
public class LiveBean implements Serializable {
}
