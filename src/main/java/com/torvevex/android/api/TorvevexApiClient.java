package com.torvevex.android.api;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.LruCache;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseModel;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.ConfirmProfileModel;
import com.torvevex.android.api.models.ES3Model;
import com.torvevex.android.api.models.LocalContactModel;
import com.torvevex.android.api.models.MyRatingModel;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PersonV2Model;
import com.torvevex.android.api.models.ProfileCommentResponse;
import com.torvevex.android.api.models.SubsStatusModel;
import com.torvevex.android.api.models.SuggestedModel;
import com.torvevex.android.api.models.UploadImageResponseModel;
import com.torvevex.android.db.helpers.PhoneDbHelper;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.utils.GsonInstance;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.ObjectUtils;

import api.ApiClient;
import app.core.AppCore;
import app.core.PreferenceStore;
import app.util.AppPrefs;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The older REST client: TorvevexApiService over Retrofit 1, on the host the app's API client
 * uses. Every call runs on the io scheduler. Person lookups are written to the local tables and
 * kept in mApiCache; a revoked token (HTTP 401) is broadcast as TorvevexApiClient.invalidGrant.
 */
public class TorvevexApiClient {

    public static final LruCache<String, Object> mApiCache = new LruCache<>(100);

    private static volatile TorvevexApiClient instance;

    private final TorvevexApiService service;

    private TorvevexApiClient() {
        service = new RestAdapter.Builder()
                .setEndpoint(new ApiEndpoint())
                .setConverter(new GsonConverter(GsonInstance.get()))
                .build()
                .create(TorvevexApiService.class);
    }

