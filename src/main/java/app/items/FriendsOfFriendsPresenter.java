/*
 * Drives the friends-of-friends screen through the FriendsOfFriendsView interface declared at the
 * bottom. reload and bindState read the current person's FOFModel and choose one view state from
 * the known list and the statuses of the incoming and outgoing requests. In requests mode, or for
 * the own person, the presenter fetches all requests over the network instead, falls back to a
 * local store on error, and keeps the result in myAllRequests. search filters that cached result
 * by prefix and rebuilds the rows with their headers. Button handlers pass the stored request id
 * or cancel actions to the FofCallback given to setListener, so setListener must run before them.
 */
package app.items;

import android.content.Context;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

import app.adapters.FofListAdapter;
import app.core.BasePresenter;
import app.db.FofMyRequestsStore;
import app.dialogs.FofFragment;
import app.ui.lists.CountryAdapter;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.models.FOFModel;
import api.ApiClient;
import app.util.DateUtils2;
import com.torvevex.android.utils.ShareHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// Presenter for the friends-of-friends screen: picks what to show from the
// person's incoming/outgoing requests and loads and filters the user's own requests.
public class FriendsOfFriendsPresenter extends BasePresenter {

    /**
     * Snapshot of the person's model taken by reload(false). onBuyClicked reads it, so it stays
     * null until reload runs with a person present.
     */
    private FOFModel friendsModel;
    /**
     * Callback for the accept, decline and buy actions, set only through setListener. It is
     * separate from the listener field that cancelRequests uses.
     */
    private FofFragment.FofCallback listener2;
    private FriendsOfFriendsView view;

    /**
     * Last requests result, from the network or from the local fallback. search filters this copy;
     * before any load it is null and search reports an error.
     */
    private FOFModel.MyAllRequests myAllRequests;

    /**
     * Id of the incoming request last shown by showInvitation. Accept and decline send it, and it
     * stays 0 if no invitation was shown.
     */
    private int requestId = 0;

    public FriendsOfFriendsPresenter(Context context, FriendsOfFriendsView view) {
        super();
        // Passing null leaves whatever context the base class already holds.
        if (context != null) {
            this.context = context;
        }
        this.view = view;
    }

    private void showInvitation(FOFModel model, boolean isMyPerson) {
        view.showContent(false);
        // Remembered so that onAcceptClicked and onDeclineClicked can later act on this
        // invitation.
        requestId = model.getRequests().getIncoming().getId();
        // Days left in a seven-day window, clamped at zero. A request created 3 days ago gives 4;
        // one created 9 days ago gives -2, which becomes 0.
        long diff = 7L - DateUtils2.daysSince(model.getRequests().getIncoming().getCreatedAtTimestamp());
        if (diff < 0) diff = 0;

        view.showInvitation(person.getBestName(), model.getRequests().getIncoming().getCountFriends(), model.getCountriesList().size(), (int) diff);

        // The country list appears only when isMyPerson is true and countries exist; otherwise the
        // view gets onNoData. updateUI passes true and bindState passes false.
        if (isMyPerson && model.getCountriesList().size() > 0) {
            showCountryList(model.getCountriesList());
        } else {
            view.onNoData();
        }
    }

    /**
     * Shared fallback state: the request button with the person's name, the direct price, a title
     * chosen by whether the known list is empty, and the country list.
     */
    private void showContentWithButton(FOFModel model) {
        view.showContent(false);
        view.showFirstRequest(person.getBestName());
        view.setSendCount(model.getPriceDirectly());
        view.setRequestTitle(model.getKnownList().isEmpty());
        showCountryList(model.getCountriesList());
    }

    /**
     * Builds rows in a fixed order: incoming, outgoing, confirmed. Each list gets its header only
     * when it is non-null and non-empty. If all three are empty the result is an empty list, which
     * onRequestsLoaded treats as no requests.
     */
    private List<FofListAdapter.FofRow> buildItems(FOFModel.MyAllRequests requests) {
        List<FofListAdapter.FofRow> rows = new ArrayList<>();

        List<FOFModel.MyRequest> incoming = requests.getIncoming();
        List<FOFModel.MyRequest> outgoing = requests.getOutgoing();
        List<FOFModel.MyRequest> confirmed = requests.getConfirmed();

        if (incoming != null && !incoming.isEmpty()) {
            rows.add(new FofListAdapter.HeaderRow(R.string.text_requests_new_incoming));
            rows.addAll(
                    toRequestItems(incoming, "1")
            );
        }

        if (outgoing != null && !outgoing.isEmpty()) {
            rows.add(new FofListAdapter.HeaderRow(R.string.text_requests_new_outgoing));
            rows.addAll(
                    toRequestItems(outgoing, "2")
            );
        }

        if (confirmed != null && !confirmed.isEmpty()) {
            rows.add(new FofListAdapter.HeaderRow(R.string.text_requests_confirmed));
            rows.addAll(
                    toRequestItems(confirmed, "3")
            );
        }

        return rows;
    }

