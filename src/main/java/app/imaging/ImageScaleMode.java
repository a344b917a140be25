/*
 * Six scaling modes, from none to exact or stretched sizing.
 */
package app.imaging;

public enum ImageScaleMode {
    NONE,
    NONE_SAFE,
    IN_SAMPLE_POWER_OF_2,
    IN_SAMPLE_INT,
    EXACTLY,
    EXACTLY_STRETCHED
}
