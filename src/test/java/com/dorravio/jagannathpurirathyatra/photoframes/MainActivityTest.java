/*
 * Drives MainActivity's home screen through Robolectric: it clicks buttons, answers permission
 * requests by calling onRequestPermissionsResult directly, and feeds results back through the
 * shadow. After each step it checks which intent was started next. Request code 1 belongs to the
 * gallery pick, 2 to the camera and 3 to the album, for both permissions and activity results.
 * Back opens a dialog of other apps whose store links try a market: URI first and fall back to the
 * web. setUp moves external storage to one shared folder before every test.
 */
package com.dorravio.jagannathpurirathyatra.photoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import b.b.b.a.a.g;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * FileProvider caches its roots for the whole run, so the tests that hand out its URIs share
     * one external storage root.
     */
    static final Path STORAGE = Paths.get("target", "storage").toAbsolutePath();

    private MainActivity main;

    @Before
    public void setUp() {
        // As on a device, the public Pictures folder lies under the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE);
        // setup() takes the activity through create, start and resume. idle() then runs tasks
        // those steps posted to the main looper before any test looks at the views.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the permission request, then grants it as the user would. */
    private void grantRequestedPermissions(int requestCode, String[] permissions) {
        // This is the last requestPermissions call the activity made. Checking its code and array
        // ties each button to its request code.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
        // Granting in the shadow makes later permission checks pass, which is why a second click
        // acts at once.
        shadowOf(main.getApplication()).grantPermissions(permissions);
        // Robolectric never answers a permission request itself, so the callback is made by hand
        // with a granted result.
        main.onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void homeScreenShowsButtonsPrivacyLinkAndBanner() {
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window.
        assertTrue(main.cameraButton.isShown() && main.galleryButton.isShown() && main.albumButton.isShown());
        assertTrue(main.privacyText.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals("Read our 'Privacy Policy'", main.privacyText.getText().toString());
        URLSpan[] links = ((Spanned) main.privacyText.getText())
                .getSpans(0, main.privacyText.length(), URLSpan.class);
        // URLSpan.onClick starts an ACTION_VIEW intent for its URL, which the shadow records.
        links[0].onClick(main.privacyText);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://privacy-policy.example/", opened.getDataString());
        // The banner view is expected as the container's first child.
        assertTrue(main.adContainer.getChildAt(0) instanceof g);
    }

    @Test
    public void cameraAsksForPermissionsThenCapturesIntoTheFileThatOpensInTheFrameScreen() {
        main.cameraButton.performClick();
        // The camera path uses code 2 and asks for both the camera and storage permissions
        // together.
        grantRequestedPermissions(2, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});

        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(2, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content URI from the app's own FileProvider, so the camera app writes
        // the file through the provider rather than through a file: URI.
        assertEquals("com.dorravio.jagannathpurirathyatra.photoframes.provider", output.getAuthority());
        File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                main.getString(R.string.app_name) + "/image.tmp");
        // The capture target is always Pictures/<app_name>/image.tmp, so each capture replaces the
        // last one.
        assertTrue(output.getPath().endsWith(main.getString(R.string.app_name) + "/image.tmp"));

        // The result carries no data. MainActivity has to pass on its own capture file's path,
        // which is checked below.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent frame = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), frame.getComponent().getClassName());
        assertEquals(imageFile.getAbsolutePath(), frame.getStringExtra("imagePath"));
    }

    @Test
    public void galleryPickResolvesTheChosenImageToItsPathForTheFrameScreen() {
        main.galleryButton.performClick();
        grantRequestedPermissions(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick is made from the media store's external images.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(1, pick.requestCode);
        main.galleryButton.performClick(); // with the permission held, it picks at once
        assertEquals(1, shadowOf(main).getNextStartedActivityForResult().requestCode);

        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
        image.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        // The inserted row gives the pick a real media-store URI that MainActivity can query for
        // its file path.
        Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent frame = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), frame.getComponent().getClassName());
        // The media store names the file DCIM/picked<suffix>.jpg under the storage root.
        String imagePath = frame.getStringExtra("imagePath");
        // The generated suffix is not known in advance, so only the prefix and the extension are
        // checked; the path is the failure message.
        assertTrue(imagePath, imagePath.startsWith(Environment.getExternalStorageDirectory() + "/DCIM/picked")
                && imagePath.endsWith(".jpg"));
    }

    @Test
    public void albumButtonAsksForStorageThenOpensMyAlbum() {
        main.albumButton.performClick();
        // The album button uses code 3 with the storage permission alone.
        grantRequestedPermissions(3, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        assertEquals(MyAlbum.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.albumButton.performClick(); // with the permission held, it opens at once
        assertEquals(MyAlbum.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedOrCancelledPermissionsCancelledResultsAndPicksWithoutAPathStartNothing() {
        for (int requestCode = 1; requestCode <= 3; requestCode++) {
            // Each request code is tried with a denial and with an empty result array; Android
            // gives an empty array when the request was interrupted. Both must toast and start
            // nothing.
            for (int[] grantResults : new int[][]{{PackageManager.PERMISSION_DENIED}, {}}) {
                // Resetting means the toast checked next can only come from this call.
                ShadowToast.reset();
                main.onRequestPermissionsResult(requestCode,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, grantResults);
                assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(main).getNextStartedActivity());
            }
        }
        // Cancelled results start nothing, including a camera result with null data.
        main.onActivityResult(1, Activity.RESULT_CANCELED, new Intent());
        main.onActivityResult(2, Activity.RESULT_CANCELED, null); // backed out of the camera
        assertNull(shadowOf(main).getNextStartedActivity());

        // A file manager's FileProvider has no path column; a removed image has no row.
        Uri noPathColumn = FileProvider.getUriForFile(main,
                "com.dorravio.jagannathpurirathyatra.photoframes.provider", main.getImageFile());
        // Id 9999 names no row in the media store, so the lookup finds nothing.
        Uri noRow = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 9999);
        for (Uri picked : new Uri[]{noPathColumn, noRow}) {
            main.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void backShowsTheOurAppsDialogWhoseButtonsWork() {
        // Back opens the dialog instead of leaving the screen.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.grid);
        assertEquals(9, grid.getAdapter().getCount());
        for (int i = 0; i < 9; i++) {
            // A null convertView makes the adapter inflate a fresh cell for each position.
            TextView title = grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_title);
            assertEquals(main.appTitles[i], title.getText().toString());
        }
        // Position 2 is the third app in the grid. A tap opens its market: listing.
        grid.performItemClick(null, 2, 2);
        assertEquals("market://details?id=com.dorravio.radhekrishnaphotoframes",
                shadowOf(main).getNextStartedActivity().getDataString());

        // Rate-me opens this app's own listing and also dismisses the dialog.
        dialog.findViewById(R.id.rateme).performClick();
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog. Exit below closes it and finishes the activity.
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exitBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void storeListingFallsBackToTheWebWhenNoStoreOpens() {
        String web = "https://play.google.com/store/apps/details?id=com.dorravio.shivaphotoframes";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, startActivity throws ActivityNotFoundException for an intent
        // that nothing registered resolves. Only the web URL has a handler, so the market: attempt
        // fails and openStoreListing must start the web address instead.
        shadowOf(main.getApplication()).checkActivities(true);

        main.openStoreListing("com.dorravio.shivaphotoframes");
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }
}
