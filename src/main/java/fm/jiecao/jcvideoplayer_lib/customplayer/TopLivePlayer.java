/*
 * A video player view built on JCVideoPlayerStandard that starts muted, hides its progress, time
 * and back controls, and pauses or resumes as its host asks. pauseVideo sets autoPause and saves
 * the last frame, the mute state and currentState. startOrReplayVideo reads autoPause,
 * isUserPause, isPlayOver and isPlaying to choose between resuming the shared texture view,
 * starting again, or only redrawing the completed or paused UI. Its first call starts a muted
 * playback and sets hasFirstPlay, so every later call is a resume attempt. For remote URLs off
 * Wi-Fi, checkWifiConnected pauses and asks once, and OnTopLiveVideoListener lets the host show or
 * hide its title and say whether the player is visible.
 */
package fm.jiecao.jcvideoplayer_lib.customplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.R;

public class TopLivePlayer extends JCVideoPlayerStandard {
    public static final String TAG = "TopLivePlayer";
    /**
     * Kept so checkWifiConnected can skip opening a second dialog while this one is showing.
     */
    private AlertDialog wifiUnconnectedDialog;
    /**
     * Frame captured from the shared texture view by pauseVideo, and by a start tap during
     * playback.
     */
    private Bitmap lastBitmap;
    /**
     * Set by onAutoCompletion and cleared by startVideo; while it is set, pauseVideo and the
     * resume branch of startOrReplayVideo do nothing.
     */
    private volatile boolean isPlayOver = false;
    /**
     * Set once the user confirms, declines or cancels the Wi-Fi dialog, so checkWifiConnected
     * stops asking; a start tap on the current player clears it again.
     */
    private boolean CUSTOM_WIFI_TIP_DIALOG_SHOWED = false;
    private OnTopLiveVideoListener onTopLiveVideoListener;
    /**
     * currentState as it was when pauseVideo last ran on the current player.
     */
    private int lastCurrentState;
    /**
     * Mute state saved by pauseVideo and restored before startOrReplayVideo has to start playback
     * again.
     */
    private boolean lastIsSilence = false;
    /**
     * True after an automatic pause, meaning pauseVideo ran while isUserPause was false;
     * startOrReplayVideo resumes only while it is set and then clears it.
     */
    private boolean autoPause = false;
    /**
     * Set after a resume and cleared by pauseVideo, so repeated startOrReplayVideo calls resume at
     * most once per pause.
     */
    private boolean isPlaying = false;
    /**
     * False until the first startOrReplayVideo call, which does the initial muted start.
     */
    private boolean hasFirstPlay = false;

    public TopLivePlayer(Context context) {
        super(context);
    }

    public TopLivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always reports false to the base class's position-change check.
     */
    @Override
    protected boolean couldChangePosition() {
        return false;
    }

    /**
     * Every instance starts muted with the audio toggle shown.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        mIvAudio.setVisibility(VISIBLE);
        isSilence = true;
    }



    /**
     * A user pause returns at once and leaves autoPause unset, so startOrReplayVideo will not
     * resume it. Finished playback only sets autoPause. Otherwise the texture view is paused, its
     * last frame kept, and the mute state and currentState saved when isCurrentJcvd holds.
     */
    public void pauseVideo() {
        Log.e(TAG, "pauseStart");
        if (isUserPause) {
            return;
        }
        autoPause = true;
        if (isPlayOver) {
            return;
        }
        Log.e(TAG, "pauseStart:notPlayOver");
        onEvent(3);

        // With no texture view, nothing is paused here and only isPlaying is cleared below.
        if (JCMediaManager.textureView != null && !isUserPause) {
            onEvent(3);
            // keep the last frame before pausing the texture view
            lastBitmap = JCMediaManager.textureView.getBitmap(false);
            JCMediaManager.textureView.pause();
            onStatePause();
            // Only the player that isCurrentJcvd reports records its mute state and currentState.
            if (isCurrentJcvd()) {
                lastIsSilence = isSilence;
                Log.e(TAG, "pause:" + isSilence);
                lastCurrentState = currentState;
            }

        }
        // Cleared on every path past the early returns, so the next startOrReplayVideo may resume.
        isPlaying = false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        switch (visibility) {
            case VISIBLE:
                break;
            case View.INVISIBLE:
                break;
            case View.GONE:
                break;
        }
    }

