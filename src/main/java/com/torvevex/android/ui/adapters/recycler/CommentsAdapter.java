/*
 * Keeps a list of CommentItem rows for a RecyclerView and binds them into comment row layouts,
 * where a row of type 0 stands for the current user's own comment. Rows come either from a
 * database cursor through swapCursor, which rebuilds the whole list, or from API models through
 * convertComments and then appendComments, which adds them page by page and marks the last row of
 * a full page for loading more. When the adapter is not read-only, an own-comment placeholder sits
 * at index 0 and addingComment records that it is still a draft. postComment, cancelNewComment and
 * removeNewComment replace or drop that placeholder. onBindViewHolder picks the draft, own,
 * ordinary or moderated presentation for each row, asks CommentModeration whether a comment is
 * hidden and how to label it, and forwards clicks to itemListener.
 */
package com.torvevex.android.ui.adapters.recycler;

import com.torvevex.android.App;
import com.torvevex.android.api.models.CommentModel;
import app.util.MenuHelper;
import app.util.AppPrefs;
import app.core.PersonManager;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.Glide;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;


import com.torvevex.android.R;
import app.db2.CommonColumns;
import app.db.PersonQueries;
import app.util.DateUtils2;
import app.util.ViewVisibility;
import app.calls.Person2;
import app.ui.items.CursorItem;
import com.torvevex.android.ui.widgets.AvatarView;
import app.core.AppCore;
import com.torvevex.android.util.CommentModeration;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentsAdapter extends RecyclerHeaderAdapter<CommentsAdapter.CommentItem, RecyclerView.ViewHolder> {

    /**
     * Index in items of the own comment, read by getMyComment. It is set to 0 whenever a
     * placeholder or posted comment goes to the front, or to the last visible type-0 row that
     * swapCursor finds.
     */
    protected int myCommentIndex;
    /**
     * True while the front row is an unposted placeholder. onBindViewHolder then shows the send
     * area instead of comment text.
     */
    protected boolean addingComment = false;
    /**
     * When true, appendComments on an empty list adds no placeholder. cancelNewComment resets it
     * to false.
     */
    private boolean skipAddPlaceholder = false;
    /**
     * Read-only adapters never add a placeholder, and they show moderated comments greyed out
     * instead of collapsed.
     */
    protected boolean readOnly;
    protected boolean isWidget;
    protected boolean isDark;
    protected boolean isBig;
    /**
     * Own profile id read once at construction. It is compared with comment authors in fillFrom,
     * cancelNewComment and updateMyComment.
     */
    private long currentProfileId;

    public CommentsAdapter(Context context, boolean isReadOnly) {
        this(context, isReadOnly, false, false, false);
    }

    public CommentsAdapter(Context context, boolean isReadOnly, boolean isWidget, boolean isDark, boolean isBig) {
        super(context);
        items = new ArrayList<>();
        readOnly = isReadOnly;
        this.isWidget = isWidget;
        this.isDark = isDark;
        this.isBig = isBig;
        defaultLayoutId = R.layout.list_item_comment_header;
        currentProfileId = App.getAppComponent().getOwnProfileId();
    }

    /**
     * Turns off the load-more flag of the row at pos and redraws that row. Position 0 is excluded.
     * When appendComments has just put a placeholder into an empty list, start - 1 is 0, which is
     * the placeholder, and it is left alone.
     */
    private void clearLoading(int pos) {
        if (pos > 0 && items.get(pos).showLoading) {
            items.get(pos).showLoading = false;
            notifyItemChanged(pos);
        }
    }

    public CommentItem getMyComment() {
        // A read-only adapter with no rows yields null. Otherwise the row at myCommentIndex is
        // returned.
        if (readOnly && (items == null || items.size() <= 0)) return null;
        return items.get(myCommentIndex);
    }

    @Override
    protected CommentItem createItem() {
        return new CommentItem();
    }

    /**
     * Builds one CommentItem per API model. Each item is typed 0 when its author is
     * currentProfileId and 2 otherwise. The rows are only returned here; appendComments puts them
     * into the list.
     */
    public ArrayList<CommentItem> convertComments(ArrayList<CommentModel> comments) {
        ArrayList<CommentItem> list = new ArrayList<>();
        for (CommentModel comment : comments) {
            CommentItem item = createItem();
            item.fillFrom(comment, currentProfileId);

            list.add(item);
        }
        return list;
    }

    /**
     * Drops the first row of type 0, whoever wrote it, and clears addingComment. Passing isNotify
     * false suits callers such as postComment, which refresh the whole list right afterwards.
     */
    public void removeNewComment(boolean isNotify) {
        for (CommentItem adapterItem : items) {
            if (adapterItem.type == 0) {
                addingComment = false;
                int myCommentPosition = items.indexOf(adapterItem);
                items.remove(myCommentPosition);
                if (isNotify) {
                    notifyItemRemoved(myCommentPosition);
                }
                // Leaving the loop right after remove keeps the for-each iterator from moving on
                // over a modified list, which would throw ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * Removes the own comment only if its author is currentProfileId. It then puts a fresh empty
     * placeholder back at index 0 and refreshes every row. Clearing skipAddPlaceholder means later
     * appends to an empty list add a placeholder again.
     */
    public void cancelNewComment() {
        boolean isDelete = false;
        for (CommentItem adapterItem : items) {
            if (adapterItem.type == 0 && adapterItem.profileId == currentProfileId) {
                isDelete = true;
                int myCommentPosition = items.indexOf(adapterItem);
                items.remove(myCommentPosition);
                // Breaking right after the removal keeps the for-each iterator from throwing
                // ConcurrentModificationException.
                break;
            }
        }

        if (isDelete) {
            skipAddPlaceholder = false;
            addMyCommentPlaceholder();
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts an empty type-0 row at index 0 and marks it as a draft. Both callers send the
     * matching change notice themselves.
     */
    private void addMyCommentPlaceholder() {
        CommentItem myComment = createItem();
        addingComment = true;

        myComment.type = 0;
        myComment.showLoading = false;
        myCommentIndex = 0;
        int index = 0;
        String log = myComment.text;
        items.add(index, myComment);
    }

    public void setSkipAddPlaceholder(boolean skipAddPlaceholder) {
        this.skipAddPlaceholder = skipAddPlaceholder;
    }

    /**
     * Makes the loader image visible and has Glide load the raw loader resource into it through a
     * DrawableImageViewTarget.
     */
    public void showLoader(ImageView loaderGif) {
        loaderGif.setVisibility(View.VISIBLE);
        DrawableImageViewTarget target = new DrawableImageViewTarget(loaderGif);
        Glide.with(context)
                .load(R.raw.loader_dots_blue)
                .into(target);
    }

    @Override
    public int getHeaderType(int position) {
        // Position 0 and any position outside items give header type 0. Other positions use the
        // row's type; for example, [own, other] gives 0 and then 2.
        CommentItem mChild = (position >= 0 && position < items.size()) ? items.get(position) : null;
        if (position == 0 || mChild == null) {
            return 0;
        }
        return mChild.type;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        addingComment = false;
        items = new ArrayList<>();
        boolean isExistMyComment = false;
        if (newCursor != null && !newCursor.isClosed() && newCursor.moveToFirst()) {
            do {
                CommentItem item = createItem();
                item.bind(newCursor);
                // Own comments that bind marked isHidden (type 0, not visible) are left out of the
                // list.
                if (!item.isHidden) {
                    items.add(item);
                }
                // myCommentIndex is an index into items, not a cursor position. It matches the row
                // because visible type-0 rows are never skipped. If there are several, the last
                // one wins; for example, rows [other, own] give index 1.
                if (item.type == 0 && item.visible) {
                    isExistMyComment = true;
                    String log = item.text;
                    myCommentIndex = (items.size() - 1);
                }
            } while (newCursor.moveToNext());
        }

        // When no visible own comment exists, an editable adapter gets a placeholder at the front
        // that carries the current person.
        if (!isExistMyComment && !readOnly) {
            CommentItem myComment = createItem();
            myComment.userProfile = PersonManager.getInstance().getCurrentPerson();
            myComment.type = 0;
            myComment.visible = true;
            myCommentIndex = 0;
            String log = myComment.text;
            items.add(0, myComment);
            addingComment = true;
        }

        notifyDataSetChanged();
        return newCursor;
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the cursor's ID column or from the API comment id. Placeholders keep
        // the default of 0.
        return items.get(position).rowId;
    }

    @Override
    public int getItemViewType(int position) {
        // Own comments use view type 10 and every other row uses 2. onCreateViewHolder switches on
        // these two values.
        return items.get(position).type == 0 ? 10 : 2;
    }

    @Override
    protected String getHeaderText(int position) {
        String headerString, headerText = "";
        // Types 0, 1 and 2 map to their section titles. Any other type gives an empty string. The
        // result is upper-cased.
        switch (items.get(position).type) {
            case 0:
                headerString = context.getString(R.string.my_comments);
                break;
            case 1:
                headerString = context.getString(R.string.local_comments);
                break;
            case 2:
                headerString = context.getString(R.string.other_comments);
                break;
            default:
                headerString = headerText;
                break;
        }

        return headerString.toUpperCase();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTypePlaceholder) {
        View viewPlaceholder;
        Context context = this.context;

        // Widgets choose one of four layouts from isDark and isBig and ignore the view type.
        // Elsewhere, type 10 gets the own-comment layout and every other type gets the normal
        // layout.
        if (isWidget) {
            if (isDark && isBig) {
                viewPlaceholder = LayoutInflater.from(context).inflate(R.layout.list_item_comment_widget_big_dark, parent, false);
            } else if (isDark) {
                viewPlaceholder = LayoutInflater.from(context).inflate(R.layout.list_item_comment_widget_dark, parent, false);
            } else if (isBig) {
                viewPlaceholder = LayoutInflater.from(context).inflate(R.layout.list_item_comment_widget_big, parent, false);
            } else {
                viewPlaceholder = LayoutInflater.from(context).inflate(R.layout.list_item_comment_widget, parent, false);
            }

            return new ViewHolder(viewPlaceholder);
        } else {
            if (viewTypePlaceholder != 10) {
                viewPlaceholder = LayoutInflater.from(context).inflate(R.layout.list_item_comment, parent, false);
            } else {
                viewPlaceholder = LayoutInflater.from(context).inflate(R.layout.list_item_comment_my, parent, false);
            }

            return new ViewHolder(viewPlaceholder);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderObject, int position) {
        final CommentItem item = items.get(position);
        int viewType = viewTypeOf(item);
        ViewHolder holder = (ViewHolder) holderObject;

        // createdDate holds seconds, so it is multiplied by 1000 for the millisecond formatter;
        // for example, 60 becomes 60000 ms.
        String dateStr = DateUtils2.formatLocalTime(item.createdDate * 1000, "dd MMM yyyy, HH:mm");
        holder.dateText.setText(dateStr);

        String free_text;

        // Name and text are HTML-escaped before being wrapped in bold and colour markup, so a < or
        // & in a comment appears literally. Dark mode uses light colours.
        if (isDark) {
            free_text = "<b><font color=#ffffff>" + escapeText(item.name) + "</font></b> <font color=#c0c0c0>" + escapeText(item.text) + "</font>";
        } else {
            free_text = "<b><font color=#333333>" + escapeText(item.name) + "</font></b> <font color=#666666>" + escapeText(item.text) + "</font>";
        }

        switch (viewType) {
            case 10:
                // Draft row: text and the change action are hidden, and the send area is shown
                // with the user's own avatar.
                if (addingComment) {
                    // A list that holds only this draft has no comments, and that is announced
                    // through a local EMPTY_COMMENTS broadcast.
                    if (items.size() == 1)
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.torvevex.android.ui.adapters.recycler.EMPTY_COMMENTS"));

                    ViewVisibility.hide(holder.textContainer);
                    ViewVisibility.hide(holder.actionHide);
                    ViewVisibility.show(holder.sendContainer);
                    AvatarView avatarViewAddComment = holder.avatarViewAddComment;
                    if (avatarViewAddComment != null) {
                        avatarViewAddComment.loadLetterAvatar(App.getAppComponent().getProfileMyAvatar(), 5f, "PERSON");
                    }
                    holder.avatarView.loadLetterAvatar(item.avatarUrl, 5f, "PERSON");

                    holder.sendContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemListener.onItemClick(view, item, view.getId());
                        }
                    });
                } else {
                    // A posted own comment shows its text and a change action. The action is
                    // hidden again when isLoaded() reports true or in a widget.
                    holder.avatarView.loadLetterAvatar(item.avatarUrl, 5f, "PERSON");
                    setHtmlText(holder.textView, free_text);
                    holder.actionHide.setText(context.getString(R.string.comment_change));
                    holder.actionHide.setVisibility(View.VISIBLE);
                    ViewVisibility.show(holder.textContainer);
                    ViewVisibility.hide(holder.sendContainer);

                    if (isLoaded() || isWidget) {
                        ViewVisibility.hide(holder.actionHide);
                    }

                    // A moderated own comment shows the moderation label in place of the date, on
                    // a chat background, with no change action. Otherwise the change and info
                    // actions report clicks to itemListener.
                    if (isSubscribed(item)) {
                        holder.dateText.setText(getSubscriptionInfo(item));
                        holder.itemContainer.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.n2_chat_bg));
                        ViewVisibility.hide(holder.actionHide);
                    } else {
                        View.OnClickListener openListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                itemListener.onItemClick(view, item, view.getId());
                            }
                        };

                        holder.actionHide.setOnClickListener(openListener);

                        if (holder.actionShowInfo != null) {
                            holder.actionShowInfo.setOnClickListener(openListener);
                        }
                    }
                }
                break;

            case 20:
                holder.avatarView.setImageFromRes(R.drawable.n_note_bg);
                setHtmlText(holder.textView, free_text);

                View.OnClickListener openListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemListener.onItemClick(view, item, view.getId());
                    }
                };

                holder.actionHide.setOnClickListener(openListener);

                if (holder.actionShowInfo != null) {
                    holder.actionShowInfo.setOnClickListener(openListener);
                }

                holder.itemContainer.setOnClickListener(openListener);

                if (isLoaded() || isWidget) {
                    ViewVisibility.hide(holder.actionHide);
                }

                break;
            case 1:
            case 2:
                // The load-more footer shows only on a row flagged by appendComments. Tapping it
                // starts the loader animation and then passes the click on.
                holder.loadingContainer.setVisibility(item.showLoading ? View.VISIBLE : View.GONE);
                holder.loadingContainer.setOnClickListener((view) -> onLoaderClick(holder, item, view));

                if (isSubscribed(item)) {
                    ViewVisibility.hide(holder.actionHide);

                    // The corner style follows the row's place. The first row rounds its top, the
                    // last row rounds its bottom unless a footer follows, and other rows use the
                    // click highlight. With three rows, position 0 gets bg_top_radius, 2 gets
                    // bg_bottom_radius and 1 gets the highlight.
                    int currentBg = R.drawable.bg_context_on_click_highlighting;

                    if (position == 0) {
                        currentBg = R.drawable.bg_top_radius;
                    } else if (position == (items.size() - 1) && !item.showLoading) {
                        currentBg = R.drawable.bg_bottom_radius;
                    }

                    // With a footer under a collapsed row in an editable list, the divider is
                    // re-anchored below hiddenContainer.
                    if (item.showLoading && !readOnly) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.BELOW, R.id.hiddenContainer);
                        holder.divider.setLayoutParams(params);
                    }

                    // Read-only lists show a moderated comment greyed out: grey text, a
                    // half-transparent avatar, the moderation label instead of the date, and no
                    // info action.
                    if (readOnly) {
                        holder.avatarView.loadLetterAvatar(item.avatarUrl, 5f, "PERSON");

                        free_text = "<b><font color=#999999>" + escapeText(item.name) + "</font></b> <font color=#999999>" + escapeText(item.text) + "</font>";
                        setHtmlText(holder.textView, free_text);
                        holder.dateText.setText(getSubscriptionInfo(item));
                        holder.itemContainer.setBackgroundResource(currentBg);
                        holder.itemContainer.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.n2_context)));
                        holder.avatarView.setAlpha(0.5f);
                        ViewVisibility.hide(holder.actionShowInfo);

                        break;
                    } else {
                        // Editable lists collapse a moderated comment to a single hidden-comment
                        // notice, shown in place of the avatar and text.
                        ViewVisibility.hide(holder.textContainer);
                        ViewVisibility.hide(holder.avatarView);
                        ViewVisibility.show(holder.hiddenContainer);
                        holder.hiddenContainer.setBackgroundResource(currentBg);
                        holder.hiddenContainer.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.n2_context)));
                        holder.hiddenText.setText(context.getString(R.string.hide_comment_list_item_text));
                        break;
                    }
                } else {
                    // A recycled holder may come from a hidden row, so its changes are undone.
                    ViewVisibility.show(holder.textContainer);
                    ViewVisibility.show(holder.avatarView);
                    ViewVisibility.show(holder.actionHide);
                    ViewVisibility.show(holder.actionShowInfo);
                    ViewVisibility.hide(holder.hiddenContainer);
                    holder.avatarView.setAlpha(1f);
                    holder.itemContainer.setBackground(null);
                    holder.avatarView.loadLetterAvatar(item.avatarUrl, 5f, "PERSON");
                    setHtmlText(holder.textView, free_text);

                    // Taps on the row, the hide action and the info action all go to itemListener
                    // with the tapped view's id.
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemListener.onItemClick(view, item, view.getId());
                        }
                    };

                    holder.actionHide.setOnClickListener(onClickListener);
                    holder.itemContainer.setOnClickListener(onClickListener);

                    if (holder.actionShowInfo != null) {
                        holder.actionShowInfo.setOnClickListener(onClickListener);
                    }

                    if (isLoaded() || isWidget) {
                        ViewVisibility.hide(holder.actionHide);
                    }
                }

            default:
                break;
        }
    }

    /**
     * Mirrors getItemViewType. onBindViewHolder switches on this value.
     */
    private int viewTypeOf(CommentItem item) {
        return item.type == 0 ? 10 : 2;
    }

    /**
     * Starts the loader animation and hides the more label when the layout has them, then reports
     * the tap to itemListener.
     */
    private void onLoaderClick(ViewHolder holderBase, CommentItem item, View view) {
        if (holderBase.loaderGif != null) {
            showLoader(holderBase.loaderGif);

            if (holderBase.moreText != null) {
                holderBase.moreText.setVisibility(View.GONE);
            }
        }

        itemListener.onItemClick(view, item, view.getId());
    }

    /**
     * String.valueOf turns a null into the text "null" before escaping, so a missing name or text
     * does not throw here.
     */
    private static String escapeText(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    @SuppressWarnings("deprecation")
    private void setHtmlText(TextView textView, String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(html));
        }
    }

    /**
     * CommentModeration decides from the hidden state and end date whether moderation currently
     * hides the comment.
     */
    private boolean isSubscribed(CommentItem item) {
        return CommentModeration.getInstance().isHidden(item.hiddenState, item.endDate);
    }

    /**
     * The label for a moderated comment also comes from CommentModeration, based on its hidden
     * state and end date.
     */
    private String getSubscriptionInfo(CommentItem item) {
        return CommentModeration.getInstance().getHiddenText(item.hiddenState, item.endDate);
    }

    /**
     * Appends a page of rows. An editable, empty list first gets a placeholder at 0, unless
     * skipAddPlaceholder is set.
     */
    public void appendComments(List<CommentItem> appendingItems) {
        if (!readOnly && items.size() == 0 && !skipAddPlaceholder) {
            addMyCommentPlaceholder();
            notifyItemInserted(0);
        }

        // A full page means more comments may follow, so the last item offers loading them
        if (appendingItems.size() >= 15) {
            appendingItems.get(appendingItems.size() - 1).showLoading = true;
        }

        // Example: the list holds [placeholder, 15 rows with the last flagged] and a new page of
        // 15 arrives. start is 16, the new rows fill 16 to 30 with 30 flagged, and
        // clearLoading(15) removes the old footer.
        int start = items.size();
        items.addAll(appendingItems);
        clearLoading(start - 1);
        notifyItemRangeInserted(start, appendingItems.size());
    }

    /**
     * Puts a just-posted comment at the front as the own comment. The author name is read when
     * just() is called, on the caller's thread. The row is built and inserted on the main thread
     * after the draft is removed without a separate notice. On error nothing changes.
     */
    public void postComment(final long commentId, String phone, final String text) {
        Observable.just(PersonManager.getInstance().getCurrentPerson().getBestName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String profileName) {
                        CommentItem item = new CommentItem(0);
                        item.commentId = commentId;
                        item.text = text;
                        item.showLoading = false;
                        item.hiddenState = "";
                        item.profileId = AppPrefs.getOwnProfileId();
                        item.name = profileName;
                        item.avatarUrl = App.getAppComponent().getProfileMyAvatar();
                        // Stored in seconds, like the other createdDate values.
                        item.createdDate = (System.currentTimeMillis() / 1000L);

                        removeNewComment(false);
                        myCommentIndex = 0;
                        items.add(0, item);
                        addingComment = false;
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * Returns true and shows a toast when the text contains any digit. For example, "call 5"
     * matches and "hello" does not.
     */
    public boolean hasDigits(String text) {
        if (text.matches(".*\\d+.*")) {
            Toast.makeText(context, context.getString(R.string.numbers_not_allowed_comment), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public void clearComments() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the text of the current user's own comment with the given string and refreshes all
     * rows. Only the first match changes.
     */
    public void updateMyComment(String phoneNumber) {
        for (CommentItem adapterItem : items) {
            if (adapterItem.type == 0 && adapterItem.profileId == currentProfileId) {
                adapterItem.text = phoneNumber;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Marks the comment with id cId as hidden by subscription for 30 days from now. createdDate
     * becomes now and endDate becomes now plus 30 calendar days, both in seconds. Nothing is
     * notified, so the row shows the change on its next bind.
     */
    public void markSubscribed(long cId) {
        for (CommentItem listItem : items) {
            if (listItem.commentId == cId) {
                int currentPosition = items.indexOf(listItem);
                listItem.hiddenState = "SUBSCRIPTION";

                Calendar c = Calendar.getInstance();

                listItem.createdDate = (c.getTimeInMillis() / 1000L);
                c.add(Calendar.DATE, 30);
                listItem.endDate = (c.getTimeInMillis() / 1000L);
                break;
            }
        }
    }

    public void clearLastLoading() {
        // An empty list is skipped. A single-row list is left unchanged by clearLoading's position
        // check.
        if (items.size() > 0) {
            clearLoading(items.size() - 1);
        }
    }

    /**
     * One comment row, filled by bind from a cursor or by fillFrom from an API model. The adapter
     * later changes showLoading, hiddenState and the dates. All dates are in seconds except
     * dateMillis.
     */
    public static class CommentItem extends CursorItem {
        public long rowId;
        public int type;
        public Person2 userProfile;
        public boolean visible;
        public boolean isHidden = false;

        public String text = "";
        public long dateMillis;

        public boolean showLoading = false;
        public String name = "";
        public String avatarUrl = "";

        public long createdDate = 0;
        public long endDate = 0;
        public long commentId = 0;
        public long profileId = 0;
        public String hiddenState = "";

        /**
         * postComment uses this constructor to create a type-0 own comment directly.
         */
        public CommentItem(int typeMyComment) {
            type = typeMyComment;
        }

        public CommentItem() {
        }

        @Override
        public void bind(Cursor cursor) {
            // The joined persons columns are the author's. The row shows the author's profile name
            // and avatar, as fillFrom does.
            userProfile = PersonQueries.readPerson(cursor);
            name = userProfile.getProfileName();
            avatarUrl = userProfile.getProfileAvatar();

            rowId = cursor.getLong(cursor.getColumnIndex(CommonColumns.ID_COLUMN));
            type = cursor.getInt(cursor.getColumnIndex("type"));
            visible = cursor.getInt(cursor.getColumnIndex("is_visible")) == 1;
            text = cursor.getString(cursor.getColumnIndex("text"));

            // Timestamp.valueOf expects the form yyyy-[m]m-[d]d hh:mm:ss[.f...]. Other text throws
            // IllegalArgumentException and the date falls back to 0. createdDate drops the
            // milliseconds; for example, 1500 ms gives 1 s.
            String date = cursor.getString(cursor.getColumnIndex(CommonColumns.CREATED_AT_COLUMN));
            try {
                dateMillis = Timestamp.valueOf(date).getTime();
            } catch (IllegalArgumentException e) {
                dateMillis = 0;
            }
            createdDate = dateMillis / 1000;

            // Own comments flagged not visible are marked hidden, so swapCursor leaves them out.
            if (type == 0 && !visible) {
                isHidden = true;
            }
        }

        public void fillFrom(CommentModel comment, long profileId) {
            rowId = comment.getId();
            text = comment.getText();
            avatarUrl = comment.getAvatar();
            createdDate = comment.getCreatedAtTimestamp();
            endDate = comment.getEndDateTimestamp();
            commentId = comment.getId();
            this.profileId = comment.getProfileId();
            hiddenState = comment.getHiddenBy();

            // The comment counts as own (type 0) only when its author matches the profile id
            // passed in.
            type = this.profileId == profileId ? 0 : 2;

            // First and last name are joined with a space when both are present. "A" and "B" give
            // "A B", only "B" gives "B", and neither gives the base user name string.
            if (comment.getFirstName() != null && !comment.getFirstName().isEmpty()) {
                name += comment.getFirstName();
            }
            if (comment.getLastName() != null && !comment.getLastName().isEmpty()) {
                if (!name.isEmpty()) {
                    name += " " + comment.getLastName();
                } else {
                    name += comment.getLastName();
                }
            }
            if (name == null || name.isEmpty()) {
                name = AppCore.getInstance().getContext().getString(R.string.base_user_name);
            }
        }

        @Override
        public MenuHelper.ContextMenuEntry toModel() {
            // The context menu entry carries the comment id through setTimestamp.
            MenuHelper.ContextMenuEntry info = new MenuHelper.ContextMenuEntry(null);
            info.setTimestamp(commentId);
            return info;
        }

        @Override
        public String toString() {
            return "CommentAdapterItem{" +
                    "id=" + rowId +
                    ", text='" + text + '\'' +
                    ", date=" + dateMillis +
                    ", name='" + name + '\'' +
                    ", createdDate=" + createdDate +
                    ", endDate=" + endDate +
                    ", commentId=" + commentId +
                    ", profileId=" + profileId +
                    ", isHidden='" + hiddenState + '\'' +
                    "} " + super.toString();
        }
    }

    /**
     * Holds the views of one comment row. ButterKnife.bind fills the fields in the constructor
     * through CommentsAdapter$ViewHolder_ViewBinding, and some fields may stay null when the
     * layout lacks them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemContainer)
        public View itemContainer;
        @BindView(R.id.textContainer)
        public View textContainer;
        @BindView(R.id.sendContainer)
        public View sendContainer;
        @BindView(R.id.avatarView)
        public AvatarView avatarView;
        @BindView(R.id.avatarViewAddComment)
        public AvatarView avatarViewAddComment;
        @BindView(R.id.textView)
        public TextView textView;
        @BindView(R.id.loadingContainer)
        public RelativeLayout loadingContainer;
        @BindView(R.id.hiddenContainer)
        public View hiddenContainer;
        @BindView(R.id.dateText)
        public TextView dateText;
        @BindView(R.id.hiddenText)
        public TextView hiddenText;
        @BindView(R.id.actionHide)
        public TextView actionHide;
        @BindView(R.id.actionShowInfo)
        public View actionShowInfo;
        @BindView(R.id.loaderGif)
        public ImageView loaderGif;
        @BindView(R.id.moreText)
        public View moreText;
        @BindView(R.id.divider)
        public View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
