/*
 * Shows the user's own comment on a profile, switching between an input area and a display of the
 * saved comment. Tapping edit, send or the input field opens a bottom dialog fragment, which
 * carries a poll question until a poll has been answered. Its callback stores the entered text and
 * queues an add request, or a remove request, through NetworkGateway. The server's confirmation
 * arrives as a local broadcast, and the receiver passes the new id to onCommentAdded. That
 * receiver only works between registerCommentReceiver and unregisterCommentReceiver. setPhone,
 * setPolls, setPollView and setComment supply the state that these actions read.
 */
package com.torvevex.android.ui.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.torvevex.android.R;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.V6CommentModel;
import com.torvevex.android.data.database.CommentStore;
import app.db.PollDao.Poll;
import com.torvevex.android.ui.adapters.recycler.PollsAdapter;
import com.torvevex.android.ui.dialogs.AddCommentBottomDialogFragment;
import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.util.CommentModeration;
import com.torvevex.android.App;

import app.core.NetworkGateway;
import app.util.DateUtils2;
import app.util.StringUtils;
import com.torvevex.android.util.PollRepository;
import com.torvevex.android.util.events.AddMyCommentEvent;
import com.torvevex.android.util.events.RemoveMyCommentEvent;

import java.util.ArrayList;
import java.util.Date;

public class LiteCommentView extends LinearLayout {

    /**
     * -1 before anything is set, 0 after a removal or when setComment finds no comment, and
     * positive for a comment known to the server. sendMyComment treats both -1 and 0 as "create
     * new".
     */
    private long commentId = -1;
    /**
     * The current comment text; an empty value tells onCommentEntered that no comment existed yet.
     */
    private String comment = "";
    private String phone = "";
    private boolean pendingCommentShow = false;
    /**
     * Set by setPollView and passed to the dialog as its last argument. It is separate from the
     * poll question text that showAddCommentDialog receives as its own pollId parameter.
     */
    private String pollId;
    /**
     * Becomes true once the dialog reports that its polls were cleared. From then on, taps open
     * the dialog without a poll question.
     */
    private boolean atLeastOnePollComplete = false;
    /**
     * Stays null until setPolls receives polls that have answers.
     */
    private ArrayList<Poll> pollAnswers = null;
    private PersonV11Model.Polls polls = null;
    /**
     * Created in init, but it does nothing until registerCommentReceiver adds it to the
     * LocalBroadcastManager.
     */
    private BroadcastReceiver commentAddedReceiver;
    @BindView(R.id.focusStealerLite)
    public View focusStealer;
    @BindView(R.id.avatarViewLite)
    public AvatarView avatarView;
    @BindView(R.id.sendContainerLite)
    public View sendContainer;
    @BindView(R.id.commentEditTextLite)
    public TextInputEditText commentEditText;
    @BindView(R.id.actionSendLite)
    public View actionSend;
    @BindView(R.id.myCommentContainer)
    public View myCommentContainer;
    @BindView(R.id.commentTextLite)
    public TextView commentText;
    @BindView(R.id.dateTextLite)
    public TextView dateText;
    @BindView(R.id.actionEditLite)
    public View actionEdit;
    @BindView(R.id.actionRemoveLite)
    public View actionRemove;
    @BindView(R.id.actionShowInfo)
    public View actionShowInfo;
    /**
     * Holds the most recently shown dialog so the dialog callbacks can dismiss it.
     */
    private AddCommentBottomDialogFragment addCommentDialog;
    private ShowInfoListener showInfoListener;

    public LiteCommentView(Context ctx, AttributeSet atr) {
        super(ctx, atr);
        init(ctx);
    }

    private void loadAvatar() {
        // Shows the profile's own avatar as a default; setComment replaces it with the avatar of a
        // loaded comment.
        avatarView.loadLetterAvatar(App.getAppComponent().getProfileMyAvatar(), 5.0F, "PERSON");
    }

