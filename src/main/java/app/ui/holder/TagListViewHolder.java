/*
 * Shows a GroupItem's tags in a TagView, deferring the work with post so it runs after the current
 * message-queue pass. If the view already holds the same entries it only refreshes; otherwise it
 * loads the raw entries, sets screen 1 and passes the item's title, paging, loading and display
 * flags to showTags.
 */
package app.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.ui.views.TagView;

import app.list.GroupItem;
import app.ui.binding.ListItemProfileTagsBinding;
import app.util.AppPrefs;

public class TagListViewHolder extends RecyclerView.ViewHolder {

    private ListItemProfileTagsBinding binding;

    public TagListViewHolder(ListItemProfileTagsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindTags(GroupItem item,
                         TagView.TagClickListener tagClickListener) {

        binding.tagsView.post(() -> applyTags(item, tagClickListener));
    }

    private void applyTags(GroupItem item,
                           TagView.TagClickListener tagClickListener) {

        // This early return avoids rebuilding the tags when a rebind brings unchanged entries.
        if (binding.tagsView.isSameItems(item.getEntries())) {
            binding.tagsView.refresh();
            return;
        }

        binding.tagsView.setRawItems(item.getEntries());
        binding.tagsView.setScreen(1);

        // Filtering is disabled for any group whose title differs from AppPrefs.getUserKey(); only
        // a group titled with that key keeps it.
        boolean disableFilter = !item.getTitle().equals(AppPrefs.getUserKey());

        binding.tagsView.showTags(
                item.getTitle(),
                item.getEntries(),
                item.getTotal(),
                item.getPage(),
                item.getPageSize(),
                item.isLoading(),
                tagClickListener,
                disableFilter,
                item.isSorted(),
                item.isExpandable(),
                item.isSelectable(),
                item.isEnabled()
        );
    }
}
