// Stand-in for the forked JCVideoPlayer library: only the members this app calls.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;

/**
 * The surface the media would be drawn on. Nothing is decoded here: the view keeps the play clock
 * of the media, which runs while the media is started and stands still while it is paused.
 */
public class JCTextureView extends View {
    boolean prepared;
    private boolean started;
    private long positionBase;
    private long startedAt;

    public JCTextureView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void start() {
        if (prepared && !started) {
            started = true;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        if (started) {
            positionBase += SystemClock.uptimeMillis() - startedAt;
            started = false;
        }
    }

    /**
     * True once the media is prepared and until it is released, playing or paused.
     */
    public boolean isInPlaybackState() {
        return prepared;
    }

    int getCurrentPosition() {
        if (started) {
            // The clock here has no length and runs without end; a real player stops at the
            // media's duration.
            return (int) (positionBase + SystemClock.uptimeMillis() - startedAt);
        }
        return (int) positionBase;
    }

    void seekTo(int position) {
        positionBase = position;
        if (started) {
            startedAt = SystemClock.uptimeMillis();
        }
    }

    void release() {
        pause();
        prepared = false;
    }

    /**
     * The picture the surface shows now, at the view's size, with an alpha channel or not; null
     * before the view has a size.
     */
    public Bitmap getBitmap(boolean hasAlpha) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        // Captures only the black background, never a video frame as a real TextureView does.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                hasAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
