/*
 * Runs a three-slot egg pick game on top of a QuestSession. Clicks on the slot containers call
 * game.pick, and the session answers through gameListener, which sets the stage field and redraws
 * the titles through updateStageViews. Result screens give slots a one-loop GifDrawable tied to
 * that slot's AnimationListener. When a loop ends, the slot settles on a final image or on the
 * endlessly looping lost animation. If the GIFs cannot be built, gifsEnabled goes false and static
 * drawables are used instead; today's calendar cell is marked when the calendar row is visible,
 * and the host hears of user actions through NumcyGameListener.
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

import androidx.core.content.ContextCompat;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.QuestCalendarModel;
import com.torvevex.android.api.models.QuestModel;

import java.util.Random;

import app.core.AppCore;
import app.core.QuestSession;
import app.ui.binding.NumcyViewBinding;
import app.util.AppHelper;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.LibraryLoader;

/**
 * Stage values as set by the code: 1 play screen, 2 won, 3 lost, 4 after the play panel slid out
 * to the off panel, 5 first pick revealed with a second pick pending, 6 round complete.
 */
public class NumcyGameView extends LinearLayout {

    /**
     * Host callbacks: catOffCancel fires onCancel then onDismiss, while skip, cancel on a result
     * stage and a pick error fire onDismiss alone.
     */
    public interface NumcyGameListener {
        void onCancel();

        void onApply();

        void onDescription();

        void onDismiss();
    }

    // Current screen state, 1..6
    private int stage = -1;
    // Picks which set of lost animations is used
    private int variant = -1;

    /**
     * Two won drawables so two slots can each hold one: revealResult and the single-match branch
     * of showCompleted use wonGif1, and the both-matched branch uses wonGif2.
     */
    GifDrawable wonGif1;
    GifDrawable wonGif2;

    /**
     * Built from the resource chosen by variant in getLostGif.
     */
    GifDrawable lostGif;

    /**
     * Two empty drawables because setupEggImages shows empty eggs in two slots at once.
     */
    GifDrawable emptyGif1;
    GifDrawable emptyGif2;

    /**
     * Loops without end (loop count 0) and replaces the lost egg once that slot's one-shot
     * animation has finished.
     */
    GifDrawable infinityLostGif;

    private final int stageOne = 1;
    private final int stageTwo = 2;
    private final int stageThree = 3;
    private final int stageFour = 4;
    private final int stageFive = 5;
    private final int stageSix = 6;

    /**
     * Created in the constructor with gameListener, so every pick outcome comes back through that
     * listener.
     */
    QuestSession game;
    /**
     * Cleared by loadGifs on any failure; every animated branch checks it and falls back to static
     * images.
     */
    private boolean gifsEnabled = true;
    public NumcyViewBinding binding;
    private NumcyGameListener listener;
    /**
     * Index i matches child i of calendarContainer; both getCurrentDayCalendar and bindCalendar
     * rely on that pairing.
     */
    private QuestCalendarModel[] calendarModels;

    /**
     * One listener for all buttons and slots, dispatching on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.catOffCancel) {
                if (listener != null) {
                    listener.onCancel();
                    listener.onDismiss();
                }
            } else if (id == R.id.catOffApply) {
                // Slides the off panel away and returns to stage 1.
                startGame();
            } else if (id == R.id.cancelButton) {
                handleCancel();
            } else if (id == R.id.applyButton) {
                if (listener != null) {
                    listener.onApply();
                }
            } else if (id == R.id.numcyChoseVar1) {
                // Slot containers pass their number, 1 to 3, to the session; the outcome arrives
                // through gameListener.
                game.pick(1);
            } else if (id == R.id.numcyChoseVar2) {
                game.pick(2);
            } else if (id == R.id.numcyChoseVar3) {
                game.pick(3);
            } else if (id == R.id.skipButton) {
                if (listener != null) {
                    listener.onDismiss();
                }
            } else if (id == R.id.numcyDescription) {
                if (listener != null) {
                    listener.onDescription();
                }
            }
        }
    };

    /**
     * Runs when the GIF shown in slot 1 ends its single loop. For game type 1, a win leaves slot 1
     * on the won or empty final image and refreshes balanceText only if slot 1 was chosen, while a
     * loss goes to showLostSlot. Other game types go to showPendingSlot.
     */
    private AnimationListener slotOneListener = new AnimationListener() {
        @Override
        public void onAnimationCompleted(int loopNumber) {
            if (game.getGameType() == 1) {
                if (game.isWon()) {
                    binding.numcyChoseImage1.setImageResource(game.getChosenItem() == 1 ? R.drawable.numcy_egg_won_final :  R.drawable.numcy_egg_empty_final);
                    if (game.getChosenItem() == 1) {
                        binding.balanceText.setText(String.valueOf(game.getBalance()));
                    }
                } else {
                    showLostSlot(1);
                }
            } else {
                showPendingSlot(1);
            }
        }
    };

