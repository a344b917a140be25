/*
 * Static pass-through methods: each forwards its arguments unchanged to the same-named method of
 * v_2, m_2, n_2, o_2, r_2 or s_2 and returns that result where there is one. Most of the targets
 * are in v_2, the superclass.
 */
package gg;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class l_2 extends v_2 {
    /**
     * All nine arguments, flags and extra included, pass through in the same order.
     */
    public static String B(Iterable iterable, CharSequence first, CharSequence second, CharSequence third,
            int count, CharSequence fourth, kotlin.jvm.functions.Function1 function, int flags, Object extra) {
        // v_2 is the superclass, and this class's static B hides v_2's, so the call names v_2
        // explicitly; an unqualified B here would recurse into itself.
        return v_2.B(iterable, first, second, third, count, fourth, function, flags, extra);
    }

    public static Object C(List list) {
        return v_2.C(list);
    }

    public static Comparable D(Iterable iterable) {
        return v_2.D(iterable);
    }

    public static List E(Collection collection, Iterable iterable) {
        return v_2.E(collection, iterable);
    }

    public static List F(Collection collection, Object element) {
        return v_2.F(collection, element);
    }

    public static Object G(Iterable iterable) {
        return v_2.G(iterable);
    }

    public static List I(Iterable iterable, int count) {
        return v_2.I(iterable, count);
    }

    public static List K(Iterable iterable) {
        return v_2.K(iterable);
    }

    public static List M(Collection collection) {
        return v_2.M(collection);
    }

    public static Set N(Iterable iterable) {
        return v_2.N(iterable);
    }

    public static List O(Iterable iterable, Iterable other) {
        return v_2.O(iterable, other);
    }

    public static List b(Object element) {
        return m_2.b(element);
    }

    /**
     * Forwards to n_2 rather than to the superclass, and the six parameters keep their order.
     */
    public static int f(List list, Comparable value, int first, int second, int flags, Object extra) {
        return n_2.f(list, value, first, second, flags, extra);
    }

    public static List g() {
        return n_2.g();
    }

    public static int h(List list) {
        return n_2.h(list);
    }

    public static List i(Object... elements) {
        return n_2.i(elements);
    }

    public static List j(Object... elements) {
        return n_2.j(elements);
    }

    public static List k(Object... elements) {
        return n_2.k(elements);
    }

    /**
     * n and o take nothing and return nothing, so they act only through n_2.
     */
    public static void n() {
        n_2.n();
    }

    public static void o() {
        n_2.o();
    }

    public static int p(Iterable iterable, int value) {
        return o_2.p(iterable, value);
    }

    /**
     * The list is passed by reference, so whatever r_2.q does to it is seen by the caller.
     */
    public static void q(List list) {
        r_2.q(list);
    }

    /**
     * r and s both go to s_2, and their boolean is returned unchanged.
     */
    public static boolean r(Collection collection, Iterable iterable) {
        return s_2.r(collection, iterable);
    }

    public static boolean s(Collection collection, Object[] elements) {
        return s_2.s(collection, elements);
    }

    public static kotlin.sequences.Sequence t(Iterable iterable) {
        return v_2.t(iterable);
    }

    public static List u(List list, int count) {
        return v_2.u(list, count);
    }

    public static Object w(List list) {
        return v_2.w(list);
    }

    public static Object x(List list) {
        return v_2.x(list);
    }

    public static Appendable z(Iterable iterable, Appendable appendable, CharSequence first, CharSequence second,
            CharSequence third, int count, CharSequence fourth, kotlin.jvm.functions.Function1 function, int flags, Object extra) {
        // Hands the caller's Appendable on and returns whatever v_2.z returns.
        return v_2.z(iterable, appendable, first, second, third, count, fourth, function, flags, extra);
    }
}
