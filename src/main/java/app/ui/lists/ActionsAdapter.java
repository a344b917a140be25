/*
 * Shows a paged log of events in a RecyclerView. Each stored event is turned into a display item
 * by EventFactory when its row is bound, and bindEvent fills the row's text, avatars, comment and
 * status icon from that item. Pages arrive through appendItems, which flags the last event of a
 * full page and unflags the event that was last before it. Taps go through actionListener, which
 * picks an action from the event type and casts the context to an Activity.
 */
package app.ui.lists;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.R;
import com.torvevex.android.ui.fragments.MainFragment;

import app.calls.Person2;
import app.core.EventFactory;
import app.core.PersonManager;
import app.db.EventStore;
import app.dialogs.MessageDialog;
import app.ui.binding.EventItemBinding;
import app.util.ActivityNavigator;
import app.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class ActionsAdapter extends RecyclerView.Adapter<ActionsAdapter.EventViewHolder> {

    /**
     * Callback shape for row taps. The adapter's own actionListener implements it and receives the
     * current adapter position and the tapped event.
     */
    public interface OnActionListener {
        void onAction(int adapterPosition, EventStore.Event event);
    }
    /**
     * Backing list of events. replaceItems swaps in the caller's list itself, so this may be the
     * same list object the caller holds.
     */
    protected List<EventStore.Event> items = new ArrayList<>();

    protected Context context;
    /**
     * Chooses the tap action by event type: 101 opens the event screen and 102 shows an alert with
     * the event's note text. 303 does nothing, and every other type opens the person for the
     * event's phone with the "EVENTS_LOG" tag. Each branch except 303 casts context to Activity,
     * so a non-Activity context throws ClassCastException on tap.
     */
    private OnActionListener actionListener = new OnActionListener() {

        @Override
        public void onAction(int adapterPosition, EventStore.Event event) {
            switch (event.getEventType()) {
                case 101:
                    ActivityNavigator.openEvent((Activity) context);
                    break;
                case 102: {
                    MessageDialog md = MessageDialog.createAlert((Activity) context,
                            context.getString(R.string.new_info_notification_title), event.getNoteText());
                    md.show();
                    break;
                }
                case 303:
                    break;
                default:
                    PersonManager.openPerson((Activity) context, event.getUserPhone(), "EVENTS_LOG", false);
                    break;
            }
        }
    };

    public ActionsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Fills one row from a prepared display item. Text and date are set only when non-empty, so an
     * empty value leaves whatever the recycled view already held. The person is looked up by the
     * item's extra value and supplies rating and phone type for the avatars. When no person is
     * found, these fall back to 5f and "PERSON".
     */
    private void bindEvent(EventViewHolder holder, EventFactory.EventItem item, int eventType) {
        if (item.getText() != null && !item.getText().isEmpty()) {
            holder.binding.text.setText(Html.fromHtml(item.getText()));
        }

        if (item.getDate() != null && !item.getDate().isEmpty()) {
            holder.binding.textDate.setText(item.getDate());
        }

        Person2 person = PersonManager.getInstance().getPerson(item.getExtra(), false);

        // Flags of 0 select the two-avatar layout. The large avatar is drawn from the user's own
        // phone, and the small bordered one from the item's title and the looked-up person.
        if (item.getFlags() == 0) {
            holder.binding.avatar.setVisibility(View.VISIBLE);
            holder.binding.avatar.loadLetterAvatar(
                    AppPrefs.getPhone(), 5f, "PERSON");

            holder.binding.smallAvatar.setVisibility(View.VISIBLE);
            if (person != null) {
                holder.binding.smallAvatar.setPerson(person);
            }

            holder.binding.smallAvatar.setBorderWidth(2);
            holder.binding.smallAvatar.setBorderColor(context.getResources().getColor(R.color.white));
            holder.binding.smallAvatar.loadLetterAvatar(item.getTitle(),
                    person != null ? person.getRatingIndex() : 5f,
                    person != null ? person.getPhoneType() : "PERSON");

        } else {
            // Any non-zero flags hide the small avatar, and the large one then shows the title if
            // present. Without a title, only event type 100 draws one, using the current person's
            // name and rating. Other types leave the large avatar as it was.
            holder.binding.smallAvatar.setVisibility(View.GONE);

            if (item.getTitle() != null) {
                holder.binding.avatar.setVisibility(View.VISIBLE);
                holder.binding.avatar.loadLetterAvatar(item.getTitle(),
                        person != null ? person.getRatingIndex() : 5f,
                        person != null ? person.getPhoneType() : "PERSON");

            } else if (eventType != 101 &&
                    eventType != 102 &&
                    eventType != 203 &&
                    eventType != 303) {

                if (eventType != 101 && eventType != 102) {
                    if (eventType == 100) {
                        holder.binding.avatar.setVisibility(View.VISIBLE);
                        person = PersonManager.getInstance().getCurrentPerson();
                        holder.binding.avatar.loadLetterAvatar(person.getName(),
                                person.getRatingIndex(), "PERSON");
                        holder.binding.avatar.resetRatio();
                    }
                } else {
                    holder.binding.avatar.setVisibility(View.GONE);
                }
            }
        }

        // The comment bubble appears only with a non-empty subtitle and takes its background from
        // the item's bottom resource.
        if (item.getSubtitle() != null && !item.getSubtitle().isEmpty()) {
            holder.binding.textComment.setVisibility(View.VISIBLE);
            holder.binding.textComment.setBackgroundResource(item.getBottomRes());
            holder.binding.textComment.setText(item.getSubtitle());
        } else {
            holder.binding.textComment.setVisibility(View.GONE);
        }

        if (item.isRead()) {
            holder.binding.loadingContainer.setVisibility(View.VISIBLE);
        } else {
            holder.binding.loadingContainer.setVisibility(View.GONE);
        }

        holder.binding.statusImage.setImageDrawable(item.getIcon());
        holder.binding.status.setBackgroundResource(item.getIconRes());
    }

    /**
     * Unflags the event at position and redraws that row. Position 0 is never cleared because of
     * the > 0 check, and an event that is not flagged gets no redraw.
     */
    private void clearHighlight(int position) {
        if (position > 0 && items.get(position).isFlagged()) {
            items.get(position).setFlagged(false);
            notifyItemChanged(position);
        }
    }

    /**
     * Adds a page to the end. A page of at least MainFragment.EVENTS_PAGE_SIZE events gets its
     * last event flagged, then the event that was last before this page is unflagged. Example with
     * a page size of 20: 20 items are held and 20 appended, so item 39 is flagged and
     * clearHighlight(19) unflags the old last item. With an empty list, index - 1 is -1 and
     * nothing is cleared.
     */
    public void appendItems(List<EventStore.Event> data) {
        if (data.size() >= MainFragment.EVENTS_PAGE_SIZE) {
            data.get(data.size() - 1).setFlagged(true);
        }

        int index = items.size();
        items.addAll(data);

        // The redraw notice for the old last row comes before the insert notice. Its position is
        // below index, so the insertion does not shift it.
        clearHighlight(index - 1);
        notifyItemRangeInserted(index, data.size());
    }

    /**
     * Empties the list but sends no change notice, so the RecyclerView keeps showing old rows
     * until a notify call follows.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Returns the id of the removed event, read before removal. pos must be a valid index,
     * otherwise get throws IndexOutOfBoundsException.
     */
    public long removeItem(int pos) {
        long id = items.get(pos).getId();

        items.remove(pos);
        notifyItemRemoved(pos);

        return id;
    }

    /**
     * Unflags the last event. With a single event nothing changes, since clearHighlight skips
     * position 0.
     */
    public void clearLastHighlight() {
        if (items.size() > 0) {
            clearHighlight(items.size() - 1);
        }
    }

    @Override
    public void onBindViewHolder(final EventViewHolder holder, int position) {
        // The click listener is set again on each bind and looks up the position at tap time, so a
        // row moved by inserts or removals still reports its current event. NO_POSITION, for a row
        // no longer in the adapter, is ignored.
        holder.binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    actionListener.onAction(pos, items.get(pos));
                }
            }
        });

        EventStore.Event event = items.get(position);
        // The display item is rebuilt from the stored event on every bind, and nothing is cached
        // between binds.
        EventFactory.EventItem eventItem = EventFactory.getInstance().buildEvent(context, event);
        bindEvent(holder, eventItem, event.getEventType());
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EventItemBinding b = EventItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new EventViewHolder(b);
    }

    /**
     * Keeps a reference to data instead of copying it, so later appendItems, removeItem and
     * clearItems calls change the caller's list too.
     */
    public void replaceItems(List<EventStore.Event> data) {
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    /**
     * Holds the inflated row binding, through which bindEvent reaches every row view.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder {
        public EventItemBinding binding;

        public EventViewHolder(EventItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