    /**
     * Each request becomes a CallRow carrying the given status string ("1", "2" or "3" from
     * buildItems) together with fixed false and 0.0 arguments.
     */
    private List<FofListAdapter.FofRow> toRequestItems(List<FOFModel.MyRequest> items, String status) {
        List<FofListAdapter.FofRow> rows = new ArrayList<>();

        for (FOFModel.MyRequest item : items) {
            rows.add(
                    new FofListAdapter.CallRow(
                            item.getAvatar(),
                            joinName(item.getFirstName(), item.getLastName()),
                            item.getNumber(),
                            false,
                            0.0,
                            item.getCreatedAtTimestamp(),
                            item.isHasFlag(),
                            status
                    )
            );
        }

        return rows;
    }

    /**
     * Both parts must be non-null. "Ann","Lee" gives "Ann Lee"; "Ann","" gives "Ann " with the
     * trailing space kept; "","Lee" gives "Lee".
     */
    private String joinName(String firstName, String lastName) {

        StringBuilder nameSb = new StringBuilder();

        if (!firstName.isEmpty()) {
            nameSb.append(firstName);
            nameSb.append(" ");
        }

        if (!lastName.isEmpty()) {
            nameSb.append(lastName);
        }

        return nameSb.toString();
    }

    private void showCountryList(List<FOFModel.Country> countries) {
        view.setCountries(mapCountries(countries));
        view.showRequestAvatars(totalCount(countries));
    }

    /**
     * Statuses other than the four listed leave the view unchanged.
     */
    private void onIncomingRequest(FOFModel model, boolean isMyPerson) {
        switch (model.getRequests().getIncoming().getStatus()) {
            case "IN_PROGRESS":
                showInvitation(model, isMyPerson);
                break;
            case "CONFIRMED":
                showConfirmedFriends(model);
                break;
            case "EXPIRED":
            case "REJECTED":
                showContentWithButton(model);
                break;
        }
    }

    /**
     * Shows the known contacts without timestamps. When countries exist it also shows their total.
     * It adds the outgoing status when the outgoing request has a positive id and there is no
     * incoming request with an id of 1 or more.
     */
    private void showConfirmedFriends(FOFModel model) {
        view.showFriends(toKnownItems(model.getKnownList()), false);
        view.showContent(true);

        if (model.getCountriesList().size() > 0) {
            view.showFriendsCountries(totalCount(model.getCountriesList()), new ArrayList<>());

            if (model.getRequests().getOutgoing() != null && model.getRequests().getOutgoing().getId() > 0 &&
                    (model.getRequests().getIncoming() == null || model.getRequests().getIncoming().getId() < 1)) {
                view.showOutgoing(model.getRequests().getOutgoing().getStatus(),
                        totalCount(model.getCountriesList()),
                        DateUtils2.daysSince(model.getRequests().getOutgoing().getCreatedAtTimestamp())
                );
            }
        } else {
            view.clearFriends();
        }
    }

    /**
     * IN_PROGRESS adds a share action with the person's number. CONFIRMED changes the view only
     * when the known list is non-empty. Unlisted statuses do nothing.
     */
    private void onOutgoingRequest(FOFModel model) {

        switch (model.getRequests().getOutgoing().getStatus()) {
            case "IN_PROGRESS":
                showContentWithButton(model);
                view.showShare(person.getNumber());
                break;
            case "CONFIRMED":
                if (model.getKnownList().size() > 0) {
                    showConfirmedFriends(model);
                }
                break;
            case "EXPIRED":
            case "REJECTED":
                showContentWithButton(model);
                break;
        }
    }

    /**
     * An incoming request in progress takes priority over any outgoing one. Both request objects
     * must be non-null, because their ids are read unconditionally.
     */
    private void updateUI(FOFModel model) {

        FOFModel.Request incoming = model.getRequests().getIncoming();
        FOFModel.Request outgoing = model.getRequests().getOutgoing();

        if (incoming.getId() > 0 && incoming.getStatus().equals("IN_PROGRESS")) {
            onIncomingRequest(model, true);
        } else if (outgoing.getId() > 0) {
            onOutgoingRequest(model);
        } else {
            showContentWithButton(model);
        }
    }

