/*
 * Binds the widget_dial_pad layout, whose LinearLayout root holds twelve RelativeLayout key
 * containers, twelve TextView labels, an EditText, a spacer view and an ImageView. inflate creates
 * the layout and passes the root to bind. bind resolves all 27 children by ID in declaration
 * order, stops at the first one that is absent, and throws with that view's resource name.
 * Otherwise it passes them all, in the same order, to the private constructor. Every field is
 * final and non-null once constructed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class WidgetDialPadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The twelve RelativeLayout key fields, like the other fields here, are ordered alphabetically
   * by name, not by key value. The constructor parameters and the call in bind follow the same
   * order.
   */
  @NonNull
  public final RelativeLayout buttonEight;

  @NonNull
  public final RelativeLayout buttonFive;

  @NonNull
  public final RelativeLayout buttonFour;

  @NonNull
  public final RelativeLayout buttonNine;

  @NonNull
  public final RelativeLayout buttonOne;

  @NonNull
  public final RelativeLayout buttonPad;

  @NonNull
  public final RelativeLayout buttonSeven;

  @NonNull
  public final RelativeLayout buttonSix;

  @NonNull
  public final RelativeLayout buttonStar;

  @NonNull
  public final RelativeLayout buttonThree;

  @NonNull
  public final RelativeLayout buttonTwo;

  @NonNull
  public final RelativeLayout buttonZero;

  @NonNull
  public final EditText inputNumberText;

  @NonNull
  public final View marginView;

  /**
   * digit1 to digit12 are bound from R.id.n1 to R.id.n12. Their declaration order, 1, 10, 11, 12,
   * 2 through 9, is the string order of the names and is kept identical in the constructor and in
   * bind.
   */
  @NonNull
  public final TextView digit1;

  @NonNull
  public final TextView digit10;

  @NonNull
  public final TextView digit11;

  @NonNull
  public final TextView digit12;

  @NonNull
  public final TextView digit2;

  @NonNull
  public final TextView digit3;

  @NonNull
  public final TextView digit4;

  @NonNull
  public final TextView digit5;

  @NonNull
  public final TextView digit6;

  @NonNull
  public final TextView digit7;

  @NonNull
  public final TextView digit8;

  @NonNull
  public final TextView digit9;

  /**
   * The only ImageView child. A view with this ID of an unrelated class makes bind throw
   * ClassCastException at its lookup.
   */
  @NonNull
  public final ImageView removeOrCloseButton;

  /**
   * Takes 27 children positionally, twelve of them RelativeLayout and twelve TextView. Moving an
   * argument among those of the same type still compiles but binds a field to the wrong key or
   * label, so the argument order must match this parameter list exactly.
   */
  private WidgetDialPadBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout buttonEight,
      @NonNull RelativeLayout buttonFive, @NonNull RelativeLayout buttonFour,
      @NonNull RelativeLayout buttonNine, @NonNull RelativeLayout buttonOne,
      @NonNull RelativeLayout buttonPad, @NonNull RelativeLayout buttonSeven,
      @NonNull RelativeLayout buttonSix, @NonNull RelativeLayout buttonStar,
      @NonNull RelativeLayout buttonThree, @NonNull RelativeLayout buttonTwo,
      @NonNull RelativeLayout buttonZero, @NonNull EditText inputNumberText,
      @NonNull View marginView, @NonNull TextView digit1, @NonNull TextView digit10,
      @NonNull TextView digit11, @NonNull TextView digit12, @NonNull TextView digit2,
      @NonNull TextView digit3, @NonNull TextView digit4, @NonNull TextView digit5,
      @NonNull TextView digit6, @NonNull TextView digit7, @NonNull TextView digit8,
      @NonNull TextView digit9, @NonNull ImageView removeOrCloseButton) {
    this.rootView = rootView;
    this.buttonEight = buttonEight;
    this.buttonFive = buttonFive;
    this.buttonFour = buttonFour;
    this.buttonNine = buttonNine;
    this.buttonOne = buttonOne;
    this.buttonPad = buttonPad;
    this.buttonSeven = buttonSeven;
    this.buttonSix = buttonSix;
    this.buttonStar = buttonStar;
    this.buttonThree = buttonThree;
    this.buttonTwo = buttonTwo;
    this.buttonZero = buttonZero;
    this.inputNumberText = inputNumberText;
    this.marginView = marginView;
    this.digit1 = digit1;
    this.digit10 = digit10;
    this.digit11 = digit11;
    this.digit12 = digit12;
    this.digit2 = digit2;
    this.digit3 = digit3;
    this.digit4 = digit4;
    this.digit5 = digit5;
    this.digit6 = digit6;
    this.digit7 = digit7;
    this.digit8 = digit8;
    this.digit9 = digit9;
    this.removeOrCloseButton = removeOrCloseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, not the parent, so bind receives
    // the LinearLayout it casts. parent is still used for layout params. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.widget_dial_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialPadBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is assigned
    // just before each search, so after a break it holds the ID of the first missing child. For
    // example, with buttonFive absent the message names buttonFive even if later views are missing
    // as well.
    missingId: {
      id = R.id.buttonEight;
      // The generic lookup casts to RelativeLayout at this assignment. A view of another class
      // under this ID throws ClassCastException rather than taking the missing-view path.
      RelativeLayout buttonEight = ViewBindings.findChildViewById(rootView, id);
      if (buttonEight == null) {
        break missingId;
      }

      id = R.id.buttonFive;
      RelativeLayout buttonFive = ViewBindings.findChildViewById(rootView, id);
      if (buttonFive == null) {
        break missingId;
      }

      id = R.id.buttonFour;
      RelativeLayout buttonFour = ViewBindings.findChildViewById(rootView, id);
      if (buttonFour == null) {
        break missingId;
      }

      id = R.id.buttonNine;
      RelativeLayout buttonNine = ViewBindings.findChildViewById(rootView, id);
      if (buttonNine == null) {
        break missingId;
      }

      id = R.id.buttonOne;
      RelativeLayout buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.buttonPad;
      RelativeLayout buttonPad = ViewBindings.findChildViewById(rootView, id);
      if (buttonPad == null) {
        break missingId;
      }

      id = R.id.buttonSeven;
      RelativeLayout buttonSeven = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeven == null) {
        break missingId;
      }

      id = R.id.buttonSix;
      RelativeLayout buttonSix = ViewBindings.findChildViewById(rootView, id);
      if (buttonSix == null) {
        break missingId;
      }

      id = R.id.buttonStar;
      RelativeLayout buttonStar = ViewBindings.findChildViewById(rootView, id);
      if (buttonStar == null) {
        break missingId;
      }

      id = R.id.buttonThree;
      RelativeLayout buttonThree = ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = R.id.buttonTwo;
      RelativeLayout buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.buttonZero;
      RelativeLayout buttonZero = ViewBindings.findChildViewById(rootView, id);
      if (buttonZero == null) {
        break missingId;
      }

      id = R.id.inputNumberText;
      EditText inputNumberText = ViewBindings.findChildViewById(rootView, id);
      if (inputNumberText == null) {
        break missingId;
      }

      id = R.id.marginView;
      View marginView = ViewBindings.findChildViewById(rootView, id);
      if (marginView == null) {
        break missingId;
      }

      // If n1 is absent, id is R.id.n1 when the block exits, so the exception names n1, not
      // digit1; that is the name to search for in the layout.
      id = R.id.n1;
      TextView digit1 = ViewBindings.findChildViewById(rootView, id);
      if (digit1 == null) {
        break missingId;
      }

      id = R.id.n10;
      TextView digit10 = ViewBindings.findChildViewById(rootView, id);
      if (digit10 == null) {
        break missingId;
      }

      id = R.id.n11;
      TextView digit11 = ViewBindings.findChildViewById(rootView, id);
      if (digit11 == null) {
        break missingId;
      }

      id = R.id.n12;
      TextView digit12 = ViewBindings.findChildViewById(rootView, id);
      if (digit12 == null) {
        break missingId;
      }

      id = R.id.n2;
      TextView digit2 = ViewBindings.findChildViewById(rootView, id);
      if (digit2 == null) {
        break missingId;
      }

      id = R.id.n3;
      TextView digit3 = ViewBindings.findChildViewById(rootView, id);
      if (digit3 == null) {
        break missingId;
      }

      id = R.id.n4;
      TextView digit4 = ViewBindings.findChildViewById(rootView, id);
      if (digit4 == null) {
        break missingId;
      }

      id = R.id.n5;
      TextView digit5 = ViewBindings.findChildViewById(rootView, id);
      if (digit5 == null) {
        break missingId;
      }

      id = R.id.n6;
      TextView digit6 = ViewBindings.findChildViewById(rootView, id);
      if (digit6 == null) {
        break missingId;
      }

      id = R.id.n7;
      TextView digit7 = ViewBindings.findChildViewById(rootView, id);
      if (digit7 == null) {
        break missingId;
      }

      id = R.id.n8;
      TextView digit8 = ViewBindings.findChildViewById(rootView, id);
      if (digit8 == null) {
        break missingId;
      }

      id = R.id.n9;
      TextView digit9 = ViewBindings.findChildViewById(rootView, id);
      if (digit9 == null) {
        break missingId;
      }

      id = R.id.removeOrCloseButton;
      ImageView removeOrCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (removeOrCloseButton == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new WidgetDialPadBinding((LinearLayout) rootView, buttonEight, buttonFive, buttonFour,
          buttonNine, buttonOne, buttonPad, buttonSeven, buttonSix, buttonStar, buttonThree,
          buttonTwo, buttonZero, inputNumberText, marginView, digit1, digit10, digit11, digit12,
          digit2, digit3, digit4, digit5, digit6, digit7, digit8, digit9, removeOrCloseButton);
    }
    // getResourceName turns the numeric ID into its package:id/entry name, so the
    // NullPointerException message identifies the layout entry instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
