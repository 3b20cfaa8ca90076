// Stand-in for the forked JCVideoPlayer library: only the members this app calls.
package fm.jiecao.jcvideoplayer_lib;

/**
 * Knows which player holds the media: the first floor is the player in the page, the second floor
 * the full-screen copy laid over it while full screen is on.
 */
public class JCVideoPlayerManager {
    private static JCVideoPlayer firstFloor;
    private static JCVideoPlayer secondFloor;

    public static JCVideoPlayer getFirstFloor() {
        return firstFloor;
    }

    public static void setFirstFloor(JCVideoPlayer player) {
        firstFloor = player;
    }

    public static JCVideoPlayer getSecondFloor() {
        return secondFloor;
    }

    public static void setSecondFloor(JCVideoPlayer player) {
        secondFloor = player;
    }

    /**
     * The player that holds the media: the full-screen one when there is one.
     */
    public static JCVideoPlayer getCurrentJcvd() {
        if (secondFloor != null) {
            return secondFloor;
        }
        return firstFloor;
    }
}