    /**
     * Loading is turned off first, so the spinner clears on success and also on the local fallback
     * path. An empty row list shows the no-requests state instead of the list.
     */
    private void onRequestsLoaded(FOFModel.MyAllRequests requests) {
        view.setLoading(false);
        myAllRequests = requests;
        List<FofListAdapter.FofRow> items = buildItems(requests);

        if (items.isEmpty()) {
            view.showNoRequests();
        } else {
            view.showFriends(items, true);
            view.showContent(true);
        }
    }

    /**
     * Maps each known number to a ContactRow with its ban flag and index, keeping list order.
     */
    private List<FofListAdapter.FofRow> toKnownItems(List<FOFModel.KnownNumber> knownList) {
        List<FofListAdapter.FofRow> rows = new ArrayList<>();

        for (FOFModel.KnownNumber item : knownList) {
            rows.add(
                    new FofListAdapter.ContactRow(
                            item.getAvatar(),
                            item.getFullName(),
                            item.getNumber(),
                            item.isBanned(),
                            item.getIndex()
                    )
            );
        }

        return rows;
    }

    // falls back to the locally stored requests
    private void onLoadError(Throwable throwable) {
        throwable.printStackTrace();
        FofMyRequestsStore store = FofMyRequestsStore.getInstance();
        onRequestsLoaded(store.loadAll());
    }

