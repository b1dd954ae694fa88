/*
 * Stand-in for the obfuscated support-library permission request that the app imports under this
 * name; it hands on to androidx.core's ActivityCompat.
 */
package a.d.d;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class a_2 {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
