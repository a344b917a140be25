/*
 * Maps a numeric theme id to the Android resource ids (colors, drawables) and a few hex color
 * strings that the dialer screens use. DialerTheme owns one object for each screen area, plus a
 * ThemeColors helper, and setTheme is the single entry point that pushes a new id into all of
 * them. Each area class fills its fields from the id in its own applyTheme, using either an
 * if/else chain over the ids or a light-versus-other test. Callers read the results through
 * getters, so they must turn the returned ids into real colors or drawables themselves. The copy
 * methods give snapshots that later theme changes don't touch.
 */
package callerinfo;

import com.torvevex.android.R;

// Theme ids: 1 is the light theme, 2 the dark one, 3 to 9 the colored themes
// (space, tropical, mustard, forest, steel, marshmallow, night).
public class DialerTheme {

    /**
     * Starts at -1 so that the first setTheme call from the constructor doesn't hit the early
     * return and does build every area object; if -1 itself is passed in, that early return fires
     * and every area getter returns null.
     */
    private int theme = -1;

    /**
     * The area objects are built on the first setTheme and then updated in place on each later
     * change, so any caller holding one of these references sees the new values without fetching
     * it again.
     */
    private CallScreenTheme callScreenTheme;
    private SecondCallTheme secondCallTheme;
    private CallSwitchTheme callSwitchTheme;
    private ColorPickerTheme colorPickerTheme;
    private IncomingDialogTheme incomingDialogTheme;
    private DialpadTheme dialpadTheme;
    private ColorPickerIconTheme colorPickerIconTheme;
    private CommentTheme commentTheme;

    /**
     * Holds no state and takes the theme as a method argument, so one instance serves every theme
     * and is never rebuilt.
     */
    private ThemeColors themeColors;


    /**
     * All setup goes through setTheme, so a new instance is fully populated for any id other than
     * -1.
     */
    public DialerTheme(int theme) {
        setTheme(theme);
    }

    public IncomingDialogTheme getIncomingDialogTheme() {
        return incomingDialogTheme;
    }

    public int getTheme() {
        return theme;
    }

    public DialpadTheme getDialpadTheme() {
        return dialpadTheme;
    }

    public ColorPickerIconTheme getColorPickerIconTheme() {
        return colorPickerIconTheme;
    }

    public ThemeColors getThemeColors() {
        return themeColors;
    }

    public SecondCallTheme getSecondCallTheme() {
        return secondCallTheme;
    }

    public CallSwitchTheme getCallSwitchTheme() {
        return callSwitchTheme;
    }

    public ColorPickerTheme getColorPickerTheme() {
        return colorPickerTheme;
    }

    public CommentTheme getCommentTheme() {
        return commentTheme;
    }

    /**
     * Refreshes every area object for the new id, or creates it on the first call; the order of
     * the blocks doesn't matter because no area reads another.
     */
    public void setTheme(int theme) {
        // Setting the current id again does nothing, so repeated calls don't redo the lookups or
        // change any area object.
        if (this.theme == theme) {
            return;
        }
        this.theme = theme;
        // Reusing the existing object instead of replacing it keeps references that callers took
        // earlier valid and up to date.
        if (callScreenTheme != null) {
            callScreenTheme.applyTheme(theme);
        } else {
            callScreenTheme = new CallScreenTheme(theme);
        }
        if (secondCallTheme != null) {
            secondCallTheme.applyTheme(theme);
        } else {
            secondCallTheme = new SecondCallTheme(theme);
        }
        if (callSwitchTheme != null) {
            callSwitchTheme.applyTheme(theme);
        } else {
            callSwitchTheme = new CallSwitchTheme(theme);
        }
        if (colorPickerTheme != null) {
            colorPickerTheme.applyTheme(theme);
        } else {
            colorPickerTheme = new ColorPickerTheme(theme);
        }
        if (incomingDialogTheme != null) {
            incomingDialogTheme.applyTheme(theme);
        } else {
            incomingDialogTheme = new IncomingDialogTheme(theme);
        }
        if (dialpadTheme != null) {
            dialpadTheme.applyTheme(theme);
        } else {
            dialpadTheme = new DialpadTheme(theme);
        }
        if (colorPickerIconTheme != null) {
            colorPickerIconTheme.applyTheme(theme);
        } else {
            colorPickerIconTheme = new ColorPickerIconTheme(theme);
        }
        // Same create-or-update step with the test written the other way round;
        // CommentTheme.applyTheme is private, but the enclosing class may still call it because it
        // is a nested class.
        if (commentTheme == null) {
            commentTheme  = new CommentTheme(theme);
        } else {
            commentTheme.applyTheme(theme);
        }
        // Built only once, since its methods take the theme as a parameter and keep no fields that
        // would need updating.
        if (themeColors == null) {
            themeColors = new ThemeColors();
        }
    }


