/*
 * Binds the messages preferences layout and gives typed access to fifteen child views: four
 * RelativeLayout containers, several icons and texts, two switches and smsAppText. inflate
 * inflates layout_prefs_messages unattached, adds it to the parent when asked, and passes it to
 * bind. bind resolves the fifteen child ids one after another and builds the binding only if every
 * lookup succeeds. The first null result stops the chain and becomes a NullPointerException naming
 * that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.rey.material.widget.Switch;

public final class PrefsMessagesBinding implements ViewBinding {
  /**
   * Root of the layout, a RelativeLayout. bind casts the given view to that type only after all
   * lookups succeed, so a different root type fails with ClassCastException at that point.
   */
  private final RelativeLayout root;

  /**
   * Each of the four action fields is found by an id identical to its name.
   */
  public final RelativeLayout actionNotificationSound;

  public final RelativeLayout actionSmsApp;

  public final RelativeLayout actionSmsProtection;

  public final RelativeLayout actionTextSpeech;

  public final ImageView notificationSoundIcon;

  public final TextView notificationSoundText;

  /**
   * Found under the id messagesSmsHandlerImageView. The neighbouring icon and text fields likewise
   * drop the messages prefix and the ImageView or TextView suffix of their ids.
   */
  public final ImageView smsHandlerIcon;

  public final TextView smsHandlerText;

  public final ImageView smsProtectionIcon;

  /**
   * A Switch from the com.rey.material library, not android.widget.Switch, so casting it to the
   * platform class fails.
   */
  public final Switch smsProtectionSwitch;

  public final TextView smsProtectionText;

  public final ImageView textSpeechIcon;

  /**
   * Also the com.rey.material Switch, found under messagesTextSpeechSwitch.
   */
  public final Switch textSpeechSwitch;

  public final TextView textSpeechText;

  /**
   * Unlike the other text fields, its id matches its field name, smsAppText.
   */
  public final TextView smsAppText;

  private PrefsMessagesBinding(RelativeLayout root,
      RelativeLayout actionNotificationSound, RelativeLayout actionSmsApp,
      RelativeLayout actionSmsProtection, RelativeLayout actionTextSpeech,
      ImageView notificationSoundIcon, TextView notificationSoundText, ImageView smsHandlerIcon,
      TextView smsHandlerText, ImageView smsProtectionIcon, Switch smsProtectionSwitch,
      TextView smsProtectionText, ImageView textSpeechIcon, Switch textSpeechSwitch,
      TextView textSpeechText, TextView smsAppText) {
    this.root = root;
    this.actionNotificationSound = actionNotificationSound;
    this.actionSmsApp = actionSmsApp;
    this.actionSmsProtection = actionSmsProtection;
    this.actionTextSpeech = actionTextSpeech;
    this.notificationSoundIcon = notificationSoundIcon;
    this.notificationSoundText = notificationSoundText;
    this.smsHandlerIcon = smsHandlerIcon;
    this.smsHandlerText = smsHandlerText;
    this.smsProtectionIcon = smsProtectionIcon;
    this.smsProtectionSwitch = smsProtectionSwitch;
    this.smsProtectionText = smsProtectionText;
    this.textSpeechIcon = textSpeechIcon;
    this.textSpeechSwitch = textSpeechSwitch;
    this.textSpeechText = textSpeechText;
    this.smsAppText = smsAppText;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static PrefsMessagesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind expects.
    // addView below attaches it only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_prefs_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrefsMessagesBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned before every lookup so the block can exit with the failing id. For example,
    // if messagesSmsProtectionSwitch is absent, the error names it and the five later ids are
    // never checked.
    missingId: {
      id = R.id.actionNotificationSound;
      RelativeLayout actionNotificationSound = ViewBindings.findChildViewById(rootView, id);
      if (actionNotificationSound == null) {
        break missingId;
      }

      id = R.id.actionSmsApp;
      RelativeLayout actionSmsApp = ViewBindings.findChildViewById(rootView, id);
      if (actionSmsApp == null) {
        break missingId;
      }

      id = R.id.actionSmsProtection;
      RelativeLayout actionSmsProtection = ViewBindings.findChildViewById(rootView, id);
      if (actionSmsProtection == null) {
        break missingId;
      }

      id = R.id.actionTextSpeech;
      RelativeLayout actionTextSpeech = ViewBindings.findChildViewById(rootView, id);
      if (actionTextSpeech == null) {
        break missingId;
      }

      id = R.id.messagesNotificationSoundImageView;
      ImageView notificationSoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationSoundIcon == null) {
        break missingId;
      }

      id = R.id.messagesNotificationSoundTextView;
      TextView notificationSoundText = ViewBindings.findChildViewById(rootView, id);
      if (notificationSoundText == null) {
        break missingId;
      }

      id = R.id.messagesSmsHandlerImageView;
      ImageView smsHandlerIcon = ViewBindings.findChildViewById(rootView, id);
      if (smsHandlerIcon == null) {
        break missingId;
      }

      id = R.id.messagesSmsHandlerTextView;
      TextView smsHandlerText = ViewBindings.findChildViewById(rootView, id);
      if (smsHandlerText == null) {
        break missingId;
      }

      id = R.id.messagesSmsProtectionImageView;
      ImageView smsProtectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (smsProtectionIcon == null) {
        break missingId;
      }

      id = R.id.messagesSmsProtectionSwitch;
      Switch smsProtectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smsProtectionSwitch == null) {
        break missingId;
      }

      id = R.id.messagesSmsProtectionTextView;
      TextView smsProtectionText = ViewBindings.findChildViewById(rootView, id);
      if (smsProtectionText == null) {
        break missingId;
      }

      id = R.id.messagesTextSpeechImageView;
      ImageView textSpeechIcon = ViewBindings.findChildViewById(rootView, id);
      if (textSpeechIcon == null) {
        break missingId;
      }

      id = R.id.messagesTextSpeechSwitch;
      Switch textSpeechSwitch = ViewBindings.findChildViewById(rootView, id);
      if (textSpeechSwitch == null) {
        break missingId;
      }

      id = R.id.messagesTextSpeechTextView;
      TextView textSpeechText = ViewBindings.findChildViewById(rootView, id);
      if (textSpeechText == null) {
        break missingId;
      }

      id = R.id.smsAppText;
      TextView smsAppText = ViewBindings.findChildViewById(rootView, id);
      if (smsAppText == null) {
        break missingId;
      }

      return new PrefsMessagesBinding((RelativeLayout) rootView, actionNotificationSound,
          actionSmsApp, actionSmsProtection, actionTextSpeech, notificationSoundIcon,
          notificationSoundText, smsHandlerIcon, smsHandlerText, smsProtectionIcon,
          smsProtectionSwitch, smsProtectionText, textSpeechIcon, textSpeechSwitch,
          textSpeechText, smsAppText);
    }
    // getResourceName gives the package:type/entry form of the id, which the message appends after
    // its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
