/*
 * Binds a profile bio card, rooted at a CardView, to typed fields. Two of its children are
 * themselves wrapped in nested bindings, and three are text views. inflate creates the layout and
 * passes it to bind. bind finds each child in order, wraps the two button views with their own
 * bind methods, and throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ListItemProfileBioBinding implements ViewBinding {
    private final CardView root;
    /**
     * Holds nested bindings rather than raw views. Callers reach the inner views through these
     * objects, not through this class's own fields.
     */
    public final CardButtonBinding callButton;
    public final ButtonTextBinding whatsAppButton;
    public final AppCompatTextView descriptionText;
    public final AppCompatTextView statisticsItemsText;
    public final AppCompatTextView statisticsTitleText;

    /**
     * Private, so instances come only from bind once all lookups and nested binds have completed.
     */
    private ListItemProfileBioBinding(
            CardView root,
            CardButtonBinding callButton,
            ButtonTextBinding whatsAppButton,
            AppCompatTextView descriptionText,
            AppCompatTextView statisticsItemsText,
            AppCompatTextView statisticsTitleText) {
        this.root = root;
        this.callButton = callButton;
        this.whatsAppButton = whatsAppButton;
        this.descriptionText = descriptionText;
        this.statisticsItemsText = statisticsItemsText;
        this.statisticsTitleText = statisticsTitleText;
    }

    public static ListItemProfileBioBinding bind(View view) {
        int id;
        id = R.id.btnCall;
        // The button container is fetched as a plain View, because its typed children are resolved
        // by the nested binding rather than here.
        View callButtonView = ViewBindings.findChildViewById(view, id);
        if (callButtonView != null) {
            // Runs before btnWhatsApp is looked up, so anything thrown by CardButtonBinding.bind
            // escapes before the later lookups start.
            CardButtonBinding callButton = CardButtonBinding.bind(callButtonView);
            id = R.id.btnWhatsApp;
            View whatsAppButtonView = ViewBindings.findChildViewById(view, id);
            if (whatsAppButtonView != null) {
                // ButtonTextBinding.bind throws its own NullPointerException if tvButtonText is
                // missing inside this view. That message names tvButtonText, not btnWhatsApp. It
                // also casts this view to CardView.
                ButtonTextBinding whatsAppButton = ButtonTextBinding.bind(whatsAppButtonView);
                id = R.id.tvDescription;
                AppCompatTextView descriptionText = ViewBindings.findChildViewById(view, id);
                if (descriptionText != null) {
                    id = R.id.tvStatisticsItems;
                    AppCompatTextView statisticsItemsText = ViewBindings.findChildViewById(view, id);
                    if (statisticsItemsText != null) {
                        id = R.id.tvStatisticsTitle;
                        AppCompatTextView statisticsTitleText = ViewBindings.findChildViewById(view, id);
                        if (statisticsTitleText != null) {
                            // The root cast throws ClassCastException if the layout root is not a
                            // CardView.
                            return new ListItemProfileBioBinding(
                                    (CardView) view,
                                    callButton,
                                    whatsAppButton,
                                    descriptionText,
                                    statisticsItemsText,
                                    statisticsTitleText);
                        }
                    }
                }
            }
        }
        // id names the last ID tried. Example: btnCall and btnWhatsApp are found but tvDescription
        // is not, so the message carries R.id.tvDescription's resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ListItemProfileBioBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent,
                                                    boolean attachToParent) {
        // With attachToRoot false, the returned view is the card itself, which bind then casts to
        // CardView.
        View view = inflater.inflate(R.layout.list_item_profile_bio, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public CardView getRoot() {
        return root;
    }
}