    /**
     * Compares against the id last stored by setTheme; before any successful setTheme this is -1,
     * so isTheme(-1) is then true.
     */
    public boolean isTheme(int theme) {
        return this.theme == theme;
    }

    public CallScreenTheme getCallScreenTheme() {
        return callScreenTheme;
    }

    /**
     * Resource ids for the main in-call screen. Each field is filled by one small apply method,
     * and applyTheme runs them all in an order where derived fields come after their sources.
     */
    public static class CallScreenTheme {

        /**
         * Holds a color resource id for ids 1 and 2 but a drawable resource id for 3 to 9, so
         * whoever uses it must handle both kinds of resource.
         */
        private int background;
        private int textColor;
        private int contrastColor;
        private int secondaryContrastColor;
        private int titleColor;
        private int locationTextColor;
        private int iconColor;
        private int accentColor;
        private int actionsTextColor;
        private int sliderColor;
        private int text2Color;
        /**
         * The tumbler, track, slider and picker fields are set as a group by applyTumbler,
         * applyTrack and applyPickerBackground.
         */
        private int tumblerColor;
        private int trackColor;
        private int trackCheckedColor;
        private int pickerBackground;
        private int optionsBackground;
        private int optionsCloseColor;
        private int colorPickerIcon;
        private int blurredActionsBackground;
        private int secondaryTitleColor;
        private int gray4Color;
        /**
         * These fields are chosen by the simple id 1 versus anything-else test in their apply
         * methods.
         */
        private int logoDrawable;
        private int loadingBackground;
        private int commentLoadingBackground;
        private int avatarLoadingDrawable;
        private int avatarLoadingColor;

        /**
         * Every field is filled at construction, so getters never return the zero default for ids
         * 1 to 9.
         */
        public CallScreenTheme(int theme) {
            applyTheme(theme);
        }

        /**
         * Only ids 1 to 9 match; for any other id the field keeps its previous value, which on a
         * fresh object is 0. For example, switching from 5 to 12 leaves the mustard drawable in
         * place.
         */
        private void applyAvatarLoadingDrawable(int theme) {
            if (theme == 2) {
                avatarLoadingDrawable = R.drawable.bg_dialer_avatar_loading_dark;
            } else if (theme == 1) {
                avatarLoadingDrawable = R.drawable.bg_dialer_avatar_white;
            } else if (theme == 3) {
                avatarLoadingDrawable = R.drawable.bg_dialer_avatar_loading_space;
            } else if (theme == 4) {
                avatarLoadingDrawable = R.drawable.bg_dialer_avatar_loading_tropical;
            } else if (theme == 5) {
                avatarLoadingDrawable = R.drawable.bg_dialer_avatar_loading_mustard;
            } else if (theme == 6) {
                avatarLoadingDrawable = R.drawable.bg_dialer_avatar_loading_forest;
            } else if (theme == 7) {
                avatarLoadingDrawable = R.drawable.bg_dialer_avatar_loading_steel;
            } else if (theme == 8) {
                avatarLoadingDrawable = R.drawable.bg_dialer_avatar_loading_marshmellow;
            } else if (theme == 9) {
                avatarLoadingDrawable = R.drawable.bg_dialer_avatar_loading_night;
            }
        }

        /**
         * Only the light theme gets its own color; every other id, including the colored themes,
         * uses white.
         */
        private void applyAvatarLoadingColor(int theme) {
            if (theme == 1) {
                avatarLoadingColor = R.color.dialer_avatar_loading_white;
            } else {
                avatarLoadingColor = R.color.white;
            }
        }

        /**
         * Two-way choice: id 1 picks the white drawable, every other id (dark and colored) picks
         * the dark one.
         */
        private void applyBlurredActions(int theme) {
            if (theme == 1) {
                blurredActionsBackground = R.drawable.bg_dialer_blurred_actions_white;
            } else {
                blurredActionsBackground = R.drawable.bg_dialer_blurred_actions_dark;
            }
        }

        private void applyTextColor(int theme) {
            if (theme == 1) {
                textColor = R.color.dialer_common_text_color_white;
            } else {
                textColor = R.color.dialer_common_text_color_dark;
            }
        }

        private void applyIconColor(int theme) {
            if (theme == 1) {
                iconColor = R.color.dialer_icons_color_white;
            } else {
                iconColor = R.color.white;
            }
        }

