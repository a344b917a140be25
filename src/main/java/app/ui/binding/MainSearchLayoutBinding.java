/*
 * Wraps an already inflated screen tree whose root is a MyRelativeLayout. bind resolves seventeen
 * child views by ID, one after another, and returns a binding only when every one is found. One
 * child, massSelectView, is itself wrapped by MassActionBarBinding, so this binding nests another.
 * If any lookup fails, bind stops at that ID and throws a NullPointerException naming it. No
 * lookups run after the failed one.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.MyRelativeLayout;
import com.torvevex.android.ui.views.MySearchView;
import com.rey.material.widget.Button;
import com.rey.material.widget.FloatingActionButton;

public final class MainSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final MyRelativeLayout root;

  @NonNull
  public final AppBarLayout appBarCombo;

  @NonNull
  public final Button clearButton;

  /**
   * This holds the ViewStub found at bind time. Once the stub is inflated it leaves the view tree,
   * but this field still points to the stub, not to the view that replaced it.
   */
  @NonNull
  public final ViewStub comboPagerViewStub;

  @NonNull
  public final LinearLayout fabButtonsContainer;

  @NonNull
  public final FloatingActionButton fabDial;

  /**
   * This is a nested binding, not a view. Its own root view is reached through
   * massSelectView.getRoot().
   */
  @NonNull
  public final MassActionBarBinding massSelectView;

  @NonNull
  public final MyRelativeLayout rootLayout;

  /**
   * This field is filled from R.id.searchLayout, not from an ID named searchContainer, so a search
   * by field name will not find it in the layout.
   */
  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final MySearchView searchView;

  @NonNull
  public final RelativeLayout switchCalls;

  @NonNull
  public final RelativeLayout switchContacts;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final RelativeLayout switchMakeCall;

  @NonNull
  public final TextView textCalls;

  @NonNull
  public final TextView textContacts;

  @NonNull
  public final TextView textMakeCall;

  /**
   * This field is filled from R.id.toolBarCombo. Renaming either the field or the ID will not
   * update the other.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout topLayout;

  private MainSearchLayoutBinding(@NonNull MyRelativeLayout root,
      @NonNull AppBarLayout appBarCombo, @NonNull Button clearButton,
      @NonNull ViewStub comboPagerViewStub, @NonNull LinearLayout fabButtonsContainer,
      @NonNull FloatingActionButton fabDial, @NonNull MassActionBarBinding massSelectView,
      @NonNull MyRelativeLayout rootLayout, @NonNull LinearLayout searchContainer,
      @NonNull MySearchView searchView, @NonNull RelativeLayout switchCalls,
      @NonNull RelativeLayout switchContacts, @NonNull LinearLayout switchLayout,
      @NonNull RelativeLayout switchMakeCall, @NonNull TextView textCalls,
      @NonNull TextView textContacts, @NonNull TextView textMakeCall, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout topLayout) {
    this.root = root;
    this.appBarCombo = appBarCombo;
    this.clearButton = clearButton;
    this.comboPagerViewStub = comboPagerViewStub;
    this.fabButtonsContainer = fabButtonsContainer;
    this.fabDial = fabDial;
    this.massSelectView = massSelectView;
    this.rootLayout = rootLayout;
    this.searchContainer = searchContainer;
    this.searchView = searchView;
    this.switchCalls = switchCalls;
    this.switchContacts = switchContacts;
    this.switchLayout = switchLayout;
    this.switchMakeCall = switchMakeCall;
    this.textCalls = textCalls;
    this.textContacts = textContacts;
    this.textMakeCall = textMakeCall;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public MyRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainSearchLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a lookup returns null and breaks out, the
    // message names exactly that view. The lookup order below therefore decides which missing view
    // is reported first.
    int id;
    missingId: {
      id = R.id.appBarCombo;
      AppBarLayout appBarCombo = ViewBindings.findChildViewById(rootView, id);
      if (appBarCombo == null) {
        break missingId;
      }

      id = R.id.clearButton;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.comboPagerViewStub;
      ViewStub comboPagerViewStub = ViewBindings.findChildViewById(rootView, id);
      if (comboPagerViewStub == null) {
        break missingId;
      }

      id = R.id.fabButtonsContainer;
      LinearLayout fabButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabButtonsContainer == null) {
        break missingId;
      }

      id = R.id.fabDial;
      FloatingActionButton fabDial = ViewBindings.findChildViewById(rootView, id);
      if (fabDial == null) {
        break missingId;
      }

      id = R.id.massSelectView;
      // This lookup only checks that a view with this ID exists, whatever its type. Checking its
      // contents is left to the nested bind call below.
      View massSelectView = ViewBindings.findChildViewById(rootView, id);
      if (massSelectView == null) {
        break missingId;
      }
      // If the nested bind throws, the exception leaves this method directly and does not go
      // through the missingId path. The message then names an ID from the mass action bar, not
      // from this screen.
      MassActionBarBinding bindingMassSelectView = MassActionBarBinding.bind(massSelectView);

      // The root cast sits between lookups. If one of the first six views is missing, that is
      // reported first; otherwise a root of the wrong type fails here with a ClassCastException
      // before any later lookup runs.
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

      id = R.id.switchCalls;
      RelativeLayout switchCalls = ViewBindings.findChildViewById(rootView, id);
      if (switchCalls == null) {
        break missingId;
      }

      id = R.id.switchContacts;
      RelativeLayout switchContacts = ViewBindings.findChildViewById(rootView, id);
      if (switchContacts == null) {
        break missingId;
      }

      id = R.id.switchLayout;
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.switchMakeCall;
      RelativeLayout switchMakeCall = ViewBindings.findChildViewById(rootView, id);
      if (switchMakeCall == null) {
        break missingId;
      }

      id = R.id.textCalls;
      TextView textCalls = ViewBindings.findChildViewById(rootView, id);
      if (textCalls == null) {
        break missingId;
      }

      id = R.id.textContacts;
      TextView textContacts = ViewBindings.findChildViewById(rootView, id);
      if (textContacts == null) {
        break missingId;
      }

      id = R.id.textMakeCall;
      TextView textMakeCall = ViewBindings.findChildViewById(rootView, id);
      if (textMakeCall == null) {
        break missingId;
      }

      id = R.id.toolBarCombo;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // rootView is cast again for root, so root and rootLayout refer to the same object. The
      // argument order must match the constructor's parameter list exactly, because several
      // parameters share a type, and a swap between same-typed views would compile without error.
      return new MainSearchLayoutBinding((MyRelativeLayout) rootView, appBarCombo, clearButton,
          comboPagerViewStub, fabButtonsContainer, fabDial, bindingMassSelectView, rootLayout,
          searchLayout, searchView, switchCalls, switchContacts, switchLayout, switchMakeCall,
          textCalls, textContacts, textMakeCall, toolbar, topLayout);
    }
    // getResourceName gives the package:type/name form of the ID that failed, such as the
    // textCalls ID when that is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
