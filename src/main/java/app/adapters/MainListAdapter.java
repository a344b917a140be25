/*
 * Drives a multi-section RecyclerView through ListAdapter, where every entry is a ListItem whose
 * view kind is also its item view type. onCreateViewHolder maps each kind to a generated view
 * binding and a holder class. onBindViewHolder picks a branch by holder class, casts the item to
 * the type that holder expects and hands it the matching listener. Listeners, name lists and flags
 * are set through setters, and some are read when a holder is created while others are read on
 * each bind. DiffCallback decides which rows move or rebind when a new list is submitted.
 */
package app.adapters;

import app.db.NoteDao;

import app.ui.holder.ActionButtonHolder;
import app.ui.holder.ActionViewHolder;
import app.ui.holder.AvatarViewHolder;
import app.ui.holder.BlankHolder;
import app.ui.holder.ButtonViewHolder;
import app.ui.holder.CallHistoryViewHolder;
import app.ui.holder.CallNumberHolder;
import app.ui.holder.CommentHolder;
import app.ui.holder.CommentViewHolder;
import app.ui.holder.CommentWriteViewHolder;
import app.ui.holder.CommentsCountHolder;
import app.ui.holder.CommentsViewHolder;
import app.ui.holder.CommentsViewHolder2;
import app.ui.holder.ContactInfoViewHolder;
import app.ui.holder.CountTextHolder;
import app.ui.holder.EmptyStateViewHolder;
import app.ui.holder.EventActionHolder;
import app.ui.holder.FrameViewHolder;
import app.ui.holder.FriendsHolder;
import app.ui.holder.LoaderViewHolder;
import app.ui.holder.NameItemViewHolder;
import app.ui.holder.NeuroWlViewHolder;
import app.ui.holder.NoteViewHolder;
import app.ui.holder.OpenMoreNamesViewHolder;
import app.ui.holder.PlaceholderViewHolder;
import app.ui.holder.PlaceholderViewHolder2;
import app.ui.holder.PossibleNamesViewHolder;
import app.ui.holder.ProfileViewHolder;
import app.ui.holder.RegDateHolder;
import app.ui.holder.SimpleViewHolder;
import app.ui.holder.SpacerHolder;
import app.ui.holder.SpacerViewHolder;
import app.ui.holder.TagListViewHolder;
import app.ui.holder.TextContentViewHolder;
import app.ui.holder.TextLinkViewHolder;
import app.ui.holder.ToggleHolder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AntispyNameBinding;
import app.ui.binding.BannedCommentItemBinding;
import app.ui.binding.CallHistoryMoreItemBinding;
import app.ui.binding.CallHistoryNumberBinding;
import app.ui.binding.CallHistoryTitleBinding;
import app.ui.binding.CommentThreadItemBinding;
import app.ui.binding.ListItemCallHistoryCallBinding;
import app.ui.binding.ListItemCallHistoryDividerBinding;
import app.ui.binding.ListItemCallHistoryEmptyBinding;
import app.ui.binding.ListItemNamesBinding;
import app.ui.binding.ListItemProfileBasicTypeBinding;
import app.ui.binding.ListItemProfileBioBinding;
import app.ui.binding.ListItemProfileCommentAddBinding;
import app.ui.binding.ListItemProfileCommentBinding;
import app.ui.binding.ListItemProfileFofBinding;
import app.ui.binding.ListItemProfileHiddenBinding;
import app.ui.binding.ListItemProfileLastSeenTypeBinding;
import app.ui.binding.ListItemProfileLiteBinding;
import app.ui.binding.ListItemProfileLoadBinding;
import app.ui.binding.ListItemProfileNameEmptyBinding;
import app.ui.binding.ListItemProfileTagsBinding;
import app.ui.binding.ListItemProfileWebTypeBinding;
import app.ui.binding.LoadMoreCommentsBinding;
import app.ui.binding.LoadMoreThreadBinding;
import app.ui.binding.NeuroOwlProfileItemBinding;
import app.ui.binding.ProfileCommentEmptyBinding;
import app.ui.binding.ProfileCommentTitleBinding;
import app.ui.binding.ProfileCompanyTypeItemBinding;
import app.ui.binding.ProfileLoaderItemBinding;
import app.ui.binding.ProfileNameMoreBinding;
import app.ui.binding.ProfileNamePurchaseBinding;
import app.ui.binding.ProfileNameShowMoreBinding;
import app.ui.binding.ProfileNameTitleItemBinding;
import app.ui.binding.ProfileNativeAdItemBinding;
import app.ui.binding.ProfilePrivateNoteBinding;

