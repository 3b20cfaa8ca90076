/*
 * Measures and empties the directory Glide returns from getPhotoCacheDir. The size is found by
 * walking the tree recursively and summing file lengths. Clearing deletes everything beneath that
 * directory but keeps the directory itself, then drops Glide's in-memory images.
 */
package com.cyralin.eastsports.business.me.view;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * 设置页所说的缓存：Glide 的图片磁盘缓存 (应用缓存目录/image_manager_disk_cache)。
 * 大小为其中文件字节数之和，显示为 B/KB/MB/GB；清除时删掉其中的文件，并清空内存里的图片
 */
public class CacheManager {

    public static String getCacheSize(Context context) {
        return formatSize(sizeOf(Glide.getPhotoCacheDir(context)));
    }

    /**
     * 在主线程调用 (清内存缓存须在主线程)
     */
    public static void clearCache(Context context) {
        deleteContents(Glide.getPhotoCacheDir(context));
        Glide.get(context).clearMemory();
    }

    private static long sizeOf(File file) {
        // A missing directory counts as 0, so an unused cache shows 0B.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first because File.delete removes only empty directories.
            deleteContents(child);
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            // Locale.US keeps the dot as the decimal mark. For example, 1536 bytes gives 1.5KB and
            // 5242880 gives 5.0MB.
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        } else if (bytes < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024));
        }
        return String.format(Locale.US, "%.1fGB", bytes / (1024f * 1024 * 1024));
    }
}