        private void applyActionsTextColor(int theme) {
            if (theme == 1) {
                actionsTextColor = R.color.dialer_incall_actions_text_white;
            } else {
                actionsTextColor = R.color.dialer_dark_theme_text_color;
            }
        }

        /**
         * Sets two related drawables together, so the screen and comment loading backgrounds
         * always come from the same light or dark set.
         */
        private void applyLoadingDrawables(int theme) {
            if (theme == 1) {
                loadingBackground = R.drawable.bg_dialer_loading_white;
                commentLoadingBackground = R.drawable.bg_dialer_comment_loading_white;
            } else {
                loadingBackground = R.drawable.bg_dialer_loading_dark;
                commentLoadingBackground = R.drawable.bg_dialer_comment_loading_dark;
            }
        }

        private void applyLocationTextColor(int theme) {
            if (theme == 1) {
                locationTextColor = R.color.dialer_location_text_color_white;
            } else {
                locationTextColor = R.color.dialer_medium_transparent;
            }
        }

        private void applyLogo(int theme) {
            if (theme == 1) {
                logoDrawable = R.drawable.ic_dialer_logo_white;
            } else {
                logoDrawable = R.drawable.ic_dialer_logo_transparent;
            }
        }

        /**
         * Ids 1 and 2 give plain color ids, while 3 to 9 give per-theme drawables; unmatched ids
         * leave the previous value, as in the avatar chain above.
         */
        private void applyBackground(int theme) {
            if (theme == 2) {
                background = R.color.black;

            } else if (theme == 1) {
                background = R.color.white;

            } else if (theme == 3) {
                background = R.drawable.bg_dialer_theme_space;

            } else if (theme == 4) {
                background = R.drawable.bg_dialer_theme_tropical;

            } else if (theme == 5) {
                background = R.drawable.bg_dialer_theme_mustard;

            } else if (theme == 6) {
                background = R.drawable.bg_dialer_theme_forest;

            } else if (theme == 7) {
                background = R.drawable.bg_dialer_theme_steel;

            } else if (theme == 8) {
                background = R.drawable.bg_dialer_theme_marshmallow;

            } else if (theme == 9) {
                background = R.drawable.bg_dialer_theme_night;
            }
        }

        /**
         * Light and dark share the red accent; every colored theme and any other id gets white.
         */
        private void applyAccentColor(int theme) {
            if (theme == 2 || theme == 1) {
                accentColor = R.color.main_screen_red;
            } else {
                accentColor = R.color.white;
            }
        }

        private void applyContrastColor(int theme) {
            if (theme == 1) {
                contrastColor = R.color.black;
            } else {
                contrastColor = R.color.white;
            }
        }

        /**
         * Three-way choice: 1 gives white, 2 dark, and every other id, including ones outside 3 to
         * 9, falls through to the colored drawable.
         */
        private void applyPickerBackground(int theme) {
            if (theme == 1) {
                pickerBackground = R.drawable.bg_dialer_iptions_picker_white;
            } else if (theme == 2) {
                pickerBackground = R.drawable.bg_dialer_options_picker;
            } else {
                pickerBackground = R.drawable.bg_dialer_options_picker_colored;
            }
        }

        /**
         * Same three-way split as the picker background, so for a given id the close color always
         * matches the picker background.
         */
        private void applyOptionsCloseColor(int theme) {
            if (theme == 1) {
                optionsCloseColor = R.color.dialer_opt_close_white;
            } else if (theme == 2) {
                optionsCloseColor = R.color.dialer_opt_close_dark;
            } else {
                optionsCloseColor = R.color.dialer_opt_close_colored;
            }
        }

        /**
         * For the light theme this reuses the location text color id, so changing that color
         * resource changes both fields.
         */
        private void applyGray4Color(int theme) {
            if (theme == 1) {
                gray4Color = R.color.dialer_location_text_color_white;
            } else if (theme == 2) {
                gray4Color= R.color.call_screen_gray4;
            } else {
                gray4Color= R.color.dialer_dark_theme_text_color;
            }
        }

        private void applyOptionsBackground(int theme) {
            if (theme == 1) {
                optionsBackground = R.color.dialer_options_main_bg_white;
            } else {
                optionsBackground = R.color.dialer_options_color;
            }
        }

