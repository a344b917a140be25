/*
 * Binds a CardView that holds an icon, an icon placeholder and a text view. There is no inflate
 * method, so callers must supply an existing view to bind. bind checks icon, iconPlaceholder and
 * text in that order and throws a NullPointerException naming the first absent id. getRoot returns
 * the card.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class IconTextCardBinding2 implements ViewBinding {
    private final CardView root;

    public final AppCompatImageView icon;

    public final AppCompatImageView iconPlaceholder;

    public final AppCompatTextView text;

    private IconTextCardBinding2(final CardView root, final AppCompatImageView icon,
            final AppCompatImageView iconPlaceholder, final AppCompatTextView text) {
        this.root = root;
        this.icon = icon;
        this.iconPlaceholder = iconPlaceholder;
        this.text = text;
    }

    /**
     * id tracks the lookup last tried, so when iconPlaceholder is missing, the message names it
     * and text is never searched. The CardView cast runs only after all three children are found.
     */
    public static IconTextCardBinding2 bind(final View view) {
        int id = R.id.icon;
        AppCompatImageView icon = (androidx.appcompat.widget.AppCompatImageView)ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.iconPlaceholder;
            AppCompatImageView iconPlaceholder = (androidx.appcompat.widget.AppCompatImageView)ViewBindings.findChildViewById(view,
                    id);
            if (iconPlaceholder != null) {
                id = R.id.text;
                AppCompatTextView text = (androidx.appcompat.widget.AppCompatTextView)ViewBindings.findChildViewById(view, id);
                if (text != null) {
                    return new IconTextCardBinding2((CardView) view, icon, iconPlaceholder, text);
                }
            }
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public CardView getRoot() {
        return root;
    }
}
