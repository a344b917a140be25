/*
 * Shows a chain of poll questions in a RecyclerView, one row per question, and grows or trims that
 * chain as the user answers. Clicks on emoji options, the free-text "other" input, the two respect
 * buttons and the arrows arrive through three listener fields. Answers act on the question at
 * currentIndex: they change its answer state and options, drop later questions when an answer
 * changes, ask PollRepository for the next question and report the result to the
 * PollActionListener. onBindViewHolder then picks one of four row layouts from each question's
 * type and id, with PollQuestion and PollOption holding the state shared between these steps.
 */
package com.torvevex.android.ui.adapters.recycler;

import android.animation.LayoutTransition;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import app.core.AppCore;
import com.torvevex.android.util.PollRepository;
import com.torvevex.android.ui.views.EmojiView;
import com.torvevex.android.ui.views.PollOtherView;

import java.util.ArrayList;

public class PollsAdapter extends RecyclerView.Adapter<PollsAdapter.PollsViewHolder> {

    /**
     * Must be set through setPollListener before any interaction. Answer submission, other-input
     * cancel and dismiss, and arrow clicks all call it without a null check.
     */
    private PollActionListener pollListener;
    /**
     * Question rows in display order, where later entries follow from answers to earlier ones and
     * are removed when an earlier answer changes. setQuestions can replace the list, even with
     * null.
     */
    private ArrayList<PollQuestion> questions = new ArrayList<>(3);
    /**
     * Id of the last question added or selected. submitAnswer reports it as the start id before
     * adding the next question overwrites it.
     */
    private String questionId;
    /**
     * Passed unchanged to PollRepository when fetching the next question, and to both answer
     * callbacks.
     */
    private String number;

    /**
     * Set when the adapter is attached. Before that it is null, and clearRecycledPool does
     * nothing.
     */
    private RecyclerView recyclerView;
    private int emojiStyle = 0;

    /**
     * Index into questions of the row that answer handlers act on. selectQuestion sets it and
     * setQuestions resets it to 0, but adding questions does not move it.
     */
    private int currentIndex;

    /**
     * Handles the free-text other input, which is shown while a question's type is -7.
     */
    private PollOtherView.PollOtherListener otherListener = new PollOtherView.PollOtherListener() {
        @Override
        public void onCancel() {
            // Cancelling returns the current question to unanswered with type 0. resetOtherAnswer
            // then also clears its text, deselects every option, restores the other option's label
            // and removes later questions, after which the listener is told the input closed.
            PollQuestion question = questions.get(currentIndex);
            question.setAnswered(false);
            question.setType(0);
            resetOtherAnswer();
            notifyItemChanged(currentIndex);
            pollListener.onOtherDismissed();
        }

        @Override
        public void onSubmit(String other) {
            selectOtherAnswer(other);
        }
    };

    /**
     * Tapping an already selected option clears the answer through resetOtherAnswer. Tapping an
     * unselected one opens the free-text input for code -7, and for any other code records the
     * choice.
     */
    private EmojiView.EmojiSelectionListener emojiListener = new EmojiView.EmojiSelectionListener() {
        @Override
        public void onSelectedTapped(int code, String emojiName) {
            resetOtherAnswer();
        }

        @Override
        public void onUnselectedTapped(int code, String emojiName, String pollStep) {
            if (code == -7) {
                dismissOtherInput();
            } else {
                selectAnswer(code, emojiName);
            }
        }
    };

