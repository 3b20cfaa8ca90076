/*
 * Copies each field declared on modle's runtime class from value into modle by reflection, and
 * does nothing when either argument is null.
 */
package com.cyralin.eastsports.business.live.utils;

import java.lang.reflect.Field;

/**
 * 类名：BeanUtils
 */
public class BeanUtils {

    /**
     * 把value的值赋给modle
     * @param modle
     * @param value
     * @param <T>
     */
    public static <T> void copyValue(T modle,T value){
        if (null != modle && value!= null) {
            // getDeclaredFields covers only modle's own class, so inherited fields stay unchanged,
            // and an IllegalAccessException on one field is printed and that field is skipped.
            Field[] fields = modle.getClass().getDeclaredFields();
            for (Field field:fields) {
                field.setAccessible(true);
                try {
                    field.set(modle,field.get(value));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
