/*
 * Creates or binds the registration3 fragment layout and exposes two text buttons, an image and
 * two texts as typed fields. inflate builds it from the fragment layout, optionally adds it to the
 * parent, and passes the root to bind. bind checks five children in order, throws with the name of
 * the first missing id, and casts the root to RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;

public final class Registration3FragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView enterCodeButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView newCodeButton;

  @NonNull
  public final TextView summaryView;

  @NonNull
  public final TextView titleView;

  private Registration3FragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView enterCodeButton, @NonNull ImageView imageView,
      @NonNull TextView newCodeButton, @NonNull TextView summaryView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.enterCodeButton = enterCodeButton;
    this.imageView = imageView;
    this.newCodeButton = newCodeButton;
    this.summaryView = summaryView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Registration3FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root with attach false keeps the result the RelativeLayout that bind
    // expects; with attachToParent true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_registration3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Registration3FragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id carries a 2 suffix that the field drops, so the enterCodeButton field is filled
      // from R.id.enterCodeButton2.
      id = R.id.enterCodeButton2;
      TextView enterCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.newCodeButton;
      TextView newCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (newCodeButton == null) {
        break missingId;
      }

      id = R.id.summaryView;
      TextView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view exception.
      return new Registration3FragmentBinding((RelativeLayout) rootView, enterCodeButton, imageView,
          newCodeButton, summaryView, titleView);
    }
    // For example, with newCodeButton absent, enterCodeButton2 and imageView are found first, so
    // the message names the newCodeButton resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
