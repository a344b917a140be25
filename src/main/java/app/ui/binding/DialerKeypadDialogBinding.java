/*
 * Gives typed access to the views of the dialog_dialer_keypad layout: twelve LinearLayoutCompat
 * key containers, each paired with a primary and a secondary AppCompatTextView, plus one more text
 * view under the id text. inflate builds the tree and calls bind, which looks up every child by id
 * in alphabetical order of id name. bind aborts on the first absent child, and otherwise gives all
 * of them to the private constructor. The fields are final and set only by that constructor.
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

/**
 * Instances come only from inflate or bind because the constructor is private.
 */
public final class DialerKeypadDialogBinding implements ViewBinding {
  /**
   * Same object as rootLayout; exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * First trio bind resolves, from ids eight, eightPrimary and eightSecondary. The two texts are
   * found anywhere under the root, not only inside this container, so bind does not prove that
   * they sit within this key.
   */
  @NonNull
  public final LinearLayoutCompat eightKey;

  @NonNull
  public final AppCompatTextView eightPrimaryText;

  @NonNull
  public final AppCompatTextView eightSecondaryText;

  /**
   * Resolved from five, fivePrimary and fiveSecondary, the fourth to sixth lookups, because five
   * sorts before four.
   */
  @NonNull
  public final LinearLayoutCompat fiveKey;

  @NonNull
  public final AppCompatTextView fivePrimaryText;

  @NonNull
  public final AppCompatTextView fiveSecondaryText;

  /**
   * From four, fourPrimary and fourSecondary; right after these, bind casts the root to
   * ConstraintLayout.
   */
  @NonNull
  public final LinearLayoutCompat fourKey;

  @NonNull
  public final AppCompatTextView fourPrimaryText;

  @NonNull
  public final AppCompatTextView fourSecondaryText;

  /**
   * The root itself rather than a child; it has no id lookup, so a wrong root type surfaces as a
   * ClassCastException instead of a missing-view message.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * From nine, ninePrimary and nineSecondary, the first lookups after the root cast.
   */
  @NonNull
  public final LinearLayoutCompat nineKey;

  @NonNull
  public final AppCompatTextView ninePrimaryText;

  @NonNull
  public final AppCompatTextView nineSecondaryText;

  /**
   * From one, onePrimary and oneSecondary; ids are spelled-out words, so lookup order follows
   * their spelling, not digit value.
   */
  @NonNull
  public final LinearLayoutCompat oneKey;

  @NonNull
  public final AppCompatTextView onePrimaryText;

  @NonNull
  public final AppCompatTextView oneSecondaryText;

  /**
   * pad, padPrimary and padSecondary back this trio; as with the others, each text field's id is
   * the key id with Primary or Secondary appended.
   */
  @NonNull
  public final LinearLayoutCompat padKey;

  @NonNull
  public final AppCompatTextView padPrimaryText;

  @NonNull
  public final AppCompatTextView padSecondaryText;

  /**
   * From seven, sevenPrimary and sevenSecondary, looked up ahead of six because v sorts before x.
   */
  @NonNull
  public final LinearLayoutCompat sevenKey;

  @NonNull
  public final AppCompatTextView sevenPrimaryText;

  @NonNull
  public final AppCompatTextView sevenSecondaryText;

  /**
   * From six, sixPrimary and sixSecondary, the last trio before star.
   */
  @NonNull
  public final LinearLayoutCompat sixKey;

  @NonNull
  public final AppCompatTextView sixPrimaryText;

  @NonNull
  public final AppCompatTextView sixSecondaryText;

  /**
   * From star, starPrimary and starSecondary; the lookup of text comes right after this trio.
   */
  @NonNull
  public final LinearLayoutCompat starKey;

  @NonNull
  public final AppCompatTextView starPrimaryText;

  @NonNull
  public final AppCompatTextView starSecondaryText;

  /**
   * Looked up under the bare id text, which sorts between star and three, so it is the
   * twenty-eighth lookup.
   */
  @NonNull
  public final AppCompatTextView keypadText;

