/*
 * Shows a caller's search profile card: name, possible names, number, region, operator, rating,
 * note, avatar and a row of emoji tags. bind() fills every part from one CallerInfo, loadNames()
 * later replaces the emoji tags with search results fetched off the main thread, and
 * updateEmojis() redraws the tag rows from the emojis field. Taps go to a ViewListener, except
 * expand/collapse and the avatar flip, which are handled here. The avatar flip shrinks the visible
 * avatar, then grows the other one from the hide animation's end callback.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.data.storage.CallNotes;
import com.torvevex.android.data.storage.SearchRepository;
import com.torvevex.android.phone.PhoneFormatter;
import com.torvevex.android.ui.models.CallerInfo;
import com.torvevex.android.ui.models.NameItem;
import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.utils.AvatarUtils;
import com.torvevex.android.utils.EmojiHelper;
import com.torvevex.android.utils.RatingUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PersonViewProfileSearch extends FrameLayout {

    @BindView(R.id.nameView)
    public TextView nameView;
    @BindView(R.id.locationView)
    public TextView locationView;
    @BindView(R.id.operatorView)
    public TextView operatorView;
    @BindView(R.id.numberView)
    public TextView numberView;
    @BindView(R.id.additionalNameText)
    public TextView additionalNameText;
    @BindView(R.id.nameViewPossible)
    public TextView nameViewPossible;
    @BindView(R.id.avatarView)
    public AvatarView avatarView;
    @BindView(R.id.autoAvatar)
    public AvatarView autoAvatar;
    @BindView(R.id.infoText)
    public TextView infoText;
    @BindView(R.id.ratingText)
    public TextView ratingText;
    @BindView(R.id.ratingStatusText)
    public TextView ratingStatusText;
    @BindView(R.id.ratingAboutText)
    public TextView ratingAboutText;
    @BindView(R.id.operatorContainer)
    public View operatorContainer;
    @BindView(R.id.regionContainer)
    public View regionContainer;
    @BindView(R.id.possibleNameContainer)
    public View possibleNameContainer;
    @BindView(R.id.emojiContainer)
    public LinearLayout emojiContainer;
    @BindView(R.id.emojiTags1Row)
    public LinearLayout emojiTags1Row;
    @BindView(R.id.emojiMore)
    public EmojiView emojiMore;
    @BindView(R.id.emojiAdd)
    public EmojiView emojiAdd;
    @BindView(R.id.emojiCollapse)
    public EmojiView emojiCollapse;
    @BindView(R.id.emojiPro)
    public EmojiView emojiPro;
    @BindView(R.id.emojiBlocks)
    public EmojiView emojiBlocks;
    @BindView(R.id.avatarRatingView)
    public ImageView avatarRatingView;
    @BindView(R.id.avatarLayout)
    public RelativeLayout avatarLayout;
    @BindView(R.id.infoContainer)
    public View infoContainer;
    @BindView(R.id.noteView)
    public View noteView;
    @BindView(R.id.noteText)
    public TextView noteText;

    /**
     * Delay in milliseconds before scheduleAvatarSwap starts the first flip.
     */
    private final int timeoutMs = 1000;
    /**
     * Tags drawn by updateEmojis; it is replaced by bind (via setNameList) and by loadNames, and
     * cleared when a search returns nothing.
     */
    public ArrayList<NameItem> emojis = new ArrayList<>();
    protected ViewListener listener = null;
    /**
     * Note handed to the listener when the note row is tapped; applyNote and bind replace it.
     */
    protected CallNotes.CallNote note = new CallNotes.CallNote();
    /**
     * Set from CallerInfo in bind; updateEmojis adds the company tag only when it equals
     * "COMPANY".
     */
    private String personType = "";
    private boolean proEnabled = false;
    private boolean addHidden = false;
    /**
     * When true, updateEmojis draws every tag row; when false, it passes a limit of 2 to fillRows.
     */
    private boolean expanded = false;
    /**
     * Scales width from full to zero about the view's centre, leaving the height unchanged, so the
     * avatar looks like a card turning edge-on.
     */
    private ScaleAnimation hideAnimation =
            new ScaleAnimation(1f, 0, 1f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Mirror of hideAnimation, growing width from zero back to full; it is started only from the
     * hide animation's end callback.
     */
    private ScaleAnimation showAnimation =
            new ScaleAnimation(0, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 0.5f);

    public PersonViewProfileSearch(Context context) {
        super(context);

        initView(context);
    }

    public PersonViewProfileSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PersonViewProfileSearch(Context context,
                                   AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // First half of the flip: shrink the visible avatar, the listener then grows the other one.
    private void startAvatarAnimation() {
        // After showAvatar, avatarView is GONE and autoAvatar is VISIBLE, so the first flip hides
        // autoAvatar and the next one hides avatarView again.
        View v = avatarView.getVisibility() == VISIBLE ? avatarView : autoAvatar;

        v.startAnimation(hideAnimation);
    }

    /**
     * Attached only to hideAnimation, so onAnimationEnd runs once per flip, after the visible
     * avatar has shrunk.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

            View hideView = avatarView;
            View sView = autoAvatar;

            // Swaps roles by current visibility: if avatarView is shown it is hidden and
            // autoAvatar grows in, otherwise the reverse.
            if (avatarView.getVisibility() == VISIBLE) {
                hideView = avatarView;
                sView = autoAvatar;
            } else {
                sView = avatarView;
                hideView = autoAvatar;
            }

            // Detaches the finished hide animation before the view is made INVISIBLE; INVISIBLE
            // keeps its space in the layout so the avatar frame does not jump.
            hideView.setAnimation(null);
            hideView.setVisibility(INVISIBLE);

            sView.setVisibility(VISIBLE);
            sView.startAnimation(showAnimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Formats the rating to two decimals and picks a colour band of width one, for example 6.5
     * gives "6.50", falls in the band up to 7, and shows the neutral status.
     */
    private void showRating(float rating) {
        String ratingString = String.format(Locale.US, "%.2f", rating);

        ratingText.setText(ratingString);

        // Bands up to 4 show the negative status, bands above 4 up to 7 the neutral one, and bands
        // above 7 up to 10 the positive one; a rating above 10 updates only the number and leaves
        // the previous image, colour and status.
        if (rating <= 1f) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_1);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_1));
            ratingStatusText.setText(getContext().getString(R.string.call_index_negative));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_1);
        } else if (rating <= 2f) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_2);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_2));
            ratingStatusText.setText(getContext().getString(R.string.call_index_negative));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_2);
        } else if (rating <= 3f) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_3);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_3));
            ratingStatusText.setText(getContext().getString(R.string.call_index_negative));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_3);
        } else if (rating <= 4f) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_4);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_4));
            ratingStatusText.setText(getContext().getString(R.string.call_index_negative));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_4);
        } else if (rating <= 5f) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_5);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_5));
            ratingStatusText.setText(getContext().getString(R.string.call_index_neutral));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_5);
        } else if (rating <= 6f) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_6);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_6));
            ratingStatusText.setText(getContext().getString(R.string.call_index_neutral));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_6);
        } else if (rating <= 7f) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_7);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_7));
            ratingStatusText.setText(getContext().getString(R.string.call_index_neutral));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_7);
        } else if (rating <= 8f) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_8);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_8));
            ratingStatusText.setText(getContext().getString(R.string.call_index_positive));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_8);
        } else if (rating <= 9f) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_9);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_9));
            ratingStatusText.setText(getContext().getString(R.string.call_index_positive));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_9);
        } else if (rating <= 10f) {
            avatarRatingView.setImageResource(R.drawable.photo_rating_10);
            ratingText.setTextColor(getResources().getColor(R.color.n2_rating_10));
            ratingStatusText.setText(getContext().getString(R.string.call_index_positive));
            ratingStatusText.setBackgroundResource(R.drawable.rating_rounded_10);
        }
    }

    /**
     * An empty or null note text shows the add-note prompt instead, so the row always has a label
     * to tap.
     */
    private void showNoteText() {
        if (!TextUtils.isEmpty(note.getText())) {
            noteText.setText(note.getText());
        } else {
            noteText.setText(getContext().getString(R.string.note_add_new));
        }
    }

    /**
     * Builds the generated avatar from the emoji-derived colours and shows it in place of the
     * loaded photo view.
     */
    private void showAvatar(CallerInfo callerInfo) {
        int backColor = RatingUtils.getBackColor(callerInfo.getEmojis());
        int strokeColor = RatingUtils.getStrokeColor(callerInfo.getEmojis());

        boolean isPerson;

        // An explicit person type wins: only "PERSON" counts as a person, and any other non-empty
        // value is treated as not a person; without a type, AvatarUtils decides from the emojis.
        if (callerInfo.getPersonType() == null || callerInfo.getPersonType().isEmpty()) {
            isPerson = AvatarUtils.isPerson(callerInfo.getEmojis());
        } else {
            isPerson = callerInfo.getPersonType().equals("PERSON");
        }

        Bitmap bitmap = AvatarUtils.createAvatar(getContext(), isPerson,
                backColor, strokeColor, true, callerInfo.getEmojis());

        autoAvatar.setAutoAvatar(bitmap, backColor, strokeColor);
        avatarView.setVisibility(GONE);
        autoAvatar.setVisibility(VISIBLE);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this FrameLayout
     * before ButterKnife looks them up by id.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_person_profile_search, this, true);
        ButterKnife.bind(this);

        OnClickListener onButtonClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, every tap is ignored, including expand, collapse and the
                // avatar flip, which do not themselves call the listener.
                if (listener == null) return;

                switch (v.getId()) {
                    case R.id.nameView:
                        listener.onNameClicked();
                        break;
                    case R.id.noteView:
                        listener.onNoteEdit(note);
                        break;
                    case R.id.emojiAdd:
                        listener.onAddEmoji();
                        break;
                    case R.id.emojiMore:
                        // Expanding and collapsing only flip the flag and redraw from the current
                        // tag list; no new data is loaded.
                        expanded = true;
                        updateEmojis(emojis);
                        break;
                    case R.id.emojiCollapse:
                        expanded = false;
                        updateEmojis(emojis);
                        break;
                    case R.id.avatarLayout:
                        startAvatarAnimation();
                        break;
                }
            }
        };

        nameView.setOnClickListener(onButtonClick);
        noteView.setOnClickListener(onButtonClick);
        emojiAdd.setOnClickListener(onButtonClick);
        emojiMore.setOnClickListener(onButtonClick);
        emojiCollapse.setOnClickListener(onButtonClick);
        avatarLayout.setOnClickListener(onButtonClick);

        // Both halves of the flip take 150 ms, so a full swap takes about 300 ms.
        hideAnimation.setDuration(150);
        showAnimation.setDuration(150);

        hideAnimation.setAnimationListener(animationListener);
    }

    /**
     * Stores whatever copy() returns rather than the argument itself, then refreshes the note
     * label.
     */
    public void applyNote(CallNotes.CallNote n) {
        note = n.copy();
        showNoteText();
    }

    /**
     * Flips the avatar once, a second after the call, and only if the caller has at least one
     * avatar URL; otherwise it does nothing.
     */
    public void scheduleAvatarSwap(CallerInfo callerInfo) {
        boolean processAvatarSwap = false;

        if (callerInfo != null &&
                (callerInfo != null && !callerInfo.getAvatarUrls().isEmpty())) {
            processAvatarSwap = true;
        }

        if (!processAvatarSwap) return;

        // The timer emits once and completes on the main thread, and finallyDo then starts the
        // flip there, which the view animation needs.
        rx.Observable.timer(timeoutMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        startAvatarAnimation();
                    }
                }).subscribe();
    }

    /**
     * Call order matters: setNameList and setProFlag set the emojis and pro state used by later
     * tag redraws, and personType is stored before showAvatar so a following updateEmojis sees the
     * new type.
     */
    public void bind(CallerInfo callerInfo, Bitmap bitmap) {
        setNameList(callerInfo);
        setProFlag(callerInfo);
        showRegionAndOperator(callerInfo);
        bindNote(callerInfo);

        showRating(RatingUtils.getRating(callerInfo.getEmojis()));

        // Info text comes from the explicit person type when present; with no type and no emojis
        // the info row is hidden, otherwise AvatarUtils infers person or company from the emojis.
        if (callerInfo.getPersonType() != null && !callerInfo.getPersonType().isEmpty()) {
            infoText.setText(callerInfo.getPersonType().equals("PERSON") ?
                    getContext().getString(R.string.info_text_person) : getContext().getString(R.string.info_text_company));
            infoContainer.setVisibility(VISIBLE);
        } else if (!(callerInfo.getEmojis().size() > 0)) {
            infoContainer.setVisibility(GONE);
        } else {
            boolean isPerson = AvatarUtils.isPerson(callerInfo.getEmojis());

            infoText.setText(isPerson ? getContext().getString(R.string.info_text_person) :
                    getContext().getString(R.string.info_text_company));
            infoContainer.setVisibility(VISIBLE);
        }

        nameView.setText(callerInfo.getDisplayName());

        showPossibleNames(callerInfo);

        // The number is formatted only when it is not hidden and the list of numbers is not empty;
        // in the other cases the number text is left as it was.
        if (!(callerInfo.isHiddenNumber() || callerInfo.getNumbers().isEmpty())) {
            numberView.setText(PhoneFormatter.getInstance().format(callerInfo.getNumber()));
        }

        // Adding emojis and the blocks tag are hidden for restricted callers and for hidden
        // numbers with no known number; bind never sets these views back to VISIBLE.
        if (callerInfo.isRestricted() || (callerInfo.isHiddenNumber() && callerInfo.getNumbers().isEmpty())) {
            emojiAdd.setVisibility(GONE);
            emojiBlocks.setVisibility(GONE);
        }

        // A hidden number also removes the note row, since there is no number to attach a note to.
        if (callerInfo.isHiddenNumber()) {
            noteView.setVisibility(GONE);
        }

        String name = callerInfo.getAvatarUrl();

        avatarView.setPerson(callerInfo);
        avatarView.loadAvatar(name, callerInfo.getAvatarType(), callerInfo.getAvatarColor(), false, true);

        // This may be null or empty; updateEmojis checks for null before comparing it with
        // "COMPANY".
        personType = callerInfo.getPersonType();

        showAvatar(callerInfo);
    }

    /**
     * Unlike applyNote, this keeps the note object that callerInfo returns.
     */
    private void bindNote(CallerInfo callerInfo) {
        note = callerInfo.getNote();
        showNoteText();
    }

    private void setNameList(CallerInfo callerInfo) {
        // After this, emojis is a copy of the list callerInfo returns, so clearing it in loadNames
        // leaves callerInfo's list intact.
        emojis.clear();
        emojis = new ArrayList<>(callerInfo.getEmojis());
    }

    /**
     * Read by updateEmojis to decide whether the pro tag is shown.
     */
    private void setProFlag(CallerInfo callerInfo) {
        proEnabled = callerInfo.isPro();
    }

    /**
     * Starts with the container and both labels hidden, so a restricted caller shows no possible
     * names at all.
     */
    private void showPossibleNames(CallerInfo callerInfo) {
        possibleNameContainer.setVisibility(GONE);
        nameViewPossible.setVisibility(GONE);
        additionalNameText.setVisibility(GONE);

        if (callerInfo.isRestricted()) return;

        if (callerInfo.getPossibleName() != null && !callerInfo.getPossibleName().isEmpty()) {
            nameViewPossible.setText(callerInfo.getPossibleName());
            nameViewPossible.setVisibility(VISIBLE);
        } else {
            nameViewPossible.setText("");
        }

        // Counts the names NamesView derives from the caller; the count is shown as a label, for
        // example 7 gives "7" in the call_add_names text.
        int possibleNamesCount = NamesView.getNames(callerInfo, false).size();

        // Counts above 100 are capped in the label, for example 150 names shows "99+".
        if (possibleNamesCount > 100) {
            additionalNameText.setText(String.format(getContext().getString(R.string.call_add_names), "99+"));
            additionalNameText.setVisibility(VISIBLE);
        } else if (possibleNamesCount > 0) {
            additionalNameText.setText(String.format(getContext().getString(R.string.call_add_names), String.valueOf(possibleNamesCount)));
            additionalNameText.setVisibility(VISIBLE);
        } else {
            additionalNameText.setText("");
        }

        // The container appears only if at least one label got text, which is why the empty cases
        // above set "" instead of leaving the old text.
        if (!TextUtils.isEmpty(nameViewPossible.getText()) || !TextUtils.isEmpty(additionalNameText.getText())) {
            possibleNameContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Each container stays hidden unless its text is non-empty, so a caller without a region or
     * operator shows no empty row.
     */
    private void showRegionAndOperator(CallerInfo callerInfo) {
        regionContainer.setVisibility(GONE);
        operatorContainer.setVisibility(GONE);

        String location = callerInfo.getRegion();
        String operator = callerInfo.getOperator();

        if (!TextUtils.isEmpty(location)) {
            regionContainer.setVisibility(VISIBLE);
            locationView.setText(location);
        }

        if (!TextUtils.isEmpty(operator)) {
            operatorContainer.setVisibility(VISIBLE);
            operatorView.setText(operator);
        }
    }

    /**
     * Runs the repository search on the IO scheduler and handles the result on the main thread,
     * where the tag views can be changed.
     */
    public void loadNames(String number) {
        rx.Observable.just(number)
                .map(new Func1<String, ArrayList<SearchRepository.SearchResult>>() {
                    @Override
                    public ArrayList<SearchRepository.SearchResult> call(String n) {
                        return SearchRepository.getInstance().search(n);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<SearchRepository.SearchResult>>() {
                    @Override
                    public void call(ArrayList<SearchRepository.SearchResult> searchResults) {
                        // A non-empty result replaces the list with NameItems built from it; an
                        // empty one clears the current list, which after setNameList is this
                        // view's own copy.
                        if (searchResults.size() > 0) {
                            emojis = NameItem.fromSearchResults(searchResults);
                        } else {
                            emojis.clear();
                        }

                        updateEmojis(emojis);
                        onNamesLoaded(emojis);
                    }
                });
    }

    private void onNamesLoaded(ArrayList<NameItem> emojis) {

    }

    /**
     * Clears each non-EmojiView child row of the container first, then rebuilds visibility and
     * rows; within this class every caller passes the emojis field, which fillRows also reads
     * directly.
     */
    public void updateEmojis(ArrayList<NameItem> emojis) {
        for (int i = 0; i < emojiContainer.getChildCount(); i++) {
            View v = emojiContainer.getChildAt(i);

            if (!(v instanceof EmojiView)) {
                EmojiHelper.clearRow((LinearLayout) emojiContainer.getChildAt(i));
            }
        }

        // With no tags, only the pro tag can show, depending on proEnabled; the add button keeps
        // whatever visibility it had.
        if (emojis.size() == 0) {
            emojiMore.setEmojiCount(0);
            emojiMore.setVisibility(GONE);

            emojiPro.setVisibility(proEnabled ? VISIBLE : GONE);
            emojiBlocks.setVisibility(GONE);
            emojiCollapse.setVisibility(GONE);
        } else {
            emojiMore.setVisibility(GONE);
            emojiPro.setVisibility(proEnabled ? VISIBLE : GONE);
            emojiAdd.setVisibility(addHidden ? GONE : VISIBLE);

            // fillBlocks returning -1 hides the blocks tag; any other return leaves its visibility
            // as it was.
            if (EmojiHelper.fillBlocks(emojiBlocks, emojis) == -1) {
                emojiBlocks.setVisibility(GONE);
            }

            // A company gets an extra active tag placed in the first row when it fits within that
            // row's right edge, and otherwise in the container's second child row.
            if (personType != null && personType.equals("COMPANY")) {
                EmojiView companyView = EmojiHelper.createEmojiView(899, -1);
                companyView.setActive(true);

                LinearLayout companyRow = emojiTags1Row;

                if (!EmojiHelper.fitsInRow(emojiTags1Row, companyView, emojiTags1Row.getRight())) {
                    companyRow = (LinearLayout) emojiContainer.getChildAt(1);
                }

                EmojiHelper.addToRow(companyRow, companyView);
            }

            // Collapsed mode passes 2 as the row limit to fillRows, expanded mode passes -1;
            // fillRows also receives the collapse and more buttons to place.
            if (expanded) {
                EmojiHelper.fillRows(emojiContainer, emojiTags1Row, this.emojis, -1, emojiCollapse, emojiMore);
            } else {
                EmojiHelper.fillRows(emojiContainer, emojiTags1Row, this.emojis, 2, emojiCollapse, emojiMore);
            }
        }

    }

    /**
     * Set before the user can interact, because the click handler drops every tap while this is
     * null.
     */
    public void setViewListener(ViewListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the taps that need code outside the view: editing the current note, adding an
     * emoji and tapping the name.
     */
    public interface ViewListener {
        void onNoteEdit(CallNotes.CallNote note);

        void onAddEmoji();

        void onNameClicked();
    }
}
