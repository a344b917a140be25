package com.torvevex.android.core.search;

import app.calls.Person2;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the controllers that act on one person: the person, its number and name, and the
 * requests the actions start.
 */
public class PersonBase {

    private final Person2 person;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public PersonBase(Person2 person) {
        this.person = person;
    }

    public Person2 getPerson() {
        return person;
    }

    public String getNumber() {
        return person.getNumber();
    }

    public String getName() {
        return person.getName();
    }

    /**
     * The key the person's records go under (the note dialog's person id): its number.
     */
    public String getTitle() {
        return getNumber();
    }

    public void addSubscription(Subscription subscription) {
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }
}
