package com.torvevex.android.util;

import com.torvevex.android.App;
import com.torvevex.android.api.models.FOFModel;

import java.util.List;

import app.calls.Person2;
import app.items.FriendsStateFactory;
import app.list.RequestItem;

/**
 * Drives the friends-of-friends card of a profile (FOFView). The state comes from
 * FriendsStateFactory, the one the main list's card uses, and each state is shown as the list's
 * FriendsHolder shows it. A person without a state hides the card.
 */
public class FofManager {

    private final FofView view;
    private final FriendsStateFactory stateFactory = new FriendsStateFactory();
    private Person2 person;
    private FofRequestHandler.FofRequestCallback listener;

    public FofManager(FofView view) {
        this.view = view;
    }

    public void setPerson(Person2 person) {
        this.person = person;
        bindState();
    }

    public void setListener(FofRequestHandler.FofRequestCallback listener) {
        this.listener = listener;
    }

    public void onViewClicked() {
        if (person != null) {
            view.showBottomDialog(person, listener);
        }
    }

    /**
     * A request sent right now: the card shows it as sent today.
     */
    public void onRequestSent() {
        if (person != null && person.getFofModel() != null && person.getFofModel().getRequests() != null) {
            FOFModel.Request outgoing = person.getFofModel().getRequests().getOutgoing();
            if (outgoing != null) {
                outgoing.setStatus("IN_PROGRESS");
                outgoing.setCreatedAtTimestamp(System.currentTimeMillis() / 1000L);
            }
        }
        view.showView();
        view.showRequestSent(0);
    }

    public void onRequestAccepted() {
        onIncomingResolved("CONFIRMED");
    }

    public void onRequestRejected() {
        onIncomingResolved("REJECTED");
    }

    public void release() {
        listener = null;
    }

    /**
     * The own profile counts its incoming requests; another person's incoming request takes the
     * new status.
     */
    private void onIncomingResolved(String status) {
        if (person == null) {
            return;
        }
        if (person.isMyPerson()) {
            long count = App.getAppComponent().getFofIncomingRequestCount();
            App.getAppComponent().setFofIncomingRequestCount(Math.max(0, count - 1));
        } else if (person.getFofModel() != null && person.getFofModel().getRequests() != null
                && person.getFofModel().getRequests().getIncoming() != null) {
            person.getFofModel().getRequests().getIncoming().setStatus(status);
        }
        bindState();
    }

    private void bindState() {
        RequestItem item = null;
        if (person != null && (person.isMyPerson() || person.getFofModel() != null)) {
            item = (RequestItem) stateFactory.createState(person);
        }
        if (item == null) {
            view.hideView();
            return;
        }
        view.showView();
        switch (item.getType()) {
            case OutgoingRequest:
                if (item.isRejected()) {
                    view.showRequestResolved(true, item.getPrice());
                } else if (item.isExpired()) {
                    view.showRequestResolved(false, item.getPrice());
                } else {
                    view.showRequestSent(item.getKnownCount());
                }
                break;
            case IncomingRequest:
                view.showInvitation(item.getKnownCount(), item.getOutgoingCount());
                break;
            case KnownFriends:
                view.showAvailableAvatars(item.getIncomingCount(), item.getNames());
                if (item.isPinned()) {
                    view.showAvailable(item.getIncomingCount(), item.getOutgoingCount());
                }
                break;
            case MyIncomingRequests:
                view.showRequestsNum(item.getOutgoingCount());
                break;
            case AllRequests:
                view.showMutualFriends();
                break;
            case CommonFriends:
                view.showHaveFriends(item.getIncomingCount(), item.getCommonCount());
                break;
        }
    }

    /**
     * What the card shows; FOFView implements it.
     */
    public interface FofView {
        void showView();

        void hideView();

        void showInvitation(long countInvitation, int countNewFriends);

        void showRequestSent(long count);

        void showAvailable(int count, int countNew);

        void showRequestsNum(int count);

        void showMutualFriends();

        void showBottomDialog(Person2 contact, FofRequestHandler.FofRequestCallback callback);

        void showHaveFriends(int countFriends, int countCountries);

        void showAvailableAvatars(int count, List<String> avatars);

        void showRequestResolved(boolean rejected, int price);
    }
}
