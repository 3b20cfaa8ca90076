package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;

/**
 * 回放地址 (wa5huifang) 的返回：尚无页面读取其中的字段
 */
public class PlayAddressBean implements Serializable {
}