    public static TorvevexApiClient getInstance() {
        if (instance == null) {
            synchronized (TorvevexApiClient.class) {
                if (instance == null) {
                    instance = new TorvevexApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * The same scheme, host and port as the current API, so that both clients follow a domain change.
     */
    private static class ApiEndpoint implements Endpoint {
        @Override
        public String getUrl() {
            return ApiClient.getInstance().getRootUrl();
        }

        @Override
        public String getName() {
            return "torvevex";
        }
    }

    private <T> Observable<T> call(final Callable<T> request) {
        return Observable.fromCallable(request)
                .doOnError(this::onRequestError)
                .subscribeOn(Schedulers.io());
    }

    private void onRequestError(Throwable throwable) {
        if (!(throwable instanceof RetrofitError)) {
            return;
        }
        RetrofitError error = (RetrofitError) throwable;
        if (error.getResponse() == null || error.getResponse().getStatus() != 401) {
            return;
        }
        String text = null;
        String code = String.valueOf(error.getResponse().getStatus());
        try {
            BaseModel body = (BaseModel) error.getBodyAs(BaseModel.class);
            if (body != null) {
                text = body.getErrorDescription() != null ? body.getErrorDescription() : body.getMessage();
                if (body.getStatusCode() != 0) {
                    code = String.valueOf(body.getStatusCode());
                }
            }
        } catch (RuntimeException ignored) {
        }
        Intent intent = new Intent("TorvevexApiClient.invalidGrant");
        intent.putExtra("TorvevexApiClient.invalidGrant.text.extra", text);
        intent.putExtra("TorvevexApiClient.invalidGrant.code.extra", code);
        LocalBroadcastManager.getInstance(context()).sendBroadcast(intent);
    }

    private static Context context() {
        return AppCore.getInstance().getContext();
    }

    private static String token() {
        return AppPrefs.getAccessToken();
    }

    private static String deviceUid() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String deviceToken() {
        return App.getAppComponent().getFcmTokenValue();
    }

    private static String locale() {
        return Locale.getDefault().toString();
    }

    private static String version() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The person of a number, written to the local tables and cached under
     * "getPersonByNumber." + number. A call lookup and an SMS lookup use their own endpoints.
     */
    public Observable<PersonModel> getPersonByNumber(final String number, final boolean isCall, final boolean isSms) {
        return call(() -> {
            PersonV2Model model = isCall ? service.getPersonByNumberCall(number, token())
                    : isSms ? service.getPersonByNumberSms(number, token())
                    : service.getPersonByNumberV2(number, token());
            PersonModel person = PersonModel.convert(model, number);
            mApiCache.put("getPersonByNumber." + number, person);
            PersonManager.getInstance().sync(person, number, true, false);
            return person;
        });
    }

    /**
     * Completes once the person of the number is in the local tables.
     */
    public Observable<Void> getPersonByNumber(String number) {
        return getPersonByNumber(number, false, false).ignoreElements().map(person -> (Void) null);
    }

    public Observable<Void> getPersonsByNumbers(final List<String> numbers) {
        return call(() -> {
            PersonV2Model[] models = service.getPersonsByNumbersV2(token(), numbers);
            if (models != null) {
                PersonModel[] persons = new PersonModel[models.length];
                // The server answers in the order of the numbers asked for.
                for (int i = 0; i < models.length; i++) {
                    persons[i] = PersonModel.convert(models[i], i < numbers.size() ? numbers.get(i) : "");
                }
                PersonManager.getInstance().sync(persons, false);
            }
            return null;
        });
    }

    /**
     * My rating of the number (1 like, -1 dislike, 0 none), also stored on the number.
     */
    public Observable<Integer> getMyLikeForNumber(final String number) {
        return call(() -> {
            MyRatingModel model = service.getLikeByNumber(number, token());
            int rating = model != null ? model.getRating() : 0;
            PhoneDbHelper.getInstance().setMyRating(number, rating, true);
            return rating;
        });
    }

    /**
     * Rates the number: 1 like, -1 dislike.
     */
    public Observable<Void> putLike(final String number, final int rating) {
        return call(() -> service.putLikes(number, rating, token()));
    }

    public Observable<Boolean> postTag(final String number, final String title) {
        return call(() -> service.postTag(number, title, token()));
    }

    public Observable<ProfileCommentResponse> getComments(final List<String> numbers, boolean refresh) {
        return call(() -> service.getComments(numbers, token()));
    }

    public Observable<Void> getComments(List<String> numbers) {
        return getComments(numbers, true).ignoreElements().map(response -> (Void) null);
    }

    public Observable<Void> deleteComment(final long commentId) {
        return call(() -> service.deleteComments(commentId, token()));
    }

    public Observable<Void> postSpamComments(final Collection<Long> commentIds) {
        return call(() -> service.postSpamComments(commentIds, token()));
    }

    /**
     * A new comment on the number; the answer carries the server id the comment gets.
     */
    public Observable<CommentModel> postComment(final String number, final String text, final boolean isVisible) {
        return call(() -> service.postComments(number, text, isVisible, token()));
    }

    public Observable<Void> putComment(final long commentId, final String number, final String text, final boolean isVisible) {
        return call(() -> service.putComments(commentId, number, text, isVisible, token()));
    }

    /**
     * Bans the number on the account, or lifts the ban.
     */
    public Observable<Boolean> postBan(final String number, final boolean ban) {
        return call(() -> ban ? service.postBansV2(number, token()) : service.deleteBansV2(number, token()));
    }

    public Observable<Void> postContacts(final Collection<LocalContactModel> contacts) {
        return call(() -> service.postContacts(contacts, token()));
    }

    /**
     * The avatars of local contacts, each already uploaded as an image.
     */
    public Observable<CommentModel> postContactsAvatar(final Collection<LocalContactModel> contacts) {
        return call(() -> service.postContactsAvatar(contacts, token()));
    }

    /**
     * The persons of the numbers, written to the local tables.
     */
    public Observable<Void> postNumbustedContacts(final List<String> numbers) {
        return call(() -> {
            PersonModel[] persons = service.postNumbustedContacts(numbers, token());
            if (persons != null) {
                PersonManager.getInstance().sync(persons, false);
            }
            return null;
        });
    }

    public Observable<Void> postBranding(final String brandingId) {
        return call(() -> service.postBrandingSet(brandingId, token()));
    }

    public Observable<Void> postSuggestedName(final String number, final String firstName, final String lastName) {
        return service.postSuggestedName(number, firstName, lastName, token()).doOnError(this::onRequestError).subscribeOn(Schedulers.io());
    }

    /**
     * The banned numbers of the account, marked banned on the local numbers.
     */
    public Observable<Void> getBans() {
        return call(() -> {
            ArrayList<String> numbers = service.getBansV2(token());
            if (numbers != null) {
                PhoneDbHelper.getInstance().ban(numbers.toArray(new String[0]), true);
            }
            return null;
        });
    }

    public Observable<Void> putProfile(final long profileId, final String firstName, final String lastName) {
        return call(() -> service.putProfiles(profileId, firstName, lastName, token()));
    }

    /**
     * A null avatar is sent as an empty one.
     */
    public Observable<Void> putProfile(final long profileId, final String firstName, final String lastName, final ES3Model avatar) {
        return call(() -> service.putProfiles(profileId, firstName, lastName, avatar != null ? avatar.getLink() : "", token()));
    }

    public Observable<UploadImageResponseModel> postImageUpload(final File file) {
        return call(() -> service.postImageUpload(new TypedFile("image/jpeg", file), token()));
    }

    /**
     * Sets an uploaded image as the own profile's avatar.
     */
    public Observable<Void> putAvatar(final String link) {
        return call(() -> service.putAvatarProfiles(AppPrefs.getOwnProfileId(), link, String.valueOf(System.currentTimeMillis()), token()));
    }

    public Observable<Void> postProfile(String phone) {
        return postProfile(phone, false);
    }

    /**
     * Registers the phone; without a code the server confirms it without sending an SMS.
     */
    public Observable<Void> postProfile(final String phone, final boolean withoutCode) {
        return call(() -> withoutCode
                ? service.postProfilesWithoutCode(phone, deviceUid(), "", "android", deviceToken(), locale(), version())
                : service.postProfiles(phone, deviceUid(), "", "android", deviceToken(), locale(), version()));
    }

    public Observable<ConfirmProfileModel> postProfileConfirm(final String phone, final String code) {
        return call(() -> service.postProfiles(phone, code));
    }

    public Observable<Void> postCallMe(String phone) {
        return postCallMe(phone, false);
    }

    /**
     * With withId the call is ordered for the own profile, with its token.
     */
    public Observable<Void> postCallMe(final String phone, final boolean withId) {
        return call(() -> withId
                ? service.postCallMe(AppPrefs.getOwnProfileId(), phone, deviceUid(), "", "android", deviceToken(), locale(), version(), token())
                : service.postCallMe(phone, deviceUid(), "", "android", deviceToken(), locale(), version()));
    }

    public Observable<Void> addProfilePhone(final String phone) {
        return call(() -> service.postProfilesPhones(AppPrefs.getOwnProfileId(), phone, token()));
    }

    public Observable<Void> confirmProfilePhone(final String phone, final String code) {
        return call(() -> service.postProfilesPhonesConfirm(AppPrefs.getOwnProfileId(), phone, code, token()));
    }

    public Observable<BaseModel> ping() {
        return call(() -> service.ping(deviceUid(), "", "android", deviceToken(), locale(), version(), token()));
    }

    public Observable<SuggestedModel> getSuggestion(final String number) {
        return service.getSuggestedName(number, token()).doOnError(this::onRequestError).subscribeOn(Schedulers.io());
    }

    public Observable<BaseV2Model<ObjectUtils.Null>> postAntispy() {
        return call(() -> service.postAntispy(App.getAppComponent().getBoolean(PreferenceStore.PrefKey.ANTISPY_STATE, false), token()));
    }

    public Observable<BaseV2Model<ObjectUtils.Null>> postSubscriptionAdd(final String productId, final String purchaseToken) {
        return call(() -> service.postSubscriptionAdd(context().getPackageName(), productId, purchaseToken, token()));
    }

    public Observable<BaseV2Model<SubsStatusModel>> getSubsStatus() {
        return call(() -> service.getSubsStatus(token()));
    }

    public Observable<Boolean> getDropChat(final String number) {
        return call(() -> service.getDropChat(token(), number));
    }
}