        /**
         * Same nine-way chain as applyBackground; an unmatched id keeps the icon from the previous
         * theme.
         */
        private void applyColorPickerIcon(int theme) {
            if (theme == 2) {
                colorPickerIcon = R.drawable.ic_dialer_color_picker_black;

            } else if (theme == 1) {
                colorPickerIcon = R.drawable.ic_dialer_color_picker_white;

            } else if (theme == 3) {
                colorPickerIcon = R.drawable.ic_dialer_color_picker_space;

            } else if (theme == 4) {
                colorPickerIcon = R.drawable.ic_dialer_color_picker_tropical;

            } else if (theme == 5) {
                colorPickerIcon = R.drawable.ic_dialer_color_picker_mustard;

            } else if (theme == 6) {
                colorPickerIcon = R.drawable.ic_dialer_color_picker_forest;

            } else if (theme == 7) {
                colorPickerIcon = R.drawable.ic_dialer_color_picker_steel;

            } else if (theme == 8) {
                colorPickerIcon = R.drawable.ic_dialer_color_picker_marshmallow;

            } else if (theme == 9) {
                colorPickerIcon = R.drawable.ic_dialer_color_picker_night;
            }
        }

        /**
         * Three-way: id 1 and id 2 get their own colors, everything else gets white.
         */
        private void applyText2Color(int theme) {
            if (theme == 1) {
                text2Color = R.color.call_screen_text2;
            } else if (theme == 2) {
                text2Color = R.color.dialer_medium_transparent;
            } else {
                text2Color = R.color.white;
            }
        }

        /**
         * sliderColor ends up slider_green on every branch; only tumblerColor depends on the
         * theme.
         */
        private void applyTumbler(int theme) {
            if (theme == 1) {
                tumblerColor = R.color.dialer_options_tumbler_white;
                sliderColor = R.color.slider_green;
            } else if (theme == 2) {
                tumblerColor= R.color.dialer_switch_thumb;
                sliderColor = R.color.slider_green;
            } else {
                tumblerColor = R.color.white;
                sliderColor = R.color.slider_green;
            }
        }

        /**
         * trackCheckedColor is the same on every branch, so only trackColor differs between light,
         * dark and colored.
         */
        private void applyTrack(int theme) {
            if (theme == 1) {
                trackColor = R.color.call_slider_track;
                trackCheckedColor = R.color.call_slider_track_checked;
            } else if (theme == 2) {
                trackColor= R.color.call_slider_track_black;
                trackCheckedColor = R.color.call_slider_track_checked;
            } else {
                trackColor = R.color.dialer_low_transparent;
                trackCheckedColor = R.color.call_slider_track_checked;
            }
        }

        public int getAvatarLoadingDrawable() {
            return avatarLoadingDrawable;
        }

        public int getAvatarLoadingColor() {
            return this.avatarLoadingColor;
        }

        public int getBlurredActionsBackground() {
            return blurredActionsBackground;
        }

        /**
         * Returns the copy of contrastColor taken in applyTheme, not a separate lookup.
         */
        public int getSecondaryContrastColor() {
            return secondaryContrastColor;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getIconColor() {
            return iconColor;
        }

        public int getActionsTextColor() {
            return actionsTextColor;
        }

        public int getSecondaryTitleColor() {
            return secondaryTitleColor;
        }

        public int getLoadingBackground() {
            return loadingBackground;
        }

        public int getCommentLoadingBackground() {
            return commentLoadingBackground;
        }

        public int getLocationTextColor() {
            return locationTextColor;
        }

        public int getLogoDrawable() {
            return logoDrawable;
        }

        public int getBackground() {
            return background;
        }

        public int getContrastColor() {
            return contrastColor;
        }

        public int getSliderColor() {
            return sliderColor;
        }

        public int getTrackCheckedColor() {
            return trackCheckedColor;
        }

        public int getPickerBackground() {
            return pickerBackground;
        }

        public int getOptionsCloseColor() {
            return optionsCloseColor;
        }

        public int getGray4Color() {
            return gray4Color;
        }

        public int getOptionsBackground() {
            return optionsBackground;
        }

        public int getColorPickerIcon() {
            return colorPickerIcon;
        }

        public int getText2Color() {
            return text2Color;
        }

        public int getTumblerColor() {
            return tumblerColor;
        }

        public int getTrackColor() {
            return trackColor;
        }

        /**
         * Returns the copy of textColor taken in applyTheme, so it always equals getTextColor
         * right after a theme change.
         */
        public int getTitleColor() {
            return titleColor;
        }

        /**
         * Each apply step writes only its own fields, but the three copy lines depend on their
         * source steps running first.
         */
        public void applyTheme(int theme) {
            applyBackground(theme);
            applyTextColor(theme);
            applyContrastColor(theme);
            // Must follow applyTextColor; placed earlier it would copy the previous theme's text
            // color, or 0 on the first build.
            titleColor = textColor;
            applyAccentColor(theme);
            applyLocationTextColor(theme);
            applyIconColor(theme);
            applyPickerBackground(theme);
            applyText2Color(theme);
            applyTumbler(theme);
            applyTrack(theme);
            applyOptionsBackground(theme);
            applyActionsTextColor(theme);
            applyColorPickerIcon(theme);
            applyBlurredActions(theme);
            // Like titleColor, these copies rely on applyTextColor and applyContrastColor having
            // already run in this call.
            secondaryTitleColor = textColor;
            secondaryContrastColor = contrastColor;
            applyOptionsCloseColor(theme);
            applyLogo(theme);
            applyGray4Color(theme);
            applyLoadingDrawables(theme);
            applyAvatarLoadingDrawable(theme);
            applyAvatarLoadingColor(theme);
        }
    }