    /**
     * One listener is shared by the five clickable views set up in init, and onViewClicked tells
     * them apart by id.
     */
    View.OnClickListener clickListener = (view) -> onViewClicked(view);

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionEditLite:
            case R.id.actionSendLite:
            case R.id.commentEditTextLite:
                // Show the poll question with the dialog until a poll has been answered
                if (polls != null && polls.getShowPolls() != null && !TextUtils.isEmpty(polls.getShowPolls().getOnComment()) && !atLeastOnePollComplete) {
                    // The poll question text travels as the pollId argument, and a non-empty value
                    // makes showAddCommentDialog attach the poll answers to the dialog.
                    showAddCommentDialog(polls.getShowPolls().getOnComment());
                } else {
                    showAddCommentDialog(null);
                }
                break;
            case R.id.actionShowInfo:
                if (showInfoListener != null) {
                    showInfoListener.onShowInfoClicked();
                }
                break;
            case R.id.actionRemoveLite:
                removeMyComment();
                break;
        }
    }

    private void removeMyComment() {
        // A removal request needs only the recipient number and the comment id.
        CommentModel draft = new CommentModel();

        draft.setToNumber(phone);
        draft.setId(commentId);

        // The receiver in this view listens only for the added action, so the removal confirmation
        // broadcast is not handled here.
        NetworkGateway.getInstance().addListener(new RemoveMyCommentEvent(draft, "com.torvevex.android.api.INTENT_MY_COMMENT_REMOVED"));

        // Local state is reset at once, without waiting for the server. Setting the id to 0 makes
        // the next send create a new comment instead of editing the removed one.
        commentId = 0;
        comment = "";
        commentEditText.setText("");

        showMyComment(false);
    }

    private void sendMyComment() {
        // Forbidden text clears the input field and stops here, so no request is sent.
        if (CommentModeration.getInstance().isForbidden(comment)) {
            commentEditText.setText("");
            return;
        }

        // When set, the text is shown right away instead of waiting for the added broadcast to
        // reach onCommentAdded.
        if (pendingCommentShow) {
            pendingCommentShow = false;
            commentText.setText(comment);
            showMyComment(true);
        }

        CommentModel draft;

        if (commentId <= 0) {
            draft = new CommentModel();
            draft.setText(comment);
            draft.setToNumber(phone);
        } else {
            // For an existing comment, the stored model is edited. If the text is unchanged, for
            // example stored "Hi" and entered "Hi", the comment is just shown again and no request
            // is sent.
            draft = CommentStore.getInstance().getComment(commentId);
            if (comment.equals(draft.getText())) {
                showMyComment(true);
                return;
            }
            draft.setText(comment);
        }

        // For a new comment, the id is assigned later, when the added broadcast reaches the
        // receiver created in init.
        NetworkGateway.getInstance().addListener(new AddMyCommentEvent(draft, phone, "com.torvevex.android.api.INTENT_MY_COMMENT_ADDED"));
    }

    private void showMyComment(boolean show) {
        // The two containers are always opposite: exactly one of the saved comment and the input
        // area is visible.
        myCommentContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        sendContainer.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public boolean getAtLeastOnePollComplete() {
        return atLeastOnePollComplete;
    }

    public void init(Context ctx) {
        // The layout is attached to this view, and ButterKnife.bind must follow the inflate so
        // that the bound fields exist before listeners are set on them.
        LayoutInflater.from(ctx).inflate(R.layout.layout_lite_comment_view, this, true);
        ButterKnife.bind(this);

        actionEdit.setOnClickListener(clickListener);
        actionSend.setOnClickListener(clickListener);
        actionRemove.setOnClickListener(clickListener);
        actionShowInfo.setOnClickListener(clickListener);
        commentEditText.setOnClickListener(clickListener);

        commentAddedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null && action.equals("com.torvevex.android.api.INTENT_MY_COMMENT_ADDED")) {
                    // A missing id extra becomes 0, which leaves the view in the "create new"
                    // state for the next send.
                    long commentId = intent.getLongExtra("com.torvevex.android.api.INTENT_MY_COMMENT_ADDED_ID", 0);
                    onCommentAdded(commentId);
                }
            }
        };

        loadAvatar();
    }

    public void onCommentAdded(long commentId) {
        this.commentId = commentId;
        // This replaces the HTML name-plus-text built by setComment with the plain comment text.
        commentText.setText(comment);
        showMyComment(true);
    }

    public void showAddCommentDialog(String pollId) {
        // Any failure is printed and the dialog is simply not shown, for example a context that is
        // not a FragmentActivity and so fails the cast.
        try {
            // The dialog opens pre-filled with the current comment text so that it can be edited.
            addCommentDialog = AddCommentBottomDialogFragment.newInstance(comment, addCommentListener);
            if (!TextUtils.isEmpty(pollId)) {
                addCommentDialog.setPolls(pollAnswers, pollId, phone, this.pollId);
            }
            addCommentDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "add_comment_dialog_fragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerCommentReceiver() {
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(commentAddedReceiver, new IntentFilter("com.torvevex.android.api.INTENT_MY_COMMENT_ADDED"));
    }

    public void setPolls(String phone, PersonV11Model.Polls polls) {
        this.polls = polls;
        // Answers are loaded only when polls and their answers are present; otherwise pollAnswers
        // keeps whatever it held before.
        if (this.polls != null && this.polls.getAnswers() != null) {
            pollAnswers = PollRepository.getInstance().loadAnswers(phone, this.polls.getAnswers());
        }
    }

    public void unregisterCommentReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(commentAddedReceiver);
    }

    public void setComment(V6CommentModel comment) {
        // Only a comment with a positive id counts as existing; null or an id of 0 or less shows
        // the input area instead.
        if (comment != null && comment.getId() > 0) {
            myCommentContainer.setVisibility(View.VISIBLE);
            sendContainer.setVisibility(View.GONE);
            commentId = comment.getId();
            this.comment = comment.getText();
            avatarView.loadLetterAvatar(comment.getAvatar(), 5.0F, "PERSON");
            // The name is shown bold in dark grey and the text in lighter grey. Each name part
            // goes through nullToEmpty, so a first name of "Ann" with a null last name gives "Ann
            // " followed by the text.
            final String fullTextHtml = "<b><font color=#333333>"
                    + StringUtils.nullToEmpty(StringUtils.nullToEmpty(comment.getFirstName()) + " " + StringUtils.nullToEmpty(comment.getLastName()))
                    + "</font></b> <font color=#666666>" + this.comment + "</font>";
            // The two-argument fromHtml exists only from API 24, so older devices use the
            // one-argument form.
            commentText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? Html.fromHtml(fullTextHtml, Html.FROM_HTML_MODE_LEGACY)
                    : Html.fromHtml(fullTextHtml));

            if (!TextUtils.isEmpty(comment.getHiddenBy())) {
                // For a comment hidden by moderation, the date line shows the moderation text
                // instead and the edit action is removed.
                dateText.setText(CommentModeration.getInstance().getHiddenText(comment.getHiddenBy(), comment.getEndDateTimestamp()));
                actionEdit.setVisibility(GONE);
            } else {
                // The created-at timestamp is in seconds and is multiplied by 1000 to give the
                // milliseconds that the formatter expects.
                dateText.setText(DateUtils2.formatLocalTime(comment.getCreatedAtTimestamp() * 1000L, "dd MMM yyyy, HH:mm"));
            }

            showMyComment(true);
        } else {
            showMyComment(false);
            commentId = 0;
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPollView(String pollId) {
        this.pollId = pollId;
    }

    public void setShowInfoClickListener(ShowInfoListener listener) {
        showInfoListener = listener;
    }

    /**
     * Implemented by the host to react to the info tap and to receive the submitted comment with
     * its poll answers.
     */
    public interface ShowInfoListener {
        void onShowInfoClicked();

        void onCommentSubmitted(String commentText, ArrayList<PollsAdapter.PollQuestion> pollAnswers);
    }

    /**
     * Receives the dialog's results. Entering and removing a comment act on this view directly,
     * while a saved comment with its answers is passed on to showInfoListener.
     */
    private AddCommentBottomDialogFragment.AddCommentCallback addCommentListener = new AddCommentBottomDialogFragment.AddCommentCallback() {
        @Override
        public void onCommentSaved(String currentComment, ArrayList<PollsAdapter.PollQuestion> questions) {
            if (showInfoListener != null) {
                showInfoListener.onCommentSubmitted(currentComment, questions);
            }
        }

        @Override
        public void onPollsCleared() {
            // This is never reset in this class, so polls stop being offered for the life of the
            // view.
            atLeastOnePollComplete = true;
        }

        @Override
        public void onCommentEntered(String commentText) {
            if (comment.equals("")) {
                // The date is stamped only for a first comment, so editing an existing one keeps
                // the date already shown.
                dateText.setText(DateUtils2.formatLocalTime(new Date().getTime(), "dd MMM yyyy, HH:mm"));
            }
            // The text must be stored before sendMyComment runs, because that method reads the
            // field rather than taking a parameter.
            comment = commentText;
            sendMyComment();
            if (addCommentDialog != null) addCommentDialog.dismiss();
        }

        @Override
        public void onCommentRemoved() {
            removeMyComment();
            if (addCommentDialog != null) addCommentDialog.dismiss();
        }
    };
}
