/*
 * Holds typed references to the views of the fragment_main layout, so callers can reach each view
 * without searching for it again. The inflate method builds the view tree from the layout
 * resource, optionally adds it to a parent, and hands the root to bind. bind looks up each
 * required child by resource id and stops at the first one that is absent. Otherwise it passes the
 * root and every found view to the private constructor, which stores them in public final fields.
 * The root must be a RelativeLayout; getRoot returns that same object, which is also stored as
 * rootContainer. A missing child surfaces as a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.ChecksByNumcyWidget;
import com.torvevex.android.ui.views.DetailsClickbaitView;
import com.torvevex.android.ui.views.FloatingNumcyView;
import com.torvevex.android.ui.views.MonitorEditText;
import com.torvevex.android.ui.views.MyRelativeLayout;
import com.torvevex.android.ui.views.NumcyBalanceWidget;
import com.torvevex.android.ui.views.UpdateAppView;
import com.torvevex.android.ui.views.friends.FriendsView;
import com.torvevex.android.ui.widgets.PurchaseWidget;

/**
 * Implements ViewBinding so code that works with any binding can reach the root through getRoot.
 * All fields are final and set once, and the class attaches no listeners, adapters, text or
 * visibility of its own, so every behaviour of these views comes from whoever holds the binding.
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the exact view passed to bind, cast to
   * RelativeLayout, and the same object later stored in rootContainer, so the two always agree.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is assigned once by the constructor. It is never null when
   * the binding comes from bind, because bind refuses to build an instance while any lookup is
   * missing. The field keeps pointing at the same view even if that view is later removed from the
   * tree.
   */
  @NonNull
  public final TextView actionHideFeaturedProfiles;

  @NonNull
  public final FrameLayout adBannerContainer;

  @NonNull
  public final FrameLayout adNativeContainer;

  /**
   * Still refers to the stub after ViewStub.inflate() has run. The stub then detaches itself from
   * its parent, so later visibility or layout changes must go to the view that inflate() returns,
   * not to this field.
   */
  @NonNull
  public final ViewStub bannerViewStub;

  @NonNull
  public final TextView bansCounterText;

  @NonNull
  public final RelativeLayout bansCounterView;

  @NonNull
  public final ImageView bansImage;

  @NonNull
  public final TextView bansTitle;

  @NonNull
  public final RelativeLayout bansView;

  @NonNull
  public final ImageView blockCallsImage;

  @NonNull
  public final ImageView blockSmsImage;

  @NonNull
  public final ImageView blockUsersImage;

  @NonNull
  public final RelativeLayout blockedBadgeLayout;

  @NonNull
  public final RelativeLayout blockedCallsBadge;

  @NonNull
  public final TextView blockedCallsCounter;

  @NonNull
  public final RelativeLayout blockedSmsBadge;

  @NonNull
  public final TextView blockedSmsCounter;

  @NonNull
  public final RelativeLayout blockedUsersBadge;

  @NonNull
  public final TextView blockedUsersCounter;

  /**
   * Needs a LinearLayoutCompat instance. LinearLayoutCompat extends ViewGroup directly, not
   * LinearLayout, so a plain LinearLayout declared under this id would fail the typed lookup in
   * bind.
   */
  @NonNull
  public final LinearLayoutCompat bottomHeader;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final PurchaseWidget buttonPurchase;

  @NonNull
  public final RelativeLayout buttonsContainer;

  @NonNull
  public final RelativeLayout buttonsContainerStart;

  @NonNull
  public final ConstraintLayout clWidgetOptions;

  /**
   * Needs an AppCompatTextView. Under an AppCompat-aware inflater, plain TextView tags are swapped
   * for this class. Without such an inflater, a plain TextView with this id would make the lookup
   * in bind throw a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView clearButton;

  @NonNull
  public final RelativeLayout clearTitleContainer;

  @NonNull
  public final RelativeLayout controlLayout;

  @NonNull
  public final RelativeLayout emptyHistoryView;

  /**
   * Like bannerViewStub, this keeps pointing at the stub after it has been inflated. Anything that
   * must happen after inflation has to use the returned view instead.
   */
  @NonNull
  public final ViewStub eventsContainerViewStub;

  @NonNull
  public final RelativeLayout eventsTitleContainer;

  /**
   * Declared only as View, so any view class with this id passes the lookup, and only View methods
   * are usable without a further cast.
   */
  @NonNull
  public final View eventsUnderline;

  @NonNull
  public final TextView eventsView;

  @NonNull
  public final TextView faqAndSupportView;

  @NonNull
  public final TextView featuredProfileListTitle;

  @NonNull
  public final LinearLayout featuredProfilesLayout;

  /**
   * A plain View, like secondDivider and thirdDivider. The binding sets nothing on it, so its size
   * and colour come only from the layout.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final LinearLayout firstTileRow;

  @NonNull
  public final FloatingNumcyView floatNumcy;

  @NonNull
  public final RelativeLayout floatNumcyContainer;

  @NonNull
  public final ImageView fofOptionImage;

  @NonNull
  public final TextView fofOptionTitle;

  @NonNull
  public final RelativeLayout fofViewMoreViewCounter;

  @NonNull
  public final TextView fofViewMoreViewCounterText;

  @NonNull
  public final LinearLayout fourthTileRow;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FriendsView friendsView;

  @NonNull
  public final RelativeLayout historyContainer;

  @NonNull
  public final ProgressBar historyProgress;

  @NonNull
  public final RelativeLayout historyTitleContainer;

  @NonNull
  public final View historyUnderline;

  @NonNull
  public final TextView historyView;

  @NonNull
  public final TextView iconsCounterText;

  @NonNull
  public final RelativeLayout iconsCounterView;

  @NonNull
  public final ImageView iconsImage;

  @NonNull
  public final TextView iconsTitle;

  @NonNull
  public final RelativeLayout iconsView;

  @NonNull
  public final ImageView image18;

  @NonNull
  public final ConstraintLayout infoSwitchPanel;

  /**
   * Bound without an adapter or layout manager. A RecyclerView shows no items until the holder of
   * the binding sets both, and the same applies to list and rvInterestingContacts.
   */
  @NonNull
  public final RecyclerView interestingProfileList;

  @NonNull
  public final ImageView ivShowContacts;

  @NonNull
  public final ConstraintLayout layoutInterestingContacts;

  @NonNull
  public final RecyclerView list;

  /**
   * Not found as a child. bind assigns the root itself here, so this field, rootView and getRoot()
   * always refer to one and the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView notesImage;

  @NonNull
  public final TextView notesTitle;

  @NonNull
  public final RelativeLayout notesView;

  @NonNull
  public final MonitorEditText numberView;

  @NonNull
  public final NumcyBalanceWidget numcyBalance;

  @NonNull
  public final FrameLayout numcyTutorial;

  @NonNull
  public final ChecksByNumcyWidget numcyWidget;

  @NonNull
  public final DetailsClickbaitView payHomeBanner;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final ImageView purchaseImage;

  @NonNull
  public final TextView purchasesText;

  @NonNull
  public final TextView purchasesTextTitle;

  @NonNull
  public final RelativeLayout purchasesView;

  @NonNull
  public final RelativeLayout requestsFOFView;

  @NonNull
  public final RecyclerView rvInterestingContacts;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout search;

  /**
   * A third ViewStub field. As with the other two, it stays pointing at the detached stub once
   * inflated, so code must switch to the inflated view afterwards.
   */
  @NonNull
  public final ViewStub searchNumberViewViewStub;

  @NonNull
  public final ImageView searchView;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final LinearLayout secondTileRow;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final LinearLayout thirdTileRow;

  @NonNull
  public final MyRelativeLayout topView;

  @NonNull
  public final UpdateAppView updateApp;

  /**
   * Another plain View field, typed only as View, so the lookup in bind accepts any view class
   * carrying this id.
   */
  @NonNull
  public final View viewVerticalLine;

  @NonNull
  public final ImageView whatsappIcon;

  @NonNull
  public final RelativeLayout whatsappWidgetOptionBadge;

  @NonNull
  public final TextView whatsappWidgetOptionDesc;

  @NonNull
  public final FrameLayout whatsappWidgetOptionImageContainer;

  @NonNull
  public final TextView whatsappWidgetOptionTitle;

  @NonNull
  public final RelativeLayout whatsappWidgetView;

  @NonNull
  public final RelativeLayout widgetOptionBadge;

  @NonNull
  public final TextView widgetOptionDesc;

  @NonNull
  public final ImageView widgetOptionImage;

  @NonNull
  public final TextView widgetOptionTitle;

  @NonNull
  public final FrameLayout widgetOptions;

  @NonNull
  public final RelativeLayout widgetView;

  private FragmentMainBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionHideFeaturedProfiles, @NonNull FrameLayout adBannerContainer,
      @NonNull FrameLayout adNativeContainer, @NonNull ViewStub bannerViewStub,
      @NonNull TextView bansCounterText, @NonNull RelativeLayout bansCounterView,
      @NonNull ImageView bansImage, @NonNull TextView bansTitle, @NonNull RelativeLayout bansView,
      @NonNull ImageView blockCallsImage, @NonNull ImageView blockSmsImage,
      @NonNull ImageView blockUsersImage, @NonNull RelativeLayout blockedBadgeLayout,
      @NonNull RelativeLayout blockedCallsBadge, @NonNull TextView blockedCallsCounter,
      @NonNull RelativeLayout blockedSmsBadge, @NonNull TextView blockedSmsCounter,
      @NonNull RelativeLayout blockedUsersBadge, @NonNull TextView blockedUsersCounter,
      @NonNull LinearLayoutCompat bottomHeader, @NonNull RelativeLayout bottomLayout,
      @NonNull PurchaseWidget buttonPurchase, @NonNull RelativeLayout buttonsContainer,
      @NonNull RelativeLayout buttonsContainerStart, @NonNull ConstraintLayout clWidgetOptions,
      @NonNull AppCompatTextView clearButton, @NonNull RelativeLayout clearTitleContainer,
      @NonNull RelativeLayout controlLayout, @NonNull RelativeLayout emptyHistoryView,
      @NonNull ViewStub eventsContainerViewStub, @NonNull RelativeLayout eventsTitleContainer,
      @NonNull View eventsUnderline, @NonNull TextView eventsView,
      @NonNull TextView faqAndSupportView, @NonNull TextView featuredProfileListTitle,
      @NonNull LinearLayout featuredProfilesLayout, @NonNull View firstDivider,
      @NonNull LinearLayout firstTileRow, @NonNull FloatingNumcyView floatNumcy,
      @NonNull RelativeLayout floatNumcyContainer, @NonNull ImageView fofOptionImage,
      @NonNull TextView fofOptionTitle, @NonNull RelativeLayout fofViewMoreViewCounter,
      @NonNull TextView fofViewMoreViewCounterText, @NonNull LinearLayout fourthTileRow,
      @NonNull FrameLayout frameLayout, @NonNull FriendsView friendsView,
      @NonNull RelativeLayout historyContainer, @NonNull ProgressBar historyProgress,
      @NonNull RelativeLayout historyTitleContainer, @NonNull View historyUnderline,
      @NonNull TextView historyView, @NonNull TextView iconsCounterText,
      @NonNull RelativeLayout iconsCounterView, @NonNull ImageView iconsImage,
      @NonNull TextView iconsTitle, @NonNull RelativeLayout iconsView, @NonNull ImageView image18,
      @NonNull ConstraintLayout infoSwitchPanel,
      @NonNull RecyclerView interestingProfileList, @NonNull ImageView ivShowContacts,
      @NonNull ConstraintLayout layoutInterestingContacts, @NonNull RecyclerView list,
      @NonNull RelativeLayout rootContainer, @NonNull ImageView notesImage,
      @NonNull TextView notesTitle, @NonNull RelativeLayout notesView,
      @NonNull MonitorEditText numberView, @NonNull NumcyBalanceWidget numcyBalance,
      @NonNull FrameLayout numcyTutorial, @NonNull ChecksByNumcyWidget numcyWidget,
      @NonNull DetailsClickbaitView payHomeBanner, @NonNull RelativeLayout progressView,
      @NonNull ImageView purchaseImage, @NonNull TextView purchasesText,
      @NonNull TextView purchasesTextTitle, @NonNull RelativeLayout purchasesView,
      @NonNull RelativeLayout requestsFOFView, @NonNull RecyclerView rvInterestingContacts,
      @NonNull NestedScrollView scrollView, @NonNull RelativeLayout search,
      @NonNull ViewStub searchNumberViewViewStub, @NonNull ImageView searchView,
      @NonNull View secondDivider, @NonNull LinearLayout secondTileRow,
      @NonNull View thirdDivider, @NonNull LinearLayout thirdTileRow,
      @NonNull MyRelativeLayout topView, @NonNull UpdateAppView updateApp,
      @NonNull View viewVerticalLine, @NonNull ImageView whatsappIcon,
      @NonNull RelativeLayout whatsappWidgetOptionBadge,
      @NonNull TextView whatsappWidgetOptionDesc,
      @NonNull FrameLayout whatsappWidgetOptionImageContainer,
      @NonNull TextView whatsappWidgetOptionTitle, @NonNull RelativeLayout whatsappWidgetView,
      @NonNull RelativeLayout widgetOptionBadge, @NonNull TextView widgetOptionDesc,
      @NonNull ImageView widgetOptionImage, @NonNull TextView widgetOptionTitle,
      @NonNull FrameLayout widgetOptions, @NonNull RelativeLayout widgetView) {
    // Plain assignments with no checks or side effects. The views stay owned by their parent
    // hierarchy; the binding only points at them and never adds, removes or copies them.
    this.rootView = rootView;
    this.actionHideFeaturedProfiles = actionHideFeaturedProfiles;
    this.adBannerContainer = adBannerContainer;
    this.adNativeContainer = adNativeContainer;
    this.bannerViewStub = bannerViewStub;
    this.bansCounterText = bansCounterText;
    this.bansCounterView = bansCounterView;
    this.bansImage = bansImage;
    this.bansTitle = bansTitle;
    this.bansView = bansView;
    this.blockCallsImage = blockCallsImage;
    this.blockSmsImage = blockSmsImage;
    this.blockUsersImage = blockUsersImage;
    this.blockedBadgeLayout = blockedBadgeLayout;
    this.blockedCallsBadge = blockedCallsBadge;
    this.blockedCallsCounter = blockedCallsCounter;
    this.blockedSmsBadge = blockedSmsBadge;
    this.blockedSmsCounter = blockedSmsCounter;
    this.blockedUsersBadge = blockedUsersBadge;
    this.blockedUsersCounter = blockedUsersCounter;
    this.bottomHeader = bottomHeader;
    this.bottomLayout = bottomLayout;
    this.buttonPurchase = buttonPurchase;
    this.buttonsContainer = buttonsContainer;
    this.buttonsContainerStart = buttonsContainerStart;
    this.clWidgetOptions = clWidgetOptions;
    this.clearButton = clearButton;
    this.clearTitleContainer = clearTitleContainer;
    this.controlLayout = controlLayout;
    this.emptyHistoryView = emptyHistoryView;
    this.eventsContainerViewStub = eventsContainerViewStub;
    this.eventsTitleContainer = eventsTitleContainer;
    this.eventsUnderline = eventsUnderline;
    this.eventsView = eventsView;
    this.faqAndSupportView = faqAndSupportView;
    this.featuredProfileListTitle = featuredProfileListTitle;
    this.featuredProfilesLayout = featuredProfilesLayout;
    this.firstDivider = firstDivider;
    this.firstTileRow = firstTileRow;
    this.floatNumcy = floatNumcy;
    this.floatNumcyContainer = floatNumcyContainer;
    this.fofOptionImage = fofOptionImage;
    this.fofOptionTitle = fofOptionTitle;
    this.fofViewMoreViewCounter = fofViewMoreViewCounter;
    this.fofViewMoreViewCounterText = fofViewMoreViewCounterText;
    this.fourthTileRow = fourthTileRow;
    this.frameLayout = frameLayout;
    this.friendsView = friendsView;
    this.historyContainer = historyContainer;
    this.historyProgress = historyProgress;
    this.historyTitleContainer = historyTitleContainer;
    this.historyUnderline = historyUnderline;
    this.historyView = historyView;
    this.iconsCounterText = iconsCounterText;
    this.iconsCounterView = iconsCounterView;
    this.iconsImage = iconsImage;
    this.iconsTitle = iconsTitle;
    this.iconsView = iconsView;
    this.image18 = image18;
    this.infoSwitchPanel = infoSwitchPanel;
    this.interestingProfileList = interestingProfileList;
    this.ivShowContacts = ivShowContacts;
    this.layoutInterestingContacts = layoutInterestingContacts;
    this.list = list;
    this.rootContainer = rootContainer;
    this.notesImage = notesImage;
    this.notesTitle = notesTitle;
    this.notesView = notesView;
    this.numberView = numberView;
    this.numcyBalance = numcyBalance;
    this.numcyTutorial = numcyTutorial;
    this.numcyWidget = numcyWidget;
    this.payHomeBanner = payHomeBanner;
    this.progressView = progressView;
    this.purchaseImage = purchaseImage;
    this.purchasesText = purchasesText;
    this.purchasesTextTitle = purchasesTextTitle;
    this.purchasesView = purchasesView;
    this.requestsFOFView = requestsFOFView;
    this.rvInterestingContacts = rvInterestingContacts;
    this.scrollView = scrollView;
    this.search = search;
    this.searchNumberViewViewStub = searchNumberViewViewStub;
    this.searchView = searchView;
    this.secondDivider = secondDivider;
    this.secondTileRow = secondTileRow;
    this.thirdDivider = thirdDivider;
    this.thirdTileRow = thirdTileRow;
    this.topView = topView;
    this.updateApp = updateApp;
    this.viewVerticalLine = viewVerticalLine;
    this.whatsappIcon = whatsappIcon;
    this.whatsappWidgetOptionBadge = whatsappWidgetOptionBadge;
    this.whatsappWidgetOptionDesc = whatsappWidgetOptionDesc;
    this.whatsappWidgetOptionImageContainer = whatsappWidgetOptionImageContainer;
    this.whatsappWidgetOptionTitle = whatsappWidgetOptionTitle;
    this.whatsappWidgetView = whatsappWidgetView;
    this.widgetOptionBadge = widgetOptionBadge;
    this.widgetOptionDesc = widgetOptionDesc;
    this.widgetOptionImage = widgetOptionImage;
    this.widgetOptionTitle = widgetOptionTitle;
    this.widgetOptions = widgetOptions;
    this.widgetView = widgetView;
  }

  /**
   * Does no lookup. It returns the view given to bind, with the covariant return type narrowing
   * ViewBinding's View to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a fresh view tree on every call, so two calls yield two unrelated bindings with
   * separate views. When attachToParent is true the caller must pass a non-null parent.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root while still letting a non-null
    // parent supply layout params for it. The attach is done separately below, so the inflater's
    // return value is always the layout root and never the parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // The root is added as the last child of parent before bind runs. If a required child is then
    // missing, bind throws while the root is already attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the freshly inflated root. Any exception from bind propagates to the caller,
    // and no binding is returned.
    return bind(root);
  }

  /**
   * Works on any already-inflated root, not only one produced by inflate. Every lookup uses
   * ViewBindings.findChildViewById, which searches the descendants of rootView but never matches
   * rootView itself. Each lookup walks the subtree again, so one call costs roughly one tree
   * search per field; a binding should be made once per inflated root and kept.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing aborts binding.
    int id;
    // The label lets any failed check jump past the constructor call to the throw at the end, with
    // id still holding the resource being looked up. The block's only normal exit is the return,
    // so reaching the code after the block always means a lookup came back null.
    missingId: {
      // id is overwritten before each lookup instead of being tracked per view. After a break it
      // therefore holds exactly the id whose lookup failed.
      id = R.id.actionHideFeaturedProfiles;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view with this id but the wrong class throws a ClassCastException here rather than
      // reaching the missing-view error at the end.
      TextView actionHideFeaturedProfiles = ViewBindings.findChildViewById(rootView, id);
      if (actionHideFeaturedProfiles == null) {
        break missingId;
      }

      id = R.id.adBannerContainer;
      FrameLayout adBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (adBannerContainer == null) {
        break missingId;
      }

      id = R.id.adNativeContainer;
      FrameLayout adNativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (adNativeContainer == null) {
        break missingId;
      }

      // A stub is found only while it is still in the tree. Once inflated it removes itself, so
      // binding a root whose stub was already inflated finds nothing under this id and ends in the
      // missing-view error. If some other view has since taken the id, the typed assignment throws
      // a ClassCastException instead.
      id = R.id.bannerViewStub;
      ViewStub bannerViewStub = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewStub == null) {
        break missingId;
      }

      id = R.id.bansCounterText;
      TextView bansCounterText = ViewBindings.findChildViewById(rootView, id);
      if (bansCounterText == null) {
        break missingId;
      }

      id = R.id.bansCounterView;
      RelativeLayout bansCounterView = ViewBindings.findChildViewById(rootView, id);
      if (bansCounterView == null) {
        break missingId;
      }

      // Example: if the layout lacked bansImage, the first six lookups succeed and id becomes
      // R.id.bansImage. That lookup returns null, and the break leaves id at that value, so the
      // message names bansImage and no later view is checked.
      id = R.id.bansImage;
      ImageView bansImage = ViewBindings.findChildViewById(rootView, id);
      if (bansImage == null) {
        break missingId;
      }

      id = R.id.bansTitle;
      TextView bansTitle = ViewBindings.findChildViewById(rootView, id);
      if (bansTitle == null) {
        break missingId;
      }

      id = R.id.bansView;
      RelativeLayout bansView = ViewBindings.findChildViewById(rootView, id);
      if (bansView == null) {
        break missingId;
      }

      id = R.id.blockCallsImage;
      ImageView blockCallsImage = ViewBindings.findChildViewById(rootView, id);
      if (blockCallsImage == null) {
        break missingId;
      }

      id = R.id.blockSmsImage;
      ImageView blockSmsImage = ViewBindings.findChildViewById(rootView, id);
      if (blockSmsImage == null) {
        break missingId;
      }

      id = R.id.blockUsersImage;
      ImageView blockUsersImage = ViewBindings.findChildViewById(rootView, id);
      if (blockUsersImage == null) {
        break missingId;
      }

      id = R.id.blockedBadgeLayout;
      RelativeLayout blockedBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockedBadgeLayout == null) {
        break missingId;
      }

      id = R.id.blockedCallsBadge;
      RelativeLayout blockedCallsBadge = ViewBindings.findChildViewById(rootView, id);
      if (blockedCallsBadge == null) {
        break missingId;
      }

      id = R.id.blockedCallsCounter;
      TextView blockedCallsCounter = ViewBindings.findChildViewById(rootView, id);
      if (blockedCallsCounter == null) {
        break missingId;
      }

      id = R.id.blockedSmsBadge;
      RelativeLayout blockedSmsBadge = ViewBindings.findChildViewById(rootView, id);
      if (blockedSmsBadge == null) {
        break missingId;
      }

      id = R.id.blockedSmsCounter;
      TextView blockedSmsCounter = ViewBindings.findChildViewById(rootView, id);
      if (blockedSmsCounter == null) {
        break missingId;
      }

      id = R.id.blockedUsersBadge;
      RelativeLayout blockedUsersBadge = ViewBindings.findChildViewById(rootView, id);
      if (blockedUsersBadge == null) {
        break missingId;
      }

      id = R.id.blockedUsersCounter;
      TextView blockedUsersCounter = ViewBindings.findChildViewById(rootView, id);
      if (blockedUsersCounter == null) {
        break missingId;
      }

      id = R.id.bottomHeader;
      // This is where the LinearLayoutCompat requirement of bottomHeader is enforced. A plain
      // LinearLayout under this id would throw a ClassCastException on assignment, not a
      // NullPointerException.
      LinearLayoutCompat bottomHeader = ViewBindings.findChildViewById(rootView, id);
      if (bottomHeader == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Custom view classes are matched the same way as platform ones: the found view must be an
      // instance of PurchaseWidget or a subclass of it, or the assignment throws.
      id = R.id.buttonPurchase;
      PurchaseWidget buttonPurchase = ViewBindings.findChildViewById(rootView, id);
      if (buttonPurchase == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      RelativeLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.buttonsContainerStart;
      RelativeLayout buttonsContainerStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainerStart == null) {
        break missingId;
      }

      id = R.id.clWidgetOptions;
      ConstraintLayout clWidgetOptions = ViewBindings.findChildViewById(rootView, id);
      if (clWidgetOptions == null) {
        break missingId;
      }

      id = R.id.clearButton;
      // The typed assignment here is what enforces the AppCompatTextView requirement described at
      // the clearButton field.
      AppCompatTextView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.clearTitleContainer;
      RelativeLayout clearTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (clearTitleContainer == null) {
        break missingId;
      }

      id = R.id.controlLayout;
      RelativeLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.emptyHistoryView;
      RelativeLayout emptyHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (emptyHistoryView == null) {
        break missingId;
      }

      id = R.id.eventsContainerViewStub;
      // Same stub rule as bannerViewStub: this lookup only succeeds while the events stub has not
      // yet been inflated under this root.
      ViewStub eventsContainerViewStub = ViewBindings.findChildViewById(rootView, id);
      if (eventsContainerViewStub == null) {
        break missingId;
      }

      id = R.id.eventsTitleContainer;
      RelativeLayout eventsTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventsTitleContainer == null) {
        break missingId;
      }

      id = R.id.eventsUnderline;
      View eventsUnderline = ViewBindings.findChildViewById(rootView, id);
      if (eventsUnderline == null) {
        break missingId;
      }

      id = R.id.eventsView;
      TextView eventsView = ViewBindings.findChildViewById(rootView, id);
      if (eventsView == null) {
        break missingId;
      }

      id = R.id.faqAndSupportView;
      TextView faqAndSupportView = ViewBindings.findChildViewById(rootView, id);
      if (faqAndSupportView == null) {
        break missingId;
      }

      id = R.id.featuredProfileListTitle;
      TextView featuredProfileListTitle = ViewBindings.findChildViewById(rootView, id);
      if (featuredProfileListTitle == null) {
        break missingId;
      }

      id = R.id.featuredProfilesLayout;
      LinearLayout featuredProfilesLayout = ViewBindings.findChildViewById(rootView, id);
      if (featuredProfilesLayout == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      // Lookups run in the same order as the constructor parameters. When several views are
      // missing, only the first in this order is reported, which is not necessarily the first one
      // in the layout file.
      id = R.id.firstTileRow;
      LinearLayout firstTileRow = ViewBindings.findChildViewById(rootView, id);
      if (firstTileRow == null) {
        break missingId;
      }

      id = R.id.floatNumcy;
      FloatingNumcyView floatNumcy = ViewBindings.findChildViewById(rootView, id);
      if (floatNumcy == null) {
        break missingId;
      }

      id = R.id.floatNumcyContainer;
      RelativeLayout floatNumcyContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatNumcyContainer == null) {
        break missingId;
      }

      id = R.id.fofOptionImage;
      ImageView fofOptionImage = ViewBindings.findChildViewById(rootView, id);
      if (fofOptionImage == null) {
        break missingId;
      }

      id = R.id.fofOptionTitle;
      TextView fofOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fofOptionTitle == null) {
        break missingId;
      }

      id = R.id.fofViewMoreViewCounter;
      RelativeLayout fofViewMoreViewCounter = ViewBindings.findChildViewById(rootView, id);
      if (fofViewMoreViewCounter == null) {
        break missingId;
      }

      id = R.id.fofViewMoreViewCounterText;
      TextView fofViewMoreViewCounterText = ViewBindings.findChildViewById(rootView, id);
      if (fofViewMoreViewCounterText == null) {
        break missingId;
      }

      id = R.id.fourthTileRow;
      LinearLayout fourthTileRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthTileRow == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.friendsView;
      FriendsView friendsView = ViewBindings.findChildViewById(rootView, id);
      if (friendsView == null) {
        break missingId;
      }

      id = R.id.historyContainer;
      RelativeLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.historyProgress;
      ProgressBar historyProgress = ViewBindings.findChildViewById(rootView, id);
      if (historyProgress == null) {
        break missingId;
      }

      id = R.id.historyTitleContainer;
      RelativeLayout historyTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleContainer == null) {
        break missingId;
      }

      id = R.id.historyUnderline;
      View historyUnderline = ViewBindings.findChildViewById(rootView, id);
      if (historyUnderline == null) {
        break missingId;
      }

      id = R.id.historyView;
      TextView historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.iconsCounterText;
      TextView iconsCounterText = ViewBindings.findChildViewById(rootView, id);
      if (iconsCounterText == null) {
        break missingId;
      }

      id = R.id.iconsCounterView;
      RelativeLayout iconsCounterView = ViewBindings.findChildViewById(rootView, id);
      if (iconsCounterView == null) {
        break missingId;
      }

      id = R.id.iconsImage;
      ImageView iconsImage = ViewBindings.findChildViewById(rootView, id);
      if (iconsImage == null) {
        break missingId;
      }

      id = R.id.iconsTitle;
      TextView iconsTitle = ViewBindings.findChildViewById(rootView, id);
      if (iconsTitle == null) {
        break missingId;
      }

      id = R.id.iconsView;
      RelativeLayout iconsView = ViewBindings.findChildViewById(rootView, id);
      if (iconsView == null) {
        break missingId;
      }

      id = R.id.image18;
      ImageView image18 = ViewBindings.findChildViewById(rootView, id);
      if (image18 == null) {
        break missingId;
      }

      id = R.id.infoSwitchPanel;
      ConstraintLayout infoSwitchPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoSwitchPanel == null) {
        break missingId;
      }

      id = R.id.interestingProfileList;
      RecyclerView interestingProfileList = ViewBindings.findChildViewById(rootView, id);
      if (interestingProfileList == null) {
        break missingId;
      }

      id = R.id.ivShowContacts;
      ImageView ivShowContacts = ViewBindings.findChildViewById(rootView, id);
      if (ivShowContacts == null) {
        break missingId;
      }

      id = R.id.layoutInterestingContacts;
      ConstraintLayout layoutInterestingContacts = ViewBindings.findChildViewById(rootView, id);
      if (layoutInterestingContacts == null) {
        break missingId;
      }

      id = R.id.list;
      // After this check, the root itself is taken instead of being searched for.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // findChildViewById never matches the view it starts from, so the root is cast directly
      // instead. The cast throws a ClassCastException if the layout root is another type. Because
      // it comes after the list lookup, a layout that also lacks one of the earlier children
      // reports that child instead.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.notesImage;
      ImageView notesImage = ViewBindings.findChildViewById(rootView, id);
      if (notesImage == null) {
        break missingId;
      }

      id = R.id.notesTitle;
      TextView notesTitle = ViewBindings.findChildViewById(rootView, id);
      if (notesTitle == null) {
        break missingId;
      }

      id = R.id.notesView;
      RelativeLayout notesView = ViewBindings.findChildViewById(rootView, id);
      if (notesView == null) {
        break missingId;
      }

      id = R.id.numberView;
      MonitorEditText numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.numcyBalance;
      NumcyBalanceWidget numcyBalance = ViewBindings.findChildViewById(rootView, id);
      if (numcyBalance == null) {
        break missingId;
      }

      id = R.id.numcyTutorial;
      FrameLayout numcyTutorial = ViewBindings.findChildViewById(rootView, id);
      if (numcyTutorial == null) {
        break missingId;
      }

      id = R.id.numcyWidget;
      ChecksByNumcyWidget numcyWidget = ViewBindings.findChildViewById(rootView, id);
      if (numcyWidget == null) {
        break missingId;
      }

      id = R.id.payHomeBanner;
      DetailsClickbaitView payHomeBanner = ViewBindings.findChildViewById(rootView, id);
      if (payHomeBanner == null) {
        break missingId;
      }

      id = R.id.progressView;
      RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.purchaseImage;
      ImageView purchaseImage = ViewBindings.findChildViewById(rootView, id);
      if (purchaseImage == null) {
        break missingId;
      }

      id = R.id.purchasesText;
      TextView purchasesText = ViewBindings.findChildViewById(rootView, id);
      if (purchasesText == null) {
        break missingId;
      }

      id = R.id.purchasesTextTitle;
      TextView purchasesTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchasesTextTitle == null) {
        break missingId;
      }

      id = R.id.purchasesView;
      RelativeLayout purchasesView = ViewBindings.findChildViewById(rootView, id);
      if (purchasesView == null) {
        break missingId;
      }

      id = R.id.requestsFOFView;
      RelativeLayout requestsFOFView = ViewBindings.findChildViewById(rootView, id);
      if (requestsFOFView == null) {
        break missingId;
      }

      id = R.id.rvInterestingContacts;
      RecyclerView rvInterestingContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvInterestingContacts == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search;
      RelativeLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchNumberViewViewStub;
      // Last of the three stub lookups; the same rule applies, so the root must be bound before
      // this stub is inflated.
      ViewStub searchNumberViewViewStub = ViewBindings.findChildViewById(rootView, id);
      if (searchNumberViewViewStub == null) {
        break missingId;
      }

      id = R.id.searchView;
      ImageView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.secondTileRow;
      LinearLayout secondTileRow = ViewBindings.findChildViewById(rootView, id);
      if (secondTileRow == null) {
        break missingId;
      }

      id = R.id.thirdDivider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = R.id.thirdTileRow;
      LinearLayout thirdTileRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdTileRow == null) {
        break missingId;
      }

      id = R.id.topView;
      MyRelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.updateApp;
      UpdateAppView updateApp = ViewBindings.findChildViewById(rootView, id);
      if (updateApp == null) {
        break missingId;
      }

      id = R.id.viewVerticalLine;
      View viewVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewVerticalLine == null) {
        break missingId;
      }

      id = R.id.whatsappIcon;
      ImageView whatsappIcon = ViewBindings.findChildViewById(rootView, id);
      if (whatsappIcon == null) {
        break missingId;
      }

      id = R.id.whatsappWidgetOptionBadge;
      RelativeLayout whatsappWidgetOptionBadge = ViewBindings.findChildViewById(rootView, id);
      if (whatsappWidgetOptionBadge == null) {
        break missingId;
      }

      id = R.id.whatsappWidgetOptionDesc;
      TextView whatsappWidgetOptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (whatsappWidgetOptionDesc == null) {
        break missingId;
      }

      id = R.id.whatsappWidgetOptionImageContainer;
      FrameLayout whatsappWidgetOptionImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (whatsappWidgetOptionImageContainer == null) {
        break missingId;
      }

      id = R.id.whatsappWidgetOptionTitle;
      TextView whatsappWidgetOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatsappWidgetOptionTitle == null) {
        break missingId;
      }

      id = R.id.whatsappWidgetView;
      RelativeLayout whatsappWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (whatsappWidgetView == null) {
        break missingId;
      }

      id = R.id.widgetOptionBadge;
      RelativeLayout widgetOptionBadge = ViewBindings.findChildViewById(rootView, id);
      if (widgetOptionBadge == null) {
        break missingId;
      }

      id = R.id.widgetOptionDesc;
      TextView widgetOptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (widgetOptionDesc == null) {
        break missingId;
      }

      id = R.id.widgetOptionImage;
      ImageView widgetOptionImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetOptionImage == null) {
        break missingId;
      }

      id = R.id.widgetOptionTitle;
      TextView widgetOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetOptionTitle == null) {
        break missingId;
      }

      id = R.id.widgetOptions;
      FrameLayout widgetOptions = ViewBindings.findChildViewById(rootView, id);
      if (widgetOptions == null) {
        break missingId;
      }

      // Final check. After it succeeds, every local passed to the constructor is known to be
      // non-null.
      id = R.id.widgetView;
      RelativeLayout widgetView = ViewBindings.findChildViewById(rootView, id);
      if (widgetView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. rootView is cast once more for the first
      // parameter, giving the same object already held in rootContainer. The argument order must
      // stay in step with the constructor's parameter list.
      return new FragmentMainBinding((RelativeLayout) rootView, actionHideFeaturedProfiles,
          adBannerContainer, adNativeContainer, bannerViewStub, bansCounterText, bansCounterView,
          bansImage, bansTitle, bansView, blockCallsImage, blockSmsImage, blockUsersImage,
          blockedBadgeLayout, blockedCallsBadge, blockedCallsCounter, blockedSmsBadge,
          blockedSmsCounter, blockedUsersBadge, blockedUsersCounter, bottomHeader, bottomLayout,
          buttonPurchase, buttonsContainer, buttonsContainerStart, clWidgetOptions, clearButton,
          clearTitleContainer, controlLayout, emptyHistoryView, eventsContainerViewStub,
          eventsTitleContainer, eventsUnderline, eventsView, faqAndSupportView,
          featuredProfileListTitle, featuredProfilesLayout, firstDivider, firstTileRow, floatNumcy,
          floatNumcyContainer, fofOptionImage, fofOptionTitle, fofViewMoreViewCounter,
          fofViewMoreViewCounterText, fourthTileRow, frameLayout, friendsView, historyContainer,
          historyProgress, historyTitleContainer, historyUnderline, historyView, iconsCounterText,
          iconsCounterView, iconsImage, iconsTitle, iconsView, image18, infoSwitchPanel,
          interestingProfileList, ivShowContacts, layoutInterestingContacts, list, rootContainer,
          notesImage, notesTitle, notesView, numberView, numcyBalance, numcyTutorial, numcyWidget,
          payHomeBanner, progressView, purchaseImage, purchasesText, purchasesTextTitle,
          purchasesView, requestsFOFView, rvInterestingContacts, scrollView, search,
          searchNumberViewViewStub, searchView, secondDivider, secondTileRow, thirdDivider,
          thirdTileRow, topView, updateApp, viewVerticalLine, whatsappIcon,
          whatsappWidgetOptionBadge, whatsappWidgetOptionDesc, whatsappWidgetOptionImageContainer,
          whatsappWidgetOptionTitle, whatsappWidgetView, widgetOptionBadge, widgetOptionDesc,
          widgetOptionImage, widgetOptionTitle, widgetOptions, widgetView);
    }
    // Runs only after a break. getResourceName turns the int id into its full name in
    // package:type/entry form, so the message is readable. It throws Resources.NotFoundException
    // itself if the id has no entry in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers can never hold a partial binding. In the bansImage example the
    // message is the fixed prefix followed by the full resource name ending in id/bansImage.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
