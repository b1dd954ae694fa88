package com.dorravio.jagannathpurirathyatra.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import b.b.b.a.a.b_2;
import b.b.b.a.a.d;
import b.b.b.a.a.j;

/**
 * Launch screen that waits a fixed delay, then moves on to MainActivity either directly or from
 * the interstitial listener's a() callback.
 */
public class SplashScreen extends Activity {

    /**
     * Interstitial ad
     */
    public j interstitialAd;

    /**
     * Holds the delayed move to MainActivity, which is dropped when the screen is destroyed.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splashscreen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Create an ad.
        interstitialAd = new j(SplashScreen.this);
        interstitialAd.a(getString(R.string.interstitial));

        interstitialAd = new j(SplashScreen.this);
        interstitialAd.a(getString(R.string.interstitial));
        // loadInterstitialAd reads the interstitialAd field, so it must follow the assignment
        // above.
        loadInterstitialAd();
        // The delay is in seconds and is multiplied into milliseconds below: 5 × 1000 = 5000 ms.
        int secondsDelayed = 5;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener is attached inside the delayed Runnable, just before the check that
                // decides between b() and moving on directly.
                interstitialAd.a(new b_2() {
                    @Override
                    public void a() {
                        reloadInterstitialAd(SplashScreen.this);
                        Intent i = new Intent(SplashScreen.this, MainActivity.class);
                        startActivity(i);

                        // finish() removes the splash screen, so Back from MainActivity does not
                        // return to it.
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
                    Intent i = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(i);

                    finish();
                }
            }
        }, secondsDelayed * 1000);
    }

    @Override
    protected void onDestroy() {
        // Leaving with Back before the delay ends must not still open MainActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reload the interstitial ad.
     */
    public static void reloadInterstitialAd(SplashScreen activity) {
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
}
