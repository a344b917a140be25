/*
 * Wraps the view tree of R.layout.dialog_neuro_owl_info_desc in an object whose public final
 * fields point straight at its child views, so callers reach them without repeated lookups.
 * inflate builds the tree and hands it to bind. bind looks up twenty child views by id in a fixed
 * order and, only if every one is found, passes them to the private constructor. The first failed
 * lookup stops the chain at once and is reported as a NullPointerException naming the id that was
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class DialogNeuroOwlInfoDescBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the view it is given to ConstraintLayout, so a root of any
   * other type fails with a ClassCastException, and only after all twenty lookups have succeeded.
   */
  private final ConstraintLayout root;

  public final AppCompatTextView actionLater;

  public final Barrier barrier;

  public final Barrier barrier1;

  public final Barrier barrier2;

  /**
   * Filled from the view with id getLayout, not an id spelled like this field, so renaming either
   * side means changing the lookup in bind.
   */
  public final LinearLayoutCompat layoutContainer;

  public final AppCompatImageView ivDoc;

  public final AppCompatImageView ivGuard;

  public final AppCompatImageView ivOwl;

  public final AppCompatImageView ivSearch;

  public final LinearLayoutCompat layoutActions;

  public final NestedScrollView scrollView;

  public final AppCompatTextView tvDesc;

  public final AppCompatTextView tvDesc1;

  public final AppCompatTextView tvDesc2;

  public final AppCompatTextView tvDesc3;

  public final AppCompatTextView tvGetCount;

  public final AppCompatTextView tvGetNumcy;

  public final AppCompatTextView tvGetText;

  public final AppCompatTextView tvTitle;

  /**
   * Filled from the view whose id is R.id.view.
   */
  public final View separatorView;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so none of the public
   * fields is null once an instance exists.
   */
  private DialogNeuroOwlInfoDescBinding(ConstraintLayout root, AppCompatTextView actionLater,
      Barrier barrier, Barrier barrier1, Barrier barrier2, LinearLayoutCompat layoutContainer,
      AppCompatImageView ivDoc, AppCompatImageView ivGuard, AppCompatImageView ivOwl,
      AppCompatImageView ivSearch, LinearLayoutCompat layoutActions, NestedScrollView scrollView,
      AppCompatTextView tvDesc, AppCompatTextView tvDesc1, AppCompatTextView tvDesc2,
      AppCompatTextView tvDesc3, AppCompatTextView tvGetCount, AppCompatTextView tvGetNumcy,
      AppCompatTextView tvGetText, AppCompatTextView tvTitle, View separatorView) {
    this.root = root;
    this.actionLater = actionLater;
    this.barrier = barrier;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.layoutContainer = layoutContainer;
    this.ivDoc = ivDoc;
    this.ivGuard = ivGuard;
    this.ivOwl = ivOwl;
    this.ivSearch = ivSearch;
    this.layoutActions = layoutActions;
    this.scrollView = scrollView;
    this.tvDesc = tvDesc;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
    this.tvGetCount = tvGetCount;
    this.tvGetNumcy = tvGetNumcy;
    this.tvGetText = tvGetText;
    this.tvTitle = tvTitle;
    this.separatorView = separatorView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Searches rootView's subtree for each required child by id, in the order written, so if several
   * views are absent only the first one in that order is reported. Example: with tvDesc2 absent,
   * the search passes tvDesc and tvDesc1, breaks at tvDesc2, and the message ends with the
   * resource name of R.id.tvDesc2.
   */
  public static DialogNeuroOwlInfoDescBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error path,
    // with id still holding the failed lookup's id.
    missingId: {
      id = R.id.actionLater;
      AppCompatTextView actionLater = ViewBindings.findChildViewById(rootView, id);
      if (actionLater == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.getLayout;
      LinearLayoutCompat layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.ivDoc;
      AppCompatImageView ivDoc = ViewBindings.findChildViewById(rootView, id);
      if (ivDoc == null) {
        break missingId;
      }

      id = R.id.ivGuard;
      AppCompatImageView ivGuard = ViewBindings.findChildViewById(rootView, id);
      if (ivGuard == null) {
        break missingId;
      }

      id = R.id.ivOwl;
      AppCompatImageView ivOwl = ViewBindings.findChildViewById(rootView, id);
      if (ivOwl == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutActions;
      LinearLayoutCompat layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      AppCompatTextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      AppCompatTextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvDesc3;
      AppCompatTextView tvDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc3 == null) {
        break missingId;
      }

      id = R.id.tvGetCount;
      AppCompatTextView tvGetCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCount == null) {
        break missingId;
      }

      id = R.id.tvGetNumcy;
      AppCompatTextView tvGetNumcy = ViewBindings.findChildViewById(rootView, id);
      if (tvGetNumcy == null) {
        break missingId;
      }

      id = R.id.tvGetText;
      AppCompatTextView tvGetText = ViewBindings.findChildViewById(rootView, id);
      if (tvGetText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The lookup result is typed only as View, so any view class under this id satisfies it.
      id = R.id.view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The root cast happens here, after the
      // children are found.
      return new DialogNeuroOwlInfoDescBinding((ConstraintLayout) rootView, actionLater, barrier,
          barrier1, barrier2, layoutContainer, ivDoc, ivGuard, ivOwl, ivSearch, layoutActions,
          scrollView, tvDesc, tvDesc1, tvDesc2, tvDesc3, tvGetCount, tvGetNumcy, tvGetText, tvTitle,
          separatorView);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message shows a
    // readable name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Builds the layout using parent only as a source of layout parameters, then attaches it by hand
   * when attachToParent is true. In that case parent must not be null, since addView is called on
   * it.
   */
  public static DialogNeuroOwlInfoDescBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning the parent instead of the new root, and bind
    // needs the new root as its argument.
    View root = inflater.inflate(R.layout.dialog_neuro_owl_info_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the fresh tree can still throw if the layout file lacks any of the required ids.
    return bind(root);
  }
}
