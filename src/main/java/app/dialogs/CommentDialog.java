/*
 * Shows a bottom sheet where the user writes a comment of up to 200 characters, optionally above a
 * pager of poll questions built from stored answers. Callers create it with newInstance and call
 * setCommentData before it is shown. onCreateView wires the text field, input filter and buttons,
 * and a one-shot layout listener sizes the adapter and loads the poll pages. The pager takes no
 * touch input: adapter callbacks move it with fake drags, and page-change callbacks remeasure the
 * selected page and animate the pager's height to fit it. Chosen answers go out through
 * NetworkGateway and, on destroy, are reported to the Listener as a copy of the items.
 */
package app.dialogs;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.App;
import com.torvevex.android.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.core.NetworkGateway;
import app.core.PollManager;
import app.db.PollDao;
import app.ui.binding.DialogWriteCommentBinding;
import app.ui.lists.PollAdapter;
import app.util.ActivityNavigator;
import app.util.AppPrefs;
import app.util.KeyboardHelper;
import app.util.LayoutUtils;

import org.apache.commons.lang3.StringUtils;

import events.CommentRequest;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentDialog extends BottomSheetDialogFragment {

    private DialogWriteCommentBinding binding;
    /**
     * Stored answers for phoneNumber, found in setCommentData; null sends loadComments down the
     * default-question path.
     */
    private PollDao.Poll answerSet;
    private PollAdapter adapter;
    private String phoneNumber;
    private String displayName;
    private boolean flagged;
    private String sourceTag;
    private long timestamp;

    /**
     * Fake-drag distance in pixels; 500 applies only until measureLayout replaces it with 60% of
     * the screen width.
     */
    private int maxBubbleWidth = 500;
    private boolean showList = false;
    /**
     * Set when a poll answer is chosen or submitted; only then does onDestroy report the items to
     * the listener.
     */
    private boolean changed = false;
    private int bubbleWidth = 0;
    private final int sideMarginDp = 80;
    private final int iconOffsetDp = 102;
    /**
     * Pager height saved just before updateItemHeight sets a new target, so fitPageHeight can
     * animate from it; 0 means none has been saved yet.
     */
    private int pageHeight = 0;

    public interface Listener {
        void onDismissed();

        void onCommentSubmitted(String message);

        void onCommentsChanged(String chatId, ArrayList<PollAdapter.PollItem> items);

        void onCommentPosted();

        void onCommentRemoved();
    }

    /**
     * Matches one character that is not a Unicode number, '*' or '~'; it is only used with
     * matches() on single-character strings, so the '+' never spans more than one character.
     */
    private String nonWordPattern = "[^\\p{N}*~]+";
    private Listener listener;
    private String initialText;

    /**
     * Listener and initial text live only in fields, not in arguments, so an instance the
     * framework re-creates through the public constructor has both set to null.
     */
    private CommentDialog(String text, Listener listener) {
        this.listener = listener;
        this.initialText = text;
    }

    public CommentDialog() {
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Not used
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The counter can go negative because the input filter sets no length limit: 205
            // characters show -5 in red, while updateButtonState disables the button above 200.
            int charLeft = 200 - binding.commentText.getText().length();
            binding.symbolsCount.setText(String.valueOf(charLeft));
            if (charLeft < 0) {
                binding.symbolsCount.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_screen_red));
            } else {
                binding.symbolsCount.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_rating_0));
            }
            // Wrapping changes the line count, so the box alignment is recomputed on every edit.
            updateBoxPosition(binding.commentText.getLineCount());
            updateButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Not used
        }
    };

    /**
     * Aligns the text box's bottom with the avatar only while the text fits on one line and the
     * avatar is at least as tall as the box; otherwise the rule is removed so the box can grow.
     */
    private void updateBoxPosition(int lineCount) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)binding.commentText.getLayoutParams();
        int textViewHeight = binding.commentText.getHeight();
        int avatarHeight = binding.avatarView.getHeight();

        if (avatarHeight >= textViewHeight && lineCount <= 1) {
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, binding.avatarView.getId());
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
        }
        binding.commentText.setLayoutParams(layoutParams);
    }

    /**
     * Switches between the warning (attention text and close icon) and the normal comment area;
     * the two sets are always shown opposite each other.
     */
    private void toggleViews(boolean isWarning) {
        binding.attentionLayout.setVisibility(isWarning ? View.VISIBLE : View.GONE);
        binding.imageClose.setVisibility(isWarning ? View.VISIBLE : View.GONE);
        binding.scrollView.setVisibility(isWarning ? View.GONE : View.VISIBLE);
        binding.whiteNoise.setVisibility(isWarning ? View.GONE : View.VISIBLE);
    }

    private void restoreCommentViews() {
        // The flag is app-wide and cleared here, so the warning appears on the first focus only,
        // once across all dialogs.
        if (App.getAppComponent().isFirstComment()) {
            App.getAppComponent().setFirstComment(false);
            toggleViews(true);
        }
    }

    private void showAvatar() {
        binding.avatarView.loadLetterAvatar(AppPrefs.getPhone(), 5f, "PERSON");
    }

    /**
     * Called on each animation frame; writing into the existing params takes effect only after
     * requestLayout.
     */
    private static void applyAnimatedHeight(View view, ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        view.getLayoutParams().height = value;
        view.requestLayout();
    }

    /**
     * Converts dp to pixels with the display density, e.g. 8dp at density 3 gives 24px, and writes
     * it into the container's existing params; a null view or null params are skipped.
     */
    private void setBottomMargin(int marginDp) {
        View bottomBox = binding.commentContainer;
        if (bottomBox != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomBox.getLayoutParams();
            if (layoutParams != null) {
                int pixels = (int) (marginDp * getContext().getResources().getDisplayMetrics().density);
                layoutParams.bottomMargin = pixels;
            }
        }
    }

    private void showBlockedMessage() {
        // The banner appears only when phoneNumber is exactly the string "BAN"; its HTML resource
        // is rendered in compact mode.
        if (StringUtils.equals(phoneNumber, "BAN")) {
            Spanned message = Html.fromHtml(getContext().getString(R.string.text_blocked_question), Html.FROM_HTML_MODE_COMPACT);
            binding.banText.setText(message);
            binding.banText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the initial text is re-applied each time the dialog returns to
        // the foreground.
        fillInitialText();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);

        // Skipping the collapsed state and starting expanded keeps the sheet fully open; dragging
        // it down dismisses it instead of stopping half way.
        if (d instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) d;
            bottomSheetDialog.getBehavior().setSkipCollapsed(true);
            bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        return d;
    }

    public static CommentDialog newInstance(String text, Listener listener) {
        return new CommentDialog(text, listener);
    }

    /**
     * Nothing here survives re-creation. answerSet is null when the list holds no entry for this
     * number.
     */
    public void setCommentData(ArrayList<PollDao.Poll> pollList, String phoneNumber, String displayName, String sourceTag, boolean showList, boolean flagged, long timestamp) {
        this.showList = showList;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
        this.sourceTag = sourceTag;
        this.timestamp = timestamp;
        this.flagged = flagged;
        this.answerSet = PollManager.findAnswerSet(pollList, phoneNumber);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // Created here, before onCreateView, because the layout listener and pager setup both use
        // it.
        adapter = new PollAdapter();
        adapter.setListener(adapterListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogWriteCommentBinding.inflate(inflater, container, false);

        FrameLayout rootView = binding.getRoot();

        setupPager();
        binding.commentText.addTextChangedListener(textWatcher);
        // Replaces any existing filters, so only filterInput applies; it removes characters but
        // does not cap length.
        binding.commentText.setFilters(new InputFilter[]{ inputFilter });
        showAvatar();

        if (initialText != null) {
            // Seeds the counter before onResume sets the text; e.g. a 50-character text shows 150.
            binding.symbolsCount.setText(String.valueOf(200 - initialText.length()));
        }

        // Posted so the line count is read after the field has been laid out; before layout
        // getLineCount reports zero.
        binding.commentText.post(() -> updateLineCount());

        binding.commentText.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));

        // Moves it to the end of its parent's child order so it is drawn over its siblings.
        binding.whiteNoise.bringToFront();

        View.OnClickListener clickListener =  v -> onButtonClick(v);

        measureLayout(rootView);

        binding.commentRemoveButton.setOnClickListener(clickListener);
        binding.commentViewOkButton.setOnClickListener(clickListener);
        binding.gotItBtn.setOnClickListener(clickListener);
        binding.imageClose.setOnClickListener(clickListener);

        // The warning title's links are rewritten to open the comment rules rather than their
        // URLs.
        setLinkedText(binding.attentionTitle, getString(R.string.comments_text_warning_title));

        return rootView;
    }

    private void measureLayout(View rootView) {
        // Runs once, after the first layout, when screen and container widths are known; the
        // listener removes itself first so later layouts do not reload the pages.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                rootView.removeOnLayoutChangeListener(this);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Example: a 1080px-wide screen at density 2.75 gives 1080 - 220 = 860px bubbles
                // and a 648px drag distance.
                bubbleWidth = (int) (displayMetrics.widthPixels - sideMarginDp * displayMetrics.density);
                maxBubbleWidth = (int) (0.6 * displayMetrics.widthPixels);

                adapter.setViewStyle(bubbleWidth);
                // Width left in the pager container after a 102dp offset converted to pixels.
                adapter.setVariant((int) (binding.pagerContainer.getWidth() - iconOffsetDp * displayMetrics.density));

                // Without the list, the pager container is hidden and no pages are built.
                if (showList) {
                    loadComments();
                }  else {
                    binding.pagerContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    private PollAdapter.PollListener adapterListener = new PollAdapter.PollListener() {
        @Override
        public void onDismiss() {
            // Waits 300 ms off the main thread, then on the main thread queues a re-measure of the
            // current page on the container.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> scheduleRefresh(tick));
        }

        private void scheduleRefresh(Long tick) {
            binding.pagerContainer.post(() -> refreshCurrentItem());
        }

        // Sets a new target height for the selected page, then forces a redraw and relayout of the
        // container.
        private void refreshCurrentItem() {
            updateItemAt(adapter.getSelectedPosition());
            binding.pagerContainer.invalidate();
            binding.pagerContainer.requestLayout();
        }

        @Override
        public void onNext() {
            slideToNext();
        }

        @Override
        public void onPrevious() {
            slideToPrevious();
        }

        @Override
        public void onSubmit(String appPackage, String tag, String text) {
            // Marks the dialog as changed so onDestroy reports the items; the submitted text is
            // not sent from here.
            changed = true;
            slideToNext();
        }

        @Override
        public void onOptionSelected(String appPackage, String tag, int optionId) {
            changed = true;

            // Sends the chosen option with empty text, together with the source tag, display name,
            // flag and timestamp from setCommentData, then advances and tells the listener.
            CommentRequest cr = new CommentRequest(sourceTag, appPackage, tag, displayName, optionId, "", flagged, timestamp);
            NetworkGateway.getInstance().addListener(cr);

            slideToNext();

            if (listener != null) {
                listener.onCommentPosted();
            }
        }

        @Override
        public void onNoOptions() {
            // With no options the pager still advances, then the listener is told the dialog was
            // dismissed.
            slideToNext();

            if (listener != null) {
                listener.onDismissed();
            }
        }
    };

    /**
     * Pages change only through fake drags because user input is disabled; a drag of
     * maxBubbleWidth pixels to the right, or to the left in RTL, moves to the previous page.
     */
    private void slideToPrevious() {
        binding.pager.beginFakeDrag();

        if (LayoutUtils.isRtl(getContext())) {
            binding.pager.fakeDragBy(-maxBubbleWidth);
        } else {
            binding.pager.fakeDragBy(maxBubbleWidth);
        }

        binding.pager.endFakeDrag();
    }

    /**
     * Mirror of slideToPrevious: a negative drag in LTR and a positive one in RTL move to the next
     * page.
     */
    private void slideToNext() {
        binding.pager.beginFakeDrag();

        if (LayoutUtils.isRtl(getContext())) {
            binding.pager.fakeDragBy(maxBubbleWidth);
        } else {
            binding.pager.fakeDragBy(-maxBubbleWidth);
        }

        binding.pager.endFakeDrag();
    }

    private void setupPager() {
        binding.pager.registerOnPageChangeCallback(pageChangeCallback);

        // Swiping is turned off; pages change only through slideToNext and slideToPrevious.
        binding.pager.setUserInputEnabled(false);
    }

    /**
     * Chooses the pages: no stored answers, or answers that yield no steps, give one default
     * question; steps ending in an unanswered one are shown in full, opening at the last; fully
     * answered steps hide the pager for "BAN" and "COMMENT" and otherwise give a fresh default
     * question.
     */
    private void loadComments() {
        showBlockedMessage();

        adapter.setChatId(phoneNumber);

        // Stays -1 except in the resume case, so only that case moves the pager.
        int pageToShow = -1;

        if (answerSet == null) {
            PollAdapter.PollItem defaultQuestion = PollManager.getInstance().buildQuestionForType(phoneNumber, false);
            adapter.addItem(defaultQuestion);
        } else {
            ArrayList<PollAdapter.PollItem> items = PollManager.getInstance().buildStepsFromAnswers(answerSet);
            if (items.size() == 0) {
                PollAdapter.PollItem defaultQuestion = PollManager.getInstance().buildQuestionForType(phoneNumber, false);
                adapter.addItem(defaultQuestion);
            } else {
                if (!items.get(items.size() - 1).isAnswered()) {
                    adapter.setItems(items);
                    pageToShow = (items.size() - 1);
                } else {
                    if (StringUtils.equals(phoneNumber, "BAN") ||
                            StringUtils.equals(phoneNumber, "COMMENT")) {

                        binding.pagerContainer.setVisibility(View.GONE);
                        // Returning here leaves the pager without an adapter.
                        return;
                    } else {
                        PollAdapter.PollItem defaultQuestion = PollManager.getInstance().buildQuestionForType(phoneNumber, false);
                        adapter.addItem(defaultQuestion);
                    }
                }
            }
        }

        binding.pager.setAdapter(adapter);
        binding.pager.setUserInputEnabled(false);

        // Index 0 is already the first page, so only later pages need a jump; e.g. three steps
        // with the last unanswered open page 2.
        if (pageToShow > 0) {
            adapter.setSelectedPosition(pageToShow);
            binding.pager.setCurrentItem(pageToShow, true);
        }
    }

    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        // When the pager has no fixed height yet (0, or a negative match or wrap constant), the
        // selected page is measured at its current width with unbounded height and that becomes
        // the target; the height then animates from the last saved height, or the current one, to
        // the target.
        private void fitPageHeight() {
            if (binding.pager.getLayoutParams().height <= 0) {
                View view = binding.pager.findViewWithTag(String.valueOf(adapter.getSelectedPosition()));
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                binding.pager.getLayoutParams().height = view.getMeasuredHeight();
            }

            int fromHeight = pageHeight > 0 ? pageHeight : binding.pager.getHeight();
            animateHeight(binding.pager, fromHeight, binding.pager.getLayoutParams().height);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // 0: scroll state idle
            if (state == 0) {
                // Posted so the newly settled page is measured after the pending layout.
                binding.pager.post(() -> fitPageHeight());
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            // The adapter tracks the selection itself because the sizing helpers look pages up by
            // a tag equal to this index.
            adapter.setSelectedPosition(position);
            updateItemAt(position);
        }
    };

    /**
     * Animates over 150 ms with deceleration, each frame writing the value into the view's height.
     */
    private void animateHeight(View view, int heightFrom, int heightTo) {
        ValueAnimator anim = ValueAnimator.ofInt(heightFrom, heightTo).setDuration(150);
        anim.addUpdateListener(animation -> applyAnimatedHeight(view, animation));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(anim);
        animatorSet.start();
    }

    private void updateItemAt(int selectedPosition) {
        // Pages are found by a tag holding their index as a string; a page not attached yet is
        // skipped.
        View view = binding.pager.findViewWithTag(String.valueOf(selectedPosition));
        if (view != null) {
            view.post(() -> updateItemHeight(view));
        }
    }

    /**
     * Measures at the page's width with unlimited height; when the result differs from the pager's
     * height, the old height goes to pageHeight and the new one becomes the target, applied by a
     * later animation or layout request.
     */
    private void updateItemHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        if (binding.pager.getLayoutParams().height != view.getMeasuredHeight()) {
            pageHeight = binding.pager.getLayoutParams().height;
            binding.pager.getLayoutParams().height = view.getMeasuredHeight();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (changed && listener != null) {
            // The items are copied into a new list so the listener gets a list of its own.
            listener.onCommentsChanged(adapter.getChatId(), new ArrayList<PollAdapter.PollItem>(adapter.getItems()));
        }
    }

    /**
     * The new span keeps the URL span's range and flags but ignores its URL and opens the comment
     * rules; it is set before the old span is removed.
     */
    private void replaceLinkSpan(SpannableStringBuilder strBuilder, URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openCommentRules(CommentDialog.this.getActivity());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    private void setLinkedText(TextView textView, String text) {
        CharSequence sequence = Html.fromHtml(text);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // All spans are collected before the loop, so replacing them while iterating does not
        // disturb the array.
        URLSpan[] spans = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : spans) {
            replaceLinkSpan(strBuilder, span);
        }

        textView.setText(strBuilder);
        // Without LinkMovementMethod the clickable spans would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void fillInitialText() {
        // Null or empty text means a new comment: no remove button and the send label; otherwise
        // the text is set, which also runs the text watcher, and the edit label is used.
        if (initialText == null || initialText.isEmpty()) {
            binding.commentRemoveButton.setVisibility(View.GONE);
            binding.commentViewOkButton.setText(getContext().getString(R.string.hide_report_send));
        } else {
            binding.commentText.setText(initialText);
            binding.commentViewOkButton.setText(getContext().getString(R.string.edit_name_ok));
        }
        updateButtonState();
    }

    private void updateButtonState() {
        // The button is enabled only for 1 to 200 characters; outside that range it is greyed and
        // not clickable.
        if (binding.commentText.length() < 1 || binding.commentText.length() > 200) {
            binding.commentViewOkButton.setBackgroundResource(R.drawable.bg_call_screen_comments2);
            binding.commentViewOkButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.dn_gray_wild_sand_tuna_2)));
            binding.commentViewOkButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_rating_0));
            binding.commentViewOkButton.setClickable(false);
        } else {
            binding.commentViewOkButton.setBackgroundResource(R.drawable.agreement_btn_continue);
            binding.commentViewOkButton.setBackgroundTintList(null);
            binding.commentViewOkButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            binding.commentViewOkButton.setClickable(true);

            // The first valid text also reveals the action row and sets the container's bottom
            // margin to 8dp.
            if (binding.actionsLayout.getVisibility() != View.VISIBLE) {
                binding.actionsLayout.setVisibility(View.VISIBLE);
                setBottomMargin(8);
            }
        }

        // Runs on every edit as well, keeping focus, putting the cursor at the end and asking for
        // the keyboard after the current layout pass.
        binding.commentText.requestFocus();
        binding.commentText.setSelection(binding.commentText.getText().length());
        binding.getRoot().post(() -> showKeyboard());
    }

    private boolean isAllowedChar(char c) {
        // Space characters are kept; any other character is kept only if it is not a number, '*'
        // or '~'.
        return Character.isSpaceChar(c) || String.valueOf(c).matches(nonWordPattern);
    }

    private void showKeyboard() {
        KeyboardHelper.showKeyboard(binding.commentText);
    }

    private InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> filterInput(source, start, end, dest, dstart, dend);

    // Drops digits, '*' and '~' from the typed text
    private CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An editable source is trimmed in place, from the end backwards so each deletion leaves
        // the indices still to be read unchanged; the trimmed builder is returned as the
        // replacement.
        if (source instanceof SpannableStringBuilder) {
            SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;
            for (int i = end - 1; i >= start; i--) {
                char currentChar = source.charAt(i);

                if (!isAllowedChar(currentChar)) {
                    sourceAsSpannableBuilder.delete(i, i + 1);
                }
            }
            return source;
        } else {
            // Any other source is copied without the dropped characters; e.g. "a1*b" becomes "ab".
            StringBuilder filteredStringBuilder = new StringBuilder();
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                if (isAllowedChar(currentChar)) {
                    filteredStringBuilder.append(currentChar);
                }
            }
            return filteredStringBuilder.toString();
        }
    }

    private void updateLineCount() {
        int count = binding.commentText.getLineCount();
        updateBoxPosition(count);
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            if (binding.actionsLayout.getVisibility() != View.VISIBLE) {
                binding.actionsLayout.setVisibility(View.VISIBLE);
                setBottomMargin(8);
            }

            restoreCommentViews();
        }
    }

    /**
     * With no listener set, all four buttons do nothing, including the warning's close controls.
     */
    private void onButtonClick(View v) {
        if (listener == null) return;
        int id = v.getId();
        if (id == R.id.commentRemoveButton) {
            listener.onCommentRemoved();
        } else if (id == R.id.commentViewOkButton) {
            // The message is trimmed before it goes to the listener, which handles sending it.
            if (binding.commentText.getText() != null) {
                String message = binding.commentText.getText().toString().trim();
                listener.onCommentSubmitted(message);
            }
        } else if (id == R.id.gotItBtn || id == R.id.imageClose) {
            toggleViews(false);

            // After the warning closes, later layout changes in the frame are animated, and the
            // animation extends to its parents.
            LayoutTransition transition = new LayoutTransition();
            transition.setAnimateParentHierarchy(true);
            binding.frame.setLayoutTransition(transition);

            binding.commentText.requestFocus();
        }
    }
}
