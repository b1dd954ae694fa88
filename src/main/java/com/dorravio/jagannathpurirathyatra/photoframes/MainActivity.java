/*
 * Home screen of the photo-frame app, offering three entry points: camera, gallery pick and saved
 * album. Each opens GalleryActivity or MyAlbum once the needed permission is granted. Request
 * codes tie the steps together: 1 is the gallery pick, 2 the camera and 3 the album. The same
 * numbers let onRequestPermissionsResult resume the action after a grant, and let onActivityResult
 * handle the returned image. The camera writes to the path from getImageFile, and onActivityResult
 * calls getImageFile again to read it back, so both calls must give the same path. Back presses
 * and gallery results pass through a callback on the interstitialAd field before going on, and the
 * bannerAd field is paired with the pause, resume and destroy overrides.
 */
package com.dorravio.jagannathpurirathyatra.photoframes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import b.b.b.a.a.b_2;
import b.b.b.a.a.d;
import b.b.b.a.a.e;
import b.b.b.a.a.g;
import b.b.b.a.a.j;

import com.photoframes.ui.adapter.AppGridAdapter;

import java.io.File;

public class MainActivity extends Activity {


    /**
     * Holds this activity as a Context for the permission checks in the click listeners and in
     * launchCamera.
     */
    public final Context context = this;

    public g bannerAd;
    public FrameLayout adContainer;
    public j interstitialAd;

    public TextView privacyText;
    public ImageView cameraButton,
            albumButton, galleryButton;

    // Custom List
    public String[] appTitles = {"Ayyappan Photo Frames", "Lord Balaji Photo Frames", "Radha Krishna Photo Frames",
            "Shiva Photo Frames", "Shirdi Sai Baba Photo Frames", "Hanuman Jayanti Photo Frames",
            "Lord Ganesh Photo Frames", "Durga Maa Photo Frames", "Lakshmi Photo Frames"};
    /**
     * appTitles, appIcons and appPackageNames are parallel arrays indexed by grid position, so
     * entry i of each describes the same listing. All three must keep the same length and order,
     * nine entries here, because showAppsDialog builds the grid from the first two and opens the
     * store page from the third.
     */
    public int[] appIcons = {R.drawable.icon1, R.drawable.icon2, R.drawable.icon3, R.drawable.icon4, R.drawable.icon5, R.drawable.icon6, R.drawable.icon7, R.drawable.icon8, R.drawable.icon9};
    /** Package names*/
    public String[] appPackageNames = {"com.dorravio.ayyappanphotoframes", "com.balaji.venkateshwara.photoframes",
            "com.dorravio.radhekrishnaphotoframes", "com.dorravio.shivaphotoframes", "com.dorravio.shirdisaibabaphotoframes",
            "com.dorravio.hanumanjayanti.photoframes", "com.dorravio.hd.lordganeshphotoframes", "com.dorravio.durgamaa.photoframes",
            "com.dorravio.godesslakshmi.photoframes"};

