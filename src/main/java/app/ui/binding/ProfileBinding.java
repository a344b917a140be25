/*
 * Wraps the profile screen layout, whose root is a ConstraintLayout, in twenty-nine typed view
 * fields plus one nested binding for the message bubble. inflate creates the tree from the layout
 * resource and passes it to bind. bind checks the required ids one at a time. It stops at the
 * first id it cannot find and throws with that id's resource name; otherwise it builds the binding
 * in one constructor call. All fields are final, so a binding stays tied to the tree it was made
 * from, and inflating again gives a new binding with new views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.MyToolbar;
import com.torvevex.android.ui.views.NumcyBalanceWidget;
import com.torvevex.android.ui.views.ProfileToastContainerView;
import com.rey.material.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayoutCompat actionEditProfile;

  /**
   * This RelativeLayout is the type imported from the material widget package, not
   * android.widget.RelativeLayout, so code that casts or passes this field must use that imported
   * class.
   */
  @NonNull
  public final RelativeLayout adOffLayout;

  @NonNull
  public final AppCompatImageView balanceButtonImage;

  @NonNull
  public final AppCompatTextView balanceButtonStaticText;

  @NonNull
  public final AppCompatTextView balanceButtonText;

  @NonNull
  public final AppCompatImageView imageLogo;

  @NonNull
  public final AppCompatImageView imgCrown;

  @NonNull
  public final AppCompatImageView imgShevron;

  @NonNull
  public final ProfileToastContainerView infoToastViewLayout;

  @NonNull
  public final AppCompatImageView ivPanelLoadLoader;

  /**
   * bind only finds this RecyclerView; it sets no adapter or layout manager, so the caller must
   * attach both before the list shows anything.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayoutCompat liteBalanceButton;

  /**
   * Held as the SingleViewBinding that bind builds from the child with id messageBubble, not as
   * that child view itself.
   */
  @NonNull
  public final SingleViewBinding messageBubble;

  @NonNull
  public final RelativeLayout torvevexLogo;

  @NonNull
  public final AppCompatTextView torvevexText;

  @NonNull
  public final NumcyBalanceWidget numcyBalance;

  @NonNull
  public final ConstraintLayout panelActions;

  @NonNull
  public final MyToolbar toolBarPerson;

  @NonNull
  public final AppCompatTextView tvPanelBack;

  @NonNull
  public final AppCompatTextView tvPanelBan;

  @NonNull
  public final AppCompatTextView tvPanelCall;

  @NonNull
  public final AppCompatTextView tvPanelLoadBack;

  @NonNull
  public final AppCompatTextView tvPanelLoadLoader;

  @NonNull
  public final AppCompatTextView tvPanelLoadRefresh;

  @NonNull
  public final AppCompatTextView tvPanelNote;

  @NonNull
  public final AppCompatTextView tvPanelPrivate;

  @NonNull
  public final AppCompatTextView tvPanelSms;

  @NonNull
  public final AppCompatTextView tvPanelTelegram;

  @NonNull
  public final AppCompatTextView tvPanelUnBan;

  @NonNull
  public final AppCompatTextView tvPanelWhatsApp;

  /**
   * Only bind can create instances, because the constructor is private. Many parameters share the
   * type AppCompatTextView, so swapping two arguments in the call below would still compile and
   * silently mix up which view each field holds.
   */
  private ProfileBinding(@NonNull final ConstraintLayout root,
      @NonNull final LinearLayoutCompat actionEditProfile, @NonNull final RelativeLayout adOffLayout,
      @NonNull final AppCompatImageView balanceButtonImage,
      @NonNull final AppCompatTextView balanceButtonStaticText,
      @NonNull final AppCompatTextView balanceButtonText,
      @NonNull final AppCompatImageView imageLogo, @NonNull final AppCompatImageView imgCrown,
      @NonNull final AppCompatImageView imgShevron,
      @NonNull final ProfileToastContainerView infoToastViewLayout,
      @NonNull final AppCompatImageView ivPanelLoadLoader, @NonNull final RecyclerView list,
      @NonNull final LinearLayoutCompat liteBalanceButton,
      @NonNull final SingleViewBinding messageBubble, @NonNull final RelativeLayout torvevexLogo,
      @NonNull final AppCompatTextView torvevexText, @NonNull final NumcyBalanceWidget numcyBalance,
      @NonNull final ConstraintLayout panelActions, @NonNull final MyToolbar toolBarPerson,
      @NonNull final AppCompatTextView tvPanelBack, @NonNull final AppCompatTextView tvPanelBan,
      @NonNull final AppCompatTextView tvPanelCall,
      @NonNull final AppCompatTextView tvPanelLoadBack,
      @NonNull final AppCompatTextView tvPanelLoadLoader,
      @NonNull final AppCompatTextView tvPanelLoadRefresh,
      @NonNull final AppCompatTextView tvPanelNote,
      @NonNull final AppCompatTextView tvPanelPrivate, @NonNull final AppCompatTextView tvPanelSms,
      @NonNull final AppCompatTextView tvPanelTelegram, @NonNull final AppCompatTextView tvPanelUnBan,
      @NonNull final AppCompatTextView tvPanelWhatsApp) {
    this.root = root;
    this.actionEditProfile = actionEditProfile;
    this.adOffLayout = adOffLayout;
    this.balanceButtonImage = balanceButtonImage;
    this.balanceButtonStaticText = balanceButtonStaticText;
    this.balanceButtonText = balanceButtonText;
    this.imageLogo = imageLogo;
    this.imgCrown = imgCrown;
    this.imgShevron = imgShevron;
    this.infoToastViewLayout = infoToastViewLayout;
    this.ivPanelLoadLoader = ivPanelLoadLoader;
    this.list = list;
    this.liteBalanceButton = liteBalanceButton;
    this.messageBubble = messageBubble;
    this.torvevexLogo = torvevexLogo;
    this.torvevexText = torvevexText;
    this.numcyBalance = numcyBalance;
    this.panelActions = panelActions;
    this.toolBarPerson = toolBarPerson;
    this.tvPanelBack = tvPanelBack;
    this.tvPanelBan = tvPanelBan;
    this.tvPanelCall = tvPanelCall;
    this.tvPanelLoadBack = tvPanelLoadBack;
    this.tvPanelLoadLoader = tvPanelLoadLoader;
    this.tvPanelLoadRefresh = tvPanelLoadRefresh;
    this.tvPanelNote = tvPanelNote;
    this.tvPanelPrivate = tvPanelPrivate;
    this.tvPanelSms = tvPanelSms;
    this.tvPanelTelegram = tvPanelTelegram;
    this.tvPanelUnBan = tvPanelUnBan;
    this.tvPanelWhatsApp = tvPanelWhatsApp;
  }

  /**
   * Returns the top of the tree; every public view field was found beneath it by bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is called with false so the root gets layout params from parent without being
    // attached; attaching is done separately below.
    final View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every lookup happens here, so a layout that lacks a required id fails at inflate time rather
    // than when the field is first used.
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout elsewhere. Its root must be a
   * ConstraintLayout, or the cast at the return throws ClassCastException; that cast runs only
   * after every lookup has passed.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull final View rootView) {
    // id of the view being looked up, reported if that view is missing
    int id;
    // Each failed lookup breaks out to the throw below while id still holds the id that failed;
    // success returns from inside, so the code after this block runs only on failure.
    missingId: {
      // The lookups run in this fixed order and stop at the first miss. For example, if both
      // adOffLayout and list are absent, id is R.id.adOffLayout when the break happens, and only
      // that name appears in the message.
      id = R.id.actionEditProfile;
      final LinearLayoutCompat actionEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (actionEditProfile == null) {
        break missingId;
      }

      id = R.id.adOffLayout;
      final RelativeLayout adOffLayout = ViewBindings.findChildViewById(rootView, id);
      if (adOffLayout == null) {
        break missingId;
      }

      id = R.id.balanceButtonImage;
      final AppCompatImageView balanceButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (balanceButtonImage == null) {
        break missingId;
      }

      id = R.id.balanceButtonStaticText;
      final AppCompatTextView balanceButtonStaticText = ViewBindings.findChildViewById(rootView, id);
      if (balanceButtonStaticText == null) {
        break missingId;
      }

      id = R.id.balanceButtonText;
      final AppCompatTextView balanceButtonText = ViewBindings.findChildViewById(rootView, id);
      if (balanceButtonText == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      final AppCompatImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.imgCrown;
      final AppCompatImageView imgCrown = ViewBindings.findChildViewById(rootView, id);
      if (imgCrown == null) {
        break missingId;
      }

      id = R.id.imgShevron;
      final AppCompatImageView imgShevron = ViewBindings.findChildViewById(rootView, id);
      if (imgShevron == null) {
        break missingId;
      }

      id = R.id.infoToastViewLayout;
      final ProfileToastContainerView infoToastViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoToastViewLayout == null) {
        break missingId;
      }

      id = R.id.ivPanelLoadLoader;
      final AppCompatImageView ivPanelLoadLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivPanelLoadLoader == null) {
        break missingId;
      }

      id = R.id.list;
      final RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.liteBalanceButton;
      final LinearLayoutCompat liteBalanceButton = ViewBindings.findChildViewById(rootView, id);
      if (liteBalanceButton == null) {
        break missingId;
      }

      id = R.id.messageBubble;
      // Found as a plain View because only SingleViewBinding.bind below needs its exact type.
      final View messageBubble = ViewBindings.findChildViewById(rootView, id);
      if (messageBubble == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so a missing messageBubble is reported by
      // this method. Any exception SingleViewBinding.bind throws is not caught here; it leaves
      // this method and skips the remaining lookups.
      final SingleViewBinding binding_messageBubble = SingleViewBinding.bind(messageBubble);

      id = R.id.torvevexLogo;
      final RelativeLayout torvevexLogo = ViewBindings.findChildViewById(rootView, id);
      if (torvevexLogo == null) {
        break missingId;
      }

      id = R.id.torvevexText;
      final AppCompatTextView torvevexText = ViewBindings.findChildViewById(rootView, id);
      if (torvevexText == null) {
        break missingId;
      }

      id = R.id.numcyBalance;
      final NumcyBalanceWidget numcyBalance = ViewBindings.findChildViewById(rootView, id);
      if (numcyBalance == null) {
        break missingId;
      }

      id = R.id.panelActions;
      final ConstraintLayout panelActions = ViewBindings.findChildViewById(rootView, id);
      if (panelActions == null) {
        break missingId;
      }

      id = R.id.toolBarPerson;
      // The result of findChildViewById is cast to the declared local type at this assignment, so
      // a view with this id that is not a MyToolbar throws ClassCastException instead of breaking
      // to the missing-id message.
      final MyToolbar toolBarPerson = ViewBindings.findChildViewById(rootView, id);
      if (toolBarPerson == null) {
        break missingId;
      }

      // Each tvPanel text view below is required; a layout that drops any one of them makes bind
      // throw rather than leaving that field null.
      id = R.id.tvPanelBack;
      final AppCompatTextView tvPanelBack = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelBack == null) {
        break missingId;
      }

      id = R.id.tvPanelBan;
      final AppCompatTextView tvPanelBan = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelBan == null) {
        break missingId;
      }

      id = R.id.tvPanelCall;
      final AppCompatTextView tvPanelCall = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelCall == null) {
        break missingId;
      }

      id = R.id.tvPanelLoadBack;
      final AppCompatTextView tvPanelLoadBack = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelLoadBack == null) {
        break missingId;
      }

      id = R.id.tvPanelLoadLoader;
      final AppCompatTextView tvPanelLoadLoader = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelLoadLoader == null) {
        break missingId;
      }

      id = R.id.tvPanelLoadRefresh;
      final AppCompatTextView tvPanelLoadRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelLoadRefresh == null) {
        break missingId;
      }

      id = R.id.tvPanelNote;
      final AppCompatTextView tvPanelNote = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelNote == null) {
        break missingId;
      }

      id = R.id.tvPanelPrivate;
      final AppCompatTextView tvPanelPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelPrivate == null) {
        break missingId;
      }

      id = R.id.tvPanelSms;
      final AppCompatTextView tvPanelSms = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelSms == null) {
        break missingId;
      }

      id = R.id.tvPanelTelegram;
      final AppCompatTextView tvPanelTelegram = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelTelegram == null) {
        break missingId;
      }

      id = R.id.tvPanelUnBan;
      final AppCompatTextView tvPanelUnBan = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelUnBan == null) {
        break missingId;
      }

      // This is the last lookup; only after it passes is the binding constructed.
      id = R.id.tvPanelWhatsApp;
      final AppCompatTextView tvPanelWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelWhatsApp == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the nested binding_messageBubble
      // is passed in place of the raw messageBubble view.
      return new ProfileBinding((ConstraintLayout) rootView, actionEditProfile, adOffLayout,
          balanceButtonImage, balanceButtonStaticText, balanceButtonText, imageLogo, imgCrown,
          imgShevron, infoToastViewLayout, ivPanelLoadLoader, list, liteBalanceButton,
          binding_messageBubble, torvevexLogo, torvevexText, numcyBalance, panelActions,
          toolBarPerson, tvPanelBack, tvPanelBan, tvPanelCall, tvPanelLoadBack, tvPanelLoadLoader,
          tvPanelLoadRefresh, tvPanelNote, tvPanelPrivate, tvPanelSms, tvPanelTelegram, tvPanelUnBan,
          tvPanelWhatsApp);
    }
    // getResourceName turns the int id into its resource name, so the message names the view
    // rather than a number; it is called only on this failure path.
    final String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported by throwing, not by returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
