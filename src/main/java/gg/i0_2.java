/*
 * Forwards b to k0_2.b and returns the Set that it gives.
 */
package gg;

import java.util.Set;

public final class i0_2 extends l0_2 {
    public static Set b() {
        return k0_2.b();
    }
}
