/*
 * Binds the header of a possible-names section: a count title and two actions wired to the friends
 * listener, the primary to onPageStart and the secondary to onScrollTop. The label of the
 * secondary action follows the flag's privacy flow setting.
 */
package app.ui.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import app.list.FlagItem;

import app.ui.binding.ProfileNameTitleItemBinding;

import app.adapters.MainListAdapter;

public class PossibleNamesViewHolder extends RecyclerView.ViewHolder {
    private final ProfileNameTitleItemBinding binding;

    public PossibleNamesViewHolder(ProfileNameTitleItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    /**
     * Both click handlers are static and skip a null listener, so taps on a header bound without a
     * listener do nothing.
     */
    private static void onPrimaryClick(MainListAdapter.FriendsActionListener listener, View v) {
        if (listener != null) {
            listener.onPageStart();
        }
    }

    private static void onSecondaryClick(MainListAdapter.FriendsActionListener listener, View v) {
        if (listener != null) {
            listener.onScrollTop();
        }
    }

    public void bind(FlagItem flag, MainListAdapter.FriendsActionListener listener) {
        binding.showInfoAction.setOnClickListener(v -> onPrimaryClick(listener, v));
        binding.changeNameOrOpenPrivacyAction.setOnClickListener(v -> onSecondaryClick(listener, v));
        // The flag's total fills the placeholder in possible_names.
        binding.possibleNamesText.setText(getContext().getString(R.string.possible_names, flag.getTotal()));
        // The privacy flow flag only switches this label. The secondary tap calls onScrollTop in
        // both states.
        binding.changeNameOrOpenPrivacyAction.setText(
                flag.isPrivacyFlow()
                        ? getContext().getString(R.string.privacy_management)
                        : getContext().getString(R.string.set_name)
        );
    }
}
