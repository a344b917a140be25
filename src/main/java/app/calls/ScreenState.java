/*
 * Eleven named states for a screen, covering loading, error, hidden and shown variants.
 */
package app.calls;

public enum ScreenState {
    LOADING,
    PROGRESS,
    LOADING_SHIMMER,
    ERROR,
    ERROR_NUMCY,
    ERROR_GENERATE,
    HIDE,
    HIDE_LOADING,
    SHOW_WITHOUT_SUB,
    SHOW_FIRST,
    SHOW_REPORTS
}
