/*
 * Shows a friends card with five sections: loading, a horizontal list of friends, a no-friends
 * prompt, an error panel and a consent panel. Callers push state objects through applyState. Each
 * visible state shows its own container, hides the others and, when leaving loading, stops the
 * loading animations and disposes the RxJava ticker. That ticker cycles the loading text and
 * blinks the gray progress view every 600 ms. resetToLoading pauses the ticker and resumeLoading
 * restarts it, both relying on the shared subscriptions list and the loadingActive flag. Clicks on
 * any section are forwarded to optional listeners set from outside.
 */
package com.torvevex.android.ui.views.friends;

import android.animation.LayoutTransition;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.lists.FriendAdapter;

import com.torvevex.android.R;
import com.torvevex.android.api.models.FriendModel;

import friends.FriendActionListener;

import app.styles.SpacingDimens;

import app.ui.binding.FriendsLayoutBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import listeners.ConsentClickListener;
import listeners.ErrorClickListener;
import listeners.NoFriendsClickListener;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import state.ConsentState;
import state.ErrorState;
import state.FriendsViewState;
import state.HaveFriendsState;
import state.LoadingState;
import state.NoFriendsState;

import app.ui.decoration.SpacingItemDecoration;

import app.util.EmptyAction;
import app.util.ViewAnimator;

public class FriendsView extends ConstraintLayout {

    private FriendsLayoutBinding binding;
    private FriendAdapter friendsAdapter;
    private List<String> loadingTexts;
    /**
     * Holds every ticker subscription started so far; unsubscribeAll disposes them but leaves them
     * in the list, so saveLoadingActive sees it as non-empty once any ticker has been added.
     */
    private final List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Loaded once in setupLoadingView and reused by every restart of the loading animations.
     */
    private Animation colorfulAnimation;
    private Animation grayAnimation;
    /**
     * Whether a ticker subscription existed when loading was last paused or left; resumeLoading
     * restarts loading only when this is true.
     */
    private boolean loadingActive = false;

    private FriendActionListener haveFriendsListener;
    private NoFriendsClickListener noFriendsListener;
    private ErrorClickListener errorListener;
    private ConsentClickListener consentListener;

    /**
     * The first resumeLoading call after construction only clears this flag and returns; later
     * calls may restart loading.
     */
    private boolean skipNextResume = true;

    public FriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        // Inflates the layout attached to this view; every setup step below reads its views from
        // this binding, so it must run first.
        binding = FriendsLayoutBinding.inflate(LayoutInflater.from(context), this, true);