    /**
     * One click handler serves the arrows and the two respect buttons, told apart by view id. The
     * respect buttons answer with fixed codes 1 for positive and 2 for negative, the same codes
     * showRespectButtons uses to place option texts.
     */
    private View.OnClickListener arrowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.actionRespectPositive:
                    selectAnswer(1, "");
                    break;
                case R.id.actionRespectNegative:
                    selectAnswer(2, "");
                    break;
                case R.id.arrowRight:
                    pollListener.onNextQuestion();
                    break;
                case R.id.arrowLeft:
                    pollListener.onPreviousQuestion();
                    break;
            }
        }
    };

    /**
     * Empties the RecyclerView's pool of spare holders, so holders parked there are not rebound
     * and rows that need a new holder get a freshly inflated one.
     */
    private void clearRecycledPool() {
        if (recyclerView != null) {
            recyclerView.getRecycledViewPool().clear();
        }
    }

    /**
     * Appends the question that follows the current answers, or the repository's final question
     * when none follows, and then reports the answer. The id is captured first because addQuestion
     * replaces questionId with the new question's id. For example, after answering question A the
     * callback still receives A, even though questionId now holds the next id. onQuestionAdded
     * fires only on the final-question path.
     */
    private void submitAnswer(boolean wasOther, String userText, int code) {
        PollQuestion question = PollRepository.getInstance().getNextQuestion(questions, number, userText);

        String curId = questionId;
        if (question == null) {
            question = PollRepository.getInstance().getFinalQuestion();
            addQuestion(question);
            pollListener.onQuestionAdded();
        } else {
            addQuestion(question);
        }

        if (wasOther) {
            pollListener.onOtherSubmitted(curId, number, userText);
        } else {
            pollListener.onAnswerSelected(curId, number, code);
        }
    }

    public void setPollListener(PollsAdapter.PollActionListener pollListener) {
        this.pollListener = pollListener;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setEmojiStyle(int emojiStyle) {
        this.emojiStyle = emojiStyle;
    }

    /**
     * Records a chosen code and its emoji name on the current question. On a first answer it marks
     * the question answered and selects the first option with that code. On a changed answer,
     * codes above 2 reselect so that only matching options stay selected, and every later question
     * is dropped. Example: with three questions and an answered currentIndex 0, choosing code 5
     * leaves one question, then submitAnswer appends the new follow-up at index 1.
     */
    private void selectAnswer(int code, String emojiName) {
        questions.get(currentIndex).setType(code);
        questions.get(currentIndex).setUserText(emojiName);
        clearRecycledPool();
        if (!questions.get(currentIndex).answered) {
            questions.get(currentIndex).setAnswered(true);
            selectAnswerOption(code);
        } else {
            if (code > 2) {
                for (PollQuestion.PollOption answer : questions.get(currentIndex).getOptions()) {
                    answer.setSelected(answer.getCode() == code);
                }
            }
            removeFollowingQuestions();
        }

        submitAnswer(false, emojiName, code);
        notifyDataSetChanged();
    }

    /**
     * Marks only the first option whose code matches and then stops. Every other option keeps its
     * current selected flag.
     */
    private void selectAnswerOption(int code) {
        for (PollQuestion.PollOption option : questions.get(currentIndex).getOptions()) {
            if (option.getCode() == code) {
                option.setSelected(true);
                break;
            }
        }
    }

    /**
     * Stores submitted free text as the answer, dropping later questions only when the question
     * was already answered. The -7 option takes the text as its label and becomes the only
     * selected option. The type stays -7 from when the input opened, so with otherText now
     * non-empty the row renders as options again.
     */
    private void selectOtherAnswer(String other) {
        PollQuestion question = questions.get(currentIndex);
        if (question.isAnswered()) {
            removeFollowingQuestions();
        }
        question.setAnswered(true);
        question.setOtherText(other);
        for (PollQuestion.PollOption option : question.getOptions()) {
            if (option.getCode() == -7) {
                option.setText(other);
                option.setSelected(true);
            } else {
                option.setSelected(false);
            }
        }

        clearRecycledPool();
        submitAnswer(true, other, -7);
        notifyDataSetChanged();
    }

    /**
     * Sets type -7 and rebinds only this row. With no saved other text, onBindViewHolder then
     * shows the free-text input in place of the options.
     */
    private void dismissOtherInput() {
        questions.get(currentIndex).setType(-7);
        clearRecycledPool();
        notifyItemChanged(currentIndex);
        pollListener.onOtherDismissed();
    }

    /**
     * Clears every answer trace on the current question: it becomes unanswered with type 0, empty
     * other text and no option selected. The -7 option's label is restored to the btn_other
     * string, read through the app-wide context. Later questions are removed and all rows are
     * refreshed.
     */
    private void resetOtherAnswer() {
        PollQuestion question = questions.get(currentIndex);
        question.setAnswered(false);
        question.setType(0);
        question.setOtherText("");
        Context context = AppCore.getInstance().getContext();
        for (PollQuestion.PollOption option : question.getOptions()) {
            option.setSelected(false);
            if (option.getCode() == -7) {
                option.setText(context.getString(R.string.btn_other));
            }
        }
        removeFollowingQuestions();
        notifyDataSetChanged();
    }

    /**
     * Removes everything after currentIndex by deleting at the same index until the list ends
     * there. Example: size 5 with currentIndex 1 removes index 2 three times, leaving size 2; when
     * currentIndex is the last index nothing is removed. No notification happens here, because
     * every caller refreshes afterwards.
     */
    private void removeFollowingQuestions() {
        int next = currentIndex + 1;
        while (next < questions.size()) {
            questions.remove(next);
        }
    }

    @Override
    public int getItemCount() {
        // The null check covers setQuestions having been given null.
        return questions != null ? questions.size() : 0;
    }

    /**
     * Appends one question, makes its id the reported questionId and notifies a single insert at
     * the new last position. currentIndex is left alone.
     */
    public void addQuestion(PollQuestion question) {
        questions.add(question);
        questionId = question.getQuestionId();
        notifyItemInserted(questions.size() - 1);
    }

    /**
     * Adds in list order, so questionId ends as the last element's id. An empty list changes
     * nothing.
     */
    public void addQuestion(ArrayList<PollQuestion> list) {
        for (PollQuestion question : list) {
            addQuestion(question);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Returns the adapter's own list, and changes made through it are not notified.
     */
    public ArrayList<PollQuestion> getQuestions() {
        return questions;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * There is a single view type: every row inflates the same question layout, and binding
     * decides which parts show.
     */
    @Override
    public PollsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_tag_question_item, parent, false);
        return new PollsViewHolder(root);
    }

    /**
     * Tags the row with its position as a string. The left arrow is hidden only on the first row,
     * and the right arrow is shown only for answered questions; otherwise it is INVISIBLE, so the
     * layout does not shift. Branches are tried in order: other mode (type -7), the INTERNAL_FINAL
     * id, the FEEL_ABOUT id, then emoji options. The id checks call equalsIgnoreCase on the id, so
     * every question reaching them needs a non-null id.
     */
    @Override
    public void onBindViewHolder(PollsViewHolder holder, int position) {
        PollQuestion questionItem = questions.get(position);
        holder.itemView.setTag(String.valueOf(position));
        //set data
        if (position == 0) {
            holder.hideArrowLeft();
        } else {
            holder.arrowLeft.setVisibility(View.VISIBLE);
        }
        holder.questionText.setText(questionItem.questionText);
        holder.arrowRight.setVisibility((questionItem.isAnswered()) ? View.VISIBLE : View.INVISIBLE);

        //set actions
        holder.arrowLeft.setOnClickListener(arrowClickListener);
        holder.arrowRight.setOnClickListener(arrowClickListener);

        //render views
        // -7 is the code of the free-text "other" option
        if (questionItem.getType() == -7) {
            // Once other text is saved, type -7 renders the options again, with the -7 option
            // labelled by that text. With no text, the input is shown instead.
            if (!TextUtils.isEmpty(questionItem.getOtherText())) {
                holder.showEmojiOptions(questionItem, emojiListener, emojiStyle);
            } else {
                holder.showOtherInput(otherListener);
            }
        } else if (questionItem.getQuestionId().equalsIgnoreCase("INTERNAL_FINAL")) {
            holder.showFinalState();
        } else if (questionItem.getQuestionId().equalsIgnoreCase("FEEL_ABOUT")) {
            holder.showRespectButtons(questionItem, arrowClickListener);
        } else {
            holder.showEmojiOptions(questionItem, emojiListener, emojiStyle);
        }
    }

    /**
     * Makes index the row that answers act on and its id the reported one, without refreshing. An
     * empty list returns early; otherwise index must be in range, or ArrayList.get throws.
     */
    public void selectQuestion(int index) {
        if (questions.size() == 0) return;
        questionId = questions.get(index).getQuestionId();
        currentIndex = index;
    }

    /**
     * Keeps the caller's list itself, so later edits act on that list. currentIndex and questionId
     * reset to the first question only for a non-empty list; with null or empty they keep their
     * old values.
     */
    public void setQuestions(ArrayList<PollQuestion> questions) {
        this.questions = questions;
        if (questions != null && questions.size() > 0) {
            questionId = questions.get(0).getQuestionId();
            currentIndex = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Callbacks to the host. startId carries the questionId held just before the next question was
     * appended.
     */
    public interface PollActionListener {
        void onNextQuestion();
        void onPreviousQuestion();
        void onOtherDismissed();
        void onAnswerSelected(String startId, String number, int code);
        void onOtherSubmitted(String startId, String number, String text);
        void onQuestionAdded();
    }

    /**
     * ButterKnife fills this holder's fields from the row layout in the constructor. Each show
     * method makes at most one answer area visible and hides the others.
     */
    static class PollsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.arrowLeft)
        public View arrowLeft;

        @BindView(R.id.questionText)
        public TextView questionText;

        @BindView(R.id.arrowRight)
        public View arrowRight;

        @BindView(R.id.questionPositionText)
        public TextView questionPositionText;

        @BindView(R.id.emojiContainer)
        public LinearLayout emojiContainer;

        @BindView(R.id.tag1Row)
        public LinearLayout tag1Row;

        @BindView(R.id.otherEditTextLayout)
        public PollOtherView otherEditTextLayout;

        @BindView(R.id.respectContainer)
        public View respectContainer;

        @BindView(R.id.actionRespectPositive)
        public TextView actionRespectPositive;

        @BindView(R.id.actionRespectNegative)
        public TextView actionRespectNegative;

        @BindView(R.id.arrowRightImage)
        public ImageView arrowRightImage;

        @BindView(R.id.questionContainer)
        public View questionContainer;

        PollsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * INVISIBLE keeps the arrow's space, so the question text stays in place.
         */
        public void hideArrowLeft() {
            arrowLeft.setVisibility(View.INVISIBLE);
        }

        /**
         * Hides the option and respect areas, shows the free-text input and hands it the cancel
         * and submit listener.
         */
        public void showOtherInput(PollOtherView.PollOtherListener listener) {
            respectContainer.setVisibility(View.GONE);
            emojiContainer.setVisibility(View.GONE);
            otherEditTextLayout.setVisibility(View.VISIBLE);
            otherEditTextLayout.setClickListener(listener);
        }

        /**
         * Places option texts by code: when the first option has code 1, it labels the positive
         * button and the second labels the negative; otherwise the order is swapped. This needs at
         * least two options. Example: options [code 2 "No", code 1 "Yes"] give positive "Yes" and
         * negative "No", and clicks still map to codes 1 and 2 through the view ids.
         */
        public void showRespectButtons(PollQuestion questionItem, View.OnClickListener listener) {
            otherEditTextLayout.setVisibility(View.GONE);
            emojiContainer.setVisibility(View.GONE);
            respectContainer.setVisibility(View.VISIBLE);
            if (questionItem.getOptions().get(0).getCode() == 1) {
                actionRespectPositive.setText(questionItem.getOptions().get(0).getText());
                actionRespectNegative.setText(questionItem.getOptions().get(1).getText());
            } else {
                actionRespectNegative.setText(questionItem.getOptions().get(0).getText());
                actionRespectPositive.setText(questionItem.getOptions().get(1).getText());
            }
            actionRespectPositive.setOnClickListener(listener);
            actionRespectNegative.setOnClickListener(listener);
        }

        /**
         * Final row: every answer area and the position label are hidden. The right arrow stays
         * visible with the final icon but has no click handler.
         */
        public void showFinalState() {
            otherEditTextLayout.setVisibility(View.GONE);
            questionPositionText.setVisibility(View.GONE);
            respectContainer.setVisibility(View.GONE);
            arrowRight.setOnClickListener(null);
            arrowRight.setVisibility(View.VISIBLE);
            emojiContainer.setVisibility(View.GONE);
            arrowRightImage.setImageResource(R.drawable.ic_poll_final);
            arrowRight.setOnClickListener(null);
            //adjust padding
            int leftRight = questionContainer.getPaddingLeft();
            int topBottom = questionContainer.getPaddingBottom();
            // Sets top and bottom padding to the current bottom value and both sides to the
            // current left value. For example, left 16 and bottom 8 give 16, 8, 16, 8.
            questionContainer.setPadding(leftRight, topBottom, leftRight, topBottom);
        }

        /**
         * Building the option rows is handed to PollRepository along with the options, listener
         * and style.
         */
        public void showEmojiOptions(PollQuestion questionItem, EmojiView.EmojiSelectionListener emojiListener, int style) {
            otherEditTextLayout.setVisibility(View.GONE);
            respectContainer.setVisibility(View.GONE);
            emojiContainer.setVisibility(View.VISIBLE);
            PollRepository.bindEmojiOptions(emojiContainer, tag1Row, questionItem.getOptions(), emojiListener, style);

            // When the container has a layout transition, size changes are also animated, for 150
            // ms, without animating parent layouts.
            LayoutTransition lt = emojiContainer.getLayoutTransition();
            if (lt != null) {
                lt.enableTransitionType(LayoutTransition.CHANGING);
                lt.setAnimateParentHierarchy(false);
                lt.setDuration(150);
            }
        }
    }

    /**
     * Per-question state shared by the handlers and binding. type holds the last chosen code, -7
     * while in other mode and 0 after a reset. answered decides whether a new choice counts as a
     * change, otherText holds submitted free text and userText holds the last emoji name.
     */
    public static class PollQuestion {
        private String questionText;
        private String questionId;
        /**
         * Null until set. The selection handlers and binding iterate it without a check, so it
         * must be set before the question is shown or answered.
         */
        private ArrayList<PollOption> options = null;
        private boolean finished = false;
        private boolean answered = false;
        private int type;
        private String otherText;
        private String userText;

        public int getType() {
            return type;
        }

        public String getOtherText() {
            return otherText;
        }

        public String getUserText() {
            return userText;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getQuestionText() {
            return questionText;
        }

        public ArrayList<PollOption> getOptions() {
            return options;
        }

        public boolean isAnswered() {
            return answered;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setOtherText(String otherText) {
            this.otherText = otherText;
        }

        public void setAnswered(boolean answered) {
            this.answered = answered;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public void setUserText(String userText) {
            this.userText = userText;
        }

        public void setQuestionText(String questionText) {
            this.questionText = questionText;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setOptions(ArrayList<PollOption> options) {
            this.options = options;
        }

        /**
         * One answer choice, identified by code. Code -7 marks the free-text option, whose text is
         * replaced by the user's input once submitted.
         */
        public static class PollOption {
            private int code;
            private int total;
            private int count;
            private int weight = 0;
            private int rank;
            private int marked = 0;
            private int highlight = 0;
            private int position;
            private String text;
            private boolean selected = false;

            public int getCount() {
                return count;
            }

            public int getTotal() {
                return total;
            }

            public int getCode() {
                return code;
            }

            public int getWeight() {
                return weight;
            }

            public String getText() {
                return text;
            }

            public int getMarked() {
                return marked;
            }

            public int getHighlight() {
                return highlight;
            }

            public int getRank() {
                return rank;
            }

            public int getPosition() {
                return position;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setMarked(int marked) {
                this.marked = marked;
            }

            public void setHighlight(int highlight) {
                this.highlight = highlight;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }
    }
}
