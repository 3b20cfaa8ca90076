/*
 * A video player view built on JCVideoPlayerStandard that starts muted with its audio toggle
 * visible, pauses or resumes as its host asks, and returns to the saved playback position.
 * pauseVideo sets autoPause and saves the position, the last frame, the mute state and
 * currentState. startOrReplayVideo puts the saved position in seekToInAdvance and then resumes the
 * shared texture view or starts again. lastTimePosition is also saved on a start tap during
 * playback and reset to 0 at auto completion, so a finished video starts over. The Wi-Fi prompt
 * and the OnTopVideoListener title and visibility callbacks work as in the related TopLivePlayer.
 */
package fm.jiecao.jcvideoplayer_lib.customplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.R;

public class TopVideoPlayer extends JCVideoPlayerStandard {
    public static final String TAG = "TopLivePlayer";
    /**
     * Kept so checkWifiConnected does not open a second dialog while one is showing.
     */
    private AlertDialog wifiUnconnectedDialog;
    /**
     * Last frame taken from the shared texture view on an automatic pause or a start tap during
     * playback.
     */
    private Bitmap lastBitmap;
    /**
     * Set by onAutoCompletion and cleared by startVideo; while set, pausing and resuming are
     * skipped.
     */
    private volatile boolean isPlayOver = false;
    /**
     * Set once the Wi-Fi dialog is answered or cancelled; cleared by a start tap on the current
     * player.
     */
    private boolean CUSTOM_WIFI_TIP_DIALOG_SHOWED = false;
    private OnTopVideoListener onTopVideoListener;
    private int lastCurrentState;
    /**
     * Mute state saved at pause and restored when startOrReplayVideo must start again.
     */
    private boolean lastIsSilence = false;
    /**
     * Saved playback position fed into seekToInAdvance. For example, pausing at 42000 stores
     * 42000, and the next resume copies it to seekToInAdvance. Auto completion sets it back to 0.
     */
    private int lastTimePosition = 0;
    /**
     * Marks a pause made by pauseVideo rather than by the user; only such pauses are resumed.
     */
    private boolean autoPause = false;
    /**
     * Prevents a second resume before the next pause clears it.
     */
    private boolean isPlaying = false;
    /**
     * False until the first startOrReplayVideo call, which does the initial muted start.
     */
    private boolean hasFirstPlay = false;

    public TopVideoPlayer(Context context) {
        super(context);
    }

    public TopVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every instance starts muted with the audio toggle visible.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        mIvAudio.setVisibility(VISIBLE);
        isSilence = true;
    }

    /**
     * The audio toggle is shown whatever visibility the caller passes.
     */
    @Override
    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn, int loadingPro,
                                      int thumbImg, int coverImg, int bottomPro) {
        super.setAllControlsVisible(topCon, bottomCon, startBtn, loadingPro,
                thumbImg, coverImg, bottomPro);
        mIvAudio.setVisibility(VISIBLE);

    }

    /**
     * Returns early for a user pause without setting autoPause. A finished video only sets
     * autoPause. Otherwise the position, frame, mute state and currentState are saved and the
     * texture view is paused.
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

        // remember the position so playback can resume from it
        if (isCurrentJcvd()) {
            // The position is read before the texture view is paused, and only on the current
            // player, so other players keep their earlier value.
            lastTimePosition = getCurrentPositionWhenPlaying();
        }


        // With no texture view, nothing is paused and only isPlaying is cleared below.
        if (JCMediaManager.textureView != null && !isUserPause) {
            onEvent(3);
            lastBitmap = JCMediaManager.textureView.getBitmap(false);
            JCMediaManager.textureView.pause();
            onStatePause();
            if (isCurrentJcvd()) {
                lastIsSilence = isSilence;
                Log.e(TAG, "pause:" + isSilence);
                lastCurrentState = currentState;
            }

        }
        // Cleared on every path past the early returns so the next resume can run.
        isPlaying = false;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        switch (visibility) {
            case VISIBLE:
                break;
            case View.INVISIBLE:
                break;
            case View.GONE:
                break;
        }
    }


    @Override
    public void clearFloatScreen() {
        isStartWindowFullscreen = false;
        super.clearFloatScreen();
    }

    /**
     * Static and shared by all TopVideoPlayer instances; set on entering fullscreen and cleared in
     * clearFloatScreen.
     */
    private static volatile boolean isStartWindowFullscreen = false;

    @Override
    public void startWindowFullscreen() {
        isStartWindowFullscreen = true;
        super.startWindowFullscreen();
    }

    /**
     * Does nothing after the first call unless the listener reports the player as visible. After
     * an automatic pause at position 42000, seekToInAdvance becomes 42000. Then either the texture
     * view resumes, if it is still in a playback state for this player, or startVideo restarts
     * with the saved mute state.
     */
    public void startOrReplayVideo() {
        if (hasFirstPlay) {
            if (onTopVideoListener != null && onTopVideoListener.isTuijianVisibleToUser()) {

                /**
                 * 是否存在
                 */
                if (lastBitmap != null && JCMediaManager.textureView != null) {
                }

                // Only automatic pauses resume; a user pause stays paused.
                if (!isUserPause && autoPause) {

                    Log.e(TAG, "replayStart");

                    if (!isPlayOver && !isPlaying) {
                        Log.e(TAG, "replayReallyStart");
                        isPlayOver = false;
                        // Set before either branch, so the saved position is in place for the
                        // resume and for the fresh start.
                        seekToInAdvance = lastTimePosition;
                        onEvent(4);

                        // resume the existing playback when possible, otherwise start again
                        if (JCMediaManager.textureView != null && JCMediaManager.textureView.isInPlaybackState() && isCurrentJcvd()) {

                            // The player is registered as first floor before the texture view
                            // restarts.
                            JCVideoPlayerManager.setFirstFloor(this);
                            JCMediaManager.textureView.start();

                            onStatePlaying();

                        } else {
                            isSilence = lastIsSilence;
                            startVideo();
                            Log.e(TAG, "replay:" + isSilence);
                        }
                        isPlaying = true;
                    }

                    // Cleared even if the resume was skipped, giving one resume attempt per
                    // automatic pause.
                    autoPause = false;
                }

                // On a player that is not current, a finished video only has its completed UI
                // redrawn.
                if (isPlayOver && !isCurrentJcvd()) {
                    currentState = CURRENT_STATE_AUTO_COMPLETE;
                    changeUiToCompleteShow();
                }


                // A user-paused player shows pause UI when it is not current and keeps the host
                // title hidden.
                if (isUserPause) {
                    if (!isCurrentJcvd()) {
                        changeUiToPauseShow();
                    }

                    if (onTopVideoListener != null) {
                        onTopVideoListener.hideTitle();
                    }
                }

            }
        } else {
            // First call: mutes through setSilence, starts playback and marks the first play done.
            setSilence(true);
            startVideo();
            hasFirstPlay = true;
        }


    }

    /**
     * url must be non-null. URLs starting with "file" or "/" never prompt, and neither does a
     * player the host reports as hidden or one whose prompt was already answered.
     */
    public void checkWifiConnected() {
        if (onTopVideoListener != null && onTopVideoListener.isTuijianVisibleToUser()
                && !url.startsWith("file")
                && !url.startsWith("/")
                && !JCUtils.isWifiConnected(getContext())
                && !CUSTOM_WIFI_TIP_DIALOG_SHOWED) {

            if (wifiUnconnectedDialog == null || (!wifiUnconnectedDialog.isShowing())) {
                showWifiDialog();
            }
        }

    }

