// Stand-in for the forked JCVideoPlayer library: only the members this app calls.
package fm.jiecao.jcvideoplayer_lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The player with its standard controls: a title bar, a bottom bar with the time, a start button,
 * a loading sign, the thumbnail and a cover. While it plays the controls hide after a while and a
 * tap on the picture brings them back.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {
    private static final int DISMISS_CONTROL_VIEW_DELAY = 2500;

    // Set in init, which runs inside the base constructor, so these fields have no initializers.
    public ImageView thumbImageView;
    protected ImageView coverImageView;
    protected ProgressBar loadingProgressBar;
    public ProgressBar bottomProgressBar;
    /**
     * The sound button; hidden unless a player shows it.
     */
    public ImageView mIvAudio;
    protected TextView titleTextView;
    protected TextView unSupportLiveView;
    private boolean topPlay;
    private boolean unSupportLive;
    private LoadImageListener loadImageListener;
    private Handler dismissHandler;
    private Runnable dismissControlViewRunnable;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * topPlay: the player is laid over the top of a page, so it shows its back button to be closed.
     */
    public JCVideoPlayerStandard(Context context, boolean topPlay) {
        super(context);
        this.topPlay = topPlay;
        changeUiToNormal();
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_layout_standard;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = (ImageView) findViewById(R.id.jc_thumb);
        coverImageView = (ImageView) findViewById(R.id.jc_cover);
        loadingProgressBar = (ProgressBar) findViewById(R.id.jc_loading);
        bottomProgressBar = (ProgressBar) findViewById(R.id.jc_bottom_progress);
        mIvAudio = (ImageView) findViewById(R.id.jc_audio);
        titleTextView = (TextView) findViewById(R.id.jc_title);
        unSupportLiveView = (TextView) findViewById(R.id.jc_unsupported_live);
        textureViewContainer.setOnClickListener(this);
        mIvAudio.setOnClickListener(this);
        dismissHandler = new Handler(Looper.getMainLooper());
        dismissControlViewRunnable = new Runnable() {
            @Override
            public void run() {
                doDismissControlView();
            }
        };
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        if (objects != null && objects.length > 0 && objects[0] != null) {
            titleTextView.setText(objects[0].toString());
        } else {
            titleTextView.setText("");
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        cancelDismissControlViewTimer();
        changeUiToNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        cancelDismissControlViewTimer();
        changeUiToPreparing();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        changeUiToPlayingShow();
        startDismissControlViewTimer();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        cancelDismissControlViewTimer();
        changeUiToPauseShow();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        cancelDismissControlViewTimer();
        changeUiToCompleteShow();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        cancelDismissControlViewTimer();
        changeUiToError();
    }

    public void changeUiToNormal() {
        setAllControlsVisible(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
    }

    public void changeUiToPreparing() {
        setAllControlsVisible(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, VISIBLE, INVISIBLE);
    }

    public void changeUiToPlayingShow() {
        setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    public void changeUiToPauseShow() {
        setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    public void changeUiToCompleteShow() {
        setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    public void changeUiToError() {
        setAllControlsVisible(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    /**
     * Shows or hides the top bar, bottom bar, start button, loading sign, thumbnail, cover and
     * bottom progress line; the back button, time views and button images follow the player's own
     * state.
     */
    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro,
                                      int thumbImg, int coverImg, int bottomPro) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(unSupportLive ? INVISIBLE : startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(thumbImg);
        coverImageView.setVisibility(coverImg);
        bottomProgressBar.setVisibility(bottomPro);
        backButton.setVisibility(topPlay || currentScreen == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : GONE);
        int timeVisibility = isLive ? INVISIBLE : VISIBLE;
        progressBar.setVisibility(timeVisibility);
        currentTimeTextView.setVisibility(timeVisibility);
        totalTimeTextView.setVisibility(timeVisibility);
        startButton.setImageResource(currentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        updateAudioImage();
    }

    /**
     * Hides the controls of a playing player, leaving the bottom progress line.
     */
    public void doDismissControlView() {
        if (currentState == CURRENT_STATE_PLAYING) {
            setAllControlsVisible(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
        }
    }

    private void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        dismissHandler.postDelayed(dismissControlViewRunnable, DISMISS_CONTROL_VIEW_DELAY);
    }

    private void cancelDismissControlViewTimer() {
        dismissHandler.removeCallbacks(dismissControlViewRunnable);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.jc_surface_container) {
            // A tap on the picture of a playing player hides or shows the controls.
            if (currentState == CURRENT_STATE_PLAYING) {
                if (bottomContainer.getVisibility() == VISIBLE) {
                    cancelDismissControlViewTimer();
                    doDismissControlView();
                } else {
                    changeUiToPlayingShow();
                    startDismissControlViewTimer();
                }
            }
        } else if (i == R.id.jc_audio) {
            setSilence(!isSilence);
        }
        super.onClick(v);
    }

    @Override
    public void setSilence(boolean silence) {
        super.setSilence(silence);
        updateAudioImage();
    }

    private void updateAudioImage() {
        mIvAudio.setImageResource(isSilence
                ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
    }

    /**
     * Shows that the live stream cannot be played here; the start button stays hidden meanwhile.
     */
    public void showUnSurportLive() {
        unSupportLive = true;
        unSupportLiveView.setVisibility(VISIBLE);
        startButton.setVisibility(INVISIBLE);
    }

    public void hideUnSurportLive() {
        unSupportLive = false;
        unSupportLiveView.setVisibility(GONE);
        if (currentState != CURRENT_STATE_PREPARING && currentState != CURRENT_STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
        }
    }

    public void setLoadImageListener(LoadImageListener loadImageListener) {
        this.loadImageListener = loadImageListener;
    }

    /**
     * The picture behind the player: the load image listener is asked to load it.
     */
    public void setBackImagUrl(String imagUrl) {
        if (loadImageListener != null) {
            loadImageListener.loadImag(imagUrl);
        }
    }

    /**
     * Asks before playing on mobile data. Agreeing plays and stops the asking; declining leaves
     * the player as it is (and leaves full screen).
     */
    @Override
    public void showWifiDialog(final int action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        WIFI_TIP_DIALOG_SHOWED = true;
                        onEvent(EVENT_WIFI_CONFIRM);
                        onEvent(action);
                        startVideo();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                            clearFullscreenLayout();
                        }
                    }
                });
        builder.create().show();
    }
}
