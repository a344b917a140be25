/*
 * Binds a call-history row holding call, menu, SMS and WhatsApp icons plus number and type texts
 * inside a ConstraintLayout. inflate builds the row layout and hands its root to bind. bind
 * resolves the six children in order and throws a NullPointerException naming the first one
 * absent. The root and container fields refer to the same ConstraintLayout object, so either one
 * can be used for the whole row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class CallHistoryNumberBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * This is the same object as root, because bind passes the one cast view for both constructor
     * arguments.
     */
    public final ConstraintLayout container;

    public final AppCompatImageView ivCall;

    public final AppCompatImageView ivMenu;

    public final AppCompatImageView ivSms;

    public final AppCompatImageView ivWhatsApp;

    public final AppCompatTextView tvNumber;

    public final AppCompatTextView tvType;

    private CallHistoryNumberBinding(final ConstraintLayout root, final ConstraintLayout container,
            final AppCompatImageView ivCall, final AppCompatImageView ivMenu,
            final AppCompatImageView ivSms, final AppCompatImageView ivWhatsApp,
            final AppCompatTextView tvNumber, final AppCompatTextView tvType) {
        this.root = root;
        this.container = container;
        this.ivCall = ivCall;
        this.ivMenu = ivMenu;
        this.ivSms = ivSms;
        this.ivWhatsApp = ivWhatsApp;
        this.tvNumber = tvNumber;
        this.tvType = tvType;
    }

    public static CallHistoryNumberBinding bind(final View view) {
        // The root is cast before any lookup, so a view of the wrong type fails with
        // ClassCastException before a missing child can be reported.
        final ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout)view;
        // id is overwritten before each lookup and read only after a failed one. For example, if
        // ivCall, ivMenu and ivSms exist but ivWhatsApp does not, the message names ivWhatsApp,
        // and tvNumber and tvType are never searched.
        int id = R.id.ivCall;
        AppCompatImageView ivCall = (androidx.appcompat.widget.AppCompatImageView)ViewBindings.findChildViewById(view, id);
        if (ivCall != null) {
            id = R.id.ivMenu;
            AppCompatImageView ivMenu = (androidx.appcompat.widget.AppCompatImageView)ViewBindings.findChildViewById(view, id);
            if (ivMenu != null) {
                id = R.id.ivSms;
                AppCompatImageView ivSms = (androidx.appcompat.widget.AppCompatImageView)ViewBindings.findChildViewById(view, id);
                if (ivSms != null) {
                    id = R.id.ivWhatsApp;
                    AppCompatImageView ivWhatsApp = (androidx.appcompat.widget.AppCompatImageView)ViewBindings.findChildViewById(view, id);
                    if (ivWhatsApp != null) {
                        id = R.id.tvNumber;
                        AppCompatTextView tvNumber = (androidx.appcompat.widget.AppCompatTextView)ViewBindings.findChildViewById(view, id);
                        if (tvNumber != null) {
                            id = R.id.tvType;
                            AppCompatTextView tvType = (androidx.appcompat.widget.AppCompatTextView)ViewBindings.findChildViewById(view, id);
                            if (tvType != null) {
                                // This point is reached only when all six children are non-null.
                                return new CallHistoryNumberBinding(container, container, ivCall, ivMenu, ivSms, ivWhatsApp, tvNumber, tvType);
                            }
                        }
                    }
                }
            }
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CallHistoryNumberBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Inflating without attaching returns the row itself rather than the parent, and bind
        // needs the row. The row is added to parent afterwards when asked, which needs a non-null
        // parent.
        final View root = inflater.inflate(R.layout.list_item_call_history_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
