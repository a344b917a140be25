/*
 * Runs the app's onboarding tutorial, in which tooltips are laid over chosen views one step at a
 * time. It decides which hint sequence may appear from three inputs: persisted onboarding flags in
 * App.getAppComponent(), remote switches from RemoteConfig, and the enabled flag captured at
 * creation. Public entry points build highlight steps through the private builders, with every
 * size converted from dp to pixels by display density. They show those steps through Highlighter
 * on an activity or fragment and then set the persisted flags, so that later availability checks
 * change. All callers share one lazily created instance, and getVisibility exposes whether the
 * search hint is still pending once updateVisibility has run.
 */
package app.core;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.MainActivity;

import kotlin.Unit;

import highlight.Anchor;
import highlight.AnimationFactory;
import highlight.CircleHighlight;
import highlight.CircleShape;
import highlight.DismissListener;
import highlight.HighlightMargin;
import highlight.HighlightShape;
import highlight.HighlightStep;
import highlight.Highlighter;
import highlight.RectShape;
import highlight.RoundedRectHighlight;
import highlight.ShapeType;
import highlight.TooltipState;

import java.util.Collections;
import java.util.List;

/**
 * Holds only the enabled flag and the visibility LiveData. All tutorial progress lives in App
 * component flags, so it outlives this object and is read afresh on every check.
 */
public class TutorialManager {

    /**
     * Created on first getInstance call; volatile, so the reference written under the class lock
     * is seen fully built by other threads.
     */
    private static volatile TutorialManager instance = null;

    /**
     * Captured once in the constructor, so a later change to the onboarding flag does not reach
     * the is*Available checks. resolveNextStep re-reads the flag itself.
     */
    private final boolean enabled;
    /**
     * Written only by updateVisibility; visibility below is the same object typed as read-only
     * LiveData for observers.
     */
    private MutableLiveData<Boolean> visibilitySource = new MutableLiveData<>();
    private LiveData<Boolean> visibility = visibilitySource;

    private TutorialManager() {
        enabled = App.getAppComponent().isOnboarding();
    }

    /**
     * Gates the settings sequence in resolveNextStep. It requires enabled, the settings flag not
     * yet set, and the remote settings switch on; markSettingsDone sets that flag, which turns
     * this false.
     */
    private boolean isMainAvailable() {
        return enabled &&
                !App.getAppComponent().isOnboardingSettings() &&
                RemoteConfig.getInstance().isOnboardingSettings();
    }

    /**
     * Sets the flag that isCallHistoryHintAvailable tests, so that check returns false afterwards.
     */
    private void markFirstHintShown() {
        App.getAppComponent().setOnboardingCallHistory();
    }

    /**
     * Sets the flag that isSearchHintAvailable tests, which also turns the value posted by
     * updateVisibility to false.
     */
    private void markSecondHintShown() {
        App.getAppComponent().setOnboardingMain();
    }

    /**
     * Sets the flag that isSettingsHintAvailable tests.
     */
    private void markThirdHintShown() {
        App.getAppComponent().setOnboardingProfileMy();
    }

    /**
     * Sets the ProfileOther flag, which makes isProfileHintAvailable false, along with both
     * partial flags. Any later showProfileHints call therefore returns at its first check.
     */
    private void markCallHistoryDone() {
        App.getAppComponent().setOnboardingProfileOther();
        App.getAppComponent().setOnboardingProfileOtherWithoutNames();
        App.getAppComponent().setOnboardingProfileOtherNames();
    }

    /**
     * Sets only the partial flag and leaves ProfileOther unset. isProfileHintAvailable stays true,
     * and a later showProfileHints call with call history takes the photo-only branch.
     */
    private void markOtherProfileDone() {
        App.getAppComponent().setOnboardingProfileOtherWithoutNames();
    }

    /**
     * Sets the main settings flag, so isMainAvailable turns false, plus both partial flags, which
     * ends the settings sequence.
     */
    private void markSettingsDone() {
        App.getAppComponent().setOnboardingSettings();
        App.getAppComponent().setOnboardingSettingsWithoutCallsWidgets();
        App.getAppComponent().setOnboardingSettingsCallsWidgets();
    }

    /**
     * Partial progress only; resolveNextStep later sees iconsSeen true and widgetSeen false, and
     * offers just the widget step.
     */
    private void markSettingsIconsDone() {
        App.getAppComponent().setOnboardingSettingsWithoutCallsWidgets();
    }

