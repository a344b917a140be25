/*
 * Fills and clears the single numberView field of a PersonViewProfileEmpty. The constructor throws
 * IllegalStateException if source has no TextView with that id.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class PersonViewProfileEmpty_ViewBinding implements Unbinder {
  private PersonViewProfileEmpty target;

  public PersonViewProfileEmpty_ViewBinding(PersonViewProfileEmpty target, View source) {
    this.target = target;

    target.numberView = Utils.findRequiredViewAsType(source, R.id.numberView, "field 'numberView'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonViewProfileEmpty target = this.target;
    // Calling unbind a second time throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberView = null;
  }
}
