/*
 * Gives typed access to a new-chat dialog's phone number field and its start-chat action inside a
 * LinearLayout root. bind looks up actionStartChat first and then phoneNumber, and throws a
 * NullPointerException naming the first one missing. inflate creates the dialog layout and sends
 * its root through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class DialogNewChatBinding implements ViewBinding {
    private final LinearLayout root;

    public final TextView actionStartChat;

    public final EditText phoneNumber;

    private DialogNewChatBinding(final LinearLayout root, final TextView actionStartChat,
            final EditText phoneNumber) {
        this.root = root;
        this.actionStartChat = actionStartChat;
        this.phoneNumber = phoneNumber;
    }

    /**
     * The cast of the root to LinearLayout happens only once both children are found, so a root of
     * the wrong type shows up as a ClassCastException at construction, not as a missing view.
     */
    public static DialogNewChatBinding bind(final View view) {
        int id = R.id.actionStartChat;
        TextView actionStartChat = (android.widget.TextView)ViewBindings.findChildViewById(view, id);
        if (actionStartChat != null) {
            id = R.id.phoneNumber;
            EditText phoneNumber = (android.widget.EditText)ViewBindings.findChildViewById(view, id);
            if (phoneNumber != null) {
                return new DialogNewChatBinding((LinearLayout) view, actionStartChat, phoneNumber);
            }
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogNewChatBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // parent only gives the inflater layout params here. The view is attached after inflating,
        // so the returned root is the dialog layout, and parent must be non-null if attachToParent
        // is true.
        final View root = inflater.inflate(R.layout.dialog_new_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
