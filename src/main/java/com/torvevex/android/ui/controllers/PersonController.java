/*
 * Base controller for person screens whose model must be a Person, which the constructor enforces.
 * It maps like, dislike and tag actions onto the Person model and queues a job to post each
 * change. It also builds an Rx stream that assembles a Person for a number, adds the own rating
 * and a suggested name when an own profile exists, and attaches a branding bitmap. Hosts implement
 * note, ban, tag and rate; the edit and comment hooks do nothing here.
 */
package com.torvevex.android.ui.controllers;

import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.db.helpers.CommentDbHelper;
import com.torvevex.android.db.dao.managers.SuggestionDaoManager;
import com.torvevex.android.db.dao.objects.SuggestionObject;
import com.torvevex.android.managers.MyJobManager;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.managers.jobs.PostLikesJob;
import com.torvevex.android.managers.jobs.PostTagJob;
import com.torvevex.android.ui.models.ObservableModel;
import com.torvevex.android.ui.models.Person;
import com.torvevex.android.ui.models.PersonWithBrandingModel;
import com.torvevex.android.utils.Traktor;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.util.ImageHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class PersonController extends BaseController {
    private static final String TAG = PersonController.class.getSimpleName();

    public PersonController(ObservableModel model) {
        super(model);

        // Failing at construction means every later cast in getPerson is sure to succeed.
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
                    .flatMap(PersonController::loadBranding);
        } else {
            final Observable<Integer> like = TorvevexApiClient.getInstance().getMyLikeForNumber(number);
            final Observable<SuggestionObject> name = SuggestionDaoManager.getInstance().getSuggestion(number);

            // Emits once the server response, the rating and the suggestion have each emitted, and
            // again whenever any of them emits later.
            result = Observable.combineLatest(origin, like, name, (me, like1, suggestion) -> {
                Person person = PersonManager.getInstance().assemblePerson(number, inSystemDB);
                person.setMyRating(like1);

                if (suggestion != null) {
                    person.setSuggestionName(suggestion.getFirstName(), suggestion.getLastName());
                }

                return person;
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(PersonController::loadBranding);
        }

        return result;
    }

    /**
     * The person with its branding image, or with none when it has no branding or the image
     * does not load.
     */
    private static Observable<PersonWithBrandingModel> loadBranding(final Person person) {
        if (TextUtils.isEmpty(person.getBranding())) {
            return Observable.just(new PersonWithBrandingModel(person, null));
        }
        return ImageHelper.loadBitmap(person.getBranding())
                .map(bitmap -> new PersonWithBrandingModel(person, bitmap))
                .onErrorReturn(error -> new PersonWithBrandingModel(person, null));
    }

    public String getDisplayName() {
        return getPerson().getDisplayProfileName();
    }

    public String getNumber() {
        return getPerson().getNumber();
    }

    public String getShowedNumber() {
        // The first shown number, or an empty string when the list is empty.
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

    public void onEditName() {

    }

    public void onEditProfile() {

    }

    /**
     * The actions of the person card that each host handles itself.
     */
    public abstract void onNote(CommentDbHelper.Comment comment);

    public abstract void onBan();

    public abstract void onTag();

    public abstract void onRate();

    public boolean onLike() {
        boolean handled = false;

        // Allowed only when actions are enabled, the user has not already liked, and the person is
        // not the user's own.
        if (getPerson().isActionsEnabled()
                && getPerson().getMyRating() <= 0
                && !getPerson().isMyPerson()) {
            // A dislike given before is taken back: likes 4, dislikes 2 become 5 and 1.
            boolean disliked = getPerson().getMyRating() < 0;
            getPerson().setMyRating(1);
            // Clamping at zero keeps counts from going negative: dislikes 0 stay 0 even when a
            // dislike is taken back.
            getPerson().setRating(getPerson().getLikes() + 1, disliked ? Math.max(getPerson().getDislikes() - 1, 0) : getPerson().getDislikes(), 1);

            // The server update is queued as a job; the model above has already changed locally.
            MyJobManager.getInstance().addJob(new PostLikesJob(getPerson().getNumber(), 1, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));

            Traktor.Profile.rate(true);

            handled = true;
        }

        // True only when the state changed; liking an already liked person returns false and
        // queues nothing.
        return handled;
    }

    public boolean onDislike() {
        boolean handled = false;

        // Mirrors onLike: blocked when a dislike already exists, when actions are off, or for the
        // user's own person.
        if (getPerson().isActionsEnabled()
                && getPerson().getMyRating() >= 0
                && !getPerson().isMyPerson()) {
            // A like given before is taken back: likes 4, dislikes 2 become 3 and 3.
            boolean liked = getPerson().getMyRating() > 0;
            getPerson().setMyRating(-1);
            getPerson().setRating(liked ? Math.max(getPerson().getLikes() - 1, 0) : getPerson().getLikes(), getPerson().getDislikes() + 1, -1);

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

        // Choosing the tag already set does nothing and returns false, so no duplicate job is
        // queued.
        if (getPerson().isActionsEnabled()) {
            if (getPerson().getMyTag() != tagId) {
                getPerson().setMyTag(tagId);
                MyJobManager.getInstance().addJob(new PostTagJob(getPerson().getNumber(), tagId, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));
                handled = true;
            }
        }

        return handled;
    }
}
