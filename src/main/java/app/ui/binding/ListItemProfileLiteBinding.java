/*
 * Keeps typed references to the views of the list_item_profile_lite layout. inflate builds the
 * tree and passes its root to bind, which looks up seventeen children by id in a fixed order,
 * stops at the first one absent and throws with that id's name. rootContainer is not looked up:
 * bind takes it from the root itself, so it and getRoot() return the same ConstraintLayout. The
 * private constructor runs only after every lookup succeeds, which is why each public field is
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.dialer.ui.view.CircleAppCompatImage;
import com.rey.material.widget.Switch;

public final class ListItemProfileLiteBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the same object is also published as rootContainer.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CircleAppCompatImage actionAddToContacts;

  @NonNull
  public final CircleAppCompatImage actionBan;

  @NonNull
  public final CircleAppCompatImage actionCall;

  /**
   * The other action fields are CircleAppCompatImage views, but this one is a LinearLayoutCompat,
   * so the image methods of that class do not apply to it.
   */
  @NonNull
  public final LinearLayoutCompat actionCheckByNumcy;

  @NonNull
  public final CircleAppCompatImage actionWriteSms;

  @NonNull
  public final ConstraintLayout actionsLayout;

  @NonNull
  public final CircleAppCompatImage avatar;

  @NonNull
  public final AppCompatTextView explanationText1;

  @NonNull
  public final AppCompatTextView explanationText2;

  /**
   * Refers to the root view itself, not a child, so any change made through it also applies to the
   * view returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final CircleAppCompatImage numcyImage;

  @NonNull
  public final AppCompatTextView openByNumcyDefaultValueText;

  @NonNull
  public final AppCompatTextView openByNumcyPrice;

  @NonNull
  public final AppCompatTextView openByNumcyStaticText;

  /**
   * This is the com.rey.material Switch, not android.widget.Switch, so code written for the
   * platform class cannot take this field.
   */
  @NonNull
  public final Switch openByNumcySwitch;

  @NonNull
  public final AppCompatTextView phone;

  @NonNull
  public final LinearLayoutCompat topLayout;

  /**
   * Both root and rootContainer receive the same cast rootView from bind. Argument order must
   * match that call, since many parameters share a type and a swap would still compile.
   */
  private ListItemProfileLiteBinding(@NonNull ConstraintLayout root,
      @NonNull CircleAppCompatImage actionAddToContacts,
      @NonNull CircleAppCompatImage actionBan, @NonNull CircleAppCompatImage actionCall,
      @NonNull LinearLayoutCompat actionCheckByNumcy,
      @NonNull CircleAppCompatImage actionWriteSms, @NonNull ConstraintLayout actionsLayout,
      @NonNull CircleAppCompatImage avatar, @NonNull AppCompatTextView explanationText1,
      @NonNull AppCompatTextView explanationText2, @NonNull ConstraintLayout rootContainer,
      @NonNull AppCompatTextView name, @NonNull CircleAppCompatImage numcyImage,
      @NonNull AppCompatTextView openByNumcyDefaultValueText,
      @NonNull AppCompatTextView openByNumcyPrice,
      @NonNull AppCompatTextView openByNumcyStaticText,
      @NonNull Switch openByNumcySwitch, @NonNull AppCompatTextView phone,
      @NonNull LinearLayoutCompat topLayout) {
    this.root = root;
    this.actionAddToContacts = actionAddToContacts;
    this.actionBan = actionBan;
    this.actionCall = actionCall;
    this.actionCheckByNumcy = actionCheckByNumcy;
    this.actionWriteSms = actionWriteSms;
    this.actionsLayout = actionsLayout;
    this.avatar = avatar;
    this.explanationText1 = explanationText1;
    this.explanationText2 = explanationText2;
    this.rootContainer = rootContainer;
    this.name = name;
    this.numcyImage = numcyImage;
    this.openByNumcyDefaultValueText = openByNumcyDefaultValueText;
    this.openByNumcyPrice = openByNumcyPrice;
    this.openByNumcyStaticText = openByNumcyStaticText;
    this.openByNumcySwitch = openByNumcySwitch;
    this.phone = phone;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemProfileLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the item itself instead of parent, while parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.list_item_profile_lite, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileLiteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.actionAddToContacts;
      // findChildViewById searches only the children of rootView and their descendants, so a
      // rootView that is not a ViewGroup fails here and is reported as missing
      // actionAddToContacts. A view with a matching id but another class throws ClassCastException
      // at the assignment.
      CircleAppCompatImage actionAddToContacts = ViewBindings.findChildViewById(rootView, id);
      if (actionAddToContacts == null) {
        break missingId;
      }

      id = R.id.actionBan;
      CircleAppCompatImage actionBan = ViewBindings.findChildViewById(rootView, id);
      if (actionBan == null) {
        break missingId;
      }

      id = R.id.actionCall;
      CircleAppCompatImage actionCall = ViewBindings.findChildViewById(rootView, id);
      if (actionCall == null) {
        break missingId;
      }

      id = R.id.actionCheckByNumcy;
      LinearLayoutCompat actionCheckByNumcy = ViewBindings.findChildViewById(rootView, id);
      if (actionCheckByNumcy == null) {
        break missingId;
      }

      id = R.id.actionWriteSms;
      CircleAppCompatImage actionWriteSms = ViewBindings.findChildViewById(rootView, id);
      if (actionWriteSms == null) {
        break missingId;
      }

      id = R.id.actionsLayout;
      ConstraintLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleAppCompatImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.explanationText1;
      AppCompatTextView explanationText1 = ViewBindings.findChildViewById(rootView, id);
      if (explanationText1 == null) {
        break missingId;
      }

      id = R.id.explanationText2;
      AppCompatTextView explanationText2 = ViewBindings.findChildViewById(rootView, id);
      if (explanationText2 == null) {
        break missingId;
      }

      // Taken from rootView instead of a lookup because findChildViewById never matches the root's
      // own id. The cast runs between lookups: a root that is not a ConstraintLayout but has the
      // first nine children throws ClassCastException here, before name and later views are
      // checked. A missing earlier child still breaks out first.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // Lookup order decides the reported id: if both name and phone are absent, the break here
      // fires first and phone is never checked.
      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.numcyImage;
      CircleAppCompatImage numcyImage = ViewBindings.findChildViewById(rootView, id);
      if (numcyImage == null) {
        break missingId;
      }

      id = R.id.openByNumcyDefaultValueText;
      AppCompatTextView openByNumcyDefaultValueText = ViewBindings.findChildViewById(rootView, id);
      if (openByNumcyDefaultValueText == null) {
        break missingId;
      }

      id = R.id.openByNumcyPrice;
      AppCompatTextView openByNumcyPrice = ViewBindings.findChildViewById(rootView, id);
      if (openByNumcyPrice == null) {
        break missingId;
      }

      id = R.id.openByNumcyStaticText;
      AppCompatTextView openByNumcyStaticText = ViewBindings.findChildViewById(rootView, id);
      if (openByNumcyStaticText == null) {
        break missingId;
      }

      id = R.id.openByNumcySwitch;
      Switch openByNumcySwitch = ViewBindings.findChildViewById(rootView, id);
      if (openByNumcySwitch == null) {
        break missingId;
      }

      id = R.id.phone;
      AppCompatTextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayoutCompat topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, since the same cast already succeeded above.
      return new ListItemProfileLiteBinding((ConstraintLayout) rootView, actionAddToContacts,
          actionBan, actionCall, actionCheckByNumcy, actionWriteSms, actionsLayout, avatar,
          explanationText1, explanationText2, rootContainer, name, numcyImage,
          openByNumcyDefaultValueText, openByNumcyPrice, openByNumcyStaticText, openByNumcySwitch,
          phone, topLayout);
    }
    // Reached only through a break. id still holds the failed lookup, and getResourceName turns it
    // into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports a required view that was absent at bind time, so the
    // failure surfaces here rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
