/*
 * Connects an EmptyView to its children when EmptyView's init calls ButterKnife.bind. The
 * constructor looks up seven views by id and stores each in the matching public field: the text,
 * the picture, the share container and four share buttons. unbind nulls all seven and forgets the
 * target, and only one unbind per binding succeeds.
 */
package com.torvevex.android.ui.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class EmptyView_ViewBinding implements Unbinder {
  private EmptyView target;

  public EmptyView_ViewBinding(EmptyView target, View view) {
    this.target = target;

    // Field names need not match ids, since emptyTextView comes from R.id.emptyText. A missing id
    // or a view of the wrong class makes the lookup throw with the quoted field name.
    target.emptyTextView = Utils.findRequiredViewAsType(view, R.id.emptyText, "field 'emptyTextView'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(view, R.id.emptyView, "field 'emptyView'", ImageView.class);
    target.shareContainer = Utils.findRequiredView(view, R.id.shareContainer, "field 'shareContainer'");
    target.shareFb = Utils.findRequiredViewAsType(view, R.id.shareFb, "field 'shareFb'", ImageView.class);
    target.shareVk = Utils.findRequiredViewAsType(view, R.id.shareVk, "field 'shareVk'", ImageView.class);
    target.shareTw = Utils.findRequiredViewAsType(view, R.id.shareTw, "field 'shareTw'", ImageView.class);
    target.shareGp = Utils.findRequiredViewAsType(view, R.id.shareGp, "field 'shareGp'", ImageView.class);
  }

  @Override
  public void unbind() {
    EmptyView target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTextView = null;
    target.emptyView = null;
    target.shareContainer = null;
    target.shareFb = null;
    target.shareVk = null;
    target.shareTw = null;
    target.shareGp = null;
  }
}