    /**
     * Single photo step with a 32dp radius; at density 2 that gives padding 8px, margin 16px and
     * radius 64px, all kept as floats.
     */
    private void showOwnPhotoHighlight(Fragment myProfileFragment, View photoView) {
        float scale = myProfileFragment.getResources().getDisplayMetrics().density;
        Highlighter.with(myProfileFragment)
                .addSteps(buildOtherProfileStep1(
                        myProfileFragment.requireContext(),
                        photoView,
                        4.0f * scale,
                        8.0f * scale,
                        32.0f * scale))
                .setBackgroundColor(ContextCompat.getColor(myProfileFragment.requireContext(), R.color.ui_highlighter_bg))
                .setCancelable(true)
                .show();
    }

    /**
     * Three steps in order: photo, main view, history. Padding and margin are truncated to int
     * before widening back to float; at density 2.625, padding is (int)10.5 = 10 and margin is 21.
     */
    private void showCallHistoryHighlight(Fragment myProfileFragment, boolean negated, View photoView, View mainView, View historyView) {
        float scale = myProfileFragment.getResources().getDisplayMetrics().density;
        int padding = (int) (4.0f * scale);
        int margin = (int) (8.0f * scale);
        float radius1 = 20.0f * scale;
        float radius2 = 32.0f * scale;

        // negated receives isOwnProfile from showProfileHints and picks the negated-inset variant
        // with a 12dp radius instead of 16dp.
        List<HighlightStep> step2Steps = negated
                ? buildOtherProfileStep2Negated(myProfileFragment.requireContext(), mainView, padding, margin, 12.0f * scale)
                : buildOtherProfileStep2(myProfileFragment.requireContext(), mainView, padding, margin, 16.0f * scale);

        Highlighter.with(myProfileFragment)
                .addSteps(buildOtherProfileStep1(myProfileFragment.requireContext(), photoView, padding, margin, radius1))
                .addSteps(step2Steps)
                .addSteps(buildOtherProfileStep3(myProfileFragment.requireContext(), historyView, padding, margin, radius2))
                .setBackgroundColor(ContextCompat.getColor(myProfileFragment.requireContext(), R.color.ui_highlighter_bg))
                .setCancelable(true)
                .show();
    }

    /**
     * Same main and history steps as showCallHistoryHighlight but without the photo step; here
     * padding and margin stay untruncated floats.
     */
    private void showTwoPartHighlight(Fragment myProfileFragment, boolean negated, View mainView, View historyView) {
        float scale = myProfileFragment.getResources().getDisplayMetrics().density;
        float padding = 4.0f * scale;
        float margin = 8.0f * scale;
        float radius = 32.0f * scale;

        List<HighlightStep> step2Steps = negated
                ? buildOtherProfileStep2Negated(myProfileFragment.requireContext(), mainView, padding, margin, 12.0f * scale)
                : buildOtherProfileStep2(myProfileFragment.requireContext(), mainView, padding, margin, 16.0f * scale);

        Highlighter.with(myProfileFragment)
                .addSteps(step2Steps)
                .addSteps(buildOtherProfileStep3(myProfileFragment.requireContext(), historyView, padding, margin, radius))
                .setBackgroundColor(ContextCompat.getColor(myProfileFragment.requireContext(), R.color.ui_highlighter_bg))
                .setCancelable(true)
                .show();
    }

    /**
     * Advanced and icons steps only. The radius is truncated to int before storing as float; at
     * density 2.625, 26.25 becomes 26.0.
     */
    private void showSettingsHighlight(Fragment settingsFragment) {
        float scale = settingsFragment.getResources().getDisplayMetrics().density;
        int padding = (int) (4.0f * scale);
        int margin = (int) (8.0f * scale);
        float radius = (int) (10.0f * scale);

        Highlighter.with(settingsFragment)
                .addSteps(buildSettingsAdvancedStep(settingsFragment.requireContext(), padding, margin, radius))
                .addSteps(buildSettingsIconsStep(settingsFragment.requireContext(), padding, margin, radius))
                .setBackgroundColor(ContextCompat.getColor(settingsFragment.requireContext(), R.color.ui_highlighter_bg))
                .setCancelable(true)
                .show();
    }