    /**
     * Resource ids for the second incoming call UI. Every field uses a two-way test, so id 1 gets
     * the light resources and any other id, including 3 to 9, gets the dark ones.
     */
    public static class SecondCallTheme {
        private int backgroundColor;
        private int calendarTextColor;
        private int subtitleColor;
        private int buttonColor;
        private int dialogBackground;
        private int floatingTextColor;
        private int rejectSmsIcon;
        private int noiseDrawable;
        private int pauseIcon;
        private int closeIcon;
        private int titleTextColor;

        public SecondCallTheme(int theme) {
            applyTheme(theme);
        }

        private void applyTitleTextColor(int theme) {
            if (theme == 1) {
                titleTextColor = R.color.dialer_common_text_color_white;
            } else {
                titleTextColor = R.color.dialer_common_text_color_dark;
            }
        }

        private void applyPauseIcon(int theme) {
            if (theme == 1) {
                pauseIcon = R.drawable.ic_answer_with_pause_white;
            } else {
                pauseIcon = R.drawable.ic_answer_with_pause;
            }
        }

        private void applyCloseIcon(int theme) {
            if (theme == 1) {
                closeIcon= R.drawable.ic_dialer_close_white;
            } else {
                closeIcon = R.drawable.ic_dialer_close_dark;
            }
        }

        private void applyRejectSmsIcon(int theme) {
            if (theme == 1) {
                rejectSmsIcon = R.drawable.ic_reject_second_call_with_sms_white;
            } else {
                rejectSmsIcon = R.drawable.ic_reject_second_call_with_sms_dark;
            }
        }

        /**
         * For id 1 this gives almost_black and for the rest white.
         */
        private void applyBackgroundColor(int theme) {
            if (theme == 1) {
                backgroundColor = R.color.almost_black;
            } else {
                backgroundColor = R.color.white;
            }
        }

        private void applyDialogBackground(int theme) {
            if (theme == 1) {
                dialogBackground = R.drawable.bg_second_incoming_call_dialog_white;
            } else {
                dialogBackground = R.drawable.bg_second_incoming_call_dialog_dark;
            }
        }

        private void applyButtonColor(int theme) {
            if (theme == 1) {
                buttonColor = R.color.black;
            } else {
                buttonColor = R.color.white;
            }
        }

        private void applyNoiseDrawable(int theme) {
            if (theme == 1) {
                noiseDrawable = R.drawable.bg_second_line_noise_white;
            } else {
                noiseDrawable = R.drawable.bg_second_line_noise_dark;
            }
        }

        private void applyFloatingTextColor(int theme) {
            if (theme == 1) {
                floatingTextColor = R.color.numcy_floating_text;
            } else {
                floatingTextColor = R.color.dialer_dark_theme_text_color;
            }
        }

        private void applyCalendarTextColor(int theme) {
            if (theme == 1) {
                calendarTextColor = R.color.almost_black;
            } else {
                calendarTextColor = R.color.numcy_calendar_text;
            }
        }

        private void applySubtitleColor(int theme) {
            if (theme == 1) {
                subtitleColor = R.color.call_screen_text2;
            } else {
                subtitleColor = R.color.dialer_medium_transparent;
            }
        }

        public int getTitleTextColor() {
            return titleTextColor;
        }

        public int getPauseIcon() {
            return pauseIcon;
        }

        public int getCloseIcon() {
            return closeIcon;
        }

        public int getRejectSmsIcon() {
            return rejectSmsIcon;
        }

        public int getSubtitleColor() {
            return subtitleColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getDialogBackground() {
            return dialogBackground;
        }

        public int getButtonColor() {
            return buttonColor;
        }

        public int getNoiseDrawable() {
            return noiseDrawable;
        }

        public int getFloatingTextColor() {
            return floatingTextColor;
        }

        public int getCalendarTextColor() {
            return calendarTextColor;
        }

        /**
         * No field depends on another here, so the order of these calls has no effect on the
         * result.
         */
        public void applyTheme(int theme) {

            applyBackgroundColor(theme);
            applyCalendarTextColor(theme);
            applySubtitleColor(theme);
            applyButtonColor(theme);
            applyFloatingTextColor(theme);
            applyRejectSmsIcon(theme);
            applyDialogBackground(theme);
            applyNoiseDrawable(theme);
            applyPauseIcon(theme);
            applyCloseIcon(theme);
            applyTitleTextColor(theme);
        }
    }

