/*
 * Binds an already created mass action bar view into typed fields for its count text, close area
 * and two buttons. There is no inflate here, so the caller must supply a view built elsewhere.
 * bind looks the four children up in order and throws naming the first id it cannot find; the root
 * must be a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.R;
import com.rey.material.widget.Button;

public final class MassActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkCount;

  @NonNull
  public final RelativeLayout closeMassView;

  @NonNull
  public final Button deleteCheckedButton;

  @NonNull
  public final Button moveToSpamButton;

  private MassActionBarBinding(@NonNull LinearLayout rootView, @NonNull TextView checkCount,
      @NonNull RelativeLayout closeMassView, @NonNull Button deleteCheckedButton,
      @NonNull Button moveToSpamButton) {
    this.rootView = rootView;
    this.checkCount = checkCount;
    this.closeMassView = closeMassView;
    this.deleteCheckedButton = deleteCheckedButton;
    this.moveToSpamButton = moveToSpamButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MassActionBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkCount;
      TextView checkCount = ViewBindings.findChildViewById(rootView, id);
      if (checkCount == null) {
        break missingId;
      }

      id = R.id.closeMassView;
      RelativeLayout closeMassView = ViewBindings.findChildViewById(rootView, id);
      if (closeMassView == null) {
        break missingId;
      }

      // Field names differ from the layout ids here and on the next lookup: deleteCheckedButton
      // comes from deleteCheckedView and moveToSpamButton from moveToSpamView, so renaming an id
      // in the layout means editing these lookups.
      id = R.id.deleteCheckedView;
      Button deleteCheckedButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteCheckedButton == null) {
        break missingId;
      }

      id = R.id.moveToSpamView;
      Button moveToSpamButton = ViewBindings.findChildViewById(rootView, id);
      if (moveToSpamButton == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four children are found; a root of another type
      // fails here with ClassCastException rather than with the missing-view exception.
      return new MassActionBarBinding((LinearLayout) rootView, checkCount, closeMassView,
          deleteCheckedButton, moveToSpamButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