    /**
     * All three settings steps in order: advanced, icons, widget. Used when the widget container
     * is already on screen.
     */
    private void showSettingsFullHighlight(Fragment settingsFragment) {
        float scale = settingsFragment.getResources().getDisplayMetrics().density;
        int padding = (int) (4.0f * scale);
        int margin = (int) (8.0f * scale);
        float radius = (int) (10.0f * scale);

        Highlighter.with(settingsFragment)
                .addSteps(buildSettingsAdvancedStep(settingsFragment.requireContext(), padding, margin, radius))
                .addSteps(buildSettingsIconsStep(settingsFragment.requireContext(), padding, margin, radius))
                .addSteps(buildSettingsWidgetStep(settingsFragment.requireContext(), padding, margin, radius))
                .setBackgroundColor(ContextCompat.getColor(settingsFragment.requireContext(), R.color.ui_highlighter_bg))
                .setCancelable(true)
                .show();
    }

    /**
     * Widget step alone, for the case where the first two settings steps were shown earlier.
     */
    private void showSettingsWidgetHighlight(Fragment settingsFragment) {
        float scale = settingsFragment.getResources().getDisplayMetrics().density;
        int padding = (int) (4.0f * scale);
        int margin = (int) (8.0f * scale);
        float radius = (int) (10.0f * scale);

        Highlighter.with(settingsFragment)
                .addSteps(buildSettingsWidgetStep(settingsFragment.requireContext(), padding, margin, radius))
                .setBackgroundColor(ContextCompat.getColor(settingsFragment.requireContext(), R.color.ui_highlighter_bg))
                .setCancelable(true)
                .show();
    }

    /**
     * The rectangle uses padding for both insets. The tooltip's top margin is that inset plus
     * margin; at density 3, 12 + 24 = 36px.
     */
    private List<HighlightStep> buildCallHistoryStep1(Context context, int padding, int margin, float radius) {
        int size = padding;
        HighlightShape shape = new RectShape(size, size, radius);
        shape.setBgColor(ContextCompat.getColor(context, R.color.dn_ui_highlighter_stroke_bg));

        return Collections.singletonList(new HighlightStep.HighlightStepBuilder()
                .setTargetId(R.id.chipGroup)
                .setTooltipLayout(R.layout.ui_higlighter_call_history_step_1)
                .setShape(shape)
                .setAnchors(Collections.singletonList(new Anchor.AnchorCenter()))
                .setMargin(new HighlightMargin(0, size + margin, 0, 0))
                .setAnimation(AnimationFactory.create())
                .setImageLayout(R.layout.ui_highlighter_image_left_5)
                .setShapeType(new ShapeType.BelowSide())
                .setTooltipState(new TooltipState.Left())
                .build());
    }

    /**
     * The third argument is the circle radius; showCallHistoryHints passes the 8dp margin there.
     */
    private List<HighlightStep> buildCallHistoryStep2(Context context, int padding, int margin, float radius) {
        int size = padding;
        HighlightShape shape = new CircleShape(size, size, radius);
        shape.setBgColor(ContextCompat.getColor(context, R.color.dn_ui_highlighter_stroke_bg));

        return Collections.singletonList(new HighlightStep.HighlightStepBuilder()
                .setTargetId(R.id.switchContacts)
                .setTooltipLayout(R.layout.ui_higlighter_call_history_step_2)
                .setShape(shape)
                .setAnchors(Collections.singletonList(new Anchor.AnchorCenter()))
                .setMargin(new HighlightMargin(0, size + margin, 0, 0))
                .setAnimation(AnimationFactory.create())
                .setImageLayout(R.layout.ui_highlighter_image_right_5)
                .setShapeType(new ShapeType.BelowSide())
                .setTooltipState(new TooltipState.Right())
                .build());
    }

    /**
     * Every call takes the class lock, so the null check and creation run under it, and at most
     * one instance is constructed.
     */
    public static TutorialManager getInstance() {
        TutorialManager result;
        synchronized (TutorialManager.class) {
            if (instance == null) {
                synchronized (TutorialManager.class) {
                    if (instance == null) {
                        instance = new TutorialManager();
                    }
                }
            }
            result = instance;
        }
        return result;
    }

