// Stand-in for the forked JCVideoPlayer library: only the members this app calls.
package fm.jiecao.jcvideoplayer_lib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

/**
 * Holds the one media of the app, shown by textureView in the player that plays it. Preparing
 * ends on the main looper: the player that holds the media then is told it is prepared, or of an
 * error when there is no URL to play.
 */
public class JCMediaManager {
    public static JCTextureView textureView;

    /**
     * Drops the media there was and prepares the player's URL in a new surface inside it.
     */
    static void prepare(JCVideoPlayer player) {
        release();
        final JCTextureView view = new JCTextureView(player.getContext());
        textureView = view;
        player.textureViewContainer.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final boolean playable = !TextUtils.isEmpty(player.url);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // released or replaced in the meantime
                if (textureView != view) {
                    return;
                }
                JCVideoPlayer current = JCVideoPlayerManager.getCurrentJcvd();
                if (current == null) {
                    return;
                }
                // Any non-empty URL counts as prepared here, with nothing loaded; the library's
                // player opens the stream and reports an error when it cannot play it.
                if (playable) {
                    view.prepared = true;
                    current.onPrepared();
                } else {
                    current.onError();
                }
            }
        });
    }

    /**
     * Stops the media and takes its surface out of the player.
     */
    static void release() {
        if (textureView == null) {
            return;
        }
        textureView.release();
        ViewGroup parent = (ViewGroup) textureView.getParent();
        if (parent != null) {
            parent.removeView(textureView);
        }
        textureView = null;
    }
}
