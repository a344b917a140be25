/*
 * Binds NotesView's edit field and its three action views from a source view, and clears them
 * again on unbind, which throws if called a second time.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class NotesView_ViewBinding implements Unbinder {
    private NotesView target;

    public NotesView_ViewBinding(NotesView target, View source) {
        this.target = target;

        target.editNoteTextView = Utils.findRequiredViewAsType(source, R.id.editNoteTextView, "field 'editNoteTextView'", EditText.class);
        // The action views are kept as plain Views; only the edit field is cast, and a mistyped
        // view there throws.
        target.actionsLayout = Utils.findRequiredView(source, R.id.actionsLayout, "field 'actionsLayout'");
        target.actionOk = Utils.findRequiredView(source, R.id.actionOk, "field 'actionOk'");
        target.actionCancel = Utils.findRequiredView(source, R.id.actionCancel, "field 'actionCancel'");
    }

    @Override
    public void unbind() {
        NotesView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields so a repeated unbind hits the check above.
        this.target = null;

        target.editNoteTextView = null;
        target.actionsLayout = null;
        target.actionOk = null;
        target.actionCancel = null;
    }
}
