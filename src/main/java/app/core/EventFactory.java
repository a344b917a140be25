/*
 * Turns stored event records into display items, and writes new event records to the event store.
 * buildEvent reads the event's type code and hands it to a matching builder. Most builders format
 * a localized sentence with the user's name and the cached primary color hex, then pick icon,
 * drawable and flag values; several listed codes and every unlisted code give an empty item. The
 * record methods fill an EventStore.Event with the current time and insert it; the two
 * person-based ones first look up the person by phone and record nothing if none is found. A
 * lazily created singleton holds the app context and the primary color, and buildEvent refreshes
 * that color on each call.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.torvevex.android.R;

import app.calls.Person2;

import app.db.EventStore;

import app.util.DateUtils2;
import app.util.RatingDrawables;

import rx.Observable;
import rx.schedulers.Schedulers;

public class EventFactory {

    /**
     * volatile lets the double-checked locking in getInstance see a fully constructed instance
     * from any thread.
     */
    private static volatile EventFactory instance;
    private final Context context;
    /**
     * Holds a hex color string that the builders pass into their format strings; buildEvent
     * reloads it from the caller's context before every build.
     */
    private String primaryColor;

    /**
     * Display data for one event. The builders pass the avatar string into the title slot and the
     * formatted sentence into the text slot, so getTitle returns the avatar and getText returns
     * the sentence. The value -1 in bottomRes or bottomTextRes means no resource. flags is 0 for
     * events the user posted and 1 for received and info events.
     */
    public class EventItem {
        private String title;
        private String text;
        private String date;
        private String subtitle;
        private Drawable icon;
        private int iconRes;
        private int bottomRes;
        private int bottomTextRes;
        private int flags;
        private String extra;
        private boolean read;

        /**
         * Leaves every field null, 0 or false; this is the item returned for types that have no
         * content builder.
         */
        EventItem() {
        }

        EventItem(String title, String text, String date, String subtitle, Drawable icon, int iconRes, int bottomRes, int bottomTextRes, int flags, String extra) {
            this.title = title;
            this.text = text;
            this.date = date;
            this.subtitle = subtitle;
            this.icon = icon;
            this.iconRes = iconRes;
            this.bottomRes = bottomRes;
            this.bottomTextRes = bottomTextRes;
            this.flags = flags;
            this.extra = extra;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public int getFlags() {
            return flags;
        }

        public boolean isRead() {
            return read;
        }

        public String getText() {
            return text;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getBottomRes() {
            return bottomRes;
        }

        public String getExtra() {
            return extra;
        }

        public int getIconRes() {
            return iconRes;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setRead(boolean read) {
            this.read = read;
        }
    }

    /**
     * Package-private, so instances come from getInstance; the color read here is overwritten by
     * the first buildEvent call.
     */
    EventFactory(Context ctx) {
        this.context = ctx;
        primaryColor = RatingDrawables.getHexColor(context, R.color.dn_primary_black);
    }

    /**
     * ctx is used only to read the primary color, while strings and drawables come from the stored
     * context. For example, type 203 is routed to buildReceivedBanEvent and type 1 falls to
     * default.
     */
    public EventItem buildEvent(Context ctx, EventStore.Event event) {
        primaryColor = RatingDrawables.getHexColor(ctx, R.color.dn_primary_black);

        // This initial empty item is what an unlisted type code such as 1 returns.
        EventItem item = new EventItem();
        switch (event.getEventType()) {
            case 4:
                item = buildNoteEvent(event);
                break;
            case 3:
                item = buildFeedbackEvent(event);
                break;
            case 2:
                item = buildBanEvent(event);
                break;
            case 5:
                item = buildTagEvent(event);
                break;
            case 6:
                item = buildNewUserNameEvent(event);
                break;
            case 7:
                item = buildPlaceholder7(event);
                break;
            case 8:
                item = buildPlaceholder8(event);
                break;
            case 9:
                item = buildPlaceholder9(event);
                break;
            case 10:
                item = buildPlaceholder10(event);
                break;
            case 11:
                item = buildPlaceholder11(event);
                break;
            case 100:
                item = buildReceivedNewNameEvent(event);
                break;
            case 101:
                item = buildOwlInfoEventAlt(event);
                break;
            case 102:
                item = buildOwlInfoEvent(event);
                break;
            case 203:
                item = buildReceivedBanEvent(event);
                break;
            case 204:
                item = buildReceivedTagEvent(event);
                break;
            case 202:
                item = buildReceivedFeedbackEvent(event);
                break;
            case 205:
                item = buildPlaceholder205(event);
                break;
            case 206:
                item = buildPlaceholder206(event);
                break;
            case 302:
                item = buildPlaceholder302(event);
                break;
            case 303:
                item = buildBanFollowedEvent(event);
                break;
            case 304:
                item = buildPlaceholder304(event);
                break;
            case 400:
                item = buildPlaceholder400(event);
                break;
            default:
                break;
        }
        // Runs for every type, including empty items, copying the event's flagged state into the
        // read state.
        item.setRead(event.isFlagged());
        return item;
    }

    /**
     * Nothing is recorded when the phone has no person in PersonManager. Text and new name are stored
     * empty and the emoji tag as -1.
     */
    public static void recordPersonEvent(int type, int initiator, int group, String phone) {
        Person2 person = PersonManager.getInstance().getPerson(phone, false);
        if (person == null) return;
        EventStore.Event ev = new EventStore.Event();
        ev.setEventInitiator(initiator);
        ev.setEventGroup(group);
        ev.setEventType(type);
        ev.setTimestamp(System.currentTimeMillis());
        // The person's best name becomes the user name, and its display name is stored in the
        // avatar field, which builders later put in the item's title slot.
        ev.setUserName(person.getBestName());
        ev.setUserAvatar(person.getDisplayName());
        ev.setEmojiTag(-1);
        ev.setNoteText("");
        ev.setNewName("");
        ev.setUserPhone(phone);
        EventStore.getInstance().insert(ev);
    }

    /**
     * Same lookup and skip rule as recordPersonEvent, but stores the caller's new name, note text
     * and emoji tag instead of the defaults.
     */
    public static void recordPersonEventWithText(int type, int initiator, int group, String phone, String newName, String text, int emojiTag) {
        Person2 person = PersonManager.getInstance().getPerson(phone, false);
        if (person == null) return;
        EventStore.Event ev = new EventStore.Event();
        ev.setEventType(type);
        ev.setEventInitiator(initiator);
        ev.setEventGroup(group);
        ev.setTimestamp(System.currentTimeMillis());
        ev.setUserName(person.getBestName());
        ev.setUserAvatar(person.getDisplayName());
        ev.setEmojiTag(emojiTag);
        ev.setNoteText(text);
        ev.setNewName(newName);
        ev.setUserPhone(phone);
        EventStore.getInstance().insert(ev);
    }

    /**
     * Does no person lookup, so user name, avatar and phone are never set. Initiator is always 1
     * and group always 8.
     */
    public static void recordSimpleEvent(int type, String text) {
        EventStore.Event ev = new EventStore.Event();
        ev.setEventType(type);
        ev.setEventInitiator(1);
        ev.setEventGroup(8);
        ev.setTimestamp(System.currentTimeMillis());
        ev.setNoteText(text);
        EventStore.getInstance().insert(ev);
    }

    private String formatDate(long timestamp) {
        // The pattern gives a two-digit day, short month name, four-digit year, then 24-hour hours
        // and minutes.
        return DateUtils2.formatLocalTime(timestamp, "dd MMM yyyy, HH:mm");
    }

    // ── Builders for event types with content ──

    private EventItem buildNoteEvent(EventStore.Event event) {
        String date = formatDate(event.getTimestamp());
        // The user name and primary color are the format arguments; where they land is decided by
        // the string resource.
        String title = String.format(context.getString(R.string.you_post_note), event.getUserName(), primaryColor);
        // A null avatar becomes an empty string. Only the pro-gated and info builders pass null.
        String avatar = event.getUserAvatar() != null ? event.getUserAvatar() : "";
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_note);
        // The note text becomes the subtitle, flags 0 marks an event the user posted, and the
        // phone travels in extra.
        return new EventItem(avatar, title, date, event.getNoteText(), icon,
                R.drawable.n2_event_note, R.drawable.n2_event_bottom_text, -1, 0, event.getUserPhone());
    }

    private EventItem buildTagEvent(EventStore.Event event) {
        String date = formatDate(event.getTimestamp());
        String title = String.format(context.getString(R.string.you_post_tag), event.getUserName(), primaryColor);
        String avatar = event.getUserAvatar() != null ? event.getUserAvatar() : "";
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_tag);
        // The event's emoji tag is carried in the bottomTextRes slot rather than a resource id.
        return new EventItem(avatar, title, date, "", icon,
                R.drawable.n2_event_emotag, -1, event.getEmojiTag(), 0, event.getUserPhone());
    }

    private EventItem buildBanEvent(EventStore.Event event) {
        String date = formatDate(event.getTimestamp());
        String text = String.format(context.getString(R.string.you_post_ban), event.getUserName(), primaryColor);
        String avatar = event.getUserAvatar() != null ? event.getUserAvatar() : "";
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_block);
        return new EventItem(avatar, text, date, "", icon,
                R.drawable.n2_event_ban, -1, -1, 0, event.getUserPhone());
    }

    private EventItem buildFeedbackEvent(EventStore.Event event) {
        String date = formatDate(event.getTimestamp());
        String title = String.format(context.getString(R.string.you_post_feedback), event.getUserName(), primaryColor);
        String avatar = event.getUserAvatar() != null ? event.getUserAvatar() : "";
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_comment);
        return new EventItem(avatar, title, date, event.getNoteText(), icon,
                R.drawable.n2_event_feedback, R.drawable.n2_event_bottom_feedback, -1, 0, event.getUserPhone());
    }

    private EventItem buildNewUserNameEvent(EventStore.Event event) {
        String date = formatDate(event.getTimestamp());
        // Takes three format arguments: user name, new name, then color.
        String title = String.format(context.getString(R.string.you_post_new_user_name), event.getUserName(), event.getNewName(), primaryColor);
        String avatar = event.getUserAvatar() != null ? event.getUserAvatar() : "";
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_view);
        return new EventItem(avatar, title, date, "", icon,
                R.drawable.n2_event_feedback, -1, -1, 0, event.getUserPhone());
    }

    private EventItem buildReceivedTagEvent(EventStore.Event event) {
        String date = formatDate(event.getTimestamp());
        String title = String.format(context.getString(R.string.you_received_tag), event.getUserName(), primaryColor);
        String avatar = event.getUserAvatar() != null ? event.getUserAvatar() : "";
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_tag);
        // Same layout as buildTagEvent except flags 1, which marks the event as received.
        return new EventItem(avatar, title, date, "", icon,
                R.drawable.n2_event_emotag, -1, event.getEmojiTag(), 1, event.getUserPhone());
    }

    private EventItem buildReceivedBanEvent(EventStore.Event event) {
        String date = formatDate(event.getTimestamp());
        String text;
        String avatar;
        // Without an active pro status, a fixed text and a null avatar are used, so the sender's
        // name never reaches the item.
        if (!ProStatus.isProActive()) {
            text = context.getString(R.string.free_you_received_block_text);
            avatar = null;
        } else {
            text = String.format(context.getString(R.string.you_received_ban), event.getUserName(), primaryColor);
            avatar = event.getUserAvatar() != null ? event.getUserAvatar() : "";
        }
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_block);
        return new EventItem(avatar, text, date, "", icon,
                R.drawable.n2_event_ban, -1, -1, 1, event.getUserPhone());
    }

    private EventItem buildReceivedFeedbackEvent(EventStore.Event event) {
        String date = formatDate(event.getTimestamp());
        String title = String.format(context.getString(R.string.you_received_feedback), event.getUserName(), primaryColor);
        String avatar = event.getUserAvatar() != null ? event.getUserAvatar() : "";
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_comment);
        return new EventItem(avatar, title, date, event.getNoteText(), icon,
                R.drawable.n2_event_feedback, R.drawable.n2_event_bottom_feedback, -1, 1, event.getUserPhone());
    }

    private EventItem buildReceivedNewNameEvent(EventStore.Event event) {
        String date = formatDate(event.getTimestamp());
        String title = String.format(context.getString(R.string.you_received_new_name), event.getNewName(), primaryColor);
        String avatar = event.getUserAvatar() != null ? event.getUserAvatar() : "";
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_view);
        return new EventItem(avatar, title, date, "", icon,
                R.drawable.n2_event_feedback, -1, -1, 1, event.getUserPhone());
    }

    private EventItem buildBanFollowedEvent(EventStore.Event event) {
        String date = formatDate(event.getTimestamp());
        String text;
        String avatar;
        if (!ProStatus.isProActive()) {
            text = context.getString(R.string.free_followed_user_got_ban);
            avatar = null;
        } else {
            // The pro text is formatted from the user name and the note text, with no color
            // argument.
            text = String.format(context.getString(R.string.pro_followed_user_got_ban), event.getUserName(), event.getNoteText());
            avatar = event.getUserAvatar() != null ? event.getUserAvatar() : "";
        }
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_block);
        return new EventItem(avatar, text, date, "", icon,
                R.drawable.n2_event_ban, -1, -1, 1, event.getUserPhone());
    }

    // ── Simple info events ──

    private EventItem buildOwlInfoEvent(EventStore.Event event) {
        String date = formatDate(event.getTimestamp());
        String text = event.getNoteText();
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_launcher_app_owl);
        // Info items have no avatar and an empty extra; the stored note text is shown as the body.
        return new EventItem(null, text, date, "", icon,
                R.drawable.n2_event_info, -1, -1, 1, "");
    }

    /**
     * Produces the same item as buildOwlInfoEvent; type 101 routes here and type 102 routes there.
     */
    private EventItem buildOwlInfoEventAlt(EventStore.Event event) {
        String date = formatDate(event.getTimestamp());
        String text = event.getNoteText();
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_launcher_app_owl);
        return new EventItem(null, text, date, "", icon,
                R.drawable.n2_event_info, -1, -1, 1, "");
    }

    // ── Event types shown as empty items ──

    private EventItem buildPlaceholder7(EventStore.Event event) {
        // Each of these builders, for types 7 to 11, 205, 206, 302, 304 and 400, returns an empty
        // item.
        return new EventItem();
    }

    private EventItem buildPlaceholder8(EventStore.Event event) {
        return new EventItem();
    }

    private EventItem buildPlaceholder9(EventStore.Event event) {
        return new EventItem();
    }

    private EventItem buildPlaceholder10(EventStore.Event event) {
        return new EventItem();
    }

    private EventItem buildPlaceholder11(EventStore.Event event) {
        return new EventItem();
    }

    private EventItem buildPlaceholder205(EventStore.Event event) {
        return new EventItem();
    }

    private EventItem buildPlaceholder206(EventStore.Event event) {
        return new EventItem();
    }

    private EventItem buildPlaceholder302(EventStore.Event event) {
        return new EventItem();
    }

    private EventItem buildPlaceholder304(EventStore.Event event) {
        return new EventItem();
    }

    private EventItem buildPlaceholder400(EventStore.Event event) {
        return new EventItem();
    }

    public static void deleteEvent(long eventId) {
        // Observable.just evaluates its argument while the chain is built, so deleteById runs on
        // the calling thread. observeOn only moves delivery of the result to the empty subscriber.
        Observable.just(EventStore.getInstance().deleteById(eventId))
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * The first call creates the instance with the context from AppCore; the synchronized re-check
     * keeps concurrent first calls from making two.
     */
    public static EventFactory getInstance() {
        if (instance == null) {
            synchronized (EventFactory.class) {
                if (instance == null) {
                    instance = new EventFactory(AppCore.getInstance().getContext());
                }
            }
        }
        return instance;
    }
}