import com.torvevex.android.R;
import com.torvevex.android.ui.views.TagView;

import app.list.AbstractCommentItem;
import app.list.BoxItem;
import app.list.CommentFlags;
import app.list.ContactItem;
import app.list.CounterItem;
import app.list.CounterStateItem;
import app.list.ExpandItem;
import app.list.FlagItem;
import app.list.GroupItem;
import app.list.IntValueItem;
import app.list.LabelItem;
import app.list.PairItem;
import app.list.RangeItem;
import app.list.ReplyItem;
import app.list.RequestItem;
import app.list.SectionItem;
import app.list.StatusItem;
import app.list.SwitchItem;
import app.list.TextItem;
import app.list.ThreadComment;
import app.list.ThreadItem;
import app.list.TimedItem;
import app.list.ToggleItem;
import app.list.UserItem;
import app.list.WrapperItem;

import app.calls.ScreenState;
import app.dialogs.NumcyBalanceDialog;
import app.ui.lists.NumberListAdapter;

import java.util.List;

public class MainListAdapter extends ListAdapter<MainListAdapter.ListItem, RecyclerView.ViewHolder> {
    /**
     * Passed to ActionViewHolder on each bind and used to build photoLoader.
     */
    private final Activity activity;
    /**
     * Listener fields start as null and are filled only by setListeners. Bind branches pass along
     * whatever value is held at bind time.
     */
    private ReportActionListener reportListener;
    private ContactActionListener contactListener;
    private CallActionListener callListener;
    private FriendsActionListener friendsListener;
    private TagActionListener tagListener;
    private DismissListener headerListener;
    /**
     * Built once from the activity and shared by every CallNumberHolder and CallHistoryViewHolder
     * bind.
     */
    private final NumberListAdapter.ThemeResources photoLoader;
    private AvatarActionListener avatarListener;
    private TagView.TagClickListener tagClickListener;
    /**
     * Both name lists are read only when a kind 7 holder is created, so holders built before
     * setNameLists keep the lists they were given.
     */
    private List<String> suggestedNames;
    private List<String> blockedNames;
    /**
     * Read on each NameItemViewHolder bind.
     */
    private boolean showMore;
    private boolean showHeader;
    /**
     * Read when a kind 102 holder is created and on CommentViewHolder and NameItemViewHolder
     * binds. CommentHolder binds compute their own footer flag instead.
     */
    private boolean showFooter;

    public MainListAdapter(Activity activity) {
        // The diff callback lets each submitted list be compared with the current one, so only
        // rows it reports as changed are rebound.
        super(new DiffCallback());
        this.photoLoader = new NumberListAdapter.ThemeResources(activity);
        this.activity = activity;
    }

    /**
     * True when an item exists at position + 1. With 5 items, position 3 gives true and position 4
     * gives false.
     */
    private boolean hasItemAfter(int position) {
        return !getCurrentList().isEmpty() && getCurrentList().size() > position + 1;
    }

    /**
     * No notify call is made, so the new value shows only on rows bound afterwards.
     */
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    /**
     * Replaces all eight listeners at once; any argument passed as null is stored as null. Like
     * the other setters, this does not rebind rows already on screen.
     */
    public void setListeners(DismissListener headerListener, ContactActionListener contactListener, CallActionListener callListener, FriendsActionListener friendsListener, TagActionListener tagListener, ReportActionListener reportListener, TagView.TagClickListener tagClickListener, AvatarActionListener avatarListener) {
        this.headerListener = headerListener;
        this.contactListener = contactListener;
        this.callListener = callListener;
        this.friendsListener = friendsListener;
        this.tagListener = tagListener;
        this.reportListener = reportListener;
        this.tagClickListener = tagClickListener;
        this.avatarListener = avatarListener;
    }

    /**
     * Replaces only the field references; kind 7 holders created earlier are not updated.
     */
    public void setNameLists(List<String> suggestedNames, List<String> blockedNames) {
        this.suggestedNames = suggestedNames;
        this.blockedNames = blockedNames;
    }

    /**
     * Stores both flags without rebinding. showFooter reaches only holders created or bound after
     * this call.
     */
    public void setDividerFlags(boolean showHeader, boolean showFooter) {
        this.showHeader = showHeader;
        this.showFooter = showFooter;
    }

