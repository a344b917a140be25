/*
 * Connects a phone row's ViewHolder to the views of its inflated layout and later releases them.
 * The constructor looks up each of the eight views by id and casts it to the field's type. unbind
 * nulls the same eight fields so the holder no longer references the row. The binding keeps its
 * target only until unbind, which may run once.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class PersonPhonesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PersonPhonesAdapter.ViewHolder target;

    public PersonPhonesAdapter$ViewHolder_ViewBinding(PersonPhonesAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the layout lacks that id or the view has another type, and the
        // quoted field name goes into that error message.
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.phoneView, "field 'phoneView'", TextView.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ImageView.class);
        target.smsConfirmationView = Utils.findRequiredViewAsType(source, R.id.smsConfirmationView, "field 'smsConfirmationView'", ImageView.class);
        target.phoneConfirmationView = Utils.findRequiredViewAsType(source, R.id.phoneConfirmationView, "field 'phoneConfirmationView'", ImageView.class);
        target.confirmSection = Utils.findRequiredViewAsType(source, R.id.confirmSection, "field 'confirmSection'", LinearLayout.class);
        target.confirmEditText = Utils.findRequiredViewAsType(source, R.id.confirmEditText, "field 'confirmEditText'", EditText.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'confirmButton'", Button.class);
        target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PersonPhonesAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneView = null;
        target.indicatorView = null;
        target.smsConfirmationView = null;
        target.phoneConfirmationView = null;
        target.confirmSection = null;
        target.confirmEditText = null;
        target.confirmButton = null;
        target.progressContainer = null;
    }
}
