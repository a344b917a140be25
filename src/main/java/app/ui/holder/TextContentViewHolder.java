/*
 * Shows a LabelItem's text in one row and sets its line height from the dp20 dimension on each
 * bind.
 */
package app.ui.holder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;

import app.list.LabelItem;
import app.ui.binding.ProfileCompanyTypeItemBinding;

public class TextContentViewHolder extends RecyclerView.ViewHolder {
    private ProfileCompanyTypeItemBinding binding;

    public TextContentViewHolder(ProfileCompanyTypeItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindContent(LabelItem item) {
        binding.text.setText(item.getText());
        binding.text.setLineHeight(getLineHeightPx());
    }

    private int getLineHeightPx() {
        // getDimensionPixelSize converts the dimension to whole pixels for the screen density,
        // which is the unit setLineHeight takes.
        return getItemContext().getResources().getDimensionPixelSize(R.dimen.dp20);
    }

    private Context getItemContext() {
        return binding.getRoot().getContext();

    }
}
