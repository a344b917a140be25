/*
 * Static pass-through methods: each forwards its arguments unchanged to the same-named method of
 * i_2 or j_2 and returns that result where there is one.
 */
package gg;

import java.util.List;

public final class f_2 extends j_2 {
    public static List c(Object[] array) {
        return i_2.c(array);
    }

    /**
     * The int arguments pass through in the order given, and nothing is checked or adjusted here.
     */
    public static byte[] d(byte[] bytes, byte[] otherBytes, int first, int second, int third) {
        return i_2.d(bytes, otherBytes, first, second, third);
    }

    public static byte[] f(byte[] bytes, byte[] otherBytes, int first, int second, int third, int fourth, Object extra) {
        return i_2.f(bytes, otherBytes, first, second, third, fourth, extra);
    }

    public static byte[] h(byte[] bytes, int first, int second) {
        return i_2.h(bytes, first, second);
    }

    /**
     * The void forwards return nothing, so any effect on the array comes from i_2.
     */
    public static void j(Object[] array, Object element, int first, int second) {
        i_2.j(array, element, first, second);
    }

    public static void k(int[] array, int first, int second, int third, int fourth, Object extra) {
        i_2.k(array, first, second, third, fourth, extra);
    }

    public static void l(Object[] array, Object element, int first, int second, int third, Object extra) {
        i_2.l(array, element, first, second, third, extra);
    }

    /**
     * j_2 is the superclass, but this class's static n hides j_2's, so the call must name j_2; an
     * unqualified call here would call itself without end.
     */
    public static List n(Object[] array) {
        return j_2.n(array);
    }

    public static kotlin.ranges.IntRange p(Object[] array) {
        return j_2.p(array);
    }

    public static int q(Object[] array) {
        return j_2.q(array);
    }

    public static Object r(Object[] array, int index) {
        return j_2.r(array, index);
    }

    public static char t(char[] chars) {
        return j_2.t(chars);
    }

    public static Object u(Object[] array) {
        return j_2.u(array);
    }

    public static List v(Object[] array) {
        return j_2.v(array);
    }

    public static List w(Object[] array) {
        return j_2.w(array);
    }
}
