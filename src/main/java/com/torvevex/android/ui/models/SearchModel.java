/*
 * Holds a search query and whether the input field takes text or a phone number. Setting the query
 * notifies listeners with event type 1 only when asked; switching the input type always notifies
 * with event type 2.
 */
package com.torvevex.android.ui.models;

import android.text.InputType;

public class SearchModel extends ObservableModel {
    private static final String TAG = SearchModel.class.getSimpleName();

    private String mQuery;
    private int mInputType;

    public SearchModel() {
        mInputType = InputType.TYPE_CLASS_TEXT;
    }

    @Override
    public void set(ObservableModel source) {
        if(!(source instanceof SearchModel)) {
            // A null source fails the check and then throws NullPointerException at getClass
            // instead.
            throw new IllegalArgumentException(String.format("Can't cast from" + "%s", source.getClass().getSimpleName()));
        }

        SearchModel model = (SearchModel) source;
        mQuery = model.mQuery;
        mInputType = model.mInputType;
    }

    public int getInputType() {
        return mInputType;
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(String query, boolean notify) {
        mQuery = query;
        if (notify) notifyModelChanged(this, 1);
    }

    public void switchInputType() {
        // Any value other than TYPE_CLASS_TEXT switches to TYPE_CLASS_TEXT, so repeated calls
        // alternate between text and phone.
        mInputType = mInputType == InputType.TYPE_CLASS_TEXT ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT;
        notifyModelChanged(this, 2);
    }
}
