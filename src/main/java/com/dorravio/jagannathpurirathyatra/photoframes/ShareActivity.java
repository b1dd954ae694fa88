/*
 * Shows one image chosen in MyAlbum and lets the user send it to another app. onCreate reads the
 * position and filepath extras and decodes filePaths[position] into the ImageView. The share
 * button wraps the same file in a FileProvider content Uri for an ACTION_SEND chooser. Back goes
 * through the interstitialAd callback, whose a() reloads and then finishes, or finishes at once
 * when interstitialAd.a() is false.
 */
package com.dorravio.jagannathpurirathyatra.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import b.b.b.a.a.b_2;
import b.b.b.a.a.d;
import b.b.b.a.a.e;
import b.b.b.a.a.g;
import b.b.b.a.a.j;

import java.io.File;

public class ShareActivity extends Activity {
    public g bannerAd;
    public FrameLayout adContainer;
    public j interstitialAd;
    public ImageView fullImageView, shareButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity);
        interstitialAd = new j(ShareActivity.this);
        interstitialAd.a(getString(R.string.interstitial));

        interstitialAd = new j(ShareActivity.this);
        interstitialAd.a(getString(R.string.interstitial));
        // loadInterstitialAd reads the interstitialAd field, so it must follow the assignment
        // above.
        loadInterstitialAd();
        adContainer = findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                setupBanner(ShareActivity.this);
            }
        });
        shareButton = findViewById(R.id.share);
        Intent intent = getIntent();
        // Needs the extras that MyAlbum sets: getExtras() is null for an intent without extras,
        // and getInt gives 0 when position is absent.
        final int position = intent.getExtras().getInt("position");
        final String[] filePaths = intent.getStringArrayExtra("filepath");
        intent.getStringArrayExtra("filename");

        fullImageView = findViewById(R.id.full_image_view);
        // decodeFile returns null for a file it cannot decode, and setImageBitmap(null) leaves the
        // view empty.
        Bitmap bitmap = BitmapFactory.decodeFile(filePaths[position]);
        fullImageView.setImageBitmap(bitmap);

        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // The MIME type is set to image/jpeg whatever the file's actual format.
                share.setType("image/jpeg");
                File media = new File(filePaths[position]);
                // The authority must match the provider declared for the app. getUriForFile throws
                // IllegalArgumentException for a file outside that provider's configured paths.
                Uri uri = FileProvider.getUriForFile(ShareActivity.this, "com.dorravio.jagannathpurirathyatra.photoframes.provider", media);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // createChooser makes the system show its app picker for the share.
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }

    /**
     * Repeats the home screen's banner sizing, from the container width or the screen width before
     * layout, divided by density.
     */
    public static void setupBanner(ShareActivity activity) {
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
     * Reload the interstitial ad.
     */
    public static void reloadInterstitialAd(ShareActivity activity) {
        // Static helper so the back-press callback can reload through the given activity.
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

    @Override
    public void onBackPressed() {
        // The callback's a() reloads and then finishes. Finishing from here or from the else
        // branch returns to MyAlbum when that is the screen below.
        interstitialAd.a(new b_2() {
            @Override
            public void a() {
                reloadInterstitialAd(ShareActivity.this);
                finish();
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
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // bannerAd stays null until the posted setupBanner runs, hence the null checks.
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
