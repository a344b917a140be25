/*
 * Keeps typed references to the views of the layout_prefs_blocks layout. inflate builds the tree
 * and hands its root to bind, which looks up thirty-three children by id in field order. bind
 * throws naming the first one absent, and otherwise calls the private constructor, so each public
 * field is non-null. The fields form groups: five rows (foreign, hidden numbers, notifications,
 * SMS, unfamiliar numbers), each with a RelativeLayout, ImageView, Switch and TextView field; a
 * template row and a black-list pair with image and text but no switch; and a container, first row
 * and main button for both foreign and template.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.PrefsBlockView;
import com.rey.material.widget.Switch;

/**
 * Implements ViewBinding so code holding only the interface can still reach the root through
 * getRoot.
 */
public final class PrefsBlocksBinding implements ViewBinding {
  /**
   * This is the platform android.widget.RelativeLayout, the same class as the row fields below,
   * and getRoot narrows ViewBinding's View return type to it.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * A RelativeLayout named as an action, unlike the row containers that share the blocks prefix.
   * It comes first in bind's lookup order, so a rootView with no children is reported as missing
   * this id.
   */
  @NonNull
  public final RelativeLayout actionOpenBlackList;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View blockHiddenSeparator;

  /**
   * The black-list image and text have no Switch field and no blocksBlackList container field,
   * unlike the five switchable rows.
   */
  @NonNull
  public final ImageView blocksBlackListImageView;

  @NonNull
  public final TextView blocksBlackListTextView;

  /**
   * This is the first of the five switchable rows, and each has a RelativeLayout, ImageView,
   * Switch and TextView field under one prefix. Adding a field to a row means a new constructor
   * parameter, a matching assignment and a lookup in bind, each in the same position.
   */
  @NonNull
  public final RelativeLayout blocksForeign;

  @NonNull
  public final ImageView blocksForeignImageView;

  /**
   * This is the com.rey.material Switch, while the images, texts and layouts here are platform
   * classes, so code written for android.widget.Switch cannot take these five fields.
   */
  @NonNull
  public final Switch blocksForeignSwitch;

  @NonNull
  public final TextView blocksForeignTextView;

  @NonNull
  public final RelativeLayout blocksHiddenNumbers;

  @NonNull
  public final ImageView blocksHiddenNumbersImageView;

  @NonNull
  public final Switch blocksHiddenNumbersSwitch;

  @NonNull
  public final TextView blocksHiddenNumbersTextView;

  @NonNull
  public final RelativeLayout blocksNotifications;

  @NonNull
  public final ImageView blocksNotificationsImageView;

  @NonNull
  public final Switch blocksNotificationsSwitch;

  @NonNull
  public final TextView blocksNotificationsTextView;

  @NonNull
  public final RelativeLayout blocksSms;

  @NonNull
  public final ImageView blocksSmsImageView;

  @NonNull
  public final Switch blocksSmsSwitch;

  @NonNull
  public final TextView blocksSmsTextView;

  /**
   * The template row has a RelativeLayout, ImageView and TextView but no Switch, so it is not one
   * of the five switchable rows.
   */
  @NonNull
  public final RelativeLayout blocksTemplate;

  @NonNull
  public final ImageView blocksTemplateImageView;

  @NonNull
  public final TextView blocksTemplateTextView;

  @NonNull
  public final RelativeLayout blocksUnfamiliarNumbers;

  @NonNull
  public final ImageView blocksUnfamiliarNumbersImageView;

  @NonNull
  public final Switch blocksUnfamiliarNumbersSwitch;

  @NonNull
  public final TextView blocksUnfamiliarNumbersTextView;

  /**
   * Foreign and template each add a LinearLayout container, a LinearLayout first row and a
   * PrefsBlockView main button, separate from their blocksForeign and blocksTemplate row fields.
   */
  @NonNull
  public final LinearLayout foreignContainer;

  @NonNull
  public final LinearLayout foreignFirstRow;

  /**
   * Both main buttons are PrefsBlockView, the only field type here that is neither a platform
   * widget nor from com.rey.material.
   */
  @NonNull
  public final PrefsBlockView foreignMainButton;

  @NonNull
  public final LinearLayout templateContainer;

  @NonNull
  public final LinearLayout templateFirstRow;

  @NonNull
  public final PrefsBlockView templateMainButton;

