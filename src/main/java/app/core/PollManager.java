/*
 * Keeps a poll scheme, a map from poll type to a tree of questions in which each answer variant
 * may lead on to a next question, and turns it into PollAdapter items for display. It also
 * rebuilds items from stored answers and packs answers into PollDao.Poll records. The scheme is
 * parsed lazily from the string stored in App's component and cached in polls; reload and
 * prefetchPolls refresh the loaded flag. When nothing is cached, skipLoad is off and the device is
 * online, prefetchPolls also requests the scheme through ApiClient on an io thread. Static helpers
 * build the answer views (yes/no buttons, emoji rows and tag grids made of horizontal row layouts)
 * and walk those rows to start animations or clear stale selections. A single instance is created
 * on first use in getInstance with AppCore's context.
 */
package app.core;

import app.db.PollDao;
import app.ui.lists.PollAdapter;
import app.util.EmptyAction;
import app.util.NetworkUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.InitialDataModel;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.api.models.PollQuestionModel;
import com.torvevex.android.api.models.PollQuestionModel.QuestionVariant;
import com.torvevex.android.ui.views.EmojiView;
import com.torvevex.android.ui.views.PollOptionView;
import com.torvevex.android.ui.views.PollView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import api.ApiClient;

import com.google.gson.reflect.TypeToken;

