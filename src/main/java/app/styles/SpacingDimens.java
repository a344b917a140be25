package app.styles;

/**
 * Fixed gaps, in pixels, between the items of the app's lists.
 */
public final class SpacingDimens {
    public static final int FRIENDS_LIST_SPACING = 8;

    private SpacingDimens() {
    }
}
