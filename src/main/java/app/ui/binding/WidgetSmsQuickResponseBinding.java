/*
 * Collects the fifteen views of widget_sms_quick_response into typed fields, including the
 * AvatarView and SendMessageView widgets. The root RelativeLayout is exposed both privately and as
 * rootLayout. inflate creates the tree from the layout resource and passes its root to bind. bind
 * resolves fourteen children by id in a fixed order, takes rootLayout from the root itself, and
 * throws on the first id that yields nothing. A holder therefore exists only when the whole layout
 * matched.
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
import com.torvevex.android.ui.views.SendMessageView;
import com.torvevex.android.ui.widgets.AvatarView;

public final class WidgetSmsQuickResponseBinding implements ViewBinding {
  /**
   * Root of the layout. It is returned by getRoot and is the same instance as rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  /**
   * Alias of rootView; no lookup is done for it.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final RelativeLayout closeView;

  @NonNull
  public final RelativeLayout deleteView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView numberView;

  @NonNull
  public final RelativeLayout openView;

  /**
   * Declared as SendMessageView, so the view under R.id.sendMessageView must be that class or a
   * subclass. Otherwise the assignment from the generic lookup throws ClassCastException.
   */
  @NonNull
  public final SendMessageView sendMessageView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView timeView;

  /**
   * Private; bind is the only caller, and it passes rootView in two positions, here and as
   * rootLayout.
   */
  private WidgetSmsQuickResponseBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView avatarView, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout body, @NonNull RelativeLayout closeView,
      @NonNull RelativeLayout deleteView, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull LinearLayout mainContainer, @NonNull TextView nameView, @NonNull TextView numberView,
      @NonNull RelativeLayout openView, @NonNull SendMessageView sendMessageView,
      @NonNull TextView text, @NonNull TextView timeView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.rootLayout = rootLayout;
    this.body = body;
    this.closeView = closeView;
    this.deleteView = deleteView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.mainContainer = mainContainer;
    this.nameView = nameView;
    this.numberView = numberView;
    this.openView = openView;
    this.sendMessageView = sendMessageView;
    this.text = text;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSmsQuickResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a non-null parent only provides layout params. The explicit
    // addView attaches the root when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.widget_sms_quick_response, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. A missing child throws while root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static WidgetSmsQuickResponseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // If avatarView is missing, bind stops before rootLayout is taken, and the message names
      // avatarView.
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // Not searched, because findChildViewById looks only at descendants; the root is cast
      // directly. id still holds R.id.avatarView here, so a wrong root type throws
      // ClassCastException rather than reporting a missing view.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.closeView;
      RelativeLayout closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.deleteView;
      RelativeLayout deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      // imageView1 through imageView3 are matched only by their ids. Their field order fixes which
      // one is reported first when several are missing.
      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.numberView;
      TextView numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.openView;
      RelativeLayout openView = ViewBindings.findChildViewById(rootView, id);
      if (openView == null) {
        break missingId;
      }

      id = R.id.sendMessageView;
      SendMessageView sendMessageView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // rootView appears twice in the call, as the private root and through rootLayout, and both
      // are the same object.
      return new WidgetSmsQuickResponseBinding((RelativeLayout) rootView, avatarView, rootLayout,
          body, closeView, deleteView, imageView1, imageView2, imageView3, mainContainer, nameView,
          numberView, openView, sendMessageView, text, timeView);
    }
    // If every view through sendMessageView is found but R.id.text is not, id is R.id.text and the
    // message ends in :id/text. timeView is never checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