    /**
     * The item's own view kind is the view type, so items sharing a kind also share recycled
     * holders.
     */
    @Override
    public int getItemViewType(int position) {
        return getCurrentList().get(position).getViewKind();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each branch below casts the item to the class its holder expects, so an item's view kind
        // must agree with its class.
        ListItem item = getCurrentList().get(position);
        int kind = item.getViewKind();
        // Branches are tested in order and the first match wins. Kind 1 is matched by view kind
        // rather than holder class, and its bind only reports the id of the holder's frame view to
        // headerListener.
        if (kind == 1) {
            headerListener.onDismiss(((FrameViewHolder) holder).frame.getId());
        } else if (holder instanceof ProfileViewHolder) {
            ((ProfileViewHolder) holder).bindProfile((BoxItem) item, this.reportListener);
        } else if (holder instanceof ContactInfoViewHolder) {
            ((ContactInfoViewHolder) holder).bind((WrapperItem) item, tagClickListener, avatarListener);
        } else if (holder instanceof NoteViewHolder) {
            ((NoteViewHolder) holder).bind((StatusItem) item, this.contactListener);
        } else if (holder instanceof NeuroWlViewHolder) {
            ((NeuroWlViewHolder) holder).bind((ContactItem) item, this.contactListener);
        } else if (holder instanceof FriendsHolder) {
            ((FriendsHolder) holder).bind((RequestItem) item, this.contactListener);
        } else if (holder instanceof CommentsViewHolder) {
            ((CommentsViewHolder) holder).bindComments((PairItem) item, this.contactListener);
        } else if (holder instanceof TextContentViewHolder) {
            ((TextContentViewHolder) holder).bindContent((LabelItem) item);
        } else if (holder instanceof RegDateHolder) {
            ((RegDateHolder) holder).bindRegDate((TimedItem) item);
        } else if (holder instanceof TextLinkViewHolder) {
            ((TextLinkViewHolder) holder).bindText((TextItem) item, this.contactListener);
        } else if (holder instanceof TagListViewHolder) {
            ((TagListViewHolder) holder).bindTags((GroupItem) item, tagClickListener);
        } else if (holder instanceof CommentWriteViewHolder) {
            ((CommentWriteViewHolder) holder).bind((CounterItem) item, this.callListener);
        } else if (holder instanceof AvatarViewHolder) {
            ((AvatarViewHolder) holder).bindAvatar();
        } else if (holder instanceof CommentsCountHolder) {
            ((CommentsCountHolder) holder).bind((IntValueItem) item, this.contactListener);
        } else if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).bind((TimestampedItem) item, callListener, showFooter);
        } else if (holder instanceof CommentHolder) {
            // A thread line needs a following ThreadComment. For the last row, hasItemAfter is
            // false, so showThread stays false.
            boolean showThread = hasItemAfter(position) && position + 1 <= getItemCount() && getCurrentList().get(position + 1) instanceof ThreadComment;
            // This local shadows the showFooter field. The footer shows only when another item
            // follows and that item is not an ExpandItem, so a comment followed by a load-more
            // item gets no footer.
            boolean showFooter = hasItemAfter(position) && getItemCount() > position + 1 && !(getCurrentList().get(position + 1) instanceof ExpandItem);
            ((CommentHolder) holder).bind((CommentFlags) item, callListener, showFooter, showThread);
        } else if (holder instanceof CommentsViewHolder2) {
            ((CommentsViewHolder2) holder).bind((CounterStateItem) item, this.callListener);
        } else if (holder instanceof LoaderViewHolder) {
            ((LoaderViewHolder) holder).bind((ExpandItem) item, callListener);
        } else if (holder instanceof ToggleHolder) {
            ((ToggleHolder) holder).bind((SwitchItem) item, friendsListener);
        } else if (holder instanceof NameItemViewHolder) {
            ((NameItemViewHolder) holder).bindName((ThreadItem) item, friendsListener, showFooter, showMore);
        } else if (holder instanceof ActionButtonHolder) {
            ((ActionButtonHolder) holder).bind(friendsListener);
        } else if (holder instanceof PossibleNamesViewHolder) {
            ((PossibleNamesViewHolder) holder).bind((FlagItem) item, friendsListener);
        } else if (holder instanceof CountTextHolder) {
            ((CountTextHolder) holder).bind((RangeItem) item, friendsListener);
        } else if (holder instanceof OpenMoreNamesViewHolder) {
            ((OpenMoreNamesViewHolder) holder).bind((SectionItem) item, friendsListener);
        } else if (holder instanceof EventActionHolder) {
            ((EventActionHolder) holder).bind((ToggleItem) item, tagListener);
        } else if (holder instanceof CallNumberHolder) {
            ((CallNumberHolder) holder).bind((UserItem) item, tagListener, photoLoader);
        } else if (holder instanceof CallHistoryViewHolder) {
            ((CallHistoryViewHolder) holder).bind((ReplyItem) item, photoLoader);
        } else if (holder instanceof ButtonViewHolder) {
            ((ButtonViewHolder) holder).bindButton(tagListener);
        } else if (holder instanceof ActionViewHolder) {
            ((ActionViewHolder) holder).bindAction(activity, friendsListener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view kind maps to one binding and holder. Kinds 101 and 103 both build a
        // CommentViewHolder on the same comment layout, and kinds 300 and 14 both build an
        // EventActionHolder.
        if (viewType == 1) {
            // Kind 1 is inflated straight from a layout resource rather than through a view
            // binding. Its holder exposes the frame view whose id is reported on bind.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_fragment, parent, false);
            return new FrameViewHolder(itemView);
        } else if (viewType == 2) {
            ListItemProfileLoadBinding binding = ListItemProfileLoadBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SpacerViewHolder(binding);
        } else if (viewType == 3) {
            ListItemProfileLiteBinding binding = ListItemProfileLiteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ProfileViewHolder(binding);
        } else if (viewType == 4) {
            ListItemProfileHiddenBinding binding = ListItemProfileHiddenBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ContactInfoViewHolder(binding);
        } else if (viewType == 5) {
            ProfileLoaderItemBinding binding = ProfileLoaderItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SpacerHolder(binding);
        } else if (viewType == 6) {
            ProfilePrivateNoteBinding binding = ProfilePrivateNoteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new NoteViewHolder(binding);
        } else if (viewType == 7) {
            NeuroOwlProfileItemBinding binding = NeuroOwlProfileItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // The suggested and blocked name lists are handed over here, at creation, not on bind.
            return new NeuroWlViewHolder(binding, suggestedNames, blockedNames);
        } else if (viewType == 8) {
            ListItemProfileFofBinding binding = ListItemProfileFofBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new FriendsHolder(binding);
        } else if (viewType == 9) {
            ListItemProfileBasicTypeBinding binding = ListItemProfileBasicTypeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PlaceholderViewHolder(binding);
        } else if (viewType == 10) {
            ListItemProfileWebTypeBinding binding = ListItemProfileWebTypeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CommentsViewHolder(binding);
        } else if (viewType == 11) {
            ProfileCompanyTypeItemBinding binding = ProfileCompanyTypeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TextContentViewHolder(binding);
        } else if (viewType == 12) {
            ListItemProfileLastSeenTypeBinding binding = ListItemProfileLastSeenTypeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new RegDateHolder(binding);
        } else if (viewType == 18) {
            ListItemProfileBioBinding binding = ListItemProfileBioBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TextLinkViewHolder(binding);
        } else if (viewType == 19) {
            ListItemProfileTagsBinding binding = ListItemProfileTagsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TagListViewHolder(binding);
        } else if (viewType == 100) {
            ListItemProfileCommentAddBinding binding = ListItemProfileCommentAddBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CommentWriteViewHolder(binding);
        } else if (viewType == 13) {
            ProfileCommentTitleBinding binding = ProfileCommentTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CommentsCountHolder(binding);
        } else if (viewType == 104) {
            ProfileCommentEmptyBinding binding = ProfileCommentEmptyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PlaceholderViewHolder2(binding);
        } else if (viewType == 105) {
            BannedCommentItemBinding binding = BannedCommentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new AvatarViewHolder(binding);
        } else if (viewType == 101) {
            ListItemProfileCommentBinding binding = ListItemProfileCommentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CommentViewHolder(binding);
        } else if (viewType == 102) {
            CommentThreadItemBinding binding = CommentThreadItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // CommentHolder receives the showFooter field at creation and then a per-position
            // footer flag on every bind.
            return new CommentHolder(binding, showFooter);
        } else if (viewType == 16) {
            LoadMoreThreadBinding binding = LoadMoreThreadBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CommentsViewHolder2(binding);
        } else if (viewType == 17) {
            LoadMoreCommentsBinding binding = LoadMoreCommentsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new LoaderViewHolder(binding);
        } else if (viewType == 20) {
            ProfileNameMoreBinding binding = ProfileNameMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ToggleHolder(binding);
        } else if (viewType == 103) {
            ListItemProfileCommentBinding binding = ListItemProfileCommentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CommentViewHolder(binding);
        } else if (viewType == 200) {
            ListItemNamesBinding binding = ListItemNamesBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new NameItemViewHolder(binding);
        } else if (viewType == 201) {
            ListItemProfileNameEmptyBinding binding = ListItemProfileNameEmptyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ActionButtonHolder(binding);
        } else if (viewType == 15) {
            ProfileNameTitleItemBinding binding = ProfileNameTitleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PossibleNamesViewHolder(binding);
        } else if (viewType == 202) {
            ProfileNamePurchaseBinding binding = ProfileNamePurchaseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CountTextHolder(binding);
        } else if (viewType == 203) {
            AntispyNameBinding binding = AntispyNameBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BlankHolder(binding);
        } else if (viewType == 204) {
            ProfileNameShowMoreBinding binding = ProfileNameShowMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new OpenMoreNamesViewHolder(binding);
        } else if (viewType == 300 || viewType == 14) {
            CallHistoryTitleBinding binding = CallHistoryTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new EventActionHolder(binding);
        } else if (viewType == 301) {
            CallHistoryNumberBinding binding = CallHistoryNumberBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CallNumberHolder(binding);
        } else if (viewType == 302) {
            ListItemCallHistoryCallBinding binding = ListItemCallHistoryCallBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CallHistoryViewHolder(binding);
        } else if (viewType == 303) {
            ListItemCallHistoryEmptyBinding binding = ListItemCallHistoryEmptyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new EmptyStateViewHolder(binding);
        } else if (viewType == 304) {
            ListItemCallHistoryDividerBinding binding = ListItemCallHistoryDividerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SimpleViewHolder(binding);
        } else if (viewType == 305) {
            CallHistoryMoreItemBinding binding = CallHistoryMoreItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ButtonViewHolder(binding);
        } else if (viewType == 21) {
            ProfileNativeAdItemBinding binding = ProfileNativeAdItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ActionViewHolder(binding);
        }
        return null;
    }

    /**
     * Receives the view id of a kind 1 row's frame each time that row is bound.
     */
    public interface DismissListener {
        void onDismiss(int id);
    }

    /**
     * Handed only to ProfileViewHolder on bind, together with the BoxItem.
     */
    public interface ReportActionListener {
        void onCallClick(String number);
        void onNoteCleared();
        void onSmsClick(String number, String name);
        void onReportCancel();
        void onBanClick(boolean isBlocked, String number, int ratingValue, BoxItem item);
        void onAddToContactsClick(String number, String name);
    }

    /**
     * Shared by NoteViewHolder, NeuroWlViewHolder, FriendsHolder, CommentsViewHolder,
     * TextLinkViewHolder and CommentsCountHolder binds.
     */
    public interface ContactActionListener {
        void onMenuOpen();
        void onMenuClose();
        void onTabSelected(int position);
        void onItemSelected(NumcyBalanceDialog.NumcyState state, int position);
        void onRefresh();
        void onSearch(String text);
        void onPageChanged(int position);
        void onAttachmentClick(NoteDao.NoteEntry attachment, int position);
        void onNumberCopy(String number);
        void onSelectAll();
        void onLongPress(int position);
        void onScheduleCall(int hour, int minute, int deleteAttachment, ScreenState state);
        void onContactClick(RequestItem item, int position);
        void onShare(String text);
        void onCheckChanged(int position, boolean checked);
        void onBlock(String number);
        void onDelete(int position);
    }

    /**
     * Shared by CommentWriteViewHolder, CommentViewHolder, CommentHolder, CommentsViewHolder2 and
     * LoaderViewHolder binds.
     */
    public interface CallActionListener {
        void onRedial(AbstractCommentItem comment, int position);
        void onMarkSpam(AbstractCommentItem stats, int position);
        void onDeleteById(long id);
        void onExpandCommentsClick(CounterStateItem state, int position);
        void onWriteCommentClick(CounterItem details, int position);
        void onUnmark(AbstractCommentItem stats, int position);
        void onCopyNumber(AbstractCommentItem stats, int position);
        void onShowMenu(AbstractCommentItem stats, int position);
        void onAuthorClick(long id);
        void onCollapseCommentsClick(CounterStateItem state, int position);
        void onOpenItem(int position, TimestampedItem item);
        void onLoadMoreCommentsClick(ExpandItem item, int position);
    }

    /**
     * Handed to ToggleHolder, NameItemViewHolder, ActionButtonHolder, PossibleNamesViewHolder,
     * CountTextHolder, OpenMoreNamesViewHolder and ActionViewHolder.
     */
    public interface FriendsActionListener {
        void onPageStart();
        void onPageEnd();
        void onLoadMoreNamesClick();
        void onItemClick(ThreadItem settings, int position);
        void onItemLongClick(ThreadItem settings, int position);
        void onRetry();
        void onClearAll();
        void onLoadMore();
        void onScrollTop();
        void onItemSwipe(ThreadItem settings, int position);
        void onSelectMode();
    }

    /**
     * Handed to EventActionHolder, CallNumberHolder and ButtonViewHolder; CallNumberHolder also
     * receives photoLoader.
     */
    public interface TagActionListener {
        void onTagAdded(String tag);
        void onWhatsappClick(String number);
        void onTelegramClick(String number);
        void onTagSelected(String tag);
        void onTagHidden(String tag);
        void onViberClick(String number);
        void onTagRenamed(String tag);
        void onTagsCleared();
        void onTagsSaved();
        void onTagsLoaded();
    }

    /**
     * Handed to ContactInfoViewHolder together with the tag click listener.
     */
    public interface AvatarActionListener {
        void onAvatarClear();
        void onNoteClick(NoteDao.NoteEntry note);
    }

    /**
     * Items of the same kind that implement this are compared only by timestamp when the diff
     * checks for changed content.
     */
    public interface TimestampedItem extends ListItem {
        long getTimestamp();
    }

    /**
     * Contract for every row. getViewKind selects the view type, the holder and the bind branch,
     * and isSameItem supplies identity for diffing.
     */
    public interface ListItem {
        int getViewKind();
        boolean isSameItem(ListItem item);

        ListItem getSource();
    }

    /**
     * Compared by id for content equality, unless the item is also a TimestampedItem, which is
     * checked first.
     */
    public interface IdItem extends ListItem {
        long getId();
    }

    /**
     * Marker with no methods; it changes content comparison only when both items are also
     * ThreadItems.
     */
    public interface SeparatorItem extends ListItem {
    }

    /**
     * areItemsTheSame decides identity, which lets a row be moved rather than replaced.
     * areContentsTheSame decides whether a row with the same identity is rebound.
     */
    public static class DiffCallback extends DiffUtil.ItemCallback<ListItem> {
        @Override
        public boolean areItemsTheSame(@NonNull ListItem oldItem, @NonNull ListItem newItem) {
            // Identity is delegated entirely to the old item's isSameItem.
            return oldItem.isSameItem(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull ListItem oldItem, @NonNull ListItem newItem) {
            // Items of different kinds always count as changed content.
            boolean sameKind = oldItem.getViewKind() == newItem.getViewKind();
            if (sameKind) {
                // Checks run in order, and the first pair of matching interfaces decides:
                // timestamp, then id, then name hash. Two kind 101 items with timestamps 1000 and
                // 2000 count as changed and are rebound.
                if (oldItem instanceof TimestampedItem && newItem instanceof TimestampedItem) {
                    return ((TimestampedItem) oldItem).getTimestamp() == ((TimestampedItem) newItem).getTimestamp();
                }

                if (oldItem instanceof IdItem && newItem instanceof IdItem) {
                    return ((IdItem) oldItem).getId() == ((IdItem) newItem).getId();
                }
                // The name hash decides only when both items are separators and both are
                // ThreadItems.
                if (oldItem instanceof SeparatorItem && newItem instanceof SeparatorItem && oldItem instanceof ThreadItem && newItem instanceof ThreadItem) {
                    return ((ThreadItem) oldItem).getNameHash() == ((ThreadItem) newItem).getNameHash();
                }
            }
            // Reached when no check above applied. Same-kind items without those interfaces count
            // as unchanged, so ListAdapter does not rebind them even if their other fields differ.
            return sameKind;
        }
    }
}
