package com.torvevex.android.ui.widgets;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class PersonViewInlineWhite_ViewBinding extends PersonView_ViewBinding {
  private PersonViewInlineWhite target;

  /**
   * Binds the PersonView fields first through that class's binding, then this class's own views.
   * Each button's click goes to its matching handler. A missing id fails with the quoted field and
   * method names.
   */
  public PersonViewInlineWhite_ViewBinding(final PersonViewInlineWhite target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ViewPagerIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.personBan, "field 'personBan' and method 'onBan'");
    target.personBan = Utils.castView(view, R.id.personBan, "field 'personBan'", ImageButton.class);
    // Each setOnClickListener in this constructor replaces any listener already on that button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personComment, "field 'personComment' and method 'onComment'");
    target.personComment = Utils.castView(view, R.id.personComment, "field 'personComment'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personCall, "field 'personCall' and method 'onCall'");
    target.personCall = Utils.castView(view, R.id.personCall, "field 'personCall'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personMessage, "field 'personMessage' and method 'onMessage'");
    target.personMessage = Utils.castView(view, R.id.personMessage, "field 'personMessage'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessage(p0);
      }
    });
    target.imageViewBranding = Utils.findRequiredViewAsType(source, R.id.imageViewBranding, "field 'imageViewBranding'", ImageView.class);
    target.imageViewBan = Utils.findRequiredViewAsType(source, R.id.imageViewBan, "field 'imageViewBan'", ImageView.class);
  }

  /**
   * Clears this class's own fields, then the base fields. The click listeners stay attached.
   */
  @Override
  public void unbind() {
    PersonViewInlineWhite target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorView = null;
    target.personBan = null;
    target.personComment = null;
    target.personCall = null;
    target.personMessage = null;
    target.imageViewBranding = null;
    target.imageViewBan = null;

    super.unbind();
  }
}
