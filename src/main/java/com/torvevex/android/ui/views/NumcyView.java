/*
 * Lays out a pick-one-of-three egg game screen, binds its views with ButterKnife and redraws them
 * as a NumcyGame reports outcomes. Every click goes through one listener: the choice frames pass
 * slot 1, 2 or 3 to game.choose, and the other buttons switch panels or reach NumcyCallback. The
 * game answers through a GameListener whose handlers set the integer state, rewrite the titles
 * with updateTitles and place won, empty or lost eggs, either as GIFs played once or as still
 * images when GIF loading failed. Each slot's AnimationListener then swaps in a final image or a
 * looping infinity GIF, and today's calendar entry, if shown, gets the result.
 */
package com.torvevex.android.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.QuestCalendarModel;
import com.torvevex.android.api.models.QuestModel;
import com.torvevex.android.helpers.ClipboardWriter;
import app.core.AppCore;
import com.torvevex.android.util.NumcyGame;

import java.util.Random;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class NumcyView extends LinearLayout {

    /**
     * Two panels that take turns on screen: showCategoryOff slides the play panel out and shows
     * this one, and showCategoryPlay does the reverse.
     */
    @BindView(R.id.numcyCategoryOff)
    public View numcyCategoryOff;
    @BindView(R.id.numcyCategoryPlay)
    public View numcyCategoryPlay;
    @BindView(R.id.cancelButton)
    public View cancelButton;
    @BindView(R.id.applyButton)
    public View applyButton;
    @BindView(R.id.catOffApply)
    public View catOffApply;
    @BindView(R.id.catOffCancel)
    public View catOffCancel;

    @BindView(R.id.titleText1)
    public TextView titleText1;
    @BindView(R.id.titleImage1)
    public View titleImage1;
    @BindView(R.id.titleMainText1)
    public TextView titleMainText1;
    @BindView(R.id.titleText2)
    public TextView titleText2;
    @BindView(R.id.titleImage2)
    public View titleImage2;
    @BindView(R.id.titleMainText2)
    public TextView titleMainText2;

    @BindView(R.id.numcyTitle)
    public View numcyTitle;
    @BindView(R.id.smallTitle)
    public TextView smallTitle;

    @BindView(R.id.balanceText)
    public TextView balanceText;
    @BindView(R.id.numcyDescription)
    public TextView numcyDescription;

    @BindView(R.id.cancelText)
    public TextView cancelText;

    /**
     * The three choice frames; slot numbers 1, 2 and 3 map to Var1, Var2 and Var3 here and in
     * every getter below.
     */
    @BindView(R.id.numcyChoseVar1)
    public FrameLayout numcyChoseVar1;
    @BindView(R.id.numcyChoseVar2)
    public FrameLayout numcyChoseVar2;
    @BindView(R.id.numcyChoseVar3)
    public FrameLayout numcyChoseVar3;

    @BindView(R.id.numcyChoseImage1)
    public GifImageView numcyChoseImage1;
    @BindView(R.id.numcyChoseImage2)
    public GifImageView numcyChoseImage2;
    @BindView(R.id.numcyChoseImage3)
    public GifImageView numcyChoseImage3;

    @BindView(R.id.numcyChoseText)
    public TextView numcyChoseText;
    /**
     * Shown by showWon, and by showFinal only when the final result is a win; showLost hides them.
     */
    @BindView(R.id.leftWonImage)
    public ImageView leftWonImage;
    @BindView(R.id.rightWonImage)
    public ImageView rightWonImage;

    /**
     * One listener shared by every clickable view, dispatching on the view id. Callback calls are
     * null-checked, but the choice cases call game.choose directly, since game is set in the
     * constructor before setUp attaches this listener. The catOffCancel case reports onCategoryOff
     * first and then onClose, in that order.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.catOffApply:
                    showCategoryPlay();
                    break;
                case R.id.catOffCancel:
                    if (callback != null) {
                        callback.onCategoryOff();
                        callback.onClose();
                    }
                    break;
                case R.id.cancelButton:
                    onCancel();
                    break;
                case R.id.applyButton:
                    if (callback != null) {
                        callback.onApply();
                    }
                    break;
                case R.id.numcyChoseVar1:
                    game.choose(1);
                    break;
                case R.id.numcyChoseVar2:
                    game.choose(2);
                    break;
                case R.id.numcyChoseVar3:
                    game.choose(3);
                    break;
                case R.id.numcyDescription:
                    if (callback != null) {
                        callback.onDescriptionClick();
                    }
                    break;
                case R.id.skipButton:
                    if (callback != null) {
                        callback.onClose();
                    }
                    break;
            }
        }
    };

    /**
     * Runs when a GIF placed in slot 1 finishes its single loop. In game number 1 with a win, the
     * slot settles on the still won egg if it was the chosen slot, otherwise on the still empty
     * egg, and only the chosen slot refreshes the balance text. A first-game loss is passed to
     * revealInfinityIfLost, and any other game number to revealInfinityIfOwn.
     */
    private AnimationListener slotListener1 = new AnimationListener() {
        @Override
        public void onAnimationCompleted(int loopNumber) {
            if (game.getGameNumber() == 1) {
                if (game.isWon()) {
                    numcyChoseImage1.setImageResource(
                            game.getChosen() == 1 ? R.drawable.numcy_egg_won_final : R.drawable.numcy_egg_empty_final
                    );
                    if (game.getChosen() == 1) {
                        balanceText.setText(String.valueOf(game.getBalance()));
                    }
                } else {
                    revealInfinityIfLost(1);
                }
            } else {
                revealInfinityIfOwn(1);
            }
        }
    };

    /**
     * Same logic as slotListener1, for slot 2 and numcyChoseImage2.
     */
    private AnimationListener slotListener2 = new AnimationListener() {
        @Override
        public void onAnimationCompleted(int loopNumber) {
            if (game.getGameNumber() == 1) {
                if (game.isWon()) {
                    numcyChoseImage2.setImageResource(
                            game.getChosen() == 2 ? R.drawable.numcy_egg_won_final : R.drawable.numcy_egg_empty_final
                    );
                    if (game.getChosen() == 2) {
                        balanceText.setText(String.valueOf(game.getBalance()));
                    }
                } else {
                    revealInfinityIfLost(2);
                }
            } else {
                revealInfinityIfOwn(2);
            }
        }
    };

    /**
     * Same logic as slotListener1, for slot 3 and numcyChoseImage3.
     */
    private AnimationListener slotListener3 = new AnimationListener() {
        @Override
        public void onAnimationCompleted(int loopNumber) {
            if (game.getGameNumber() == 1) {
                if (game.isWon()) {
                    numcyChoseImage3.setImageResource(
                            game.getChosen() == 3 ? R.drawable.numcy_egg_won_final : R.drawable.numcy_egg_empty_final
                    );
                    if (game.getChosen() == 3) {
                        balanceText.setText(String.valueOf(game.getBalance()));
                    }
                } else {
                    revealInfinityIfLost(3);
                }
            } else {
                revealInfinityIfOwn(3);
            }
        }
    };

    /**
     * Check-mark images drawn over a winning slot; getSmallWonImage picks one by slot number.
     */
    @BindView(R.id.smallWonImage1)
    public ImageView smallWonImage1;
    @BindView(R.id.smallWonImage2)
    public ImageView smallWonImage2;
    @BindView(R.id.smallWonImage3)
    public ImageView smallWonImage3;

    /**
     * Hidden together with calendarContainer by bindCalendar when there are no calendar models.
     */
    @BindView(R.id.numcyCalendar)
    public View numcyCalendar;

    @BindView(R.id.calendarContainer)
    public ViewGroup calendarContainer;

    /**
     * The skip button closes the screen through clickListener; showSkipAsClose relabels it once a
     * result is known.
     */
    @BindView(R.id.skipButtonText)
    public TextView skipButtonText;
    @BindView(R.id.skipButton)
    public View skipButton;

    /**
     * Created in the constructor before setUp runs, because setUp reads game.isFirstGameDone and
     * the choice clicks call game.choose.
     */
    NumcyGame game;
    /**
     * The second won-egg GIF is used by showFinal when both picks win, because the first-choice
     * slot may still be showing wonEggGif1 from showRevealed.
     */
    GifDrawable wonEggGif1;
    GifDrawable wonEggGif2;

    // screen state: 1 play, 2 won, 3 lost, 4 category off, 5 double game, 6 double game finished
    private int state = -1;
    private NumcyCallback callback;
    private QuestCalendarModel[] calendarModels;

    /**
     * Set to 0 or 1 in setUp before initGifs runs. getLostGif and getInfinityLost return the _1
     * resources for 0 and the _2 resources for any other value.
     */
    private int variant = -1;

    /**
     * Cleared when any GifDrawable fails to load. From then on every reveal uses still drawables,
     * no slot listener is attached, and both revealInfinity methods return at once.
     */
    private boolean gifsEnabled = true;

    public NumcyView(Context context, QuestModel model, QuestCalendarModel[] calendarModels, NumcyCallback callback) {
        super(context);

        this.callback = callback;
        this.calendarModels = calendarModels;

        // The listener handlers run the show methods, and the outcome handlers also turn the skip
        // button into a close button. onDoubleGameStarted reveals only the first pick without
        // changing the buttons.
        this.game = new NumcyGame(context, model, new NumcyGame.GameListener() {
            @Override
            public void onClose() {
                if (NumcyView.this.callback != null) {
                    NumcyView.this.callback.onClose();
                }
            }

            @Override
            public void onLostUnrevealed() {
                // The random slot must be stored before showLost, because updateChoices reads
                // game.getLostVariant to decide which slot gets the lost egg.
                assignRandomPrizes(game.getChosen());
                showLost();
            }

            @Override
            public void onLost() {
                showLost();
                showSkipAsClose();
            }

            @Override
            public void onDoubleGameFinished() {
                showFinal();
                showSkipAsClose();
            }

            @Override
            public void onWon() {
                showWon();
                showSkipAsClose();
            }

            @Override
            public void onDoubleGameStarted() {
                showRevealed();
            }
        });

        setUp(context);
    }

    GifDrawable lostEggGif;
    GifDrawable emptyEggGif1;
    GifDrawable emptyEggGif2;

    /**
     * A single drawable, so at most one slot can show the infinity animation at a time.
     */
    GifDrawable infinityLostGif;

    /**
     * Loads every GIF from resources, falling back to the application context's resources when the
     * view has none. The lost and infinity GIFs depend on variant, so setUp must set variant
     * before calling this.
     */
    private void initGifs() {
        Resources resources = getResources();
        if (resources == null) {
            resources = AppCore.getInstance().getContext().getResources();
        }

        try {
            wonEggGif1 = new GifDrawable(resources, R.drawable.numcy_egg_won);
            wonEggGif2 = new GifDrawable(resources, R.drawable.numcy_egg_won);
            lostEggGif = new GifDrawable(resources, getLostGif());
            emptyEggGif1 = new GifDrawable(resources, R.drawable.numcy_egg_empty);
            emptyEggGif2 = new GifDrawable(resources, R.drawable.numcy_egg_empty);

            infinityLostGif = new GifDrawable(resources, getInfinityLost());
        } catch (Exception ex) {
            gifsEnabled = false;
            return;
        }


        // Double playback speed, and one loop each, so onAnimationCompleted fires once for each
        // reset.
        wonEggGif1.setSpeed(2);
        wonEggGif2.setSpeed(2);
        lostEggGif.setSpeed(2);
        emptyEggGif1.setSpeed(2);
        emptyEggGif2.setSpeed(2);

        wonEggGif1.setLoopCount(1);
        wonEggGif2.setLoopCount(1);
        lostEggGif.setLoopCount(1);
        emptyEggGif1.setLoopCount(1);
        emptyEggGif2.setLoopCount(1);

        // A loop count of 0 makes the infinity GIF repeat with no end.
        infinityLostGif.setLoopCount(0);

        // Stopped so nothing plays until a show method calls reset on the drawable it has placed.
        wonEggGif1.stop();
        wonEggGif2.stop();
        lostEggGif.stop();
        emptyEggGif1.stop();
        emptyEggGif2.stop();

        infinityLostGif.stop();
    }

    /**
     * Redraws the first pick when the screen opens after the first game is already done. The local
     * state holds a slot number and shadows the field. The slot shows the empty final egg and
     * ignores clicks, with a won background and check mark or a lost background depending on
     * game.isFirstWon.
     */
    private void restoreFinished() {
        int state = game.getFirstChoice();
        getChoiceImage(state).setImageResource(R.drawable.numcy_egg_empty_final);

        getChoiceFrame(state).setOnClickListener(null);

        if (game.isFirstWon()) {
            getChoiceFrame(state).setBackgroundResource(R.drawable.bg_numcy_won);
            getSmallWonImage(state).setImageResource(R.drawable.ic_numcy_won_check);
        } else {
            getChoiceFrame(state).setBackgroundResource(R.drawable.bg_numcy_lost);
        }
    }

    /**
     * Rewrites titles, colours, the cancel label and the balance for the current state. States 2
     * and 6 share the won layout with the prize taken from game.getPrize. State 5 picks its first
     * title line by ClipboardWriter.isPro. State 4 and any other value change nothing.
     */
    private void updateTitles() {
        switch (state) {
            case 1:
                titleText1.setVisibility(View.VISIBLE);
                titleText1.setText(getContext().getString(R.string.giveaway_numcy));
                titleImage1.setVisibility(View.VISIBLE);
                titleMainText1.setText(getContext().getString(R.string.numcy));
                titleText2.setVisibility(View.GONE);
                titleImage2.setVisibility(View.GONE);
                titleMainText2.setText(getContext().getString(R.string.giveaway_numcy_every_day));
                smallTitle.setText(getContext().getString(R.string.numcy_play_title));
                break;
            case 2:
            case 6:
                titleText1.setVisibility(View.GONE);
                titleImage1.setVisibility(View.GONE);
                titleMainText1.setText(getContext().getString(R.string.giveaway_numcy_won));
                titleMainText1.setTextColor(ContextCompat.getColor(getContext(), R.color.numcy_won_color));

                titleText2.setVisibility(View.VISIBLE);
                titleText2.setText(String.valueOf(game.getPrize()));
                titleImage2.setVisibility(View.VISIBLE);
                titleMainText2.setText(getContext().getString(R.string.numcy));
                titleMainText2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                smallTitle.setText(getContext().getString(R.string.numcy_won_title));
                cancelText.setText(getContext().getString(R.string.close));
                balanceText.setText(String.valueOf(game.getBalance()));
                break;
            case 3:
                titleText1.setVisibility(View.GONE);
                titleImage1.setVisibility(View.GONE);
                titleMainText1.setText(getContext().getString(R.string.giveaway_numcy_lost_1));
                titleMainText2.setText(getContext().getString(R.string.giveaway_numcy_lost_2));
                titleMainText1.setTextColor(ContextCompat.getColor(getContext(), R.color.n2_rating_1));
                titleMainText2.setTextColor(ContextCompat.getColor(getContext(), R.color.n2_rating_1));

                titleText2.setVisibility(View.GONE);
                titleImage2.setVisibility(View.GONE);

                smallTitle.setText(getContext().getString(R.string.numcy_lost_title));
                cancelText.setText(getContext().getString(R.string.close));
                break;
            case 5:
                titleText1.setVisibility(View.GONE);
                titleImage1.setVisibility(View.GONE);
                titleText2.setVisibility(View.GONE);
                titleImage2.setVisibility(View.GONE);
                titleMainText1.setTextColor(ContextCompat.getColor(getContext(), R.color.widget_option_selected));
                titleMainText2.setTextColor(ContextCompat.getColor(getContext(), R.color.widget_option_selected));
                titleMainText1.setText(
                        ClipboardWriter.isPro(getContext()) ?
                                getContext().getString(R.string.numcy_double_game_pro_title1) :
                                getContext().getString(R.string.numcy_double_game_title1)
                );
                titleMainText2.setText(getContext().getString(R.string.numcy_double_game_title2));
                balanceText.setText(String.valueOf(game.getBalance()));
                break;
        }
    }

    /**
     * In state 1, cancel slides to the category-off panel. In states 2, 3, 5 and 6 it closes
     * through the callback, and in any other state, including 4, it does nothing.
     */
    private void onCancel() {
        switch (state) {
            case 1:
                showCategoryOff();
                break;
            case 2:
            case 3:
            case 5:
            case 6:
                if (callback != null) {
                    callback.onClose();
                }
                break;
        }
    }

    /**
     * Starts the double game by revealing the first pick. The local state holds
     * game.getFirstChoice(), for example 2, and selects that slot's frame, egg image and listener.
     * Only that frame loses its click listener, so the other two slots stay clickable for the
     * second pick.
     */
    private void showRevealed() {
        state = 5;
        updateTitles();

        final int state = game.getFirstChoice();
        final ImageView view = getEggImage(state);

        getChoiceFrame(state).setOnClickListener(null);

        if (game.isFirstWon()) {
            getChoiceFrame(state).setBackgroundResource(R.drawable.bg_numcy_won);
            getSmallWonImage(state).setImageResource(R.drawable.ic_numcy_won_check);

            if (gifsEnabled) {
                wonEggGif1.addAnimationListener(getSlotListener(state));
                view.setImageDrawable(wonEggGif1);

                // reset restarts the stopped GIF from its first frame, and its completion then
                // reaches the attached slot listener.
                wonEggGif1.reset();
            } else {
                view.setImageResource(R.drawable.numcy_egg_won_image);
            }
        } else {
            getChoiceFrame(state).setBackgroundResource(R.drawable.bg_numcy_lost);
            if (gifsEnabled) {
                emptyEggGif1.addAnimationListener(getSlotListener(state));
                view.setImageDrawable(emptyEggGif1);

                emptyEggGif1.reset();
            } else {
                view.setImageResource(R.drawable.numcy_egg_empty_final);
            }
        }

    }

    /**
     * State 4 is set at once, and the title is hidden at once through alpha 0. The play panel then
     * slides right by its own width over 300 ms.
     */
    private void showCategoryOff() {
        state = 4;
        numcyTitle.setAlpha(0);
        final float startX = numcyCategoryPlay.getX();
        numcyCategoryPlay.animate().translationX(numcyCategoryPlay.getWidth()).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the title is made gone and its alpha is restored to 1, so it is fully
                // visible when showCategoryPlay shows it again.
                numcyTitle.setVisibility(View.GONE);
                numcyTitle.setAlpha(1);

                numcyCategoryPlay.setVisibility(View.GONE);
                // Putting the panel back at its pre-slide X means it shows in place the next time
                // it is made visible.
                numcyCategoryPlay.setX(startX);
                numcyCategoryOff.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();

    }

    /**
     * The reverse of showCategoryOff: it sets state 1 and the titles right away, then slides the
     * category-off panel left by its width over 300 ms and swaps the panels at the end.
     */
    private void showCategoryPlay() {
        state = 1;
        updateTitles();

        final float startX = numcyCategoryOff.getX();
        numcyCategoryOff.animate().translationX(-numcyCategoryOff.getWidth()).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                numcyCategoryOff.setVisibility(View.GONE);
                numcyCategoryOff.setX(startX);
                numcyCategoryPlay.setVisibility(View.VISIBLE);
                numcyTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    /**
     * First-game loss: state 3, lost titles and the egg reveal, with the side win images hidden.
     */
    private void showLost() {
        state = 3;
        updateTitles();

        updateChoices();

        leftWonImage.setVisibility(GONE);
        rightWonImage.setVisibility(GONE);
    }

    /**
     * First-game win: state 2, won titles with prize and balance, the egg reveal, and the side win
     * images shown.
     */
    private void showWon() {
        state = 2;
        updateTitles();

        updateChoices();

        leftWonImage.setVisibility(VISIBLE);
        rightWonImage.setVisibility(VISIBLE);
    }

    /**
     * Picks at random one of the two slots other than won and stores it as the lost variant. For
     * example, won = 2 gives slot 1 when nextInt(2) returns 0 and slot 3 when it returns 1. Any
     * won other than 1 or 2 takes the else branch and gives 1 or 2.
     */
    private void assignRandomPrizes(int won) {
        Random random = new Random();
        int result = random.nextInt(2);
        // numbers 1, 2, 3
        if (won == 1) {
            game.setLostVariant(
                    result == 0 ? 2 : 3
            );
        } else if (won == 2) {
            game.setLostVariant(
                    result == 0 ? 1 : 3
            );
        } else {
            game.setLostVariant(
                    result == 0 ? 1 : 2
            );
        }
    }

    /**
     * Reveals all three slots after the first game. All frames stop taking clicks, and today's
     * calendar entry gets the result. On a loss, the chosen frame turns red and the lost egg goes
     * to the lostVariant slot, with empty eggs elsewhere. On a win, the chosen slot gets the won
     * egg and the others get empty eggs. Each GIF is given the listener of the slot it is shown
     * in.
     */
    private void updateChoices() {
        numcyChoseVar1.setOnClickListener(null);
        numcyChoseVar2.setOnClickListener(null);
        numcyChoseVar3.setOnClickListener(null);

        updateCalendarResult(game.isWon());

        if (!game.isWon()) {
            getChoiceFrame(game.getChosen()).setBackgroundResource(R.drawable.bg_numcy_lost);

            // With an onLostUnrevealed loss the lost variant was chosen to differ from the chosen
            // slot, so the chosen slot shows an empty egg here.
            switch (game.getLostVariant()) {
                case 1:
                    if (gifsEnabled) {
                        emptyEggGif1.addAnimationListener(slotListener2);
                        emptyEggGif2.addAnimationListener(slotListener3);

                        lostEggGif.addAnimationListener(slotListener1);

                        numcyChoseImage1.setImageDrawable(lostEggGif);
                        numcyChoseImage2.setImageDrawable(emptyEggGif1);
                        numcyChoseImage3.setImageDrawable(emptyEggGif2);
                    } else {
                        numcyChoseImage1.setImageResource(R.drawable.numcy_egg_lost_image1);
                        numcyChoseImage2.setImageResource(R.drawable.numcy_egg_empty_final);
                        numcyChoseImage3.setImageResource(R.drawable.numcy_egg_empty_final);
                    }
                    break;
                case 2:
                    if (gifsEnabled) {
                        emptyEggGif1.addAnimationListener(slotListener1);
                        emptyEggGif2.addAnimationListener(slotListener3);

                        lostEggGif.addAnimationListener(slotListener2);

                        numcyChoseImage1.setImageDrawable(emptyEggGif1);
                        numcyChoseImage2.setImageDrawable(lostEggGif);
                        numcyChoseImage3.setImageDrawable(emptyEggGif2);

                    } else {
                        numcyChoseImage1.setImageResource(R.drawable.numcy_egg_empty_final);
                        numcyChoseImage2.setImageResource(R.drawable.numcy_egg_lost_image1);
                        numcyChoseImage3.setImageResource(R.drawable.numcy_egg_empty_final);
                    }
                    break;
                case 3:
                    if (gifsEnabled) {
                        emptyEggGif1.addAnimationListener(slotListener1);
                        emptyEggGif2.addAnimationListener(slotListener2);

                        lostEggGif.addAnimationListener(slotListener3);

                        numcyChoseImage1.setImageDrawable(emptyEggGif1);
                        numcyChoseImage2.setImageDrawable(emptyEggGif2);
                        numcyChoseImage3.setImageDrawable(lostEggGif);
                    } else {
                        numcyChoseImage1.setImageResource(R.drawable.numcy_egg_empty_final);
                        numcyChoseImage2.setImageResource(R.drawable.numcy_egg_empty_final);
                        numcyChoseImage3.setImageResource(R.drawable.numcy_egg_lost_image1);
                    }
                    break;
            }
        } else {
            getChoiceFrame(game.getChosen()).setBackgroundResource(R.drawable.bg_numcy_won);
            getSmallWonImage(game.getChosen()).setImageResource(R.drawable.ic_numcy_won_check);

            switch (game.getChosen()) {
                case 1:
                    if (gifsEnabled) {
                        emptyEggGif1.addAnimationListener(slotListener2);
                        emptyEggGif2.addAnimationListener(slotListener3);

                        wonEggGif1.addAnimationListener(slotListener1);

                        numcyChoseImage1.setImageDrawable(wonEggGif1);
                        numcyChoseImage2.setImageDrawable(emptyEggGif1);
                        numcyChoseImage3.setImageDrawable(emptyEggGif2);
                    } else {
                        numcyChoseImage1.setImageResource(R.drawable.numcy_egg_won_image);
                        numcyChoseImage2.setImageResource(R.drawable.numcy_egg_empty_final);
                        numcyChoseImage3.setImageResource(R.drawable.numcy_egg_empty_final);
                    }
                    break;
                case 2:
                    if (gifsEnabled) {
                        emptyEggGif1.addAnimationListener(slotListener1);
                        emptyEggGif2.addAnimationListener(slotListener3);

                        wonEggGif1.addAnimationListener(slotListener2);

                        numcyChoseImage1.setImageDrawable(emptyEggGif1);
                        numcyChoseImage2.setImageDrawable(wonEggGif1);
                        numcyChoseImage3.setImageDrawable(emptyEggGif2);
                    } else {
                        numcyChoseImage1.setImageResource(R.drawable.numcy_egg_empty_final);
                        numcyChoseImage2.setImageResource(R.drawable.numcy_egg_won_image);
                        numcyChoseImage3.setImageResource(R.drawable.numcy_egg_empty_final);
                    }
                    break;
                case 3:
                    if (gifsEnabled) {
                        emptyEggGif1.addAnimationListener(slotListener1);
                        emptyEggGif2.addAnimationListener(slotListener2);

                        wonEggGif1.addAnimationListener(slotListener3);

                        numcyChoseImage1.setImageDrawable(emptyEggGif1);
                        numcyChoseImage2.setImageDrawable(emptyEggGif2);
                        numcyChoseImage3.setImageDrawable(wonEggGif1);
                    } else {
                        numcyChoseImage1.setImageResource(R.drawable.numcy_egg_empty_final);
                        numcyChoseImage2.setImageResource(R.drawable.numcy_egg_empty_final);
                        numcyChoseImage3.setImageResource(R.drawable.numcy_egg_won_image);
                    }
                    break;
            }
        }

        // Restarts all four first-game GIFs in one place, including whichever of wonEggGif1 or
        // lostEggGif was not placed in a slot this time.
        if (gifsEnabled) {
            wonEggGif1.reset();
            lostEggGif.reset();
            emptyEggGif1.reset();
            emptyEggGif2.reset();
        }
    }

    /**
     * Finds the calendar child for today. Model timestamps are in seconds, so they are multiplied
     * by 1000 into the milliseconds DateUtils.isToday expects. Index i maps to child i, matching
     * bindCalendar. Returns null when no model falls on today.
     */
    private CalendarView getCurrentDayCalendar() {
        for (int i = 0; i < calendarModels.length; i++) {
            if (DateUtils.isToday(calendarModels[i].timestamp * 1000L)) {
                return (CalendarView) calendarContainer.getChildAt(i);
            }
        }
        return null;
    }

    private int getInfinityLost() {
        return variant == 0 ? R.drawable.numcy_egg_infinity_lost_1 : R.drawable.numcy_egg_infinity_lost_2;
    }

    private int getLostGif() {
        return variant == 0 ? R.drawable.numcy_egg_lost_1 : R.drawable.numcy_egg_lost_2;
    }

    /**
     * Both calendar updaters run only while calendarContainer is visible, which bindCalendar
     * prevents for a null or empty model array, so getCurrentDayCalendar does not loop over null
     * from here.
     */
    private void updateCalendarState(boolean countWill, boolean countWon) {
        if (calendarContainer.getVisibility() == VISIBLE) {
            CalendarView currentDayView = getCurrentDayCalendar();
            if (currentDayView != null) {
                currentDayView.setDoubleResult(countWill, countWon);
            }
        }
    }

    private void updateCalendarResult(boolean isWon) {
        if (calendarContainer.getVisibility() == VISIBLE) {
            CalendarView currentDayView = getCurrentDayCalendar();
            if (currentDayView != null) {
                currentDayView.setResult(isWon);
            }
        }
    }

    /**
     * Draws the double-game result with state 6. Slot willLost1 is the second pick, and willLost2
     * is the one slot neither pick used.
     */
    private void showFinal() {
        state = 6;
        updateTitles();

        if (game.isFinalWon()) {
            leftWonImage.setVisibility(VISIBLE);
            rightWonImage.setVisibility(VISIBLE);
        }

        updateCalendarState(game.isFirstWon(), game.isSecondWon());

        numcyChoseVar1.setOnClickListener(null);
        numcyChoseVar2.setOnClickListener(null);
        numcyChoseVar3.setOnClickListener(null);

        ImageView willLost1 = getEggImage(game.getSecondChoice());
        // pickImage also stores the remaining slot in the game, and revealInfinityIfOwn reads that
        // value later from the slot listeners.
        ImageView willLost2 = pickImage(game);

        AnimationListener wlListener1 = getSlotListener(game.getSecondChoice());
        AnimationListener wlListener2 = pickListener(game);

        int state = game.getSecondChoice();

        // Three cases. If both picks win, the second slot shows wonEggGif2 and the remaining slot
        // an empty egg. If the first wins but the second does not, the second slot shows an empty
        // egg and the remaining slot the lost egg. If the first pick lost, the second slot is
        // drawn as won and the remaining slot shows the lost egg.
        if (game.isFirstWon()) {
            if (game.isSecondWon()) {
                getChoiceFrame(state).setBackgroundResource(R.drawable.bg_numcy_won);
                getSmallWonImage(state).setImageResource(R.drawable.ic_numcy_won_check);
                if (gifsEnabled) {
                    wonEggGif2.addAnimationListener(wlListener1);
                    willLost1.setImageDrawable(wonEggGif2);
                    emptyEggGif1.addAnimationListener(wlListener2);
                    willLost2.setImageDrawable(emptyEggGif1);

                    wonEggGif2.reset();
                    emptyEggGif1.reset();
                } else {
                    willLost1.setImageResource(R.drawable.numcy_egg_won_image);
                    willLost2.setImageResource(R.drawable.numcy_egg_empty_final);
                }
            } else {
                getChoiceFrame(state).setBackgroundResource(R.drawable.bg_numcy_lost);
                if (gifsEnabled) {
                    emptyEggGif1.addAnimationListener(wlListener1);
                    willLost1.setImageDrawable(emptyEggGif1);
                    lostEggGif.addAnimationListener(wlListener2);
                    willLost2.setImageDrawable(lostEggGif);

                    emptyEggGif1.reset();
                    lostEggGif.reset();
                } else {
                    willLost1.setImageResource(R.drawable.numcy_egg_empty_final);
                    willLost2.setImageResource(R.drawable.numcy_egg_lost_image1);
                }
            }
        } else {
            getChoiceFrame(state).setBackgroundResource(R.drawable.bg_numcy_won);
            getSmallWonImage(state).setImageResource(R.drawable.ic_numcy_won_check);
            if (gifsEnabled) {
                wonEggGif1.addAnimationListener(wlListener1);
                willLost1.setImageDrawable(wonEggGif1);
                lostEggGif.addAnimationListener(wlListener2);
                willLost2.setImageDrawable(lostEggGif);

                wonEggGif1.reset();
                lostEggGif.reset();
            } else {
                willLost1.setImageResource(R.drawable.numcy_egg_won_image);
                willLost2.setImageResource(R.drawable.numcy_egg_lost_image1);
            }
        }
    }

    /**
     * Runs from a slot listener outside game 1. If the final result is not a win and the finished
     * slot is the stored remaining slot, that slot switches to the looping infinity GIF. For
     * example, first pick 1 and second pick 3 leave slot 2; when slot 2's lost egg finishes,
     * slotListener2 calls this with 2 and the swap happens.
     */
    private void revealInfinityIfOwn(int state) {
        if (!gifsEnabled) return;

        if (!game.isFinalWon() &&
                game.getRemainingVariant() == state) {

            getChoiceImage(game.getRemainingVariant()).setImageDrawable(infinityLostGif);
            infinityLostGif.reset();
        }
    }

    /**
     * First-game counterpart: only the lostVariant slot switches to the infinity GIF. For example,
     * with lostVariant 3, completion of slot 3's lostEggGif reaches slotListener3, which calls
     * this with 3.
     */
    private void revealInfinityIfLost(int state) {
        if (!gifsEnabled) return;

        ImageView view = getChoiceImage(state);

        if (game.getLostVariant() == state) {
            view.setImageDrawable(infinityLostGif);
            infinityLostGif.reset();
        }
    }

    /**
     * The slot getters below map 1 and 2 to their own views, and any other value to slot 3.
     */
    private AnimationListener getSlotListener(int state) {
        if (state == 1) {
            return slotListener1;
        } else if (state == 2) {
            return slotListener2;
        } else {
            return slotListener3;
        }
    }

    private FrameLayout getChoiceFrame(int state) {
        if (state == 1) {
            return numcyChoseVar1;
        } else if (state == 2) {
            return numcyChoseVar2;
        } else {
            return numcyChoseVar3;
        }
    }

    private ImageView getChoiceImage(int state) {
        if (state == 1) {
            return numcyChoseImage1;
        } else if (state == 2) {
            return numcyChoseImage2;
        } else {
            return numcyChoseImage3;
        }
    }

    /**
     * Returns the image of the slot neither pick used and stores that slot as the game's remaining
     * variant. For example, first 3 and second 2 match neither pair test, so the result is slot 1.
     */
    private ImageView pickImage(NumcyGame game) {
        int your = game.getFirstChoice();
        int will = game.getSecondChoice();

        if (your == 1 && will == 2 ||
                your == 2 && will == 1) {
            game.setRemainingVariant(3);
            return numcyChoseImage3;
        } else if (your == 1 && will == 3 ||
                your == 3 && will == 1) {
            game.setRemainingVariant(2);
            return numcyChoseImage2;
        } else {
            game.setRemainingVariant(1);
            return numcyChoseImage1;
        }
    }

    /**
     * The same mapping as pickImage but without the side effect; the two must agree so that the
     * listener matches the image it animates.
     */
    private AnimationListener pickListener(NumcyGame game) {
        int your = game.getFirstChoice();
        int will = game.getSecondChoice();

        if (your == 1 && will == 2 ||
                your == 2 && will == 1) {
            return slotListener3;
        } else if (your == 1 && will == 3 ||
                your == 3 && will == 1) {
            return slotListener2;
        } else {
            return slotListener1;
        }
    }

    /**
     * Gives the same view as getChoiceImage for every value.
     */
    private ImageView getEggImage(int state) {
        if (state == 1) {
            return numcyChoseImage1;
        } else if (state == 2) {
            return numcyChoseImage2;
        } else {
            return numcyChoseImage3;
        }
    }

    private ImageView getSmallWonImage(int state) {
        if (state == 1) {
            return smallWonImage1;
        } else if (state == 2) {
            return smallWonImage2;
        } else {
            return smallWonImage3;
        }
    }

    /**
     * Once a result is shown, the cancel button is hidden and the skip button becomes Close with
     * all four margins set to 0. Its clicks still reach onClose through clickListener.
     */
    private void showSkipAsClose() {
        cancelButton.setVisibility(GONE);

        skipButtonText.setText(getContext().getString(R.string.close));
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) skipButton.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        skipButton.setLayoutParams(layoutParams);
    }

    /**
     * Setup must inflate before ButterKnife.bind, since binding looks up the inflated ids under
     * this view. The starting balance comes from the App singleton until the game's own balance is
     * shown.
     */
    private void setUp(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_numcy_view, this, true);
        ButterKnife.bind(this);
        state = 1;
        this.balanceText.setText(String.valueOf(App.getInstance().getNumcyBalance()));
        this.variant = new Random().nextInt(2);

        cancelButton.setOnClickListener(clickListener);
        applyButton.setOnClickListener(clickListener);
        catOffApply.setOnClickListener(clickListener);
        catOffCancel.setOnClickListener(clickListener);

        numcyChoseVar1.setOnClickListener(clickListener);
        numcyChoseVar2.setOnClickListener(clickListener);
        numcyChoseVar3.setOnClickListener(clickListener);
        skipButton.setOnClickListener(clickListener);

        numcyDescription.setOnClickListener(clickListener);

        // When the first game is already done, state 5 and the restored first pick must be set
        // before updateTitles, so that the double-game titles are drawn.
        if (game.isFirstGameDone()) {
            state = 5;
            restoreFinished();
        }

        updateTitles();

        // Native library loading errors are ignored here. If the library is unusable, initGifs
        // will fail to create drawables and disable GIFs instead.
        try {
            pl.droidsonroids.gif.LibraryLoader.initialize(getContext());
        } catch (Exception ex) {
            // ignore
        }

        initGifs();
        bindCalendar(calendarModels);
    }

    /**
     * A null or empty array hides the calendar completely. Otherwise model i is bound to child i,
     * which requires the container to hold at least as many children as there are models, each a
     * CalendarView for the cast.
     */
    private void bindCalendar(QuestCalendarModel[] calendarModels) {
        if (calendarModels == null || calendarModels.length == 0) {
            calendarContainer.setVisibility(GONE);
            numcyCalendar.setVisibility(GONE);
            return;
        }

        for (int i = 0; i < calendarModels.length; i++) {
            QuestCalendarModel model = calendarModels[i];
            CalendarView calendarView = (CalendarView) calendarContainer.getChildAt(i);
            calendarView.set(model);
        }
    }

    /**
     * Outward events of the screen. The view null-checks the callback before every call.
     */
    public interface NumcyCallback {

        /**
         * Sent by the skip button, after onCategoryOff, by cancel in states 2, 3, 5 and 6, and
         * when the game itself asks to close.
         */
        void onClose();

        /**
         * Sent only by the apply button.
         */
        void onApply();

        /**
         * Sent only by the category-off cancel button, just before onClose.
         */
        void onCategoryOff();

        /**
         * Sent when the description text is tapped.
         */
        void onDescriptionClick();
    }
}
