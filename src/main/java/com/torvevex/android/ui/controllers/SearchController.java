/*
 * Forwards search-view events to a SearchModel: text changes and clearing set its query, a
 * keyboard switch toggles its input type, and submit and focus changes do nothing.
 */
package com.torvevex.android.ui.controllers;

import android.app.Activity;

import com.torvevex.android.ui.models.ObservableModel;
import com.torvevex.android.ui.models.SearchModel;
import com.torvevex.android.ui.views.MySearchView;

import java.lang.ref.WeakReference;

public class SearchController extends BaseController implements MySearchView.SearchListener {
    private final static String TAG = SearchController.class.getSimpleName();

    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    public SearchController(ObservableModel model, Activity activity) {
        super(model);
        mActivity = new WeakReference<>(activity);
    }

    /**
     * Casts the base model, so a model of any other type throws ClassCastException here.
     */
    public SearchModel getSearchModel() {
        return (SearchModel) getModel();
    }

    @Override
    public void onTextChanged(String query) {
        getSearchModel().setQuery(query, false);
    }

    @Override
    public void onSubmit() {

    }

    @Override
    public void onClear() {
        // Clearing stores an empty query rather than null.
        getSearchModel().setQuery("", false);
    }

    public void onSwitchKeyBoard() {
        getSearchModel().switchInputType();
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {

    }
}
