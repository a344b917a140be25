/*
 * Gives typed access to the views the dialog_profile_fof layout must contain, so callers use
 * fields instead of repeated lookups. inflate builds the tree from that layout and hands its root
 * to bind, and bind can also be called on a tree built elsewhere. bind looks up each required
 * child id in a fixed order. Only when all of them are found does it pass them with the root to
 * the private constructor, which stores them in public final fields. The first id that is not
 * found stops the lookup and throws a NullPointerException carrying that id's resource name, so
 * bind never returns a partly filled binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.ProfileFOFListView;
import com.torvevex.android.ui.views.TextViewWithImages;
import com.torvevex.android.ui.widgets.AvatarView;

/**
 * ViewBinding для dialog_profile_fof.xml.
 */
public final class DialogProfileFofBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; bind casts the view it receives
   * to LinearLayout, so the layout's top element must be a LinearLayout or a ClassCastException is
   * thrown there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.actionAgree, not under a matching name, so renaming the field or the id
   * needs the lookup in bind changed to match.
   */
  @NonNull
  public final RelativeLayout actionAgreeLayout;

  /**
   * Looked up under R.id.actionAskAccept.
   */
  @NonNull
  public final LinearLayout actionAskAcceptLayout;

  /**
   * Looked up under R.id.actionAskAcceptTextNumcyCost; the generic lookup is cast to
   * TextViewWithImages on assignment, so the view with that id must be that class or a subclass.
   */
  @NonNull
  public final TextViewWithImages actionAskAcceptNumcyCost;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView actionCommonFriends;

  /**
   * Looked up under R.id.actionRefuse.
   */
  @NonNull
  public final RelativeLayout actionRefuseLayout;

  /**
   * Looked up under R.id.actionSendSms.
   */
  @NonNull
  public final RelativeLayout actionSendSmsLayout;

  /**
   * Looked up under R.id.actionUnavailable.
   */
  @NonNull
  public final RelativeLayout actionUnavailableLayout;

  @NonNull
  public final TextView actionUnavailableText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView actionUser;

  @NonNull
  public final LinearLayout actionsFoFTypeLayout;

  @NonNull
  public final TextView allRequestsLabel;

  /**
   * avatar1 to avatar6 are six separate required lookups, so a layout with fewer avatar views
   * fails in bind at the first one that is absent.
   */
  @NonNull
  public final AvatarView avatar1;

  @NonNull
  public final AvatarView avatar2;

  @NonNull
  public final AvatarView avatar3;

  @NonNull
  public final AvatarView avatar4;

  @NonNull
  public final AvatarView avatar5;

  @NonNull
  public final AvatarView avatar6;

  @NonNull
  public final RelativeLayout avatarsAndCountriesLayout;

  @NonNull
  public final android.widget.HorizontalScrollView avatarsAndCountriesScrollView;

  @NonNull
  public final RelativeLayout avatarsLayout;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView blockUsersWarning;

  @NonNull
  public final RelativeLayout blurViewAvatars;

  /**
   * Looked up under R.id.close.
   */
  @NonNull
  public final RelativeLayout closeButton;

  /**
   * Looked up under R.id.closeRequests.
   */
  @NonNull
  public final RelativeLayout closeRequestsButton;

  @NonNull
  public final TextView description;

  /**
   * Typed only as View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View emptyMarginTop;

  @NonNull
  public final ProfileFOFListView fofListView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final RecyclerView listCountries;

  @NonNull
  public final ImageView loadingGif;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Looked up under R.id.myAllRequetsLayout, whose spelling differs from the field name, so
   * searching the layout for the field name will not find the id.
   */
  @NonNull
  public final LinearLayout myAllRequestsLayout;

  @NonNull
  public final TextView noRequestsDesc;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout smsLayout;

  @NonNull
  public final TextView smsText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView warningDescription;

  /**
   * Private, so instances come only from bind, which has already checked every view for null; the
   * constructor itself only stores the references and checks nothing.
   */
  private DialogProfileFofBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout actionAgreeLayout, @NonNull LinearLayout actionAskAcceptLayout,
      @NonNull TextViewWithImages actionAskAcceptNumcyCost,
      @NonNull androidx.appcompat.widget.AppCompatTextView actionCommonFriends,
      @NonNull RelativeLayout actionRefuseLayout, @NonNull RelativeLayout actionSendSmsLayout,
      @NonNull RelativeLayout actionUnavailableLayout, @NonNull TextView actionUnavailableText,
      @NonNull androidx.appcompat.widget.AppCompatTextView actionUser,
      @NonNull LinearLayout actionsFoFTypeLayout, @NonNull TextView allRequestsLabel,
      @NonNull AvatarView avatar1, @NonNull AvatarView avatar2, @NonNull AvatarView avatar3,
      @NonNull AvatarView avatar4, @NonNull AvatarView avatar5, @NonNull AvatarView avatar6,
      @NonNull RelativeLayout avatarsAndCountriesLayout,
      @NonNull android.widget.HorizontalScrollView avatarsAndCountriesScrollView,
      @NonNull RelativeLayout avatarsLayout, @NonNull LinearLayout balanceLayout,
      @NonNull TextView balanceText, @NonNull TextView blockUsersWarning,
      @NonNull RelativeLayout blurViewAvatars, @NonNull RelativeLayout closeButton,
      @NonNull RelativeLayout closeRequestsButton, @NonNull TextView description,
      @NonNull View emptyMarginTop, @NonNull ProfileFOFListView fofListView,
      @NonNull RelativeLayout header, @NonNull ImageView imageLogo,
      @NonNull RecyclerView listCountries, @NonNull ImageView loadingGif,
      @NonNull LinearLayout mainLayout, @NonNull LinearLayout myAllRequestsLayout,
      @NonNull TextView noRequestsDesc, @NonNull NestedScrollView scrollView,
      @NonNull RelativeLayout smsLayout, @NonNull TextView smsText, @NonNull TextView title,
      @NonNull TextView warningDescription) {
    this.rootView = rootView;
    this.actionAgreeLayout = actionAgreeLayout;
    this.actionAskAcceptLayout = actionAskAcceptLayout;
    this.actionAskAcceptNumcyCost = actionAskAcceptNumcyCost;
    this.actionCommonFriends = actionCommonFriends;
    this.actionRefuseLayout = actionRefuseLayout;
    this.actionSendSmsLayout = actionSendSmsLayout;
    this.actionUnavailableLayout = actionUnavailableLayout;
    this.actionUnavailableText = actionUnavailableText;
    this.actionUser = actionUser;
    this.actionsFoFTypeLayout = actionsFoFTypeLayout;
    this.allRequestsLabel = allRequestsLabel;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatar5 = avatar5;
    this.avatar6 = avatar6;
    this.avatarsAndCountriesLayout = avatarsAndCountriesLayout;
    this.avatarsAndCountriesScrollView = avatarsAndCountriesScrollView;
    this.avatarsLayout = avatarsLayout;
    this.balanceLayout = balanceLayout;
    this.balanceText = balanceText;
    this.blockUsersWarning = blockUsersWarning;
    this.blurViewAvatars = blurViewAvatars;
    this.closeButton = closeButton;
    this.closeRequestsButton = closeRequestsButton;
    this.description = description;
    this.emptyMarginTop = emptyMarginTop;
    this.fofListView = fofListView;
    this.header = header;
    this.imageLogo = imageLogo;
    this.listCountries = listCountries;
    this.loadingGif = loadingGif;
    this.mainLayout = mainLayout;
    this.myAllRequestsLayout = myAllRequestsLayout;
    this.noRequestsDesc = noRequestsDesc;
    this.scrollView = scrollView;
    this.smsLayout = smsLayout;
    this.smsText = smsText;
    this.title = title;
    this.warningDescription = warningDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was handed to bind, with the return type narrowed from
    // the ViewBinding interface.
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the inflater returns the layout's own root rather than
   * the parent, while passing parent still lets the inflater build layout params for it.
   */
  @NonNull
  public static DialogProfileFofBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_profile_fof, parent, false);
    // When attaching, the root is added to parent by hand before bind runs; this path calls
    // parent.addView, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each required id in declaration order, writing the id
   * being tried into id before each lookup so the failure path knows which one was absent.
   */
  @NonNull
  public static DialogProfileFofBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break and reaches the
    // error message below.
    int id;
    // Any null lookup breaks out of this block; control reaches the code after it only through
    // such a break, because the block ends in a return.
    missingId: {
      id = R.id.actionAgree;
      RelativeLayout actionAgreeLayout = ViewBindings.findChildViewById(rootView, id);
      // Example: if actionAgree is present but actionAskAccept is not, the next check breaks with
      // id holding R.id.actionAskAccept, and the exception names that id.
      if (actionAgreeLayout == null) {
        break missingId;
      }

      id = R.id.actionAskAccept;
      LinearLayout actionAskAcceptLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionAskAcceptLayout == null) {
        break missingId;
      }

      id = R.id.actionAskAcceptTextNumcyCost;
      TextViewWithImages actionAskAcceptNumcyCost = ViewBindings.findChildViewById(rootView, id);
      if (actionAskAcceptNumcyCost == null) {
        break missingId;
      }

      id = R.id.actionCommonFriends;
      androidx.appcompat.widget.AppCompatTextView actionCommonFriends = ViewBindings.findChildViewById(rootView, id);
      if (actionCommonFriends == null) {
        break missingId;
      }

      id = R.id.actionRefuse;
      RelativeLayout actionRefuseLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionRefuseLayout == null) {
        break missingId;
      }

      id = R.id.actionSendSms;
      RelativeLayout actionSendSmsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionSendSmsLayout == null) {
        break missingId;
      }

      id = R.id.actionUnavailable;
      RelativeLayout actionUnavailableLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionUnavailableLayout == null) {
        break missingId;
      }

      id = R.id.actionUnavailableText;
      TextView actionUnavailableText = ViewBindings.findChildViewById(rootView, id);
      if (actionUnavailableText == null) {
        break missingId;
      }

      id = R.id.actionUser;
      androidx.appcompat.widget.AppCompatTextView actionUser = ViewBindings.findChildViewById(rootView, id);
      if (actionUser == null) {
        break missingId;
      }

      id = R.id.actionsFoFTypeLayout;
      LinearLayout actionsFoFTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsFoFTypeLayout == null) {
        break missingId;
      }

      id = R.id.allRequestsLabel;
      TextView allRequestsLabel = ViewBindings.findChildViewById(rootView, id);
      if (allRequestsLabel == null) {
        break missingId;
      }

      // Each avatar is checked on its own, so with avatar1 to avatar3 present and avatar4 missing,
      // the failure reports avatar4.
      id = R.id.avatar1;
      AvatarView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      AvatarView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      AvatarView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar4;
      AvatarView avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      id = R.id.avatar5;
      AvatarView avatar5 = ViewBindings.findChildViewById(rootView, id);
      if (avatar5 == null) {
        break missingId;
      }

      id = R.id.avatar6;
      AvatarView avatar6 = ViewBindings.findChildViewById(rootView, id);
      if (avatar6 == null) {
        break missingId;
      }

      id = R.id.avatarsAndCountriesLayout;
      RelativeLayout avatarsAndCountriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarsAndCountriesLayout == null) {
        break missingId;
      }

      id = R.id.avatarsAndCountriesScrollView;
      android.widget.HorizontalScrollView avatarsAndCountriesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (avatarsAndCountriesScrollView == null) {
        break missingId;
      }

      id = R.id.avatarsLayout;
      RelativeLayout avatarsLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarsLayout == null) {
        break missingId;
      }

      id = R.id.balanceLayout;
      LinearLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.blockUsersWarning;
      TextView blockUsersWarning = ViewBindings.findChildViewById(rootView, id);
      if (blockUsersWarning == null) {
        break missingId;
      }

      id = R.id.blurViewAvatars;
      RelativeLayout blurViewAvatars = ViewBindings.findChildViewById(rootView, id);
      if (blurViewAvatars == null) {
        break missingId;
      }

      // The id is close, while the field is named closeButton.
      id = R.id.close;
      RelativeLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closeRequests;
      RelativeLayout closeRequestsButton = ViewBindings.findChildViewById(rootView, id);
      if (closeRequestsButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.emptyMarginTop;
      View emptyMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (emptyMarginTop == null) {
        break missingId;
      }

      id = R.id.fofListView;
      ProfileFOFListView fofListView = ViewBindings.findChildViewById(rootView, id);
      if (fofListView == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.listCountries;
      RecyclerView listCountries = ViewBindings.findChildViewById(rootView, id);
      if (listCountries == null) {
        break missingId;
      }

      id = R.id.loadingGif;
      ImageView loadingGif = ViewBindings.findChildViewById(rootView, id);
      if (loadingGif == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.myAllRequetsLayout;
      LinearLayout myAllRequestsLayout = ViewBindings.findChildViewById(rootView, id);
      if (myAllRequestsLayout == null) {
        break missingId;
      }

      id = R.id.noRequestsDesc;
      TextView noRequestsDesc = ViewBindings.findChildViewById(rootView, id);
      if (noRequestsDesc == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.smsLayout;
      RelativeLayout smsLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsLayout == null) {
        break missingId;
      }

      id = R.id.smsText;
      TextView smsText = ViewBindings.findChildViewById(rootView, id);
      if (smsText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is the last lookup; passing it means every required view was found.
      id = R.id.warningDescription;
      TextView warningDescription = ViewBindings.findChildViewById(rootView, id);
      if (warningDescription == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a root of the wrong type fails with a
      // ClassCastException only once every child id has been found.
      return new DialogProfileFofBinding((LinearLayout) rootView, actionAgreeLayout,
          actionAskAcceptLayout, actionAskAcceptNumcyCost, actionCommonFriends, actionRefuseLayout,
          actionSendSmsLayout, actionUnavailableLayout, actionUnavailableText, actionUser,
          actionsFoFTypeLayout, allRequestsLabel, avatar1, avatar2, avatar3, avatar4, avatar5,
          avatar6, avatarsAndCountriesLayout, avatarsAndCountriesScrollView, avatarsLayout,
          balanceLayout, balanceText, blockUsersWarning, blurViewAvatars, closeButton,
          closeRequestsButton, description, emptyMarginTop, fofListView, header, imageLogo,
          listCountries, loadingGif, mainLayout, myAllRequestsLayout, noRequestsDesc, scrollView,
          smsLayout, smsText, title, warningDescription);
    }
    // getResourceName turns the numeric id into its package:type/entry name, ending for example in
    // id/actionAskAccept, so the message names the layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try or catch, and it stops any use of a binding
    // with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
