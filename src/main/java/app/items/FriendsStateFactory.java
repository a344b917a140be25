/*
 * Maps a Person2 to one card for the main list, or to null when there is nothing to show. For the
 * own person it uses request counts from the app component. For anyone else it reads the person's
 * FOFModel and checks, in order: known contacts, an incoming request in progress, an outgoing
 * request with a positive id, and finally the country list. Each private state method fills one
 * RequestItem type with counts taken from that model.
 */
package app.items;

import com.torvevex.android.App;
import com.torvevex.android.api.models.FOFModel;

import app.adapters.MainListAdapter;
import app.calls.Person2;
import app.list.RequestItem;
import app.util.DateUtils2;

import java.util.ArrayList;
import java.util.List;

// Picks the friends-of-friends card shown in the main list for a person.
public class FriendsStateFactory {

    protected final long windowDays;

    public FriendsStateFactory() {
        windowDays = 7;
    }

    /**
     * Adds up the per-country counts. Countries with counts 2 and 3 give 5; an empty list gives 0.
     */
    private int sumCount(List<FOFModel.Country> countries) {
        int count = 0;
        for (FOFModel.Country country : countries) {
            count += country.getCount();
        }
        return count;
    }

    // collects at most four non-empty avatars
    private List<String> toAvatars(List<FOFModel.KnownNumber> numbers) {
        List<String> avatars = new ArrayList<>();
        if (numbers.size() > 0) {
            int count = 1;
            for (FOFModel.KnownNumber item : numbers) {
                if (item.getAvatar() != null && !item.getAvatar().isEmpty()) {
                    avatars.add(item.getAvatar());
                    count++;
                }
                if (count > 4) {
                    break;
                }
            }
        }
        return avatars;
    }

    private MainListAdapter.ListItem allRequestsState() {
        return new RequestItem(RequestItem.RequestType.AllRequests);
    }

    /**
     * The incoming count is the summed country counts and the common count is the number of
     * countries. Counts 2 and 3 therefore give 5 and 2.
     */
    private MainListAdapter.ListItem commonFriendsState(FOFModel model) {
        RequestItem requestItem = new RequestItem(RequestItem.RequestType.CommonFriends);
        int sumCount = sumCount(model.getCountriesList());
        int commonCount = model.getCountriesList().size();
        requestItem.setIncomingCount(sumCount);
        requestItem.setCommonCount(commonCount);
        return requestItem;
    }

    /**
     * The item is pinned, with the summed country count as its outgoing count, only when the model
     * also has countries. The names field holds up to four avatars.
     */
    private MainListAdapter.ListItem knownFriendsState(FOFModel model) {
        RequestItem requestItem = new RequestItem(RequestItem.RequestType.KnownFriends);
        requestItem.setIncomingCount(model.getKnownList().size());
        requestItem.setNames(toAvatars(model.getKnownList()));
        if (model.getCountriesList().size() > 0) {
            requestItem.setPinned(true);
            requestItem.setOutgoingCount(sumCount(model.getCountriesList()));
        }
        return requestItem;
    }

    /**
     * IN_PROGRESS stores the days since creation in the known-count field. REJECTED and EXPIRED
     * set their flag and the direct price. Any other status returns the bare item.
     */
    private MainListAdapter.ListItem outgoingState(FOFModel model) {
        RequestItem requestItem = new RequestItem(RequestItem.RequestType.OutgoingRequest);
        switch (model.getRequests().getOutgoing().getStatus()) {
            case "IN_PROGRESS":
                requestItem.setKnownCount((int) DateUtils2.daysSince(model.getRequests().getOutgoing().getCreatedAtTimestamp()));
                break;
            case "REJECTED":
                requestItem.setRejected(true);
                requestItem.setPrice(model.getPriceDirectly());
                break;
            case "EXPIRED":
                requestItem.setExpired(true);
                requestItem.setPrice(model.getPriceDirectly());
                break;
        }
        return requestItem;
    }

    private MainListAdapter.ListItem incomingState(FOFModel model) {
        RequestItem requestItem = new RequestItem(RequestItem.RequestType.IncomingRequest);
        // The same seven-day countdown as the presenter: a request created 2 days ago leaves 5,
        // and anything older than 7 days is clamped to 0.
        long daysRemain = 7L - DateUtils2.daysSince(model.getRequests().getIncoming().getCreatedAtTimestamp());
        if (daysRemain < 0) daysRemain = 0;

        requestItem.setKnownCount((int) daysRemain);
        requestItem.setOutgoingCount(model.getRequests().getIncoming().getCountFriends());
        return requestItem;
    }

    private MainListAdapter.ListItem myIncomingState(int incomingCount) {
        RequestItem requestItem = new RequestItem(RequestItem.RequestType.MyIncomingRequests);
        requestItem.setOutgoingCount(incomingCount);
        return requestItem;
    }

    public MainListAdapter.ListItem createState(Person2 person) {

        if (person == null) return null;

        if (person.isMyPerson()) {
            long incomingCount = App.getAppComponent().getFofIncomingRequestCount();
            // Counts come from the app component, not from the person's model, and are narrowed to
            // int for the card.
            if(incomingCount > 0) { // 1) есть входящие запросы
                return myIncomingState((int) incomingCount);
            } else {
                // 2) нет входящих запросов но есть сами запросы
                long countRequests = App.getAppComponent().getFofRequestCount();
                if(countRequests > 0) {
                    return allRequestsState();
                } else {
                    // 3) ничего нет
                    return null;
                }
            }
        } else {
            // не наше person

            if (person.getFofModel().getCountriesList().size() == 0 && person.getFofModel().getKnownList().size() == 0) {
                // A person with no countries and no known contacts gets no card, even if requests
                // exist.
                return null;
            } else {
                FOFModel model = person.getFofModel();
                if (model.getKnownList().size() > 0) {
                    return knownFriendsState(model);
                }
                // The incoming request is null-checked here but the outgoing one is not, so
                // getOutgoing must be non-null for people who reach the next check.
                if (model.getRequests().getIncoming() != null && model.getRequests().getIncoming().getId() > 0 && model.getRequests().getIncoming().getStatus().equals("IN_PROGRESS")) {
                    return incomingState(model);
                }
                if (model.getRequests().getOutgoing().getId() > 0) {
                    return outgoingState(model);
                }
                return commonFriendsState(model);
            }
        }
    }
}
