/*
 * A JCVideoPlayerStandard that can be placed at the top of an activity's content view and started
 * at once. Each startTop overload removes any player already carrying id 33799 and makes a new one
 * through its Context constructor. It adds the new player 220dp tall across the full width, sets
 * it up and clicks its start button. The second overload also checks that there is an activity,
 * places the player below the status bar and attaches a close listener. The back button stays
 * visible, and a back tap that backPress does not handle calls the close listener.
 */
package fm.jiecao.jcvideoplayer_lib.customplayer;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.R;

import java.lang.reflect.Constructor;

public class TopStandardVideoPlayer extends JCVideoPlayerStandard {

    public TopStandardVideoPlayer(Context context) {
        super(context);
    }

    public TopStandardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopStandardVideoPlayer(Context context, boolean topPlay) {
        super(context, topPlay);
    }

    /**
     * scanForActivity must find an activity here, because this lookup runs before the try block
     * and is not caught.
     */
    public static void startTop(Context context, String url, Object... objects) {
        ViewGroup vp = (ViewGroup) (JCUtils.scanForActivity(context)).findViewById(Window.ID_ANDROID_CONTENT);

        // Id 33799 marks the top player, so a second call replaces the first player rather than
        // adding another.
        final View oldJcVideoPlayer = vp.findViewById(33799);
        if (oldJcVideoPlayer != null) {
            vp.removeView(oldJcVideoPlayer);
        }
        try {
            // The player is made through its public Context constructor; any reflection failure
            // ends in the catch blocks below.
            Constructor<TopStandardVideoPlayer> constructor =
                    TopStandardVideoPlayer.class.getConstructor(Context.class);
            final TopStandardVideoPlayer jcVideoPlayer = constructor.newInstance(context);
            jcVideoPlayer.setId(33799);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, JCUtils.dip2px(context, 220));
            lp.gravity = Gravity.TOP;

            vp.addView(jcVideoPlayer, lp);
            jcVideoPlayer.setUp(url, SCREEN_LAYOUT_NORMAL, objects);
            // The shared CLICK_QUIT_FULLSCREEN_TIME is stamped with the current time before the
            // simulated tap.
            JCVideoPlayer.CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            // Playback starts as if the user tapped start, so it goes through this class's
            // onClick.
            jcVideoPlayer.startButton.performClick();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns quietly when no activity can be found, and skips removing an old player when the
     * content view is null.
     */
    public static void startTop(Context context, String url,
                                OnCloseListener onCloseListener, Object... objects) {

        if (JCUtils.scanForActivity(context) == null) {
            return;
        }
        ViewGroup vp = (ViewGroup) (JCUtils.scanForActivity(context)).findViewById(Window.ID_ANDROID_CONTENT);

        // remove a previously added player so it is not added twice
        if (vp != null) {
            final View oldJcVideoPlayer = vp.findViewById(33799);
            if (oldJcVideoPlayer != null) {
                vp.removeView(oldJcVideoPlayer);
            }
        }


        try {
            Constructor<TopStandardVideoPlayer> constructor =
                    TopStandardVideoPlayer.class.getConstructor(Context.class);
            final TopStandardVideoPlayer jcVideoPlayer = constructor.newInstance(context);
            jcVideoPlayer.setId(33799);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, JCUtils.dip2px(context, 220));
            lp.gravity = Gravity.TOP;

            // place the player below the status bar
            Resources resources = context.getResources();
            // getIdentifier returns 0 when the dimension does not exist, and then no top margin is
            // added.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int height = resources.getDimensionPixelSize(resourceId);
                lp.topMargin = height;
            }
            vp.addView(jcVideoPlayer, lp);
            // The listener is attached before setUp and the simulated tap, so it is set for the
            // first click.
            if (onCloseListener != null) {
                jcVideoPlayer.setOnCloseListener(onCloseListener);
            }
            jcVideoPlayer.setUp(url, SCREEN_LAYOUT_NORMAL, objects);
            JCVideoPlayer.CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            jcVideoPlayer.startButton.performClick();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The back button is shown whatever visibility the caller passes.
     */
    @Override
    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro,
                                      int thumbImg, int coverImg, int bottomPro) {
        super.setAllControlsVisible(topCon, bottomCon, startBtn, loadingPro,
                thumbImg, coverImg, bottomPro);
        backButton.setVisibility(VISIBLE);

    }

    /**
     * For a back tap, the close listener runs only when the first backPress returns false.
     * backPress is then called again whatever the first result, and base click handling runs for
     * every click.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back) {
            if (!backPress()) {
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            }
            backPress();
        }
        super.onClick(v);
    }
}
