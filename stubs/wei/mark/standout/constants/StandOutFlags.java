// Stand-in for the StandOut floating-window library (wei.mark.standout), which no registry here serves:
// the calls PopUpCallWindow makes, done with the platform WindowManager (overlay windows).
package wei.mark.standout.constants;

public class StandOutFlags {
    /** The window never takes input focus. */
    public static final int FLAG_WINDOW_FOCUSABLE_DISABLE = 1 << 8;
}
