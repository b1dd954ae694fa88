/*
 * Stand-in for the ad SDK (not rebuilt, no network): an ad request and its builder.
 */
package b.b.b.a.a;

import java.util.HashSet;
import java.util.Set;

public class d {
    /** Test-device ids. */
    public final Set<String> d = new HashSet<>();

    public static class a_2 {
        /** The request being built. */
        public final d a = new d();

        public d a() {
            return a;
        }
    }
}
