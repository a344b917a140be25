/*
 * Runs one daily quest round against the API, either a single-pick game or a two-pick double game,
 * as set by the QuestModel. pick() sends each choice through postDailyQuest. After the final pick
 * (the only one, or the second), loadEggResult fetches a stats map and then reports the outcome to
 * the QuestListener. requestPending blocks new picks while a request is open. pickCount,
 * openedItem1/2 and firstMatched/secondMatched record which picks earned a reward. The constructor
 * restores a double game whose first pick was already made, and all callbacks run on the main
 * thread.
 */
package app.core;

import android.content.Context;

import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.QuestModel;
import com.torvevex.android.api.models.QuestResultModel;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import api.ApiClient;

public class QuestSession {

    private Context context;
    QuestModel quest;
    private QuestListener listener;
    private long questId;
    /**
     * 1 for a single-pick game, 2 for a double game, fixed in the constructor.
     */
    private int gameType = 1;
    private int balance = 0;
    /**
     * Sum of addedBalance rewards in this round. A restored session starts at 1 when the first
     * pick had a result.
     */
    private int totalWin = 0;
    /**
     * While true, pick() is ignored. It is cleared on a pick error, after the first of two picks,
     * or when the egg result completes or fails.
     */
    private boolean requestPending = false;
    private int selectedIndex = -1;
    private int chosenItem;
    private int pickCount = 0;
    /**
     * The item whose pick earned a reward, or 0 when none did. Items are expected to be non-zero,
     * because 0 also marks an unopened slot.
     */
    private int firstMatched = 0;
    private int secondMatched = 0;
    private int openedItem1 = 0;
    private int openedItem2 = 0;
    private boolean won = false;
    private int eggType = 0;

    public boolean isWon() {
        return won;
    }

    public interface QuestListener {
        void onFirstPick();

        void onWin();

        void onNoWin();

        void onPickError();

        void onFirstPickError();

        void onRoundComplete();
    }

    public QuestSession(Context context, QuestModel quest, QuestListener listener) {
        this.context = context;
        this.quest = quest;
        this.questId = quest.getId();
        this.listener = listener;
        this.balance = quest.getBalance();
        this.gameType = quest.isDoubleGame() ? 2 : 1;
        restoreState();
    }

    private void restoreState() {
        // Only a double game with an opened first item is restored. The session then resumes at
        // the second pick with pickCount 1.
        if (quest.isDoubleGame() && quest.getOpenedItem1() > 0) {
            pickCount = 1;
            openedItem1 = quest.getOpenedItem1();
            if (quest.getResult1() != 0) {
                // Set to 1 rather than the earlier reward amount, so later rewards add on top of
                // 1.
                totalWin = 1;
                firstMatched = openedItem1;
            }
        }
    }

    public boolean isFirstMatched() {
        // Before any pick both values are 0, so this returns true. It is meaningful only after a
        // first pick has been answered.
        return openedItem1 == firstMatched;
    }

    public boolean isSecondMatched() {
        return openedItem2 == secondMatched;
    }

    public void pick(int item) {
        if (requestPending) return;
        if (gameType == 1) {
            chosenItem = item;
            pickSingle(item);
        } else {
            // The first slot is filled first. After a failed second pick, openedItem1 is still
            // set, so a retry overwrites openedItem2.
            if (openedItem1 == 0) {
                openedItem1 = item;
            } else {
                openedItem2 = item;
            }
            pickDouble(item);
        }
    }

