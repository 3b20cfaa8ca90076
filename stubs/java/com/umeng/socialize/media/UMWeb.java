// Stand-in for the umeng share/auth SDK: only the members this app calls.
package com.umeng.socialize.media;

/**
 * A web page to share: its link, title, description and thumbnail.
 */
public class UMWeb {
    private final String url;
    private final String title;
    private final String description;
    private final UMImage thumb;

    public UMWeb(String url, String title, String description, UMImage thumb) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumb = thumb;
    }

    public String toUrl() {
        return url;
    }
}
