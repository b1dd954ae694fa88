/*
 * Stand-in for the ad SDK (not rebuilt, no network): the interstitial ad listener.
 */
package b.b.b.a.a;

public abstract class b_2 {
    /** The ad was closed. */
    public abstract void a();

    public abstract void d();

    /** The ad failed to load, with an error code. */
    public abstract void a(int errorCode);
}