    private void pickDouble(int item) {
        requestPending = true;
        // Incremented before the request and lowered again on error, so a retry after a failure
        // goes out with the same number.
        pickCount++;
        ApiClient.getInstance()
                .postDailyQuest(questId, item, pickCount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseV2Model<QuestResultModel>>() {
                    @Override
                    public void onCompleted() {
                        // Only the second pick moves on to the egg result. requestPending stays
                        // true until that request finishes.
                        if (pickCount == 2) {
                            loadEggResult();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        pickCount--;
                        // A failed first pick frees the first slot again, so the next pick() fills
                        // openedItem1 once more.
                        if (pickCount == 0) {
                            openedItem1 = 0;
                        }
                        requestPending = false;
                        listener.onPickError();
                    }

                    @Override
                    public void onNext(BaseV2Model<QuestResultModel> response) {
                        int reward = response.getData().getAddedBalance();
                        if (reward > 0) {
                            // Both branches give the same sum. For example, a reward of 3 on the
                            // first pick and 5 on the second makes totalWin 8.
                            totalWin = totalWin != 0 ? reward + totalWin : reward;
                            if (pickCount == 1) {
                                firstMatched = openedItem1;
                            } else if (pickCount == 2) {
                                secondMatched = openedItem2;
                            }
                        }
                        balance = response.getData().getBalance();
                        // After the first pick the lock is released here in onNext. After the
                        // second it is kept until loadEggResult completes or fails.
                        if (pickCount == 1) {
                            requestPending = false;
                            listener.onFirstPick();
                        }
                    }
                });
    }

    private void pickSingle(int item) {
        requestPending = true;
        ApiClient.getInstance()
                .postDailyQuest(questId, item, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseV2Model<QuestResultModel>>() {
                    @Override
                    public void onCompleted() {
                        // Runs even if onNext never arrived, in which case totalWin keeps its
                        // earlier value.
                        loadEggResult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestPending = false;
                        // A single-game failure reports onFirstPickError, while double-game
                        // failures report onPickError.
                        listener.onFirstPickError();
                    }

                    @Override
                    public void onNext(BaseV2Model<QuestResultModel> response) {
                        // Replaces totalWin rather than adding to it, since a single game has only
                        // one reward.
                        totalWin = response.getData().getAddedBalance();
                        balance = response.getData().getBalance();
                    }
                });
    }

    private void loadEggResult() {
        ApiClient.getInstance()
                .getCommentStats(questId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HashMap<String, Integer>>() {
                    @Override
                    public void onCompleted() {
                        requestPending = false;
                        // Only a single game settles won here. A double game leaves it to the
                        // listener, which can read isFirstMatched, isSecondMatched and
                        // isBothMatched.
                        if (gameType == 1) {
                            if (totalWin > 0) {
                                won = true;
                                listener.onWin();
                            } else {
                                won = false;
                                listener.onNoWin();
                            }
                        } else {
                            listener.onRoundComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestPending = false;
                        listener.onPickError();
                    }

                    @Override
                    public void onNext(HashMap<String, Integer> stats) {
                        if (gameType == 1) {
                            detectEgg(stats);
                        }
                    }
                });
    }

    private void detectEgg(HashMap<String, Integer> stats) {
        // The first entry with a positive count decides the type: egg_1 gives 1, egg_2 gives 2,
        // and any other key gives 3. HashMap order is unspecified, so when several entries are
        // positive the winner is not fixed. An empty map, or one with no positive count, leaves
        // eggType unchanged.
        for (Map.Entry<String, Integer> entry : stats.entrySet()) {
            if (entry.getValue() > 0) {
                if (entry.getKey().equalsIgnoreCase("egg_1")) {
                    eggType = 1;
                } else if (entry.getKey().equalsIgnoreCase("egg_2")) {
                    eggType = 2;
                } else {
                    eggType = 3;
                }
                break;
            }
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setEggType(int type) {
        eggType = type;
    }

    public boolean isSecondPickPending() {
        // True only between a successful first pick and the second pick of a double game.
        return gameType == 2 && pickCount == 1;
    }

    public int getTotalWin() {
        return totalWin;
    }

    public int getOpenedItem1() {
        return openedItem1;
    }

    public int getOpenedItem2() {
        return openedItem2;
    }

    public int getGameType() {
        return gameType;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getChosenItem() {
        return chosenItem;
    }

    public int getEggType() {
        return eggType;
    }

    public int getBalance() {
        return balance;
    }

    public boolean isBothMatched() {
        return isFirstMatched() && isSecondMatched();
    }
}