    /**
     * The banner is set up from a posted Runnable so it runs only after adContainer has a measured
     * width. The interstitial request goes out straight away in this method.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adContainer = findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                setupBanner(MainActivity.this);
            }
        });

        // Create an ad.
        interstitialAd = new j(MainActivity.this);
        interstitialAd.a(getString(R.string.interstitial));

        interstitialAd = new j(MainActivity.this);
        interstitialAd.a(getString(R.string.interstitial));
        // loadInterstitialAd reads the interstitialAd field, so it must run after the field is
        // assigned above.
        loadInterstitialAd();


        getApplicationContext().getPackageName();
        getSharedPreferences("prefs", Context.MODE_PRIVATE);
        this.privacyText = findViewById(R.id.sampleText);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        // Html.fromHtml turns the anchor into a clickable span; the LinkMovementMethod set above
        // is what lets a tap on that span open the link.
        privacyText.setText(Html.fromHtml("Read our <a href='https://privacy-policy.example/'>'Privacy Policy'</a>"));
        // The link span gets its own color here, separate from the view's normal text color.
        privacyText.setLinkTextColor(Color.parseColor("#FFFFFF"));

        cameraButton = findViewById(R.id.camera);
        albumButton = findViewById(R.id.album);
        galleryButton = findViewById(R.id.gallery);

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(MainActivity.this);
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gallery picking is gated on WRITE_EXTERNAL_STORAGE. Request code 1 is shared
                // with case 1 of onRequestPermissionsResult, which opens the same picker after a
                // grant, and with onActivityResult, which reads the picked image.
                String requestPermission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

                // Check for the external storage permission
                if (ContextCompat.checkSelfPermission(MainActivity.this.context, requestPermission)
                        != PackageManager.PERMISSION_GRANTED) {

                    // If you do not have permission, request it
                    ActivityCompat.requestPermissions(
                            MainActivity.this,
                            new String[]{requestPermission},
                            1);
                } else {
                    // Open the image picker if the permission exists
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The pick comes back in onActivityResult with requestCode 1 and the content
                    // Uri of the chosen image in the result data.
                    startActivityForResult(intent, 1);
                }

            }
        });
        albumButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Request code 3 resumes in case 3 of onRequestPermissionsResult, which starts
                // MyAlbum the same way as the else branch here.
                String requestPermission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

                // Check for the external storage permission
                if (ContextCompat.checkSelfPermission(MainActivity.this.context, requestPermission)
                        != PackageManager.PERMISSION_GRANTED) {

                    // If you do not have permission, request it
                    ActivityCompat.requestPermissions(
                            MainActivity.this,
                            new String[]{requestPermission},
                            3);
                } else {
                    // Open the album if the permission exists
                    Intent i = new Intent(MainActivity.this, MyAlbum.class);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Creates a fresh bannerAd object, puts it in adContainer in place of any earlier child, sizes
     * it to the container width and sends a request. Calling removeAllViews first keeps a repeated
     * call from stacking two banners in the container.
     */
    public static void setupBanner(MainActivity activity) {
        activity.bannerAd = new g(activity);
        activity.bannerAd.setAdUnitId(activity.getString(R.string.banner));
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.bannerAd);

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float density = metrics.density;
        // getWidth is 0 until the container has been laid out, which is what the check below
        // catches.
        float adWidthPixels = activity.adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = metrics.widthPixels;
        }

        // Converts pixels to density-independent units. For example, a 1080-pixel container at
        // density 2.625 gives 1080 / 2.625 = 411.4, which the int cast truncates to 411.
        int adWidth = (int) (adWidthPixels / density);
        e adSize = e.a(
                activity, adWidth);
        activity.bannerAd.setAdSize(adSize);
        d.a_2 adRequestBuilder = new d.a_2();

        // Add a test device
        adRequestBuilder.a.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequestBuilder.a.d.add("91F1835C2BBD04BBAC160485F93BA3F7");

        // Build the request
        d adRequest = adRequestBuilder.a();
        activity.bannerAd.a(adRequest);
    }

    /**
     * Reload the interstitial ad.
     */
    public static void reloadInterstitialAd(MainActivity activity) {
        // Static helper so the anonymous callbacks can reload through the activity instance they
        // are given.
        activity.loadInterstitialAd();
    }

    /**
     * Load the interstitial ad.
     */
    public final void loadInterstitialAd() {
        // Create interstitial ad request builder.
        d.a_2 adRequestBuilder = new d.a_2();

        // Add a test device
        adRequestBuilder.a.d.add("91F1835C2BBD04BBAC160485F93BA3F7");

        // Build the request
        d adRequest = adRequestBuilder.a();

        // Load the interstitial ad.
        interstitialAd.a(adRequest);
    }

    /**
     * The camera button's entry point; it only forwards to launchCamera on the given instance.
     */
    public static void openCamera(MainActivity mainActivity) {
        mainActivity.launchCamera();

    }

    /**
     * When CAMERA is missing, asks for CAMERA and WRITE_EXTERNAL_STORAGE together under request
     * code 2. Only CAMERA is checked here, and case 2 of onRequestPermissionsResult looks only at
     * grantResults[0], the CAMERA entry, before calling back into this method. Otherwise it wraps
     * the getImageFile path in a FileProvider content Uri as EXTRA_OUTPUT, so the camera writes
     * the photo there. getUriForFile throws IllegalArgumentException if the file lies outside the
     * paths configured for that authority.
     */
    public final void launchCamera() {

        // Check for the camera permission
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // If you do not have permission, request it
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.CAMERA,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
        } else {
            // Launch the camera if the permission exists
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Get the content URI for the image file
            Uri fileUri = FileProvider.getUriForFile(this, "com.dorravio.jagannathpurirathyatra.photoframes.provider", getImageFile());

            // Add the URI so the camera can store the image
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

            // Launch the camera to take the picture
            startActivityForResult(takePictureIntent, 2);
        }
    }

    /**
     * Open the Google Play store listing, given a app's package name.
     *
     * @param appPackageName the package name of the app we want to open
     */
    public void openStoreListing(String appPackageName) {
        // The market: scheme is tried first. If no app handles it, startActivity throws
        // ActivityNotFoundException, which is caught here as Exception, and the https listing
        // opens in a browser instead.
        try {
            String url = "market://details?id=" + appPackageName;
            Intent viewStoreListingIntent = new Intent(Intent.ACTION_VIEW);
            viewStoreListingIntent.setData(Uri.parse(url));
            startActivity(viewStoreListingIntent);
        } catch (Exception e) {
            // Store failed to open; we fallback to the web browser
            String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
            Intent viewStoreListingIntent = new Intent(Intent.ACTION_VIEW);
            viewStoreListingIntent.setData(Uri.parse(url));
            startActivity(viewStoreListingIntent);
        }
    }

    /**
     * Reached from onBackPressed. Builds a title-less dialog whose grid comes from appTitles and
     * appIcons. Tapping a grid item opens that app's listing; Exit dismisses the dialog and
     * finishes the activity; Cancel only dismisses; Rate opens this app's own listing.
     */
    public void showAppsDialog() {
        // custom dialog
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_up);
        final GridView grid = dialog.findViewById(R.id.grid);
        final AppGridAdapter adapter = new AppGridAdapter(this, appTitles, appIcons);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes appPackageNames directly, which relies on the adapter showing
                // items in the same order as appTitles and appIcons.
                openStoreListing(appPackageNames[position]);
            }
        });
        grid.setAdapter(adapter);
        Button exitButton = dialog.findViewById(R.id.exitBtn);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish keeps the dialog from outliving the activity's window.
                dialog.dismiss();
                finish();
            }
        });

        Button cancelButton = dialog.findViewById(R.id.cancelBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button rateButton = dialog.findViewById(R.id.rateme);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPackageName is this app's own package, so Rate opens its own listing.
                openStoreListing(getPackageName());
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Gives the same path on every call: a file named image.tmp in an app_name folder under the
     * public Pictures directory, so each new photo overwrites the last one. launchCamera hands
     * this path to the camera, and the code-2 branch of onActivityResult reads it back.
     */
    public final File getImageFile() {
        File imagePath =
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        getResources().getString(R.string.app_name));
        // Create the storage directory if it does not exist
        if (!imagePath.exists() && !imagePath.mkdirs()) {
            // Reached only when the folder was missing and mkdirs failed. exists() is tested first
            // because mkdirs also returns false for a folder already present. The path is still
            // returned after this log.
            Log.e("ActivityHome", "Album directory not created");
        }
        return new File(imagePath, "image.tmp");
    }

    /**
     * For code 1, the picker's Uri is resolved to a file path through the DATA column. Code 2 has
     * no data to read, because the camera wrote straight to getImageFile. Both branches end at
     * GalleryActivity with an imagePath extra. Any other code or result, such as a cancelled pick,
     * does nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (resultData != null) {
                // The callback's a() repeats the path lookup of the else branch below after
                // reloading the interstitial. It can use resultData because that parameter is
                // never reassigned and so is effectively final.
                interstitialAd.a(new b_2() {
                    @Override
                    public void a() {
                        reloadInterstitialAd(MainActivity.this);
                        Uri returnUri = resultData.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        if (returnUri != null) {
                            Cursor cursor = getContentResolver().query(returnUri, filePathColumn, null, null, null);
                            if (cursor != null) {
                                boolean hasRow = cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                // moveToFirst is false for an empty cursor, and getColumnIndex
                                // returns -1 when the provider has no DATA column. Either case
                                // gives a null path, and nothing is opened.
                                String filePath = hasRow && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                                // The cursor is closed before any activity starts, on both the
                                // found and not-found paths.
                                cursor.close();
                                if (filePath != null) {
                                    startActivity(new Intent(MainActivity.this, GalleryActivity.class).putExtra("imagePath", filePath));
                                }
                            }
                        }
                    }

                    @Override
                    public void d() {
                    }

                    @Override
                    public void a(int i) {
                    }
                });
                // If interstitialAd.a() returns true, b() is called and the lookup waits for the
                // callback above; otherwise the same lookup runs at once here.
                if (interstitialAd != null && interstitialAd.a()) {
                    interstitialAd.b();
                } else {
                    Uri returnUri = resultData.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    if (returnUri != null) {
                        Cursor cursor = getContentResolver().query(returnUri, filePathColumn, null, null, null);
                        if (cursor != null) {
                            boolean hasRow = cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String filePath = hasRow && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                            cursor.close();
                            if (filePath != null) {
                                startActivity(new Intent(MainActivity.this, GalleryActivity.class).putExtra("imagePath", filePath));
                            }
                        }
                    }
                }
            }
        }

        // The image is taken from the path that launchCamera passed as EXTRA_OUTPUT; resultData is
        // not read in this branch.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            File imageFile = getImageFile();
            final Intent i = new Intent(MainActivity.this, GalleryActivity.class);
            // Goes to standard output, which Android sends to logcat.
            System.out.println("DIRECT PATH " + imageFile.getAbsolutePath());

            i.putExtra("imagePath", imageFile.getAbsolutePath());
            startActivity(i);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Each case reruns the action that asked for the permission: 1 the picker, 2 launchCamera
        // and 3 MyAlbum. The length check makes an empty result count as a denial.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // launchCamera checks CAMERA again itself, so after a grant it goes straight to the
            // capture intent.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 3: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(MainActivity.this, MyAlbum.class);
                    startActivity(i);
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Back never leaves this screen directly, and super.onBackPressed is not called. The apps
     * dialog appears either from the callback after b() or at once when interstitialAd.a() is
     * false, and leaving happens through the dialog's Exit button.
     */
    @Override
    public void onBackPressed() {

        interstitialAd.a(new b_2() {
            @Override
            public void a() {
                reloadInterstitialAd(MainActivity.this);
                showAppsDialog();
            }

            @Override
            public void d() {
            }

            @Override
            public void a(int i) {
            }
        });
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.b();
        } else {
            showAppsDialog();
        }


    }

    @Override
    public void onDestroy() {
        // bannerAd stays null until the posted setupBanner runs, so each lifecycle method checks
        // it first.
        if (bannerAd != null) {
            bannerAd.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // super.onResume runs before bannerAd.c(), the reverse of onPause, where bannerAd.b() runs
        // before super.onPause.
        super.onResume();
        if (bannerAd != null) {
            bannerAd.c();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    /**
     * No state of its own is saved or restored; the fields are rebuilt in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }
}