    /**
     * Resource ids and hex strings for the call switch control. The background uses a three-way
     * split like CallScreenTheme, while the text, label and subtitle colors use the id 1 versus
     * other test.
     */
    public static class CallSwitchTheme {

        private int switchTextColor;
        private int textColor;
        private int subtitleColor;
        private int switchBackground;
        private int labelColor;
        /**
         * Both strings use the #RRGGBB or #AARRGGBB text form of Android colors; they are kept
         * beside the resource ids for code that needs a color as text.
         */
        private String translucentHex;
        private String textHex;

        public CallSwitchTheme(int theme) {
            applyTheme(theme);
        }

        private void applySwitchBackground(int theme) {
            if (theme == 1) {
                switchBackground = R.drawable.bg_second_call_switch_white;
            } else if (theme == 2) {
                switchBackground = R.drawable.bg_second_call_switch_dark;
            } else {
                switchBackground = R.drawable.bg_second_call_switch_colored;
            }
        }

        /**
         * Sets the resource id and the matching hex string together, so black text pairs with
         * "#000000" and white with "#ffffff".
         */
        private void applyTextColors(int theme) {
            switchTextColor = theme == 1 ? R.color.black : R.color.white;
            textHex = theme == 1 ? "#000000" : "#ffffff";
        }

        /**
         * The "99" alpha prefix is 0x99 = 153 out of 255, about 60% opacity, applied to black for
         * the light theme and to white otherwise.
         */
        private void applyLabelColors(int theme) {
            labelColor = theme == 1 ? R.color.dialer_switch_call_part_white : R.color.dialer_common_text_color_dark;
            translucentHex = theme == 1 ? "#99000000" : "#99ffffff";
        }

        private void applySubtitleColor(int theme) {
            subtitleColor = theme == 1 ? R.color.call_screen_text2 : R.color.dialer_medium_transparent;
        }

        public int getSwitchBackground() {
            return switchBackground;
        }

        /**
         * Both text getters give the same id, because applyTheme copies switchTextColor into
         * textColor at the end.
         */
        public int getSwitchTextColor() {
            return textColor;
        }

        public int getTextColor() {
            return switchTextColor;
        }

        public String getTextHex() {
            return textHex;
        }

        public String getTranslucentHex() {
            return translucentHex;
        }

        public int getSubtitleColor() {
            return subtitleColor;
        }

        public void applyTheme(int theme) {
            applySwitchBackground(theme);
            applyTextColors(theme);
            applyLabelColors(theme);
            applySubtitleColor(theme);
            // Must run after applyTextColors; earlier it would copy the previous theme's value, or
            // 0 on the first build.
            textColor = switchTextColor;
        }
    }

    /**
     * Two resource ids for the color picker panel, light or dark by the id 1 test.
     */
    public static class ColorPickerTheme {
        private int pickerDrawable;
        private int textColor;
        public ColorPickerTheme(int theme) {
            applyTheme(theme);
        }

        private void applyPickerDrawable(int theme) {
            pickerDrawable = theme == 1 ? R.drawable.bg_dialer_color_picker_white :
                    R.drawable.bg_dialer_color_picker_dark;
        }

        private void applyTextColor(int theme) {
            if (theme == 1) {
                textColor = R.color.dialer_common_text_color_white;
            } else {
                textColor = R.color.dialer_dark_theme_text_color;
            }
        }

        /**
         * Goes through the two-int constructor, which stores the ids directly, so the copy keeps
         * the current values and later setTheme calls on the original don't reach it.
         */
        public ColorPickerTheme copy() {
            return new ColorPickerTheme(textColor, pickerDrawable);
        }

        public int getPickerDrawable() {
            return pickerDrawable;
        }

        public int getTextColor() {
            return textColor;
        }

        public void applyTheme(int theme) {
            applyTextColor(theme);
            applyPickerDrawable(theme);
        }

        /**
         * Takes ready-made resource ids rather than a theme id, so no lookup runs; argument order
         * is text color first, then drawable.
         */
        public ColorPickerTheme(int textColor, int pickerDrawable) {
            this.textColor = textColor;
            this.pickerDrawable = pickerDrawable;
        }
    }

    /**
     * The incoming dialog's text color and background, chosen by the id 1 versus other test; the
     * background reuses the drawables of the second call dialog.
     */
    public static class IncomingDialogTheme {
        private int textColor;
        private int background;