  /**
   * From three, threePrimary and threeSecondary, found after text because text sorts ahead of
   * three.
   */
  @NonNull
  public final LinearLayoutCompat threeKey;

  @NonNull
  public final AppCompatTextView threePrimaryText;

  @NonNull
  public final AppCompatTextView threeSecondaryText;

  /**
   * From two, twoPrimary and twoSecondary, which follow three's ids because tw sorts after th.
   */
  @NonNull
  public final LinearLayoutCompat twoKey;

  @NonNull
  public final AppCompatTextView twoPrimaryText;

  @NonNull
  public final AppCompatTextView twoSecondaryText;

  /**
   * From zero, zeroPrimary and zeroSecondary. These are the last of the 37 lookups, so
   * zeroSecondary is reported only when every other view is present.
   */
  @NonNull
  public final LinearLayoutCompat zeroKey;

  @NonNull
  public final AppCompatTextView zeroPrimaryText;

  @NonNull
  public final AppCompatTextView zeroSecondaryText;

  /**
   * Thirty-nine views arrive positionally, and 25 of them are AppCompatTextView and 12 are
   * LinearLayoutCompat. Swapping two arguments in bind therefore still compiles but puts a view in
   * the wrong key's field.
   */
  private DialerKeypadDialogBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayoutCompat eightKey, @NonNull AppCompatTextView eightPrimaryText,
      @NonNull AppCompatTextView eightSecondaryText, @NonNull LinearLayoutCompat fiveKey,
      @NonNull AppCompatTextView fivePrimaryText, @NonNull AppCompatTextView fiveSecondaryText,
      @NonNull LinearLayoutCompat fourKey, @NonNull AppCompatTextView fourPrimaryText,
      @NonNull AppCompatTextView fourSecondaryText, @NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayoutCompat nineKey, @NonNull AppCompatTextView ninePrimaryText,
      @NonNull AppCompatTextView nineSecondaryText, @NonNull LinearLayoutCompat oneKey,
      @NonNull AppCompatTextView onePrimaryText, @NonNull AppCompatTextView oneSecondaryText,
      @NonNull LinearLayoutCompat padKey, @NonNull AppCompatTextView padPrimaryText,
      @NonNull AppCompatTextView padSecondaryText, @NonNull LinearLayoutCompat sevenKey,
      @NonNull AppCompatTextView sevenPrimaryText, @NonNull AppCompatTextView sevenSecondaryText,
      @NonNull LinearLayoutCompat sixKey, @NonNull AppCompatTextView sixPrimaryText,
      @NonNull AppCompatTextView sixSecondaryText, @NonNull LinearLayoutCompat starKey,
      @NonNull AppCompatTextView starPrimaryText, @NonNull AppCompatTextView starSecondaryText,
      @NonNull AppCompatTextView keypadText, @NonNull LinearLayoutCompat threeKey,
      @NonNull AppCompatTextView threePrimaryText, @NonNull AppCompatTextView threeSecondaryText,
      @NonNull LinearLayoutCompat twoKey, @NonNull AppCompatTextView twoPrimaryText,
      @NonNull AppCompatTextView twoSecondaryText, @NonNull LinearLayoutCompat zeroKey,
      @NonNull AppCompatTextView zeroPrimaryText, @NonNull AppCompatTextView zeroSecondaryText) {
    this.root = root;
    this.eightKey = eightKey;
    this.eightPrimaryText = eightPrimaryText;
    this.eightSecondaryText = eightSecondaryText;
    this.fiveKey = fiveKey;
    this.fivePrimaryText = fivePrimaryText;
    this.fiveSecondaryText = fiveSecondaryText;
    this.fourKey = fourKey;
    this.fourPrimaryText = fourPrimaryText;
    this.fourSecondaryText = fourSecondaryText;
    this.rootLayout = rootLayout;
    this.nineKey = nineKey;
    this.ninePrimaryText = ninePrimaryText;
    this.nineSecondaryText = nineSecondaryText;
    this.oneKey = oneKey;
    this.onePrimaryText = onePrimaryText;
    this.oneSecondaryText = oneSecondaryText;
    this.padKey = padKey;
    this.padPrimaryText = padPrimaryText;
    this.padSecondaryText = padSecondaryText;
    this.sevenKey = sevenKey;
    this.sevenPrimaryText = sevenPrimaryText;
    this.sevenSecondaryText = sevenSecondaryText;
    this.sixKey = sixKey;
    this.sixPrimaryText = sixPrimaryText;
    this.sixSecondaryText = sixSecondaryText;
    this.starKey = starKey;
    this.starPrimaryText = starPrimaryText;
    this.starSecondaryText = starSecondaryText;
    this.keypadText = keypadText;
    this.threeKey = threeKey;
    this.threePrimaryText = threePrimaryText;
    this.threeSecondaryText = threeSecondaryText;
    this.twoKey = twoKey;
    this.twoPrimaryText = twoPrimaryText;
    this.twoSecondaryText = twoSecondaryText;
    this.zeroKey = zeroKey;
    this.zeroPrimaryText = zeroPrimaryText;
    this.zeroSecondaryText = zeroSecondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates without attaching so the parent, if given, can supply layout params, then adds the
   * root by hand when attachToParent is true; that case requires a non-null parent.
   */
  @NonNull
  public static DialerKeypadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_dialer_keypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Worked example: if both pad and zeroSecondary are missing, the pad lookup fails first and id
   * keeps the pad id. The message then ends with that id's full resource name, and zeroSecondary
   * is never searched for.
   */
  @NonNull
  public static DialerKeypadDialogBinding bind(@NonNull View rootView) {
    // Finds each required child view in turn; the first one missing is reported by its resource name.
    int id;
    // Each null result breaks out of this block with id left at the id that failed; falling
    // through to the return means all 37 lookups found a view.
    missingId: {
      id = R.id.eight;
      LinearLayoutCompat eightKey = ViewBindings.findChildViewById(rootView, id);
      if (eightKey == null) {
        break missingId;
      }

      id = R.id.eightPrimary;
      AppCompatTextView eightPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (eightPrimaryText == null) {
        break missingId;
      }

      id = R.id.eightSecondary;
      AppCompatTextView eightSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (eightSecondaryText == null) {
        break missingId;
      }

      id = R.id.five;
      LinearLayoutCompat fiveKey = ViewBindings.findChildViewById(rootView, id);
      if (fiveKey == null) {
        break missingId;
      }

      id = R.id.fivePrimary;
      AppCompatTextView fivePrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (fivePrimaryText == null) {
        break missingId;
      }

      id = R.id.fiveSecondary;
      AppCompatTextView fiveSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (fiveSecondaryText == null) {
        break missingId;
      }

      id = R.id.four;
      LinearLayoutCompat fourKey = ViewBindings.findChildViewById(rootView, id);
      if (fourKey == null) {
        break missingId;
      }

      id = R.id.fourPrimary;
      AppCompatTextView fourPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (fourPrimaryText == null) {
        break missingId;
      }

      id = R.id.fourSecondary;
      AppCompatTextView fourSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (fourSecondaryText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the four trio,
      // so missing ids among the eight, five and four trios are still reported first.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.nine;
      LinearLayoutCompat nineKey = ViewBindings.findChildViewById(rootView, id);
      if (nineKey == null) {
        break missingId;
      }

      id = R.id.ninePrimary;
      AppCompatTextView ninePrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (ninePrimaryText == null) {
        break missingId;
      }

      id = R.id.nineSecondary;
      AppCompatTextView nineSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (nineSecondaryText == null) {
        break missingId;
      }

      id = R.id.one;
      LinearLayoutCompat oneKey = ViewBindings.findChildViewById(rootView, id);
      if (oneKey == null) {
        break missingId;
      }

      id = R.id.onePrimary;
      AppCompatTextView onePrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (onePrimaryText == null) {
        break missingId;
      }

      id = R.id.oneSecondary;
      AppCompatTextView oneSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (oneSecondaryText == null) {
        break missingId;
      }

      id = R.id.pad;
      LinearLayoutCompat padKey = ViewBindings.findChildViewById(rootView, id);
      if (padKey == null) {
        break missingId;
      }

      id = R.id.padPrimary;
      AppCompatTextView padPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (padPrimaryText == null) {
        break missingId;
      }

      id = R.id.padSecondary;
      AppCompatTextView padSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (padSecondaryText == null) {
        break missingId;
      }

      id = R.id.seven;
      LinearLayoutCompat sevenKey = ViewBindings.findChildViewById(rootView, id);
      if (sevenKey == null) {
        break missingId;
      }

      id = R.id.sevenPrimary;
      AppCompatTextView sevenPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (sevenPrimaryText == null) {
        break missingId;
      }

      id = R.id.sevenSecondary;
      AppCompatTextView sevenSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (sevenSecondaryText == null) {
        break missingId;
      }

      id = R.id.six;
      LinearLayoutCompat sixKey = ViewBindings.findChildViewById(rootView, id);
      if (sixKey == null) {
        break missingId;
      }

      id = R.id.sixPrimary;
      AppCompatTextView sixPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (sixPrimaryText == null) {
        break missingId;
      }

      id = R.id.sixSecondary;
      AppCompatTextView sixSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (sixSecondaryText == null) {
        break missingId;
      }

      id = R.id.star;
      LinearLayoutCompat starKey = ViewBindings.findChildViewById(rootView, id);
      if (starKey == null) {
        break missingId;
      }

      id = R.id.starPrimary;
      AppCompatTextView starPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (starPrimaryText == null) {
        break missingId;
      }

      id = R.id.starSecondary;
      AppCompatTextView starSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (starSecondaryText == null) {
        break missingId;
      }

      // The id is text, not keypadText; a layout edit must keep that id for this lookup to
      // succeed.
      id = R.id.text;
      AppCompatTextView keypadText = ViewBindings.findChildViewById(rootView, id);
      if (keypadText == null) {
        break missingId;
      }

      id = R.id.three;
      LinearLayoutCompat threeKey = ViewBindings.findChildViewById(rootView, id);
      if (threeKey == null) {
        break missingId;
      }

      id = R.id.threePrimary;
      AppCompatTextView threePrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (threePrimaryText == null) {
        break missingId;
      }

      id = R.id.threeSecondary;
      AppCompatTextView threeSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (threeSecondaryText == null) {
        break missingId;
      }

      id = R.id.two;
      LinearLayoutCompat twoKey = ViewBindings.findChildViewById(rootView, id);
      if (twoKey == null) {
        break missingId;
      }

      id = R.id.twoPrimary;
      AppCompatTextView twoPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (twoPrimaryText == null) {
        break missingId;
      }

      id = R.id.twoSecondary;
      AppCompatTextView twoSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (twoSecondaryText == null) {
        break missingId;
      }

      id = R.id.zero;
      LinearLayoutCompat zeroKey = ViewBindings.findChildViewById(rootView, id);
      if (zeroKey == null) {
        break missingId;
      }

      id = R.id.zeroPrimary;
      AppCompatTextView zeroPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (zeroPrimaryText == null) {
        break missingId;
      }

      id = R.id.zeroSecondary;
      AppCompatTextView zeroSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (zeroSecondaryText == null) {
        break missingId;
      }

      // rootView is passed both as root and as rootLayout, and the remaining arguments follow the
      // lookup order above.
      return new DialerKeypadDialogBinding((ConstraintLayout) rootView, eightKey, eightPrimaryText,
          eightSecondaryText, fiveKey, fivePrimaryText, fiveSecondaryText, fourKey, fourPrimaryText,
          fourSecondaryText, rootLayout, nineKey, ninePrimaryText, nineSecondaryText, oneKey,
          onePrimaryText, oneSecondaryText, padKey, padPrimaryText, padSecondaryText, sevenKey,
          sevenPrimaryText, sevenSecondaryText, sixKey, sixPrimaryText, sixSecondaryText, starKey,
          starPrimaryText, starSecondaryText, keypadText, threeKey, threePrimaryText,
          threeSecondaryText, twoKey, twoPrimaryText, twoSecondaryText, zeroKey, zeroPrimaryText,
          zeroSecondaryText);
    }
    // getResourceName returns the package:type/entry form, giving a readable id in the message
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
