/*
 * Static pass-through methods: each forwards its arguments unchanged to the same-named method of
 * e0_2 or f0_2 and returns that result, adding no logic of its own.
 */
package gg;

import java.util.Map;

public final class c0_2 extends h0_2 {
    public static int a(int value) {
        return e0_2.a(value);
    }

    public static Map b(kotlin.Pair pair) {
        return e0_2.b(pair);
    }

    public static Map d() {
        return f0_2.d();
    }

    public static Map e(kotlin.Pair... pairs) {
        return f0_2.e(pairs);
    }

    public static Map i(Iterable iterable) {
        return f0_2.i(iterable);
    }

    public static Map k(Map map) {
        return f0_2.k(map);
    }

    public static Map m(Map map) {
        return f0_2.m(map);
    }
}
