/*
 * Runs the app start under Robolectric and prints each activity shown. It takes the launch intent,
 * builds and sets up the activity it names, then advances the main looper by 5 s so the splash's
 * delayed start fires. It then builds the activity from the intent the splash recorded. Each shown
 * activity's view tree is walked depth first and its non-empty texts are printed.
 */
package com.dorravio.jagannathpurirathyatra.photoframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, standing in for the device: launches the manifest's launcher
 * activity, lets the splash's 5 s pass and prints the activity then on screen with its texts.
 * Run by the README's start command; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is found by name from the launch intent, so the start follows the manifest's
        // launcher entry. asSubclass throws ClassCastException if that class is not an Activity.
        Activity splash = show(Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get());
        // idleFor runs every main-looper task due within the next 5 s. Robolectric only records
        // the startActivity call and does not create the next activity, so it is built by hand
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Reading the next started activity removes that intent from the shadow's queue.
        Intent next = shadowOf(splash).getNextStartedActivity();
        show(Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
    }

    private static Activity show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " on screen");
        printTexts(activity.getWindow().getDecorView());
        return activity;
    }

    private static void printTexts(View view) {
        // Buttons are TextView subclasses, so their labels are printed too; blank texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
