/*
 * Exposes thirteen child views of the fragment_chat layout as typed fields on a RelativeLayout
 * root: an AppBarLayout, a Toolbar, a RecyclerView, a SwipeRefreshLayout, a Spinner, a
 * SendMessageView, two Buttons, two ImageViews, two RelativeLayouts and a LinearLayout. inflate
 * builds the tree and passes the root to bind, which resolves every child by id in a fixed order.
 * The binding is constructed only when all thirteen are found, so no field of a returned instance
 * is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.SendMessageView;
import com.rey.material.widget.Button;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout blockUser;

  /**
   * This Button is com.rey.material.widget.Button, not the platform class, so code using btnBlock
   * and btnNo works with that widget type.
   */
  @NonNull
  public final Button btnBlock;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RelativeLayout listEmpty;

  @NonNull
  public final RelativeLayout listProgress;

  @NonNull
  public final Spinner numbersSpinner;

  @NonNull
  public final ImageView sendMessageShadow;

  @NonNull
  public final SendMessageView sendMessageView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * This is the androidx appcompat Toolbar; the view with this id in the layout must be of that
   * class or of a subclass.
   */
  @NonNull
  public final Toolbar toolBar;

  private FragmentChatBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout blockUser, @NonNull Button btnBlock, @NonNull Button btnNo,
      @NonNull ImageView image, @NonNull RecyclerView list, @NonNull RelativeLayout listEmpty,
      @NonNull RelativeLayout listProgress, @NonNull Spinner numbersSpinner,
      @NonNull ImageView sendMessageShadow, @NonNull SendMessageView sendMessageView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.blockUser = blockUser;
    this.btnBlock = btnBlock;
    this.btnNo = btnNo;
    this.image = image;
    this.list = list;
    this.listEmpty = listEmpty;
    this.listProgress = listProgress;
    this.numbersSpinner = numbersSpinner;
    this.sendMessageShadow = sendMessageShadow;
    this.sendMessageView = sendMessageView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns this layout's root rather than the
    // parent. Attaching, when requested, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Ids are checked in field order, appBar first and toolBar last. The id variable holds the one
    // just tried, so if list is absent the exception names list even when later children are also
    // missing.
    missingId: {
      id = R.id.appBar;
      // The result is assigned to the declared type, so a child whose id matches but whose class
      // differs fails with ClassCastException instead of the missing-view exception.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.blockUser;
      LinearLayout blockUser = ViewBindings.findChildViewById(rootView, id);
      if (blockUser == null) {
        break missingId;
      }

      id = R.id.btnBlock;
      Button btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btnNo;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listEmpty;
      RelativeLayout listEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listEmpty == null) {
        break missingId;
      }

      id = R.id.listProgress;
      RelativeLayout listProgress = ViewBindings.findChildViewById(rootView, id);
      if (listProgress == null) {
        break missingId;
      }

      id = R.id.numbersSpinner;
      Spinner numbersSpinner = ViewBindings.findChildViewById(rootView, id);
      if (numbersSpinner == null) {
        break missingId;
      }

      id = R.id.sendMessageShadow;
      ImageView sendMessageShadow = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageShadow == null) {
        break missingId;
      }

      id = R.id.sendMessageView;
      SendMessageView sendMessageView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Arguments follow the lookup order. Reordering constructor parameters without matching them
      // here would silently swap same-typed views such as btnBlock and btnNo, or listEmpty and
      // listProgress.
      return new FragmentChatBinding((RelativeLayout) rootView, appBar, blockUser, btnBlock, btnNo,
          image, list, listEmpty, listProgress, numbersSpinner, sendMessageShadow, sendMessageView,
          swipeRefreshLayout, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
