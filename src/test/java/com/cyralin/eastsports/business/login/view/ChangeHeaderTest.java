/*
 * Runs the whole head picture change from the personal centre. The gallery pick is answered with a
 * red 300x200 PNG written to the cache directory. The uCrop activity is then built from the crop
 * intent the centre started, and its result is handed back. The test waits until LoginManager
 * holds a new head picture URL. It then checks that the crop is square, that the uploaded bytes
 * equal the cropped file, and that the round head view shows red. Native graphics mode gives
 * bitmaps real pixels, which compress, decode and getPixel depend on.
 */
package com.cyralin.eastsports.business.login.view;

import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static com.cyralin.eastsports.business.login.AccountTestSupport.newPhone;
import static com.cyralin.eastsports.business.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.widget.ImageView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.login.AccountTestSupport;
import com.cyralin.eastsports.manager.LoginManager;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeHeaderTest {

    @After
    public void signOut() {
        AccountTestSupport.signOut();
    }

    @Test
    public void galleryPictureIsCroppedSquareUploadedAndShown() throws Exception {
        // Set up inside the test because the class has no Before hook; the After hook still signs
        // out.
        AccountTestSupport.useStandIn();
        signIn(newPhone());
        // Kept so the final wait can tell when the head picture URL has changed.
        String oldHead = LoginManager.getInstance().getHeadpic();
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();

        center.findViewById(R.id.layout_changeHeader).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_fromPhotos).performClick();
        ShadowActivity.IntentForResult toGallery = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, toGallery.intent.getAction());
        File photo = new File(center.getCacheDir(), "gallery.png");
        // Not square on purpose: a 200x200 result shows that the crop took the square of the
        // shorter side.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the picked file's URI to the centre under the request code of the
        // gallery intent, as if the gallery had answered.
        shadowOf(center).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult toCrop = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, toCrop.requestCode);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, toCrop.intent).setup().get();
        ImageView cropView = cropper.findViewById(com.yalantis.ucrop.R.id.image_view_crop);
        // The crop menu is clicked only after the image has loaded into the crop view, so there is
        // something to crop.
        idleMainLooperUntil(() -> cropView.getDrawable() != null);
        shadowOf(cropper).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        idleMainLooperUntil(cropper::isFinishing);
        // The cropper's own result code and intent are passed on unchanged, so the centre handles
        // exactly what uCrop returned.
        shadowOf(center).receiveResult(toCrop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idleMainLooperUntil(() -> !oldHead.equals(LoginManager.getInstance().getHeadpic()));

        // The test expects the centre's crop output at this fixed name in its cache directory.
        File cropped = new File(center.getCacheDir(), "CropImage.jpeg");
        Bitmap square = BitmapFactory.decodeFile(cropped.getPath());
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        String head = LoginManager.getInstance().getHeadpic();
        assertTrue(head.startsWith(System.getProperty("api.server")));
        // Downloads the uploaded picture and compares it byte for byte with the cropped file, so
        // any re-encoding or partial upload fails here.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), new URL(head).openStream().readAllBytes());
        ImageView headView = center.findViewById(R.id.iv_head);
        // Red is waited for, not just the drawable type, because an earlier head picture may
        // already be shown as a RoundedBitmapDrawable.
        idleMainLooperUntil(() -> headView.getDrawable() instanceof RoundedBitmapDrawable
                && Color.red(((RoundedBitmapDrawable) headView.getDrawable()).getBitmap().getPixel(50, 50)) > 200);
        Bitmap shown = ((RoundedBitmapDrawable) headView.getDrawable()).getBitmap();
        // Thresholds rather than exact values allow for colour shifts from JPEG compression. Pixel
        // (50, 50) lies inside a bitmap at least 51 pixels wide.
        assertTrue(Color.red(shown.getPixel(50, 50)) > 200 && Color.blue(shown.getPixel(50, 50)) < 50);
    }
}