        setupLoadingView();
        setupHaveFriendsView();
        setupNoFriendsView();
        setupErrorView();
        setupConsentView();
    }

    private void setupConsentView() {
        // getLayoutTransition returns null unless the container's layout declares one, so this
        // needs layout-change animation enabled in the layout; CHANGING lets size changes inside
        // the container animate over 100 ms.
        binding.consentObtained.container.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        binding.consentObtained.container.getLayoutTransition().setDuration(100);
        // Every section starts hidden until applyState shows one.
        binding.consentObtained.container.setVisibility(GONE);

        binding.consentObtained.button.setOnClickListener(this::onConsentClick);
    }

    private void setupErrorView() {
        binding.errorFriends.container.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        binding.errorFriends.container.getLayoutTransition().setDuration(100);
        binding.errorFriends.container.setVisibility(GONE);

        binding.errorFriends.button.setOnClickListener(this::onErrorClick);
    }

    private void setupLoadingView() {
        loadingTexts = createLoadingTexts();
        binding.loading.container.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        binding.loading.container.getLayoutTransition().setDuration(100);
        binding.loading.container.setVisibility(GONE);
        // Index 3 is the three-dot text, shown before the ticker's first tick.
        binding.loading.loadingText.setText(loadingTexts.get(3));
        colorfulAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.progress_bar_colorful);
        grayAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.progress_bar_not_colorful);
        // Colorful progress visible, gray one INVISIBLE so it keeps its space for the ticker's
        // fades.
        showLoadingIndicator();
    }

    private void setupHaveFriendsView() {
        binding.haveFriends.container.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        binding.haveFriends.container.getLayoutTransition().setDuration(100);
        binding.haveFriends.container.setVisibility(GONE);

        // A click on the section root and a click on a list item both end in the same
        // onFriendClick call.
        binding.haveFriends.getRoot().setOnClickListener(this::onHaveFriendsClick);

        setupFriendsList();
        // Starts with an empty count, which buildOnAppText colors as a zero-length span.
        setTitleLayoutHaveFriends("");
    }

    private void setupNoFriendsView() {
        binding.haveNoFriends.container.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        binding.haveNoFriends.container.getLayoutTransition().setDuration(100);
        binding.haveNoFriends.container.setVisibility(GONE);

        binding.haveNoFriends.button.setOnClickListener(this::onNoFriendsClick);
    }

    private void setupFriendsList() {
        // Declares that adapter changes never resize the RecyclerView itself, so it can skip
        // relayout of its own bounds.
        binding.haveFriends.friendsList.setHasFixedSize(true);
        // Reversed horizontal order with stackFromEnd, so item 0 is laid out at the end side of
        // the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true);
        layoutManager.setStackFromEnd(true);

        friendsAdapter = new FriendAdapter();
        friendsAdapter.setListener(this::onAdapterHaveFriendsClick);

        binding.haveFriends.friendsList.setAdapter(friendsAdapter);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(
                SpacingDimens.FRIENDS_LIST_SPACING
        );
        binding.haveFriends.friendsList.addItemDecoration(itemDecoration);
        binding.haveFriends.friendsList.setLayoutManager(layoutManager);
    }

    private List<String> createLoadingTexts() {
        List<String> texts = new ArrayList<>();
        // The index of each entry equals its number of trailing dots, which updateLoadingText
        // relies on.
        texts.add(0, getContext().getString(R.string.friends_loading));
        texts.add(1, getContext().getString(R.string.friends_loading).concat("."));
        texts.add(2, getContext().getString(R.string.friends_loading).concat(".."));
        texts.add(3, getContext().getString(R.string.friends_loading).concat("..."));
        return texts;
    }

    // Keeps at most the last 8 friends of the list
    private List<FriendModel> takeLastFriends(List<FriendModel> friends) {
        // A null list is treated as empty.
        List<FriendModel> safe = friends != null ? friends : Collections.emptyList();
        if (safe.size() <= 8) {
            return safe;
        }
        // Returns a view backed by the caller's list rather than a copy; for 12 friends it covers
        // indices 4 to 11.
        return safe.subList(safe.size() - 8, safe.size());
    }

    private SpannableString buildOnAppText(String countText) {
        try {
            // Builds label, space, count, so the count is always the tail of the string.
            String fullText = getContext().getString(R.string.friends_on_app).concat(" ").concat(countText);
            SpannableString spannableString = new SpannableString(fullText);
            int countLength = countText.length();
            // Colors the last countText.length() characters: for count "12" the span covers the
            // final two characters; an empty count gives a zero-length span, which
            // SPAN_INCLUSIVE_INCLUSIVE allows.
            spannableString.setSpan(
                    new ForegroundColorSpan(getContext().getColor(R.color.manatee)),
                    spannableString.length() - countLength,
                    spannableString.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );
            return spannableString;
        } catch (Throwable ex) {
            // If span setup throws, the same text is returned without the color.
            return new SpannableString(getContext().getString(R.string.friends_on_app).concat(" ").concat(countText));
        }
    }

    public void setFriends(List<FriendModel> friends) {
        // The adapter receives at most the last 8 friends, while callers may pass the full list.
        friendsAdapter.setFriends(takeLastFriends(friends));
    }

    public void setTitleLayoutHaveFriends(String numberOfFriends) {
        binding.haveFriends.title.setText(buildOnAppText(numberOfFriends));
    }

    public void setTextBadge(long count) {
        binding.haveFriends.badge.setVisibility(View.VISIBLE);
        binding.haveFriends.badge.setTextBadge(count);
    }

    public void hideTextBadge() {
        binding.haveFriends.badge.clear();
        binding.haveFriends.badge.setVisibility(View.GONE);
    }

    public void resetToLoading() {
        // Records whether a ticker was added before unsubscribeAll disposes it, so resumeLoading
        // knows whether to restart; the loading container's visibility is left as is, which
        // resumeLoading also checks.
        saveLoadingActive();
        unsubscribeAll();
        showLoadingIndicator();
        stopLoadingAnimations();
        // Restores the three-dot text shown before any tick.
        binding.loading.loadingText.setText(loadingTexts.get(3));
    }

    public void resumeLoading() {
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        // Restarts only if a ticker was recorded and loading is still on screen; the new ticker
        // starts its text cycle from index 0.
        if (loadingActive && binding.loading.container.getVisibility() == VISIBLE) {
            startLoadingAnimations();
            startLoadingTicker();
        }
    }

    public void saveLoadingActive() {
        // True when the list holds any entry, including ones already unsubscribed.
        loadingActive = !subscriptions.isEmpty();
    }

    public void applyState(FriendsViewState state) {
        // Types are checked in this order, so a state matching several is handled by the first
        // match; any other state type is ignored.
        if (state instanceof ErrorState) {
            applyErrorState((ErrorState) state);
        } else if (state instanceof ConsentState) {
            applyConsentState((ConsentState) state);
        } else if (state instanceof HaveFriendsState) {
            applyHaveFriendsState((HaveFriendsState) state);
        } else if (state instanceof NoFriendsState) {
            applyNoFriendsState((NoFriendsState) state);
        } else if (state instanceof LoadingState) {
            applyLoadingState((LoadingState) state);
        }
    }

    private void applyLoadingState(LoadingState state) {
        // A hidden loading state changes nothing; other sections hide loading themselves through
        // resetLoadingState.
        if (!state.isVisible()) return;

        // Only a transition into loading starts animations and a ticker, so repeated loading
        // states do not stack tickers.
        if (binding.loading.container.getVisibility() != VISIBLE) {
            binding.loading.container.setVisibility(VISIBLE);
            startLoadingAnimations();
            startLoadingTicker();

            binding.haveFriends.container.setVisibility(GONE);
            binding.haveNoFriends.container.setVisibility(GONE);
            binding.errorFriends.container.setVisibility(GONE);
            binding.consentObtained.container.setVisibility(GONE);
        }
    }

    private void applyHaveFriendsState(HaveFriendsState state) {
        binding.haveFriends.container.setVisibility(state.isVisible() ? VISIBLE : GONE);

        if (state.isVisible()) {
            binding.haveNoFriends.container.setVisibility(GONE);
            binding.errorFriends.container.setVisibility(GONE);
            binding.consentObtained.container.setVisibility(GONE);
            // Leaving loading stops its animations and disposes the ticker.
            resetLoadingState();
        }

        // A null or zero count hides the badge; a count of 3 shows the badge with 3.
        if (state.getBadgeCount() == null || state.getBadgeCount() == 0) {
            hideTextBadge();
        } else {
            setTextBadge(state.getBadgeCount());
        }

        // The list and title are updated even when this state is not visible.
        setFriends(state.getFriends());
        // The title shows the full list size, not the 8 kept for display: with 12 friends the list
        // shows 8 items and the title reads 12.
        setTitleLayoutHaveFriends(String.valueOf(state.getFriends().size()));
    }

    private void applyNoFriendsState(NoFriendsState state) {
        binding.haveNoFriends.container.setVisibility(state.isVisible() ? VISIBLE : GONE);

        if (state.isVisible()) {
            binding.haveFriends.container.setVisibility(GONE);
            binding.errorFriends.container.setVisibility(GONE);
            binding.consentObtained.container.setVisibility(GONE);
            resetLoadingState();
        } else {
            // Only a hidden no-friends state clears the list and title; a visible one leaves them
            // as they were.
            setFriends(Collections.emptyList());
            setTitleLayoutHaveFriends("");
        }
    }

    private void applyErrorState(ErrorState state) {
        binding.errorFriends.container.setVisibility(state.isVisible() ? VISIBLE : GONE);

        if (state.isVisible()) {
            binding.haveFriends.container.setVisibility(GONE);
            binding.haveNoFriends.container.setVisibility(GONE);
            binding.consentObtained.container.setVisibility(GONE);
            resetLoadingState();
        }
    }

    private void applyConsentState(ConsentState state) {
        binding.consentObtained.container.setVisibility(state.isVisible() ? VISIBLE : GONE);

        if (state.isVisible()) {
            binding.haveFriends.container.setVisibility(GONE);
            binding.haveNoFriends.container.setVisibility(GONE);
            binding.errorFriends.container.setVisibility(GONE);
            resetLoadingState();
        }
    }

    private void resetLoadingState() {
        // Shared exit path of loading for every other section that becomes visible.
        binding.loading.container.setVisibility(GONE);
        stopLoadingAnimations();
        saveLoadingActive();
        unsubscribeAll();
    }

    private void showLoadingIndicator() {
        binding.loading.progressColorful.setVisibility(VISIBLE);
        binding.loading.progressGray.setVisibility(INVISIBLE);
    }

    // Every 600 ms blinks the gray progress and advances the loading dots
    private void startLoadingTicker() {
        // Fresh counters for each ticker: the first tick fades gray in and shows the text with no
        // dots, the second fades it out and shows one dot, so the text loops every 4 ticks (2.4 s)
        // and the blink every 2 ticks (1.2 s).
        AtomicBoolean alphaShow = new AtomicBoolean(true);
        AtomicInteger textState = new AtomicInteger();

        subscriptions.add(
                Observable.interval(0, 600, TimeUnit.MILLISECONDS)
                        .onBackpressureLatest()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(tick -> onLoadingTick(alphaShow, textState, tick))
                        .subscribe(EmptyAction.instance())
        );
    }

    private void onLoadingTick(AtomicBoolean alphaShow, AtomicInteger textState, Long tick) {
        try {
            // Throws are swallowed because an exception escaping doOnNext would end the stream and
            // stop the ticker.
            toggleAlpha(alphaShow);
            advanceLoadingText(textState);
        } catch (Throwable ignore) {
        }
    }

    private void advanceLoadingText(AtomicInteger textState) {
        textState.set(updateLoadingText(textState.get()));
    }

    private int updateLoadingText(int state) {
        // Shows the text for the given index and returns the next one, wrapping 3 to 0; an unknown
        // index returns 0 without changing the text.
        switch (state) {
            case 0:
                binding.loading.loadingText.setText(loadingTexts.get(0));
                return 1;
            case 1:
                binding.loading.loadingText.setText(loadingTexts.get(1));
                return 2;
            case 2:
                binding.loading.loadingText.setText(loadingTexts.get(2));
                return 3;
            case 3:
                binding.loading.loadingText.setText(loadingTexts.get(3));
                return 0;
            default:
                return 0;
        }
    }

    private void toggleAlpha(AtomicBoolean alphaShow) {
        // Alternates the fade target between opaque and transparent, 250 ms each, through the
        // shared ViewAnimator instance.
        if (alphaShow.get()) {
            alphaShow.set(false);
            ViewAnimator.getInstance().fadeTo(binding.loading.progressGray, 1f, 250);
        } else {
            alphaShow.set(true);
            ViewAnimator.getInstance().fadeTo(binding.loading.progressGray, 0f, 250);
        }
    }

    private void startLoadingAnimations() {
        // Does nothing until setupLoadingView has loaded both animations.
        if (colorfulAnimation == null || grayAnimation == null) return;
        // Clears any running animation first so both restart from the beginning.
        stopLoadingAnimations();
        binding.loading.progressColorful.startAnimation(colorfulAnimation);
        binding.loading.progressGray.startAnimation(grayAnimation);
    }

    private void stopLoadingAnimations() {
        binding.loading.progressColorful.clearAnimation();
        binding.loading.progressGray.clearAnimation();
    }

    private void unsubscribeAll() {
        if (!subscriptions.isEmpty()) {
            for (Subscription subscription : subscriptions) {
                // Skips null and already disposed entries; entries stay in the list afterwards.
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
    }

    private void onHaveFriendsClick(View view) {
        // Each click handler ignores the click when no listener is set.
        if (haveFriendsListener != null) {
            haveFriendsListener.onFriendClick();
        }
    }

    private void onNoFriendsClick(View view) {
        if (noFriendsListener != null) {
            noFriendsListener.onClick();
        }
    }

    private void onErrorClick(View view) {
        if (errorListener != null) {
            errorListener.onClick();
        }
    }

    private void onConsentClick(View view) {
        if (consentListener != null) {
            consentListener.onClick();
        }
    }

    private void onAdapterHaveFriendsClick() {
        if (haveFriendsListener != null) {
            haveFriendsListener.onFriendClick();
        }
    }

    public void setOnHaveFriendsClickListener(FriendActionListener listener) {
        // Passing null stops forwarding for this section; the other setters behave the same way.
        haveFriendsListener = listener;
    }

    public void setOnHaveNoFriendsClickListener(NoFriendsClickListener listener) {
        noFriendsListener = listener;
    }

    public void setOnErrorFriendsClickListener(ErrorClickListener listener) {
        errorListener = listener;
    }

    public void setOnFriendsConsentObtainClickListener(ConsentClickListener listener) {
        consentListener = listener;
    }
}
