package navigation;

/**
 * A page that wants the back key first. The hosting activity asks it before doing its own back
 * handling.
 */
public interface BackPressHandler {

    /**
     * Returns true when the press was used here, so the activity does nothing more with it.
     */
    boolean handleBackPress();
}