  /**
   * Takes thirty-four parameters with many shared types: seven ImageView, seven TextView, seven
   * RelativeLayout besides root, five Switch and four LinearLayout. Swapping two of the same type
   * still compiles and silently binds a field to the wrong view, so keep this order in step with
   * bind's call.
   */
  private PrefsBlocksBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout actionOpenBlackList, @NonNull View blockHiddenSeparator,
      @NonNull ImageView blocksBlackListImageView, @NonNull TextView blocksBlackListTextView,
      @NonNull RelativeLayout blocksForeign, @NonNull ImageView blocksForeignImageView,
      @NonNull Switch blocksForeignSwitch, @NonNull TextView blocksForeignTextView,
      @NonNull RelativeLayout blocksHiddenNumbers,
      @NonNull ImageView blocksHiddenNumbersImageView, @NonNull Switch blocksHiddenNumbersSwitch,
      @NonNull TextView blocksHiddenNumbersTextView,
      @NonNull RelativeLayout blocksNotifications,
      @NonNull ImageView blocksNotificationsImageView,
      @NonNull Switch blocksNotificationsSwitch,
      @NonNull TextView blocksNotificationsTextView, @NonNull RelativeLayout blocksSms,
      @NonNull ImageView blocksSmsImageView, @NonNull Switch blocksSmsSwitch,
      @NonNull TextView blocksSmsTextView, @NonNull RelativeLayout blocksTemplate,
      @NonNull ImageView blocksTemplateImageView, @NonNull TextView blocksTemplateTextView,
      @NonNull RelativeLayout blocksUnfamiliarNumbers,
      @NonNull ImageView blocksUnfamiliarNumbersImageView,
      @NonNull Switch blocksUnfamiliarNumbersSwitch,
      @NonNull TextView blocksUnfamiliarNumbersTextView,
      @NonNull LinearLayout foreignContainer, @NonNull LinearLayout foreignFirstRow,
      @NonNull PrefsBlockView foreignMainButton, @NonNull LinearLayout templateContainer,
      @NonNull LinearLayout templateFirstRow, @NonNull PrefsBlockView templateMainButton) {
    this.root = root;
    this.actionOpenBlackList = actionOpenBlackList;
    this.blockHiddenSeparator = blockHiddenSeparator;
    this.blocksBlackListImageView = blocksBlackListImageView;
    this.blocksBlackListTextView = blocksBlackListTextView;
    this.blocksForeign = blocksForeign;
    this.blocksForeignImageView = blocksForeignImageView;
    this.blocksForeignSwitch = blocksForeignSwitch;
    this.blocksForeignTextView = blocksForeignTextView;
    this.blocksHiddenNumbers = blocksHiddenNumbers;
    this.blocksHiddenNumbersImageView = blocksHiddenNumbersImageView;
    this.blocksHiddenNumbersSwitch = blocksHiddenNumbersSwitch;
    this.blocksHiddenNumbersTextView = blocksHiddenNumbersTextView;
    this.blocksNotifications = blocksNotifications;
    this.blocksNotificationsImageView = blocksNotificationsImageView;
    this.blocksNotificationsSwitch = blocksNotificationsSwitch;
    this.blocksNotificationsTextView = blocksNotificationsTextView;
    this.blocksSms = blocksSms;
    this.blocksSmsImageView = blocksSmsImageView;
    this.blocksSmsSwitch = blocksSmsSwitch;
    this.blocksSmsTextView = blocksSmsTextView;
    this.blocksTemplate = blocksTemplate;
    this.blocksTemplateImageView = blocksTemplateImageView;
    this.blocksTemplateTextView = blocksTemplateTextView;
    this.blocksUnfamiliarNumbers = blocksUnfamiliarNumbers;
    this.blocksUnfamiliarNumbersImageView = blocksUnfamiliarNumbersImageView;
    this.blocksUnfamiliarNumbersSwitch = blocksUnfamiliarNumbersSwitch;
    this.blocksUnfamiliarNumbersTextView = blocksUnfamiliarNumbersTextView;
    this.foreignContainer = foreignContainer;
    this.foreignFirstRow = foreignFirstRow;
    this.foreignMainButton = foreignMainButton;
    this.templateContainer = templateContainer;
    this.templateFirstRow = templateFirstRow;
    this.templateMainButton = templateMainButton;
  }

  /**
   * Returns the same view passed to bind, which bind cast to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PrefsBlocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name differs from the class name, so this line is the only tie between the class
    // and layout_prefs_blocks. Passing false keeps the returned view the root itself rather than
    // parent, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_prefs_blocks, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on any view whose children carry all thirty-three ids, not only one produced by
   * inflate.
   */
  @NonNull
  public static PrefsBlocksBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // findChildViewById searches only the children of rootView and their descendants, so a
      // rootView that is not a ViewGroup yields null at this first lookup. If an id appears on
      // more than one descendant, the match found first in child order is bound.
      id = R.id.actionOpenBlackList;
      RelativeLayout actionOpenBlackList = ViewBindings.findChildViewById(rootView, id);
      if (actionOpenBlackList == null) {
        break missingId;
      }

      id = R.id.blockHiddenSeparator;
      View blockHiddenSeparator = ViewBindings.findChildViewById(rootView, id);
      if (blockHiddenSeparator == null) {
        break missingId;
      }

      id = R.id.blocksBlackListImageView;
      ImageView blocksBlackListImageView = ViewBindings.findChildViewById(rootView, id);
      if (blocksBlackListImageView == null) {
        break missingId;
      }

      id = R.id.blocksBlackListTextView;
      TextView blocksBlackListTextView = ViewBindings.findChildViewById(rootView, id);
      if (blocksBlackListTextView == null) {
        break missingId;
      }

      // Lookup order decides the reported id: if both blocksForeign and blocksSms are absent, the
      // break here fires first and blocksSms is never checked.
      id = R.id.blocksForeign;
      RelativeLayout blocksForeign = ViewBindings.findChildViewById(rootView, id);
      if (blocksForeign == null) {
        break missingId;
      }

      id = R.id.blocksForeignImageView;
      ImageView blocksForeignImageView = ViewBindings.findChildViewById(rootView, id);
      if (blocksForeignImageView == null) {
        break missingId;
      }

      // The generic return type is cast at this assignment. A view with this id that is an
      // android.widget.Switch rather than the com.rey.material one throws ClassCastException here
      // instead of reaching the missing-view error.
      id = R.id.blocksForeignSwitch;
      Switch blocksForeignSwitch = ViewBindings.findChildViewById(rootView, id);
      if (blocksForeignSwitch == null) {
        break missingId;
      }

      id = R.id.blocksForeignTextView;
      TextView blocksForeignTextView = ViewBindings.findChildViewById(rootView, id);
      if (blocksForeignTextView == null) {
        break missingId;
      }

      id = R.id.blocksHiddenNumbers;
      RelativeLayout blocksHiddenNumbers = ViewBindings.findChildViewById(rootView, id);
      if (blocksHiddenNumbers == null) {
        break missingId;
      }

      id = R.id.blocksHiddenNumbersImageView;
      ImageView blocksHiddenNumbersImageView = ViewBindings.findChildViewById(rootView, id);
      if (blocksHiddenNumbersImageView == null) {
        break missingId;
      }

      id = R.id.blocksHiddenNumbersSwitch;
      Switch blocksHiddenNumbersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (blocksHiddenNumbersSwitch == null) {
        break missingId;
      }

      id = R.id.blocksHiddenNumbersTextView;
      TextView blocksHiddenNumbersTextView = ViewBindings.findChildViewById(rootView, id);
      if (blocksHiddenNumbersTextView == null) {
        break missingId;
      }

      id = R.id.blocksNotifications;
      RelativeLayout blocksNotifications = ViewBindings.findChildViewById(rootView, id);
      if (blocksNotifications == null) {
        break missingId;
      }

      id = R.id.blocksNotificationsImageView;
      ImageView blocksNotificationsImageView = ViewBindings.findChildViewById(rootView, id);
      if (blocksNotificationsImageView == null) {
        break missingId;
      }

      id = R.id.blocksNotificationsSwitch;
      Switch blocksNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (blocksNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.blocksNotificationsTextView;
      TextView blocksNotificationsTextView = ViewBindings.findChildViewById(rootView, id);
      if (blocksNotificationsTextView == null) {
        break missingId;
      }

      id = R.id.blocksSms;
      RelativeLayout blocksSms = ViewBindings.findChildViewById(rootView, id);
      if (blocksSms == null) {
        break missingId;
      }

      id = R.id.blocksSmsImageView;
      ImageView blocksSmsImageView = ViewBindings.findChildViewById(rootView, id);
      if (blocksSmsImageView == null) {
        break missingId;
      }

      id = R.id.blocksSmsSwitch;
      Switch blocksSmsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (blocksSmsSwitch == null) {
        break missingId;
      }

      id = R.id.blocksSmsTextView;
      TextView blocksSmsTextView = ViewBindings.findChildViewById(rootView, id);
      if (blocksSmsTextView == null) {
        break missingId;
      }

      // No Switch lookup follows for the template row, matching its missing field; adding one
      // would also need a constructor parameter.
      id = R.id.blocksTemplate;
      RelativeLayout blocksTemplate = ViewBindings.findChildViewById(rootView, id);
      if (blocksTemplate == null) {
        break missingId;
      }

      id = R.id.blocksTemplateImageView;
      ImageView blocksTemplateImageView = ViewBindings.findChildViewById(rootView, id);
      if (blocksTemplateImageView == null) {
        break missingId;
      }

      id = R.id.blocksTemplateTextView;
      TextView blocksTemplateTextView = ViewBindings.findChildViewById(rootView, id);
      if (blocksTemplateTextView == null) {
        break missingId;
      }

      id = R.id.blocksUnfamiliarNumbers;
      RelativeLayout blocksUnfamiliarNumbers = ViewBindings.findChildViewById(rootView, id);
      if (blocksUnfamiliarNumbers == null) {
        break missingId;
      }

      id = R.id.blocksUnfamiliarNumbersImageView;
      ImageView blocksUnfamiliarNumbersImageView = ViewBindings.findChildViewById(rootView, id);
      if (blocksUnfamiliarNumbersImageView == null) {
        break missingId;
      }

      id = R.id.blocksUnfamiliarNumbersSwitch;
      Switch blocksUnfamiliarNumbersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (blocksUnfamiliarNumbersSwitch == null) {
        break missingId;
      }

      id = R.id.blocksUnfamiliarNumbersTextView;
      TextView blocksUnfamiliarNumbersTextView = ViewBindings.findChildViewById(rootView, id);
      if (blocksUnfamiliarNumbersTextView == null) {
        break missingId;
      }

      id = R.id.foreignContainer;
      LinearLayout foreignContainer = ViewBindings.findChildViewById(rootView, id);
      if (foreignContainer == null) {
        break missingId;
      }

      id = R.id.foreignFirstRow;
      LinearLayout foreignFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (foreignFirstRow == null) {
        break missingId;
      }

      // A view with this id that is not a PrefsBlockView fails with ClassCastException at this
      // assignment.
      id = R.id.foreignMainButton;
      PrefsBlockView foreignMainButton = ViewBindings.findChildViewById(rootView, id);
      if (foreignMainButton == null) {
        break missingId;
      }

      id = R.id.templateContainer;
      LinearLayout templateContainer = ViewBindings.findChildViewById(rootView, id);
      if (templateContainer == null) {
        break missingId;
      }

      id = R.id.templateFirstRow;
      LinearLayout templateFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (templateFirstRow == null) {
        break missingId;
      }

      id = R.id.templateMainButton;
      PrefsBlockView templateMainButton = ViewBindings.findChildViewById(rootView, id);
      if (templateMainButton == null) {
        break missingId;
      }

      // The root is cast only after all thirty-three children are found, so a root of another
      // class throws ClassCastException here rather than the missing-view error.
      return new PrefsBlocksBinding((RelativeLayout) rootView, actionOpenBlackList,
          blockHiddenSeparator, blocksBlackListImageView, blocksBlackListTextView, blocksForeign,
          blocksForeignImageView, blocksForeignSwitch, blocksForeignTextView, blocksHiddenNumbers,
          blocksHiddenNumbersImageView, blocksHiddenNumbersSwitch, blocksHiddenNumbersTextView,
          blocksNotifications, blocksNotificationsImageView, blocksNotificationsSwitch,
          blocksNotificationsTextView, blocksSms, blocksSmsImageView, blocksSmsSwitch,
          blocksSmsTextView, blocksTemplate, blocksTemplateImageView, blocksTemplateTextView,
          blocksUnfamiliarNumbers, blocksUnfamiliarNumbersImageView, blocksUnfamiliarNumbersSwitch,
          blocksUnfamiliarNumbersTextView, foreignContainer, foreignFirstRow, foreignMainButton,
          templateContainer, templateFirstRow, templateMainButton);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns that
    // number into its full package:type/entry name, so a missing blocksSms is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException marks an absent required view at bind time, so the failure shows here
    // rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
