/*
 * Holds the two required child views of a list_item_person_phone row, a TextView and a
 * RelativeLayout, next to the RelativeLayout root. inflate builds the row and calls bind, which
 * looks each id up below the root, throws on the first one missing and only then constructs the
 * holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevex.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PersonPhoneItemBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TextView phoneView;
    public final RelativeLayout relativeLayout;

    private PersonPhoneItemBinding(RelativeLayout rootView,
                                   TextView phoneView,
                                   RelativeLayout relativeLayout) {
        this.rootView = rootView;
        this.phoneView = phoneView;
        this.relativeLayout = relativeLayout;
    }

    /**
     * phoneView is checked before relativeLayout, so when both are absent only phoneView's name
     * appears in the exception.
     */
    public static PersonPhoneItemBinding bind(View rootView) {
        int id;
        id = R.id.phoneView;
        TextView phoneView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (phoneView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.relativeLayout;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout == null) {
            throw missingId(rootView, id);
        }

        // relativeLayout comes from the id search, while the root is simply cast, so a root of
        // another class throws ClassCastException here after both lookups pass.
        return new PersonPhoneItemBinding((RelativeLayout) rootView, phoneView, relativeLayout);
    }

    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static PersonPhoneItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent only supplies layout parameters here; adding happens just below, and only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_person_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
