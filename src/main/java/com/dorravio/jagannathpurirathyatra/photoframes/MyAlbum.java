/*
 * Shows every entry of an app_name folder at the root of external storage in a grid. A tap opens
 * ShareActivity with the full path and name arrays and the tapped position. onCreate fills
 * filePaths and fileNames once, so entries added later show only after the activity is created
 * again. The same arrays back both ImageAdapter and the click extras, which keeps grid positions
 * and array indexes aligned. The banner is sized after layout and paired with the lifecycle
 * overrides, as on the home screen.
 */
package com.dorravio.jagannathpurirathyatra.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import b.b.b.a.a.d;
import b.b.b.a.a.e;
import b.b.b.a.a.g;
import b.b.b.a.a.j;

import com.photoframes.ui.adapter.ImageAdapter;

import java.io.File;

public class MyAlbum extends Activity {
    public g bannerAd;
    public FrameLayout adContainer;
    public j interstitialAd;
    /**
     * Filled from one listFiles call, so index i of both arrays describes the same entry, and that
     * index is also its grid position.
     */
    public String[] filePaths, fileNames;
    public GridView galleryGrid;
    public File albumDir;
    public File[] files;
    public ImageAdapter imageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery1);
        adContainer = findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                setupBanner(MyAlbum.this);
            }
        });

        // Create an ad.
        interstitialAd = new j(MyAlbum.this);
        interstitialAd.a(getString(R.string.interstitial));

        interstitialAd = new j(MyAlbum.this);
        interstitialAd.a(getString(R.string.interstitial));
        d.a_2 adRequestBuilder = new d.a_2();

        // Add a test device
        adRequestBuilder.a.d.add("91F1835C2BBD04BBAC160485F93BA3F7");

        // Build the request
        d adRequest = adRequestBuilder.a();
        interstitialAd.a(adRequest);

        // Only the MEDIA_MOUNTED state builds albumDir; any other state shows the toast and leaves
        // albumDir null.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        } else {

            try {

                // The path is the external storage root, then a separator, then app_name. mkdir
                // creates only that last level.
                albumDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                        getResources().getString(R.string.app_name));
                if (!albumDir.exists()) {
                    if (!albumDir.mkdir()) {
                        Log.e("ContentValues", "Directory creation failed.");
                    }
                }
            } catch (Exception ex) {
                Log.w("creating file error", ex.toString());
            }
        }
        // If albumDir is unset or not a directory, filePaths and fileNames stay null when they are
        // handed to ImageAdapter, which then shows no items.
        if (albumDir != null && albumDir.isDirectory()) {
            // Grid order follows listFiles, which gives no fixed order.
            files = albumDir.listFiles();
            // listFiles gives null when the directory cannot be read.
            if (files == null) {
                // An empty array leaves both name arrays at length zero rather than null.
                files = new File[0];
            }
            filePaths = new String[files.length];
            fileNames = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                filePaths[i] = files[i].getAbsolutePath();
                fileNames[i] = files[i].getName();
            }
        }
        galleryGrid = findViewById(R.id.gallery1);
        imageAdapter = new ImageAdapter(this, filePaths, fileNames);
        galleryGrid.setAdapter(imageAdapter);
        galleryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent,
                                    View v, int position, long id) {
                Intent i = new Intent(MyAlbum.this, ShareActivity.class);
                // The whole arrays are sent, not just the tapped file, so ShareActivity picks its
                // entry by position.
                i.putExtra("filepath", filePaths);
                i.putExtra("filename", fileNames);
                i.putExtra("position", position);
                startActivity(i);
            }
        });
    }

    /**
     * Uses the same sizing as the home screen: the container width in pixels, or the screen width
     * before layout, divided by density. For example, 720 pixels at density 2.0 gives 360.
     */
    public static void setupBanner(MyAlbum activity) {
        activity.bannerAd = new g(activity);
        activity.bannerAd.setAdUnitId(activity.getString(R.string.banner));
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.bannerAd);

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float density = metrics.density;
        float adWidthPixels = activity.adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = metrics.widthPixels;
        }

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
     * Back closes this screen at once, with no interstitial step.
     */
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        // bannerAd is null until the posted setupBanner runs, hence the checks in all three
        // lifecycle methods.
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
        super.onResume();
        if (bannerAd != null) {
            bannerAd.c();
        }
    }
}
