package com.torvevex.android.util;

/**
 * What the main screen's widgets last showed: whether the lite profile card is on screen and
 * whether the overlimit box of the numcy warning is ticked.
 */
public class WidgetState {

    private static final WidgetState instance = new WidgetState();
    private static boolean overlimitChecked;
    private boolean liteProfileShown;

    public static WidgetState getInstance() {
        return instance;
    }

    public static void setOverlimitChecked(boolean checked) {
        overlimitChecked = checked;
    }

    public void setLiteProfileShown(boolean shown) {
        liteProfileShown = shown;
    }
}
