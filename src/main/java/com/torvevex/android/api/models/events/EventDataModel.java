/*
 * Plain mutable holder for one event's payload: comment text and id, a rating, a count, a changed
 * name, and the profiles on each side.
 */
package com.torvevex.android.api.models.events;

import com.torvevex.android.api.models.PersonModel;

public class EventDataModel {
    private static final String TAG = EventDataModel.class.getSimpleName();

    public String text;
    public long commentId;
    public int rating;
    public String fromFullName;
    public PersonModel fromProfile;
    public long fromProfileId;
    public String toFullName;
    public PersonModel toProfile;
    public String toNumber;
    public String changedNameTo;
    public int count;
}