    /**
     * Unlike most builders, the top margin is margin alone, not inset plus margin.
     */
    private List<HighlightStep> buildWidgetViewStep(Context context, int padding, int margin, int radius) {
        int size = padding;
        HighlightShape shape = new RoundedRectHighlight(size, radius);
        shape.setBgColor(ContextCompat.getColor(context, R.color.dn_ui_highlighter_stroke_bg));

        return Collections.singletonList(new HighlightStep.HighlightStepBuilder()
                .setTargetId(R.id.widgetView)
                .setTooltipLayout(R.layout.ui_higlighter_main_step_2)
                .setShape(shape)
                .setAnchors(Collections.singletonList(new Anchor.AnchorCenter()))
                .setMargin(new HighlightMargin(0, margin, 0, 0))
                .setAnimation(AnimationFactory.create())
                .setImageLayout(R.layout.ui_highlighter_image_bottom_5)
                .setShapeType(new ShapeType.BelowCenter())
                .setTooltipState(new TooltipState.Bottom())
                .build());
    }

    /**
     * A zero-size circle, so no cut-out is drawn. The tooltip sits above the menu, with menuHeight
     * as its bottom margin; showMainHints passes the 8dp margin there, not a measured height.
     */
    private List<HighlightStep> buildMenuStep(Context context, int menuHeight) {
        HighlightShape shape = new CircleShape(0.0f, 0.0f, 0.0f);
        shape.setBgColor(ContextCompat.getColor(context, R.color.dn_ui_highlighter_stroke_bg));

        return Collections.singletonList(new HighlightStep.HighlightStepBuilder()
                .setTargetId(R.id.menuView)
                .setTooltipLayout(R.layout.ui_higlighter_main_step_3)
                .setShape(shape)
                .setAnchors(Collections.singletonList(new Anchor.AnchorStart()))
                .setMargin(new HighlightMargin(0, 0, 0, menuHeight))
                .setAnimation(AnimationFactory.create())
                .setImageLayout(R.layout.ui_highlighter_image_left_2)
                .setShapeType(new ShapeType.Above())
                .setTooltipState(new TooltipState.Left())
                .build());
    }

    /**
     * The float inset is cast back to int for the margin; padding 12 plus margin 24 gives a 36px
     * top margin.
     */
    private List<HighlightStep> buildSearchStep(Context context, float padding, int margin, float radius) {
        float size = padding;
        HighlightShape shape = new CircleShape(size, size, radius);
        shape.setBgColor(ContextCompat.getColor(context, R.color.dn_ui_highlighter_stroke_bg));

        return Collections.singletonList(new HighlightStep.HighlightStepBuilder()
                .setTargetId(R.id.search)
                .setTooltipLayout(R.layout.ui_higlighter_main_step_1)
                .setShape(shape)
                .setAnchors(Collections.singletonList(new Anchor.AnchorCenter()))
                .setMargin(new HighlightMargin(0, (int) (size + margin), 0, 0))
                .setAnimation(AnimationFactory.create())
                .setImageLayout(R.layout.ui_highlighter_image_right_4)
                .setShapeType(new ShapeType.BelowSide())
                .setTooltipState(new TooltipState.Right())
                .build());
    }

    /**
     * CircleHighlight takes the radius plus the padding negated. showMyProfileHints passes half
     * the view's width as the radius, so a view not yet laid out (width 0) yields radius 0.
     */
    private List<HighlightStep> buildMyProfileStep2(Context context, View mainView, float padding, float margin, float radius) {
        HighlightShape shape = new CircleHighlight(radius, -padding);
        shape.setBgColor(ContextCompat.getColor(context, R.color.dn_ui_highlighter_stroke_bg));

        return Collections.singletonList(new HighlightStep.HighlightStepBuilder()
                .setTargetView(mainView)
                .setTooltipLayout(R.layout.ui_higlighter_my_profile_step_2)
                .setShape(shape)
                .setAnchors(Collections.singletonList(new Anchor.AnchorCenter()))
                .setMargin(new HighlightMargin(0, (int) margin, 0, 0))
                .setAnimation(AnimationFactory.create())
                .setImageLayout(R.layout.ui_highlighter_image_left_3)
                .setShapeType(new ShapeType.BelowSide())
                .setTooltipState(new TooltipState.Left())
                .build());
    }

