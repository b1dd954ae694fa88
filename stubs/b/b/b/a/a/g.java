/*
 * Stand-in for the ad SDK (not rebuilt, no network): a banner ad view that shows a plain grey
 * strip where the banner would be.
 */
package b.b.b.a.a;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class g extends View {
    public String adUnitId;
    public e adSize;
    public d request;

    public g(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 50 dp high banner across the width it is given.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (int) (50 * getResources().getDisplayMetrics().density));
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
