// Stand-in for the umeng share/auth SDK: only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * The picture of a share: an app resource or an image address.
 */
public class UMImage {
    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}
