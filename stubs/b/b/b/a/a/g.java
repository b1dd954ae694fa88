/*
 * Stand-in for the ad SDK (not rebuilt, no network): a banner ad view that shows nothing.
 */
package b.b.b.a.a;

import android.content.Context;
import android.view.View;

public class g extends View {
    public String adUnitId;
    public e adSize;
    public d request;

    public g(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(e adSize) {
        this.adSize = adSize;
    }

    /** Load. */
    public void a(d request) {
        this.request = request;
    }

    /** Destroy. */
    public void a() {
    }

    /** Pause. */
    public void b() {
    }

    /** Resume. */
    public void c() {
    }
}
