/*
 * Stand-in for the ad SDK (not rebuilt, no network): a banner ad size.
 */
package b.b.b.a.a;

import android.content.Context;

public class e {
    public final int widthDp;

    private e(int widthDp) {
        this.widthDp = widthDp;
    }

    /** An adaptive banner size for the given width in dp. */
    public static e a(Context context, int widthDp) {
        return new e(widthDp);
    }
}
