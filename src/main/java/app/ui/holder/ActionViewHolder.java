/*
 * Fills a list row with a native ad, shown by AdManager.showNativeAd inside the binding's
 * container, and routes the callback that call receives to FriendsActionListener.onLoadMore.
 */
package app.ui.holder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MainListAdapter;
import app.core.AdManager;
import app.ui.binding.ProfileNativeAdItemBinding;

public class ActionViewHolder extends RecyclerView.ViewHolder {

    private final ProfileNativeAdItemBinding binding;

    public ActionViewHolder(ProfileNativeAdItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindAction(Activity activity, MainListAdapter.FriendsActionListener actionListener) {
        AdManager.showNativeAd(activity, binding.container, v -> onHelpClick(actionListener, v));
    }

    /**
     * Runs only when AdManager invokes the callback it was given; with a null listener it does
     * nothing.
     */
    private static void onHelpClick(MainListAdapter.FriendsActionListener actionListener, View actionView) {
        if (actionListener != null) {
            actionListener.onLoadMore();
        }
    }
}
