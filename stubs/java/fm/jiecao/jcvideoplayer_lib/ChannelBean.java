// Stand-in for the forked JCVideoPlayer library: only the members this app calls.
package fm.jiecao.jcvideoplayer_lib;

/**
 * One line (channel) of a live stream: its title and the URL to play.
 */
public class ChannelBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
