/*
 * Binds a CardView with an icon, an icon placeholder and a text. It uses the same three ids, in
 * the same order, as IconTextCardBinding2. No inflate method exists, so a built view must be
 * passed to bind, which throws a NullPointerException naming the first missing child.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class IconTextPlaceholderCardBinding implements ViewBinding {
    private final CardView root;

    public final AppCompatImageView icon;

    public final AppCompatImageView iconPlaceholder;

    public final AppCompatTextView text;

    private IconTextPlaceholderCardBinding(final CardView root, final AppCompatImageView icon,
            final AppCompatImageView iconPlaceholder, final AppCompatTextView text) {
        this.root = root;
        this.icon = icon;
        this.iconPlaceholder = iconPlaceholder;
        this.text = text;
    }

    /**
     * Lookups run icon, then iconPlaceholder, then text, and stop at the first null. id still
     * holds that child's id when the message is built. A root that is not a CardView fails its
     * cast only after all three lookups succeed.
     */
    public static IconTextPlaceholderCardBinding bind(final View view) {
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
                    return new IconTextPlaceholderCardBinding((CardView) view, icon, iconPlaceholder, text);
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