        public IncomingDialogTheme(int theme) {
            applyTheme(theme);
        }

        private void applyBackground(int theme) {
            background = theme == 1 ? R.drawable.bg_second_incoming_call_dialog_white :
                    R.drawable.bg_second_incoming_call_dialog_dark;
        }

        private void applyTextColor(int theme) {
            if (theme == 1) {
                textColor = R.color.dialer_write_sms_text_white;
            } else {
                textColor = R.color.dialer_dark_theme_text_color;
            }
        }

        /**
         * Snapshot through the two-int constructor, detached from later theme changes on the
         * shared instance.
         */
        public IncomingDialogTheme copy() {
            return new IncomingDialogTheme(textColor, background);
        }

        public int getBackground() {
            return background;
        }

        public int getTextColor() {
            return textColor;
        }

        public void applyTheme(int theme) {
            applyTextColor(theme);
            applyBackground(theme);
        }

        public IncomingDialogTheme(int textColor, int background) {
            this.textColor = textColor;
            this.background = background;
        }
    }

    /**
     * Dialpad colors chosen by the id 1 versus other test; the no-argument constructor exists so
     * copy can fill fields without a theme lookup.
     */
    public static class DialpadTheme {
        private int iconColor;
        private int secondaryColor;
        private int keypadColor;

        private void applyKeypadColor(int theme) {
            keypadColor = theme == 1 ? R.color.white : R.color.dialer_keypad_dark;
        }

        private void applyIconColor(int theme) {
            iconColor = theme == 1 ? R.color.dialer_icons_color_white : R.color.white;
        }

        private void applySecondaryColor(int theme) {
            secondaryColor = theme == 1 ? R.color.dialer_dialpad_secondary_white : R.color.call_screen_gray;
        }

        /**
         * Copies the three fields into a blank instance, giving a snapshot that later setTheme
         * calls on the shared object don't change.
         */
        public DialpadTheme copy() {
            DialpadTheme theme = new DialpadTheme();
            theme.iconColor = iconColor;
            theme.secondaryColor = secondaryColor;
            theme.keypadColor = keypadColor;
            return  theme;
        }

        public int getKeypadColor() {
            return keypadColor;
        }

        public int getIconColor() {
            return iconColor;
        }

        public int getSecondaryColor() {
            return secondaryColor;
        }

        public void applyTheme(int theme) {
            applyIconColor(theme);
            applySecondaryColor(theme);
            applyKeypadColor(theme);
        }

        public DialpadTheme(int theme) {
            applyTheme(theme);
        }

        /**
         * Leaves every field at 0 until copy or applyTheme fills it.
         */
        public DialpadTheme() {
        }
    }

    /**
     * Icon resources for the color picker button; pickerIcon and pickerIconAlt come from the same
     * id 1 versus other choice and so always hold the same drawable.
     */
    public static class ColorPickerIconTheme {
        private int pickerIconAlt;
        private int pickerIcon;
        private int iconColor;

        public ColorPickerIconTheme(int theme) {
            applyTheme(theme);
        }

        private void applyPickerIconAlt(int theme) {
            pickerIconAlt = theme == 1 ? R.drawable.bg_dialer_color_picker_white :
                    R.drawable.bg_dialer_color_picker_dark;
        }

        private void applyPickerIcon(int theme) {
            pickerIcon = theme == 1 ? R.drawable.bg_dialer_color_picker_white :
                    R.drawable.bg_dialer_color_picker_dark;
        }

        /**
         * Light theme uses the light icon color; every other id uses the medium transparent one.
         */
        private void applyIconColor(int theme) {
            iconColor = theme == 1 ? R.color.dialer_icons_color_white : R.color.dialer_medium_transparent;
        }

        public int getPickerIconAlt() {
            return pickerIconAlt;
        }

        public int getPickerIcon() {
            return pickerIcon;
        }

        public int getIconColor() {
            return iconColor;
        }

        public void applyTheme(int theme) {
            applyPickerIcon(theme);
            applyPickerIconAlt(theme);
            applyIconColor(theme);
        }
    }

    /**
     * Colors, drawables and hex strings for the comment UI. The Alt fields are copies of their
     * base fields made during applyTheme, and copy rebuilds an instance from the stored values
     * through the long constructor.
     */
    public static class CommentTheme {
        private String textHex;
        private String hintHex;
        private int backgroundColor;
        private int bubbleDrawable;
        private int backgroundColorAlt;
        private int bubbleDrawableAlt;
        private int noteDrawable;
        private int selectedColor;
        private int sliderColor;
        private int reasonColor;
        private int noteImageColor;
        private int labelColor;
        public CommentTheme(int theme) {
            applyTheme(theme);
        }

