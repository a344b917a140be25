/*
 * Binds the views of a purchase dialog layout to typed fields, so callers can use them without
 * repeated findViewById calls. inflate builds the layout from resources and passes its root to
 * bind. bind looks up fourteen child views in a fixed order and constructs the binding only when
 * every lookup succeeds. On the first failed lookup, bind stops and throws with that view's
 * resource name. Each call to bind creates a new instance that only holds the view references and
 * keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class DialogIconPurchaseBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    private final ConstraintLayout root;
    /**
     * Each public field is a view that bind found under the root. Because bind returns only after
     * all lookups pass, none of these fields is null in a constructed instance.
     */
    public final AppCompatImageView closeAction;
    public final LinearLayout purchaseAction;
    public final TextView purchaseText;
    public final TextView balanceLabel;
    public final TextView balanceText;
    public final LinearLayout balanceView;
    public final ImageView mainImage;
    public final ImageView numcyImage;
    public final LinearLayout priceStatusLayout;
    public final TextView priceText;
    public final LinearLayout priceView;
    public final TextView statusText;
    public final TextView descriptionText;
    public final LinearLayout topLayout;

    /**
     * Private, so instances come only from bind, which supplies only non-null arguments.
     */
    private DialogIconPurchaseBinding(
            ConstraintLayout root,
            AppCompatImageView closeAction,
            LinearLayout purchaseAction,
            TextView purchaseText,
            TextView balanceLabel,
            TextView balanceText,
            LinearLayout balanceView,
            ImageView mainImage,
            ImageView numcyImage,
            LinearLayout priceStatusLayout,
            TextView priceText,
            LinearLayout priceView,
            TextView statusText,
            TextView descriptionText,
            LinearLayout topLayout) {
        this.root = root;
        this.closeAction = closeAction;
        this.purchaseAction = purchaseAction;
        this.purchaseText = purchaseText;
        this.balanceLabel = balanceLabel;
        this.balanceText = balanceText;
        this.balanceView = balanceView;
        this.mainImage = mainImage;
        this.numcyImage = numcyImage;
        this.priceStatusLayout = priceStatusLayout;
        this.priceText = priceText;
        this.priceView = priceView;
        this.statusText = statusText;
        this.descriptionText = descriptionText;
        this.topLayout = topLayout;
    }

    public static DialogIconPurchaseBinding bind(View view) {
        // id always holds the ID tried most recently. When a lookup returns null, the nested
        // checks fall through and id still names exactly the view that was missing.
        int id;
        id = R.id.actionClose;
        // findChildViewById searches below view rather than matching view itself. It returns null
        // when no descendant carries the ID, which sends control to the throw at the end.
        AppCompatImageView closeAction = ViewBindings.findChildViewById(view, id);
        if (closeAction != null) {
            id = R.id.actionPurchase;
            LinearLayout purchaseAction = ViewBindings.findChildViewById(view, id);
            if (purchaseAction != null) {
                id = R.id.actionPurchaseText;
                TextView purchaseText = ViewBindings.findChildViewById(view, id);
                if (purchaseText != null) {
                    id = R.id.balanceLabel;
                    TextView balanceLabel = ViewBindings.findChildViewById(view, id);
                    if (balanceLabel != null) {
                        id = R.id.balanceText;
                        TextView balanceText = ViewBindings.findChildViewById(view, id);
                        if (balanceText != null) {
                            id = R.id.balanceView;
                            LinearLayout balanceView = ViewBindings.findChildViewById(view, id);
                            if (balanceView != null) {
                                id = R.id.mainImage;
                                ImageView mainImage = ViewBindings.findChildViewById(view, id);
                                if (mainImage != null) {
                                    id = R.id.numcy_image;
                                    ImageView numcyImage = ViewBindings.findChildViewById(view, id);
                                    if (numcyImage != null) {
                                        id = R.id.priceAndStatus;
                                        LinearLayout priceStatusLayout = ViewBindings.findChildViewById(view, id);
                                        if (priceStatusLayout != null) {
                                            id = R.id.priceText;
                                            TextView priceText = ViewBindings.findChildViewById(view, id);
                                            if (priceText != null) {
                                                id = R.id.priceView;
                                                LinearLayout priceView = ViewBindings.findChildViewById(view, id);
                                                if (priceView != null) {
                                                    id = R.id.statusText;
                                                    TextView statusText = ViewBindings.findChildViewById(view, id);
                                                    if (statusText != null) {
                                                        id = R.id.textDesc;
                                                        TextView descriptionText = ViewBindings.findChildViewById(view, id);
                                                        if (descriptionText != null) {
                                                            id = R.id.topLinear;
                                                            LinearLayout topLayout = ViewBindings.findChildViewById(view, id);
                                                            if (topLayout != null) {
                                                                // Reached only when all fourteen lookups succeeded.
                                                                // The cast requires the layout's root to be a
                                                                // ConstraintLayout and throws ClassCastException
                                                                // otherwise.
                                                                return new DialogIconPurchaseBinding(
                                                                        (ConstraintLayout) view,
                                                                        closeAction,
                                                                        purchaseAction,
                                                                        purchaseText,
                                                                        balanceLabel,
                                                                        balanceText,
                                                                        balanceView,
                                                                        mainImage,
                                                                        numcyImage,
                                                                        priceStatusLayout,
                                                                        priceText,
                                                                        priceView,
                                                                        statusText,
                                                                        descriptionText,
                                                                        topLayout);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: actionClose and actionPurchase are found but actionPurchaseText is not. id then
        // still equals R.id.actionPurchaseText, and getResourceName turns it into the full
        // package:type/entry name that ends the message.
        String missingId = view.getResources().getResourceName(id);
        // Unchecked, so bind declares no throws clause. Callers get either a complete binding or
        // this exception, never a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent may be null only when attachToParent is false, because addView is called on it
     * otherwise.
     */
    public static DialogIconPurchaseBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent,
                                                    boolean attachToParent) {
        // With attachToRoot false, inflate returns the new layout root rather than parent, so bind
        // receives the view it expects. parent still supplies the layout parameters.
        View view = inflater.inflate(R.layout.dialog_icon_purchase, parent, false);
        if (attachToParent) {
            // The view is attached by hand before binding. If attachToParent is true and parent is
            // null, a NullPointerException is thrown here, before bind runs.
            parent.addView(view);
        }
        // Lookups run on the inflated root, so they give the same result whether or not the root
        // was just added to parent.
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