    /**
     * Uses padding directly for both circle insets and margin alone for the tooltip offset.
     */
    private List<HighlightStep> buildMyProfileStep1(Context context, View photoView, float padding, float margin, float radius) {
        HighlightShape shape = new CircleShape(padding, padding, radius);
        shape.setBgColor(ContextCompat.getColor(context, R.color.dn_ui_highlighter_stroke_bg));

        return Collections.singletonList(new HighlightStep.HighlightStepBuilder()
                .setTargetView(photoView)
                .setTooltipLayout(R.layout.ui_higlighter_my_profile_step_1)
                .setShape(shape)
                .setAnchors(Collections.singletonList(new Anchor.AnchorCenter()))
                .setMargin(new HighlightMargin(0, (int) margin, 0, 0))
                .setAnimation(AnimationFactory.create())
                .setImageLayout(R.layout.ui_highlighter_image_right_1)
                .setShapeType(new ShapeType.BelowSide())
                .setTooltipState(new TooltipState.Right())
                .build());
    }

    /**
     * Tooltip centred below the photo, offset by inset plus margin.
     */
    private List<HighlightStep> buildOtherProfileStep1(Context context, View photoView, float padding, float margin, float radius) {
        float size = padding;
        HighlightShape shape = new CircleShape(size, size, radius);
        shape.setBgColor(ContextCompat.getColor(context, R.color.dn_ui_highlighter_stroke_bg));

        return Collections.singletonList(new HighlightStep.HighlightStepBuilder()
                .setTargetView(photoView)
                .setTooltipLayout(R.layout.ui_higlighter_other_profile_step_1)
                .setShape(shape)
                .setAnchors(Collections.singletonList(new Anchor.AnchorCenter()))
                .setMargin(new HighlightMargin(0, (int) (size + margin), 0, 0))
                .setAnimation(AnimationFactory.create())
                .setImageLayout(R.layout.ui_highlighter_image_bottom_2)
                .setShapeType(new ShapeType.BelowCenter())
                .setTooltipState(new TooltipState.Bottom())
                .build());
    }

    private List<HighlightStep> buildOtherProfileStep2(Context context, View mainView, float padding, float margin, float radius) {
        float size = padding;
        HighlightShape shape = new CircleShape(size, size, radius);
        shape.setBgColor(ContextCompat.getColor(context, R.color.dn_ui_highlighter_stroke_bg));

        return Collections.singletonList(new HighlightStep.HighlightStepBuilder()
                .setTargetView(mainView)
                .setTooltipLayout(R.layout.ui_higlighter_other_profile_step_2)
                .setShape(shape)
                .setAnchors(Collections.singletonList(new Anchor.AnchorCenter()))
                .setMargin(new HighlightMargin(0, (int) (size + margin), 0, 0))
                .setAnimation(AnimationFactory.create())
                .setImageLayout(R.layout.ui_highlighter_image_bottom_3)
                .setShapeType(new ShapeType.BelowCenter())
                .setTooltipState(new TooltipState.Bottom())
                .build());
    }

    /**
     * Anchored at the start edge and placed above the history view, so the offset goes into the
     * bottom margin instead of the top.
     */
    private List<HighlightStep> buildOtherProfileStep3(Context context, View historyView, float padding, float margin, float radius) {
        float size = padding;
        HighlightShape shape = new CircleShape(size, size, radius);
        shape.setBgColor(ContextCompat.getColor(context, R.color.dn_ui_highlighter_stroke_bg));

        return Collections.singletonList(new HighlightStep.HighlightStepBuilder()
                .setTargetView(historyView)
                .setTooltipLayout(R.layout.ui_higlighter_other_profile_step_3)
                .setShape(shape)
                .setAnchors(Collections.singletonList(new Anchor.AnchorStart()))
                .setMargin(new HighlightMargin(0, 0, 0, (int) (size + margin)))
                .setAnimation(AnimationFactory.create())
                .setImageLayout(R.layout.ui_highlighter_image_right_2)
                .setShapeType(new ShapeType.Above())
                .setTooltipState(new TooltipState.Right())
                .build());
    }

    // Same as step 2, but the shape is drawn with negated insets
    private List<HighlightStep> buildOtherProfileStep2Negated(Context context, View mainView, float padding, float margin, float radius) {
        // The inset is negated, but the margin is computed as margin plus padding, so the tooltip
        // offset matches the plain variant: padding 10 and margin 20 give 30px in both.
        float size = -padding;
        HighlightShape shape = new CircleShape(size, size, radius);
        shape.setBgColor(ContextCompat.getColor(context, R.color.dn_ui_highlighter_stroke_bg));

        return Collections.singletonList(new HighlightStep.HighlightStepBuilder()
                .setTargetView(mainView)
                .setTooltipLayout(R.layout.ui_higlighter_other_profile_step_2)
                .setShape(shape)
                .setAnchors(Collections.singletonList(new Anchor.AnchorCenter()))
                .setMargin(new HighlightMargin(0, (int) (margin + padding), 0, 0))
                .setAnimation(AnimationFactory.create())
                .setImageLayout(R.layout.ui_highlighter_image_bottom_3)
                .setShapeType(new ShapeType.BelowCenter())
                .setTooltipState(new TooltipState.Bottom())
                .build());
    }

