/*
 * Wires the three phone-row views of a PersonPhonesDialogAdapter.ViewHolder to the matching views
 * in its row, and unbind releases them again.
 */
package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class PersonPhonesDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonPhonesDialogAdapter.ViewHolder target;

  public PersonPhonesDialogAdapter$ViewHolder_ViewBinding(PersonPhonesDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given class; the quoted field
    // name only appears in the error raised when the view is missing or of another type.
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneView'", TextView.class);
    target.phoneCopy = Utils.findRequiredViewAsType(source, R.id.phoneCopy, "field 'phoneCopy'", ImageView.class);
    target.phoneShare = Utils.findRequiredViewAsType(source, R.id.phoneShare, "field 'phoneShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonPhonesDialogAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call set target to null before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneView = null;
    target.phoneCopy = null;
    target.phoneShare = null;
  }
}
