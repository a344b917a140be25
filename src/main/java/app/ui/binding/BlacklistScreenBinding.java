/*
 * Gives typed access to a view tree that the caller has already inflated, with a MyRelativeLayout
 * at its root. bind resolves each required child by id and gives up with a NullPointerException
 * naming the first id it cannot find. Otherwise it passes every view to the private constructor,
 * which stores them in final fields. No inflate method exists, so bind is the only way to get an
 * instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.MyRelativeLayout;
import com.torvevex.android.ui.views.MySearchView;
import com.torvevex.android.ui.widgets.HackyViewPager;
import com.rey.material.widget.Button;

public final class BlacklistScreenBinding implements ViewBinding {
  /**
   * Same object as rootLayout; getRoot returns it with its MyRelativeLayout type rather than as a
   * plain View.
   */
  @NonNull
  private final MyRelativeLayout root;

  /**
   * Looked up as appBarCombo. Many fields here differ from their ids, such as searchFab from
   * fabSearch, settingsFab from fabSettings and toolbar from toolBarBlacklist, so match the layout
   * by id.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RelativeLayout backIconLayout;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final AppCompatImageView searchFab;

  @NonNull
  public final AppCompatImageView settingsFab;

  /**
   * The root passed to bind, cast rather than looked up, so no missing-view check covers it.
   */
  @NonNull
  public final MyRelativeLayout rootLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final MySearchView searchView;

  /**
   * blacklistSwitch, callsSwitch and smsSwitch come from switchBlacklist, switchCalls and
   * switchSms; the TextViews blacklistText, callsText and smsText come from textBlacklist,
   * textCalls and textSms.
   */
  @NonNull
  public final RelativeLayout blacklistSwitch;

  @NonNull
  public final RelativeLayout callsSwitch;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final RelativeLayout smsSwitch;

  @NonNull
  public final TextView blacklistText;

  @NonNull
  public final TextView callsText;

  @NonNull
  public final TextView smsText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final HackyViewPager viewPager;

  /**
   * Twenty views arrive positionally, and several share the RelativeLayout, TextView or
   * AppCompatImageView types, so a reordered argument in bind compiles yet binds the wrong view to
   * a field.
   */
  private BlacklistScreenBinding(@NonNull MyRelativeLayout root, @NonNull AppBarLayout appBar,
      @NonNull ImageView backIcon, @NonNull RelativeLayout backIconLayout,
      @NonNull Button clearButton, @NonNull AppCompatImageView searchFab,
      @NonNull AppCompatImageView settingsFab, @NonNull MyRelativeLayout rootLayout,
      @NonNull LinearLayout searchLayout, @NonNull MySearchView searchView,
      @NonNull RelativeLayout blacklistSwitch, @NonNull RelativeLayout callsSwitch,
      @NonNull LinearLayout switchLayout, @NonNull RelativeLayout smsSwitch,
      @NonNull TextView blacklistText, @NonNull TextView callsText, @NonNull TextView smsText,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout topLayout,
      @NonNull HackyViewPager viewPager) {
    this.root = root;
    this.appBar = appBar;
    this.backIcon = backIcon;
    this.backIconLayout = backIconLayout;
    this.clearButton = clearButton;
    this.searchFab = searchFab;
    this.settingsFab = settingsFab;
    this.rootLayout = rootLayout;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
    this.blacklistSwitch = blacklistSwitch;
    this.callsSwitch = callsSwitch;
    this.switchLayout = switchLayout;
    this.smsSwitch = smsSwitch;
    this.blacklistText = blacklistText;
    this.callsText = callsText;
    this.smsText = smsText;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public MyRelativeLayout getRoot() {
    return root;
  }

  /**
   * Lookups run in alphabetical order of id name, so with several ids absent the message names
   * only the earliest. For example, if both switchSms and viewPager are missing, only switchSms is
   * reported.
   */
  @NonNull
  public static BlacklistScreenBinding bind(@NonNull View rootView) {
    // Finds each required child view in turn; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup leaves the block by break with id still holding the id it tried; the
    // return at the end of the block is reached only when every lookup succeeded.
    missingId: {
      id = R.id.appBarCombo;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.backIconLayout;
      RelativeLayout backIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (backIconLayout == null) {
        break missingId;
      }

      id = R.id.clearButton;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.fabSearch;
      AppCompatImageView searchFab = ViewBindings.findChildViewById(rootView, id);
      if (searchFab == null) {
        break missingId;
      }

      id = R.id.fabSettings;
      AppCompatImageView settingsFab = ViewBindings.findChildViewById(rootView, id);
      if (settingsFab == null) {
        break missingId;
      }

      // The cast happens after six lookups and before the rest, so a root of the wrong type throws
      // ClassCastException unless one of the first six ids is already missing.
      MyRelativeLayout rootLayout = (MyRelativeLayout) rootView;

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchView;
      MySearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.switchBlacklist;
      RelativeLayout blacklistSwitch = ViewBindings.findChildViewById(rootView, id);
      if (blacklistSwitch == null) {
        break missingId;
      }

      id = R.id.switchCalls;
      RelativeLayout callsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (callsSwitch == null) {
        break missingId;
      }

      id = R.id.switchLayout;
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.switchSms;
      RelativeLayout smsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smsSwitch == null) {
        break missingId;
      }

      id = R.id.textBlacklist;
      TextView blacklistText = ViewBindings.findChildViewById(rootView, id);
      if (blacklistText == null) {
        break missingId;
      }

      id = R.id.textCalls;
      TextView callsText = ViewBindings.findChildViewById(rootView, id);
      if (callsText == null) {
        break missingId;
      }

      id = R.id.textSms;
      TextView smsText = ViewBindings.findChildViewById(rootView, id);
      if (smsText == null) {
        break missingId;
      }

      id = R.id.toolBarBlacklist;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as rootLayout, so both fields refer to
      // one view.
      return new BlacklistScreenBinding((MyRelativeLayout) rootView, appBar, backIcon, backIconLayout,
          clearButton, searchFab, settingsFab, rootLayout, searchLayout, searchView,
          blacklistSwitch, callsSwitch, switchLayout, smsSwitch, blacklistText, callsText, smsText,
          toolbar, topLayout, viewPager);
    }
    // The full resource name, in package:type/entry form, lets the message identify the view
    // instead of showing a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
