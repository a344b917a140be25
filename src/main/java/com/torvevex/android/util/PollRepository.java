package com.torvevex.android.util;

import android.widget.LinearLayout;

import app.core.PollManager;
import app.db.PollDao;
import app.ui.lists.PollAdapter;

import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.ui.adapters.recycler.PollsAdapter.PollQuestion;
import com.torvevex.android.ui.views.EmojiView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The poll chain of the older poll screens (PollsAdapter, AddCommentBottomDialogFragment). The
 * scheme and the steps come from PollManager; this class turns its PollAdapter.PollItem steps into
 * PollQuestion and back. A question's id is the step's type, its answer code the chosen option id;
 * "answered" is the step's expanded flag and "finished" its answered flag (set only on the final
 * step).
 */
public class PollRepository {

    private static volatile PollRepository sInstance;

    public static PollRepository getInstance() {
        if (sInstance == null) {
            synchronized (PollRepository.class) {
                if (sInstance == null) {
                    sInstance = new PollRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * The step that follows the answers given so far in the poll of this type, or null when the
     * chain ends there. userText is the last answer's label, the title of a SUBCATEGORY step.
     */
    public PollQuestion getNextQuestion(ArrayList<PollQuestion> questions, String pollsType, String userText) {
        return toQuestion(PollManager.getInstance().nextStepFor(toItems(questions), pollsType, userText));
    }

    public PollQuestion getFinalQuestion() {
        return toQuestion(PollManager.getInstance().buildFinalStep());
    }

    /**
     * The first question of the poll of this type; empty when the stored scheme has no such poll.
     */
    public ArrayList<PollQuestion> getNewQuestions(String pollsType) {
        ArrayList<PollQuestion> questions = new ArrayList<>(1);
        if (PollManager.getInstance().hasPollForKey(pollsType)) {
            questions.add(toQuestion(PollManager.getInstance().buildQuestionForType(pollsType, false)));
        }
        return questions;
    }

    /**
     * The stored answers replayed as answered questions, followed by the next open question or the
     * final one.
     */
    public ArrayList<PollQuestion> getAnsweredQuestions(PollDao.Poll answers) {
        ArrayList<PollQuestion> questions = new ArrayList<>(3);
        for (PollAdapter.PollItem item : PollManager.getInstance().buildStepsFromAnswers(answers)) {
            questions.add(toQuestion(item));
        }
        return questions;
    }

    public static PollDao.Poll findAnswer(ArrayList<PollDao.Poll> polls, String pollsType) {
        return PollManager.findAnswerSet(polls, pollsType);
    }

    /**
     * The server's answers for a number, one answer set per poll type.
     */
    public ArrayList<PollDao.Poll> loadAnswers(String phone, HashMap<String, List<PersonV11Model.Polls.PollAnswer>> answers) {
        return PollManager.getInstance().buildAnswerSets(phone, answers);
    }

    /**
     * The answer set of the answered questions, as PollManager.buildAnswerSet records it.
     */
    public PollDao.Poll createAnswers(String pollsType, String phone, ArrayList<PollQuestion> questions) {
        return PollManager.getInstance().buildAnswerSet(pollsType, phone, toItems(questions));
    }

    /**
     * Lays the options out in the rows under emojiContainer; rowWidth is the width of a row in px.
     */
    public static void bindEmojiOptions(LinearLayout emojiContainer, LinearLayout tag1Row, ArrayList<PollQuestion.PollOption> options, EmojiView.EmojiSelectionListener listener, int rowWidth) {
        ArrayList<PollAdapter.PollItem.PollOption> itemOptions = new ArrayList<>(options.size());
        for (PollQuestion.PollOption option : options) {
            itemOptions.add(toItemOption(option));
        }
        PollManager.layoutEmojiRows(null, emojiContainer, tag1Row, itemOptions, listener, rowWidth);
    }

    private static PollQuestion toQuestion(PollAdapter.PollItem item) {
        if (item == null) {
            return null;
        }
        PollQuestion question = new PollQuestion();
        question.setQuestionId(item.getType());
        question.setQuestionText(item.getTitle());
        question.setType(item.getOptionId());
        question.setAnswered(item.isExpanded());
        question.setFinished(item.isAnswered());
        question.setOtherText(item.getOtherText());
        question.setUserText(item.getResult());
        ArrayList<PollQuestion.PollOption> options = new ArrayList<>();
        if (item.getOptions() != null) {
            for (PollAdapter.PollItem.PollOption itemOption : item.getOptions()) {
                options.add(toOption(itemOption));
            }
        }
        question.setOptions(options);
        return question;
    }

    private static ArrayList<PollAdapter.PollItem> toItems(ArrayList<PollQuestion> questions) {
        ArrayList<PollAdapter.PollItem> items = new ArrayList<>(questions.size());
        for (PollQuestion question : questions) {
            PollAdapter.PollItem item = new PollAdapter.PollItem();
            item.setType(question.getQuestionId());
            item.setTitle(question.getQuestionText());
            item.setOptionId(question.getType());
            item.setExpanded(question.isAnswered());
            item.setAnswered(question.isFinished());
            item.setOtherText(question.getOtherText());
            item.setResult(question.getUserText());
            ArrayList<PollAdapter.PollItem.PollOption> options = new ArrayList<>();
            if (question.getOptions() != null) {
                for (PollQuestion.PollOption option : question.getOptions()) {
                    options.add(toItemOption(option));
                }
            }
            item.setOptions(options);
            items.add(item);
        }
        return items;
    }

    /**
     * The style values of PollManager's options (resource ids and dp margins) ride in the option's
     * count, total, weight, rank, marked, highlight and position fields, so a round trip keeps them.
     */
    private static PollQuestion.PollOption toOption(PollAdapter.PollItem.PollOption itemOption) {
        PollQuestion.PollOption option = new PollQuestion.PollOption();
        option.setCode(itemOption.getId());
        option.setText(itemOption.getLabel());
        option.setSelected(itemOption.isChecked());
        option.setCount(itemOption.getCount());
        option.setTotal(itemOption.getTotal());
        option.setWeight(itemOption.getWeight());
        option.setRank(itemOption.getMaxWidth());
        option.setMarked(itemOption.getPadding());
        option.setHighlight(itemOption.getMarginStart());
        option.setPosition(itemOption.getMarginTop());
        return option;
    }

    private static PollAdapter.PollItem.PollOption toItemOption(PollQuestion.PollOption option) {
        PollAdapter.PollItem.PollOption itemOption = new PollAdapter.PollItem.PollOption();
        itemOption.setId(option.getCode());
        itemOption.setLabel(option.getText());
        itemOption.setChecked(option.isSelected());
        itemOption.setCount(option.getCount());
        itemOption.setTotal(option.getTotal());
        itemOption.setWeight(option.getWeight());
        itemOption.setMaxWidth(option.getRank());
        itemOption.setPadding(option.getMarked());
        itemOption.setMarginStart(option.getHighlight());
        itemOption.setMarginTop(option.getPosition());
        return itemOption;
    }
}