    /**
     * Same flow as slotOneListener, for slot 2.
     */
    private AnimationListener slotTwoListener = new AnimationListener() {
        @Override
        public void onAnimationCompleted(int loopNumber) {
            if (game.getGameType() == 1) {
                if (game.isWon()) {
                    binding.numcyChoseImage2.setImageResource(game.getChosenItem() == 2 ? R.drawable.numcy_egg_won_final :  R.drawable.numcy_egg_empty_final);
                    if (game.getChosenItem() == 2) {
                        binding.balanceText.setText(String.valueOf(game.getBalance()));
                    }
                } else {
                    showLostSlot(2);
                }
            } else {
                showPendingSlot(2);
            }
        }
    };

    /**
     * Same flow as slotOneListener, for slot 3.
     */
    private AnimationListener slotThreeListener = new AnimationListener() {
        @Override
        public void onAnimationCompleted(int loopNumber) {
            if (game.getGameType() == 1) {
                if (game.isWon()) {
                    binding.numcyChoseImage3.setImageResource(game.getChosenItem() == 3 ? R.drawable.numcy_egg_won_final :  R.drawable.numcy_egg_empty_final);
                    if (game.getChosenItem() == 3) {
                        binding.balanceText.setText(String.valueOf(game.getBalance()));
                    }
                } else {
                    showLostSlot(3);
                }
            } else {
                showPendingSlot(3);
            }
        }
    };

    /**
     * Maps session outcomes to screens; the win, no-win and round-complete outcomes also collapse
     * the buttons to a single close button.
     */
    private QuestSession.QuestListener gameListener = new QuestSession.QuestListener() {
        @Override
        public void onPickError() {
            if (listener != null) {
                listener.onDismiss();
            }
        }

        @Override
        public void onFirstPickError() {
            // The session gave no egg position, so one of the two unchosen slots is picked at
            // random before the lost screen draws it.
            chooseRandomPrize(game.getChosenItem());
            showLostResult();
        }

        @Override
        public void onNoWin() {
            showLostResult();
            resetButtonLayout();
        }

        @Override
        public void onRoundComplete() {
            showCompleted();
            resetButtonLayout();
        }

        @Override
        public void onWin() {
            showWonResult();
            resetButtonLayout();
        }

        @Override
        public void onFirstPick() {
            // First pick of a two-pick round: shows the opened slot and moves to stage 5.
            revealResult();
        }
    };

    /**
     * Any exception while building the drawables, or a missing native GIF decoder (a LinkageError),
     * turns animations off for the whole view. Every
     * result path then uses static drawables instead. If getResources returns null, the
     * application context's resources are used.
     */
    private void loadGifs() {
        Resources res = getResources();
        if (res == null) {
            res = AppCore.getInstance().getContext().getResources();
        }

        try {
            // lostGif and infinityLostGif depend on variant, so initView must set variant before
            // calling this.
            wonGif1 = new GifDrawable(res, R.drawable.numcy_egg_won);
            wonGif2 = new GifDrawable(res, R.drawable.numcy_egg_won);
            lostGif = new GifDrawable(res, getLostGif());
            emptyGif1 = new GifDrawable(res, R.drawable.numcy_egg_empty);
            emptyGif2 = new GifDrawable(res, R.drawable.numcy_egg_empty);
            infinityLostGif = new GifDrawable(res, getInfinityLost());
        } catch (Exception | LinkageError e) {
            gifsEnabled = false;
        }

        // Double speed and a loop count of 1 make each animation play once and then fire
        // onAnimationCompleted; infinityLostGif keeps its normal speed.
        if (gifsEnabled) {
            wonGif1.setSpeed(2f);
            wonGif2.setSpeed(2f);
            lostGif.setSpeed(2f);
            emptyGif1.setSpeed(2f);
            emptyGif2.setSpeed(2f);

            wonGif1.setLoopCount(1);
            wonGif2.setLoopCount(1);
            lostGif.setLoopCount(1);
            emptyGif1.setLoopCount(1);
            emptyGif2.setLoopCount(1);
            infinityLostGif.setLoopCount(0);

            // Stopped here so nothing plays until a result path calls reset, which restarts from
            // the first frame.
            wonGif1.stop();
            wonGif2.stop();
            lostGif.stop();
            emptyGif1.stop();
            emptyGif2.stop();
            infinityLostGif.stop();
        }
    }

