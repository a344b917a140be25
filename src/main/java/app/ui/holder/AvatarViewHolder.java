/*
 * Shows a letter avatar built from the phone value stored in AppPrefs, which is read again on each
 * bindAvatar call. The row binds nothing else.
 */
package app.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BannedCommentItemBinding;

import app.util.AppPrefs;

public class AvatarViewHolder extends RecyclerView.ViewHolder {
    private BannedCommentItemBinding binding;

    public AvatarViewHolder(BannedCommentItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindAvatar() {
        binding.avatarViewComment.loadLetterAvatar(AppPrefs.getPhone(), 5.0f, "PERSON");
    }
}
