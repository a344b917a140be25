/*
 * Shows a paged list of event records. EventFactory turns each Event into display data, which then
 * fills the avatars, HTML text, date, note and status icon. Pages arrive through addItems, which
 * flags the last item of a full page. When the next page arrives, the previous last item is
 * unflagged and redrawn. Taps read the row's current position and are routed by event type: some
 * types open screens or dialogs, two are gated behind an active pro status, and the rest open the
 * person's profile.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.afollestad.materialdialogs.MaterialDialog;
import app.db.EventStore;
import app.db.EventStore.Event;
import com.torvevex.android.App;
import app.util.ActivityNavigator;
import app.calls.Person2;
import app.dialogs.MessageDialog;
import com.torvevex.android.ui.fragments.MainFragment;
import com.torvevex.android.ui.views.EmojiView;
import com.torvevex.android.ui.widgets.AvatarView;
import app.util.ActivityNavigator;
import app.core.ProStatus;
import app.core.EventFactory;
import app.core.PersonManager;

import java.util.ArrayList;
import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.ViewHolder> {

    /**
     * Type 101 opens the event screen and 102 shows the note in an alert. 203 and 303 open the
     * person only while antispy is active; otherwise they offer the purchase dialog. Any other
     * type opens the person with source "EVENTS_LOG".
     */
    private OnEventClickListener clickListener = new OnEventClickListener() {
        @Override
        public void onEventClick(int position, Event item) {
            switch (item.getEventType()) {
                case 101:
                    ActivityNavigator.openEvent((Activity) context);
                    break;
                case 102:
                    MessageDialog.createAlert((Activity) context, context.getString(R.string.new_info_notification_title), item.getNoteText()).show();
                    break;
                case 203:
                case 303:
                    if (ProStatus.isAntispyActive()) {

                        PersonManager.openPerson((Activity) context, item.getUserPhone(), "EVENTS_LOG", false);
                    } else {
                        MessageDialog.createWithAction((Activity) context, context.getString(R.string.open_received_ban_event_title), context.getString(R.string.open_received_ban_event_text), context.getString(R.string.get_spy_ban_event), openPurchase).show();
                    }
                    break;
                default:

                    PersonManager.openPerson((Activity) context, item.getUserPhone(), "EVENTS_LOG", false);
                    break;
            }
        }
    };

    private MaterialDialog.ButtonCallback openPurchase = new MaterialDialog.ButtonCallback() {
        @Override
        public void onPositive(MaterialDialog dialog) {
            ActivityNavigator.openPurchaseScreen((Activity) context);
        }
    };

    protected Context context;
    /**
     * setItems stores the caller's list itself, so addItems and removeItem then change that same
     * list.
     */
    protected List<Event> items = new ArrayList<>();

    public EventsAdapter(Context context) {
        this.context = context;
    }

    private void bindEvent(ViewHolder viewHolder, EventFactory.EventItem eventDisplay, int itemType) {
        if (eventDisplay.getText() != null && !eventDisplay.getText().isEmpty()) {
            // The event text is rendered as HTML.
            viewHolder.mainText.setText(Html.fromHtml(eventDisplay.getText()));
        }

        if (eventDisplay.getDate() != null && !eventDisplay.getDate().isEmpty()) {
            viewHolder.dateText.setText(eventDisplay.getDate());
        }

        // person may be null; the avatar calls below then fall back to rating 5 and type "PERSON".
        Person2 person = PersonManager.getInstance().getPerson(eventDisplay.getExtra(), false);

        // With flags 0, the big avatar shows the profile avatar from the app component, and the
        // small one shows the other party with a white 2-wide border. With other flags the small
        // avatar is hidden. A title gives the big avatar that title's letters. Without a title,
        // type 100 shows the current person's avatar and types 101 and 102 hide the big avatar.
        // All other types leave it as set by an earlier bind.
        if (eventDisplay.getFlags() == 0) {
            viewHolder.bigAvatar.setVisibility(View.VISIBLE);
            viewHolder.bigAvatar.loadLetterAvatar(App.getAppComponent().getProfileMyAvatar(), 5, "PERSON");

            viewHolder.smallAvatar.setVisibility(View.VISIBLE);

            if (person != null) {
                viewHolder.smallAvatar.setPerson(person);
            }

            viewHolder.smallAvatar.setBorderWidth(2);
            viewHolder.smallAvatar.setBorderColor(context.getResources().getColor(R.color.white));

            viewHolder.smallAvatar.loadLetterAvatar(eventDisplay.getTitle(), person != null ? person.getRatingIndex() : 5, person != null ? person.getPhoneType() : "PERSON");
        } else {
            viewHolder.smallAvatar.setVisibility(View.GONE);

            if (eventDisplay.getTitle() != null) {
                viewHolder.bigAvatar.setVisibility(View.VISIBLE);
                viewHolder.bigAvatar.loadLetterAvatar(eventDisplay.getTitle(), person != null ? person.getRatingIndex() : 5, person != null ? person.getPhoneType() : "PERSON");
            } else {
                if (itemType != 203 && itemType != 303) {
                    if (itemType != 101 && itemType != 102) {
                        if (itemType == 100) {

                            viewHolder.bigAvatar.setVisibility(View.VISIBLE);

                            Person2 currentUser = PersonManager.getInstance().getCurrentPerson();
                            viewHolder.bigAvatar.loadLetterAvatar(currentUser.getProfileAvatar(), currentUser.getRatingIndex(), "PERSON");
                            viewHolder.bigAvatar.resetRatio();
                        }
                    } else {
                        viewHolder.bigAvatar.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The note's background comes from getBottomRes; the note is hidden when there is no
        // subtitle.
        if (eventDisplay.getSubtitle() != null && !eventDisplay.getSubtitle().isEmpty()) {
            viewHolder.noteText.setVisibility(View.VISIBLE);
            viewHolder.noteText.setBackgroundResource(eventDisplay.getBottomRes());
            viewHolder.noteText.setText(eventDisplay.getSubtitle());
        } else {
            viewHolder.noteText.setVisibility(View.GONE);
        }

        // loadingContainer is shown when the display item reports read.
        if (eventDisplay.isRead()) {
            viewHolder.loadingContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.loadingContainer.setVisibility(View.GONE);
        }

        viewHolder.statusImage.setImageDrawable(eventDisplay.getIcon());
        viewHolder.status.setBackgroundResource(eventDisplay.getIconRes());
    }

    private void resetLoadingItem(int position) {
        // The > 0 check means position 0 is never reset. Otherwise the flag is cleared and the row
        // redrawn only if the flag was set.
        if (position > 0 && this.items.get(position).isFlagged()) {
            this.items.get(position).setFlagged(false);
            notifyItemChanged(position);
        }
    }

    /**
     * Example: adding a full page of n items to a list of 20 flags the page's last item.
     * resetLoadingItem(19) then unflags the previous page's last row, and rows 20 to 19+n are
     * announced. On an empty list, resetLoadingItem(-1) is ignored.
     */
    public void addItems(List<Event> list) {
        if (list.size() >= MainFragment.EVENTS_PAGE_SIZE) {
            list.get(list.size() - 1).setFlagged(true);
        }

        int size = this.items.size();
        this.items.addAll(list);
        resetLoadingItem(size - 1);

        notifyItemRangeInserted(size, list.size());
    }

    public void clearItems() {
        // Nothing is notified here, so the caller must tell the RecyclerView about the change.
        if (this.items != null) {
            this.items.clear();
        }
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public long removeItem(int position) {
        // The id is read before removal, because the item is gone afterwards.
        long id = this.items.get(position).getId();

        this.items.remove(position);
        notifyItemRemoved(position);

        return id;
    }

    public void clearLastLoading() {
        if (this.items.size() > 0) {
            // With one item this is position 0, which resetLoadingItem skips.
            int size = this.items.size() - 1;
            resetLoadingItem(size);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder item, int pos) {
        // The tap reads getAdapterPosition at click time, because pos can be stale after inserts
        // or removals. NO_POSITION drops the tap.
        item.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = item.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                clickListener.onEventClick(position, items.get(position));
            }
        });

        Event eventItem = this.items.get(pos);

        // A fresh display object is built from the event on every bind.
        bindEvent(item, EventFactory.getInstance().buildEvent(context, eventItem), eventItem.getEventType());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_event, parent, false);

        return new ViewHolder(v);
    }

    public void setItems(List<Event> items) {
        this.items = items;

        // The whole list is replaced, so every row is redrawn.
        notifyDataSetChanged();
    }

    public interface OnEventClickListener {
        void onEventClick(int position, Event item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.status)
        public RelativeLayout status;
        @BindView(R.id.body)
        public RelativeLayout body;
        @BindView(R.id.avatar)
        public AvatarView bigAvatar;
        @BindView(R.id.smallAvatar)
        public AvatarView smallAvatar;
        @BindView(R.id.statusImage)
        public ImageView statusImage;
        @BindView(R.id.text)
        public TextView mainText;
        @BindView(R.id.textComment)
        public TextView noteText;
        @BindView(R.id.textDate)
        public TextView dateText;

        @BindView(R.id.emoji)
        public EmojiView emoji;

        @BindView(R.id.loadingContainer)
        public RelativeLayout loadingContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
