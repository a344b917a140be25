/*
 * Holds typed references to every view of the widget_removing_profile layout. These are two
 * guidelines, an InfoToastViewLayout, a NestedScrollView, image and text views sharing a suffix
 * such as Avatars or Tags, plus attention, text, title and button text views. bind walks the ids
 * in a fixed order, stops at the first one absent below the root and throws with its resource
 * name. Only when every lookup succeeds does it pass the views positionally into the private
 * constructor. inflate inflates the layout and funnels into bind, so both routes share the same
 * checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.InfoToastViewLayout;

public final class WidgetRemovingProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a View inside the ConstraintLayout tree, which is why findChildViewById can find
   * it and why bind requires it like any visible child.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final InfoToastViewLayout infoToastViewLayout;

  @NonNull
  public final AppCompatImageView ivAttentionIcon;

  @NonNull
  public final AppCompatImageView ivRemoveBg;

  @NonNull
  public final AppCompatImageView ivRemovingAvatars;

  @NonNull
  public final AppCompatImageView ivRemovingBlackList;

  @NonNull
  public final AppCompatImageView ivRemovingBlock;

  @NonNull
  public final AppCompatImageView ivRemovingDetails;

  @NonNull
  public final AppCompatImageView ivRemovingLogout;

  @NonNull
  public final AppCompatImageView ivRemovingMarket;

  @NonNull
  public final AppCompatImageView ivRemovingMyComments;

  @NonNull
  public final AppCompatImageView ivRemovingMyNotes;

  @NonNull
  public final AppCompatImageView ivRemovingRating;

  @NonNull
  public final AppCompatImageView ivRemovingReviews;

  @NonNull
  public final AppCompatImageView ivRemovingSupport;

  @NonNull
  public final AppCompatImageView ivRemovingTags;

  /**
   * Same object as rootView; bind passes the cast root here instead of a looked-up view, so this
   * field never causes a missing-id error.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Filled from R.id.svRemovingProfile, not from an id matching the field name. Renaming that id
   * in the layout must be mirrored in bind.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvRemovingAvatars;

  @NonNull
  public final AppCompatTextView tvRemovingBlackList;

  @NonNull
  public final AppCompatTextView tvRemovingBlock;

  @NonNull
  public final AppCompatTextView tvRemovingDetails;

  @NonNull
  public final AppCompatTextView tvRemovingLogout;

  @NonNull
  public final AppCompatTextView tvRemovingMarket;

  @NonNull
  public final AppCompatTextView tvRemovingMyComments;

  @NonNull
  public final AppCompatTextView tvRemovingMyNotes;

  @NonNull
  public final AppCompatTextView tvRemovingProfileAttention;

  /**
   * Bound from R.id.tvRemovingProfileBtnCancel; unlike most fields here, the name drops the
   * tvRemoving prefix the id carries.
   */
  @NonNull
  public final AppCompatTextView profileBtnCancel;

  /**
   * Bound from R.id.tvRemovingProfileBtnContinue, with the same prefix dropped.
   */
  @NonNull
  public final AppCompatTextView profileBtnContinue;

  @NonNull
  public final AppCompatTextView tvRemovingProfileBtnData;

  @NonNull
  public final AppCompatTextView tvRemovingProfileText;

  /**
   * Bound from R.id.tvRemovingProfileTitle.
   */
  @NonNull
  public final AppCompatTextView profileTitle;

  @NonNull
  public final AppCompatTextView tvRemovingRating;

  @NonNull
  public final AppCompatTextView tvRemovingReviews;

  @NonNull
  public final AppCompatTextView tvRemovingSupport;

  @NonNull
  public final AppCompatTextView tvRemovingTags;

  /**
   * Parameters are positional and many share a type. Swapping two AppCompatTextView or
   * AppCompatImageView arguments at the call in bind therefore compiles and silently binds the
   * wrong view. Keep the parameter list, the field list and the call in bind in the same order.
   */
  private WidgetRemovingProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull InfoToastViewLayout infoToastViewLayout,
      @NonNull AppCompatImageView ivAttentionIcon, @NonNull AppCompatImageView ivRemoveBg,
      @NonNull AppCompatImageView ivRemovingAvatars,
      @NonNull AppCompatImageView ivRemovingBlackList,
      @NonNull AppCompatImageView ivRemovingBlock, @NonNull AppCompatImageView ivRemovingDetails,
      @NonNull AppCompatImageView ivRemovingLogout, @NonNull AppCompatImageView ivRemovingMarket,
      @NonNull AppCompatImageView ivRemovingMyComments,
      @NonNull AppCompatImageView ivRemovingMyNotes,
      @NonNull AppCompatImageView ivRemovingRating,
      @NonNull AppCompatImageView ivRemovingReviews,
      @NonNull AppCompatImageView ivRemovingSupport, @NonNull AppCompatImageView ivRemovingTags,
      @NonNull ConstraintLayout layout, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView tvRemovingAvatars,
      @NonNull AppCompatTextView tvRemovingBlackList, @NonNull AppCompatTextView tvRemovingBlock,
      @NonNull AppCompatTextView tvRemovingDetails, @NonNull AppCompatTextView tvRemovingLogout,
      @NonNull AppCompatTextView tvRemovingMarket,
      @NonNull AppCompatTextView tvRemovingMyComments,
      @NonNull AppCompatTextView tvRemovingMyNotes,
      @NonNull AppCompatTextView tvRemovingProfileAttention,
      @NonNull AppCompatTextView profileBtnCancel,
      @NonNull AppCompatTextView profileBtnContinue,
      @NonNull AppCompatTextView tvRemovingProfileBtnData,
      @NonNull AppCompatTextView tvRemovingProfileText,
      @NonNull AppCompatTextView profileTitle,
      @NonNull AppCompatTextView tvRemovingRating, @NonNull AppCompatTextView tvRemovingReviews,
      @NonNull AppCompatTextView tvRemovingSupport, @NonNull AppCompatTextView tvRemovingTags) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.infoToastViewLayout = infoToastViewLayout;
    this.ivAttentionIcon = ivAttentionIcon;
    this.ivRemoveBg = ivRemoveBg;
    this.ivRemovingAvatars = ivRemovingAvatars;
    this.ivRemovingBlackList = ivRemovingBlackList;
    this.ivRemovingBlock = ivRemovingBlock;
    this.ivRemovingDetails = ivRemovingDetails;
    this.ivRemovingLogout = ivRemovingLogout;
    this.ivRemovingMarket = ivRemovingMarket;
    this.ivRemovingMyComments = ivRemovingMyComments;
    this.ivRemovingMyNotes = ivRemovingMyNotes;
    this.ivRemovingRating = ivRemovingRating;
    this.ivRemovingReviews = ivRemovingReviews;
    this.ivRemovingSupport = ivRemovingSupport;
    this.ivRemovingTags = ivRemovingTags;
    this.layout = layout;
    this.scrollView = scrollView;
    this.tvRemovingAvatars = tvRemovingAvatars;
    this.tvRemovingBlackList = tvRemovingBlackList;
    this.tvRemovingBlock = tvRemovingBlock;
    this.tvRemovingDetails = tvRemovingDetails;
    this.tvRemovingLogout = tvRemovingLogout;
    this.tvRemovingMarket = tvRemovingMarket;
    this.tvRemovingMyComments = tvRemovingMyComments;
    this.tvRemovingMyNotes = tvRemovingMyNotes;
    this.tvRemovingProfileAttention = tvRemovingProfileAttention;
    this.profileBtnCancel = profileBtnCancel;
    this.profileBtnContinue = profileBtnContinue;
    this.tvRemovingProfileBtnData = tvRemovingProfileBtnData;
    this.tvRemovingProfileText = tvRemovingProfileText;
    this.profileTitle = profileTitle;
    this.tvRemovingRating = tvRemovingRating;
    this.tvRemovingReviews = tvRemovingReviews;
    this.tvRemovingSupport = tvRemovingSupport;
    this.tvRemovingTags = tvRemovingTags;
  }

  /**
   * The covariant ConstraintLayout return lets callers use the concrete root type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRemovingProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the widget root instead of parent while
    // still using parent, if given, for layout params.
    View root = inflater.inflate(R.layout.widget_removing_profile, parent, false);
    if (attachToParent) {
      // Manual attach after inflating; with attachToParent true, parent must be non-null because
      // addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRemovingProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after a break can still read the last
    // id tried.
    int id;
    // Every exit from this block is either the return at its end or a break, so code after the
    // block runs only when a required view is missing.
    missingId: {
      // id is assigned before each lookup so that a break leaves it naming the view that failed.
      id = R.id.guidelineEnd;
      // findChildViewById searches the descendants of rootView, never rootView itself, and returns
      // null when rootView is not a ViewGroup.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.infoToastViewLayout;
      InfoToastViewLayout infoToastViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoToastViewLayout == null) {
        break missingId;
      }

      id = R.id.ivAttentionIcon;
      AppCompatImageView ivAttentionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAttentionIcon == null) {
        break missingId;
      }

      id = R.id.ivRemoveBg;
      AppCompatImageView ivRemoveBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveBg == null) {
        break missingId;
      }

      // The image views are checked one by one in the order written. For example, if
      // ivRemovingMarket and ivRemovingTags are both absent, the error names ivRemovingMarket.
      id = R.id.ivRemovingAvatars;
      AppCompatImageView ivRemovingAvatars = ViewBindings.findChildViewById(rootView, id);
      if (ivRemovingAvatars == null) {
        break missingId;
      }

      id = R.id.ivRemovingBlackList;
      AppCompatImageView ivRemovingBlackList = ViewBindings.findChildViewById(rootView, id);
      if (ivRemovingBlackList == null) {
        break missingId;
      }

      id = R.id.ivRemovingBlock;
      AppCompatImageView ivRemovingBlock = ViewBindings.findChildViewById(rootView, id);
      if (ivRemovingBlock == null) {
        break missingId;
      }

      id = R.id.ivRemovingDetails;
      AppCompatImageView ivRemovingDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivRemovingDetails == null) {
        break missingId;
      }

      id = R.id.ivRemovingLogout;
      AppCompatImageView ivRemovingLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivRemovingLogout == null) {
        break missingId;
      }

      id = R.id.ivRemovingMarket;
      AppCompatImageView ivRemovingMarket = ViewBindings.findChildViewById(rootView, id);
      if (ivRemovingMarket == null) {
        break missingId;
      }

      id = R.id.ivRemovingMyComments;
      AppCompatImageView ivRemovingMyComments = ViewBindings.findChildViewById(rootView, id);
      if (ivRemovingMyComments == null) {
        break missingId;
      }

      id = R.id.ivRemovingMyNotes;
      AppCompatImageView ivRemovingMyNotes = ViewBindings.findChildViewById(rootView, id);
      if (ivRemovingMyNotes == null) {
        break missingId;
      }

      id = R.id.ivRemovingRating;
      AppCompatImageView ivRemovingRating = ViewBindings.findChildViewById(rootView, id);
      if (ivRemovingRating == null) {
        break missingId;
      }

      id = R.id.ivRemovingReviews;
      AppCompatImageView ivRemovingReviews = ViewBindings.findChildViewById(rootView, id);
      if (ivRemovingReviews == null) {
        break missingId;
      }

      id = R.id.ivRemovingSupport;
      AppCompatImageView ivRemovingSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivRemovingSupport == null) {
        break missingId;
      }

      id = R.id.ivRemovingTags;
      AppCompatImageView ivRemovingTags = ViewBindings.findChildViewById(rootView, id);
      if (ivRemovingTags == null) {
        break missingId;
      }

      // The root cast sits between the image lookups and the scroll view lookup. A root that is
      // not a ConstraintLayout therefore throws ClassCastException only after all image views were
      // found.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // Local and id names follow svRemovingProfile here, while the field it ends up in is
      // scrollView.
      id = R.id.svRemovingProfile;
      NestedScrollView svRemovingProfile = ViewBindings.findChildViewById(rootView, id);
      if (svRemovingProfile == null) {
        break missingId;
      }

      id = R.id.tvRemovingAvatars;
      AppCompatTextView tvRemovingAvatars = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingAvatars == null) {
        break missingId;
      }

      id = R.id.tvRemovingBlackList;
      AppCompatTextView tvRemovingBlackList = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingBlackList == null) {
        break missingId;
      }

      id = R.id.tvRemovingBlock;
      AppCompatTextView tvRemovingBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingBlock == null) {
        break missingId;
      }

      id = R.id.tvRemovingDetails;
      AppCompatTextView tvRemovingDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingDetails == null) {
        break missingId;
      }

      id = R.id.tvRemovingLogout;
      AppCompatTextView tvRemovingLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingLogout == null) {
        break missingId;
      }

      id = R.id.tvRemovingMarket;
      AppCompatTextView tvRemovingMarket = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingMarket == null) {
        break missingId;
      }

      id = R.id.tvRemovingMyComments;
      AppCompatTextView tvRemovingMyComments = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingMyComments == null) {
        break missingId;
      }

      id = R.id.tvRemovingMyNotes;
      AppCompatTextView tvRemovingMyNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingMyNotes == null) {
        break missingId;
      }

      id = R.id.tvRemovingProfileAttention;
      AppCompatTextView tvRemovingProfileAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingProfileAttention == null) {
        break missingId;
      }

      // The two button ids map to the fields profileBtnCancel and profileBtnContinue, so searching
      // the fields for these id names finds nothing.
      id = R.id.tvRemovingProfileBtnCancel;
      AppCompatTextView tvRemovingProfileBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingProfileBtnCancel == null) {
        break missingId;
      }

      id = R.id.tvRemovingProfileBtnContinue;
      AppCompatTextView tvRemovingProfileBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingProfileBtnContinue == null) {
        break missingId;
      }

      id = R.id.tvRemovingProfileBtnData;
      AppCompatTextView tvRemovingProfileBtnData = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingProfileBtnData == null) {
        break missingId;
      }

      id = R.id.tvRemovingProfileText;
      AppCompatTextView tvRemovingProfileText = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingProfileText == null) {
        break missingId;
      }

      // Ends up in the profileTitle field, not a field named after this id.
      id = R.id.tvRemovingProfileTitle;
      AppCompatTextView tvRemovingProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingProfileTitle == null) {
        break missingId;
      }

      id = R.id.tvRemovingRating;
      AppCompatTextView tvRemovingRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingRating == null) {
        break missingId;
      }

      id = R.id.tvRemovingReviews;
      AppCompatTextView tvRemovingReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingReviews == null) {
        break missingId;
      }

      id = R.id.tvRemovingSupport;
      AppCompatTextView tvRemovingSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingSupport == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every id above resolved to a view.
      id = R.id.tvRemovingTags;
      AppCompatTextView tvRemovingTags = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovingTags == null) {
        break missingId;
      }

      // Arguments are passed in constructor order, and the root is cast a second time for
      // rootView. rootView and layout therefore hold the same ConstraintLayout.
      return new WidgetRemovingProfileBinding((ConstraintLayout) rootView, guidelineEnd,
          guidelineStart, infoToastViewLayout, ivAttentionIcon, ivRemoveBg, ivRemovingAvatars,
          ivRemovingBlackList, ivRemovingBlock, ivRemovingDetails, ivRemovingLogout,
          ivRemovingMarket, ivRemovingMyComments, ivRemovingMyNotes, ivRemovingRating,
          ivRemovingReviews, ivRemovingSupport, ivRemovingTags, layout, svRemovingProfile,
          tvRemovingAvatars, tvRemovingBlackList, tvRemovingBlock, tvRemovingDetails,
          tvRemovingLogout, tvRemovingMarket, tvRemovingMyComments, tvRemovingMyNotes,
          tvRemovingProfileAttention, tvRemovingProfileBtnCancel, tvRemovingProfileBtnContinue,
          tvRemovingProfileBtnData, tvRemovingProfileText, tvRemovingProfileTitle,
          tvRemovingRating, tvRemovingReviews, tvRemovingSupport, tvRemovingTags);
    }
    // Converts the failing int id into its package:type/entry name. For example, if tvRemovingTags
    // is absent, the message ends in id/tvRemovingTags.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so a missing view surfaces as a runtime failure at bind
    // time rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
