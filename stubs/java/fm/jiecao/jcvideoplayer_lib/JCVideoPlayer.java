// Stand-in for the forked JCVideoPlayer library: only the members this app calls.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A player view that goes through the states of a player: normal, preparing, playing, pause,
 * auto-complete and error. Nothing is decoded: the media is JCMediaManager's, whose preparing
 * ends on the main looper and whose clock runs while it plays; a tick on the main looper shows the
 * position and reports the play time while playing. One player holds the media at a time (see
 * JCVideoPlayerManager); starting another releases it.
 */
public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener {

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    // What onEvent reports.
    static final int EVENT_START = 0;
    static final int EVENT_PAUSE = 3;
    static final int EVENT_RESUME = 4;
    static final int EVENT_AUTO_COMPLETE = 6;
    static final int EVENT_WIFI_CONFIRM = 101;

    /**
     * A back press this soon after full screen was entered or left does not count.
     */
    private static final long FULLSCREEN_CHANGE_DELAY = 300;
    private static final int PROGRESS_TICK = 300;
    private static final int FULLSCREEN_ID = 33797;

    /**
     * When full screen was last entered or left (also stamped by callers that start a player).
     */
    public static long CLICK_QUIT_FULLSCREEN_TIME = 0;
    /**
     * Set once the user has agreed to play on mobile data; the start button then stops asking.
     */
    static boolean WIFI_TIP_DIALOG_SHOWED = false;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = SCREEN_LAYOUT_NORMAL;
    public String url;
    protected Object[] objects;
    /**
     * Position in milliseconds the media is moved to once it is prepared.
     */
    public int seekToInAdvance;
    public boolean isSilence;
    /**
     * True while the user's own click keeps the player paused.
     */
    public boolean isUserPause;
    protected boolean isLive;

    public ImageView startButton;
    public ImageView backButton;
    protected ImageView fullscreenButton;
    public SeekBar progressBar;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    protected ViewGroup textureViewContainer;
    protected ViewGroup topContainer;
    protected ViewGroup bottomContainer;

    protected OnCloseListener onCloseListener;
    private OnCompletionListener onCompletionListener;
    private OnPlayStateChangeListener onPlayStateChangeListener;
    private OnPlayLogUploadListener onPlayLogUploadListener;
    private ClickPosition clickPosition;
    private OnReleaseVideoCallback onReleaseVideoCallback;
    private OnPlayTimeListener onPlayTimeListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long playingSince;
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            currentTimeTextView.setText(JCUtils.stringForTime(getCurrentPositionWhenPlaying()));
            if (onPlayTimeListener != null) {
                onPlayTimeListener.onPlayTimeCount(SystemClock.uptimeMillis() - playingSince);
            }
            handler.postDelayed(this, PROGRESS_TICK);
        }
    };

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
        onStateNormal();
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        onStateNormal();
    }

    public abstract int getLayoutId();

    /**
     * Asks before playing on mobile data; action is the event the start click was about to report.
     */
    public abstract void showWifiDialog(int action);

    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        startButton = (ImageView) findViewById(R.id.start);
        backButton = (ImageView) findViewById(R.id.back);
        fullscreenButton = (ImageView) findViewById(R.id.jc_fullscreen);
        progressBar = (SeekBar) findViewById(R.id.jc_progress);
        currentTimeTextView = (TextView) findViewById(R.id.jc_current);
        // totalTimeTextView is never written here, while the library's player shows the media's
        // duration in it.
        totalTimeTextView = (TextView) findViewById(R.id.jc_total);
        textureViewContainer = (ViewGroup) findViewById(R.id.jc_surface_container);
        topContainer = (ViewGroup) findViewById(R.id.jc_layout_top);
        bottomContainer = (ViewGroup) findViewById(R.id.jc_layout_bottom);
        // No length is known without a decoder, so there is nothing to seek to.
        progressBar.setEnabled(false);

        // Only clicks are wired here: there are no touch gestures on the surface and no seek bar
        // dragging, both of which the library's player handles.
        startButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
    }

    /**
     * Sets the video to play; a player that holds the media lets it go first. The video it has
     * already (a list row bound again) is kept as it is, playing or not.
     */
    public void setUp(String url, int screen, Object... objects) {
        if (!TextUtils.isEmpty(this.url) && this.url.equals(url)) {
            return;
        }
        if (isCurrentJcvd()) {
            releaseAllVideos();
        }
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        isUserPause = false;
        onStateNormal();
    }

    /**
     * Takes the media from the player that holds it and prepares this player's URL.
     */
    public void startVideo() {
        JCVideoPlayer previous = JCVideoPlayerManager.getCurrentJcvd();
        if (previous != this) {
            releaseAllVideos();
        }
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            JCVideoPlayerManager.setSecondFloor(this);
        } else {
            JCVideoPlayerManager.setFirstFloor(this);
        }
        isUserPause = false;
        // Unlike the library's startVideo, no audio focus is requested here and the screen is not
        // kept on.
        JCMediaManager.prepare(this);
        onStatePreparing();
        if (onPlayStateChangeListener != null) {
            onPlayStateChangeListener.onFocused();
        }
        // Told last, so a player that takes the media back from here finds this one set up.
        if (previous != null && previous != this && previous.onPlayStateChangeListener != null) {
            previous.onPlayStateChangeListener.unFocused();
        }
    }

    void onPrepared() {
        JCTextureView view = JCMediaManager.textureView;
        if (seekToInAdvance > 0 && couldChangePosition()) {
            view.seekTo(seekToInAdvance);
        }
        seekToInAdvance = 0;
        // A player paused while preparing stays paused, with the media ready to start.
        if (currentState == CURRENT_STATE_PREPARING) {
            view.start();
            onStatePlaying();
        }
    }

    void onError() {
        onStateError();
    }

    /**
     * The media reached its end: it stops there and the listeners are told.
     */
    public void onAutoCompletion() {
        if (isCurrentJcvd() && JCMediaManager.textureView != null) {
            JCMediaManager.textureView.pause();
        }
        onEvent(EVENT_AUTO_COMPLETE);
        onStateAutoComplete();
        if (onPlayStateChangeListener != null) {
            onPlayStateChangeListener.onAutoComplete();
        }
        if (onCompletionListener != null) {
            onCompletionListener.onComplete();
        }
    }

    /**
     * Puts the player back to normal; when it holds the media, the media is released.
     */
    public void onCompletion() {
        boolean wasActive = currentState != CURRENT_STATE_NORMAL;
        if (isCurrentJcvd()) {
            JCMediaManager.release();
        }
        if (JCVideoPlayerManager.getSecondFloor() == this) {
            JCVideoPlayerManager.setSecondFloor(null);
        }
        if (JCVideoPlayerManager.getFirstFloor() == this) {
            JCVideoPlayerManager.setFirstFloor(null);
        }
        onStateNormal();
        if (wasActive && onReleaseVideoCallback != null) {
            onReleaseVideoCallback.releaseComplete();
        }
    }

    public void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
        stopProgressTimer();
        currentTimeTextView.setText(JCUtils.stringForTime(0));
    }

    public void onStatePreparing() {
        currentState = CURRENT_STATE_PREPARING;
        stopProgressTimer();
    }

    public void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
        startProgressTimer();
    }

    public void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
        stopProgressTimer();
    }

    public void onStateAutoComplete() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        stopProgressTimer();
    }

    public void onStateError() {
        currentState = CURRENT_STATE_ERROR;
        stopProgressTimer();
    }

    private void setState(int state) {
        switch (state) {
            case CURRENT_STATE_PREPARING:
                onStatePreparing();
                break;
            case CURRENT_STATE_PLAYING:
                onStatePlaying();
                break;
            case CURRENT_STATE_PAUSE:
                onStatePause();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                onStateAutoComplete();
                break;
            case CURRENT_STATE_ERROR:
                onStateError();
                break;
            default:
                onStateNormal();
                break;
        }
    }

    /**
     * The play time counts from each entry into playing and is reported on every tick.
     */
    private void startProgressTimer() {
        playingSince = SystemClock.uptimeMillis();
        handler.removeCallbacks(progressTick);
        progressTick.run();
    }

    private void stopProgressTimer() {
        handler.removeCallbacks(progressTick);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.start) {
            if (clickPosition != null) {
                clickPosition.click();
            }
            if (currentState == CURRENT_STATE_PLAYING && isCurrentJcvd()) {
                onEvent(EVENT_PAUSE);
                JCMediaManager.textureView.pause();
                onStatePause();
                isUserPause = true;
            } else if (currentState == CURRENT_STATE_PAUSE && isCurrentJcvd()) {
                onEvent(EVENT_RESUME);
                JCMediaManager.textureView.start();
                onStatePlaying();
                isUserPause = false;
            } else if (currentState != CURRENT_STATE_PREPARING || !isCurrentJcvd()) {
                // An empty or null URL is not refused here and ends in the error state once
                // preparing runs; the library's player shows a no-URL message instead and does not
                // start.
                if (isRemote(url) && !JCUtils.isWifiConnected(getContext())
                        && !WIFI_TIP_DIALOG_SHOWED) {
                    showWifiDialog(EVENT_START);
                    return;
                }
                onEvent(EVENT_START);
                startVideo();
            }
        } else if (i == R.id.back) {
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                backPress();
            } else {
                // Out of full screen the back button closes the player.
                if (isCurrentJcvd()) {
                    releaseAllVideos();
                }
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(this);
                }
            }
        } else if (i == R.id.jc_fullscreen) {
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                backPress();
            } else if (isCurrentJcvd()) {
                startWindowFullscreen();
            }
        }
    }

    private static boolean isRemote(String url) {
        return url != null && !url.startsWith("file") && !url.startsWith("/");
    }

    /**
     * Lays a copy of this player over the whole activity content and moves the media and its
     * state into it; the copy becomes the second floor.
     */
    public void startWindowFullscreen() {
        ViewGroup vp = contentView();
        View old = vp.findViewById(FULLSCREEN_ID);
        if (old != null) {
            vp.removeView(old);
        }
        try {
            // Only the view is laid over the content here; the library's full screen also hides
            // the action bar and turns the activity to landscape, and leaving full screen restores
            // them.
            JCVideoPlayer player = getClass().getConstructor(Context.class).newInstance(getContext());
            player.setId(FULLSCREEN_ID);
            vp.addView(player, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            player.setUp(url, SCREEN_WINDOW_FULLSCREEN, objects);
            player.isLive = isLive;
            player.onCloseListener = onCloseListener;
            player.onCompletionListener = onCompletionListener;
            player.onPlayStateChangeListener = onPlayStateChangeListener;
            player.onPlayLogUploadListener = onPlayLogUploadListener;
            player.clickPosition = clickPosition;
            player.onReleaseVideoCallback = onReleaseVideoCallback;
            player.onPlayTimeListener = onPlayTimeListener;
            JCVideoPlayerManager.setSecondFloor(player);
            handOverTo(player);
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves full screen: the player in the page gets the media and its state back.
     */
    public void clearFloatScreen() {
        JCVideoPlayer first = JCVideoPlayerManager.getFirstFloor();
        JCVideoPlayerManager.setSecondFloor(null);
        if (first != null && first != this) {
            handOverTo(first);
        }
        clearFullscreenLayout();
    }

    /**
     * Takes the full-screen player out of the activity content.
     */
    public void clearFullscreenLayout() {
        ViewGroup vp = contentView();
        View fullscreen = vp.findViewById(FULLSCREEN_ID);
        if (fullscreen != null) {
            vp.removeView(fullscreen);
            if (JCVideoPlayerManager.getSecondFloor() == fullscreen) {
                JCVideoPlayerManager.setSecondFloor(null);
            }
        }
        CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
    }

    private ViewGroup contentView() {
        return (ViewGroup) JCUtils.scanForActivity(getContext()).findViewById(Window.ID_ANDROID_CONTENT);
    }

    private void handOverTo(JCVideoPlayer target) {
        int state = currentState;
        JCTextureView view = JCMediaManager.textureView;
        if (view != null && view.getParent() == textureViewContainer) {
            textureViewContainer.removeView(view);
            target.textureViewContainer.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        target.isSilence = isSilence;
        target.isUserPause = isUserPause;
        target.setState(state);
        setState(CURRENT_STATE_NORMAL);
    }

    public boolean isCurrentJcvd() {
        return JCVideoPlayerManager.getCurrentJcvd() == this;
    }

    /**
     * The media's position in milliseconds while this player plays it or holds it paused, else 0.
     */
    public int getCurrentPositionWhenPlaying() {
        if ((currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)
                && isCurrentJcvd() && JCMediaManager.textureView != null) {
            return JCMediaManager.textureView.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Whether the media may be moved to another position (seekToInAdvance); not for a live stream.
     */
    protected boolean couldChangePosition() {
        return !isLive;
    }

    /**
     * Reports an action of the player (3 pause, 4 resume, 101 play on mobile data agreed, ...) to
     * the play log listener, with the position and the time it happened.
     */
    public void onEvent(int type) {
        if (onPlayLogUploadListener != null) {
            onPlayLogUploadListener.onPlayLogUpload(url, "",
                    String.valueOf(getCurrentPositionWhenPlaying()),
                    String.valueOf(System.currentTimeMillis()), String.valueOf(type));
        }
    }

    public void setSilence(boolean silence) {
        isSilence = silence;
    }

    /**
     * A live stream shows no position and cannot be moved to one.
     */
    public void setLive(boolean live) {
        isLive = live;
    }

    /**
     * The home page's live player: live while it shows the live stream, not while it shows the
     * programmes that replace it.
     */
    public void setMainPageLive(boolean mainPageLive) {
        setLive(mainPageLive);
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnPlayStateChangeListener(OnPlayStateChangeListener onPlayStateChangeListener) {
        this.onPlayStateChangeListener = onPlayStateChangeListener;
    }

    public void setOnPlayLogUploadListener(OnPlayLogUploadListener onPlayLogUploadListener) {
        this.onPlayLogUploadListener = onPlayLogUploadListener;
    }

    public void setClickPosition(ClickPosition clickPosition) {
        this.clickPosition = clickPosition;
    }

    public void setReleaseVideoListener(OnReleaseVideoCallback onReleaseVideoCallback) {
        this.onReleaseVideoCallback = onReleaseVideoCallback;
    }

    public void setOnPlayTimeListener(OnPlayTimeListener onPlayTimeListener) {
        this.onPlayTimeListener = onPlayTimeListener;
    }

    /**
     * Leaves full screen when it is on. Returns whether the press was used for that.
     */
    public static boolean backPress() {
        if (System.currentTimeMillis() - CLICK_QUIT_FULLSCREEN_TIME < FULLSCREEN_CHANGE_DELAY) {
            return false;
        }
        JCVideoPlayer second = JCVideoPlayerManager.getSecondFloor();
        if (second != null) {
            second.clearFloatScreen();
            return true;
        }
        return false;
    }

    /**
     * Stops whatever plays: the full-screen player is taken away and every player goes back to
     * normal.
     */
    public static void releaseAllVideos() {
        // No delay check here; the library's releaseAllVideos does nothing within the same short
        // delay after full screen was entered or left.
        JCVideoPlayer second = JCVideoPlayerManager.getSecondFloor();
        if (second != null) {
            second.onCompletion();
            second.clearFullscreenLayout();
        }
        JCVideoPlayer first = JCVideoPlayerManager.getFirstFloor();
        if (first != null) {
            first.onCompletion();
        }
        JCVideoPlayerManager.setSecondFloor(null);
        JCVideoPlayerManager.setFirstFloor(null);
        JCMediaManager.release();
    }

    /**
     * Pauses the player that plays, if one does.
     */
    public static void pause() {
        JCVideoPlayer current = JCVideoPlayerManager.getCurrentJcvd();
        if (current != null && current.currentState == CURRENT_STATE_PLAYING
                && JCMediaManager.textureView != null) {
            JCMediaManager.textureView.pause();
            current.onStatePause();
        }
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnShareListener {
        void onShare();
    }

    public interface OnCompletionListener {
        void onComplete();
    }

    public interface OnPlayStateChangeListener {
        /**
         * This player took the media.
         */
        void onFocused();

        /**
         * Another player took the media from this one.
         */
        void unFocused();

        void onAutoComplete();
    }

    public interface OnPlayLogUploadListener {
        void onPlayLogUpload(String url, String duration, String playTime, String eventTime,
                             String type);
    }

    /**
     * Told when the start button is clicked.
     */
    public interface ClickPosition {
        void click();
    }

    /**
     * Told when a player that was in use goes back to normal.
     */
    public interface OnReleaseVideoCallback {
        void releaseComplete();
    }

    public interface OnPlayTimeListener {
        /**
         * Milliseconds played since playing last began (0 at that moment).
         */
        void onPlayTimeCount(long continuePlayingTime);
    }

    public interface LoadImageListener {
        void loadImag(String imagUrl);
    }
}
