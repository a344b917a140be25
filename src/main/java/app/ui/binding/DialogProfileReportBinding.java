/*
 * Gives typed access to a small dialog_profile_report layout: a LinearLayoutCompat root and one
 * text view inside it. inflate builds the tree, optionally adds it to a parent, and calls bind.
 * bind casts the root and looks up the text view by ID. A missing text view stops binding with a
 * NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class DialogProfileReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Holds the same object as rootView; bind takes it from the root itself rather than looking it
     * up among the children.
     */
    @NonNull
    public final LinearLayoutCompat container;

    @NonNull
    public final AppCompatTextView text;

    private DialogProfileReportBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat container, @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.container = container;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProfileReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent shape the layout parameters without attaching; the attach, if
        // requested, happens next and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_profile_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProfileReportBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before the text lookup, so a root of the wrong type fails with
            // ClassCastException before any missing-ID error can occur.
            LinearLayoutCompat container = (LinearLayoutCompat) rootView;

            // This is the only assignment to id, and it comes before the only break, which is what
            // lets the throw below read it.
            id = R.id.text;
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // rootView and container receive the same reference.
            return new DialogProfileReportBinding((LinearLayoutCompat) rootView, container, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
