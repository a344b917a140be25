/*
 * Response wrapper that adds an array of events to what BaseModel holds.
 */
package com.torvevex.android.api.models.events;

import com.torvevex.android.api.models.BaseModel;

public class EventResponseModel extends BaseModel {
    private static final String TAG = EventResponseModel.class.getSimpleName();

    public EventModel[] items;

}
