/*
 * Creates or binds the info toast layout and holds typed references to seven of its child views,
 * so callers use fields instead of repeated id lookups. inflate builds the view tree from its
 * layout resource, optionally adds it to the parent, and passes the root to bind, which is the
 * only place the children are checked. bind looks each child up by id in a fixed order and either
 * returns a filled binding or throws naming the first id it could not find. The root must be a
 * LinearLayout, since the constructor call and getRoot rely on that cast.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

/**
 * Built only by bind through the private constructor, so every field is non-null and fixed once an
 * instance exists.
 */
public final class InfoToastViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView actionRules;

  @NonNull
  public final CardView body;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageAction;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView text;

  private InfoToastViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView actionRules, @NonNull CardView body, @NonNull ImageView image,
      @NonNull ImageView imageAction, @NonNull RelativeLayout imageContainer,
      @NonNull TextView mainText, @NonNull TextView text) {
    this.rootView = rootView;
    this.actionRules = actionRules;
    this.body = body;
    this.image = image;
    this.imageAction = imageAction;
    this.imageContainer = imageContainer;
    this.mainText = mainText;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater give the root the parent's
    // layout params while returning the inflated root itself; attaching separately below keeps
    // bind working on that root rather than on the parent.
    View root = inflater.inflate(R.layout.widget_info_toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoToastViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if image is absent, the lookups for actionRules and body pass, id is left at
    // R.id.image, and the exception names that resource.
    missingId: {
      id = R.id.actionRules;
      AppCompatTextView actionRules = ViewBindings.findChildViewById(rootView, id);
      if (actionRules == null) {
        break missingId;
      }

      id = R.id.body;
      CardView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageAction;
      ImageView imageAction = ViewBindings.findChildViewById(rootView, id);
      if (imageAction == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.mainText;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new InfoToastViewBinding((LinearLayout) rootView, actionRules, body, image,
          imageAction, imageContainer, mainText, text);
    }
    // Converts the numeric id into its full resource name for the message; only the first missing
    // view is reported, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
