/*
 * Wraps an already inflated settings layout so its child views can be reached through typed
 * fields. bind takes the root view, looks up each required child by resource id in a fixed order,
 * and passes them all to the private constructor, which stores them in final fields. Callers then
 * use the public fields for children and getRoot for the root itself. A lookup that comes back
 * empty stops the sequence, and bind throws an exception that names the first missing resource. A
 * child whose class does not match its expected type fails with a ClassCastException instead.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.ui.views.MyToolbar;
import com.torvevex.android.ui.views.ResponsibleScrollView;

/**
 * Holds only references to views that already exist; it inflates nothing and keeps no other state.
 * Each call to bind builds a new instance, and none of its references change after construction.
 */
public final class SettingsLayoutBinding implements ViewBinding {
    /**
     * Private, unlike the child fields, so the root is reached only through getRoot. It is the
     * same object that was passed to bind, cast to RelativeLayout at the return in bind.
     */
    private final RelativeLayout rootLayout;
    /**
     * Every public field is final and set once by the constructor. Because bind throws before
     * constructing if any lookup failed, each field is non-null on any instance a caller receives.
     * If the layout is inflated again, these fields still point at the old views, so a new binding
     * has to be made with bind.
     */
    public final FrameLayout adBannerContainer;
    public final AppBarLayout appBar;
    public final ImageView icProfileEditing;
    public final ImageView logoutImageView;
    public final TextView logoutTextView;
    public final RelativeLayout numLogout;
    public final ImageView numbAdvFunctionsImageView;
    public final TextView numbAdvFunctionsTextView;
    public final ImageView numbBlocksImageView;
    public final TextView numbBlocksTextView;
    public final ImageView numbCallWidgetImageView;
    public final TextView numbCallWidgetTextView;
    public final ImageView numbIconsImageView;
    public final TextView numbIconsTextView;
    public final ImageView numbIssuesImageView;
    public final TextView numbIssuesTextView;
    public final ImageView numbNumcyImageView;
    public final TextView numbNumcyTextView;
    public final ImageView numbPrivacyImageView;
    public final TextView numbPrivacyTextView;
    public final TextView numbProfileEditingTextView;
    public final TextView numbProfilePercentageTextView;
    public final ImageView numbPushImageView;
    public final TextView numbPushTextView;
    public final ImageView numbRobocallImageView;
    public final TextView numbRobocallTextView;
    public final RelativeLayout numbSettingAdvancedFunctions;
    public final RelativeLayout numbSettingBlocks;
    public final RelativeLayout numbSettingCallWidgetContainer;
    public final RelativeLayout numbSettingIcons;
    public final RelativeLayout numbSettingIssuesContainer;
    public final RelativeLayout numbSettingNumcyContainer;
    public final RelativeLayout numbSettingPrivacy;
    public final RelativeLayout numbSettingProfileEditing;
    public final RelativeLayout numbSettingPush;
    public final RelativeLayout numbSettingRobocall;
    public final RelativeLayout numbSettingSms;
    public final RelativeLayout numbSettingTheme;
    public final RelativeLayout numbSettingWhatsappCallWidgetContainer;
    public final LinearLayout numbSettings;
    public final ImageView numbSmsImageView;
    public final TextView numbSmsTextView;
    /**
     * Holds the view that bind finds under the numbThemeDescription id, not under an id spelled
     * like this field. The link exists only through argument position in the constructor call, so
     * renaming either side has to keep the two at the same position.
     */
    public final TextView numbThemeValueTextView;
    public final ImageView numbThemeImageView;
    public final TextView numbThemeTextView;
    public final ImageView numbWhatsappCallWidgetImageView;
    public final TextView numbWhatsappCallWidgetTextView;
    public final LinearLayout numcyBalanceInfo;
    public final TextView numcyBalanceTextView;
    public final FrameLayout numcyDesc;
    /**
     * Declared as plain View, so bind stores it without a cast and accepts any view class under
     * that id.
     */
    public final View robocallSeparator;
    /**
     * Of the layout's own scroll view class; bind casts the found view to this type, so a
     * different class under that id throws ClassCastException during bind.
     */
    public final ResponsibleScrollView scrollView;
    public final MyToolbar toolBar;
    public final TextView versionText;
    /**
     * Each stub field keeps the ViewStub object found at bind time. After a ViewStub is inflated
     * it removes itself from its parent, and the inflated content takes its place. These fields
     * keep pointing at the detached stub, not at that content, so code needing the inflated views
     * has to take them from the stub's inflate result.
     */
    public final ViewStub viewStubAppIconsView;
    public final ViewStub viewStubBlackListView;
    public final ViewStub viewStubCallsWidgetsView;
    public final ViewStub viewStubMessagesView;
    public final ViewStub viewStubNumcyView;
    public final ViewStub viewStubPrivacyView;
    public final ViewStub viewStubPushView;
    public final ViewStub viewStubRemovingProfileView;
    public final ViewStub viewStubThemeView;
    public final ViewStub viewStubTroubleshootView;
    public final ViewStub viewStubWhatsappCallsWidgetsView;

