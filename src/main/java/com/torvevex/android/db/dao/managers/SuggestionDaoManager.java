/*
 * Fetches name suggestions for a phone number from the API and stores them in the suggested table,
 * returning the result on the Android main thread. Each fetched model is turned into a
 * SuggestionObject and passed through sync, which inserts a new row or updates the stored one when
 * needToUpdate says so. None of the writes here send a broadcast. The upgrade hook creates the
 * table once when the schema crosses the version checked below.
 */
package com.torvevex.android.db.dao.managers;

import android.database.sqlite.SQLiteDatabase;

import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.api.models.SuggestedModel;
import com.torvevex.android.db.dao.dao.SuggestionDao;
import com.torvevex.android.db.dao.objects.SuggestionObject;
import app.core.AppCore;

import java.util.Collection;
import java.util.HashMap;

import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class SuggestionDaoManager extends DaoManager<SuggestionObject, SuggestionDao> {

    private static volatile SuggestionDaoManager sInstance;
    private static final String TAG = SuggestionDaoManager.class.getSimpleName();

    protected SuggestionDaoManager() {
        mDao = SuggestionDao.getInstance();
        mContext = AppCore.getInstance().getContext();
    }

    public static SuggestionDaoManager getInstance() {
        if (sInstance == null) {
            synchronized (SuggestionDaoManager.class) {
                if (sInstance == null) {
                    sInstance = new SuggestionDaoManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Creates the table only on an upgrade from at or below 30701 to above it.
        if (oldVersion <= 30701 && newVersion > 30701) {
            mDao.createTable();
        }
    }

    public Observable<SuggestionObject> getSuggestion(final String number) {
        Observable<SuggestedModel> observable = TorvevexApiClient.getInstance().getSuggestion(number);

        // When the client returns no observable, callers still get a single blank SuggestionObject
        // instead of an error.
        return observable != null
                ? observable
                .flatMap(new Func1<SuggestedModel, Observable<SuggestionObject>>() {

                    @Override
                    public Observable<SuggestionObject> call(SuggestedModel model) {
                        return Observable.just(sync(model, number));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) : Observable.just(new SuggestionObject());
    }

    public SuggestionObject sync(SuggestionObject newObject) {
        final HashMap<String, SuggestionObject> inDb = mDao
                .queryEqual("suggested_number", newObject.getNumber());

        // Stored with notify false, so no change broadcast is sent.
        if (inDb.isEmpty()) {
            mDao.add(newObject, false);
        } else {
            // The map is keyed by number, so the stored row is read back with the same number used
            // in the query.
            SuggestionObject oldObject = inDb.get(newObject.getNumber());

            if (oldObject.needToUpdate(newObject)) {
                // Copying the stored id makes update hit the existing row; without it update would
                // throw on an id of zero or less.
                newObject.setId(oldObject.getId());
                mDao.update(newObject, false);
            }
        }

        // When no update is needed, the returned object keeps whatever id it already had.
        return newObject;
    }

    public SuggestionObject sync(SuggestedModel model, String number) {
        SuggestionObject object;

        // An empty model yields a blank object and nothing is written.
        if (model.isEmpty()) {
            object = new SuggestionObject();
        } else {
            SuggestionObject newObject = new SuggestionObject();

            newObject.setNumber(number);
            newObject.setFirstName(model.firstName);
            newObject.setLastName(model.lastName);
            newObject.setModerated(model.isModerated);
            // updatedAt is parsed as an ISO date-time string by Joda and stored as epoch
            // milliseconds; the search text and prefer flag are not set here.
            newObject.setUpdatedAt(DateTime.parse(model.updatedAt).getMillis());

            object = sync(newObject);
        }

        return object;
    }

    public SuggestionObject getByNumbers(Collection<String> numbers) {
        HashMap<String, SuggestionObject> objects = mDao.queryIn("suggested_number", numbers);

        // With several matches, which one is returned depends on HashMap iteration order; no match
        // gives a blank object.
        return objects.isEmpty() ? new SuggestionObject() : objects.values().iterator().next();
    }
}