//用户取消后跳回原小屏，需重写该方法

    @Override
    public void showWifiDialog(int action) {

        // The action argument is ignored; every request shows the same dialog.
        showWifiDialog();

    }

    public void showWifiDialog() {

        // Pauses first. With no network at all only a toast appears, and the flag stays unset so a
        // later check asks again.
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
                // Resumes from the saved position, since pauseVideo above set autoPause unless the
                // user had paused.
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
        // Cancelling without a button is treated like declining.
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
     * After the base start, isPlayOver is cleared and seekToInAdvance is set to lastTimePosition,
     * which is 0 after auto completion.
     */
    @Override
    public void startVideo() {
        super.startVideo();
        isPlayOver = false;
        seekToInAdvance = lastTimePosition;
    }

    /**
     * The host title is shown when the controls are dismissed.
     */
    @Override
    public void doDismissControlView() {
        super.doDismissControlView();
        if (onTopVideoListener != null) {
            onTopVideoListener.showTitle();
        }


    }

    /**
     * The host title is hidden while preparing, playing or paused.
     */
    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (onTopVideoListener != null) {
            onTopVideoListener.hideTitle();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (onTopVideoListener != null) {
            onTopVideoListener.hideTitle();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (onTopVideoListener != null) {
            onTopVideoListener.hideTitle();
        }
    }

    /**
     * The position is reset only on the current player, so the next start of a finished video
     * begins at 0.
     */
    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (isCurrentJcvd()) {
            lastTimePosition = 0;
        }
        isPlayOver = true;
        if (onTopVideoListener != null) {
            onTopVideoListener.showTitle();
        }
    }

    /**
     * The title is shown in every case; base completion runs only when isCurrentJcvd holds.
     */
    @Override
    public void onCompletion() {
        if (onTopVideoListener != null) {
            onTopVideoListener.showTitle();
        }
        if (isCurrentJcvd()) {
            super.onCompletion();
        }
    }

    /**
     * Calls base completion directly, with no isCurrentJcvd check and no title callback.
     */
    public void stopPlay() {
        super.onCompletion();
    }


    public void setOnVideoTitleListener(OnTopVideoListener onTopVideoListener) {
        this.onTopVideoListener = onTopVideoListener;
    }

    /**
     * On the current player, a start tap during playback saves the frame and position for a later
     * restart and clears the Wi-Fi flag. Base click handling runs afterwards for every click.
     */
    @Override
    public void onClick(View v) {
        if (isCurrentJcvd()) {
            if (onTopVideoListener != null && !isPlayOver) {
                onTopVideoListener.hideTitle();
            }
            int i = v.getId();
            if (i == R.id.start) {
                if (currentState == CURRENT_STATE_PLAYING) {
                    if (JCMediaManager.textureView != null) {
                        lastBitmap = JCMediaManager.textureView.getBitmap(true);
                    }
                    lastTimePosition = getCurrentPositionWhenPlaying();
                }

                CUSTOM_WIFI_TIP_DIALOG_SHOWED = false;
            }
        }

        super.onClick(v);
    }

    /**
     * The host supplies title show and hide; isTuijianVisibleToUser decides whether resumes and
     * Wi-Fi prompts happen.
     */
    public interface OnTopVideoListener {
        void showTitle();

        void hideTitle();

        boolean isTuijianVisibleToUser();
    }
}