    /**
     * Used when the session already has a first pick and waits for the second. It redraws the
     * first opened slot with its final static image, with no animation, and disables its click.
     */
    private void restoreResult() {
        int opened = game.getOpenedItem1();
        ImageView egg = getSlotEgg(opened);
        egg.setImageResource(game.isFirstMatched() ? R.drawable.numcy_egg_won_final : R.drawable.numcy_egg_empty_final);
        getSlotContainer(opened).setOnClickListener(null);
        if (game.isFirstMatched()) {
            getSlotContainer(opened).setBackgroundResource(R.drawable.bg_numcy_won);
            getSlotCheck(opened).setImageResource(R.drawable.ic_numcy_won_check);
        } else {
            getSlotContainer(opened).setBackgroundResource(R.drawable.bg_numcy_lost);
        }
    }

    /**
     * Stage 2 falls through its empty case into stage 6, so a plain win and a finished round share
     * one title layout. Stage 4 and the initial -1 match no case and leave the titles unchanged.
     */
    private void updateStageViews() {
        switch (stage) {
            case 3: {
                binding.titleText1.setVisibility(GONE);
                binding.titleImage1.setVisibility(GONE);
                binding.titleText2.setVisibility(GONE);
                binding.titleImage2.setVisibility(GONE);

                binding.titleMainText1.setText(getContext().getString(R.string.giveaway_numcy_lost_1));
                binding.titleMainText2.setText(getContext().getString(R.string.giveaway_numcy_lost_2));

                binding.titleMainText1.setTextColor(ContextCompat.getColor(getContext(), R.color.n2_rating_1));
                binding.titleMainText2.setTextColor(ContextCompat.getColor(getContext(), R.color.n2_rating_1));

                binding.smallTitle.setText(getContext().getString(R.string.numcy_lost_title));

                binding.cancelText.setText(getContext().getString(R.string.close));
                break;
            }
            case 2: {
            }
            case 6: {
                binding.titleText1.setVisibility(GONE);
                binding.titleImage1.setVisibility(GONE);

                binding.titleText2.setVisibility(VISIBLE);
                // Stages 2 and 6 show the session's total win next to the title image.
                binding.titleText2.setText(String.valueOf(game.getTotalWin()));
                binding.titleImage2.setVisibility(VISIBLE);

                binding.titleMainText1.setText(getContext().getString(R.string.giveaway_numcy_won));
                binding.titleMainText1.setTextColor(ContextCompat.getColor(getContext(), R.color.numcy_won_color));

                binding.titleMainText2.setText(getContext().getString(R.string.numcy));
                binding.titleMainText2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                binding.smallTitle.setText(getContext().getString(R.string.numcy_won_title));

                binding.cancelText.setText(getContext().getString(R.string.close));

                binding.balanceText.setText(String.valueOf(game.getBalance()));
                break;
            }
            case 5: {
                binding.titleText1.setVisibility(GONE);
                binding.titleImage1.setVisibility(GONE);
                binding.titleText2.setVisibility(GONE);
                binding.titleImage2.setVisibility(GONE);

                binding.titleMainText1.setTextColor(ContextCompat.getColor(getContext(), R.color.widget_option_selected));
                binding.titleMainText2.setTextColor(ContextCompat.getColor(getContext(), R.color.widget_option_selected));

                // Stage 5 invites the second pick, with a different first title line on the pro
                // version.
                binding.titleMainText1.setText(AppHelper.isProVersion(getContext()) ? getContext().getString(R.string.numcy_double_game_title_pro) : getContext().getString(R.string.numcy_double_game_title1));
                binding.titleMainText2.setText(getContext().getString(R.string.numcy_double_game_title2));

                binding.balanceText.setText(String.valueOf(game.getBalance()));
                break;
            }
            case 1: {
                binding.titleText1.setVisibility(VISIBLE);
                binding.titleText1.setText(getContext().getString(R.string.giveaway_numcy));
                binding.titleImage1.setVisibility(VISIBLE);

                binding.titleMainText1.setText(getContext().getString(R.string.numcy));

                binding.titleText2.setVisibility(GONE);
                binding.titleImage2.setVisibility(GONE);

                binding.titleMainText2.setText(getContext().getString(R.string.giveaway_numcy_every_day));

                binding.smallTitle.setText(getContext().getString(R.string.numcy_play_title));
                break;
            }
        }
    }