    /**
     * Width inset is margin and height inset is padding; at density 3 that gives 24px and 12px.
     */
    private List<HighlightStep> buildSettingsAdvancedStep(Context context, int padding, int margin, float radius) {
        int width = margin;
        int height = padding;
        HighlightShape shape = new RectShape(width, height, radius);
        shape.setBgColor(ContextCompat.getColor(context, R.color.dn_ui_highlighter_stroke_bg));

        return Collections.singletonList(new HighlightStep.HighlightStepBuilder()
                .setTargetId(R.id.numbSettingAdvancedFunctions)
                .setTooltipLayout(R.layout.ui_higlighter_settings_step_1)
                .setShape(shape)
                .setAnchors(Collections.singletonList(new Anchor.AnchorCenter()))
                .setMargin(new HighlightMargin(0, margin, 0, 0))
                .setAnimation(AnimationFactory.create())
                .setImageLayout(R.layout.ui_highlighter_image_left_4)
                .setShapeType(new ShapeType.BelowSide())
                .setTooltipState(new TooltipState.Left())
                .build());
    }

    /**
     * Same rectangle as the advanced step; only the target, layout and tooltip placement differ.
     */
    private List<HighlightStep> buildSettingsIconsStep(Context context, int padding, int margin, float radius) {
        int width = margin;
        int height = padding;
        HighlightShape shape = new RectShape(width, height, radius);
        shape.setBgColor(ContextCompat.getColor(context, R.color.dn_ui_highlighter_stroke_bg));

        return Collections.singletonList(new HighlightStep.HighlightStepBuilder()
                .setTargetId(R.id.numbSettingIcons)
                .setTooltipLayout(R.layout.ui_higlighter_settings_step_2)
                .setShape(shape)
                .setAnchors(Collections.singletonList(new Anchor.AnchorCenter()))
                .setMargin(new HighlightMargin(0, margin, 0, 0))
                .setAnimation(AnimationFactory.create())
                .setImageLayout(R.layout.ui_highlighter_image_bottom_4)
                .setShapeType(new ShapeType.BelowCenter())
                .setTooltipState(new TooltipState.Bottom())
                .build());
    }

    /**
     * Placed above the widget container with its offset as a bottom margin, unlike the two
     * settings steps before it.
     */
    private List<HighlightStep> buildSettingsWidgetStep(Context context, int padding, int margin, float radius) {
        int width = margin;
        int height = padding;
        HighlightShape shape = new RectShape(width, height, radius);
        shape.setBgColor(ContextCompat.getColor(context, R.color.dn_ui_highlighter_stroke_bg));

        return Collections.singletonList(new HighlightStep.HighlightStepBuilder()
                .setTargetId(R.id.numbSettingCallWidgetContainer)
                .setTooltipLayout(R.layout.ui_higlighter_settings_step_3)
                .setShape(shape)
                .setAnchors(Collections.singletonList(new Anchor.AnchorStart()))
                .setMargin(new HighlightMargin(0, 0, 0, margin))
                .setAnimation(AnimationFactory.create())
                .setImageLayout(R.layout.ui_highlighter_image_right_3)
                .setShapeType(new ShapeType.Above())
                .setTooltipState(new TooltipState.Right())
                .build());
    }

    // True when the view's bottom edge lies above the bottom inset and the main menu
    private boolean isViewFullyVisible(Activity activity, View target) {
        boolean visible = false;
        // A null or hidden target counts as not visible, which keeps resolveNextStep away from the
        // widget step.
        if (target != null && target.isShown()) {
            Rect bounds = new Rect();
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            // Only the bottom edge (screen y plus height) is read below.
            bounds.set(location[0], location[1], target.getWidth(), location[1] + target.getHeight());

            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            int decorWidth = decor.getWidth();
            int topInset = decor.getRootWindowInsets().getSystemWindowInsetTop();
            int bottomInset = decor.getRootWindowInsets().getSystemWindowInsetBottom();
            // Cast requires the activity to be a MainActivity.
            int menuHeight = ((MainActivity) activity).getMenuHeight();
            int decorHeight = decor.getHeight();

            // Example: decor height 2000, bottom inset 100 and menu 150 give a limit of 1750. A
            // view at y 1600 with height 120 ends at 1720, which is at or under the limit, so it
            // is visible.
            Rect visibleBounds = new Rect(0, topInset, decorWidth, decorHeight - bottomInset - menuHeight);
            if (bounds.bottom <= visibleBounds.bottom) {
                visible = true;
            }
        }
        return visible;
    }

