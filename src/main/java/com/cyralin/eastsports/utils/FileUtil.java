/*
 * Stores and loads single objects with Java serialization under a named folder in the app's cache
 * directory. Both methods catch and print every exception rather than throw it, so a failed save
 * leaves no signal, and a failed load looks the same as a missing file.
 */
package com.cyralin.eastsports.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象缓存：用 Java 序列化把对象存到 应用缓存目录/dirName/fileName
 */
public class FileUtil {

    /**
     * 保存对象 (须实现 Serializable)，覆盖原有文件；写入失败只打印异常
     */
    public static void saveObjectToCache(Context context, String dirName, String fileName, Object obj) {
        File dir = new File(context.getCacheDir(), dirName);
        if (!dir.exists()) {
            // The return value of mkdirs is ignored. If the folder cannot be created, opening the
            // file below throws, and that is caught.
            dir.mkdirs();
        }
        ObjectOutputStream oos = null;
        try {
            // FileOutputStream truncates any existing file. A write that fails partway can leave a
            // partial file, which a later load reads back as null.
            oos = new ObjectOutputStream(new FileOutputStream(new File(dir, fileName)));
            oos.writeObject(obj);
            oos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    // Closed in finally so the file handle is released even when writeObject
                    // throws.
                    oos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 读取缓存的对象；文件不存在或读不出来时返回 null
     */
    public static Object getObjectFromCache(Context context, String dirName, String fileName) {
        File file = new File(new File(context.getCacheDir(), dirName), fileName);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            // The caller must cast the result. If the stored class is missing or has changed
            // incompatibly, deserialization throws, the exception is caught, and the call returns
            // null.
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
