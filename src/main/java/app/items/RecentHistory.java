/*
 * Keeps, as a stack, the last three Person2 entries whose number differs from a filter, plus the
 * last contact that matched it. push adds persons with no number or a different number and drops
 * the oldest entry beyond three. pop returns and removes the newest. On an empty list it returns
 * the remembered matching contact, which stays in place.
 */
package app.items;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.calls.Person2;

public class RecentHistory {
    String filter;
    final int limit = 3;
    Person2 lastContact;
    List<Person2> items = new ArrayList<>(limit);

    public RecentHistory(String filter) {
        this.filter = filter;
    }

    public void clear() {
        items.clear();
    }

    public boolean matchesFilter(String number) {
        // A null filter matches every number.
        return filter == null || filter.equalsIgnoreCase(number);
    }

    public Person2 pop() {
        Person2 next = null;
        if (!items.isEmpty()) {
            next = items.get(items.size() - 1);
            items.remove(items.size() - 1);
        } else {
            next = lastContact == null ? null : lastContact;
        }
        return next;
    }

    public void push(Person2 person) {
        if (TextUtils.isEmpty(person.getNumber()) || !person.getNumber().equalsIgnoreCase(this.filter)) {
            items.add(person);

            if (items.size() > limit)
                items.remove(0);
        }
    }

    public void rememberContact(Person2 person) {
        if (person != null && person.getNumber().equalsIgnoreCase(this.filter)) {
            lastContact = person;
        }
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
}
