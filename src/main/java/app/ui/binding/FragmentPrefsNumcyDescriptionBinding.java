/*
 * Binds the views of the fragment_prefs_numcy_description layout into public final fields, so a
 * fragment can reach them without repeated lookups. inflate builds the tree from that layout with
 * attachToRoot false, attaches the root to parent by hand only when asked, and passes the root to
 * bind. bind tries each required id in a fixed order against the root's descendants, keeping the
 * current id in a local. It then either builds the binding with all of the views or throws a
 * NullPointerException naming the first id it could not find. The root and several holders use the
 * RelativeLayout from com.rey.material.widget, not the one from android.widget, so those views in
 * the layout must be of that class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.MyToolbar;
import com.rey.material.widget.RelativeLayout;

public final class FragmentPrefsNumcyDescriptionBinding implements ViewBinding {
  /**
   * bind casts its argument to the imported RelativeLayout, so the layout's top element must be
   * that class or a ClassCastException is thrown when the binding is built.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatTextView checksInDayDesc;

  /**
   * Typed as the imported RelativeLayout container, not as an image view, so the view under this
   * id must be a layout of that class.
   */
  @NonNull
  public final RelativeLayout checksInDayImage;

  @NonNull
  public final AppCompatTextView checksInDayTitle;

  /**
   * Unlike checksInDayImage and fofImage, this one is an AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView commentImage;

  @NonNull
  public final AppCompatTextView commentTitle;

  @NonNull
  public final RelativeLayout descriptionLayout;

  /**
   * Also typed as the imported RelativeLayout, so the view under this id must be a container of
   * that class.
   */
  @NonNull
  public final RelativeLayout fofImage;

  @NonNull
  public final AppCompatTextView fofTitle;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  @NonNull
  public final AppCompatTextView neuroDesc;

  @NonNull
  public final AppCompatImageView neuroImage;

  @NonNull
  public final AppCompatTextView neuroTitle;

  /**
   * The id scrollView is also used by DialogProfileFofBinding; each binding searches only its own
   * root's descendants, so the two do not collide.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Looked up under R.id.toolBar, with a capital B, while the field is spelled toolbar.
   */
  @NonNull
  public final MyToolbar toolbar;

  /**
   * Private, so instances come only through bind, after every view has been checked for null.
   */
  private FragmentPrefsNumcyDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatTextView checksInDayDesc,
      @NonNull RelativeLayout checksInDayImage, @NonNull AppCompatTextView checksInDayTitle,
      @NonNull AppCompatImageView commentImage, @NonNull AppCompatTextView commentTitle,
      @NonNull RelativeLayout descriptionLayout, @NonNull RelativeLayout fofImage,
      @NonNull AppCompatTextView fofTitle, @NonNull AppCompatImageView icon,
      @NonNull LinearLayoutCompat infoLayout, @NonNull AppCompatTextView neuroDesc,
      @NonNull AppCompatImageView neuroImage, @NonNull AppCompatTextView neuroTitle,
      @NonNull NestedScrollView scrollView, @NonNull MyToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.checksInDayDesc = checksInDayDesc;
    this.checksInDayImage = checksInDayImage;
    this.checksInDayTitle = checksInDayTitle;
    this.commentImage = commentImage;
    this.commentTitle = commentTitle;
    this.descriptionLayout = descriptionLayout;
    this.fofImage = fofImage;
    this.fofTitle = fofTitle;
    this.icon = icon;
    this.infoLayout = infoLayout;
    this.neuroDesc = neuroDesc;
    this.neuroImage = neuroImage;
    this.neuroTitle = neuroTitle;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attachToRoot false lets the inflater create matching layout params while
   * still returning the layout's own root for bind.
   */
  @NonNull
  public static FragmentPrefsNumcyDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_prefs_numcy_description, parent, false);
    if (attachToParent) {
      // This path calls parent.addView, so attachToParent true needs a non-null parent, and the
      // root is attached before it is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrefsNumcyDescriptionBinding bind(@NonNull View rootView) {
    // Holds the id currently being tried, so after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.checksInDayDesc;
      AppCompatTextView checksInDayDesc = ViewBindings.findChildViewById(rootView, id);
      if (checksInDayDesc == null) {
        break missingId;
      }

      id = R.id.checksInDayImage;
      RelativeLayout checksInDayImage = ViewBindings.findChildViewById(rootView, id);
      if (checksInDayImage == null) {
        break missingId;
      }

      id = R.id.checksInDayTitle;
      AppCompatTextView checksInDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (checksInDayTitle == null) {
        break missingId;
      }

      id = R.id.commentImage;
      AppCompatImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.commentTitle;
      AppCompatTextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      RelativeLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.fofImage;
      RelativeLayout fofImage = ViewBindings.findChildViewById(rootView, id);
      if (fofImage == null) {
        break missingId;
      }

      id = R.id.fofTitle;
      AppCompatTextView fofTitle = ViewBindings.findChildViewById(rootView, id);
      if (fofTitle == null) {
        break missingId;
      }

      // The field named icon comes from R.id.icon; it must be an AppCompatImageView or the
      // assignment fails with a ClassCastException.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.neuroDesc;
      AppCompatTextView neuroDesc = ViewBindings.findChildViewById(rootView, id);
      if (neuroDesc == null) {
        break missingId;
      }

      id = R.id.neuroImage;
      AppCompatImageView neuroImage = ViewBindings.findChildViewById(rootView, id);
      if (neuroImage == null) {
        break missingId;
      }

      id = R.id.neuroTitle;
      AppCompatTextView neuroTitle = ViewBindings.findChildViewById(rootView, id);
      if (neuroTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MyToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all of the lookups above succeeded; the root cast is the last step that
      // can fail.
      return new FragmentPrefsNumcyDescriptionBinding((RelativeLayout) rootView, appBar,
          checksInDayDesc, checksInDayImage, checksInDayTitle, commentImage, commentTitle,
          descriptionLayout, fofImage, fofTitle, icon, infoLayout, neuroDesc, neuroImage, neuroTitle,
          scrollView, toolbar);
    }
    // Example: if toolBar is absent, id equals R.id.toolBar here, and the message ends with the
    // resource name id/toolBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
