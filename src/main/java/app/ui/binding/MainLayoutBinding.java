/*
 * Gives typed access to the views of the main screen layout, whose root is a LinearLayout. It
 * covers the app bar, toolbar, search view, pager, floating buttons and a nested binding for the
 * view with ID massSelectView. Only bind is offered, so the caller must already have inflated the
 * layout or been given its root. bind resolves each child by ID, wraps the massSelectView child in
 * MassActionBarBinding, and constructs the holder only when every lookup succeeds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.ChangeSmsView;
import com.torvevex.android.ui.views.MySearchView;
import com.torvevex.android.ui.views.MyToolbar;
import com.torvevex.android.ui.widgets.HackyViewPager;
import com.rey.material.widget.Button;
import com.rey.material.widget.FloatingActionButton;

public final class MainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ChangeSmsView changeSmsView;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final LinearLayout fabButtonsContainer;

  @NonNull
  public final FloatingActionButton fabMainApp;

  @NonNull
  public final ExtendedFloatingActionButton fabSms;

  /**
   * A binding object rather than a view. Children of the massSelectView view are reached through
   * it, not through fields here.
   */
  @NonNull
  public final MassActionBarBinding massSelect;

  /**
   * Filled by bind with the root view itself, so it is the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MySearchView searchView;

  @NonNull
  public final MyToolbar toolBar;

  @NonNull
  public final HackyViewPager viewPager;

  private MainLayoutBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ChangeSmsView changeSmsView, @NonNull Button clearButton,
      @NonNull LinearLayout fabButtonsContainer, @NonNull FloatingActionButton fabMainApp,
      @NonNull ExtendedFloatingActionButton fabSms, @NonNull MassActionBarBinding massSelect,
      @NonNull LinearLayout container, @NonNull MySearchView searchView, @NonNull MyToolbar toolBar,
      @NonNull HackyViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.changeSmsView = changeSmsView;
    this.clearButton = clearButton;
    this.fabButtonsContainer = fabButtonsContainer;
    this.fabMainApp = fabMainApp;
    this.fabSms = fabSms;
    this.massSelect = massSelect;
    this.container = container;
    this.searchView = searchView;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups go in field order and stop at the first absent ID. That ID is then reported through
   * the exception at the end, e.g. a missing searchView is named even when toolBar and viewPager
   * are also absent.
   */
  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.changeSmsView;
      ChangeSmsView changeSmsView = ViewBindings.findChildViewById(rootView, id);
      if (changeSmsView == null) {
        break missingId;
      }

      id = R.id.clearButton;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.fabButtonsContainer;
      LinearLayout fabButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabButtonsContainer == null) {
        break missingId;
      }

      id = R.id.fabMainApp;
      FloatingActionButton fabMainApp = ViewBindings.findChildViewById(rootView, id);
      if (fabMainApp == null) {
        break missingId;
      }

      id = R.id.fabSms;
      ExtendedFloatingActionButton fabSms = ViewBindings.findChildViewById(rootView, id);
      if (fabSms == null) {
        break missingId;
      }

      // The ID is massSelectView while the field is massSelect. The found view is passed to
      // MassActionBarBinding.bind, and any exception from that call leaves this method directly
      // without going through the missing-ID message below.
      id = R.id.massSelectView;
      View massSelectView = ViewBindings.findChildViewById(rootView, id);
      if (massSelectView == null) {
        break missingId;
      }
      MassActionBarBinding massSelect = MassActionBarBinding.bind(massSelectView);

      // The root is cast before the last three lookups. A root that is not a LinearLayout throws
      // ClassCastException here, ahead of any missing-ID check for searchView, toolBar or
      // viewPager.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.searchView;
      MySearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MyToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // main and the cast root are one view, handed to the constructor both as rootView and as
      // container.
      return new MainLayoutBinding((LinearLayout) rootView, appBar, changeSmsView, clearButton,
          fabButtonsContainer, fabMainApp, fabSms, massSelect, main, searchView, toolBar,
          viewPager);
    }
    // id still holds the ID of the lookup that failed. getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