    /**
     * Private, so bind is the only way to get an instance, and that is what guarantees non-null
     * fields. Many parameters share a type and sit next to each other. Two swapped arguments of
     * the same type at the call in bind would still compile and would silently cross the fields.
     */
    private SettingsLayoutBinding(RelativeLayout rootLayout, FrameLayout adBannerContainer, AppBarLayout appBar, ImageView icProfileEditing, ImageView logoutImageView, TextView logoutTextView, RelativeLayout numLogout, ImageView numbAdvFunctionsImageView, TextView numbAdvFunctionsTextView, ImageView numbBlocksImageView, TextView numbBlocksTextView, ImageView numbCallWidgetImageView, TextView numbCallWidgetTextView, ImageView numbIconsImageView, TextView numbIconsTextView, ImageView numbIssuesImageView, TextView numbIssuesTextView, ImageView numbNumcyImageView, TextView numbNumcyTextView, ImageView numbPrivacyImageView, TextView numbPrivacyTextView, TextView numbProfileEditingTextView, TextView numbProfilePercentageTextView, ImageView numbPushImageView, TextView numbPushTextView, ImageView numbRobocallImageView, TextView numbRobocallTextView, RelativeLayout numbSettingAdvancedFunctions, RelativeLayout numbSettingBlocks, RelativeLayout numbSettingCallWidgetContainer, RelativeLayout numbSettingIcons, RelativeLayout numbSettingIssuesContainer, RelativeLayout numbSettingNumcyContainer, RelativeLayout numbSettingPrivacy, RelativeLayout numbSettingProfileEditing, RelativeLayout numbSettingPush, RelativeLayout numbSettingRobocall, RelativeLayout numbSettingSms, RelativeLayout numbSettingTheme, RelativeLayout numbSettingWhatsappCallWidgetContainer, LinearLayout numbSettings, ImageView numbSmsImageView, TextView numbSmsTextView, TextView numbThemeValueTextView, ImageView numbThemeImageView, TextView numbThemeTextView, ImageView numbWhatsappCallWidgetImageView, TextView numbWhatsappCallWidgetTextView, LinearLayout numcyBalanceInfo, TextView numcyBalanceTextView, FrameLayout numcyDesc, View robocallSeparator, ResponsibleScrollView scrollView, MyToolbar toolBar, TextView versionText, ViewStub viewStubAppIconsView, ViewStub viewStubBlackListView, ViewStub viewStubCallsWidgetsView, ViewStub viewStubMessagesView, ViewStub viewStubNumcyView, ViewStub viewStubPrivacyView, ViewStub viewStubPushView, ViewStub viewStubRemovingProfileView, ViewStub viewStubThemeView, ViewStub viewStubTroubleshootView, ViewStub viewStubWhatsappCallsWidgetsView) {
        this.rootLayout = rootLayout;
        this.adBannerContainer = adBannerContainer;
        this.appBar = appBar;
        this.icProfileEditing = icProfileEditing;
        this.logoutImageView = logoutImageView;
        this.logoutTextView = logoutTextView;
        this.numLogout = numLogout;
        this.numbAdvFunctionsImageView = numbAdvFunctionsImageView;
        this.numbAdvFunctionsTextView = numbAdvFunctionsTextView;
        this.numbBlocksImageView = numbBlocksImageView;
        this.numbBlocksTextView = numbBlocksTextView;
        this.numbCallWidgetImageView = numbCallWidgetImageView;
        this.numbCallWidgetTextView = numbCallWidgetTextView;
        this.numbIconsImageView = numbIconsImageView;
        this.numbIconsTextView = numbIconsTextView;
        this.numbIssuesImageView = numbIssuesImageView;
        this.numbIssuesTextView = numbIssuesTextView;
        this.numbNumcyImageView = numbNumcyImageView;
        this.numbNumcyTextView = numbNumcyTextView;
        this.numbPrivacyImageView = numbPrivacyImageView;
        this.numbPrivacyTextView = numbPrivacyTextView;
        this.numbProfileEditingTextView = numbProfileEditingTextView;
        this.numbProfilePercentageTextView = numbProfilePercentageTextView;
        this.numbPushImageView = numbPushImageView;
        this.numbPushTextView = numbPushTextView;
        this.numbRobocallImageView = numbRobocallImageView;
        this.numbRobocallTextView = numbRobocallTextView;
        this.numbSettingAdvancedFunctions = numbSettingAdvancedFunctions;
        this.numbSettingBlocks = numbSettingBlocks;
        this.numbSettingCallWidgetContainer = numbSettingCallWidgetContainer;
        this.numbSettingIcons = numbSettingIcons;
        this.numbSettingIssuesContainer = numbSettingIssuesContainer;
        this.numbSettingNumcyContainer = numbSettingNumcyContainer;
        this.numbSettingPrivacy = numbSettingPrivacy;
        this.numbSettingProfileEditing = numbSettingProfileEditing;
        this.numbSettingPush = numbSettingPush;
        this.numbSettingRobocall = numbSettingRobocall;
        this.numbSettingSms = numbSettingSms;
        this.numbSettingTheme = numbSettingTheme;
        this.numbSettingWhatsappCallWidgetContainer = numbSettingWhatsappCallWidgetContainer;
        this.numbSettings = numbSettings;
        this.numbSmsImageView = numbSmsImageView;
        this.numbSmsTextView = numbSmsTextView;
        this.numbThemeValueTextView = numbThemeValueTextView;
        this.numbThemeImageView = numbThemeImageView;
        this.numbThemeTextView = numbThemeTextView;
        this.numbWhatsappCallWidgetImageView = numbWhatsappCallWidgetImageView;
        this.numbWhatsappCallWidgetTextView = numbWhatsappCallWidgetTextView;
        this.numcyBalanceInfo = numcyBalanceInfo;
        this.numcyBalanceTextView = numcyBalanceTextView;
        this.numcyDesc = numcyDesc;
        this.robocallSeparator = robocallSeparator;
        this.scrollView = scrollView;
        this.toolBar = toolBar;
        this.versionText = versionText;
        this.viewStubAppIconsView = viewStubAppIconsView;
        this.viewStubBlackListView = viewStubBlackListView;
        this.viewStubCallsWidgetsView = viewStubCallsWidgetsView;
        this.viewStubMessagesView = viewStubMessagesView;
        this.viewStubNumcyView = viewStubNumcyView;
        this.viewStubPrivacyView = viewStubPrivacyView;
        this.viewStubPushView = viewStubPushView;
        this.viewStubRemovingProfileView = viewStubRemovingProfileView;
        this.viewStubThemeView = viewStubThemeView;
        this.viewStubTroubleshootView = viewStubTroubleshootView;
        this.viewStubWhatsappCallsWidgetsView = viewStubWhatsappCallsWidgetsView;
    }

