/*
 * Binds a ConstraintLayout whose one required child is a LogoAnimViewWithText. There is no inflate
 * method, so bind needs an existing view, and it throws a NullPointerException naming the missing
 * id.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.LogoAnimViewWithText;

public final class LogoAnimBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Filled from the child with id logoAnimViewWithText; the field name differs from that id.
     */
    public final LogoAnimViewWithText loader;

    private LogoAnimBinding(final ConstraintLayout root,
            final LogoAnimViewWithText loader) {
        this.root = root;
        this.loader = loader;
    }

    public static LogoAnimBinding bind(final View view) {
        final int id = R.id.logoAnimViewWithText;
        final LogoAnimViewWithText logoAnimViewWithText = (com.torvevex.android.ui.views.LogoAnimViewWithText)ViewBindings.findChildViewById(view, id);
        if (logoAnimViewWithText == null) {
            final String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The ConstraintLayout cast runs only after the child has been found.
        return new LogoAnimBinding((ConstraintLayout) view, logoAnimViewWithText);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
