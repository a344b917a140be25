package com.torvevex.android.ui.controllers;

import com.torvevex.android.App;
import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.db.dao.managers.SuggestionDaoManager;
import com.torvevex.android.db.dao.objects.SuggestionObject;
import com.torvevex.android.managers.MyJobManager;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.managers.jobs.PostLikesJob;
import com.torvevex.android.managers.jobs.PostTagJob;
import com.torvevex.android.ui.models.ObservableModel;
import com.torvevex.android.ui.models.Person;
import com.torvevex.android.ui.models.PersonWithBrandingModel;
import com.torvevex.android.ui.views.PersonViewProfile;
import com.torvevex.android.utils.ImageUtil;
import com.torvevex.android.utils.Traktor;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base for controllers whose model must be a Person.
 */
public abstract class PersonController extends BaseController implements PersonViewProfile.ViewListener {
    private static final String TAG = PersonController.class.getSimpleName();

    public PersonController(ObservableModel model) {
        super(model);

        // A wrong model type fails here at construction instead of at a later getPerson cast.
        if (!(getModel() instanceof Person)) {
            throw new ClassCastException(getModel().getClass().getSimpleName() + " can't convert to " + Person.class.getSimpleName());
        }
    }

    public Person getPerson() {
        return (Person) getModel();
    }

    public static Observable<PersonWithBrandingModel> fetchDataObservableWithBranding(final String number, final boolean inSystemDB) {
        final Observable<PersonModel> origin = TorvevexApiClient.getInstance().getPersonByNumber(number, false, false);

        Observable<PersonWithBrandingModel> result;

        if (App.getPreferences().getOwnProfileId() <= 0) {
            // Without an own profile only the region is taken from the server response
            result = Observable.combineLatest(origin, Observable.timer(500, TimeUnit.MILLISECONDS), (me, nullVoid) -> {
                Person person = PersonManager.getInstance().assemblePerson(number, inSystemDB);
                person.setRegion(me.getRegion());
                return person;
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(ImageUtil::getBitmapFromUrl);
        } else {
            final Observable<Integer> like = TorvevexApiClient.getInstance().getMyLikeForNumber(number);
            final Observable<SuggestionObject> name = SuggestionDaoManager.getInstance().getSuggestion(number);

            // Emits once rating, suggestion and response have all emitted, and again on each later
            // emission of any of them.
            result = Observable.combineLatest(origin, like, name, (me, like1, suggestion) -> {
                Person person = PersonManager.getInstance().assemblePerson(number, inSystemDB);
                person.setMyRating(like1);

                // Without a suggestion the assembled name is kept.
                if (suggestion != null) {
                    person.setSuggestionName(suggestion.getFirstName(), suggestion.getLastName());
                }

                return person;
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(ImageUtil::getBitmapFromUrl);
        }

        return result;
    }

    public String getDisplayName() {
        return getPerson().getDisplayProfileName();
    }

    public String getNumber() {
        return getPerson().getNumber();
    }

    public String getShowedNumber() {
        // An empty string when there are no shown numbers.
        return getPerson().getShowedNumbers().size() > 0 ? getPerson().getShowedNumbers().get(0) : "";
    }

    public ArrayList<String> getShowedNumbers() {
        return getPerson().getShowedNumbers();
    }

    public boolean isMyPerson() {
        return getPerson().isMyPerson();
    }

    public boolean isPrivateNumber() {
        return getPerson().isPrivateNumber();
    }

    @Override
    public void onEditName() {

    }

    @Override
    public void onEditProfile() {

    }

    public boolean onLike() {
        boolean handled = false;

        // A like is allowed only with actions enabled, no existing like (rating <= 0) and not on
        // my own profile.
        if (getPerson().isActionsEnabled()
                && getPerson().getMyRating() <= 0
                && !getPerson().isMyPerson()) {
            getPerson().setMyRating(1);
            // E.g. likes 4, dislikes 2 become 5 and 1; dislikes never drop below 0.
            getPerson().setRating(getPerson().getLikes() + 1, Math.max(getPerson().getDislikes() - 1, 0), 1);

            // The local model is changed first; the server update is queued as a job.
            MyJobManager.getInstance().addJob(new PostLikesJob(getPerson().getNumber(), 1, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));

            Traktor.Profile.rate(true);

            handled = true;
        }

        return handled;
    }

    public boolean onDislike() {
        boolean handled = false;

        // A dislike is allowed only when there is no existing dislike (rating >= 0).
        if (getPerson().isActionsEnabled()
                && getPerson().getMyRating() >= 0
                && !getPerson().isMyPerson()) {
            getPerson().setMyRating(-1);
            // E.g. likes 4, dislikes 2 become 3 and 3; likes never drop below 0.
            getPerson().setRating(Math.max(getPerson().getLikes() - 1, 0), getPerson().getDislikes() + 1, -1);

            MyJobManager.getInstance().addJob(new PostLikesJob(getPerson().getNumber(), -1, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));

            Traktor.Profile.rate(false);

            handled = true;
        }

        return handled;
    }

    public void onComment() {

    }

    public boolean onTagAdded(final int tagId) {
        boolean handled = false;

        if (getPerson().isActionsEnabled()) {
            // Picking the current tag again queues nothing and returns false.
            if (getPerson().getMyTag() != tagId) {
                getPerson().setMyTag(tagId);
                MyJobManager.getInstance().addJob(new PostTagJob(getPerson().getNumber(), tagId, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));
                handled = true;
            }
        }

        return handled;
    }
}
