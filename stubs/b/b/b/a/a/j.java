/*
 * Stand-in for the ad SDK (not rebuilt, no network): an interstitial ad. A load counts as loaded;
 * showing it shows nothing, clears loaded and reports the ad closed through the listener's a().
 */
package b.b.b.a.a;

import android.content.Context;

/**
 * Keeps one loaded flag: a(d) sets it, a() returns it, and b() clears it before calling the
 * listener, if one was set.
 */
public class j {
    public String adUnitId;
    public b_2 listener;
    public boolean loaded;

    public j(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Load. */
    public void a(d request) {
        loaded = true;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Show. */
    public void b() {
        loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}
