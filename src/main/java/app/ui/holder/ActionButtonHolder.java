/*
 * Row holder whose only behavior is turning a tap on its text view into a retry callback on the
 * friends listener. bind can run again on a recycled row to replace the listener.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MainListAdapter;
import app.ui.binding.ListItemProfileNameEmptyBinding;

public class ActionButtonHolder extends RecyclerView.ViewHolder {


    private final ListItemProfileNameEmptyBinding binding;

    public ActionButtonHolder(ListItemProfileNameEmptyBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * A null listener makes the tap a no-op, so bind may be given null.
     */
    private static void onButtonClick(MainListAdapter.FriendsActionListener callActionListener, View view) {
        if (callActionListener != null) {
            callActionListener.onRetry();
        }
    }

    public void bind(MainListAdapter.FriendsActionListener callActionListener) {
        binding.actionAddNameText.setOnClickListener(v -> onButtonClick(callActionListener, v));
    }
}