    /**
     * Stage 1 slides the play panel out to the off panel. Stages 2, 6, 3 and 5 fall through their
     * empty cases to onDismiss. Any other stage does nothing.
     */
    private void handleCancel() {
        switch (stage) {
            case 1: {
                slideGameOut();
                break;
            }
            case 2: {
            }
            case 6: {
            }
            case 3: {
            }
            case 5: {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        }
    }

    private void revealResult() {
        // Stage is set before updateStageViews, which reads it.
        stage = 5;
        updateStageViews();
        int opened = game.getOpenedItem1();
        ImageView gif = getEggView(opened);
        // Removing the click keeps the opened slot from being picked again.
        getSlotContainer(opened).setOnClickListener(null);
        if (game.isFirstMatched()) {
            getSlotContainer(opened).setBackgroundResource(R.drawable.bg_numcy_won);
            getSlotCheck(opened).setImageResource(R.drawable.ic_numcy_won_check);
            if (gifsEnabled) {
                // The listener is attached before reset, so that when the single loop ends the
                // slot gets its final image.
                wonGif1.addAnimationListener(getSlotListener(opened));
                gif.setImageDrawable(wonGif1);
                wonGif1.reset();
            } else {
                gif.setImageResource(R.drawable.numcy_egg_won_image);
            }
        } else {
            getSlotContainer(opened).setBackgroundResource(R.drawable.bg_numcy_lost);
            if (gifsEnabled) {
                emptyGif1.addAnimationListener(getSlotListener(opened));
                gif.setImageDrawable(emptyGif1);
                emptyGif1.reset();
            } else {
                gif.setImageResource(R.drawable.numcy_egg_empty_final);
            }
        }
    }

    /**
     * Moves to stage 4: it hides the title at once and slides the play panel right by its own
     * width over 300 ms. At the end it hides both, restores the title alpha and the panel
     * position, and shows the off panel.
     */
    private void slideGameOut() {
        stage = 4;
        binding.numcyTitle.setAlpha(0);
        // getX is taken while translation is still zero, so setX(startX) at the end puts
        // translationX back to zero for the next time the panel is shown.
        final float startX = binding.numcyCategoryPlay.getX();
        binding.numcyCategoryPlay.animate().translationX(binding.numcyCategoryPlay.getWidth()).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                binding.numcyTitle.setVisibility(GONE);
                binding.numcyTitle.setAlpha(1);

                binding.numcyCategoryPlay.setVisibility(GONE);
                binding.numcyCategoryPlay.setX(startX);
                binding.numcyCategoryOff.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    /**
     * Reverse of slideGameOut: it returns to stage 1, slides the off panel left by its width, then
     * shows the play panel and title in its place.
     */
    private void startGame() {
        stage = 1;
        updateStageViews();
        final float startX = binding.numcyCategoryOff.getX();
        binding.numcyCategoryOff.animate().translationX(-binding.numcyCategoryOff.getWidth()).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                binding.numcyCategoryOff.setVisibility(GONE);
                binding.numcyCategoryOff.setX(startX);
                binding.numcyCategoryPlay.setVisibility(VISIBLE);
                binding.numcyTitle.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    /**
     * Draws the lost screen; the decorative won images on both sides stay hidden.
     */
    private void showLostResult() {
        stage = 3;
        updateStageViews();
        setupEggImages();
        binding.leftWonImage.setVisibility(GONE);
        binding.rightWonImage.setVisibility(GONE);
    }

    /**
     * Draws the won screen with both decorative won images shown.
     */
    private void showWonResult() {
        stage = 2;
        updateStageViews();
        setupEggImages();
        binding.leftWonImage.setVisibility(VISIBLE);
        binding.rightWonImage.setVisibility(VISIBLE);
    }

    // Puts the lost egg into one of the two slots the user did not choose
    private void chooseRandomPrize(int slot) {
        Random rand = new Random();
        // Gives 0 or 1. For example, with slot 2 chosen, 0 makes egg type 1 and 1 makes egg type
        // 3, so the lost egg never lands on the chosen slot.
        int prize = rand.nextInt(2);
        switch (slot) {
            case 1: {
                game.setEggType(prize == 0 ? 2 : 3);
                break;
            }
            case 2: {
                game.setEggType(prize == 0 ? 1 : 3);
                break;
            }
            // Covers slot 3 and any other value, placing the egg in slot 1 or 2.
            default: {
                game.setEggType(prize == 0 ? 1 : 2);
                break;
            }
        }
    }

    /**
     * Result layout for a one-pick game. All three slots lose their clicks and today's calendar
     * cell is marked. On a win, the chosen slot gets the won egg and the other two get empty eggs.
     * On a loss, the slot named by the egg type gets the lost egg and the rest get empty eggs.
     * Each GIF is tied to the listener of the slot it is shown in.
     */
    private void setupEggImages() {
        binding.numcyChoseVar1.setOnClickListener(null);
        binding.numcyChoseVar2.setOnClickListener(null);
        binding.numcyChoseVar3.setOnClickListener(null);
        setCalendarPlayed(game.isWon());
        if (game.isWon()) {
            getSlotContainer(game.getChosenItem()).setBackgroundResource(R.drawable.bg_numcy_won);
            getSlotCheck(game.getChosenItem()).setImageResource(R.drawable.ic_numcy_won_check);
            switch (game.getChosenItem()) {
                case 1: {
                    if (gifsEnabled) {
                        emptyGif1.addAnimationListener(slotTwoListener);
                        emptyGif2.addAnimationListener(slotThreeListener);
                        wonGif1.addAnimationListener(slotOneListener);
                        binding.numcyChoseImage1.setImageDrawable(wonGif1);
                        binding.numcyChoseImage2.setImageDrawable(emptyGif1);
                        binding.numcyChoseImage3.setImageDrawable(emptyGif2);
                    } else {
                        binding.numcyChoseImage1.setImageResource(R.drawable.numcy_egg_won_image);
                        binding.numcyChoseImage2.setImageResource(R.drawable.numcy_egg_empty_final);
                        binding.numcyChoseImage3.setImageResource(R.drawable.numcy_egg_empty_final);
                    }
                    break;
                }
                case 2: {
                    if (gifsEnabled) {
                        emptyGif1.addAnimationListener(slotOneListener);
                        emptyGif2.addAnimationListener(slotThreeListener);
                        wonGif1.addAnimationListener(slotTwoListener);
                        binding.numcyChoseImage1.setImageDrawable(emptyGif1);
                        binding.numcyChoseImage2.setImageDrawable(wonGif1);
                        binding.numcyChoseImage3.setImageDrawable(emptyGif2);
                    } else {
                        binding.numcyChoseImage1.setImageResource(R.drawable.numcy_egg_empty_final);
                        binding.numcyChoseImage2.setImageResource(R.drawable.numcy_egg_won_image);
                        binding.numcyChoseImage3.setImageResource(R.drawable.numcy_egg_empty_final);
                    }
                    break;
                }
                case 3: {
                    if (gifsEnabled) {
                        emptyGif1.addAnimationListener(slotOneListener);
                        emptyGif2.addAnimationListener(slotTwoListener);
                        wonGif1.addAnimationListener(slotThreeListener);
                        binding.numcyChoseImage1.setImageDrawable(emptyGif1);
                        binding.numcyChoseImage2.setImageDrawable(emptyGif2);
                        binding.numcyChoseImage3.setImageDrawable(wonGif1);
                    } else {
                        binding.numcyChoseImage1.setImageResource(R.drawable.numcy_egg_empty_final);
                        binding.numcyChoseImage2.setImageResource(R.drawable.numcy_egg_empty_final);
                        binding.numcyChoseImage3.setImageResource(R.drawable.numcy_egg_won_image);
                    }
                    break;
                }
            }
        } else {
            // Only the chosen slot gets the lost background; the lost egg itself is drawn at the
            // egg-type slot, which after chooseRandomPrize differs from the chosen one.
            getSlotContainer(game.getChosenItem()).setBackgroundResource(R.drawable.bg_numcy_lost);
            switch (game.getEggType()) {
                case 1: {
                    if (gifsEnabled) {
                        lostGif.addAnimationListener(slotOneListener);
                        emptyGif1.addAnimationListener(slotTwoListener);
                        emptyGif2.addAnimationListener(slotThreeListener);
                        binding.numcyChoseImage1.setImageDrawable(lostGif);
                        binding.numcyChoseImage2.setImageDrawable(emptyGif1);
                        binding.numcyChoseImage3.setImageDrawable(emptyGif2);
                    } else {
                        binding.numcyChoseImage1.setImageResource(R.drawable.numcy_egg_lost_image1);
                        binding.numcyChoseImage2.setImageResource(R.drawable.numcy_egg_empty_final);
                        binding.numcyChoseImage3.setImageResource(R.drawable.numcy_egg_empty_final);
                    }
                    break;
                }
                case 2: {
                    if (gifsEnabled) {
                        lostGif.addAnimationListener(slotTwoListener);
                        emptyGif1.addAnimationListener(slotOneListener);
                        emptyGif2.addAnimationListener(slotThreeListener);
                        binding.numcyChoseImage1.setImageDrawable(emptyGif1);
                        binding.numcyChoseImage2.setImageDrawable(lostGif);
                        binding.numcyChoseImage3.setImageDrawable(emptyGif2);
                    } else {
                        binding.numcyChoseImage1.setImageResource(R.drawable.numcy_egg_empty_final);
                        binding.numcyChoseImage2.setImageResource(R.drawable.numcy_egg_lost_image1);
                        binding.numcyChoseImage3.setImageResource(R.drawable.numcy_egg_empty_final);
                    }
                    break;
                }
                case 3: {
                    if (gifsEnabled) {
                        lostGif.addAnimationListener(slotThreeListener);
                        emptyGif1.addAnimationListener(slotOneListener);
                        emptyGif2.addAnimationListener(slotTwoListener);
                        binding.numcyChoseImage1.setImageDrawable(emptyGif1);
                        binding.numcyChoseImage2.setImageDrawable(emptyGif2);
                        binding.numcyChoseImage3.setImageDrawable(lostGif);
                    } else {
                        binding.numcyChoseImage1.setImageResource(R.drawable.numcy_egg_empty_final);
                        binding.numcyChoseImage2.setImageResource(R.drawable.numcy_egg_empty_final);
                        binding.numcyChoseImage3.setImageResource(R.drawable.numcy_egg_lost_image1);
                    }
                    break;
                }
            }
        }
        // All four drawables are restarted together, so the three slots animate at the same time.
        if (gifsEnabled) {
            wonGif1.reset();
            lostGif.reset();
            emptyGif1.reset();
            emptyGif2.reset();
        }
    }

    /**
     * Scans the models in order and returns the calendar child at the index of the first whose
     * timestamp falls on today, or null if none does.
     */
    private CalendarView getCurrentDayCalendar() {
        for (int i = 0; i < calendarModels.length; i++) {
            QuestCalendarModel model = calendarModels[i];
            // The timestamp is multiplied by 1000 to give the milliseconds that isToday expects;
            // 1000L makes the product a long.
            if (DateUtils.isToday(model.timestamp * 1000L)) {
                return (CalendarView) binding.calendarContainer.getChildAt(i);
            }
        }
        return null;
    }

    private int getInfinityLost() {
        // variant 0 picks the first set and any other value the second; variant is 0 or 1 from
        // initView.
        return variant == 0 ? R.drawable.numcy_egg_infinity_lost_1 : R.drawable.numcy_egg_infinity_lost_2;
    }

    private int getLostGif() {
        return variant == 0 ? R.drawable.numcy_egg_lost_1 : R.drawable.numcy_egg_lost_2;
    }

    /**
     * Marks both picks of a finished round on today's cell. It does nothing when bindCalendar hid
     * the row or no model is for today.
     */
    private void setCalendarState(boolean won1, boolean won2) {
        if (binding.calendarContainer.getVisibility() == VISIBLE) {
            CalendarView calendarView = getCurrentDayCalendar();
            if (calendarView != null) {
                calendarView.setResults(won1, won2);
            }
        }
    }

    /**
     * Same as setCalendarState, for a one-pick result.
     */
    private void setCalendarPlayed(boolean isWon) {
        if (binding.calendarContainer.getVisibility() == VISIBLE) {
            CalendarView calendarView = getCurrentDayCalendar();
            if (calendarView != null) {
                calendarView.setSingleResult(isWon);
            }
        }
    }

    /**
     * End of a two-pick round. The second opened slot animates its own result, and the slot never
     * opened is revealed at the same time. Both matched gives won and empty. Only the first
     * matched gives empty and lost. First unmatched gives won and lost.
     */
    private void showCompleted() {
        stage = 6;
        updateStageViews();
        // The decorative won images appear only when both picks matched.
        if (game.isBothMatched()) {
            binding.leftWonImage.setVisibility(VISIBLE);
            binding.rightWonImage.setVisibility(VISIBLE);
        }
        setCalendarState(game.isFirstMatched(), game.isSecondMatched());
        binding.numcyChoseVar1.setOnClickListener(null);
        binding.numcyChoseVar2.setOnClickListener(null);
        binding.numcyChoseVar3.setOnClickListener(null);
        ImageView gif = getEggView(game.getOpenedItem2());
        // Besides returning the unopened slot's image, this stores that slot as the session's
        // selected index, which showPendingSlot compares against when the animations end.
        ImageView revealEgg = getRevealEgg(game);
        AnimationListener listener = getSlotListener(game.getOpenedItem2());
        AnimationListener revealListener = getRevealListener(game);
        int opened = game.getOpenedItem2();
        if (game.isFirstMatched()) {
            if (game.isSecondMatched()) {
                getSlotContainer(opened).setBackgroundResource(R.drawable.bg_numcy_won);
                getSlotCheck(opened).setImageResource(R.drawable.ic_numcy_won_check);
                if (gifsEnabled) {
                    wonGif2.addAnimationListener(listener);
                    gif.setImageDrawable(wonGif2);
                    emptyGif1.addAnimationListener(revealListener);
                    revealEgg.setImageDrawable(emptyGif1);
                    wonGif2.reset();
                    emptyGif1.reset();
                } else {
                    gif.setImageResource(R.drawable.numcy_egg_won_image);
                    revealEgg.setImageResource(R.drawable.numcy_egg_empty_final);
                }
            } else {
                getSlotContainer(opened).setBackgroundResource(R.drawable.bg_numcy_lost);
                if (gifsEnabled) {
                    emptyGif1.addAnimationListener(listener);
                    gif.setImageDrawable(emptyGif1);
                    lostGif.addAnimationListener(revealListener);
                    revealEgg.setImageDrawable(lostGif);
                    emptyGif1.reset();
                    lostGif.reset();
                } else {
                    gif.setImageResource(R.drawable.numcy_egg_empty_final);
                    revealEgg.setImageResource(R.drawable.numcy_egg_lost_image1);
                }
            }
        } else {
            getSlotContainer(opened).setBackgroundResource(R.drawable.bg_numcy_won);
            getSlotCheck(opened).setImageResource(R.drawable.ic_numcy_won_check);
            if (gifsEnabled) {
                wonGif1.addAnimationListener(listener);
                gif.setImageDrawable(wonGif1);
                lostGif.addAnimationListener(revealListener);
                revealEgg.setImageDrawable(lostGif);
                wonGif1.reset();
                lostGif.reset();
            } else {
                gif.setImageResource(R.drawable.numcy_egg_won_image);
                revealEgg.setImageResource(R.drawable.numcy_egg_lost_image1);
            }
        }
    }

    /**
     * For games other than type 1, after a slot's animation ends, the revealed unopened slot
     * switches to the looping lost animation unless both picks matched. For example, with slots 1
     * and 3 opened the selected index is 2, so only slot 2's listener triggers the swap.
     */
    private void showPendingSlot(int opened) {
        if (!gifsEnabled) {
            return;
        }
        if (!game.isBothMatched()) {
            if (game.getSelectedIndex() == opened) {
                ImageView gif = getSlotEgg(game.getSelectedIndex());
                gif.setImageDrawable(infinityLostGif);
                infinityLostGif.reset();
            }
        }
    }

    /**
     * After a one-pick loss, only the slot holding the lost egg switches to the endless lost
     * animation; the empty slots keep their final frame.
     */
    private void showLostSlot(int opened) {
        if (!gifsEnabled) {
            return;
        }
        ImageView gif = getSlotEgg(opened);
        if (game.getEggType() == opened) {
            gif.setImageDrawable(infinityLostGif);
            infinityLostGif.reset();
        }
    }

    /**
     * Slot numbers 1 and 2 map to their listeners; any other value maps to slot 3. The other slot
     * helpers below follow the same rule.
     */
    private AnimationListener getSlotListener(int slot) {
        if (slot == 1) {
            return slotOneListener;
        } else if (slot == 2) {
            return slotTwoListener;
        } else {
            return slotThreeListener;
        }
    }

    private FrameLayout getSlotContainer(int opened) {
        if (opened == 1) {
            return binding.numcyChoseVar1;
        } else if (opened == 2) {
            return binding.numcyChoseVar2;
        } else {
            return binding.numcyChoseVar3;
        }
    }

    private ImageView getSlotEgg(int opened) {
        if (opened == 1) {
            return binding.numcyChoseImage1;
        } else if (opened == 2) {
            return binding.numcyChoseImage2;
        } else {
            return binding.numcyChoseImage3;
        }
    }

    // Returns the egg of the slot that was not opened and remembers it as selected
    private ImageView getRevealEgg(QuestSession game) {
        int it1 = game.getOpenedItem1();
        int it2 = game.getOpenedItem2();
        if ((it1 == 1 && it2 == 2) || (it1 == 2 && it2 == 1)) {
            this.game.setSelectedIndex(3);
            return binding.numcyChoseImage3;
        } else if ((it1 == 1 && it2 == 3) || (it1 == 3 && it2 == 1)){
            this.game.setSelectedIndex(2);
            return binding.numcyChoseImage2;
        } else {
            this.game.setSelectedIndex(1);
            return binding.numcyChoseImage1;
        }
    }

    /**
     * Uses the same pair tests as getRevealEgg, so the revealed image and its listener always
     * belong to the same slot, but this one stores nothing.
     */
    private AnimationListener getRevealListener(QuestSession game) {
        int it1 = game.getOpenedItem1();
        int it2 = game.getOpenedItem2();
        if ((it1 == 1 && it2 == 2) || (it1 == 2 && it2 == 1)) {
            return slotThreeListener;
        } else if ((it1 == 1 && it2 == 3) || (it1 == 3 && it2 == 1)){
            return slotTwoListener;
        } else {
            return slotOneListener;
        }
    }

    private ImageView getEggView(int opened) {
        if (opened == 1) {
            return  binding.numcyChoseImage1;
        } else if (opened == 2) {
            return binding.numcyChoseImage2;
        } else {
            return binding.numcyChoseImage3;
        }
    }

    private ImageView getSlotCheck(int opened) {
        if (opened == 1) {
            return binding.smallWonImage1;
        } else if (opened == 2) {
            return binding.smallWonImage2;
        } else {
            return binding.smallWonImage3;
        }
    }

    /**
     * Leaves one close button. Start and end margins are cleared as well as left and right because
     * relative margins, once set, take precedence.
     */
    private void resetButtonLayout() {
        binding.cancelButton.setVisibility(GONE);
        binding.skipButtonText.setText(getContext().getString(R.string.close));
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) binding.skipButton.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        params.setMarginStart(0);
        params.setMarginEnd(0);
        binding.skipButton.setLayoutParams(params);
    }

    public NumcyGameView(Context context, QuestModel model, QuestCalendarModel[] calendarModel, NumcyGameListener eggListener) {
        super(context);
        this.listener = eggListener;
        this.calendarModels = calendarModel;
        // The session must exist before initView, which asks it whether a second pick is pending.
        game = new QuestSession(context, model, gameListener);
        initView(context);
    }

    private void initView(Context context) {
        // Order matters: variant is set before loadGifs reads it, and a restored stage 5 is set
        // before updateStageViews draws the titles.
        binding = NumcyViewBinding.inflate(LayoutInflater.from(context), this, true);
        stage = 1;
        binding.balanceText.setText(String.valueOf(App.getAppComponent().getNumcyBalance()));
        Random r = new Random();
        variant = r.nextInt(2);
        binding.cancelButton.setOnClickListener(clickListener);
        binding.applyButton.setOnClickListener(clickListener);
        binding.catOffApply.setOnClickListener(clickListener);
        binding.catOffCancel.setOnClickListener(clickListener);
        binding.numcyChoseVar1.setOnClickListener(clickListener);
        binding.numcyChoseVar2.setOnClickListener(clickListener);
        binding.numcyChoseVar3.setOnClickListener(clickListener);
        binding.skipButton.setOnClickListener(clickListener);
        binding.numcyDescription.setOnClickListener(clickListener);
        // Resuming a round whose first pick is done: it skips to stage 5 with the first result
        // already shown.
        if (game.isSecondPickPending()) {
            stage = 5;
            restoreResult();
        }
        updateStageViews();
        // Exceptions from initialising the GIF library are ignored here; if decoding still cannot
        // work, loadGifs catches the failure and turns GIFs off.
        try {
            LibraryLoader.initialize(getContext());
        } catch (Exception e) {

        }
        loadGifs();
        bindCalendar(calendarModels);
    }

    /**
     * With null or no models, the calendar row and its header are hidden, which also stops the
     * calendar-marking methods. Otherwise child i gets model i, so calendarContainer must hold at
     * least as many CalendarView children as there are models.
     */
    private void bindCalendar(QuestCalendarModel[] calendarModels) {
        if (calendarModels == null || calendarModels.length == 0) {
            binding.calendarContainer.setVisibility(GONE);
            binding.numcyCalendar.setVisibility(GONE);
            return;
        }
        for (int i = 0; i < calendarModels.length; i++) {
            QuestCalendarModel model = calendarModels[i];
            ((CalendarView) binding.calendarContainer.getChildAt(i)).set(model);
        }
    }
}
