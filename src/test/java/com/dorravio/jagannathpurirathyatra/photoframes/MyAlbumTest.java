/*
 * Checks that MyAlbum lists the JPEGs in the album folder under external storage when storage is
 * mounted. Each file is shown as a reduced thumbnail, and a tap starts ShareActivity with the
 * position and the parallel path and name arrays. When storage is unmounted, MyAlbum shows a toast
 * and an empty grid instead.
 */
package com.dorravio.jagannathpurirathyatra.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumTest {
    @Test
    public void albumListsItsFilesAsThumbnailsAndATapOpensShare() throws IOException {
        // MyAlbum reads the storage state before listing anything, so it is set first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File albumDir = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // At 800x600, ImageAdapter decodes with inSampleSize 4 (800/4=200, 800/8=100 is too
        // small), which gives the 200 wide thumbnail checked below.
        GalleryActivityTest.writeJpeg(new File(albumDir, "one.jpg"), 800, 600, 0xFF0000);
        GalleryActivityTest.writeJpeg(new File(albumDir, "two.jpg"), 800, 600, 0x00FF00);

        MyAlbum album = Robolectric.buildActivity(MyAlbum.class).setup().get();
        assertEquals(2, album.galleryGrid.getAdapter().getCount());
        ImageView thumbnail = album.galleryGrid.getAdapter().getView(0, null, album.galleryGrid)
                .findViewById(R.id.item_image);
        assertEquals(200, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

        // The listing order is not fixed, so the check below pairs filePaths[1] with filename[1]
        // rather than naming a file.
        album.galleryGrid.performItemClick(null, 1, 1);
        Intent share = shadowOf(album).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("position", -1));
        String[] filePaths = share.getStringArrayExtra("filepath");
        assertEquals(2, filePaths.length);
        assertTrue(filePaths[1].endsWith("/" + share.getStringArrayExtra("filename")[1]));
    }

    @Test
    public void albumWithoutMountedStorageSaysSoAndShowsAnEmptyGrid() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MyAlbum album = Robolectric.buildActivity(MyAlbum.class).setup().get();
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        // ImageAdapter counts a null path array as zero items.
        assertEquals(0, album.galleryGrid.getAdapter().getCount());
    }
}
