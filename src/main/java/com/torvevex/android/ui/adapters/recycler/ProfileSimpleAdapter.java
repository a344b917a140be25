/*
 * Shows a list of Person2 contacts as swipeable rows, each with a letter avatar, a best name and a
 * formatted number. Actions leave the adapter as local broadcasts to MainFragment. A tap on the
 * row body sends the number to be pasted. Swiping from the right reveals a bottom view that
 * deletes the number from search history and announces the change. The menu button or a long press
 * opens a popup of search actions handled by MenuHelper. The adapter keeps its own copy of the
 * contacts and binds every listener afresh on each bind.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.content.Intent;
import com.torvevex.android.db.helpers.SearchHistoryDbHelper;
import app.util.MenuHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.R;
import app.util.PhoneNumberHelper;
import app.calls.Person2;
import com.torvevex.android.ui.fragments.BaseFragment;
import com.torvevex.android.ui.fragments.MainFragment;
import com.torvevex.android.ui.widgets.AvatarView;
import app.core.AppCore;

import java.util.ArrayList;
import java.util.List;

public class ProfileSimpleAdapter extends RecyclerView.Adapter<ProfileSimpleAdapter.ViewHolder> {
    /**
     * Filled only once, in the constructor; later changes to the caller's list do not reach this
     * copy.
     */
    private ArrayList<Person2> items = new ArrayList<>();
    private BaseFragment fragment;
    /**
     * Set to a row's number on every touch of that row's body, because the touch listener runs
     * before any click or long-click handler on the same view.
     */
    private String touchedNumber;

    /**
     * The given list must be non-null, since addAll reads it straight away.
     */
    public ProfileSimpleAdapter(BaseFragment fragment, List<Person2> items) {
        this.fragment = fragment;
        this.items.addAll(items);
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor through the matching
     * _ViewBinding class, which throws if any of these ids is missing from the row layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameView)
        public TextView name;
        @BindView(R.id.bodyView)
        public View bodyView;
        @BindView(R.id.numberView)
        public TextView numberView;
        @BindView(R.id.swipeLayout)
        public SwipeLayout swipeLayout;
        @BindView(R.id.divider)
        public View divider;
        @BindView(R.id.bottomView)
        public View bottomView;
        @BindView(R.id.avatarView)
        public AvatarView avatar;
        @BindView(R.id.surfaceView)
        public View surfaceView;
        @BindView(R.id.contextMenu)
        public View contextMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds the search-actions popup for one contact. The item info carries the row's contact, so
     * the menu and its handler act on the number shown in that row.
     */
    private void showContextMenu(View view, final Person2 contact, final String number) {
        // The popup is anchored to the view that was tapped or long-pressed, so it opens next to
        // that row.
        PopupMenu popup = MenuHelper.createPopupMenu(fragment.getActivity(), view, R.menu.person_actions_search);

        MenuHelper.ContextMenuEntry itemInfo = new MenuHelper.ContextMenuEntry(contact);

        MenuHelper.updateMenuForItem(popup, itemInfo);

        // The click is handled with the same entry that shaped the menu, plus the search-history
        // update action string.
        popup.setOnMenuItemClickListener(item -> MenuHelper.handleMenuItem(item, itemInfo, fragment, MainFragment.SEARCH_HISTORY_UPDATE_ACTION));
        popup.show();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Held as finals so that each listener set below acts on this row's contact; rebinding a
        // recycled holder replaces every listener with ones for the new item.
        final Person2 item = items.get(position);
        final String number = item.getNumber();

        // PullOut slides the bottom view in beside the surface, and with left swipes disabled only
        // a drag from the right edge reveals the delete view.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.bottomView);
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove the number from the search history and notify listeners
                SearchHistoryDbHelper.getInstance().remove(number);

                // The row is not removed from this adapter's own list; the broadcast is the only
                // signal of the deletion.
                Intent intent = new Intent(MainFragment.SEARCH_HISTORY_UPDATE_ACTION);
                LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(intent);
            }
        });

        holder.avatar.setPerson(item);
        holder.avatar.loadLetterAvatarWithIndicator(item.getDisplayName(), item.getRatingIndex(), item.getPhoneType(), item.isBanned());
        holder.name.setText(item.getBestName());
        // Only the displayed text is formatted; history removal, the paste broadcast and the menu
        // all use the raw number.
        holder.numberView.setText(PhoneNumberHelper.getInstance().formatNumber(number));

        // Hides the divider under the last row only, so with three items position 2 hides it.
        // INVISIBLE keeps its space, so the last row keeps the same height as the others.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.bodyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw number travels in NUMBER_PASTE_EXTRA under the paste action, for a
                // receiver that listens on the app-wide local broadcast manager.
                Intent intent = new Intent(MainFragment.NUMBER_PASTE_ACTION);
                intent.putExtra(MainFragment.NUMBER_PASTE_EXTRA, number);
                LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(intent);
            }
        });

        holder.contextMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showContextMenu(view, item, number);
            }
        });

        holder.bodyView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showContextMenu(v, item, number);
                // Returning true consumes the long click, so no tap follows on release.
                return true;
            }
        });

        // Returning false leaves the touch unconsumed, so the click and long-click listeners on
        // the body still fire after touchedNumber is set.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchedNumber = number;
                return false;
            }
        };

        holder.bodyView.setOnTouchListener(touchListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // gives the inflated root its layout params.
        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.list_item_profile_simple_swipe, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
