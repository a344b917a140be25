/*
 * Holds a single compile-time int constant, iconRes, with a fixed value.
 */
package app.res.ids;

public final class IconIds {

    public static final int iconRes = 2131231046;
}
