/*
 * Groups callback interfaces shared across the app; TimestampCallback ends a timestamp request
 * with parameters or failure.
 */
package com.cyralin.eastsports;

import java.util.Map;

/**
 * 公用回调接口
 */
public class InterfaceUtil {

    /**
     * 获取服务端时间戳的回调：成功时给出带 ts 和 code 的请求参数
     */
    public interface TimestampCallback {

        void timestamp(Map<String, String> params);

        void failure();
    }
}