    /**
     * Whatever states the caller passes, the progress bars, the time labels and the back button
     * end up hidden and the audio toggle visible.
     */
    @Override
    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro,
                                      int thumbImg, int coverImg, int bottomPro) {
        super.setAllControlsVisible(topCon, bottomCon, startBtn, loadingPro,
                thumbImg, coverImg, bottomPro);
        progressBar.setVisibility(View.INVISIBLE);
        currentTimeTextView.setVisibility(View.INVISIBLE);
        totalTimeTextView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        mIvAudio.setVisibility(VISIBLE);

    }

    @Override
    public void clearFloatScreen() {
        isStartWindowFullscreen = false;
        super.clearFloatScreen();
    }

    /**
     * Static, so every TopLivePlayer shares it; startWindowFullscreen sets it and clearFloatScreen
     * clears it.
     */
    private static volatile boolean isStartWindowFullscreen = false;

    @Override
    public void startWindowFullscreen() {
        isStartWindowFullscreen = true;
        super.startWindowFullscreen();
    }

    /**
     * Nothing happens after the first call unless the listener reports the player as visible. For
     * example, after pauseVideo with no user pause (autoPause true, isPlaying false, isPlayOver
     * false), the shared texture view is resumed if it is still in a playback state for this
     * player. Otherwise startVideo runs with the saved mute state.
     */
    public void startOrReplayVideo() {
        if (hasFirstPlay) {
            if (onTopLiveVideoListener != null && onTopLiveVideoListener.isTuijianVisibleToUser()) {

                /**
                 * 是否存在
                 */
                if (lastBitmap != null && JCMediaManager.textureView != null) {
                }

                // Playback the user paused stays paused; only automatic pauses are resumed.
                if (!isUserPause && autoPause) {

                    Log.e(TAG, "replayStart");

                    if (!isPlayOver && !isPlaying) {
                        Log.e(TAG, "replayReallyStart");
                        isPlayOver = false;

                        onEvent(4);

                        // resume the existing playback when possible, otherwise start again
                        if (JCMediaManager.textureView != null && JCMediaManager.textureView.isInPlaybackState() && isCurrentJcvd()) {

                            // This player is registered with JCVideoPlayerManager as first floor
                            // before the texture view restarts.
                            JCVideoPlayerManager.setFirstFloor(this);
                            JCMediaManager.textureView.start();

                            onStatePlaying();

                        } else {
                            // The mute state from pauseVideo is restored so a fresh start keeps
                            // the user's audio choice.
                            isSilence = lastIsSilence;
                            startVideo();
                            Log.e(TAG, "replay:" + isSilence);
                        }
                        isPlaying = true;
                    }

                    // Cleared even when the guard above skipped the resume, so one automatic pause
                    // leads to at most one resume attempt.
                    autoPause = false;
                }

                // A finished video on a player that is not current only gets its completed UI
                // redrawn.
                if (isPlayOver && !isCurrentJcvd()) {
                    currentState = CURRENT_STATE_AUTO_COMPLETE;
                    changeUiToCompleteShow();
                }


                // A user-paused player keeps the host title hidden and shows pause UI when it is
                // not the current player.
                if (isUserPause) {
                    if (!isCurrentJcvd()) {
                        changeUiToPauseShow();
                    }

                    if (onTopLiveVideoListener != null) {
                        onTopLiveVideoListener.hideTitle();
                    }
                }

            }
        } else {
            // First call: starts muted whatever isSilence held before, then marks the first play
            // done.
            isSilence = true;
            startVideo();
            hasFirstPlay = true;
        }


    }

    /**
     * url must be set, since startsWith is called on it. URLs starting with "file" or "/" count as
     * local and never prompt. The prompt also needs a visible player, no Wi-Fi and no earlier
     * answer.
     */
    public void checkWifiConnected() {
        if (onTopLiveVideoListener != null && onTopLiveVideoListener.isTuijianVisibleToUser()
                && !url.startsWith("file")
                && !url.startsWith("/")
                && !JCUtils.isWifiConnected(getContext())
                && !CUSTOM_WIFI_TIP_DIALOG_SHOWED) {

            // Stops a second dialog from stacking on one that is still open.
            if (wifiUnconnectedDialog == null || (!wifiUnconnectedDialog.isShowing())) {
                showWifiDialog();
            }
        }

    }