    /**
     * The view must be the root of the settings layout and must itself be a RelativeLayout. Each
     * lookup searches below that root for the given id and yields null when none is found. Calling
     * bind twice on the same root gives two separate instances that share the same views. Three
     * outcomes are possible: a full binding, a NullPointerException naming the first missing id,
     * or a ClassCastException if a found view has the wrong class.
     */
    public static SettingsLayoutBinding bind(View view) {
        // Declared outside the loop so it stays in scope at the throw below. It always holds the
        // id of the last lookup tried, which on failure is the one that came back null.
        int id;
        // A missing view breaks out of this block with its id left in "id".
        do {
            // Lookups run in this exact order, and the first null decides which id is reported.
            // For example, if both appBar and versionText are absent, the check after the appBar
            // lookup breaks first, and the message names appBar. versionText is never searched
            // for.
            id = com.torvevex.android.R.id.adBannerContainer;
            // The cast runs before the null check. In Java, casting null succeeds, so a missing
            // view still reaches the check below. A present view of another class, however, throws
            // ClassCastException right here and never reaches the message built after the loop.
            FrameLayout adBannerContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
            // Breaking leaves the single-pass loop. That skips every remaining lookup and the
            // return, so control goes straight to building the error.
            if (adBannerContainer == null) break;
            id = com.torvevex.android.R.id.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
            if (appBar == null) break;
            id = com.torvevex.android.R.id.icProfileEditing;
            ImageView icProfileEditing = (ImageView) ViewBindings.findChildViewById(view, id);
            if (icProfileEditing == null) break;
            id = com.torvevex.android.R.id.logoutImageView;
            ImageView logoutImageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (logoutImageView == null) break;
            id = com.torvevex.android.R.id.logoutTextView;
            TextView logoutTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (logoutTextView == null) break;
            id = com.torvevex.android.R.id.numLogout;
            RelativeLayout numLogout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (numLogout == null) break;
            id = com.torvevex.android.R.id.numbAdvFunctionsImageView;
            ImageView numbAdvFunctionsImageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (numbAdvFunctionsImageView == null) break;
            id = com.torvevex.android.R.id.numbAdvFunctionsTextView;
            TextView numbAdvFunctionsTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (numbAdvFunctionsTextView == null) break;
            id = com.torvevex.android.R.id.numbBlocksImageView;
            ImageView numbBlocksImageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (numbBlocksImageView == null) break;
            id = com.torvevex.android.R.id.numbBlocksTextView;
            TextView numbBlocksTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (numbBlocksTextView == null) break;
            id = com.torvevex.android.R.id.numbCallWidgetImageView;
            ImageView numbCallWidgetImageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (numbCallWidgetImageView == null) break;
            id = com.torvevex.android.R.id.numbCallWidgetTextView;
            TextView numbCallWidgetTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (numbCallWidgetTextView == null) break;
            id = com.torvevex.android.R.id.numbIconsImageView;
            ImageView numbIconsImageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (numbIconsImageView == null) break;
            id = com.torvevex.android.R.id.numbIconsTextView;
            TextView numbIconsTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (numbIconsTextView == null) break;
            id = com.torvevex.android.R.id.numbIssuesImageView;
            ImageView numbIssuesImageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (numbIssuesImageView == null) break;
            id = com.torvevex.android.R.id.numbIssuesTextView;
            TextView numbIssuesTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (numbIssuesTextView == null) break;
            id = com.torvevex.android.R.id.numbNumcyImageView;
            ImageView numbNumcyImageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (numbNumcyImageView == null) break;
            id = com.torvevex.android.R.id.numbNumcyTextView;
            TextView numbNumcyTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (numbNumcyTextView == null) break;
            id = com.torvevex.android.R.id.numbPrivacyImageView;
            ImageView numbPrivacyImageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (numbPrivacyImageView == null) break;
            id = com.torvevex.android.R.id.numbPrivacyTextView;
            TextView numbPrivacyTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (numbPrivacyTextView == null) break;
            id = com.torvevex.android.R.id.numbProfileEditingTextView;
            TextView numbProfileEditingTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (numbProfileEditingTextView == null) break;
            id = com.torvevex.android.R.id.numbProfilePercentageTextView;
            TextView numbProfilePercentageTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (numbProfilePercentageTextView == null) break;
            id = com.torvevex.android.R.id.numbPushImageView;
            ImageView numbPushImageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (numbPushImageView == null) break;
            id = com.torvevex.android.R.id.numbPushTextView;
            TextView numbPushTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (numbPushTextView == null) break;
            id = com.torvevex.android.R.id.numbRobocallImageView;
            ImageView numbRobocallImageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (numbRobocallImageView == null) break;
            id = com.torvevex.android.R.id.numbRobocallTextView;
            TextView numbRobocallTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (numbRobocallTextView == null) break;
            id = com.torvevex.android.R.id.numbSettingAdvancedFunctions;
            RelativeLayout numbSettingAdvancedFunctions = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (numbSettingAdvancedFunctions == null) break;
            id = com.torvevex.android.R.id.numbSettingBlocks;
            RelativeLayout numbSettingBlocks = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (numbSettingBlocks == null) break;
            id = com.torvevex.android.R.id.numbSettingCallWidgetContainer;
            RelativeLayout numbSettingCallWidgetContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (numbSettingCallWidgetContainer == null) break;
            id = com.torvevex.android.R.id.numbSettingIcons;
            RelativeLayout numbSettingIcons = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (numbSettingIcons == null) break;
            id = com.torvevex.android.R.id.numbSettingIssuesContainer;
            RelativeLayout numbSettingIssuesContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (numbSettingIssuesContainer == null) break;
            id = com.torvevex.android.R.id.numbSettingNumcyContainer;
            RelativeLayout numbSettingNumcyContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (numbSettingNumcyContainer == null) break;
            id = com.torvevex.android.R.id.numbSettingPrivacy;
            RelativeLayout numbSettingPrivacy = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (numbSettingPrivacy == null) break;
            id = com.torvevex.android.R.id.numbSettingProfileEditing;
            RelativeLayout numbSettingProfileEditing = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (numbSettingProfileEditing == null) break;
            id = com.torvevex.android.R.id.numbSettingPush;
            RelativeLayout numbSettingPush = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (numbSettingPush == null) break;
            id = com.torvevex.android.R.id.numbSettingRobocall;
            RelativeLayout numbSettingRobocall = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (numbSettingRobocall == null) break;
            id = com.torvevex.android.R.id.numbSettingSms;
            RelativeLayout numbSettingSms = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (numbSettingSms == null) break;
            id = com.torvevex.android.R.id.numbSettingTheme;
            RelativeLayout numbSettingTheme = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (numbSettingTheme == null) break;
            id = com.torvevex.android.R.id.numbSettingWhatsappCallWidgetContainer;
            RelativeLayout numbSettingWhatsappCallWidgetContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (numbSettingWhatsappCallWidgetContainer == null) break;
            id = com.torvevex.android.R.id.numbSettings;
            LinearLayout numbSettings = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (numbSettings == null) break;
            id = com.torvevex.android.R.id.numbSmsImageView;
            ImageView numbSmsImageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (numbSmsImageView == null) break;
            id = com.torvevex.android.R.id.numbSmsTextView;
            TextView numbSmsTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (numbSmsTextView == null) break;
            // The local takes its name from the id it looks up. At the return it is passed in the
            // slot of the field numbThemeValueTextView.
            id = com.torvevex.android.R.id.numbThemeDescription;
            TextView numbThemeDescription = (TextView) ViewBindings.findChildViewById(view, id);
            if (numbThemeDescription == null) break;
            id = com.torvevex.android.R.id.numbThemeImageView;
            ImageView numbThemeImageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (numbThemeImageView == null) break;
            id = com.torvevex.android.R.id.numbThemeTextView;
            TextView numbThemeTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (numbThemeTextView == null) break;
            id = com.torvevex.android.R.id.numbWhatsappCallWidgetImageView;
            ImageView numbWhatsappCallWidgetImageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (numbWhatsappCallWidgetImageView == null) break;
            id = com.torvevex.android.R.id.numbWhatsappCallWidgetTextView;
            TextView numbWhatsappCallWidgetTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (numbWhatsappCallWidgetTextView == null) break;
            id = com.torvevex.android.R.id.numcyBalanceInfo;
            LinearLayout numcyBalanceInfo = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (numcyBalanceInfo == null) break;
            id = com.torvevex.android.R.id.numcyBalanceTextView;
            TextView numcyBalanceTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (numcyBalanceTextView == null) break;
            id = com.torvevex.android.R.id.numcyDesc;
            FrameLayout numcyDesc = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (numcyDesc == null) break;
            id = com.torvevex.android.R.id.robocallSeparator;
            // No cast is applied, matching the field's plain View type, so only absence can fail
            // this step.
            View robocallSeparator = ViewBindings.findChildViewById(view, id);
            if (robocallSeparator == null) break;
            id = com.torvevex.android.R.id.scrollView;
            // Cast to the layout's own scroll view class; a standard ScrollView under this id
            // would fail the cast here.
            ResponsibleScrollView scrollView = (ResponsibleScrollView) ViewBindings.findChildViewById(view, id);
            if (scrollView == null) break;
            id = com.torvevex.android.R.id.toolBar;
            // Same pattern for the toolbar: the found view has to be of this exact class or a
            // subclass.
            MyToolbar toolBar = (MyToolbar) ViewBindings.findChildViewById(view, id);
            if (toolBar == null) break;
            id = com.torvevex.android.R.id.versionText;
            TextView versionText = (TextView) ViewBindings.findChildViewById(view, id);
            if (versionText == null) break;
            // The stub lookups only succeed while the stubs are still in the hierarchy. Once a
            // stub has been inflated it has left its parent, so a later bind on the same root
            // would no longer find it under this id.
            id = com.torvevex.android.R.id.viewStubAppIconsView;
            ViewStub viewStubAppIconsView = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (viewStubAppIconsView == null) break;
            id = com.torvevex.android.R.id.viewStubBlackListView;
            ViewStub viewStubBlackListView = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (viewStubBlackListView == null) break;
            id = com.torvevex.android.R.id.viewStubCallsWidgetsView;
            ViewStub viewStubCallsWidgetsView = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (viewStubCallsWidgetsView == null) break;
            id = com.torvevex.android.R.id.viewStubMessagesView;
            ViewStub viewStubMessagesView = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (viewStubMessagesView == null) break;
            id = com.torvevex.android.R.id.viewStubNumcyView;
            ViewStub viewStubNumcyView = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (viewStubNumcyView == null) break;
            id = com.torvevex.android.R.id.viewStubPrivacyView;
            ViewStub viewStubPrivacyView = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (viewStubPrivacyView == null) break;
            id = com.torvevex.android.R.id.viewStubPushView;
            ViewStub viewStubPushView = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (viewStubPushView == null) break;
            id = com.torvevex.android.R.id.viewStubRemovingProfileView;
            ViewStub viewStubRemovingProfileView = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (viewStubRemovingProfileView == null) break;
            id = com.torvevex.android.R.id.viewStubThemeView;
            ViewStub viewStubThemeView = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (viewStubThemeView == null) break;
            id = com.torvevex.android.R.id.viewStubTroubleshootView;
            ViewStub viewStubTroubleshootView = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (viewStubTroubleshootView == null) break;
            id = com.torvevex.android.R.id.viewStubWhatsappCallsWidgetsView;
            ViewStub viewStubWhatsappCallsWidgetsView = (ViewStub) ViewBindings.findChildViewById(view, id);
            // Last required lookup; only when all the checks before it have passed does control
            // reach the return.
            if (viewStubWhatsappCallsWidgetsView == null) break;
            // The root is cast only here, after every child was found. A root of another class
            // therefore passes all the lookups and then throws ClassCastException. The argument
            // order must line up with the constructor's parameter order; the one local named
            // differently, numbThemeDescription, fills the numbThemeValueTextView slot.
            return new SettingsLayoutBinding((RelativeLayout) view, adBannerContainer, appBar, icProfileEditing, logoutImageView, logoutTextView, numLogout, numbAdvFunctionsImageView, numbAdvFunctionsTextView, numbBlocksImageView, numbBlocksTextView, numbCallWidgetImageView, numbCallWidgetTextView, numbIconsImageView, numbIconsTextView, numbIssuesImageView, numbIssuesTextView, numbNumcyImageView, numbNumcyTextView, numbPrivacyImageView, numbPrivacyTextView, numbProfileEditingTextView, numbProfilePercentageTextView, numbPushImageView, numbPushTextView, numbRobocallImageView, numbRobocallTextView, numbSettingAdvancedFunctions, numbSettingBlocks, numbSettingCallWidgetContainer, numbSettingIcons, numbSettingIssuesContainer, numbSettingNumcyContainer, numbSettingPrivacy, numbSettingProfileEditing, numbSettingPush, numbSettingRobocall, numbSettingSms, numbSettingTheme, numbSettingWhatsappCallWidgetContainer, numbSettings, numbSmsImageView, numbSmsTextView, numbThemeDescription, numbThemeImageView, numbThemeTextView, numbWhatsappCallWidgetImageView, numbWhatsappCallWidgetTextView, numcyBalanceInfo, numcyBalanceTextView, numcyDesc, robocallSeparator, scrollView, toolBar, versionText, viewStubAppIconsView, viewStubBlackListView, viewStubCallsWidgetsView, viewStubMessagesView, viewStubNumcyView, viewStubPrivacyView, viewStubPushView, viewStubRemovingProfileView, viewStubThemeView, viewStubTroubleshootView, viewStubWhatsappCallsWidgetsView);
        } while (false);
        // Reached only through a break, with id set to the failed lookup. getResourceName turns
        // the integer into a name of the form package:type/entry, so a missing app bar gives a
        // name ending in ":id/appBar". If the id is unknown to these resources, getResourceName
        // throws Resources.NotFoundException, and that replaces the message below.
        String missingId = view.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, not as a checked exception. Callers who
        // want to handle an incomplete layout have to catch that type. The message is the fixed
        // prefix followed by the resource name from the line above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Satisfies ViewBinding. The return type is narrowed to RelativeLayout, so callers can use the
     * root without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        // Returns the same root object on every call; this is the view originally passed to bind.
        return rootLayout;
    }
}
