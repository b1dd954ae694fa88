/*
 * Runs GalleryActivity on a real one-colour JPEG and reads pixels back from the bitmap shown and
 * the files saved. Both must keep the photo's 100x80 size, with the frame's colour at a corner and
 * the photo's blue in the middle. Two clicks on save must leave two separate JPEGs in the album
 * folder.
 */
package com.dorravio.jagannathpurirathyatra.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes Robolectric's Bitmap and Canvas draw real pixels, which getPixel in
 * assertFramed depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {
    /** Writes a JPEG of one colour, as a camera or another app would. */
    static File writeJpeg(File file, int width, int height, int rgb) throws IOException {
        // TYPE_INT_RGB has no alpha channel, which matches what JPEG stores.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        // The parent folder may not exist yet, for example an album folder under a fresh storage
        // root, so it is created before writing.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Gold frame at the corner, the blue photo in the middle. */
    private static void assertFramed(Bitmap bitmap) {
        // The size must be unchanged, because frameImage draws on a copy of the photo instead of
        // scaling it.
        assertEquals(100, bitmap.getWidth());
        assertEquals(80, bitmap.getHeight());
        int corner = bitmap.getPixel(2, 2), middle = bitmap.getPixel(50, 40);
        // The bounds are loose because JPEG compression shifts colours. Pixel (2,2) must be
        // red-heavy with little blue (the frame), and (50,40) strongly blue with little red (the
        // 0x0000FF photo).
        assertTrue(Color.red(corner) > 150 && Color.blue(corner) < 100);
        assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 60);
    }

    @Test
    public void showsThePhotoInAFrameAndEachSaveAddsAJpegToTheAlbum() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File photo = writeJpeg(new File(app.getCacheDir(), "photo.jpg"), 100, 80, 0x0000FF);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(app, GalleryActivity.class).putExtra("imagePath", photo.getPath())).setup().get();
        assertFramed(((BitmapDrawable) gallery.framedImageView.getDrawable()).getBitmap());

        File albumDir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        // Each click makes its own createTempFile name, so two clicks give two files rather than
        // one overwritten file.
        gallery.findViewById(R.id.save).performClick();
        gallery.findViewById(R.id.save).performClick();
        File[] saved = albumDir.listFiles();
        assertEquals(2, saved.length);
        for (File file : saved) {
            assertTrue(file.getName().endsWith(".jpg"));
            assertFramed(BitmapFactory.decodeFile(file.getPath()));
        }
        // The latest toast is from the second save and starts with the album folder's path.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved to " + albumDir));
    }
}
