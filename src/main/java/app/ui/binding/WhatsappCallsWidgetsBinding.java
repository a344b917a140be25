/*
 * Gives typed access to a settings screen whose root is a ScrollView. It holds a RecyclerView, a
 * layout for important permissions with its text, three card, icon and text triples (call
 * screening, popup window, read notifications), and a settings card and layout. inflate creates
 * the tree from layout_whatsapp_calls_widgets and passes its root to bind. bind finds fourteen
 * children by snake_case resource IDs, stores them under camelCase fields, and builds the holder
 * only when all are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class WhatsappCallsWidgetsBinding implements ViewBinding {
  /**
   * The ScrollView root given to bind. It is reachable only through getRoot(), since no public
   * field points at it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound to the ID call_id_type_list. Like all fields here, its name is a camelCase form of a
   * snake_case resource ID, so renaming an ID in the layout means changing the matching R.id
   * reference in bind.
   */
  @NonNull
  public final RecyclerView callIdTypeList;

  @NonNull
  public final LinearLayout widgetImportantPermsLayout;

  @NonNull
  public final AppCompatTextView widgetImportantPermsPrefsLayoutText;

  /**
   * The card, icon and text fields for each permission come as a triple of three separately
   * looked-up views. The code does not check that they belong to the same card in the layout.
   */
  @NonNull
  public final LinearLayoutCompat widgetPermCallScreeningCard;

  @NonNull
  public final AppCompatImageView widgetPermCallScreeningIcon;

  @NonNull
  public final AppCompatTextView widgetPermCallScreeningText;

  @NonNull
  public final LinearLayoutCompat widgetPermPopupWindowCard;

  @NonNull
  public final AppCompatImageView widgetPermPopupWindowIcon;

  @NonNull
  public final AppCompatTextView widgetPermPopupWindowText;

  @NonNull
  public final LinearLayoutCompat widgetPermReadNotificationsCard;

  @NonNull
  public final AppCompatImageView widgetPermReadNotificationsIcon;

  @NonNull
  public final AppCompatTextView widgetPermReadNotificationsText;

  @NonNull
  public final LinearLayoutCompat widgetSettingsCard;

  @NonNull
  public final LinearLayout widgetSettingsLayout;

  /**
   * Private, so an instance exists only after bind has found all fourteen children. The argument
   * order must match the call at the end of bind.
   */
  private WhatsappCallsWidgetsBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView callIdTypeList, @NonNull LinearLayout widgetImportantPermsLayout,
      @NonNull AppCompatTextView widgetImportantPermsPrefsLayoutText,
      @NonNull LinearLayoutCompat widgetPermCallScreeningCard,
      @NonNull AppCompatImageView widgetPermCallScreeningIcon,
      @NonNull AppCompatTextView widgetPermCallScreeningText,
      @NonNull LinearLayoutCompat widgetPermPopupWindowCard,
      @NonNull AppCompatImageView widgetPermPopupWindowIcon,
      @NonNull AppCompatTextView widgetPermPopupWindowText,
      @NonNull LinearLayoutCompat widgetPermReadNotificationsCard,
      @NonNull AppCompatImageView widgetPermReadNotificationsIcon,
      @NonNull AppCompatTextView widgetPermReadNotificationsText,
      @NonNull LinearLayoutCompat widgetSettingsCard,
      @NonNull LinearLayout widgetSettingsLayout) {
    this.rootView = rootView;
    this.callIdTypeList = callIdTypeList;
    this.widgetImportantPermsLayout = widgetImportantPermsLayout;
    this.widgetImportantPermsPrefsLayoutText = widgetImportantPermsPrefsLayoutText;
    this.widgetPermCallScreeningCard = widgetPermCallScreeningCard;
    this.widgetPermCallScreeningIcon = widgetPermCallScreeningIcon;
    this.widgetPermCallScreeningText = widgetPermCallScreeningText;
    this.widgetPermPopupWindowCard = widgetPermPopupWindowCard;
    this.widgetPermPopupWindowIcon = widgetPermPopupWindowIcon;
    this.widgetPermPopupWindowText = widgetPermPopupWindowText;
    this.widgetPermReadNotificationsCard = widgetPermReadNotificationsCard;
    this.widgetPermReadNotificationsIcon = widgetPermReadNotificationsIcon;
    this.widgetPermReadNotificationsText = widgetPermReadNotificationsText;
    this.widgetSettingsCard = widgetSettingsCard;
    this.widgetSettingsLayout = widgetSettingsLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsappCallsWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params while attach stays off. The branch below adds the
    // view by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_whatsapp_calls_widgets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsappCallsWidgetsBinding bind(@NonNull View rootView) {
    int id;
    // The block is the single failure exit. Each lookup sets id first, so a break leaves id on the
    // first child not found, and lookups after it are skipped.
    missingId: {
      // The order below decides which ID is reported. If both call_id_type_list and
      // widget_settings_layout are absent, only call_id_type_list appears in the message.
      id = R.id.call_id_type_list;
      RecyclerView callIdTypeList = ViewBindings.findChildViewById(rootView, id);
      if (callIdTypeList == null) {
        break missingId;
      }

      id = R.id.widget_important_perms_layout;
      LinearLayout widgetImportantPermsLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetImportantPermsLayout == null) {
        break missingId;
      }

      id = R.id.widget_important_perms_prefs_layout_text;
      AppCompatTextView widgetImportantPermsPrefsLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (widgetImportantPermsPrefsLayoutText == null) {
        break missingId;
      }

      id = R.id.widget_perm_call_screening_card;
      LinearLayoutCompat widgetPermCallScreeningCard = ViewBindings.findChildViewById(rootView, id);
      if (widgetPermCallScreeningCard == null) {
        break missingId;
      }

      id = R.id.widget_perm_call_screening_icon;
      AppCompatImageView widgetPermCallScreeningIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetPermCallScreeningIcon == null) {
        break missingId;
      }

      id = R.id.widget_perm_call_screening_text;
      AppCompatTextView widgetPermCallScreeningText = ViewBindings.findChildViewById(rootView, id);
      if (widgetPermCallScreeningText == null) {
        break missingId;
      }

      id = R.id.widget_perm_popup_window_card;
      LinearLayoutCompat widgetPermPopupWindowCard = ViewBindings.findChildViewById(rootView, id);
      if (widgetPermPopupWindowCard == null) {
        break missingId;
      }

      id = R.id.widget_perm_popup_window_icon;
      AppCompatImageView widgetPermPopupWindowIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetPermPopupWindowIcon == null) {
        break missingId;
      }

      id = R.id.widget_perm_popup_window_text;
      AppCompatTextView widgetPermPopupWindowText = ViewBindings.findChildViewById(rootView, id);
      if (widgetPermPopupWindowText == null) {
        break missingId;
      }

      // From here on, a missing read-notifications view is reported only if every call-screening
      // and popup-window view above was found.
      id = R.id.widget_perm_read_notifications_card;
      LinearLayoutCompat widgetPermReadNotificationsCard = ViewBindings.findChildViewById(rootView, id);
      if (widgetPermReadNotificationsCard == null) {
        break missingId;
      }

      id = R.id.widget_perm_read_notifications_icon;
      AppCompatImageView widgetPermReadNotificationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetPermReadNotificationsIcon == null) {
        break missingId;
      }

      id = R.id.widget_perm_read_notifications_text;
      AppCompatTextView widgetPermReadNotificationsText = ViewBindings.findChildViewById(rootView, id);
      if (widgetPermReadNotificationsText == null) {
        break missingId;
      }

      id = R.id.widget_settings_card;
      LinearLayoutCompat widgetSettingsCard = ViewBindings.findChildViewById(rootView, id);
      if (widgetSettingsCard == null) {
        break missingId;
      }

      id = R.id.widget_settings_layout;
      LinearLayout widgetSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetSettingsLayout == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The root is cast to ScrollView only at
      // this point, so a root of another type raises ClassCastException after every child was
      // found, not the missing-ID error.
      return new WhatsappCallsWidgetsBinding((ScrollView) rootView, callIdTypeList,
          widgetImportantPermsLayout, widgetImportantPermsPrefsLayoutText,
          widgetPermCallScreeningCard, widgetPermCallScreeningIcon, widgetPermCallScreeningText,
          widgetPermPopupWindowCard, widgetPermPopupWindowIcon, widgetPermPopupWindowText,
          widgetPermReadNotificationsCard, widgetPermReadNotificationsIcon,
          widgetPermReadNotificationsText, widgetSettingsCard, widgetSettingsLayout);
    }
    // getResourceName turns the failing numeric ID into its package:type/name string. The
    // NullPointerException therefore names the absent view, e.g. one ending in
    // id/widget_settings_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
