/*
 * Opens ShareActivity on one saved frame with the same three extras MyAlbum sends, and checks that
 * the picture is shown. The share button must start a chooser titled "Share Image" wrapping an
 * image/jpeg ACTION_SEND. Its stream must be a content URI from the app's FileProvider that reads
 * back the file's bytes. Back must finish the activity.
 */
package com.dorravio.jagannathpurirathyatra.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Test
    public void sharesThePictureAsAJpegStreamThenBackFinishes() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // FileProvider caches its roots for the whole run, so this test must use the same storage
        // root as MainActivityTest, or the picture would lie outside the provider's paths.
        ShadowEnvironment.setExternalStorageDirectory(MainActivityTest.STORAGE);
        // The name follows the frame_ prefix that GalleryActivity gives its saves.
        File picture = GalleryActivityTest.writeJpeg(new File(Environment.getExternalStorageDirectory(),
                app.getString(R.string.app_name) + "/frame_1.jpg"), 100, 80, 0x0000FF);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(app, ShareActivity.class)
                .putExtra("filepath", new String[]{picture.getPath()})
                .putExtra("filename", new String[]{picture.getName()})
                .putExtra("position", 0)).setup().get();
        assertNotNull(share.fullImageView.getDrawable());

        share.shareButton.performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dorravio.jagannathpurirathyatra.photoframes.provider", stream.getAuthority());
        // Reading through the content resolver shows that the URI really resolves to the file:
        // 100x80 JPEG bytes in, the same byte count out.
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertEquals(picture.length(), in.readAllBytes().length);
        }

        share.onBackPressed();
        assertTrue(share.isFinishing());
    }
}