    /**
     * A null listener is skipped. The Unit return only satisfies the callback's Unit type.
     */
    private static Unit dismissCallback(DismissListener listener) {
        if (listener != null) {
            listener.onDismiss();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each is*Available check requires enabled, the matching local flag still unset, and the
     * remote switch on; any one failing returns false.
     */
    public boolean isCallHistoryHintAvailable() {
        return enabled &&
                !App.getAppComponent().isOnboardingCallHistory() &&
                RemoteConfig.getInstance().isOnboardingCalls();
    }

    public boolean isSearchHintAvailable() {
        return enabled &&
                !App.getAppComponent().isOnboardingMain() &&
                RemoteConfig.getInstance().isOnboardingHome();
    }

    /**
     * Tests the ProfileMy flag and remote switch, the pair set by markThirdHintShown after
     * showMyProfileHints.
     */
    public boolean isSettingsHintAvailable() {
        return enabled &&
                !App.getAppComponent().isOnboardingProfileMy() &&
                RemoteConfig.getInstance().isOnboardingProfileMy();
    }

    public boolean isProfileHintAvailable() {
        return enabled &&
                !App.getAppComponent().isOnboardingProfileOther() &&
                RemoteConfig.getInstance().isOnboardingProfileOther();
    }

    /**
     * Returns the same LiveData on every call; it holds no value until updateVisibility has posted
     * one.
     */
    public LiveData<Boolean> getVisibility() {
        return visibility;
    }

    /**
     * Returns without showing anything when unavailable. The flag is set right after show(), not
     * on dismiss, so a cancelled tutorial still counts as shown.
     */
    public void showCallHistoryHints(Activity activity) {
        if (!isCallHistoryHintAvailable()) {
            return;
        }

        float scale = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (4.0f * scale);
        int margin = (int) (8.0f * scale);
        // At density 3, the step 1 rectangle gets radius 66px; step 2 reuses margin (24px) as its
        // circle radius.
        float radius1 = 22.0f * scale;

        Highlighter.with(activity)
                .addSteps(buildCallHistoryStep1(activity, padding, margin, radius1))
                .addSteps(buildCallHistoryStep2(activity, padding, margin, margin))
                .setBackgroundColor(ContextCompat.getColor(activity, R.color.ui_highlighter_bg))
                .setCancelable(true)
                .show();

        markFirstHintShown();
    }

    /**
     * Makes no availability check, so every call shows the three steps and sets the flag.
     * dismissListener is passed to dismissCallback when the tutorial closes.
     */
    public void showMainHints(Activity activity, DismissListener dismissListener) {
        float scale = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (4.0f * scale);
        int margin = (int) (8.0f * scale);
        float radius = 16.0f * scale;

        Highlighter.with(activity)
                .addSteps(buildSearchStep(activity, padding, margin, radius))
                .addSteps(buildWidgetViewStep(activity, padding, margin, (int) (24.0f * scale)))
                .addSteps(buildMenuStep(activity, margin))
                .setBackgroundColor(ContextCompat.getColor(activity, R.color.ui_highlighter_bg))
                .setCancelable(true)
                .setOnDismiss(() -> dismissCallback(dismissListener))
                .show();

        markSecondHintShown();
    }

    /**
     * Makes no availability check; the two steps show and the flag is set on every call.
     */
    public void showMyProfileHints(Fragment myProfileFragment, View photoView, View mainView) {
        float scale = myProfileFragment.getResources().getDisplayMetrics().density;

        Highlighter.with(myProfileFragment)
                .addSteps(buildMyProfileStep1(myProfileFragment.requireContext(), photoView, 4.0f * scale, 8.0f * scale, 16.0f * scale))
                .addSteps(buildMyProfileStep2(
                        myProfileFragment.requireContext(),
                        mainView,
                        4.0f * scale,
                        8.0f * scale,
                        mainView.getWidth() / 2.0f))
                .setBackgroundColor(ContextCompat.getColor(myProfileFragment.requireContext(), R.color.ui_highlighter_bg))
                .setCancelable(true)
                .show();

        markThirdHintShown();
    }

    /**
     * Decides among photo only, all three steps, or main plus history, based on the partial flags
     * and hasCallHistory. Example: with no history, main and history show and only the partial
     * flag is set. A later call with history then shows only the photo and closes the hint.
     */
    public void showProfileHints(Fragment myProfileFragment, boolean isOwnProfile,
                                 boolean hasCallHistory, View photoView, View mainView, View historyView) {
        if (!isProfileHintAvailable()) {
            return;
        }

        // Despite its name, this is true once the without-names flag is set, meaning some steps
        // were already shown.
        boolean photoAvailable = App.getAppComponent().isOnboardingProfileOtherWithoutNames();
        boolean otherAvailable = App.getAppComponent().isOnboardingProfileOtherNames();

        // Only the first step is still missing once the later steps have been shown
        if (photoAvailable || otherAvailable) {
            // The only state that reaches this branch is the one left by markOtherProfileDone.
            // Without call history, nothing is shown and the hint stays open.
            if (photoAvailable && !otherAvailable && hasCallHistory) {
                showOwnPhotoHighlight(myProfileFragment, photoView);
                markCallHistoryDone();
            }
            return;
        }

        // First visit: with history, all three steps show and the hint closes. Otherwise the photo
        // step is held back for a later call.
        if (hasCallHistory) {
            showCallHistoryHighlight(myProfileFragment, isOwnProfile, photoView, mainView, historyView);
            markCallHistoryDone();
        } else {
            showTwoPartHighlight(myProfileFragment, isOwnProfile, mainView, historyView);
            markOtherProfileDone();
        }
    }

    /**
     * Shows as much of the settings tutorial as fits on screen and reports what is left. TwoSteps
     * means the first two steps were just shown, ThirdStep means the widget step is still pending
     * and not shown, and Nothing means no further step.
     */
    public TutorialStep resolveNextStep(Activity activity, Fragment settingsFragment, View widgetInfoView) {
        // Reads the onboarding flag live instead of the cached enabled field.
        if (!App.getAppComponent().isOnboarding()) {
            return TutorialStep.Nothing;
        }

        // Computed before the availability check, so on every onboarding-enabled call the activity
        // must be a MainActivity.
        boolean visible = isViewFullyVisible(activity, widgetInfoView);

        if (!isMainAvailable()) {
            return TutorialStep.Nothing;
        }

        boolean iconsSeen = App.getAppComponent().isOnboardingSettingsWithoutCallsWidgets();
        boolean widgetSeen = App.getAppComponent().isOnboardingSettingsCallsWidgets();

        // A partial flag means an earlier call already showed the first two steps, so only the
        // widget step can remain.
        if (iconsSeen || widgetSeen) {
            if (iconsSeen && !widgetSeen) {
                if (visible) {
                    showSettingsWidgetHighlight(settingsFragment);
                    markSettingsDone();
                    return TutorialStep.Nothing;
                }
                // The widget is still off screen, so nothing is shown and no flag changes; a later
                // call repeats this check.
                return TutorialStep.ThirdStep;
            }
            return TutorialStep.Nothing;
        }

        // The widget is on screen on a first visit, so all three steps show at once and the
        // sequence closes.
        if (visible) {
            showSettingsFullHighlight(settingsFragment);
            markSettingsDone();
            return TutorialStep.Nothing;
        }
        // Only the first two steps fit. Marking icons-done sends the next call into the iconsSeen
        // branch above.
        showSettingsHighlight(settingsFragment);
        markSettingsIconsDone();
        return TutorialStep.TwoSteps;
    }

    /**
     * The value captured at construction, not the live onboarding flag.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * postValue lets this run on any thread; observers receive the value on the main thread.
     */
    public void updateVisibility() {
        visibilitySource.postValue(isSearchHintAvailable());
    }

    public enum TutorialStep {
        Full,
        /**
         * Returned after the advanced and icons steps were shown with the widget step still to
         * come.
         */
        TwoSteps,
        /**
         * Returned when only the widget step remains and it has not been shown.
         */
        ThirdStep,
        /**
         * Returned when onboarding or the settings sequence is off, finished, or fully shown by
         * this call.
         */
        Nothing
    }
}