//用户取消后跳回原小屏，需重写该方法

    @Override
    public void showWifiDialog(int action) {

        // The action argument is ignored; each base-class request opens the same dialog.
        showWifiDialog();

    }

    /**
     * Playback is paused before anything else. With no network at all only a toast appears and the
     * flag stays unset, so a later check asks again.
     */
    public void showWifiDialog() {

        pauseVideo();
        if (!JCUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), "网络发生错误，请查看网络情况", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onEvent(101);
                // This resumes because pauseVideo above set autoPause, unless the user had paused.
                startOrReplayVideo();
                CUSTOM_WIFI_TIP_DIALOG_SHOWED = true;
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining while fullscreen also leaves the fullscreen layout; playback stays
                // paused.
                if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                    dialog.dismiss();
                    clearFullscreenLayout();
                }

                CUSTOM_WIFI_TIP_DIALOG_SHOWED = true;
            }
        });
        // Cancelling the dialog without a button is handled the same way as declining.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                    dialog.dismiss();
                    clearFullscreenLayout();
                }
                CUSTOM_WIFI_TIP_DIALOG_SHOWED = true;

            }
        });
        wifiUnconnectedDialog = builder.create();
        wifiUnconnectedDialog.show();

    }


    /**
     * Clearing isPlayOver lets a new run be paused and resumed again.
     */
    @Override
    public void startVideo() {
        super.startVideo();
        isPlayOver = false;
    }

    /**
     * The host title reappears whenever the controls are dismissed.
     */
    @Override
    public void doDismissControlView() {
        super.doDismissControlView();
        if (onTopLiveVideoListener != null) {
            onTopLiveVideoListener.showTitle();
        }


    }

    /**
     * The host title is hidden while preparing, playing or paused.
     */
    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (onTopLiveVideoListener != null) {
            onTopLiveVideoListener.hideTitle();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (onTopLiveVideoListener != null) {
            onTopLiveVideoListener.hideTitle();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (onTopLiveVideoListener != null) {
            onTopLiveVideoListener.hideTitle();
        }
    }

    /**
     * After completion, pauseVideo and the resume path do nothing until startVideo runs again.
     */
    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        isPlayOver = true;
        if (onTopLiveVideoListener != null) {
            onTopLiveVideoListener.showTitle();
        }
    }

    /**
     * The host title is shown in every case, but base completion runs only for the player that
     * isCurrentJcvd reports.
     */
    @Override
    public void onCompletion() {
        if (onTopLiveVideoListener != null) {
            onTopLiveVideoListener.showTitle();
        }
        if (isCurrentJcvd()) {
            super.onCompletion();

        }
    }

    /**
     * Runs base completion directly, without the isCurrentJcvd check or the title callback.
     */
    public void stopPlay() {
        super.onCompletion();
    }


    public void setOnVideoTitleListener(OnTopLiveVideoListener onTopLiveVideoListener) {
        this.onTopLiveVideoListener = onTopLiveVideoListener;
    }

    /**
     * For the current player, the host title is hidden unless playback has finished. A start tap
     * during playback captures the frame and clears the Wi-Fi flag so the next check may ask
     * again. Base click handling runs for every click.
     */
    @Override
    public void onClick(View v) {
        if (isCurrentJcvd()) {
            if (onTopLiveVideoListener != null && !isPlayOver) {
                onTopLiveVideoListener.hideTitle();
            }
            int i = v.getId();
            if (i == R.id.start) {
                if (currentState == CURRENT_STATE_PLAYING && JCMediaManager.textureView != null) {
                    lastBitmap = JCMediaManager.textureView.getBitmap(true);
                }

                CUSTOM_WIFI_TIP_DIALOG_SHOWED = false;
            }
        }

        super.onClick(v);
    }

    /**
     * The host supplies the title show and hide actions; isTuijianVisibleToUser decides whether
     * resumes and Wi-Fi prompts happen.
     */
    public interface OnTopLiveVideoListener {
        void showTitle();

        void hideTitle();

        boolean isTuijianVisibleToUser();
    }
}
