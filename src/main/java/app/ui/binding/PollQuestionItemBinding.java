/*
 * Binds the views of the layout_poll_question_item layout, a MaterialCardView root with text,
 * arrow, emoji, respect and other-answer parts, to public final fields. inflate builds the tree
 * and hands it to bind. bind also works on any tree with the same IDs; it finds thirteen children
 * in a fixed order and uses the root as container. Everything is then passed to the private
 * constructor. A missing child makes bind throw a NullPointerException naming that child's ID.
 * getRoot and container return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.PollOtherView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PollQuestionItemBinding implements ViewBinding {
  /**
   * The same object is also stored in container, since bind passes the root for both parameters.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView actionRespectNegative;

  @NonNull
  public final TextView actionRespectPositive;

  @NonNull
  public final RelativeLayout arrowLeft;

  @NonNull
  public final RelativeLayout arrowRight;

  @NonNull
  public final ImageView arrowRightImage;

  @NonNull
  public final LinearLayout emojiContainer;

  @NonNull
  public final LinearLayout emojiPicsContainer;

  /**
   * Typed as PollOtherView, so the view found under R.id.otherEditTextLayout must be that class or
   * the cast in bind fails.
   */
  @NonNull
  public final PollOtherView otherEditTextLayout;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final LinearLayout questionContainer;

  @NonNull
  public final TextView questionPositionText;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final LinearLayout respectContainer;

  @NonNull
  public final LinearLayout tag1Row;

  /**
   * Arguments are positional, and several share a type such as TextView or LinearLayout. The call
   * in bind must keep this order, because a swap between same-typed arguments still compiles.
   */
  private PollQuestionItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView actionRespectNegative, @NonNull TextView actionRespectPositive,
      @NonNull RelativeLayout arrowLeft, @NonNull RelativeLayout arrowRight,
      @NonNull ImageView arrowRightImage, @NonNull LinearLayout emojiContainer,
      @NonNull LinearLayout emojiPicsContainer, @NonNull PollOtherView otherEditTextLayout,
      @NonNull MaterialCardView container, @NonNull LinearLayout questionContainer,
      @NonNull TextView questionPositionText, @NonNull TextView questionText,
      @NonNull LinearLayout respectContainer, @NonNull LinearLayout tag1Row) {
    this.rootView = rootView;
    this.actionRespectNegative = actionRespectNegative;
    this.actionRespectPositive = actionRespectPositive;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.arrowRightImage = arrowRightImage;
    this.emojiContainer = emojiContainer;
    this.emojiPicsContainer = emojiPicsContainer;
    this.otherEditTextLayout = otherEditTextLayout;
    this.container = container;
    this.questionContainer = questionContainer;
    this.questionPositionText = questionPositionText;
    this.questionText = questionText;
    this.respectContainer = respectContainer;
    this.tag1Row = tag1Row;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params. addView is then
   * called only when attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static PollQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_poll_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollQuestionItemBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so the exception below can report the view that was not
    // found.
    int id;
    // The first null breaks out of this block and skips all remaining lookups. Because the block
    // ends in a return, only a break leads to the throw.
    missingId: {
      id = R.id.actionRespectNegative;
      TextView actionRespectNegative = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionRespectNegative == null) {
        break missingId;
      }

      id = R.id.actionRespectPositive;
      TextView actionRespectPositive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionRespectPositive == null) {
        break missingId;
      }

      id = R.id.arrowLeft;
      RelativeLayout arrowLeft = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrowRight;
      RelativeLayout arrowRight = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.arrowRightImage;
      ImageView arrowRightImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowRightImage == null) {
        break missingId;
      }

      id = R.id.emojiContainer;
      LinearLayout emojiContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emojiContainer == null) {
        break missingId;
      }

      id = R.id.emojiPicsContainer;
      LinearLayout emojiPicsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emojiPicsContainer == null) {
        break missingId;
      }

      id = R.id.otherEditTextLayout;
      PollOtherView otherEditTextLayout = (PollOtherView) ViewBindings.findChildViewById(rootView, id);
      if (otherEditTextLayout == null) {
        break missingId;
      }

      // Placed after eight lookups, so a root that is not a MaterialCardView throws
      // ClassCastException only once those eight views exist.
      MaterialCardView container = (MaterialCardView) rootView;

      id = R.id.questionContainer;
      LinearLayout questionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.questionPositionText;
      TextView questionPositionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionPositionText == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.respectContainer;
      LinearLayout respectContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (respectContainer == null) {
        break missingId;
      }

      id = R.id.tag1Row;
      LinearLayout tag1Row = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tag1Row == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, making rootView and container
      // identical.
      return new PollQuestionItemBinding((MaterialCardView) rootView, actionRespectNegative,
          actionRespectPositive, arrowLeft, arrowRight, arrowRightImage, emojiContainer,
          emojiPicsContainer, otherEditTextLayout, container, questionContainer,
          questionPositionText, questionText, respectContainer, tag1Row);
    }
    // If, say, only R.id.questionText is absent, the ten earlier lookups pass, id equals
    // R.id.questionText, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
