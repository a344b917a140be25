/*
 * Keeps a process-wide, in-memory cache of call-log entries and two tag lists, and searches them
 * by digits or by name. reload() starts three independent background loads. Each load writes its
 * field whenever it finishes, so a search right after reload can see old, partly refreshed or
 * empty data. clear() nulls every field and drops the singleton, so the next getInstance() builds
 * a new, empty cache that needs reload() again.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.core.AppCore;
import app.core.Permissions;

import app.calls.CallLogEntry;
import app.calls.Person2;
import app.calls.Tag;
import app.db.HistoryDbHelper;
import app.db.PhoneDao;
import app.ui.lists.CallLogAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactCache {
    /**
     * Volatile, so a thread that sees a non-null reference also sees the fields the constructor
     * set.
     */
    public static volatile ContactCache instance;
    private ArrayList<Tag> spamContacts;
    private ArrayList<Tag> contacts;
    private ArrayList<CallLogEntry> numbers;
    private boolean loaded;

    private void loadContacts() {
        final Context context = AppCore.getInstance().getContext();
        // Without call-log permission nothing is scheduled, and contacts keeps whatever it held.
        if (!Permissions.hasCallLogPermission(context)) return;

        Observable<ArrayList<Tag>> observable = Observable.create(new Observable.OnSubscribe<ArrayList<Tag>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Tag>> subscriber) {

                boolean errorOccurred = false;

                ArrayList<Tag> spamList = new ArrayList<>();

                // A failure is reported through onError only. The flag keeps onNext and
                // onCompleted from following it, since an Rx stream may not emit after onError.
                try {
                    spamList = PhoneDao.getInstance().getCallLogNumbers();
                } catch (Throwable e) {
                    subscriber.onError(e);
                    errorOccurred = true;
                }


                if (!errorOccurred) {
                    subscriber.onNext(spamList);
                    subscriber.onCompleted();
                }


            }
        });

        Subscriber<ArrayList<Tag>> subscriber = new Subscriber<ArrayList<Tag>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ArrayList<Tag> tags) {
                // Runs on the io thread, as there is no observeOn, and replaces what the list held.
                ContactCache.this.contacts.clear();
                ContactCache.this.contacts.addAll(tags);
            }
        };

        observable
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    private void loadSpamContacts() {
        final Context context = AppCore.getInstance().getContext();
        // Without contacts permission nothing is scheduled, and spamContacts stays as it was.
        if (!Permissions.hasContactsPermission(context)) return;

        Observable<ArrayList<Tag>> observableSpam = Observable.create(new Observable.OnSubscribe<ArrayList<Tag>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Tag>> subscriber) {

                boolean errorOccurred = false;

                ArrayList<Tag> list = new ArrayList<>();

                try {
                    list = PhoneDao.getInstance().getContactNumbers();
                } catch (Throwable e) {
                    subscriber.onError(e);
                    errorOccurred = true;
                }

                if (!errorOccurred) {
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                }
            }
        });

        Subscriber<ArrayList<Tag>> subscriberSpam = new Subscriber<ArrayList<Tag>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ArrayList<Tag> tags) {
                // A new list replaces the old one, so a search still iterating the old one is not
                // disturbed.
                ContactCache.this.spamContacts = tags;
            }
        };

        observableSpam
                .subscribeOn(Schedulers.io())
                .subscribe(subscriberSpam);
    }

    /**
     * Starts with empty, non-null lists and loads nothing, so search finds nothing until reload()
     * has run and its loads have finished.
     */
    public ContactCache() {
        spamContacts = new ArrayList<>();
        contacts = new ArrayList<>();
        numbers = new ArrayList<>();
        loaded = false;
    }

    public static ContactCache getInstance() {
        if (instance == null) {
            synchronized (ContactCache.class) {
                if (instance == null) instance = new ContactCache();
            }
        }
        return instance;
    }

    /**
     * Swaps the reference rather than copying, so a search already iterating the previous list
     * finishes over it.
     */
    private void addNumbers(ArrayList<CallLogEntry> list) {
        numbers = list;
    }

    private void loadNumbers() {
        final ContactCache instance = this;

        Observable
                .create((Observable.OnSubscribe<ArrayList<CallLogEntry>>) (Subscriber<? super ArrayList<CallLogEntry>> subscriber) -> {

                    try {
                        HistoryDbHelper dbHelper = HistoryDbHelper.getInstance();
                        Cursor cursor = dbHelper.queryPage(null, 0, -1, 0);
                        ArrayList<CallLogEntry> data = CallLogAdapter.cursorToList(cursor);
                        // Cursor rows become entries, and duplicates are merged by CallLogAdapter
                        // before the list is published.
                        ArrayList<CallLogEntry> filteredData = CallLogAdapter.mergeDuplicates(data);
                        subscriber.onNext(filteredData);
                        subscriber.onCompleted();
                    } catch (Exception ex) {
                        subscriber.onError(ex);
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            // Delivered on the main thread because of observeOn. The other two
                            // lists, in contrast, are replaced on io threads.
                            instance.addNumbers(list);
                        }, error -> {
                            logLoadError(error);
                        },
                        () -> {
                            logLoadDone();
                        }
                );
    }

    /**
     * Afterwards this object's lists are null and the static instance is gone. A later
     * getInstance() returns a new, empty cache rather than this one.
     */
    public void clear() {
        this.spamContacts = null;
        this.contacts = null;
        this.numbers = null;
        instance = null;
    }

    public ArrayList<Tag> getContacts() {
        return contacts;
    }

    public ArrayList<Tag> getSpamContacts() {
        return spamContacts;
    }

    /**
     * The three loads run concurrently and this returns at once, so loaded becomes true before any
     * data has arrived.
     */
    public void reload() {
        loadSpamContacts();
        loadContacts();
        loadNumbers();
        loaded = true;
    }

    public ArrayList<CallLogEntry> search(String query) {
        ArrayList<CallLogEntry> result = new ArrayList<>();
        // An empty query returns an empty list without touching the cached lists.
        if (query.isEmpty()) {
            return result;
        }

        // Only queries made entirely of ASCII digits take the number branch; "+7" or a name goes
        // to the name branch.
        if (query.matches("[0-9]+")) {
            final List<String> processedNumbers = new ArrayList<>();
            for (CallLogEntry entry : numbers) {
                // An entry is kept when its number contains the query, and that number is
                // remembered so a tag with exactly the same key is not added again. Example: query
                // "555" keeps entry "15550100", then skips tag "15550100" but still adds tag
                // "5550199".
                if (entry.toModel().getNumber().contains(query.replaceAll("[^0-9]", ""))) {
                    result.add(entry);
                    processedNumbers.add(entry.toModel().getNumber());
                }
            }

            for (Tag tag : spamContacts) {
                if (tag.getKey().contains(query)) {
                    if (!processedNumbers.contains(tag.getKey())) {
                        // Tags (contact name as category, number as key) are wrapped as entries so
                        // all results share one type.
                        CallLogEntry entry = new CallLogEntry();
                        entry.number = tag.getKey();
                        entry.formattedTime = "";
                        Person2 person = new Person2();
                        person.setLocalName(tag.getCategory());
                        entry.contact = person;
                        result.add(entry);
                    }
                }
            }
        } else {
            for (CallLogEntry entry : numbers) {
                Person2 person = entry.toModel().getPerson();
                // A case-insensitive substring of the suggestion, local or profile name selects
                // the entry. Example: "ann" matches local name "Joanna".
                if (person.getSuggestionName().toLowerCase().contains(query.toLowerCase())
                        || person.getLocalName().toLowerCase().contains(query.toLowerCase())
                        || person.getProfileName().toLowerCase().contains(query.toLowerCase())) {
                    result.add(entry);
                }
            }

            for (Tag tag : spamContacts) {
                // Here tags match on their category and are added even when a call-log entry with
                // the same number was already added. A name search can therefore list one number
                // twice.
                if (tag.getCategory().toLowerCase().contains(query.toLowerCase())) {
                    CallLogEntry entry = new CallLogEntry();
                    entry.number = tag.getKey();
                    entry.formattedTime = "";
                    Person2 person = new Person2();
                    person.setLocalName(tag.getCategory());
                    entry.contact = person;
                    result.add(entry);
                }
            }
        }

        return result;
    }

    /**
     * Both hooks are empty, so a failed number load leaves numbers as it was.
     */
    private static void logLoadError(Throwable throwable){
        //Do nothing
    }

    private static void logLoadDone() {
        //Do nothing
    }
}
