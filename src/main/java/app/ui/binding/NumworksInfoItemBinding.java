/*
 * Gives typed access to the views of one list_item_numworks_info row, whose root is a CardView.
 * inflate builds the row, attaches it if asked, and passes the root to bind. bind finds four
 * required children by id and either returns an instance or throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.torvevex.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NumworksInfoItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Found as a child under R.id.cvInfo. It is a separate lookup from the rootView field, which is
   * the cast root itself.
   */
  @NonNull
  public final CardView cvInfo;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvInfoTitle;

  private NumworksInfoItemBinding(@NonNull CardView rootView, @NonNull CardView cvInfo,
      @NonNull AppCompatImageView ivInfo, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvInfoTitle) {
    this.rootView = rootView;
    this.cvInfo = cvInfo;
    this.ivInfo = ivInfo;
    this.tvDescription = tvDescription;
    this.tvInfoTitle = tvInfoTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NumworksInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added only when attachToParent is true; in that case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.list_item_numworks_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumworksInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cvInfo, ivInfo, tvDescription, tvInfoTitle. id keeps the last one
    // tried, so a break reports the first view that was absent.
    missingId: {
      id = R.id.cvInfo;
      CardView cvInfo = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvInfo == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      AppCompatImageView ivInfo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      AppCompatTextView tvInfoTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView, even when all four children were
      // found.
      return new NumworksInfoItemBinding((CardView) rootView, cvInfo, ivInfo, tvDescription,
          tvInfoTitle);
    }
    // The message carries the full resource name of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
