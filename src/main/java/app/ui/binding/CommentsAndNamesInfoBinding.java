/*
 * Binds a dialog layout whose root is a LinearLayout to typed fields. inflate creates the layout,
 * optionally adds it to the parent, and hands the root to bind. bind looks up twelve children by
 * id and treats the root itself as contentLayout. It stops at the first id not found and throws a
 * NullPointerException naming it. Every field is final and set once by the private constructor,
 * which only bind calls.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class CommentsAndNamesInfoBinding implements ViewBinding {
  /**
   * Holds the same object as contentLayout, because bind passes the cast root for both arguments.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView actionAgreeText;

  @NonNull
  public final RelativeLayout actionClose;

  @NonNull
  public final TextView actionCloseText;

  @NonNull
  public final RelativeLayout actionShowRulesTorvevex;

  @NonNull
  public final ScrollView infoScroll;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView infoText2;

  @NonNull
  public final TextView infoText3;

  /**
   * Not found by id: bind fills it with the root view itself.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final TextView textTorvevexRules;

  @NonNull
  public final TextView textTorvevexRules2;

  @NonNull
  public final TextView title;

  private CommentsAndNamesInfoBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView actionAgreeText, @NonNull RelativeLayout actionClose,
      @NonNull TextView actionCloseText, @NonNull RelativeLayout actionShowRulesTorvevex,
      @NonNull ScrollView infoScroll, @NonNull TextView infoText,
      @NonNull TextView infoText2, @NonNull TextView infoText3,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout scrollContent,
      @NonNull TextView textTorvevexRules, @NonNull TextView textTorvevexRules2,
      @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.actionAgreeText = actionAgreeText;
    this.actionClose = actionClose;
    this.actionCloseText = actionCloseText;
    this.actionShowRulesTorvevex = actionShowRulesTorvevex;
    this.infoScroll = infoScroll;
    this.infoText = infoText;
    this.infoText2 = infoText2;
    this.infoText3 = infoText3;
    this.contentLayout = contentLayout;
    this.scrollContent = scrollContent;
    this.textTorvevexRules = textTorvevexRules;
    this.textTorvevexRules2 = textTorvevexRules2;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * attachToParent controls whether the new view is added to parent. Parent is passed to the
   * inflater either way, so the root gets layout params that match parent's type.
   */
  @NonNull
  public static CommentsAndNamesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand afterwards keeps the returned view as the
    // layout root, even when it is attached, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_comments_and_names_info, parent, false);
    if (attachToParent) {
      // addView appends the root after parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsAndNamesInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is named in the exception.
    int id;
    // Any break jumps past the return to the throw code, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.actionAgreeText;
      TextView actionAgreeText = ViewBindings.findChildViewById(rootView, id);
      if (actionAgreeText == null) {
        break missingId;
      }

      id = R.id.actionClose;
      RelativeLayout actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.actionCloseText;
      TextView actionCloseText = ViewBindings.findChildViewById(rootView, id);
      if (actionCloseText == null) {
        break missingId;
      }

      id = R.id.actionShowRulesTorvevex;
      RelativeLayout actionShowRules = ViewBindings.findChildViewById(rootView, id);
      if (actionShowRules == null) {
        break missingId;
      }

      id = R.id.infoScroll;
      ScrollView infoScroll = ViewBindings.findChildViewById(rootView, id);
      if (infoScroll == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.infoText2;
      TextView infoText2 = ViewBindings.findChildViewById(rootView, id);
      if (infoText2 == null) {
        break missingId;
      }

      id = R.id.infoText3;
      TextView infoText3 = ViewBindings.findChildViewById(rootView, id);
      if (infoText3 == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a root that is not a LinearLayout throws
      // ClassCastException here after eight lookups, before scrollContent and the later ids are
      // checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.scrollContent;
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.textTorvevexRules;
      TextView textRules = ViewBindings.findChildViewById(rootView, id);
      if (textRules == null) {
        break missingId;
      }

      id = R.id.textTorvevexRules2;
      TextView textRules2 = ViewBindings.findChildViewById(rootView, id);
      if (textRules2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root appears twice, first as the object getRoot returns and again as contentLayout;
      // the rest follow the constructor's parameter order.
      return new CommentsAndNamesInfoBinding((LinearLayout) rootView, actionAgreeText, actionClose,
          actionCloseText, actionShowRules, infoScroll, infoText, infoText2, infoText3,
          contentLayout, scrollContent, textRules, textRules2, title);
    }
    // Reached only through a break, so id is the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
