/*
 * Wraps a card-rooted view so callers reach its single text view through a typed field. bind looks
 * that text view up once, and when it is absent it fails with the missing ID's resource name
 * instead of returning a binding with a null field.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class ButtonTextBinding implements ViewBinding {
    private final CardView rootView;
    public final AppCompatTextView buttonText;

    private ButtonTextBinding(CardView rootView, AppCompatTextView buttonText) {
        this.rootView = rootView;
        this.buttonText = buttonText;
    }

    /**
     * view must be the CardView root itself. The cast runs after the lookup, so a missing child is
     * reported by ID before a wrong root type could raise ClassCastException.
     */
    public static ButtonTextBinding bind(View view) {
        AppCompatTextView buttonText = ViewBindings.findChildViewById(view, R.id.tvButtonText);
        if (buttonText == null) {
            String missingId = view.getResources().getResourceName(R.id.tvButtonText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ButtonTextBinding((CardView) view, buttonText);
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
