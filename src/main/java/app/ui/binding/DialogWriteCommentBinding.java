/*
 * Binds the dialog_write_comment layout to typed fields: a FrameLayout root holding text views,
 * image views, an edit field, a ViewPager2, a NestedScrollView, an AvatarView and two plain Views.
 * The single inflate method creates the root and passes it to bind, which can also be called on
 * its own with a root inflated elsewhere. bind checks the required children one by one in a fixed
 * order and either builds the binding with all twenty-six of them plus the root, or throws naming
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogWriteCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final TextView attentionBottomText;

  @NonNull
  public final RelativeLayout attentionLayout;

  @NonNull
  public final TextView attentionText1;

  @NonNull
  public final TextView attentionText2;

  @NonNull
  public final TextView attentionText3;

  @NonNull
  public final TextView attentionText4;

  @NonNull
  public final TextView attentionTitle;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final TextView banText;

  @NonNull
  public final RelativeLayout commentContainer;

  @NonNull
  public final AppCompatTextView commentRemoveButton;

  @NonNull
  public final EditText commentText;

  @NonNull
  public final AppCompatTextView commentViewOkButton;

  /**
   * Typed as plain View, so bind accepts any widget under this id without a cast.
   */
  @NonNull
  public final View focusStealer;

  @NonNull
  public final AppCompatTextView gotItBtn;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RelativeLayout pagerContainer;

  /**
   * Same object as rootView and getRoot(); bind casts the root to FrameLayout instead of looking
   * it up.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView symbolsCount;

  @NonNull
  public final View whiteNoise;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogWriteCommentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionsLayout, @NonNull TextView attentionBottomText,
      @NonNull RelativeLayout attentionLayout, @NonNull TextView attentionText1,
      @NonNull TextView attentionText2, @NonNull TextView attentionText3,
      @NonNull TextView attentionText4, @NonNull TextView attentionTitle,
      @NonNull AvatarView avatarView, @NonNull TextView banText,
      @NonNull RelativeLayout commentContainer, @NonNull AppCompatTextView commentRemoveButton,
      @NonNull EditText commentText, @NonNull AppCompatTextView commentViewOkButton,
      @NonNull View focusStealer, @NonNull AppCompatTextView gotItBtn, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView image4,
      @NonNull ImageView imageClose, @NonNull ViewPager2 pager,
      @NonNull RelativeLayout pagerContainer, @NonNull FrameLayout frame,
      @NonNull NestedScrollView scrollView, @NonNull TextView symbolsCount,
      @NonNull View whiteNoise) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.attentionBottomText = attentionBottomText;
    this.attentionLayout = attentionLayout;
    this.attentionText1 = attentionText1;
    this.attentionText2 = attentionText2;
    this.attentionText3 = attentionText3;
    this.attentionText4 = attentionText4;
    this.attentionTitle = attentionTitle;
    this.avatarView = avatarView;
    this.banText = banText;
    this.commentContainer = commentContainer;
    this.commentRemoveButton = commentRemoveButton;
    this.commentText = commentText;
    this.commentViewOkButton = commentViewOkButton;
    this.focusStealer = focusStealer;
    this.gotItBtn = gotItBtn;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.imageClose = imageClose;
    this.pager = pager;
    this.pagerContainer = pagerContainer;
    this.frame = frame;
    this.scrollView = scrollView;
    this.symbolsCount = symbolsCount;
    this.whiteNoise = whiteNoise;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows ViewBinding's View return type to FrameLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DialogWriteCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root itself, which bind needs;
    // with true it would return the parent. The parent is passed only so the root's layout params
    // are derived from it.
    View root = inflater.inflate(R.layout.dialog_write_comment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, since addView is called directly on
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWriteCommentBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a failure can name the missing view.
    int id;
    missingId: {
      id = R.id.actionsLayout;
      // Each lookup casts the found view to its declared type; a view of a different class under
      // this id fails with ClassCastException rather than the missing-view exception below.
      LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.attentionBottomText;
      TextView attentionBottomText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (attentionBottomText == null) {
        break missingId;
      }

      id = R.id.attentionLayout;
      RelativeLayout attentionLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (attentionLayout == null) {
        break missingId;
      }

      id = R.id.attentionText1;
      TextView attentionText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (attentionText1 == null) {
        break missingId;
      }

      id = R.id.attentionText2;
      TextView attentionText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (attentionText2 == null) {
        break missingId;
      }

      id = R.id.attentionText3;
      TextView attentionText3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (attentionText3 == null) {
        break missingId;
      }

      id = R.id.attentionText4;
      TextView attentionText4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (attentionText4 == null) {
        break missingId;
      }

      id = R.id.attentionTitle;
      TextView attentionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (attentionTitle == null) {
        break missingId;
      }

      id = R.id.avatarView;
      // AvatarView is an app widget; the view under avatarView must be that class or a subclass
      // for this cast to pass.
      AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.banText;
      TextView banText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (banText == null) {
        break missingId;
      }

      id = R.id.commentContainer;
      RelativeLayout commentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.commentRemoveButton;
      AppCompatTextView commentRemoveButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (commentRemoveButton == null) {
        break missingId;
      }

      id = R.id.commentText;
      // Typed as android.widget.EditText, so an AppCompatEditText in the layout also passes this
      // cast, since it extends EditText.
      EditText commentText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.commentViewOkButton;
      AppCompatTextView commentViewOkButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (commentViewOkButton == null) {
        break missingId;
      }

      id = R.id.focusStealer;
      // No cast: focusStealer is kept as whatever View the layout puts under this id, and only its
      // absence stops the bind.
      View focusStealer = ViewBindings.findChildViewById(rootView, id);
      if (focusStealer == null) {
        break missingId;
      }

      id = R.id.gotItBtn;
      AppCompatTextView gotItBtn = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (gotItBtn == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pagerContainer;
      RelativeLayout pagerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      // Casting the root does not change id, so if scrollView or any later lookup fails, the
      // message still names that later view rather than the root.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.scrollView;
      // Requires the androidx NestedScrollView; a platform ScrollView under this id would fail the
      // cast.
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.symbolsCount;
      TextView symbolsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (symbolsCount == null) {
        break missingId;
      }

      id = R.id.whiteNoise;
      // Last lookup; reaching the return below means all twenty-six children were found.
      View whiteNoise = ViewBindings.findChildViewById(rootView, id);
      if (whiteNoise == null) {
        break missingId;
      }

      // rootView is passed twice, once cast for getRoot and once as frame, so both fields refer to
      // the same FrameLayout.
      return new DialogWriteCommentBinding((FrameLayout) rootView, actionsLayout,
          attentionBottomText, attentionLayout, attentionText1, attentionText2, attentionText3,
          attentionText4, attentionTitle, avatarView, banText, commentContainer,
          commentRemoveButton, commentText, commentViewOkButton, focusStealer, gotItBtn, image1,
          image2, image3, image4, imageClose, pager, pagerContainer, frame, scrollView,
          symbolsCount, whiteNoise);
    }
    // Reached only by a break, with id naming the failed lookup. For example, if image3 is absent,
    // the block stops after image2 succeeded with id still holding R.id.image3, so the message
    // names image3 and no later view is searched.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, so callers can never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
