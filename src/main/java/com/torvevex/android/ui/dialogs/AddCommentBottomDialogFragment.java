/*
 * Shows a bottom sheet where the user writes a comment of up to 200 characters and, when setPolls
 * was called before the view's first layout, pages through poll questions in a ViewPager2 below
 * it. Typing drives the character counter, the OK button state and the text anchor through the
 * watcher. The pager has swiping turned off and moves only through fake drags, which the polls
 * adapter's callbacks trigger. Each page's height is measured from its tagged view and animated
 * from the saved height to the new one. Results go back to AddCommentCallback: the trimmed text on
 * OK, a removal, cleared polls, and the adapter's questions on destroy once an answer was given.
 */
package com.torvevex.android.ui.dialogs;

import android.animation.AnimatorSet;
import org.apache.commons.lang3.StringUtils;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;
import app.db.PollDao.Poll;
import com.torvevex.android.App;
import com.torvevex.android.ui.adapters.recycler.PollsAdapter;
import com.torvevex.android.ui.widgets.AvatarView;
import app.core.NetworkGateway;
import com.torvevex.android.util.PollRepository;
import events.CommentRequest;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddCommentBottomDialogFragment extends BottomSheetDialogFragment {
    @BindView(R.id.avatarView)
    AvatarView avatarView;
    @BindView(R.id.commentText)
    EditText commentText;
    @BindView(R.id.symbolsCount)
    TextView symbolsCount;
    @BindView(R.id.commentViewOkButton)
    Button commentViewOkButton;
    @BindView(R.id.actionsLayout)
    public View actionsLayout;
    @BindView(R.id.commentContainer)
    RelativeLayout commentContainer;
    @BindView(R.id.pager)
    public ViewPager2 pager;
    @BindView(R.id.pagerContainer)
    public View pagerContainer;
    @BindView(R.id.banText)
    public TextView banText;
    @BindView(R.id.whiteNoise)
    View whiteNoise;
    @BindView(R.id.commentRemoveButton)
    Button commentRemoveButton;
    private String entryType;
    private String name;
    private String number;
    private PollsAdapter pollsAdapter;
    private AddCommentCallback listener;
    private Poll selectedPoll;
    /**
     * Distance of each fake drag; the default is replaced on first layout by 60% of the screen
     * width, e.g. 1080 px gives 648.
     */
    private int pageOffset = 500;
    /**
     * Set only by setPolls and read once in the first layout pass, so polls show only if setPolls
     * ran before that pass.
     */
    private boolean hasPendingPolls = false;
    /**
     * Raised by an answer or an "other" submission; onDestroy then hands the adapter's questions
     * to the listener.
     */
    private boolean hasChanges = false;
    /**
     * Screen width minus 80dp, e.g. 1080 px at density 3 gives 1080 - 240 = 840, passed to the
     * adapter as the emoji width.
     */
    private int contentWidth = 0;
    private String initialComment;
    /**
     * Pager layout height as it was before measurePage last changed it, used as the starting point
     * of the next height animation.
     */
    private int savedPagerHeight = 0;
    private TextWatcher commentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The filter does not cap the length, so the remainder can go negative: 205 characters
            // show -5 in red.
            int count_rest = 200 - commentText.getText().length();
            symbolsCount.setText(String.valueOf(count_rest));
            if (count_rest < 0) {
                symbolsCount.setTextColor(getResources().getColor(R.color.main_screen_red));
            } else {
                symbolsCount.setTextColor(getResources().getColor(R.color.n2_rating_0));
            }
            // The line count decides whether the field stays aligned with the avatar.
            updateCommentAnchor(commentText.getLineCount());
            updateOkButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    // Only letters, whitespace and basic punctuation are accepted
    private InputFilter commentFilter = (source, start, end, dest, dstart, dend) -> {
        // The whole inserted chunk is tested, so pasting "Hi 5" drops all of it because of the
        // digit; returning "" discards the insertion and null keeps it unchanged.
        if (source != null && !source.toString().matches("[\\p{L}\\s?!.,-]+")) {
            return "";
        }

        return null;
    };
    private ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        // Measures the current page only while the layout height is not yet a positive pixel value
        // (wrap_content and match_parent are negative), then animates from the saved height, or
        // the on-screen height if none was saved.
        private void updatePagerHeight() {
            if (pager.getLayoutParams().height <= 0) {
                // Pages are found by a tag equal to their index as a string.
                View currentView = pager.findViewWithTag(String.valueOf(pollsAdapter.getCurrentIndex()));
                currentView.measure(View.MeasureSpec.makeMeasureSpec(currentView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                pager.getLayoutParams().height = currentView.getMeasuredHeight();
            }

            int fromHeight = savedPagerHeight > 0 ? savedPagerHeight : pager.getHeight();
            animateHeight(pager, fromHeight, pager.getLayoutParams().height);
        }


        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // Waiting for idle lets the fake drag settle first, and post runs the resize after the
            // pending layout pass.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                pager.post(() -> updatePagerHeight());
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // The adapter learns the current question first; measurePageAt then writes the new
            // layout height that updatePagerHeight animates to once scrolling is idle.
            pollsAdapter.selectQuestion(position);

            measurePageAt(position);
        }
    };

    private PollsAdapter.PollActionListener pollsListener = new PollsAdapter.PollActionListener() {
        private void refreshPagerLayout() {
            measurePageAt(pollsAdapter.getCurrentIndex());
            pagerContainer.invalidate();
            pagerContainer.requestLayout();
        }

        // The timer's tick value is ignored; the refresh is posted so it runs after the
        // container's pending layout.
        private void scheduleRefresh(Long aLong) {
            pagerContainer.post(() -> refreshPagerLayout());
        }

        @Override
        public void onOtherDismissed() {
            // Waits 300 ms on an io thread, delivers on the main thread, then remeasures the
            // current page and relayouts the container.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> scheduleRefresh(aLong));
        }

        @Override
        public void onNextQuestion() {
            // A negative drag moves the pager forward one page; onPreviousQuestion drags the
            // opposite way.
            slideOut();
        }

        @Override
        public void onPreviousQuestion() {
            slideIn();
        }

        @Override
        public void onOtherSubmitted(String text, String answer, String widget) {
            hasChanges = true;
            slideOut();
        }

        @Override
        public void onAnswerSelected(String questionId, String answer, int widget) {
            hasChanges = true;
            // Sends the chosen answer with the stored number, name and widget through
            // NetworkGateway before moving to the next page.
            NetworkGateway.getInstance().addListener(new CommentRequest(number, answer, questionId, name, widget, "", true, 0));
            slideOut();
        }

        @Override
        public void onQuestionAdded() {
            // Advances the pager before telling the listener the polls were cleared.
            slideOut();
            if (listener != null) {
                listener.onPollsCleared();
            }
        }
    };

    /**
     * The text goes into both the field and the arguments so a recreated instance gets it back in
     * onCreate; the listener is not saved and must come back through onAttach.
     */
    private AddCommentBottomDialogFragment(String headerName, AddCommentCallback listener) {
        this.listener = listener;
        this.initialComment = headerName;
        Bundle args = new Bundle();
        args.putString("initialComment", headerName);
        setArguments(args);
    }

    /**
     * Used by the framework when it recreates the fragment. The text comes back from the arguments
     * in onCreate, and the listener from the host fragment in onAttach.
     */
    public AddCommentBottomDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener given to newInstance is kept; otherwise the parent fragment is used only if
        // it implements the callback.
        if (listener == null && getParentFragment() instanceof AddCommentCallback) {
            listener = (AddCommentCallback) getParentFragment();
        }
    }

    private void updateBanVisibility() {
        // Only the "BAN" type shows the blocked notice; from Android N the HTML is parsed in
        // compact mode.
        if (StringUtils.equals(entryType, "BAN")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                banText.setText(Html.fromHtml(getContext().getString(R.string.text_blocked_question), Html.FROM_HTML_MODE_COMPACT));
            } else {
                //noinspection deprecation
                banText.setText(Html.fromHtml(getContext().getString(R.string.text_blocked_question)));
            }

            banText.setVisibility(View.VISIBLE);
        }

        // Every type other than "COMMENT" hides the action row and uses the 24dp bottom margin
        // until focus or valid text brings it back.
        if (!StringUtils.equals(entryType, "COMMENT")) {
            commentText.clearFocus();
            actionsLayout.setVisibility(View.GONE);
            setBottomMargin(24);
        }
    }

    /**
     * Over 150 ms, each animation frame writes the value into the view's layout height and
     * requests a layout; the set adds deceleration.
     */
    private void animateHeight(View view, int fromHeight, int toHeight) {
        ValueAnimator slideAnimator = ValueAnimator
                .ofInt(fromHeight, toHeight)
                .setDuration(150);

        slideAnimator.addUpdateListener(animation -> {
            Integer value = (Integer) animation.getAnimatedValue();
            view.getLayoutParams().height = value;
            view.requestLayout();
        });

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new DecelerateInterpolator());
        set.play(slideAnimator);

        set.start();
    }

    /**
     * Does nothing when no page with that tag is attached; posting delays the measure until the
     * page has a width.
     */
    private void measurePageAt(int position) {
        View v = pager.findViewWithTag(String.valueOf(position));
        if (v != null) {
            v.post(() -> measurePage(v));
        }
    }

    /**
     * Multi-line text drops the bottom alignment so the field can grow; a single line aligns its
     * bottom with the avatar.
     */
    private void updateCommentAnchor(int lines) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentText.getLayoutParams();
        if (lines > 1) {
            params.removeRule(RelativeLayout.ALIGN_BOTTOM);
        } else {
            params.addRule(RelativeLayout.ALIGN_BOTTOM, avatarView.getId());
        }

        commentText.setLayoutParams(params);
    }

    private void loadAvatar() {
        avatarView.loadLetterAvatar(App.getAppComponent().getProfileMyAvatar(), 5f, "PERSON");
    }

    private void setupComment() {
        // Null or empty text hides the remove button and relabels OK; otherwise the field is
        // prefilled.
        if (initialComment == null || initialComment.isEmpty()) {
            commentRemoveButton.setVisibility(View.GONE);
            commentViewOkButton.setText(getContext().getString(R.string.edit_name_ok));
        } else {
            commentText.setText(initialComment);
        }

        // Sets the button for the prefilled length, since the watcher is not yet attached.
        updateOkButton();
    }

    private void setupPager() {
        pager.registerOnPageChangeCallback(pageChangeListener);
        pager.setUserInputEnabled(false);
    }

    /**
     * Three paths: with no answered poll, new questions are added; with unfinished answers, they
     * are shown and the pager jumps to the last; with finished answers, "BAN" and "COMMENT" hide
     * the pager and other types get new questions.
     */
    private void loadPolls() {
        int loadToIndex = -1;
        updateBanVisibility();

        pollsAdapter.setNumber(entryType);
        if (selectedPoll == null) {
            ArrayList<PollsAdapter.PollQuestion> questions = PollRepository.getInstance().getNewQuestions(entryType);
            pollsAdapter.addQuestion(questions);
        } else {
            ArrayList<PollsAdapter.PollQuestion> questions = PollRepository.getInstance().getAnsweredQuestions(selectedPoll);

            // Expects at least one answered question, since the last one decides whether the poll
            // goes on.
            boolean hasNext = !questions.get(questions.size() - 1).isFinished();
            if (hasNext) {
                pollsAdapter.setQuestions(questions);
                loadToIndex = questions.size() - 1;
            } else {
                //если опрос окончен, то ничего не показываем
                if (StringUtils.equals(entryType, "BAN") || StringUtils.equals(entryType, "COMMENT")) {
                    pagerContainer.setVisibility(View.GONE);
                    return;
                }

                //новые вопросы
                ArrayList<PollsAdapter.PollQuestion> newQuestions = PollRepository.getInstance().getNewQuestions(entryType);
                pollsAdapter.addQuestion(newQuestions);
                loadToIndex = -1;
            }
        }

        pager.setAdapter(pollsAdapter);
        pager.setUserInputEnabled(false);
        // Index 0 is already the first page, so the jump happens only from 1 up; with 3 answered
        // questions it goes to index 2.
        if (loadToIndex > 0) {
            pollsAdapter.selectQuestion(loadToIndex);
            pager.setCurrentItem(loadToIndex, true);
        }
    }

    private void updateOkButton() {
        // Lengths 1 to 200 enable the button; 0 or 201 grey it out and make it unclickable.
        if (commentText.length() < 1 ||
                commentText.length() > 200) {
            // A null tint list removes the selected colour.
            commentViewOkButton.setBackgroundTintList(null);
            commentViewOkButton.setTextColor(getResources().getColor(R.color.n2_rating_0));
            commentViewOkButton.setClickable(false);
        } else {
            commentViewOkButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.widget_option_selected)));
            commentViewOkButton.setTextColor(getResources().getColor(R.color.white));
            commentViewOkButton.setClickable(true);

            // Valid text also reveals the action row with the 8dp margin, just as focus does.
            if (actionsLayout.getVisibility() != View.VISIBLE) {
                actionsLayout.setVisibility(View.VISIBLE);
                setBottomMargin(8);
            }
        }
    }

    private void refreshCommentLayout() {
        // re-apply the anchor once the text view has been laid out and its line count is known
        updateCommentAnchor(commentText.getLineCount());
    }

    private void onCommentFocusChanged(View v, boolean hasFocus) {
        // Gaining focus shows the action row; losing it never hides it.
        if (hasFocus) {
            if (actionsLayout.getVisibility() != View.VISIBLE) {
                actionsLayout.setVisibility(View.VISIBLE);
                setBottomMargin(8);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            // Skipping the collapsed state and starting expanded makes the sheet open at full
            // height and close without stopping half way.
            bottomSheetDialog.getBehavior().setSkipCollapsed(true);
            bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here because it must be in place before onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        if (getArguments() != null) {
            // Arguments win over the field, so recreation restores the text.
            initialComment = getArguments().getString("initialComment");
        }
        // The adapter is built before onCreateView so the pager and the layout listener can use
        // it.
        pollsAdapter = new PollsAdapter();
        pollsAdapter.setPollListener(pollsListener);
    }

    /**
     * Exact width with unbounded height yields the page's natural height; only a change saves the
     * old height and writes the new one, which the idle step later animates to.
     */
    private void measurePage(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        if (pager.getLayoutParams().height != view.getMeasuredHeight()) {
            savedPagerHeight = pager.getLayoutParams().height;
            //а здесь мы уже меняем реальную высоту
            pager.getLayoutParams().height = view.getMeasuredHeight();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_write_comment, container, false);
        ButterKnife.bind(this, view);

        // The text is prefilled before the watcher and filter are added, so the prefill neither
        // fires the watcher nor gets filtered.
        setupComment();
        setupPager();
        commentText.requestFocus();
        commentText.addTextChangedListener(commentWatcher);
        commentText.setFilters(new InputFilter[]{commentFilter});

        loadAvatar();

        // The watcher missed the prefill, so the counter is set here, e.g. 30 characters show 170.
        if (initialComment != null) {
            int count_rest = 200 - initialComment.length();
            symbolsCount.setText(String.valueOf(count_rest));
        }
        // Posted so the line count is known after the first layout.
        commentText.post(() -> refreshCommentLayout());
        commentText.setOnFocusChangeListener((v, hasFocus) -> onCommentFocusChanged(v, hasFocus));

        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Removing the listener first makes this run only on the first layout pass.
                view.removeOnLayoutChangeListener(this);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) getContext()).getWindowManager()
                        .getDefaultDisplay()
                        .getMetrics(displayMetrics);

                contentWidth = (int) (displayMetrics.widthPixels - 80 * displayMetrics.density);
                pageOffset = (int) (displayMetrics.widthPixels * 0.6);
                pollsAdapter.setEmojiStyle(contentWidth);

                // Polls load only when setPolls came before this pass; otherwise the pager area is
                // hidden.
                if (hasPendingPolls) {
                    loadPolls();
                } else {
                    pagerContainer.setVisibility(View.GONE);
                }
            }
        });

        // Raises this view above its siblings so it draws on top.
        whiteNoise.bringToFront();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Questions are reported only when an answer or "other" text was submitted.
        if (hasChanges) {
            listener.onCommentSaved(pollsAdapter.getNumber(), new ArrayList<>(pollsAdapter.getQuestions()));
        }
    }

    @OnClick({R.id.commentRemoveButton, R.id.commentViewOkButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commentRemoveButton: {
                if (listener != null) {
                    listener.onCommentRemoved();
                }
                break;
            }
            case R.id.commentViewOkButton: {
                if (commentText.getText() != null && listener != null) {
                    // The text is trimmed before it reaches the listener.
                    listener.onCommentEntered(commentText.getText().toString().trim());
                }
                break;
            }
        }
    }

    public static AddCommentBottomDialogFragment newInstance(String header, AddCommentCallback listener) {
        return new AddCommentBottomDialogFragment(header, listener);
    }

    private void slideIn() {
        // Begin, drag and end must be called as a group; a positive offset moves back one page.
        pager.beginFakeDrag();
        pager.fakeDragBy(pageOffset);
        pager.endFakeDrag();
    }

    private void slideOut() {
        pager.beginFakeDrag();
        pager.fakeDragBy(-pageOffset);
        pager.endFakeDrag();
    }

    private void setBottomMargin(int dp) {
        if (commentContainer != null) {
            ViewGroup.MarginLayoutParams lParams = (ViewGroup.MarginLayoutParams) commentContainer.getLayoutParams();

            if (lParams != null){
                // Converts dp to pixels, e.g. 8dp at density 2.75 gives 22 px; the margin is
                // written into the params without requesting a layout itself.
                lParams.bottomMargin = (int) (dp * getContext().getResources().getDisplayMetrics().density);
            }
        }
    }

    /**
     * Must be called before the dialog's view is first laid out; the answered poll for this entry
     * type is looked up in PollRepository.
     */
    public void setPolls(ArrayList<Poll> polls, String entryType, String number, String name) {
        hasPendingPolls = true;
        this.number = number;
        this.entryType = entryType;
        this.name = name;
        this.selectedPoll = PollRepository.findAnswer(polls, entryType);
    }

    /**
     * Implemented by the caller of newInstance or by the parent fragment to receive the dialog's
     * results.
     */
    public interface AddCommentCallback {
        void onCommentEntered(String comment);

        void onCommentRemoved();

        void onPollsCleared();

        void onCommentSaved(String number, ArrayList<PollsAdapter.PollQuestion> questions);
    }
}