public class PollManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile PollManager sInstance;

    /**
     * Parsed scheme keyed by poll type. It is null until getPolls or reload parses it, and it
     * stays null while the stored scheme parses to null, so each getPolls call then parses again.
     */
    private HashMap<String, PollQuestionModel> polls;
    /**
     * Written by reload and by prefetchPolls (from an io thread) according to whether a scheme
     * could be parsed; isLoaded reads it.
     */
    private boolean loaded;
    /**
     * When true, prefetchPolls makes no API request. reload sets it back to false.
     */
    private boolean skipLoad;
    private final Context context;

    /**
     * Package-private; other callers reach the shared instance through getInstance.
     */
    PollManager(Context context){
        loaded = false;
        skipLoad = false;
        this.context = context;
    }

    /**
     * While loaded is false this parses the stored scheme on every call, and it stores neither the
     * result in polls nor the outcome in loaded.
     */
    public boolean isLoaded() {
        return (loaded || loadPollSchemes() != null);
    }

    /**
     * The work runs on Schedulers.io. getPolls parses and caches the scheme if it is not yet
     * cached, loaded records whether one exists, and the API is asked only when all three checks
     * on the next line pass. The response of that request is not read here.
     */
    public void prefetchPolls() {
        Observable.create((Subscriber<? super String> subscriber) -> {
            if(getPolls() != null) {
                loaded = true;
            } else {
                loaded = false;
            }
            // skipLoad is checked first, so a caller that set it skips even the connectivity
            // check.
            if(!skipLoad && !loaded && NetworkUtils.isOnline()) {
                ApiClient.getInstance().getPollScheme().subscribe(EmptyAction.create());
            }
            // Completing the inner subscriber lets the outer EmptyAction subscription finish;
            // nothing is emitted.
            subscriber.onCompleted();
        })
        .subscribeOn(Schedulers.io())
        .subscribe(EmptyAction.create());
    }

    /**
     * Unlike getPolls, this reparses even when polls is already cached, so a newly stored scheme
     * replaces the old map. It also re-enables network loading.
     */
    public void reload() {
        skipLoad = false;
        polls = loadPollSchemes();
        if(polls != null) {
            loaded = true;
        } else {
            loaded = false;
        }
    }

    public void setSkipLoad(boolean skipLoad) {
        this.skipLoad = skipLoad;
    }

    /**
     * Linear scan for the variant whose id equals newValue; returns that variant's next step, or
     * null when no variant matches.
     */
    private PollQuestionModel findNextStep(PollQuestionModel step, int newValue) {
        for(QuestionVariant variant : step.getVariants()) {
            if(variant.getId() == newValue) {
                return variant.getNextStep();
            }
        }
        return null;
    }

    /**
     * Replays stored answers down the question tree of the poll type. Each answer that names a
     * variant of the current question becomes an expanded item, and the walk moves to that
     * variant's next question. Example: with answers 5 then 7, where 5 leads to a second question
     * and 7 has no next step, the result is [first item, second item, INTERNAL_FINAL]. With no
     * answers the list stays empty.
     */
    public ArrayList<PollAdapter.PollItem> buildStepsFromAnswers(PollDao.Poll storedPoll) {
        // The capacity of 3 is only an initial size; the list grows as needed.
        ArrayList<PollAdapter.PollItem> adapterItems = new ArrayList<>(3);
        String pollType = storedPoll.getPollType();
        int questionAnswer;
        PollQuestionModel questionModel = getPollCopy(pollType);
        // Starts empty so that with no answers the type check after the loop normally differs, and
        // appendNextStepOrFinal then leaves the empty list unchanged.
        String questionType = "";

        List<PollDao.PollAnswer> answers = storedPoll.getAnswers();
        boolean isOk = true;
        for (PollDao.PollAnswer answer : answers) {
            // Answers are stored as text; a non-numeric value makes Integer.valueOf throw
            // NumberFormatException.
            questionAnswer = Integer.valueOf(answer.getQuestionAnswer());
            questionType = answer.getQuestionType();
            // An answer that is not a variant of the current question ends the replay. The items
            // built so far are kept, and the next question is derived from them.
            if(!hasVariant(questionModel, questionAnswer)) {
                isOk = false;
                break;
            }
            adapterItems.add(buildStep(questionModel, questionAnswer));
            // Moving down the tree must follow buildStep, because buildStep needs the question the
            // answer belongs to.
            questionModel = findNextStep(questionModel, questionAnswer);
            // The chosen variant leads nowhere, so the poll is complete and any remaining answers
            // are ignored.
            if (questionModel == null) {
                adapterItems.add(buildFinalStep());
                return adapterItems;
            }
        }

        // If the very first answer mismatched, the list is empty and appendNextStepOrFinal adds
        // nothing.
        if (!isOk) {
            appendNextStepOrFinal(adapterItems, pollType);
            return adapterItems;
        }

        // All answers were consumed, and questionModel is now the question after the last answer.
        // If its type differs from the last answered type, a fresh unanswered question (or the
        // final item) is appended.
        if (!questionModel.getType().equalsIgnoreCase(questionType)) {
            appendNextStepOrFinal(adapterItems, pollType);
        }

        return adapterItems;
    }

    /**
     * Seeds nextStepFor with the last item's result, which is the chosen variant's name;
     * getStepTitle shows that name as the title of a SUBCATEGORY question. When nextStepFor
     * returns null the final item is appended instead. Does nothing for an empty list.
     */
    private void appendNextStepOrFinal(ArrayList<PollAdapter.PollItem> adapterItems, String pollType) {
        if (adapterItems.size() != 0) {
            // nextStepFor walks from the root of the tree, so the order of items must match the
            // order of questions in the tree.
            PollAdapter.PollItem nextStep = nextStepFor(adapterItems, pollType, adapterItems.get(adapterItems.size() - 1).getResult());
            if (nextStep != null) {
                adapterItems.add(nextStep);
            } else {
                adapterItems.add(buildFinalStep());
            }
        }
    }

    /**
     * True when any variant of model has id optionId. Used to stop buildStepsFromAnswers before
     * buildStep runs on an answer that does not fit.
     */
    private boolean hasVariant(PollQuestionModel model, int optionId) {
        for (PollQuestionModel.QuestionVariant variant : model.getVariants()) {
            if (variant.getId() == optionId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds an already-answered item: expanded, with optionId set, and with every variant as an
     * option with the chosen one checked. The result and the title come from the chosen variant's
     * name. If optionId matches no variant, the result and title are left unset.
     */
    private PollAdapter.PollItem buildStep(PollQuestionModel questionModel, int optionId) {
        PollAdapter.PollItem result = new PollAdapter.PollItem();
        result.setType(questionModel.getType());
        result.setExpanded(true);
        result.setOptionId(optionId);
        result.setOptions(buildAnswers(questionModel.getVariants(), optionId));

        for (QuestionVariant option : questionModel.getVariants()) {
            if (option.getId() == optionId) {
                result.setResult(option.getName());
                // The variant's name is passed on so that a SUBCATEGORY question can use it as its
                // title.
                result.setTitle(getStepTitle(questionModel, option.getName()));
                break;
            }
        }

        return result;
    }

    /**
     * Null or empty keys return false before any scheme is parsed; otherwise the scheme is loaded
     * lazily and the key is matched exactly, case included.
     */
    public boolean hasPollForKey(String questionKey) {
        if (TextUtils.isEmpty(questionKey)) {
            return false;
        } else {
            if (getPolls() != null && getPolls().size() > 0) {
                return getPolls().containsKey(questionKey);
            } else {
                return false;
            }
        }
    }

    /**
     * Parses the stored scheme JSON into a map keyed by poll type, with no caching. The anonymous
     * TypeToken subclass keeps the generic map type available at runtime for the converter.
     */
    public static HashMap<String, PollQuestionModel> loadPollSchemes() {
        // Gson returns null for a null or empty stored string, so callers treat null as having no
        // scheme.
        String pollScheme = App.getAppComponent().getPollScheme();
        Type typeRef = new TypeToken<HashMap<String, PollQuestionModel>>() {
        }.getType();
        return (new Gson()).fromJson(pollScheme, typeRef);
    }

    /**
     * Lazy cache: only a non-null parse is kept, so a missing scheme is parsed again on every call
     * until one is stored.
     */
    public HashMap<String, PollQuestionModel> getPolls() {
        if (polls == null) {
            this.polls = loadPollSchemes();
        }
        return this.polls;
    }

    /**
     * Returns null when the key is absent; otherwise it returns getCopy of the cached question, so
     * callers walk that copy and not the cached map entry.
     */
    public PollQuestionModel getPollCopy(String questionKey) {
        return getPolls().containsKey(questionKey) ? getPolls().get(questionKey).getCopy() : null;
    }

    /**
     * Builds one Poll record for a poll type, adding each step/value pair in list order. It also
     * builds a text form of repeated "step:value;" pairs. Example: steps CALLER_TYPE→5 and
     * CATEGORY→7 give "CALLER_TYPE:5;CATEGORY:7;".
     */
    private void addAnswerSet(String type, List<PersonV11Model.Polls.PollAnswer> answers, ArrayList<PollDao.Poll> polls, String phone) {
        PollDao.Poll poll = new PollDao.Poll();
        poll.setPollType(type);
        poll.setPhone(phone);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < answers.size(); i++) {
            PersonV11Model.Polls.PollAnswer pollAnswer = answers.get(i);
            poll.addAnswer(pollAnswer.getStep(), pollAnswer.getValueId());
            stringBuilder.append(pollAnswer.getStep());
            stringBuilder.append(":");
            stringBuilder.append(pollAnswer.getValueId());
            stringBuilder.append(";");
        }
        poll.setAnswerText(stringBuilder.toString());
        polls.add(poll);
    }

    /**
     * One record per poll type. The order follows HashMap key iteration, so it is not defined;
     * findAnswerSet looks records up by type.
     */
    public ArrayList<PollDao.Poll> buildAnswerSets(String phone, HashMap<String, List<PersonV11Model.Polls.PollAnswer>> answers) {
        ArrayList<PollDao.Poll> polls = new ArrayList<>(3);
        for (String pollType : answers.keySet()) {
            List<PersonV11Model.Polls.PollAnswer> pollAnswers = answers.get(pollType);
            addAnswerSet(pollType, pollAnswers, polls, phone);
        }
        return polls;
    }

    /**
     * Returns the first record whose poll type equals caller_emotions, ignoring case. A null or
     * empty list, or no match, gives null.
     */
    public static PollDao.Poll findAnswerSet(ArrayList<PollDao.Poll> pollsWithAnswers, String caller_emotions) {
        if (pollsWithAnswers != null && pollsWithAnswers.size() != 0) {
            for (PollDao.Poll pollAnswer : pollsWithAnswers) {
                if (pollAnswer.getPollType().equalsIgnoreCase(caller_emotions)) {
                    return pollAnswer;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * CALLER_TYPE, EMOTAG and CALL_REASON are matched ignoring case and mapped to their uppercase
     * scheme keys. Any other, empty or null type falls back to FEEL_ABOUT. The result is null when
     * no scheme is loaded or the chosen key is missing from it.
     */
    public PollAdapter.PollItem getQuestionForType(String questionType) {
        if (getPolls() == null || getPolls().isEmpty()) {
            return null;
        }
        if (!TextUtils.isEmpty(questionType)) {
            if (questionType.equalsIgnoreCase("CALLER_TYPE")) {
                return buildQuestionForType("CALLER_TYPE", true);
            }
            if (questionType.equalsIgnoreCase("EMOTAG")) {
                return buildQuestionForType("EMOTAG", true);
            }
            if (questionType.equalsIgnoreCase("CALL_REASON")) {
                return buildQuestionForType("CALL_REASON", true);
            }
        }
        return buildQuestionForType("FEEL_ABOUT", true);
    }

    /**
     * Built locally, not from the scheme. It has exactly two options, ids 1 and 2, in the order
     * fillYesNoButtons expects: success first, reject second.
     */
    public PollAdapter.PollItem buildFeelAboutQuestion() {
        PollAdapter.PollItem result = new PollAdapter.PollItem();
        result.setAnswered(false);
        result.setExpanded(false);
        result.setType("FEEL_ABOUT");
        result.setTitle(context.getString(R.string.text_how_you_rate_number));
        result.setOptions(new ArrayList<>());
        PollAdapter.PollItem.PollOption goodOption = new PollAdapter.PollItem.PollOption();
        goodOption.setId(1);
        goodOption.setLabel(context.getString(R.string.btn_rate_good_useful));
        applyTagStyle(goodOption, true);
        result.getOptions().add(goodOption);
        PollAdapter.PollItem.PollOption badOption = new PollAdapter.PollItem.PollOption();
        badOption.setId(2);
        badOption.setLabel(context.getString(R.string.btn_rate_bad_useless));
        applyTagStyle(badOption, true);
        result.getOptions().add(badOption);
        return result;
    }

    /**
     * Walks the tree from the root along items. For each item whose type equals the current
     * question's type, the item's option must be a variant that has a next step, and that step
     * becomes the current question; otherwise the tree has ended and null is returned. Items of
     * other types, such as INTERNAL_FINAL, are skipped. Example: [CALLER_TYPE chose 5] returns 5's
     * next question as an unanswered item. Empty items return the root question itself.
     */
    public PollAdapter.PollItem nextStepFor(ArrayList<PollAdapter.PollItem> items, String pollsType, String questionText) {
        PollQuestionModel fullPoll = getPollCopy(pollsType);
        PollAdapter.PollItem item = null;
        PollQuestionModel questionCopy = fullPoll;
        for (int i = 0; i < items.size(); i++) {
            // Only the current question's type is compared, so items out of tree order are skipped
            // instead of matched.
            if (items.get(i).getType().equalsIgnoreCase(questionCopy.getType())) {
                boolean matches = false;
                QuestionVariant[] variants = questionCopy.getVariants();
                int optionId = items.get(i).getOptionId();
                for (QuestionVariant option : variants) {
                    if (option.getId() == optionId ) {
                        if (option.hasNextStep()) {
                            matches = true;
                            questionCopy = option.getNextStep();
                            break;
                        } else {
                            break;
                        }
                    }
                }

                if (!matches) {
                    return null;
                }
            }
        }

        // questionText only affects the title of a SUBCATEGORY question. firstStep is false, so
        // the options get the non-first styling.
        item = buildQuestion(questionCopy, questionText, false);
        return item;
    }

    /**
     * True only when the server sent a non-empty hash map, a scheme string is stored locally, and
     * the Gson JSON of the map is exactly equal to the stored hashes string.
     */
    public static boolean isPollsSchemeSynced(InitialDataModel result) {
        if (result.getPollsSchemeHash() == null || result.getPollsSchemeHash().size() == 0) {
            return false;
        }

        PreferenceStore prefs = App.getAppComponent();
        if (TextUtils.isEmpty(prefs.getPollScheme())) {
            return false;
        }

        // The comparison is textual, so the map must serialize with the same key order and
        // formatting that savePollScheme produced.
        String currentSchemeHash = new Gson().toJson(result.getPollsSchemeHash());
        return currentSchemeHash != null && !currentSchemeHash.isEmpty() && currentSchemeHash.equals(prefs.getPollSchemeHashes());
    }

    /**
     * Stores only the hashes JSON; the scheme string itself is written elsewhere, through the
     * preference store.
     */
    public static void savePollScheme(InitialDataModel result) {
        PreferenceStore prefs = App.getAppComponent();
        prefs.setPollSchemeHashes(new Gson().toJson(result.getPollsSchemeHash()));
    }

    /**
     * Terminal item with type INTERNAL_FINAL, marked answered; nextStepFor skips it because no
     * scheme question shares that type.
     */
    public PollAdapter.PollItem buildFinalStep() {
        PollAdapter.PollItem result = new PollAdapter.PollItem();
        result.setAnswered(true);
        result.setType("INTERNAL_FINAL");
        result.setTitle(context.getString(R.string.text_replies_saved));
        return result;
    }

    /**
     * Returns null for an absent key. The copy keeps buildQuestion from touching the cached tree,
     * and firstStep picks the first-step styling in applyTagStyle.
     */
    public PollAdapter.PollItem buildQuestionForType(String questionKey, boolean firstStep) {
        return getPolls().containsKey(questionKey) ? buildQuestion(getPolls().get(questionKey).getCopy(), "", firstStep) : null;
    }

    /**
     * Builds an unanswered, collapsed item with one option for each variant, in scheme order. name
     * is used only for SUBCATEGORY titles.
     */
    private PollAdapter.PollItem buildQuestion(PollQuestionModel question, String name, boolean firstStep) {
        PollAdapter.PollItem result = new PollAdapter.PollItem();
        result.setAnswered(false);
        result.setExpanded(false);
        result.setType(question.getType());
        result.setTitle(getStepTitle(question, name));
        result.setOptions(new ArrayList<>(question.getVariants().length));
        for (QuestionVariant questionVariant : question.getVariants()) {
            PollAdapter.PollItem.PollOption newOption = new PollAdapter.PollItem.PollOption();
            newOption.setId(questionVariant.getId());
            newOption.setLabel(questionVariant.getName());
            applyTagStyle(newOption, firstStep);
            result.getOptions().add(newOption);
        }
        return result;
    }

    /**
     * Maps a question type to a title string. Several types share one string, SUBCATEGORY shows
     * categoryName, and any other type gives "". A null type makes the String switch throw
     * NullPointerException.
     */
    private String getStepTitle(PollQuestionModel fistStep, String categoryName) {
        String questionType = fistStep.getType();
        String result = "";
        switch (questionType) {
            case "EMOTAG":
                result = context.getString(R.string.text_how_you_rate_number);
                break;
            case "FIVE_STEPS_EMOTAG":
                result = context.getString(R.string.text_how_you_rate_number);
                break;
            case "CALL_REASON":
                result = context.getString(R.string.text_why_did_they_call);
                break;
            case "FEEL_ABOUT":
                result = context.getString(R.string.text_how_you_rate_number);
                break;
            case "CALLER_TYPE":
                result = context.getString(R.string.text_who_is_it);
                break;
            case "CATEGORY":
                result = context.getString(R.string.text_what_do);
                break;
            case "SUBCATEGORY":
                result = categoryName;
                break;
        }
        return result;
    }

    /**
     * Options for an answered step: always styled as non-first, and only the option whose id
     * equals selectedOptionId is checked; the others keep their default.
     */
    private ArrayList<PollAdapter.PollItem.PollOption> buildAnswers(QuestionVariant[] answers, int selectedOptionId) {
        ArrayList<PollAdapter.PollItem.PollOption> newOptionList = new ArrayList<>(answers.length);
        for (QuestionVariant questionVariant : answers) {
            PollAdapter.PollItem.PollOption newOption = new PollAdapter.PollItem.PollOption();
            newOption.setId(questionVariant.getId());
            newOption.setLabel(questionVariant.getName());
            applyTagStyle(newOption, false);
            if (questionVariant.getId() == selectedOptionId) {
                newOption.setChecked(true);
            }
            newOptionList.add(newOption);
        }
        return newOptionList;
    }

    /**
     * Records only expanded items. In this class buildStep sets expanded to true, buildQuestion
     * and buildFeelAboutQuestion set it to false, and buildFinalStep leaves it unset.
     */
    public PollDao.Poll buildAnswerSet(String pollsType, String phone, ArrayList<PollAdapter.PollItem> items) {
        PollDao.Poll answerSet = new PollDao.Poll();
        answerSet.setPollType(pollsType);
        answerSet.setPhone(phone);
        for (int i = 0; i < items.size(); i++) {
            PollAdapter.PollItem questionVariant = items.get(i);
            if (questionVariant.isExpanded()) {
                answerSet.addAnswer(questionVariant.getType(), questionVariant.getOptionId());
            }
        }
        return answerSet;
    }

    /**
     * Sets default resource ids through setWeight, setMaxWidth, setCount and setTotal, with first
     * choosing between two colours and two backgrounds. It also sets zero for setPadding and 12
     * and 6 for the margins. The switch then overrides fields for listed ids, and ids not listed
     * keep these defaults.
     */
    private void applyTagStyle(PollAdapter.PollItem.PollOption model, boolean first) {
        model.setWeight(!first ? R.color.dn_primary_text : R.color.white);
        model.setMaxWidth(R.color.white);
        model.setCount(!first ? R.drawable.bg_question_tag_item_edit_text : R.drawable.bg_aftercall_tag_16);
        model.setTotal(R.drawable.bg_question_tag_item_selected);
        model.setPadding(0);
        model.setMarginStart(12);
        model.setMarginTop(6);
        // Per-option colours, backgrounds and icons by option id
        switch (model.getId()) {
            // These three ids replace both the colour and the selected background, and raise the
            // margins to 16 and 8.
            case 10:
                model.setWeight(R.color.bg_tag_human);
                model.setTotal(R.drawable.bg_question_tag_item_human);
                model.setMarginStart(16);
                model.setMarginTop(8);
                break;
            case 11:
                model.setWeight(R.color.bg_tag_company);
                model.setTotal(R.drawable.bg_question_tag_item_company);
                model.setMarginStart(16);
                model.setMarginTop(8);
                break;
            case 12:
                model.setWeight(R.color.bg_tag_robot);
                model.setTotal(R.drawable.bg_question_tag_item_robot);
                model.setMarginStart(16);
                model.setMarginTop(8);
                break;
            // From here to the emoji cases, only setPadding changes, to a drawable id; stacked
            // case labels send two ids to the same drawable.
            case 123:
                model.setPadding(R.drawable.ic_tag_artist);
                break;
            case 10045:
                model.setPadding(R.drawable.car_rent);
                break;
            case 1153:
                model.setPadding(R.drawable.ic_tag_callcenter);
                break;
            case 1101:
                model.setPadding(R.drawable.emoji_beloved);
                break;
            case 1102:
                model.setPadding(R.drawable.emoji_car_service);
                break;
            case 1103:
            case 1151:
                model.setPadding(R.drawable.emoji_businesman);
                break;
            case 1104:
                model.setPadding(R.drawable.emoji_blogger);
                break;
            case 1105:
                model.setPadding(R.drawable.emoji_beauty);
                break;
            case 1106:
                model.setPadding(R.drawable.doctor);
                break;
            case 1107:
                model.setPadding(R.drawable.guide);
                break;
            case 1108:
                model.setPadding(R.drawable.emoji_design);
                break;
            case 1109:
                model.setPadding(R.drawable.emoji_journalist);
                break;
            case 1110:
                model.setPadding(R.drawable.comp_master);
                break;
            case 1111:
                model.setPadding(R.drawable.emoji_courier);
                break;
            case 1112:
                model.setPadding(R.drawable.masseur);
                break;
            case 1113:
                model.setPadding(R.drawable.nanny);
                break;
            case 1114:
                model.setPadding(R.drawable.public_figure);
                break;
            case 1115:
            case 1135:
                model.setPadding(R.drawable.emoji_education);
                break;
            case 1116:
                model.setPadding(R.drawable.priest);
                break;
            case 1117:
            case 1149:
                model.setPadding(R.drawable.emoji_com_insurance);
                break;
            case 1118:
            case 1142:
                model.setPadding(R.drawable.emoji_repair);
                break;
            case 1119:
            case 1129:
                model.setPadding(R.drawable.auto_red);
                break;
            case 1120:
                model.setPadding(R.drawable.emoji_sport);
                break;
            case 1121:
                model.setPadding(R.drawable.emoji_politician);
                break;
            case 1122:
                model.setPadding(R.drawable.farmer);
                break;
            case 1123:
                model.setPadding(R.drawable.emoji_lawyer);
                break;
            case 1124:
            case 1150:
                model.setPadding(R.drawable.emoji_com_investments);
                break;
            case 1125:
            case 1148:
                model.setPadding(R.drawable.emoji_bailiff);
                break;
            case 1126:
                model.setPadding(R.drawable.emoji_swindler);
                break;
            case 1127:
                model.setPadding(R.drawable.police);
                break;
            case 1128:
                model.setPadding(R.drawable.emoji_com_sales);
                break;
            case 1130:
                model.setPadding(R.drawable.emoji_public_agency);
                break;
            case 1131:
                model.setPadding(R.drawable.emoji_com_delivery);
                break;
            case 1132:
                model.setPadding(R.drawable.emoji_pet);
                break;
            case 1133:
                model.setPadding(R.drawable.emoji_com_medical);
                break;
            case 1134:
                model.setPadding(R.drawable.emoji_holidays);
                break;
            case 1136:
                model.setPadding(R.drawable.emoji_travels);
                break;
            case 1137:
                model.setPadding(R.drawable.shopping);
                break;
            case 1138:
                model.setPadding(R.drawable.emoji_factory);
                break;
            case 1139:
                model.setPadding(R.drawable.network);
                break;
            case 1140:
                model.setPadding(R.drawable.emoji_com_massmedia);
                break;
            case 1141:
                model.setPadding(R.drawable.emoji_sport);
                break;
            case 1143:
                model.setPadding(R.drawable.emoji_com_services);
                break;
            case 1144:
                model.setPadding(R.drawable.emoji_com_expensive);
                break;
            case 1145:
                model.setPadding(R.drawable.taxi);
                break;
            case 1146:
                model.setPadding(R.drawable.emoji_com_bank);
                break;
            case 1147:
                model.setPadding(R.drawable.emoji_jewelry);
                break;
            // This run of ids sets setCount according to first, a shared selected background
            // through setTotal, and a distinct drawable through setLevel for each id.
            case 200000:
                model.setCount(first ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                model.setTotal(R.drawable.bg_question_item_emotag_selected);
                model.setLevel(R.drawable.anim_emoji_like);
                break;
            case 200001:
                model.setCount(first ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                model.setTotal(R.drawable.bg_question_item_emotag_selected);
                model.setLevel(R.drawable.anim_emoji_fun);
                break;
            case 200002:
                model.setCount(first ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                model.setTotal(R.drawable.bg_question_item_emotag_selected);
                model.setLevel(R.drawable.anim_emoji_good);
                break;
            case 200003:
                model.setCount(first ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                model.setTotal(R.drawable.bg_question_item_emotag_selected);
                model.setLevel(R.drawable.anim_emoji_safety);
                break;
            case 200004:
                model.setCount(first ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                model.setTotal(R.drawable.bg_question_item_emotag_selected);
                model.setLevel(R.drawable.anim_emoji_crystal);
                break;
            case 200005:
                model.setCount(first ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                model.setTotal(R.drawable.bg_question_item_emotag_selected);
                model.setLevel(R.drawable.anim_emoji_enrage);
                break;
            case 200006:
                model.setCount(first ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                model.setTotal(R.drawable.bg_question_item_emotag_selected);
                model.setLevel(R.drawable.anim_emoji_boring);
                break;
            case 200007:
                model.setCount(first ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                model.setTotal(R.drawable.bg_question_item_emotag_selected);
                model.setLevel(R.drawable.anim_emoji_aggressive);
                break;
            case 200008:
                model.setCount(first ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                model.setTotal(R.drawable.bg_question_item_emotag_selected);
                model.setLevel(R.drawable.anim_emoji_ninja);
                break;
            case 200009:
                model.setCount(first ? R.drawable.bg_aftercall_tag_oval : R.drawable.bg_question_item_emotag);
                model.setTotal(R.drawable.bg_question_item_emotag_selected);
                model.setLevel(R.drawable.anim_emoji_cross);
                break;
        }
    }

    /**
     * Builds a button with 14sp text and 16dp padding (32px at density 2). It is tinted
     * green-named or red-named by succes and gets weight 1, so two buttons share one row. A click
     * reports id to callback.
     */
    private static AppCompatTextView createAnswerButton(Context context, boolean succes, String title, long id, PollView.FeelAboutListener callback) {
        AppCompatTextView button = new AppCompatTextView(context);
        float density = button.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTextColor(ContextCompat.getColor(context, R.color.white));
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(R.drawable.bg_aftercall_poll_button);
        button.setText(title);
        button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, succes ? R.color.expire_numcy_green : R.color.slider_red)));
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        button.setLayoutParams(layoutParams);

        button.setOnClickListener(pollButton -> notifyAnswerClick(succes, callback, id, pollButton));
        return button;
    }

    /**
     * Success reports onYes and reject reports onNo, both with the option id.
     */
    private static void notifyAnswerClick(boolean succes, PollView.FeelAboutListener callback, long id, View pollButton) {
        if (succes) {
            callback.onYes(id);
        } else {
            callback.onNo(id);
        }
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids locking once the instance
     * exists, and the second check stops two threads that both saw null from creating two
     * instances.
     */
    public static PollManager getInstance() {
        if (sInstance == null) {
            synchronized (PollManager.class) {
                if (sInstance == null) {
                    sInstance = new PollManager(AppCore.getInstance().getContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * model must have at least two options. Option 0 becomes the success button and option 1 the
     * reject button, matching buildFeelAboutQuestion. The container is cleared and both buttons go
     * into a single new row.
     */
    public static void fillYesNoButtons(LinearLayoutCompat container, PollView.FeelAboutListener callback, PollAdapter.PollItem model) {
        container.removeAllViews();
        String successTitle = model.getOptions().get(0).getLabel();
        long successId = model.getOptions().get(0).getId();
        String rejectTitle = model.getOptions().get(1).getLabel();
        long rejectId = model.getOptions().get(1).getId();
        addRow(container);
        AppCompatTextView succesButton = createAnswerButton(container.getContext(), true, successTitle, successId, callback);
        AppCompatTextView rejectButton = createAnswerButton(container.getContext(), false, rejectTitle, rejectId, callback);
        ((LinearLayoutCompat) container.getChildAt(0)).addView(succesButton);
        ((LinearLayoutCompat) container.getChildAt(0)).addView(rejectButton);
    }

    /**
     * Keeps at most the chosen tag selected. Each PollOptionView in each LinearLayoutCompat row
     * that is selected but has a different id is toggled off; other children and rows are skipped.
     */
    public static void stopStaleTagAnimations(long selectedOptionId, LinearLayoutCompat optionRows) {
        LinearLayoutCompat container = null;
        PollOptionView item = null;
        for (int i = 0; i < optionRows.getChildCount(); i++) {
            if (optionRows.getChildAt(i) instanceof LinearLayoutCompat) {
                container = (LinearLayoutCompat) optionRows.getChildAt(i);
            } else {
                continue;
            }

            for (int j = 0; j < container.getChildCount(); j++) {
                if (container.getChildAt(j) instanceof PollOptionView) {
                    item = (PollOptionView) container.getChildAt(j);
                } else {
                    continue;
                }
                if (item.isOptionSelected() && !item.matchesId(selectedOptionId)) {
                    item.toggleSelected();
                }
            }

        }
    }

    /**
     * Same walk as stopStaleTagAnimations, applied to EmojiView items.
     */
    public static void stopStaleEmojiAnimations(long selectedOptionId, LinearLayoutCompat optionRows) {
        LinearLayoutCompat container = null;
        EmojiView item = null;
        for (int i = 0; i < optionRows.getChildCount(); i++) {
            if (optionRows.getChildAt(i) instanceof LinearLayoutCompat) {
                container = (LinearLayoutCompat) optionRows.getChildAt(i);
            } else {
                continue;
            }

            for (int j = 0; j < container.getChildCount(); j++) {
                if (container.getChildAt(j) instanceof EmojiView) {
                    item = (EmojiView) container.getChildAt(j);
                } else {
                    continue;
                }
                if (item.isEmojiSelected() && !item.matchesId(selectedOptionId)) {
                    item.toggleSelected();
                }
            }

        }
    }

    /**
     * Starts every PollOptionView animation that exists and is not already running, across
     * LinearLayoutCompat rows such as those addRow creates.
     */
    public static void startCompatRowAnimations(LinearLayoutCompat optionRows) {
        LinearLayoutCompat container = null;
        PollOptionView option = null;
        for (int i = 0; i < optionRows.getChildCount(); i++) {
            if (optionRows.getChildAt(i) instanceof LinearLayoutCompat) {
                container = (LinearLayoutCompat) optionRows.getChildAt(i);
            } else {
                continue;
            }
            for (int j = 0; j < container.getChildCount(); j++) {
                if (container.getChildAt(j) instanceof PollOptionView) {
                    option = (PollOptionView) container.getChildAt(j);
                } else {
                    continue;
                }
                if (option.getAnim() != null && !option.getAnim().isRunning()) {
                    option.getAnim().start();
                }
            }
        }
    }

    /**
     * LinearLayoutCompat does not extend LinearLayout, so rows made by addRow are skipped here and
     * need startCompatRowAnimations.
     */
    public static void startRowAnimations(LinearLayout optionRows) {
        LinearLayout container = null;
        PollOptionView option = null;
        for (int i = 0; i < optionRows.getChildCount(); i++) {
            if (optionRows.getChildAt(i) instanceof LinearLayout) {
                container = (LinearLayout) optionRows.getChildAt(i);
            } else {
                continue;
            }
            for (int j = 0; j < container.getChildCount(); j++) {
                if (container.getChildAt(j) instanceof PollOptionView) {
                    option = (PollOptionView) container.getChildAt(j);
                } else {
                    continue;
                }
                if (option.getAnim() != null && !option.getAnim().isRunning()) {
                    option.getAnim().start();
                }
            }
        }
    }

    /**
     * Scans from the end for the last child not marked GONE. Every child is cast to EmojiView, so
     * any other child type throws ClassCastException.
     */
    private static EmojiView findLastVisibleEmojiView(LinearLayout container) {
        for (int i = container.getChildCount(); i > 0; i--) {
            EmojiView curr = (EmojiView) container.getChildAt(i - 1);
            if (curr.getVisibility() != View.GONE) {
                return curr;
            }
        }
        return null;
    }

    private static void centerLayout(View layout) {
        if (layout instanceof LinearLayout) {
            ((LinearLayout) layout).setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * Every row except tag1Row gives the new view an 8dp top margin. The previous last visible
     * emoji gets an 8dp end margin, so spacing appears only between items. view must already carry
     * MarginLayoutParams, as set by createEmojiView.
     */
    public static void addEmojiView(LinearLayout container, EmojiView view) {
        int count = container.getChildCount();
        if (container.getId() != R.id.tag1Row) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = PollManager.dpToPx(8);
        }
        if (count > 0) {
            EmojiView lastChild = findLastVisibleEmojiView(container);
            if (lastChild != null) {
                ((ViewGroup.MarginLayoutParams) lastChild.getLayoutParams()).setMarginEnd(PollManager.dpToPx(8));
            }
        }
        container.addView(view);
    }

    /**
     * Truncates toward zero; for example 8dp at density 2.75 gives 22px.
     */
    public static int dpToPx(int dp) {
        Context context = AppCore.getInstance().getContext();
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density);
    }

    /**
     * Sums the measured width plus 8dp for each visible emoji. Example: two visible 100px emojis
     * at density 2 give 2 × (100 + 16) = 232.
     */
    public static int totalChildWidth(LinearLayout container) {
        int prev = 0;
        for (int i = container.getChildCount(); i > 0; i--) {
            EmojiView curr = (EmojiView) container.getChildAt(i - 1);
            if (curr.getVisibility() != View.GONE) {
                prev += measureWidth(curr) + PollManager.dpToPx(8);
            }
        }
        return prev;
    }

    /**
     * The raw display size goes in as measure specs; those small values carry the UNSPECIFIED mode
     * bits, so the view reports its preferred width.
     */
    public static int measureWidth(View model) {
        Display display = ((WindowManager) (AppCore.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        model.measure(width, height);
        return model.getMeasuredWidth();
    }

    /**
     * Empties each child row but keeps the rows; each child must be a ViewGroup.
     */
    private static void clearChildRows(LinearLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) container.getChildAt(i);
            child.removeAllViews();
        }
    }

    /**
     * Only row children are cleared; each must be a LinearLayout, and their own children must all
     * be EmojiViews for removeAllChildren.
     */
    private static void removeNonEmojiChildren(LinearLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = ((ViewGroup) container).getChildAt(i);
            if (!(child instanceof EmojiView)) {
                removeAllChildren((LinearLayout) container.getChildAt(i));
            }
        }
    }

    /**
     * count is read once and never changes, so the loop stops through the null check, which
     * returns once the row has no child left.
     */
    public static void removeAllChildren(LinearLayout container) {
        int count = container.getChildCount();
        // Keeps removing the first child until the row is empty
        while (count > 0) {
            if ((EmojiView) container.getChildAt(0) == null) {
                return;
            }
            container.removeViewAt(0);
        }
    }

    /**
     * Counts children not marked GONE; every child must be an EmojiView.
     */
    public static int countVisibleChildren(LinearLayout container) {
        int count = 0;
        for (int i = container.getChildCount(); i > 0; i--) {
            if (((EmojiView) container.getChildAt(i - 1)).getVisibility() != View.GONE) {
                count++;
            }
        }
        return count;
    }

    /**
     * A row takes at most three visible items, and an empty row always accepts. Example at density
     * 2: rowWidth 600 and two visible 100px items reserve 232 + 16 = 248, leaving 352; a new 100px
     * view needs more than 100 + 16 × 3 + 1 = 149, so it fits.
     */
    public static boolean fitsInRow(LinearLayout container, EmojiView model, int rowWidth) {
        int itemsFound = countVisibleChildren(container);
        int reservedWidth = 0;
        if (itemsFound > 0 && itemsFound < 3) {
            reservedWidth = totalChildWidth(container) + PollManager.dpToPx(8);
            if (rowWidth - reservedWidth <= measureWidth(model) + (PollManager.dpToPx(8) * (itemsFound + 1)) + 1) {
                return false;
            }
        } else if (itemsFound >= 3) {
            return false;
        }
        return true;
    }

    /**
     * row1 is a parent whose children are the rows. Each option goes into the current row while
     * fitsInRow allows, otherwise into the next row without a fit check. rowIndex only moves
     * forward, and when no next row exists the remaining options are dropped. Each row used is
     * made visible and centred.
     */
    public static void layoutEmojiRows(final String stepType, final LinearLayout row1, final LinearLayout row2, final ArrayList<PollAdapter.PollItem.PollOption> options, final EmojiView.EmojiSelectionListener listener, final int optionRowWidth) {
        removeNonEmojiChildren(row1);
        int rowIndex = 0;
        for (int j = 0; j < options.size(); j++) {
            EmojiView current = createEmojiView(row1.getContext(), stepType, options.get(j), listener);
            if (fitsInRow((LinearLayout) row1.getChildAt(rowIndex), current, optionRowWidth)) {
                addEmojiView((LinearLayout) row1.getChildAt(rowIndex), current);
                row1.getChildAt(rowIndex).setVisibility(View.VISIBLE);
                centerLayout(row1.getChildAt(rowIndex));
            } else {
                rowIndex++;
                if (row1.getChildAt(rowIndex) == null) {
                    return;
                }
                addEmojiView((LinearLayout) row1.getChildAt(rowIndex), current);
                row1.getChildAt(rowIndex).setVisibility(View.VISIBLE);
                centerLayout(row1.getChildAt(rowIndex));
            }
        }
    }

    /**
     * Keeps the preferred size when maxItemsPerRow of them fit; otherwise it shares the row
     * between them with 2px gaps. Example: 48dp at density 3 is 144px, and five of them (720px)
     * fit a 1080px row; in a 600px row the result is (600 − 8) / 5 = 118 by integer division.
     */
    private static float computeItemWidth(float dpSizeOfTag, int rowWidth, int maxItemsPerRow) {
        float totalWidthOfTags = (maxItemsPerRow * dpSizeOfTag);
        if (totalWidthOfTags < rowWidth) {
            return dpSizeOfTag;
        } else {
            int delimeterWidth = 2;
            return (rowWidth - ((maxItemsPerRow - 1) * delimeterWidth)) / maxItemsPerRow;
        }
    }

    /**
     * The default gap is 20dp. If five buttons plus four default gaps overflow the row, the gap
     * becomes leftover / (n − 1) / 2. Example at density 3 with 118px buttons and a 600px row: 590
     * + 240 > 600, so (600 − 590) / 4 / 2 = 1.25.
     */
    private static float computeMarginEnd(float density, float btnWidth, int maxBtnPerRow, int rowWidth) {
        float btnWidths = maxBtnPerRow * btnWidth;
        float defaultMarginEnd = 20 * density;
        int defaultMargins = (int) (btnWidths + defaultMarginEnd * (maxBtnPerRow - 1));
        if (defaultMargins > rowWidth) {
            return (rowWidth - btnWidths) / (maxBtnPerRow - 1) / 2;
        } else {
            return defaultMarginEnd;
        }
    }

    /**
     * Reuses the rows already in c (only emptied, not recreated), so c needs at least ceil(options
     * / 5) child rows. Every button gets the computed fixed width.
     */
    public static void fillTagGrid(String stepType, LinearLayout c, ArrayList<PollAdapter.PollItem.PollOption> options, final PollOptionView.PollOptionListener listener, final int rowWidth) {
        clearChildRows(c);
        float density = c.getContext().getResources().getDisplayMetrics().density;
        final float BTN_SIZE = 48 * density; //48dp
        final int MAX_BTN_PER_ROW = 5;
        float fullButtonSize = computeItemWidth(BTN_SIZE, rowWidth, MAX_BTN_PER_ROW);
        float marginEnd = computeMarginEnd(density, fullButtonSize, MAX_BTN_PER_ROW, rowWidth);
        int rowIndex = 0;
        for (int j = 0; j < options.size(); j++) {
            PollOptionView btn = createTagView(c.getContext(), stepType, options.get(j), listener, (int) fullButtonSize, density);
            // Every fifth button (j = 4, 9, ...) goes in without an end margin and closes its row,
            // so the row stays within the width computeMarginEnd allowed for.
            if ((j + 1) % MAX_BTN_PER_ROW == 0) {
                ((ViewGroup) c.getChildAt(rowIndex)).addView(btn);
                rowIndex++;
            } else {
                ((ViewGroup.MarginLayoutParams) btn.getLayoutParams()).setMarginEnd((int) marginEnd);
                ((ViewGroup) c.getChildAt(rowIndex)).addView(btn);
            }
        }
    }

    /**
     * Wraps emojis greedily by measured width, using the container's current width, so that width
     * must already be laid out. With a width of 0 each view overflows; the first row then stays
     * empty and every emoji gets its own row.
     */
    public static void fillEmojiRows(LinearLayoutCompat container, PollAdapter.PollItem model, EmojiView.EmojiSelectionListener callback) {
        container.removeAllViews();
        addRow(container);
        int rowWidth = container.getWidth();
        int margin = (int) (8 * container.getContext().getResources().getDisplayMetrics().density);
        int rowIndex = 0;
        int currentRowWidth = 0;
        for (int i = 0; i < model.getOptions().size(); i++) {
            EmojiView poll = createEmojiView(container.getContext(), model.getType(), model.getOptions().get(i), callback);
            // measure(0, 0) asks for both dimensions with no constraint, which gives the emoji's
            // natural width.
            poll.measure(0, 0);
            int viewWidth = poll.getMeasuredWidth();
            // On overflow the filled row is centred, a new row is added, and the view opens it
            // with only its own width counted; later views in the row add the 8dp margin each.
            if (currentRowWidth + viewWidth + margin > rowWidth) {
                addRow(container);
                ((LinearLayoutCompat) container.getChildAt(rowIndex)).setGravity(Gravity.CENTER);
                rowIndex += 1;
                currentRowWidth = viewWidth;
            } else {
                currentRowWidth += viewWidth + margin;
            }
            ((LinearLayoutCompat) container.getChildAt(rowIndex)).addView(poll);
        }
        ((LinearLayoutCompat) container.getChildAt(rowIndex)).setGravity(Gravity.CENTER);
    }

    /**
     * Each tag takes an equal share of its row through weight 1, five to a row. When the option
     * count is a multiple of five, an empty trailing row is left after the last tag.
     */
    public static void fillTagRows(LinearLayoutCompat container, PollAdapter.PollItem model, PollOptionView.PollOptionListener callback) {
        container.removeAllViews();
        addRow(container);
        float density = container.getContext().getResources().getDisplayMetrics().density;
        final float BTN_SIZE = 48 * density; //48dp
        final int MAX_BTN_PER_ROW = 5;
        float fullButtonSize = computeItemWidth(BTN_SIZE, container.getWidth(), MAX_BTN_PER_ROW);
        int rowIndex = 0;
        for (int j = 0; j < model.getOptions().size(); j++) {
            PollOptionView option = createWeightedTagView(container.getContext(), model.getType(), model.getOptions().get(j), callback, (int) fullButtonSize, density);
            if ((j + 1) % MAX_BTN_PER_ROW == 0) {
                ((ViewGroup) container.getChildAt(rowIndex)).addView(option);
                // The next row is appended to the end, so it sits at index rowIndex + 1; this
                // holds only because the container was emptied first.
                addRow(container);
                rowIndex++;
            } else {
                ((ViewGroup) container.getChildAt(rowIndex)).addView(option);
            }
        }
        // Turns off the middle divider that addRow sets on each row, so weighted tags sit without
        // that divider between them.
        for (int i = 0; i < container.getChildCount(); i++) {
            View curr = container.getChildAt(i);
            if (curr instanceof LinearLayoutCompat) {
                ((LinearLayoutCompat) curr).setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_NONE);
            }
        }
    }

    /**
     * The view is constructed with AppCore's context, and bind receives the caller's context; the
     * width is fixed to tagWidth.
     */
    private static PollOptionView createTagView(Context context, String pollName, PollAdapter.PollItem.PollOption model, PollOptionView.PollOptionListener callback, int tagWidth, float density) {
        PollOptionView newOption = new PollOptionView(AppCore.getInstance().getContext(), callback);
        newOption.setPollStep(pollName);
        newOption.setLayoutParams(new LinearLayout.LayoutParams(tagWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        newOption.bind(context, model, tagWidth, density);
        return newOption;
    }

    /**
     * A width of 0 with weight 1 lets the row size the tag, and bind receives 0 as the width.
     */
    private static PollOptionView createWeightedTagView(Context context, String pollName, PollAdapter.PollItem.PollOption model, PollOptionView.PollOptionListener callback, int tagWidth, float density) {
        PollOptionView newOption = new PollOptionView(AppCore.getInstance().getContext(), callback);
        newOption.setPollStep(pollName);
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        newOption.setLayoutParams(params);
        newOption.bind(context, model, 0, density);
        return newOption;
    }

    /**
     * Returns null for a null model; otherwise it returns an emoji of wrap-content size whose
     * selections go to callback.
     */
    public static EmojiView createEmojiView(Context context, String pollName, PollAdapter.PollItem.PollOption model, EmojiView.EmojiSelectionListener callback) {
        if (model == null) return null;
        EmojiView newOption = new EmojiView(AppCore.getInstance().getContext(), callback);
        newOption.setPollStep(pollName);
        newOption.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        newOption.bind(context, model);
        return newOption;
    }

    /**
     * Appends a horizontal full-width row that shows the div_horz_8 drawable between its children.
     * Callers index rows by insertion order.
     */
    private static void addRow(LinearLayoutCompat container) {
        LinearLayoutCompat row = new LinearLayoutCompat(container.getContext());
        row.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setOrientation(LinearLayoutCompat.HORIZONTAL);
        row.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
        row.setDividerDrawable(ContextCompat.getDrawable(container.getContext(), R.drawable.div_horz_8));
        container.addView(row);
    }

    /**
     * Fires an initial-data request; its result is not read here.
     */
    public static void refreshPolls() {
        ApiClient.getInstance().getInitialData().subscribe(EmptyAction.create());
    }
}
