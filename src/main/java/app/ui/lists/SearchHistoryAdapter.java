/*
 * Shows search history entries as swipeable rows with paging. Items start from the constructor
 * list and grow through appendItems. A page of exactly 25 gives its last item a load-more row,
 * whose tap shows a loader and asks the listener for the next page. Rows are removed with the
 * swipe button or a long-press menu, and each removal is reported to HistoryPager. Tapping a row
 * sends the number in a local broadcast. showRemovingOnFirst flags the first item, so its bind
 * toggles the swipe layout a few times as a hint.
 */
package app.ui.lists;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.HistoryModel;
import com.torvevex.android.ui.fragments.MainFragment;
import com.torvevex.android.ui.fragments.SubscriptionFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AppCore;
import app.core.HistoryPager;
import app.core.PreferenceStore;
import app.ui.binding.ProfileSimpleSwipeItemBinding;
import app.util.DateUtils2;
import app.util.PhoneNumberHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder> {
    /**
     * The adapter's own list; the model objects are shared with the caller, and flags set on them
     * change what the caller holds.
     */
    private ArrayList<HistoryModel> items = new ArrayList<>();
    private OnHistoryChangedListener listener;
    /**
     * Used only as the context for the removal popup menu.
     */
    private SubscriptionFragment fragment;

    public SearchHistoryAdapter(SubscriptionFragment fragment, List<HistoryModel> models) {
        this.fragment = fragment;
        items.addAll(models);
        // A full page of 25 items shows the load-more row on its last item
        if (items.size() == 25) {
            items.get(items.size() - 1).setShowLoadContainer(true);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ProfileSimpleSwipeItemBinding binding = ProfileSimpleSwipeItemBinding.inflate(layoutInflater, parent, false);
        return new HistoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        HistoryModel model = items.get(position);

        final String number = model.getNumber();
        String numberText = PhoneNumberHelper.getInstance().formatNumber(number);

        String avatar = model.getAvatar144();
        // Falls back to the larger avatar when the 144 one is empty.
        if (TextUtils.isEmpty(avatar)) {
            avatar = model.getAvatar240();
        }

        final String dateTime = DateUtils2.formatLocalTime(model.getUpdateAt() * 1000L, "dd MMM yyyy, HH:mm");
        final String firstName = model.getDisplayedFirstName();
        final String secondName = model.getDisplayedLastName();
        // Missing names become empty strings, so two empty names give a single space, which counts
        // as blank after trim.
        String nameSecondName = (TextUtils.isEmpty(firstName) ? "" : firstName)
                + " "
                + (TextUtils.isEmpty(secondName) ? "" : secondName);

        // With a name, the title is the name and the subtitle is "number • date", led by a
        // left-to-right mark (U+200E) so the number keeps its direction in RTL text. Without a
        // name, the title is the number and the subtitle is the date.
        if (!TextUtils.isEmpty(nameSecondName.trim())) {
            numberText = String.format("\u200e%s \u2022 %s", numberText, dateTime);
        } else {
            nameSecondName = numberText;
            numberText = dateTime;
        }

        holder.binding.nameView.setText(nameSecondName);
        holder.binding.numberView.setText(numberText);
        holder.binding.avatarView.loadLetterAvatar(avatar, 5.0f, "Person");
        holder.binding.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.binding.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.binding.bottomView);
        holder.binding.swipeLayout.setLeftSwipeEnabled(false);

        if (model.isShowRemovingAbility()) {
            // The timer emits once and completes, and repeat(6) runs it 6 times in all, giving 6
            // toggles about a second apart that end closed. Errors are ignored, and completion
            // clears the flag so later binds do not replay the hint.
            rx.Observable
                    .timer(1, TimeUnit.SECONDS)
                    .repeat(6)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> onRemovingTick(holder, tick), SearchHistoryAdapter::onRemovingError, () -> onRemovingComplete(model));
        }

        // The position is read at click time, so removal targets the row's current index.
        holder.binding.bottomView.setOnClickListener(v -> removeItem(holder.getAdapterPosition()));
        holder.binding.bodyView.setOnLongClickListener(v -> onItemLongClick(holder, v));

        // Only the last row hides its divider; other rows are set visible again in case a recycled
        // holder had it hidden.
        int lastPosition = items.size() - 1;
        if (position == lastPosition) {
            holder.binding.divider.setVisibility(View.INVISIBLE);
        } else if (holder.binding.divider.getVisibility() != View.VISIBLE) {
            holder.binding.divider.setVisibility(View.VISIBLE);
        }
        // The row tap sends the number with NUMBER_PASTE_ACTION and a source tag through
        // LocalBroadcastManager.
        holder.binding.bodyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainFragment.NUMBER_PASTE_ACTION);
                intent.putExtra(MainFragment.NUMBER_PASTE_EXTRA, number);
                intent.putExtra("extra_source", "SEARCH_HISTORY");
                LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(intent);
            }
        });
        // Returning false leaves touches unconsumed, so click and long-click still fire.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        };
        holder.binding.bodyView.setOnTouchListener(touchListener);

        // While loading, the loader replaces the more text and its click listener is cleared, so
        // the next page cannot be requested twice.
        if (model.isShowLoadContainer()) {
            holder.binding.loadingContainer.setVisibility(View.VISIBLE);
            if (model.isShowLoadIndicator()) {
                holder.binding.moreText.setVisibility(View.GONE);
                holder.binding.loader.setVisibility(View.VISIBLE);
                holder.binding.moreText.setOnClickListener(null);
            } else {
                holder.binding.moreText.setVisibility(View.VISIBLE);
                holder.binding.loader.setVisibility(View.GONE);
                holder.binding.moreText.setOnClickListener(view -> onLoadMoreClick(holder, view));
            }
        } else {
            holder.binding.loadingContainer.setVisibility(View.GONE);
        }
    }

    private void onLoadMoreClick(HistoryViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        // The indicator flag is set on the model so a rebind keeps the loader; a listener must
        // have been set through setListener.
        items.get(position).setShowLoadIndicator(true);
        notifyItemChanged(position);
        listener.onLoadMore();
    }

    private boolean onItemLongClick(HistoryViewHolder holder, View view) {
        showRemoveMenu(holder.getAdapterPosition(), holder.binding.bodyView);
        return true;
    }

    private boolean onRemoveMenuClick(int position, MenuItem item) {
        removeItem(position);
        return true;
    }

    private void removeItem(int position) {
        try {
            // Exceptions such as an invalid position are caught and printed; nothing is removed in
            // that case.
            HistoryModel item = items.get(position);
            items.remove(position);
            notifyItemRemoved(position);
            HistoryPager.getInstance().trackCall(item.getUpdateAt(), item.getNumber(), item.getDate());
            // A SEARCH_HISTORY_UPDATE_ACTION intent is passed on only when the last item is
            // removed.
            if (items.size() == 0) {
                LocalBroadcastManager.getInstance(AppCore.getInstance().getContext())
                        .sendBroadcast(new Intent(MainFragment.SEARCH_HISTORY_UPDATE_ACTION));
            }
            // Each successful removal stores false for SHOW_SEARCH_HISTORY_REMOVING.
            App.getAppComponent().putBoolean(PreferenceStore.PrefKey.SHOW_SEARCH_HISTORY_REMOVING, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRemoveMenu(int position, View view) {
        try {
            androidx.appcompat.widget.PopupMenu menu = new androidx.appcompat.widget.PopupMenu(fragment.getContext(), view);
            menu.getMenu().add(1, 1, 1, R.string.remove);
            // The position is captured when the menu opens, not when the item is chosen.
            menu.setOnMenuItemClickListener(item -> onRemoveMenuClick(position, item));
            menu.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onRemovingTick(HistoryViewHolder holder, Long tick) {
        // Each tick flips the swipe layout between open and closed.
        holder.binding.swipeLayout.toggle();
    }

    private static void onRemovingError(Throwable throwable) {
    }

    private static void onRemovingComplete(HistoryModel item) {
        item.setShowRemovingAbility(false);
    }

    public void appendItems(List<HistoryModel> list) {
        // The old size is also the index of the first appended row.
        int lastContainerPos = items.size();
        if (lastContainerPos > 0) {
            HistoryModel lastItem = items.get(lastContainerPos - 1);
            // Only the old last row could carry the load-more row, so it is cleared before the new
            // page is appended.
            if (lastItem.isShowLoadContainer()) {
                lastItem.setShowLoadContainer(false);
            }
        }
        items.addAll(list);
        // These models were just added to items, so setting flags through list also changes the
        // stored items.
        if (list.size() == 25) {
            list.get(list.size() - 1).setShowLoadContainer(true);
            list.get(list.size() - 1).setShowLoadIndicator(false);
        }
        // The former last row changes (its load-more row and divider); the appended rows are
        // inserted after it. With 25 old and 25 new items: row 24 changed, 25 rows from 25 inserted.
        if (lastContainerPos > 0) {
            notifyItemChanged(lastContainerPos - 1);
        }
        notifyItemRangeInserted(lastContainerPos, list.size());
    }

    public void clearListener() {
        // Clearing the listener means a later load-more tap needs setListener again.
        if (listener != null) {
            listener = null;
        }
    }

    public void setListener(OnHistoryChangedListener listener) {
        this.listener = listener;
    }

    public void showRemovingOnFirst() {
        // Only the first item is flagged, and an empty list is left alone.
        if (getItemCount() > 0) {
            items.get(0).setShowRemovingAbility(true);
            notifyItemChanged(0);
        }
    }

    public interface OnHistoryChangedListener {
        void onLoadMore();
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public ProfileSimpleSwipeItemBinding binding;

        public HistoryViewHolder(ProfileSimpleSwipeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
