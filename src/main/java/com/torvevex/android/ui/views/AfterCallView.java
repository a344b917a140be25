/*
 * Shows the post-call card. bindCall fills the number and duration line, setCall schedules the
 * rating question a second later, and button taps and poll votes go to one ActionListener held
 * through a weak reference. onAddContact and onCopyPhone receive the digits-only number stored by
 * bindCall, so bindCall should run before those buttons can be tapped. showThanksMessage swaps the
 * comment input for a done icon for two seconds.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.torvevex.android.R;

import app.calls.CallRecord;

import java.lang.ref.WeakReference;

import app.core.PollManager;

import app.util.PhoneNumberHelper;
import app.util.DateUtils2;

import app.ui.binding.WidgetAftercallBinding;

import app.ui.lists.PollAdapter;

public class AfterCallView extends FrameLayout {

    public static final String TAG = AfterCallView.class.getSimpleName();
    private WidgetAftercallBinding binding;

    private String phoneNumber;

    public interface ActionListener {
        void onAddContact(String number);
        void onCopyPhone(String number);
        void onReport();
        void onCommentRequested();
        void onOpenDetails();

        void onRated(String keyword, long rate);

        void onSkip();
    }

    /**
     * Held weakly, so the view does not keep the listener alive; the caller must keep its own
     * strong reference or callbacks stop silently. It starts empty, so taps before setViewListener
     * do nothing.
     */
    private WeakReference<ActionListener> listenerRef = new WeakReference<>(null);

    /**
     * The poll item that showRatingPrompt shows; it is read when the delayed task runs, not when
     * the task is posted.
     */
    PollAdapter.PollItem pendingCall = null;

    public AfterCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void bindClickListeners() {
        View.OnClickListener listener = this::onButtonClicked;
        binding.actionAftercallBan.setOnClickListener(listener);
        binding.actionClose.setOnClickListener(listener);
        binding.actionOptions.setOnClickListener(listener);
        binding.actionAftercallMore.setOnClickListener(listener);
        binding.textInput.setOnClickListener(listener);
        binding.tvDontKnow.setOnClickListener(listener);
    }

    private void bindPollListener() {
        binding.pollContainer.setListener(createPollListener());
    }

    /**
     * Dispatches by view id to one callback each. Ids not in the chain are ignored, and nothing
     * happens once the listener has been collected.
     */
    private void onButtonClicked(View button) {
        ActionListener listener = listenerRef.get();
        if (listener == null) {
            return;
        }
        int id = button.getId();
        if (id == binding.actionAftercallBan.getId()) {
            listener.onOpenDetails();
        } else if (id == binding.actionClose.getId()) {
            listener.onSkip();
        } else if (id == binding.actionOptions.getId()) {
            listener.onCommentRequested();
        } else if (id == binding.actionAftercallMore.getId()) {
            listener.onAddContact(phoneNumber);
        } else if (id == binding.textInput.getId()) {
            listener.onReport();
        } else if (id == binding.tvDontKnow.getId()) {
            listener.onCopyPhone(phoneNumber);
        }
    }

    private void showRatingPrompt() {
        String title = pendingCall.getTitle();
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        } else {
            binding.tvTitle.setText(R.string.text_how_you_rate_number);
        }
        binding.pollContainer.setItem(pendingCall);
        binding.tvDontKnow.setVisibility(View.VISIBLE);
    }

    private void hideThanks() {
        binding.ivDoneComment.setVisibility(View.GONE);
    }

    /**
     * Forwards each poll vote as onRated(question id, answer id) while a listener is still
     * reachable.
     */
    private PollView.VoteListener createPollListener() {
        return new PollView.VoteListener() {
            @Override
            public void onVote(String questId, long answerId) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onRated(questId, answerId);
                }
            }
        };
    }

    public void bindCall(CallRecord call) {
        // Keeps only the digits, e.g. "+1 (234) 567" becomes "1234567"; the displayed text is
        // formatted from the unstripped number.
        phoneNumber = call.getNumber().replaceAll("[^0-9]", "");

        String formattedNumber = PhoneNumberHelper.getInstance().formatNumber(call.getNumber());
        String duration = "";
        // the duration is only shown for calls shorter than eight hours
        if ((call.getDuration() > 0 && call.getDuration() < 28800000)) {
            duration = DateUtils2.formatDuration(call.getDuration());
            // If formatDuration returns an empty string, the line is just the number, without the
            // separator.
            duration = formattedNumber + (!TextUtils.isEmpty(duration) ? " • " + duration : "");
        } else {
            duration = formattedNumber;
        }
        binding.tvInfo.setText(duration);

        // A contact that already has its own comment with a positive id gets neither the comment
        // input nor the done icon.
        if (call.getContact() != null && call.getContact().getMyComment() != null && call.getContact().getMyComment().getId() > 0) {
            binding.textInput.setVisibility(View.GONE);
            binding.ivDoneComment.setVisibility(View.GONE);
        }
    }

    protected void initBinding(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = WidgetAftercallBinding.inflate(inflater, this, true);
        bindClickListeners();
        bindPollListener();
    }

    public String getPhone() {
        return phoneNumber;
    }

    /**
     * A null item is replaced by the default question from PollManager, and polls are prefetched.
     * Each call posts another prompt after 1000 ms, and every posted prompt shows whatever
     * pendingCall holds when it runs.
     */
    public void setCall(PollAdapter.PollItem call) {
        pendingCall = call;
        if (call == null) {
            pendingCall = PollManager.getInstance().buildFeelAboutQuestion();
            PollManager.getInstance().prefetchPolls();
        }
        postDelayed(this::showRatingPrompt, 1000);
    }

    /**
     * The done icon is hidden again after 2000 ms, but the comment input stays gone.
     */
    public void showThanksMessage() {
        binding.textInput.setVisibility(View.GONE);
        binding.ivDoneComment.setVisibility(View.VISIBLE);
        postDelayed(this::hideThanks, 2000);
    }

    public void setViewListener(ActionListener listener) {
        listenerRef = new WeakReference<>(listener);
    }
}
