/*
 * Inflates or binds the send-message widget: a LinearLayout root with a message EditText, a
 * message-length text, a send image and two RelativeLayout containers found by id. content is the
 * root itself. bind looks up five children in order and only then takes content by cast, so a
 * wrong root type shows up only after all five lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class WidgetSendMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout editContainer;

  @NonNull
  public final EditText message;

  @NonNull
  public final TextView messageLength;

  @NonNull
  public final RelativeLayout sendContainer;

  @NonNull
  public final ImageView sendMessage;

  /**
   * Same view as rootView, so getRoot() and content are interchangeable.
   */
  @NonNull
  public final LinearLayout content;

  /**
   * Private; only bind creates instances, after all five lookups succeed.
   */
  private WidgetSendMessageBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout editContainer, @NonNull EditText message,
      @NonNull TextView messageLength, @NonNull RelativeLayout sendContainer,
      @NonNull ImageView sendMessage, @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.editContainer = editContainer;
    this.message = message;
    this.messageLength = messageLength;
    this.sendContainer = sendContainer;
    this.sendMessage = sendMessage;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the widget's own root, which bind needs; parent
    // still sets its layout params.
    View root = inflater.inflate(R.layout.widget_send_message, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSendMessageBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in id.
    int id;
    // With editContainer and message found but messageLength missing, the break leaves id at
    // R.id.messageLength.
    missingId: {
      id = R.id.editContainer;
      RelativeLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageLength;
      TextView messageLength = ViewBindings.findChildViewById(rootView, id);
      if (messageLength == null) {
        break missingId;
      }

      id = R.id.sendContainer;
      RelativeLayout sendContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendContainer == null) {
        break missingId;
      }

      id = R.id.sendMessage;
      ImageView sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a LinearLayout throws ClassCastException only
      // after all five children were found.
      LinearLayout content = (LinearLayout) rootView;

      return new WidgetSendMessageBinding((LinearLayout) rootView, editContainer, message,
          messageLength, sendContainer, sendMessage, content);
    }
    // Builds the message from the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
