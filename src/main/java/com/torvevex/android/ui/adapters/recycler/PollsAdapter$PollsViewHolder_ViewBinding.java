/*
 * Connects the twelve view fields of a poll row holder to views looked up by id in the row layout,
 * and lets them be released later. The constructor fills every field once, and unbind clears them
 * along with the stored holder, so a second unbind call throws.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.PollOtherView;

public class PollsAdapter$PollsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private PollsAdapter.PollsViewHolder target;

  public PollsAdapter$PollsViewHolder_ViewBinding(PollsAdapter.PollsViewHolder target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw if the id is absent from source, and the message names
    // the field given here. The AsType variants also cast the found view to the given class.
    target.arrowLeft = Utils.findRequiredView(source, R.id.arrowLeft, "field 'arrowLeft'");
    target.questionText = Utils.findRequiredViewAsType(source, R.id.questionText, "field 'questionText'", TextView.class);
    target.arrowRight = Utils.findRequiredView(source, R.id.arrowRight, "field 'arrowRight'");
    target.questionPositionText = Utils.findRequiredViewAsType(source, R.id.questionPositionText, "field 'questionPositionText'", TextView.class);
    target.emojiContainer = Utils.findRequiredViewAsType(source, R.id.emojiContainer, "field 'emojiContainer'", LinearLayout.class);
    target.tag1Row = Utils.findRequiredViewAsType(source, R.id.tag1Row, "field 'tag1Row'", LinearLayout.class);
    target.otherEditTextLayout = Utils.findRequiredViewAsType(source, R.id.otherEditTextLayout, "field 'otherEditTextLayout'", PollOtherView.class);
    target.respectContainer = Utils.findRequiredView(source, R.id.respectContainer, "field 'respectContainer'");
    target.actionRespectPositive = Utils.findRequiredViewAsType(source, R.id.actionRespectPositive, "field 'actionRespectPositive'", TextView.class);
    target.actionRespectNegative = Utils.findRequiredViewAsType(source, R.id.actionRespectNegative, "field 'actionRespectNegative'", TextView.class);
    target.arrowRightImage = Utils.findRequiredViewAsType(source, R.id.arrowRightImage, "field 'arrowRightImage'", ImageView.class);
    target.questionContainer = Utils.findRequiredView(source, R.id.questionContainer, "field 'questionContainer'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled. A
    // second call therefore fails at the null check instead of running the clearing again.
    PollsAdapter.PollsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowLeft = null;
    target.questionText = null;
    target.arrowRight = null;
    target.questionPositionText = null;
    target.emojiContainer = null;
    target.tag1Row = null;
    target.otherEditTextLayout = null;
    target.respectContainer = null;
    target.actionRespectPositive = null;
    target.actionRespectNegative = null;
    target.arrowRightImage = null;
    target.questionContainer = null;
  }
}