    /**
     * Builds a new MyAllRequests from the filtered lists, so the cached myAllRequests is never
     * modified. It emits one value and completes, or signals an error when nothing has been loaded
     * yet.
     */
    private void filterAndEmit(String query, Subscriber<? super FOFModel.MyAllRequests> subscriber) {
        if (myAllRequests != null) {
            FOFModel.MyAllRequests filtered = new FOFModel.MyAllRequests();

            List<FOFModel.MyRequest> incoming = myAllRequests.getIncoming();
            List<FOFModel.MyRequest> outgoing = myAllRequests.getOutgoing();
            List<FOFModel.MyRequest> confirmed = myAllRequests.getConfirmed();

            filtered.setIncoming(filterRequests(query, incoming));
            filtered.setOutgoing(filterRequests(query, outgoing));
            filtered.setConfirmed(filterRequests(query, confirmed));

            subscriber.onNext(filtered);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new NullPointerException("myAllRequests is null"));
        }
    }

    /**
     * The number must start with the query exactly, while first and last names are compared in
     * lower case. An empty query keeps every item. For example, query "an" keeps a request whose
     * first name is "Anna". The list passed in must be non-null.
     */
    private List<FOFModel.MyRequest> filterRequests(String query, List<FOFModel.MyRequest> requests) {
        List<FOFModel.MyRequest> filteredRequests = new ArrayList<>();

        for (FOFModel.MyRequest item : requests) {
            if (item.getNumber().startsWith(query)
                    || item.getFirstName().toLowerCase().startsWith(query.toLowerCase())
                    || item.getLastName().toLowerCase().startsWith(query.toLowerCase())) {
                filteredRequests.add(item);
            }
        }

        return filteredRequests;
    }

    /**
     * Unlike onRequestsLoaded, an empty result still goes to showFriends rather than
     * showNoRequests.
     */
    private void onFilteredRequests(FOFModel.MyAllRequests filteredRequests) {
        List<FofListAdapter.FofRow> items = buildItems(filteredRequests);
        view.showFriends(items, true);
        view.showContent(true);
    }

    /**
     * Does nothing unless the base class listener is set. The view is closed before the listener
     * is notified.
     */
    public void cancelRequests() {
        if (listener != null) {
            view.close();
            listener.onComplete();
        }
    }

    /**
     * Requests mode and the own person both load from the network. Otherwise the person's model is
     * used: the known list comes first, then any request with a positive id, then the send button.
     */
    public void reload(boolean requestsMode) {
        if (requestsMode) {
            loadRequests();
        } else {
            if (person != null) {
                friendsModel = person.getFofModel();

                if(person.isMyPerson()) {
                    loadRequests();
                } else {
                    if (friendsModel.getKnownList().size() > 0) {
                        showConfirmedFriends(friendsModel);
                    } else if (friendsModel.getRequests().getIncoming().getId() > 0 || friendsModel.getRequests().getOutgoing().getId() > 0) {
                        updateUI(friendsModel);
                    } else {
                        showContentWithButton(friendsModel);
                    }
                }
            }
        }
    }

    /**
     * Works like updateUI, with three differences. The outgoing branch requires IN_PROGRESS.
     * Invitations skip the country list. A non-empty known list shows the new-request count, the
     * price and the title instead of the friends list.
     */
    public void bindState() {

        FOFModel model = person.getFofModel();

        if (model.getRequests().getIncoming().getId() > 0 && model.getRequests().getIncoming().getStatus().equals("IN_PROGRESS")) {
            onIncomingRequest(model, false);
        } else if (model.getRequests().getOutgoing().getId() > 0 && model.getRequests().getOutgoing().getStatus().equals("IN_PROGRESS")) {
            onOutgoingRequest(model);
        } else if (model.getKnownList() != null && !model.getKnownList().isEmpty()) {
            int selectedCount = totalCount(person.getFofModel().getCountriesList());
            view.showNewRequests(selectedCount);
            view.setSendCount(model.getPriceDirectly());
            view.setRequestTitle(false);
        } else {
            showContentWithButton(model);
        }
    }

    /**
     * Sends requestId, which is 0 unless showInvitation has run.
     */
    public void onAcceptClicked() {
        listener2.onAction(requestId);
    }

    /**
     * Each call filters the current myAllRequests once on an io thread and delivers the rows on
     * the main thread. The subscription is registered with the base class, and errors are only
     * printed.
     */
    public void search(String query) {
        Observable<FOFModel.MyAllRequests> observable = Observable.create(subscriber -> filterAndEmit(query, subscriber));

        Subscription subscription = observable
                .debounce(300, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFilteredRequests, Throwable::printStackTrace);

        addSubscription(subscription);
    }

    /**
     * friendsModel is set only by reload(false) with a person present. The price applies when nobody
     * is known, otherwise the total country count. Example: known list empty, price 50, balance 30
     * closes the screen.
     */
    public void onBuyClicked() {
        int minimumSumNeeded = friendsModel.getKnownList().isEmpty() ? friendsModel.getPriceDirectly() : totalCount(friendsModel.getCountriesList());
        if (App.getAppComponent().getNumcyBalance() < minimumSumNeeded) {
            cancelRequests();
            return;
        }

        // With enough balance the callback's onCancel runs; with too little, cancelRequests closes
        // the screen instead.
        listener2.onCancel();
    }

    /**
     * The view closes before sharing. The formatted resource string goes through the HTML parser
     * and back to plain text, so any markup in it is dropped.
     */
    public void shareInvite(Context context) {
        view.close();

        String spread_link = context.getString(R.string.fof_win_request_share_offer, "https://invite.example/");
        Spanned html = HtmlCompat.fromHtml(spread_link, HtmlCompat.FROM_HTML_MODE_COMPACT);
        spread_link = html.toString();

        ShareHelper.share(context, spread_link, context.getString(R.string.share));
    }

    public void setListener(FofFragment.FofCallback listener) {
        this.listener2 = listener;
    }

    /**
     * The view shows loading until onRequestsLoaded runs, either with the response or with the
     * stored requests after an error.
     */
    public void loadRequests() {
        view.setLoading(true);

        Subscription subscription = ApiClient.getInstance()
                .getAllRequests(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRequestsLoaded, this::onLoadError);

        addSubscription(subscription);
    }

    public void onDeclineClicked() {
        listener2.onSelected(requestId);
    }

    /**
     * Implemented by the screen. Results from the network load and from search reach it on the
     * main thread.
     */
    public interface FriendsOfFriendsView {
        void showNoRequests();

        void setLoading(boolean isLoading);

        void close();

        void showContent(boolean requestExists);

        void showNewRequests(int selectedCount);

        void showFirstRequest(String me);

        void showOutgoing(String status, int totalCount, long daysSince);

        void showRequestAvatars(int avatarCount);

        void showFriendsCountries(int requestsNum, List<String> integers);

        void showShare(String text);

        void clearFriends();

        void showFriends(List<FofListAdapter.FofRow> items, boolean showTimestamps);

        void showInvitation(String bestName, int friendsNum, int countryNum, int timeDays);

        void setRequestTitle(boolean title);

        void setSendCount(int directlyPrice);

        void onNoData();

        void setCountries(List<CountryAdapter.CountryItem> countries);
    }

}
