/*
 * Declares the app's HTTP API as a Retrofit 1 interface; Retrofit builds the implementation at
 * runtime and turns each annotated method into one request. Methods that return a plain type or
 * Void block the calling thread and hand back the response body converted to that type. Methods
 * that return an rx Observable send their request only when subscribed. Most calls carry the
 * session token as the access_token URL query parameter. The profile registration, confirmation
 * and anonymous callme calls and the identified-persons count send no token.
 */
package com.torvevex.android.api;

import com.torvevex.android.api.models.BaseModel;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.BrandingsModel;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.ConfirmProfileModel;
import com.torvevex.android.api.models.ContactJsonModel;
import com.torvevex.android.api.models.CountModel;
import com.torvevex.android.api.models.LikesModel;
import com.torvevex.android.api.models.LocalContactModel;
import com.torvevex.android.api.models.MyRatingModel;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PersonV2Model;
import com.torvevex.android.api.models.PhoneModel;
import com.torvevex.android.api.models.ProfileCommentResponse;
import com.torvevex.android.api.models.RemindModel;
import com.torvevex.android.api.models.ShareModel;
import com.torvevex.android.api.models.SubsStatusModel;
import com.torvevex.android.api.models.SuggestedModel;
import com.torvevex.android.api.models.UploadImageResponseModel;
import com.torvevex.android.api.models.bages.BadgeResponseModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface TorvevexApiService {

    /**
     * Adds a number to the version-2 ban list as the form field phoneNumber. The boolean result is
     * the converted response body, not an HTTP status check.
     */
    @FormUrlEncoded
    @POST("/v2/ban/add")
    boolean postBansV2(@Field("phoneNumber") String number, @Query("access_token") String access_token);

    /**
     * Mirrors postBansV2 on the delete path with the same form field, so one number string serves
     * both add and remove.
     */
    @FormUrlEncoded
    @POST("/v2/ban/delete")
    boolean deleteBansV2(@Field("phoneNumber") String number, @Query("access_token") String access_token);

    /**
     * Lists banned numbers as plain strings, matching the strings postBansV2 and deleteBansV2
     * take.
     */
    @GET("/v2/ban/list")
    ArrayList<String> getBansV2(@Query("access_token") String access_token);

    /**
     * Older ban endpoints keyed by phone on read and by profile id on write, unlike the
     * number-based V2 calls above.
     */
    @GET("/bans")
    PhoneModel[] getBansByNumber(@Query("phone") String number, @Query("access_token") String access_token);

    @FormUrlEncoded
    @POST("/bans")
    Void postBans(@Field("profileId") long profileId, @Query("access_token") String access_token);

    /**
     * DELETE here has no form body, so the profile id travels as a query parameter instead of a
     * field.
     */
    @DELETE("/bans")
    Void deleteBans(@Query("profileId") long profileId, @Query("access_token") String access_token);

    /**
     * Retrofit repeats the phone[] key once per list element, so the list ["a","b"] becomes
     * phone[]=a&phone[]=b in the URL.
     */
    @GET("/comments")
    ProfileCommentResponse getComments(@Query("phone[]") List<String> number, @Query("access_token") String access_token);

    @DELETE("/comments/{id}")
    Void deleteComments(@Path("id") long commentId, @Query("access_token") String access_token);

    /**
     * Sends the whole comment again on update: target number, text and visibility, with the
     * boolean written as "true" or "false".
     */
    @FormUrlEncoded
    @PUT("/comments/{id}")
    Void putComments(@Path("id") long commentId,
                     @Field("comment[toNumber]") String toNumber,
                     @Field("comment[text]") String text,
                     @Field("comment[isVisible]") boolean isVisible,
                     @Query("access_token") String access_token);

    /**
     * Creates a comment with the same three fields as putComments but no id, and returns the
     * server's CommentModel for it.
     */
    @FormUrlEncoded
    @POST("/comments")
    CommentModel postComments(@Field("comment[toNumber]") String toNumber,
                  @Field("comment[text]") String text,
                  @Field("comment[isVisible]") boolean isVisible,
                  @Query("access_token") String access_token);

    /**
     * Version-1 ping reports the device identity fields that registration and callme also send.
     */
    @FormUrlEncoded
    @POST("/ping")
    BaseModel ping(@Field("device[uid]") String deviceUid,
                   @Field("device[imei]") String deviceImei,
                   @Field("device[os]") String deviceOs,
                   @Field("device[deviceToken]") String deviceToken,
                   @Field("device[locale]") String deviceLocale,
                   @Field("device[version]") String deviceVersion,
                   @Query("access_token") String access_token);

    /**
     * Version-2 ping reports package name and version instead of device fields. The
     * ObjectUtils.Null payload type means only the BaseV2Model envelope carries data.
     */
    @FormUrlEncoded
    @POST("/v2/ping")
    BaseV2Model<ObjectUtils.Null> ping(@Field("package_name") String packageName,
                   @Field("version") String version,
                   @Field("check") boolean check,
                   @Query("access_token") String access_token);

    /**
     * Confirms a phone with a code and returns a ConfirmProfileModel; it takes no access token, so
     * it can run before any session exists.
     */
    @FormUrlEncoded
    @POST("/profiles/confirm")
    ConfirmProfileModel postProfiles(@Field("phone") String phone,
                         @Field("code") String code);

    /**
     * Registers a phone together with the device fields and needs no token. The without-code
     * variant below sends identical fields to a different path.
     */
    @FormUrlEncoded
    @POST("/profiles")
    Void postProfiles(@Field("phone") String phone,
                      @Field("device[uid]") String deviceUid,
                      @Field("device[imei]") String deviceImei,
                      @Field("device[os]") String deviceOs,
                      @Field("device[deviceToken]") String deviceToken,
                      @Field("device[locale]") String deviceLocale,
                      @Field("device[version]") String deviceVersion);

    @FormUrlEncoded
    @POST("/profiles/without-code")
    Void postProfilesWithoutCode(@Field("phone") String phone,
                      @Field("device[uid]") String deviceUid,
                      @Field("device[imei]") String deviceImei,
                      @Field("device[os]") String deviceOs,
                      @Field("device[deviceToken]") String deviceToken,
                      @Field("device[locale]") String deviceLocale,
                      @Field("device[version]") String deviceVersion);

    /**
     * These three calls add, confirm with a code, and remove a phone on an existing profile, each
     * keyed by the profile id in the path.
     */
    @FormUrlEncoded
    @POST("/profiles/{id}/phones")
    Void postProfilesPhones(@Path("id") long profileId,
                            @Field("phone") String phone,
                            @Query("access_token") String access_token);

    @FormUrlEncoded
    @POST("/profiles/{id}/phones/confirm")
    Void postProfilesPhonesConfirm(@Path("id") long profileId,
                            @Field("phone") String phone,
                            @Field("code") String code,
                            @Query("access_token") String access_token);

    @FormUrlEncoded
    @POST("/profiles/{id}/phones/remove")
    Void postProfilesPhonesRemove(@Path("id") long profileId,
                            @Field("phone") String phone,
                            @Query("access_token") String access_token);

    /**
     * This overload sends the avatar with the name. The next one leaves the profile[avatar] field
     * out of the form entirely.
     */
    @FormUrlEncoded
    @PUT("/profiles/{id}")
    Void putProfiles(@Path("id") long profileId,
                     @Field("profile[firstName]") String firstName,
                     @Field("profile[lastName]") String lastName,
                     @Field("profile[avatar]") String avatar,
                     @Query("access_token") String access_token);

    @FormUrlEncoded
    @PUT("/profiles/{id}")
    Void putProfiles(@Path("id") long profileId,
                     @Field("profile[firstName]") String firstName,
                     @Field("profile[lastName]") String lastName,
                     @Query("access_token") String access_token);

    /**
     * Sends only avatar and updatedAt to the same PUT path, leaving the name fields out of the
     * form.
     */
    @FormUrlEncoded
    @PUT("/profiles/{id}")
    Void putAvatarProfiles(@Path("id") long profileId,
                     @Field("profile[avatar]") String avatar,
                     @Field("profile[updatedAt]") String updatedAt,
                     @Query("access_token") String access_token);

    /**
     * This callme overload targets a known profile id and is authenticated. The next one posts the
     * same device fields without an id or token.
     */
    @FormUrlEncoded
    @POST("/profiles/{id}/callme")
    Void postCallMe(@Path("id") long profileId,
                    @Field("phone") String phone,
                    @Field("device[uid]") String deviceUid,
                    @Field("device[imei]") String deviceImei,
                    @Field("device[os]") String deviceOs,
                    @Field("device[deviceToken]") String deviceToken,
                    @Field("device[locale]") String deviceLocale,
                    @Field("device[version]") String deviceVersion,
                    @Query("access_token") String access_token);

    @FormUrlEncoded
    @POST("/profiles/callme")
    Void postCallMe(@Field("phone") String phone,
                    @Field("device[uid]") String deviceUid,
                    @Field("device[imei]") String deviceImei,
                    @Field("device[os]") String deviceOs,
                    @Field("device[deviceToken]") String deviceToken,
                    @Field("device[locale]") String deviceLocale,
                    @Field("device[version]") String deviceVersion);

    /**
     * The v1, v2 and v3 lookups put the number in the path, where Retrofit URL-encodes it. A null
     * number makes Retrofit reject the call instead of sending it.
     */
    @GET("/person/by_phone/{number}")
    PersonModel getPersonByNumber(@Path("number") String number,
                                  @Query("access_token") String access_token);

    @GET("/v2/profiles/by_phone/{number}")
    PersonV2Model getPersonByNumberV2(@Path("number") String number,
                                      @Query("access_token") String access_token);

    @GET("/v3/profiles/by_phone/{number}")
    PersonV2Model getPersonByNumberV3(@Path("number") String number,
                                      @Query("access_token") String access_token);

    /**
     * Bulk lookup: the token comes first here, and each number is sent as a repeated
     * phoneNumbers[] query key.
     */
    @GET("/v2/profiles/sync")
    PersonV2Model[] getPersonsByNumbersV2(@Query("access_token") String access_token,
                                          @Query("phoneNumbers[]") List<String> numbers);

    /**
     * Multipart upload where the TypedFile supplies both the file contents and its MIME type for
     * the file part.
     */
    @Multipart
    @POST("/upload/image")
    UploadImageResponseModel postImageUpload(@Part("file") TypedFile filePart,
                               @Query("access_token") String access_token);

    /**
     * Sends the number list as repeated phone[] form fields and receives one PersonModel per
     * match.
     */
    @FormUrlEncoded
    @POST("/person/numbusted/by_phones")
    PersonModel[] postNumbustedContacts(@Field("phone[]") List<String> numbers,
                                      @Query("access_token") String access_token);

    @GET("/person/by_profile/{id}")
    PersonModel getPersonByProfile(@Path("id") long profileId,
                                   @Query("access_token") String access_token);

    /**
     * Same path as getLikeByNumber. Without a phone parameter the body is converted to an array of
     * LikesModel, with one a single MyRatingModel.
     */
    @GET("/likes")
    LikesModel[] getLikes(@Query("access_token") String access_token);

    @GET("/likes")
    MyRatingModel getLikeByNumber(@Query("phone") String number,
                                  @Query("access_token") String access_token);

    /**
     * Sets the caller's integer rating for a number through PUT on the same /likes path used for
     * reading.
     */
    @FormUrlEncoded
    @PUT("/likes")
    Void putLikes(@Field("phone") String number,
                  @Field("rating") int rating,
                  @Query("access_token") String access_token);

    /**
     * The call and SMS lookups differ only in path and return the same PersonV2Model shape.
     */
    @GET("/v2/phone/{phoneNumber}")
    PersonV2Model getPersonByNumberCall(@Path("phoneNumber") String number,
                                               @Query("access_token") String access_token);

    @GET("/v2/sms/{phoneNumber}")
    PersonV2Model getPersonByNumberSms(@Path("phoneNumber") String number,
                                        @Query("access_token") String access_token);

    /**
     * Flags several comments at once; each Long in the collection becomes one id[] form field.
     */
    @FormUrlEncoded
    @POST("/comments/spam")
    Void postSpamComments(@Field("id[]") Collection<Long> ids, @Query("access_token") String access_token);

    @GET("/v2/contacts/me")
    RemindModel[] getReminds(@Query("access_token") String access_token);

    @FormUrlEncoded
    @POST("/share/profiles")
    ShareModel postShareProfiles(@Field("shareProfile[isPublished]") boolean isPublished, @Query("access_token") String access_token);

    /**
     * The collection is converted to the request body by the adapter's converter, which is why
     * this call is not form-encoded.
     */
    @POST("/contacts")
    Void postContacts(@Body Collection<LocalContactModel> localContactModels, @Query("access_token") String access_token);

    /**
     * Fetches contacts by repeated id[] query keys, returning one ContactJsonModel per record
     * found.
     */
    @GET("/contacts")
    ContactJsonModel[] getContacts(@Query("id[]") List<String> ids, @Query("access_token") String access_token);

    /**
     * Posts the same body type as postContacts but to the avatar path, and converts the reply to a
     * CommentModel.
     */
    @POST("/contacts/avatar")
    CommentModel postContactsAvatar(@Body Collection<LocalContactModel> localContactModels, @Query("access_token") String access_token);

    /**
     * The only call here with no parameters at all, so it can be made without a session.
     */
    @GET("/webapp/identifiedPersonsCount")
    CountModel getIdentifiedPersonsCount();

    /**
     * Suggested-name read and write return Observables, so nothing is sent until a subscriber
     * attaches.
     */
    @GET("/profiles/suggested/{number}")
    Observable<SuggestedModel> getSuggestedName(@Path("number") String number,
                                                @Query("access_token") String access_token);

    @FormUrlEncoded
    @POST("/profiles/suggested/{number}")
    Observable<Void> postSuggestedName(@Path("number") String number,
                                                @Field("suggested[firstName]") String firstName,
                                                @Field("suggested[lastName]") String lastName,
                                                @Query("access_token") String access_token);

    @GET("/branding/predefined")
    Observable<BrandingsModel> getBrandingPredefined(@Query("access_token") String access_token);

    /**
     * Selects a branding id through a blocking form POST. setBrandingPredefined below does the
     * same through an Observable PUT with the id in the path.
     */
    @FormUrlEncoded
    @POST("/v2/branding/set")
    Void postBrandingSet(@Field("id") String id, @Query("access_token") String access_token);

    @PUT("/branding/set/{id}")
    Observable<Void> setBrandingPredefined(@Path("id") String id,
                                           @Query("access_token") String access_token);

    /**
     * Toggles a boolean server parameter. The Null payload type means only the BaseV2Model
     * envelope is of use.
     */
    @FormUrlEncoded
    @POST("/v2/param/antispy")
    BaseV2Model<ObjectUtils.Null> postAntispy(@Field("value") boolean value, @Query("access_token") String access_token);

    @GET("/v2/subscription/me")
    BaseV2Model<SubsStatusModel> getSubsStatus(@Query("access_token") String access_token);

    /**
     * Registers a store purchase by package name, product id and purchase token. getSubsStatus
     * above reads the resulting subscription back.
     */
    @FormUrlEncoded
    @POST("/v2/subscription/add/android")
    BaseV2Model<ObjectUtils.Null> postSubscriptionAdd(@Field("package_name") String packageName,
                                       @Field("product_id") String product_id,
                                       @Field("purchase_token") String purchase_token,
                                       @Query("access_token") String access_token);

    @GET("/social/badges/by_profile/{id}")
    Observable<BadgeResponseModel> getBadges(@Path("id") long profileId, @Query("access_token") String access_token);

    /**
     * Same path as the overload above, plus a dateTime query value, likely the datetime string
     * from a previous BadgeResponseModel.
     */
    @GET("/social/badges/by_profile/{id}")
    Observable<BadgeResponseModel> getBadges(@Path("id") long profileId, @Query("dateTime") String dateTimeServer, @Query("access_token") String access_token);

    /**
     * Attaches a title to a phone number and returns the converted boolean body.
     */
    @FormUrlEncoded
    @POST("/v2/tag/set")
    boolean postTag(@Field("phoneNumber") String phoneNumber,
                    @Field("title") String title,
                    @Query("access_token") String access_token);

    /**
     * Unlike most calls, the token is the first parameter here and the number the second, both
     * sent as query keys.
     */
    @GET("/v2/jabber/drop")
    boolean getDropChat(@Query("access_token") String token, @Query("phoneNumber") String number);
}
