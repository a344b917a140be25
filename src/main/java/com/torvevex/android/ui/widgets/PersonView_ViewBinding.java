package com.torvevex.android.ui.widgets;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class PersonView_ViewBinding implements Unbinder {
  private PersonView target;

  /**
   * Binds the like bar and the pager. Either missing id fails with the quoted field name.
   */
  public PersonView_ViewBinding(PersonView target, View source) {
    this.target = target;

    target.personLikeBar = Utils.findRequiredViewAsType(source, R.id.personLikeBar, "field 'personLikeBar'", LikeBarViewWhite.class);
    target.personPager = Utils.findRequiredViewAsType(source, R.id.personPager, "field 'personPager'", ViewPager.class);
  }

  /**
   * Clears both references.
   */
  @Override
  public void unbind() {
    PersonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personLikeBar = null;
    target.personPager = null;
  }
}
