/*
 * Static helpers for local profiles and the user's own profile. like and dislike change the
 * counters of a stored profile and save it through ProfileDbHelper, with an optional sync request;
 * the name and avatar updates save the same way. The remaining methods call the API client to add
 * or confirm a phone, post the profile or request a call, turning RxJava completion and errors
 * into listener callbacks. The own profile id and number are read from App's PreferenceStore.
 */
package com.torvevex.android.managers;

import app.core.PreferenceStore;

import android.content.Context;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.components.PreferencesComponent;
import com.torvevex.android.db.helpers.ProfileDbHelper;
import com.torvevex.android.db.helpers.ProfileDbHelper.Profile;
import com.torvevex.android.utils.L;
import com.torvevex.android.utils.Traktor;

import rx.Observer;
import rx.Subscription;

public class ProfileManager {

    /**
     * Saves without requesting a sync.
     */
    public static void like(Context context, long id, int rating) {
        like(context, id, rating, false);
    }

    /**
     * rating is the earlier vote: -1 means a previous dislike, which is withdrawn (never below
     * zero) before the like is added. Example: likes 4, dislikes 2, rating -1 gives likes 5,
     * dislikes 1; rating 0 gives likes 5, dislikes 2.
     */
    public static void like(Context context, long id, int rating, boolean sendSync) {
        ProfileDbHelper profileDbHelper = ProfileDbHelper.getInstance();
        Profile profile = profileDbHelper.findById(id);
        // An unknown id leaves storage untouched.
        if (profile != null) {
            if (profile.getDislikes() > 0 && rating == -1) {
                profile.setDislikes(profile.getDislikes() - 1);
            }
            profile.setLikes(profile.getLikes() + 1);
            profileDbHelper.update(profile, sendSync);
        }
    }

    public static void dislike(Context context, long id, int rating) {
        dislike(context, id, rating, false);
    }

    /**
     * Mirror of like: rating 1 withdraws a previous like before the dislike is counted. Example:
     * likes 3, dislikes 0, rating 1 gives likes 2, dislikes 1.
     */
    public static void dislike(Context context, long id, int rating, boolean sendSync) {
        ProfileDbHelper profileDbHelper = ProfileDbHelper.getInstance();
        Profile profile = profileDbHelper.findById(id);
        if (profile != null) {
            if (profile.getLikes() > 0 && rating == 1) {
                profile.setLikes(profile.getLikes() - 1);
            }
            profile.setDislikes(profile.getDislikes() + 1);
            profileDbHelper.update(profile, sendSync);
        }
    }

    /**
     * Both own-profile getters read App's PreferenceStore, not PreferencesComponent.
     */
    public static String getMyProfileNumber(Context context) {
        return App.getPreferences().getProfilePhoneNumber();
    }

    public static long getMyProfileId(Context context) {
        return App.getPreferences().getLong(PreferenceStore.PrefKey.OWN_PROFILE_ID);
    }

    /**
     * The own profile is found by the server id kept in preferences. The method is true when
     * either name part is null or empty, and it requires that profile to exist locally because the
     * result is used without a null check.
     */
    public static boolean isMyProfileEmpty(Context context) {
        ProfileDbHelper mProfileDbHelper = ProfileDbHelper.getInstance();
        Profile profile = mProfileDbHelper.findByServerId(ProfileManager.getMyProfileId(context));
        return TextUtils.isEmpty(profile.getFirstName()) || TextUtils.isEmpty(profile.getLastName());
    }

    public interface OnAddPhoneListener {
        void onAddPhoneSuccess(String phone);
        void onAddPhoneError(String error);
    }

    /**
     * The Void stream carries no value, so success is signalled on completion with the requested
     * number. Errors are printed and passed on as their localized message, which can be null. The
     * listener must be non-null because it is called unchecked.
     */
    public static void addPhone(Context context, final String number, final OnAddPhoneListener onAddPhoneListener) {
        TorvevexApiClient api = TorvevexApiClient.getInstance();
        api.addProfilePhone(number).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {
                onAddPhoneListener.onAddPhoneSuccess(number);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onAddPhoneListener.onAddPhoneError(e.getLocalizedMessage());
            }

            @Override
            public void onNext(Void model) {
            }
        });
    }

    public interface OnConfirmPhoneListener {
        void onConfirmPhoneSuccess(String phone);
        void onConfirmPhoneError(String error);
    }

    /**
     * Same flow as addPhone: completion reports the number and an error reports its localized
     * message, with a required listener.
     */
    public static void confirmPhone(Context context, final String number, String code, final OnConfirmPhoneListener onConfirmPhoneListener) {
        TorvevexApiClient api = TorvevexApiClient.getInstance();
        api.confirmProfilePhone(number, code).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {
                onConfirmPhoneListener.onConfirmPhoneSuccess(number);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onConfirmPhoneListener.onConfirmPhoneError(e.getLocalizedMessage());
            }

            @Override
            public void onNext(Void model) {
            }
        });
    }

    /**
     * Always requests a sync, unlike the like and dislike overloads without the flag.
     */
    public static void updateProfileName(Context context, String firstName, String lastName) {
        ProfileDbHelper mProfileDbHelper = ProfileDbHelper.getInstance();
        Profile profile = mProfileDbHelper.findByServerId(ProfileManager.getMyProfileId(context));
        profile.setFirstName(firstName);
        profile.setLastName(lastName);
        mProfileDbHelper.update(profile, true);
    }

    /**
     * Stores the base64 string as given on the profile with this server id, which can be any
     * stored profile rather than only the user's own.
     */
    public static void updateProfileAvatar(Context context, String base64, long serverId, boolean sendSync) {
        ProfileDbHelper mProfileDbHelper = ProfileDbHelper.getInstance();
        Profile profile = mProfileDbHelper.findByServerId(serverId);
        profile.setAvatar(base64);
        mProfileDbHelper.update(profile, sendSync);

        // Logs the full profile string after the update.
        L.i(profile.toString());
    }

    /**
     * sendProfile uses the first two callbacks; callMe uses only onCallMeCompleted.
     */
    public interface OnProfileListener {
        void onProfileCompleted();
        void onProfileError();
        void onCallMeCompleted();
    }

    /**
     * The listener is optional here. Traktor.authPhone runs only on completion and after the
     * listener has been told.
     */
    public static Subscription sendProfile(Context context, final String phoneNumber, final OnProfileListener onProfileListener) {
        L.i("sendProfile");
        return TorvevexApiClient.getInstance().postProfile(phoneNumber)
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        if (onProfileListener != null) {
                            onProfileListener.onProfileCompleted();
                        }
                        Traktor.authPhone(phoneNumber);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onProfileListener != null) {
                            onProfileListener.onProfileError();
                        }
                    }

                    @Override
                    public void onNext(Void model) {
                    }
                });
    }

    /**
     * The listener is required here. Errors are ignored, so a failed request produces no callback
     * at all.
     */
    public static Subscription callMe(String phoneNumber, final OnProfileListener onProfileListener)  {
        L.i("callMe");
        return TorvevexApiClient.getInstance().postCallMe(phoneNumber)
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        onProfileListener.onCallMeCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Void model) {
                    }
                });
    }
}
