/*
 * Plain holder for one event: its id, type, profile id, creation time text and EventDataModel
 * payload.
 */
package com.torvevex.android.api.models.events;

public class EventModel {
    private static final String TAG = EventModel.class.getSimpleName();

    public String createdAt;
    public long profileId;
    public String id;
    public String type;
    public EventDataModel data;
}
