/*
 * Stand-in for the obfuscated support-library permission check that the app imports under this
 * name; it hands on to androidx.core's ContextCompat.
 */
package a.d.e;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 {
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