        /**
         * Each field uses the id 1 versus other test, apart from the bubble drawable, which splits
         * light, dark and the rest three ways.
         */
        private void applyTheme(int theme) {
            textHex = theme == 1 ? "#000000" : "#ffffff";
            hintHex = theme == 1 ? "#5c5c5c": "#a2a2a8";
            labelColor = theme == 1 ? R.color.dialer_other_comments_label_color_white :
                    R.color.dialer_other_comments_label_color_dark;
            // The local variable shadows the field so that both the field and backgroundColorAlt
            // below take the same value.
            int backgroundColor = theme == 1 ? R.color.black: R.color.white;
            this.backgroundColor = backgroundColor;
            if (theme == 2) {
                this.bubbleDrawable = R.drawable.bg_dialer_comment;
            } else if (theme == 1){
                this.bubbleDrawable = R.drawable.bg_dialer_comment_white;
            } else {
                this.bubbleDrawable = R.drawable.bg_dialer_comment_system;
            }
            // The Alt fields are set only after their sources in this method, so they always equal
            // the base values for the same theme.
            this.backgroundColorAlt = backgroundColor;
            this.bubbleDrawableAlt = bubbleDrawable;
            selectedColor = theme == 1 ? R.color.widget_option_selected : R.color.white;
            sliderColor = theme == 1 ? R.color.slider_red : R.color.white;
            reasonColor = theme == 1 ? R.color.dialer_call_reason_comment : R.color.white;
            noteDrawable = theme == 1 ? R.drawable.bg_dialer_note : R.drawable.bg_dialer_note_dark;
            noteImageColor = theme == 1 ? R.color.dialer_note_color : R.color.dialer_comment_note_img;
        }

        /**
         * The arguments follow the constructor's parameter order exactly, including noteImageColor
         * before noteDrawable; swapping any two would silently mix up ids, since they are all
         * ints.
         */
        public CommentTheme copy() {
            return new CommentTheme(textHex, hintHex, backgroundColor, bubbleDrawable, backgroundColorAlt,
                    bubbleDrawableAlt, selectedColor, sliderColor, reasonColor, noteImageColor, noteDrawable, labelColor);
        }

        public int getNoteDrawable() {
            return noteDrawable;
        }

        public int getNoteImageColor() {
            return noteImageColor;
        }

        public int getBubbleDrawableAlt() {
            return bubbleDrawableAlt;
        }

        public int getBackgroundColorAlt() {
            return backgroundColorAlt;
        }

        public int getBubbleDrawable() {
            return bubbleDrawable;
        }

        public String getHintHex() {
            return hintHex;
        }

        public int getLabelColor() {
            return labelColor;
        }

        public String getTextHex() {
            return textHex;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        /**
         * Stores the given values as they are, with no theme lookup, so it is used to build
         * snapshots.
         */
        public CommentTheme(String textHex, String hintHex, int backgroundColor, int bubbleDrawable, int backgroundColorAlt,
                            int bubbleDrawableAlt, int selectedColor, int sliderColor, int reasonColor, int noteImageColor, int noteDrawable,
                            int labelColor) {
            this.textHex = textHex;
            this.hintHex = hintHex;
            this.backgroundColor = backgroundColor;
            this.bubbleDrawable = bubbleDrawable;
            this.backgroundColorAlt = backgroundColorAlt;
            this.bubbleDrawableAlt = bubbleDrawableAlt;
            this.selectedColor = selectedColor;
            this.sliderColor = sliderColor;
            this.reasonColor = reasonColor;
            this.noteImageColor = noteImageColor;
            this.noteDrawable = noteDrawable;
            this.labelColor = labelColor;
        }
    }

    /**
     * Lookups that need no stored state: two fixed colors, and three colors that depend on a theme
     * id passed on each call.
     */
    public static class ThemeColors {
        public int getWhiteColor() {
            return R.color.white;
        }

        public int getBlackColor() {
            return R.color.dialer_black;
        }

        /**
         * Like the area classes, id 1 gets the light resource and any other id, including unknown
         * ones, gets the dark or white one.
         */
        public int getCommonTextColor(int theme) {
            return theme == 1 ? R.color.dialer_common_text_color_white : R.color.dialer_common_text_color_dark;
        }

        public int getAlmostTransparentColor(int theme) {
            return theme == 1 ? R.color.black_almost_transparent : R.color.white_almost_transparent;
        }

        public int getTextColorOrWhite(int theme) {
            return theme == 1 ? R.color.dialer_common_text_color_white : R.color.white;
        }
    }
}
