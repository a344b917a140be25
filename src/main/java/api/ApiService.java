/*
 * Declares the app's HTTP API as a Retrofit interface, where each abstract method maps one verb
 * and relative path to a typed Call. Retrofit builds the implementation at runtime from the
 * annotations, so a method only describes a request and nothing is sent until the returned Call is
 * executed or enqueued. Most calls carry an access token and a timestamp, signature and cnonce in
 * the query string, and callers compute and pass these in on every call. Payloads travel as form
 * fields, multipart parts or a converted body. Most responses come wrapped in BaseV2Model, while a
 * few are a bare Boolean, list, array, Object or raw ResponseBody.
 */
package api;

import responses.ActionResponse;

import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.CatalogModel;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.ContactsModel;
import com.torvevex.android.api.models.FOFModel;
import com.torvevex.android.api.models.FriendsListModel;
import com.torvevex.android.api.models.HistoryModel;
import com.torvevex.android.api.models.IconModel;
import com.torvevex.android.api.models.InitialDataModel;
import com.torvevex.android.api.models.LocalContactModel;
import com.torvevex.android.api.models.NeuroOwlReportItem;
import com.torvevex.android.api.models.NoteModel;
import com.torvevex.android.api.models.NumcyBalanceModel;
import com.torvevex.android.api.models.NumcyCommentsOptionsModel;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.api.models.PersonV2Model;
import com.torvevex.android.api.models.PollQuestionModel;
import com.torvevex.android.api.models.PushSettingsModel;
import com.torvevex.android.api.models.QuestCalendarModel;
import com.torvevex.android.api.models.QuestResultModel;
import com.torvevex.android.api.models.RulesModel;
import com.torvevex.android.api.models.SearchDailyLimitModel;
import com.torvevex.android.api.models.SentCommentModel;
import com.torvevex.android.api.models.SubCheckModel;
import com.torvevex.android.api.models.SubsStatusModel;
import com.torvevex.android.api.models.V6AuthCheckModel;
import com.torvevex.android.api.models.V6AuthModel;
import com.torvevex.android.api.models.WebviewTokenModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * Retrofit reads each method's annotations once and hands back a fresh Call per invocation, and a
 * Call can run only once, so a retry needs clone(). Relative paths without a leading slash resolve
 * under the base URL's path. The agreement call above puts the phone in the form body and its
 * signing values in the URL, and takes no access token.
 */
public interface ApiService {
	//user:security
	@FormUrlEncoded
	@POST("v6/auth/agreement")
	Call<BaseV2Model<ActionResponse>> acceptAgreement(@Field("phone")String phoneNumber, @Query("timestamp")String timestamp,@Query("signature") String signature,@Query("cnonce") String cnonce);

	/**
	 * A GET can't carry form fields, so the digit code travels as the "code" query parameter next
	 * to the signing trio. There is no access_token parameter here, so the server can only
	 * identify the caller from the code and signature.
	 */
	@GET("v6/auth/check")
	Call<BaseV2Model<V6AuthCheckModel>> checkAuth(@Query("code")String digitCode, @Query("timestamp")String timestamp,@Query("signature") String signature,@Query("cnonce") String cnonce);

	/**
	 * The phone number goes in the form body under "phoneNumber", and the only URL value is the
	 * token. The result is a bare Boolean rather than a BaseV2Model, so callers read it directly
	 * with no wrapper to unpack.
	 */
	@FormUrlEncoded
	@POST("v2/ban/add")
	Call<Boolean> addBan(@Field("phoneNumber")String phoneNumber,@Query("access_token")String accessToken);

	/**
	 * Mirrors addBan with the same "phoneNumber" field name, so a number added there is removed
	 * here by sending the identical string.
	 */
	@FormUrlEncoded
	@POST("v2/ban/delete")
	Call<Boolean> deleteBan(@Field("phoneNumber") String phoneNumber, @Query("access_token") String accessToken);

	/**
	 * The response is decoded straight into a list of strings with no BaseV2Model envelope.
	 * Retrofit passes the token as the only query pair.
	 */
	@GET("v2/ban/list")
	Call<ArrayList<String>> listBans(@Query("access_token")String accessToken);

	/**
	 * Unlike checkAuth, the code and phone go in the form body and only the signing values sit in
	 * the URL. If either form value is null, Retrofit leaves that field out rather than sending an
	 * empty one.
	 */
	@FormUrlEncoded
	@POST("v6/auth/precheck")
	Call<BaseV2Model<ActionResponse>> precheckAuth(@Field("code") String digitCode, @Field("phone")String phoneNumber, @Query("timestamp")String timestamp,@Query("signature") String signature,@Query("cnonce") String cnonce);

	@POST("v6/ping")
	@FormUrlEncoded
	Call<BaseV2Model<ActionResponse>> ping(@Field("locale") String locale,
															   @Field("platform") String platform,
															   @Field("datetime") String datetime,
															   @Field("version") String version,
															   @Field("fcm_token") String fcm,
															   @Query("access_token")String access,
															   @Query("timestamp")String timestamp,
															   @Query("signature") String signature,
															   @Query("cnonce") String cnonce);

	/**
	 * Posts to a v7 path, while editNotice and deleteNotice further down use v6 paths. The version
	 * segment is part of each literal path, so moving one call does not move its siblings. The
	 * response reuses SentCommentModel.
	 */
	@POST("v7/notice/add")
	@FormUrlEncoded
	Call<BaseV2Model<SentCommentModel>> addNotice(@Field("phone") String phoneNumber,
                                                                   @Field("text") String text,
                                                                   @Query("timestamp")String timestamp,
                                                                   @Query("signature") String signature,
                                                                   @Query("cnonce") String cnonce,
                                                                   @Query("access_token") String accessToken);

	/**
	 * Has the same parameter list and types as addNotice and differs only in path. Because every
	 * trailing value is a String passed by position, swapping arguments still compiles, and only
	 * the query names in the annotations decide what the server receives.
	 */
	@POST("v7/comment/add")
	@FormUrlEncoded
	Call<BaseV2Model<SentCommentModel>> addComment(@Field("phone") String phoneNumber,
																	 @Field("text") String text,
																	 @Query("timestamp")String timestamp,
																	 @Query("signature") String signature,
																	 @Query("cnonce") String cnonce,
																	 @Query("access_token") String accessToken);

	/**
	 * The int offset and limit are written as decimal text, so offset 40 with limit 20 puts
	 * "offset=40&limit=20" in the URL. The Java name "token" is irrelevant, because the annotation
	 * sends it as access_token.
	 */
	@GET("v7/comment/list/my")
	Call<BaseV2Model<List<CommentModel>>> listMyComments(@Query("offset") int offset,
																			@Query("limit") int limit,
																			@Query("timestamp")String timestamp,
																			@Query("signature") String signature,
																			@Query("cnonce") String cnonce,
																			@Query("access_token") String token);

	/**
	 * Multipart with one named part: the long comment id is not a RequestBody, so the configured
	 * converter builds that part. The signing values remain query parameters. The reply is the
	 * NumcyBalanceModel after the change.
	 */
	@POST("v6/numcy/subscription/comment/add")
	@Multipart
	Call<BaseV2Model<NumcyBalanceModel>> addNumcyCommentSubscription(@Part("comment_id") long commentId,
																						@Query("timestamp")String timestamp,
																						@Query("signature") String signature,
																						@Query("cnonce") String cnonce,
																						@Query("access_token") String accessToken);

	/**
	 * Same single "comment_id" part and query set as the add call, so callers can pass the same id
	 * and signing values.
	 */
	@POST("v6/numcy/subscription/comment/cancel")
	@Multipart
	Call<BaseV2Model<NumcyBalanceModel>> cancelNumcyCommentSubscription(@Part("comment_id") long commentId,
																							@Query("timestamp")String timestamp,
																							@Query("signature") String signature,
																							@Query("cnonce") String cnonce,
																							@Query("access_token") String accessToken);

	/**
	 * Identical in shape to the add and cancel calls, and differs only by path. Each of the three
	 * returns the balance model.
	 */
	@POST("v6/numcy/subscription/comment/renewal")
	@Multipart
	Call<BaseV2Model<NumcyBalanceModel>> renewNumcyCommentSubscription(@Part("comment_id") long commentId,
																							 @Query("timestamp")String timestamp,
																							 @Query("signature") String signature,
																							 @Query("cnonce") String cnonce,
																							 @Query("access_token") String accessToken);

	/**
	 * If orderBy or locale is null, Retrofit omits that query pair instead of sending an empty
	 * value. The signing values are passed alongside the token.
	 */
	@GET("v202304/profiles/me")
	Call<BaseV2Model<PersonV11Model>> getMyProfile(@Query("access_token")String access,
                                                                    @Query("locale") String locale,
                                                                    @Query("timestamp")String timestamp,
                                                                    @Query("signature") String signature,
                                                                    @Query("cnonce") String cnonce,
                                                                    @Query("order_by") String orderBy);

	/**
	 * Eight int fields of the same type are bound by position, so the argument order must match
	 * the annotation names. The compiler will not catch a swapped pair. Each value is sent as
	 * decimal text in the form body.
	 */
	@POST("v8/push/settings")
	@FormUrlEncoded
	Call<BaseV2Model<ActionResponse>> setPushSettings(@Field("notify_call_blocking") int notify_call_blocking,
																					@Field("notify_comment") int notify_comment,
																					@Field("notify_contact") int notify_contact,
																					@Field("notify_fof") int notify_fof,
																					@Field("notify_index") int notify_index,
																					@Field("notify_sms_protect") int notify_sms_protect,
																					@Field("notify_you_was_checked") int notify_you_was_checked,
																					@Field("notify_comment_subscription") int notify_comment_subscription,
																					@Query("timestamp")String timestamp,
																					@Query("signature") String signature,
																					@Query("cnonce") String cnonce,
																					@Query("access_token") String accessToken);

	/**
	 * Reads back the settings that setPushSettings writes, on the same path but with GET, so it
	 * takes only the signing values and token.
	 */
	@GET("v8/push/settings")
	Call<BaseV2Model<PushSettingsModel>> getPushSettings(@Query("timestamp")String timestamp,
																					@Query("signature") String signature,
																					@Query("cnonce") String cnonce,
																					@Query("access_token") String accessToken);

	/**
	 * The body decodes into a map from string keys to PollQuestionModel. The "lang" query chooses
	 * which variant the server returns, and a null lang drops the parameter.
	 */
	@GET("v9/poll/scheme")
	Call<BaseV2Model<HashMap<String, PollQuestionModel>>> getPollScheme(@Query("timestamp")String timestamp,
																					@Query("signature") String signature,
																					@Query("cnonce") String cnonce,
																					@Query("lang") String lang,
																					@Query("access_token") String accessToken);

	/**
	 * Query and field parameters are interleaved, and Retrofit routes each one by its annotation,
	 * not its position, so the URL gets the signing values and token while the phone, view, step,
	 * type and long value go in the form body.
	 */
	@FormUrlEncoded
	@POST("v9/poll/add")
	Call<BaseV2Model<ActionResponse>> addPoll(@Query("timestamp")String timestamp,
																					@Query("signature") String signature,
																					@Query("cnonce") String cnonce,
																					@Field("phone") String phone,
																					@Field("view") String view,
																					@Field("step") String step,
																					@Field("type") String type,
																					@Field("value") long value,
																					@Query("access_token") String accessToken);

	/**
	 * Same form layout as addPoll, except a long profile_id replaces the phone string, so a poll
	 * can target a profile that has no number at hand.
	 */
	@FormUrlEncoded
	@POST("v202108/profile/poll/add")
	Call<BaseV2Model<ActionResponse>> addProfilePoll(@Query("timestamp")String timestamp,
																					@Query("signature") String signature,
																					@Query("cnonce") String cnonce,
																					@Field("profile_id") long profileId,
																					@Field("view") String view,
																					@Field("step") String step,
																					@Field("type") String type,
																					@Field("value") long value,
																					@Query("access_token") String accessToken);

	/**
	 * Only the token is sent, with no signing trio, and the result is the SubsStatusModel for the
	 * current token.
	 */
	@GET("v202110/subscription/me")
	Call<BaseV2Model<SubsStatusModel>> getSubscriptionStatus(@Query("access_token") String accessToken);

	@POST("v12/auth/sms/send")
	Call<BaseV2Model<ActionResponse>> sendSmsCode(@Query("timestamp")String timestamp,
																				@Query("cnonce") String cnonce,
																				@Query("signature") String signature,
																				@Query("code") String code,
																				@Query("phone") String phone);
	/**
	 * Adds "digit_code" on top of the send call's parameters. "code" and "digit_code" are separate
	 * query keys, so passing one value in the other's slot still compiles.
	 */
	@POST("v12/auth/sms/confirm")
	Call<BaseV2Model<ActionResponse>> confirmSmsCode(@Query("timestamp")String timestamp,
																				   @Query("cnonce") String cnonce,
																				   @Query("signature") String signature,
																				   @Query("code") String code,
																				   @Query("phone") String phone,
																				   @Query("digit_code") String digit_code);

	/**
	 * The profile counterpart of addComment: a long profile_id replaces the phone field, and the
	 * response type is the same.
	 */
	@FormUrlEncoded
	@POST("v202108/profile/comment/add")
	Call<BaseV2Model<SentCommentModel>> addProfileComment(@Field("profile_id") long profile_id,
																				 @Field("text") String text,
																				 @Query("timestamp")String timestamp,
																				 @Query("signature") String signature,
																				 @Query("cnonce") String cnonce,
																				 @Query("access_token") String accessToken);

	/**
	 * The int flag goes in the form body as decimal text, and the token is sent ahead of the
	 * signing values in the URL.
	 */
	@POST("v202112/params/profile_going/set")
	@FormUrlEncoded
	Call<BaseV2Model<ActionResponse>> setProfileGoing(@Field("flag") int flag,
																				@Query("access_token") String accessToken,
																				@Query("timestamp") String timestamp,
																				@Query("signature") String signature,
																				@Query("cnonce") String cnonce);

	/**
	 * Reads the value that setProfileGoing stores, decoded as a boxed Integer inside the envelope,
	 * so an absent value can come back as null.
	 */
	@GET("v202112/params/profile_going/get")
	Call<BaseV2Model<Integer>> getProfileGoing(@Query("access_token") String accessToken,
																		@Query("timestamp") String timestamp,
																		@Query("signature") String signature,
																		@Query("cnonce") String cnonce);

	/**
	 * Fetches the comment subscription options as a NumcyCommentsOptionsModel, using the same
	 * signing set as the balance call.
	 */
	@GET("v6/numcy/subscription/comment/settings")
	Call<BaseV2Model<NumcyCommentsOptionsModel>> getNumcyCommentSettings(@Query("timestamp")String timestamp,
																								  @Query("signature") String signature,
																								  @Query("cnonce") String cnonce,
																								  @Query("access_token") String accessToken);

	/**
	 * All values travel in the URL of a bodyless POST. The order is token, cnonce, timestamp,
	 * signature, then version, and this differs from neighbouring methods.
	 */
	@POST("v202402/accept/rule")
	Call<BaseV2Model<ActionResponse>> acceptRules(@Query("access_token") String token,
																			@Query("cnonce") String cnonce,
																			@Query("timestamp") String timestamp,
																			@Query("signature") String signature,
																			@Query("version") String version);

	/**
	 * The leading slash makes this path resolve against the base URL's host and discard any path
	 * the base URL has, unlike the relative paths elsewhere. The long name_hash is sent as decimal
	 * text next to the phone.
	 */
	@POST("/api/v202204/contacts/like")
	Call<BaseV2Model<ActionResponse>> likeContact(@Query("access_token") String token,
																			@Query("signature") String sign,
																			@Query("timestamp") String time,
																			@Query("cnonce") String cnonce,
																			@Query("name_hash") long nameHash,
																			@Query("action_type") String actionType,
																			@Query("like_type") String like_type,
																			@Query("phone") String phone);

	/**
	 * Same absolute-path resolution and same parameters as likeContact, except a long profile_id
	 * replaces the phone.
	 */
	@POST("/api/v202204/profile/contacts/like")
	Call<BaseV2Model<ActionResponse>> likeProfileContact(@Query("access_token") String token,
																						@Query("signature") String sign,
																						@Query("timestamp") String time,
																						@Query("cnonce") String cnonce,
																						@Query("name_hash") long nameHash,
																						@Query("action_type") String actionType,
																						@Query("like_type") String like_type,
																						@Query("profile_id") long profileId);

	/**
	 * Also absolute from the host root. It adds the int comment_up_count to the like parameters,
	 * so callers pass the current count along with the comment id.
	 */
	@POST("/api/v11/comment/like")
	Call<BaseV2Model<ActionResponse>> likeComment(@Query("access_token") String token,
																				@Query("signature") String sign,
																				@Query("timestamp") String time,
																				@Query("cnonce") String cnonce,
																				@Query("comment_id") long commentId,
																				@Query("action_type") String actionType,
																				@Query("like_type") String like_type,
																				@Query("comment_up_count") int comment_up_count);

	//user:privacy
	@FormUrlEncoded
	@POST("v2/param/antispy")
	Call<BaseV2Model<ActionResponse>> setAntispy(@Field("value")boolean value,@Query("access_token")String accessToken);

	/**
	 * Unlike the antispy call just above, which sends a boolean field and expects the envelope,
	 * this sends an int value and takes the response as an untyped Object, whose shape depends on
	 * the converter.
	 */
	@FormUrlEncoded
	@POST("v2/param/dailyquest")
	Call<Object> setDailyQuestParam(@Field("value")int value,@Query("access_token")String accessToken);

	/**
	 * The int cancel goes in the URL of a bodyless POST. The token comes first, then signature,
	 * timestamp and cnonce.
	 */
	@POST("v202108/privacy/cancel")
	Call<BaseV2Model<ActionResponse>> cancelPrivacy(@Query("access_token")String accessToken,
																			  @Query("signature") String signature,
																			  @Query("timestamp") String timestamp,
																			  @Query("cnonce") String cnonce,
																			  @Query("cancel") int cancel);

	/**
	 * A bodyless POST that carries only the token and signing values, with the result left as an
	 * untyped Object.
	 */
	@POST("v6/params/overlimit")
	Call<Object> enableOverlimit(@Query("access_token")String accessToken,@Query("timestamp")String timestamp,@Query("signature") String signature,@Query("cnonce") String cnonce);


	/**
	 * The counterpart of enableOverlimit, with the same four query values. Only the path decides
	 * which state results.
	 */
	@POST("v6/params/overlimit/disable")
	Call<Object> disableOverlimit(@Query("access_token")String accessToken,@Query("timestamp")String timestamp,@Query("signature") String signature,@Query("cnonce") String cnonce);


	/**
	 * Sends the package name, product id and purchase token as form fields with only the access
	 * token in the URL, unlike the signed purchase call below.
	 */
	@FormUrlEncoded
	@POST("v2/subscription/add/android")
	Call<BaseV2Model<ActionResponse>> addAndroidSubscription(@Field("package_name") String package_name,
																					   @Field("product_id") String product_id,
																					   @Field("purchase_token") String purchase_token,
																					   @Query("access_token") String accessToken);

	/**
	 * Same three form fields as the subscription call, plus the timestamp, signature and cnonce in
	 * the query.
	 */
	@FormUrlEncoded
	@POST("v6/purchase/android/add")
	Call<BaseV2Model<ActionResponse>> addAndroidPurchase(@Field("package_name") String package_name,
																				   @Field("product_id") String product_id,
																				   @Field("purchase_token") String purchase_token,
																				   @Query("timestamp") String timestamp,
																				   @Query("signature") String signature,
																				   @Query("cnonce") String cnonce,
																				   @Query("access_token") String accessToken);

	/**
	 * Same fields and signing as addAndroidPurchase, posted to a different store path.
	 */
	@POST("v202111/purchase/huawei/add")
	@FormUrlEncoded
	Call<BaseV2Model<ActionResponse>> addHuaweiPurchase(@Field("package_name") String package_name,
																					  @Field("product_id") String product_id,
																					  @Field("purchase_token") String purchase_token,
																					  @Query("timestamp") String timestamp,
																					  @Query("signature") String signature,
																					  @Query("cnonce") String cnonce,
																					  @Query("access_token") String accessToken);

	/**
	 * Adds a subscription_id field, and like the Android subscription call it carries only the
	 * token and no signing values.
	 */
	@POST("v202110/subscription/add/huawei")
	@FormUrlEncoded
	Call<BaseV2Model<ActionResponse>> addHuaweiSubscription(@Field("package_name") String package_name,
																					  @Field("product_id") String product_id,
																					  @Field("purchase_token") String purchase_token,
																					  @Field("subscription_id") String subscription_id,
																					  @Query("access_token") String accessToken);

	/**
	 * Every argument, including the number and lang, is a query parameter on a bodyless POST. The
	 * new report comes back as a NeuroOwlReportItem.
	 */
	@POST("v202403/neuroowl/generate-new")
	Call<BaseV2Model<NeuroOwlReportItem>> generateNeuroOwlReport(@Query("access_token") String accessToken,
																						@Query("signature") String signature,
																						@Query("timestamp") String timestamp,
																						@Query("cnonce") String cnonce,
																						@Query("number") String number,
																						@Query("lang") String lang);

	/**
	 * The report is chosen by the "report_uuid" query. The response is typed as a
	 * NeuroOwlReportItem, the same as the generate call.
	 */
	@POST("v202309/neuroowl/delete")
	Call<BaseV2Model<NeuroOwlReportItem>> deleteNeuroOwlReport(@Query("access_token") String accessToken,
																						  @Query("signature")String signature,
																						  @Query("timestamp")String timestamp,
																						  @Query("cnonce")String cnonce,
																						  @Query("report_uuid")String uuid);

	/**
	 * Uses the same report_uuid key as delete, plus an int value sent as decimal text. The
	 * response stays an untyped Object.
	 */
	@POST("v202304/neuroowl/like")
	Call<Object> likeNeuroOwlReport(@Query("access_token") String accessToken,
																		@Query("signature")String signature,
																		@Query("timestamp")String timestamp,
																		@Query("cnonce")String cnonce,
																		@Query("report_uuid")String uuid,
																		@Query("value")int value);

	/**
	 * Fetches the list with a POST that carries only query values, so Retrofit sends an empty
	 * request body.
	 */
	@POST("v202402/friends/list")
	Call<BaseV2Model<FriendsListModel>> getFriendsList(@Query("access_token") String accessToken,
																			  @Query("signature") String signature,
																			  @Query("timestamp") String timestamp,
																			  @Query("cnonce") String cnonce);

	/**
	 * Decodes into a list of the nested RulesModel.Rule type. The lang parameter comes first, and
	 * the signature comes last.
	 */
	@GET("v202402/current/summary/rule")
	Call<BaseV2Model<List<RulesModel.Rule>>> getRulesSummary(@Query("lang") String lang,
                                                                              @Query("access_token") String token,
                                                                              @Query("cnonce") String cnonce,
                                                                              @Query("timestamp") String timestamp,
                                                                              @Query("signature") String signature);

	//user:searches
	@GET("v202310/search/{phoneNumber}")
	Call<BaseV2Model<PersonV11Model>> searchByPhoneNumber(@Path("phoneNumber")String phoneNumber,
																			 @Query("access_token")String access,
																			 @Query("locale") String locale,
																			 @Query("timestamp")String timestamp,
																			 @Query("signature") String signature,
																			 @Query("cnonce") String cnonce,
                                                                             @Query("paidSearch") int paidSearch,
																			 @Query("order_by") String orderBy,
																			 @Query("source") String source);

	@GET("v202204/profile/search/{profileId}")
	Call<BaseV2Model<PersonV11Model>> searchProfileById(@Path("profileId") long id,
                                                                            @Query("access_token")String access,
                                                                            @Query("locale") String locale,
                                                                            @Query("timestamp")String timestamp,
                                                                            @Query("signature") String signature,
                                                                            @Query("cnonce") String cnonce,
                                                                            @Query("paidSearch") int paidSearch,
                                                                            @Query("order_by") String orderBy,
                                                                            @Query("source") String source);

	/**
	 * Returns the SearchDailyLimitModel for the token. The signing order is signature, timestamp,
	 * cnonce.
	 */
	@GET("v202402/search-daily-limit")
	Call<BaseV2Model<SearchDailyLimitModel>> getSearchDailyLimit(@Query("access_token") String accessToken,
                                                                            @Query("signature") String signature,
                                                                            @Query("timestamp") String timestamp,
                                                                            @Query("cnonce") String cnonce);

	//user:balance
	@GET("v6/numcy/balance")
	Call<BaseV2Model<NumcyBalanceModel>> getNumcyBalance(@Query("timestamp")String timestamp,
																				    @Query("signature") String signature,
																				    @Query("cnonce") String cnonce,
																				    @Query("access_token") String accessToken);
	//user:comment
	@GET("v202203/comment/list")
	Call<BaseV2Model<List<CommentModel>>> listComments(@Query("phone") String phoneNumber,
                                                                        @Query("offset") int offset,
                                                                        @Query("limit") int limit,
                                                                        @Query("limit_thread") int limit_thread,
                                                                        @Query("order_by") String orderBy,
                                                                        @Query("timestamp")String timestamp,
                                                                        @Query("signature") String signature,
                                                                        @Query("cnonce") String cnonce,
                                                                        @Query("access_token") String accessToken);

	/**
	 * Fetches replies under one comment, using the long comment_id together with the phone that
	 * the comment list above is keyed by. Paging uses the same offset and limit pair.
	 */
	@GET("v202203/comment/thread/list")
	Call<BaseV2Model<List<CommentModel>>> listCommentThreads(@Query("comment_id") long comment_id,
                                                                              @Query("phone") String phone,
                                                                              @Query("offset") int offset,
                                                                              @Query("limit") int limit,
                                                                              @Query("timestamp")String timestamp,
                                                                              @Query("signature") String signature,
                                                                              @Query("cnonce") String cnonce,
                                                                              @Query("access_token") String accessToken);

	/**
	 * The profile form of getContacts further down: the long profile_id replaces the phone query,
	 * and the other four values match.
	 */
	@GET("v202204/profile/contacts/list")
	Call<BaseV2Model<ContactsModel>> getProfileContacts(@Query("profile_id") long profileId,
                                                                            @Query("access_token")String accessToken,
                                                                            @Query("timestamp") String timestamp,
                                                                            @Query("signature")String signature,
                                                                            @Query("cnonce")String cnonce);

	/**
	 * Mirrors the phone-keyed comment list above. limit_thread is a separate int from limit, so
	 * the top-level page size and the per-comment reply count are set independently.
	 */
	@GET("v202203/profile/comment/list")
	Call<BaseV2Model<List<CommentModel>>> listProfileComments(@Query("profile_id") long profileId,
                                                                               @Query("offset") int offset,
                                                                               @Query("limit") int limit,
                                                                               @Query("limit_thread") int limit_thread,
                                                                               @Query("order_by") String orderBy,
                                                                               @Query("timestamp")String timestamp,
                                                                               @Query("signature") String signature,
                                                                               @Query("cnonce") String cnonce,
                                                                               @Query("access_token") String accessToken);

	/**
	 * Needs both the long comment id and the profile id. Both are longs and bound by position, so
	 * swapping them still compiles.
	 */
	@GET("v202203/profile/comment/thread/list")
	Call<BaseV2Model<List<CommentModel>>> listProfileCommentThreads(@Query("comment_id") long id,
                                                                                     @Query("profile_id") long profileId,
                                                                                     @Query("offset") int offset,
                                                                                     @Query("limit") int limit,
                                                                                     @Query("timestamp")String timestamp,
                                                                                     @Query("signature") String signature,
                                                                                     @Query("cnonce") String cnonce,
                                                                                     @Query("access_token") String accessToken);

	/**
	 * The comment id and new text go in the form body. The response is an untyped Object, unlike
	 * the add call that returns SentCommentModel.
	 */
	@FormUrlEncoded
	@POST("v202108/profile/comment/edit")
	Call<Object> editProfileComment(@Field("comment_id") long id,
                                                         @Field("text") String text,
                                                         @Query("timestamp")String timestamp,
                                                         @Query("signature") String signature,
                                                         @Query("cnonce") String cnonce,
                                                         @Query("access_token") String accessToken);

	@FormUrlEncoded
	@POST("v202203/profile/comment/delete")
	Call<Object> deleteProfileComment(@Field("comment_id") long id,
                                                          @Query("timestamp")String timestamp,
                                                          @Query("signature") String signature,
                                                          @Query("cnonce") String cnonce,
                                                          @Query("access_token") String accessToken);

	/**
	 * Notices are keyed by phone rather than an id, so this edits the notice attached to that
	 * number. It lives under v6, while add lives under v7.
	 */
	@FormUrlEncoded
	@POST("v6/notice/edit")
	Call<Object> editNotice(@Field("phone") String phoneNumber,
                                                 @Field("text") String text,
                                                 @Query("timestamp")String timestamp,
                                                 @Query("signature") String signature,
                                                 @Query("cnonce") String cnonce,
                                                 @Query("access_token") String accessToken);

	/**
	 * The key is "thread_id", while addCommentThread below posts under "reply_to", so a thread
	 * reply and its parent are addressed by different field names.
	 */
	@FormUrlEncoded
	@POST("v13/comment/thread/edit")
	Call<Object> editCommentThread(@Field("thread_id") long id,
                                                        @Field("text") String text,
                                                        @Query("timestamp")String timestamp,
                                                        @Query("signature") String signature,
                                                        @Query("cnonce") String cnonce,
                                                        @Query("access_token") String accessToken);

	/**
	 * The long id is the comment being answered and goes in the "reply_to" form field. The reply
	 * comes back as a SentCommentModel.
	 */
	@FormUrlEncoded
	@POST("v13/comment/thread/add")
	Call<BaseV2Model<SentCommentModel>> addCommentThread(@Field("reply_to") long id,
                                                                            @Field("text") String text,
                                                                            @Query("timestamp")String timestamp,
                                                                            @Query("signature") String signature,
                                                                            @Query("cnonce") String cnonce,
                                                                            @Query("access_token") String accessToken);

	/**
	 * Sends the phone and both name parts as form fields with only the token in the URL. A null
	 * name part is dropped from the body.
	 */
	@FormUrlEncoded
	@POST("v6/suggest/add")
	Call<Object> addSuggestion(@Field("phone") String phone,
                                                    @Field("first_name") String firstName,
                                                    @Field("last_name") String lastName,
                                                    @Query("access_token") String accessToken);

	/**
	 * Removes the notice by phone number, with the same signing set as editNotice.
	 */
	@FormUrlEncoded
	@POST("v6/notice/delete")
	Call<Object> deleteNotice(@Field("phone") String phoneNumber,
                                                   @Query("timestamp")String timestamp,
                                                   @Query("signature") String signature,
                                                   @Query("cnonce") String cnonce,
                                                   @Query("access_token") String accessToken);

	/**
	 * limit is declared before offset here, the reverse of the comment list calls. Both are query
	 * keys, so only the text order of the URL changes.
	 */
	@GET("v202110/notice/list")
	Call<BaseV2Model<List<NoteModel>>> listNotices(@Query("access_token") String accessToken,
                                                                        @Query("signature") String signature,
                                                                        @Query("timestamp")String timestamp,
                                                                        @Query("cnonce") String cnonce,
                                                                        @Query("limit") int limit,
                                                                        @Query("offset") int offset);

	/**
	 * Sends the same "thread_id" key that editCommentThread uses, so the same id works for both.
	 */
	@FormUrlEncoded
	@POST("v202203/comment/thread/delete")
	Call<Object> deleteCommentThread(@Field("thread_id") long id,
                                                          @Query("timestamp")String timestamp,
                                                          @Query("signature") String signature,
                                                          @Query("cnonce") String cnonce,
                                                          @Query("access_token") String accessToken);

	/**
	 * A bodyless POST with only the token and signing values. It has no phone or date, unlike
	 * deleteHistory further down.
	 */
	@POST("v202208/main/history/delete-all")
	Call<Object> deleteAllHistory(@Query("access_token") String accessToken,@Query("signature")String signature,@Query("timestamp")String timestamp,@Query("cnonce")String cnonce);

	/**
	 * The target profile id is the one form field. The signing values and token stay in the URL,
	 * with cnonce before signature.
	 */
	@FormUrlEncoded
	@POST("v10/fof/request/send")
	Call<BaseV2Model<ActionResponse>> sendFofRequest(@Query("access_token")String accessToken,
                                                                   @Query("timestamp")String timestamp,
                                                                   @Query("cnonce") String cnonce,
                                                                   @Query("signature") String signature,
                                                                   @Field("target_profile_id") long targetProfileId);

	/**
	 * Sends first_name and last_name as form fields with the token in the URL. The reply is a
	 * BaseV2Model whose payload is left as Object.
	 */
	@FormUrlEncoded
	@POST("v5/profiles/me/edit")
	Call<BaseV2Model<Object>> setFIO(@Field("first_name") String firstName, @Field("last_name") String lastName,@Query("access_token")String token);

	/**
	 * A bodyless POST with only the token. The upload goes to a v3 path, while the delete goes to
	 * a v16 path.
	 */
	@POST("v16/storage/avatar/delete")
	Call<BaseV2Model<ActionResponse>> deleteAvatar(@Query("access_token")String token);

	@Multipart
	@POST("v3/storage/upload/avatar")
	Call<Object> uploadAvatar(@Part MultipartBody.Part part,@Query("access_token")String token);

	/**
	 * Same shape as deleteAvatar, using a different storage path.
	 */
	@POST("v16/storage/branding/delete")
	Call<BaseV2Model<ActionResponse>> deleteBranding(@Query("access_token")String token);

	/**
	 * Takes a ready-made MultipartBody.Part the same way as uploadAvatar, so the caller sets the
	 * part's name and media type.
	 */
	@Multipart
	@POST("v3/storage/upload/branding")
	Call<Object> uploadBranding(	@Part MultipartBody.Part part,@Query("access_token")String token);

	/**
	 * The icon uuid, platform and platform_version are all query values on a bodyless POST, next
	 * to the signing set.
	 */
	@POST("v202401/icons/set")
	Call<BaseV2Model<ActionResponse>> setIcon(@Query("access_token") String accessToken,
																		@Query("signature") String signature,
																		@Query("timestamp") String timestamp,
																		@Query("cnonce") String cnonce,
																		@Query("icon_uuid") String iconUuid,
																		@Query("platform") String platform,
																		@Query("platform_version") String platformVersion);
	/**
	 * Same parameters and response type as setIcon, posted to the purchase path.
	 */
	@POST("v202401/icons/purchase")
	Call<BaseV2Model<ActionResponse>> purchaseIcon(@Query("access_token") String accessToken,
																				 @Query("signature") String signature,
																				 @Query("timestamp") String timestamp,
																				 @Query("cnonce") String cnonce,
																				 @Query("icon_uuid") String iconUuid,
																				 @Query("platform") String platform,
																				 @Query("platform_version") String platformVersion);

	/**
	 * Returns a list of IconModel for the given platform and platform_version.
	 */
	@GET("v202401/icons/available")
	Call<BaseV2Model<List<IconModel>>> listAvailableIcons(@Query("access_token") String accessToken,
                                                                               @Query("signature") String signature,
                                                                               @Query("timestamp") String timestamp,
                                                                               @Query("cnonce") String cnonce,
                                                                               @Query("platform") String platform,
                                                                               @Query("platform_version") String platformVersion);

	/**
	 * Unlike the available list, this takes no platform_version, and its payload is an untyped
	 * Object.
	 */
	@GET("v202401/icons/get")
	Call<BaseV2Model<Object>> getIcons(@Query("access_token") String accessToken,
                                                            @Query("signature") String signature,
                                                            @Query("timestamp") String timestamp,
                                                            @Query("cnonce") String cnonce,
                                                            @Query("platform") String platform);
	/**
	 * Takes platform_version again, and like getIcons leaves the payload as Object.
	 */
	@GET("v202403/icons/get-default")
	Call<BaseV2Model<Object>> getDefaultIcons(@Query("access_token") String accessToken,
                                                                   @Query("signature") String signature,
                                                                   @Query("timestamp") String timestamp,
                                                                   @Query("cnonce") String cnonce,
                                                                   @Query("platform") String platform,
                                                                   @Query("platform_version") String platformVersion);

	/**
	 * Returns a list of HistoryModel, using only the token and signing values.
	 */
	@GET("v202203/main/history")
	Call<BaseV2Model<List<HistoryModel>>> getHistory(@Query("access_token") String accessToken,
                                                                        @Query("signature") String signature,
                                                                        @Query("timestamp") String timestamp,
                                                                        @Query("cnonce") String cnonce);

	/**
	 * The phone and the long date go in the form body, under the "phoneNumber" key, and this
	 * selects a single history entry. deleteAllHistory above needs neither.
	 */
	@FormUrlEncoded
	@POST("v202203/main/history/delete")
	Call<Object> deleteHistory(@Query("access_token") String accessToken,@Query("signature")String signature,@Query("timestamp") String timestamp,@Query("cnonce") String cnonce,@Field("phoneNumber") String phone,@Field("date") long date);

	//system:iaps techincal
	@GET("v9/subscription/check/android")
	Call<BaseV2Model<SubCheckModel>> checkAndroidSubscription(@Query("access_token")String accessToken,
                                                                                  @Query("timestamp")String timestamp,
                                                                                  @Query("cnonce") String cnonce,
                                                                                  @Query("signature") String signature,
                                                                                  @Query("purchase_token_hash") String purchase_token_hash);

	/**
	 * The result decodes into a map from string keys to Integer, for the quest whose long id is
	 * given. The Android subscription check above sends a purchase_token_hash in the same way.
	 */
	@GET("v6/dailyquest/result/final")
	Call<BaseV2Model<HashMap<String,Integer>>> getDailyQuestFinalResult(@Query("daily_quest_id") long daily_quest_id,
																							   @Query("timestamp")String timestamp,
																							   @Query("signature") String signature,
																							   @Query("cnonce") String cnonce,
																							   @Query("access_token") String accessToken);

	//system:dailyquest

	@Multipart
	@POST("v6/dailyquest/result")
	Call<BaseV2Model<QuestResultModel>> submitDailyQuestResult(@Part("daily_quest_id") long daily_quest_id,
                                                                                   @Part("opened_item")int opened_item,
                                                                                   @Part("result_number")int result_number,
                                                                                   @Query("timestamp")String timestamp,
                                                                                   @Query("signature") String signature,
                                                                                   @Query("cnonce") String cnonce,
                                                                                   @Query("access_token") String accessToken);

	/**
	 * The payload is an array of QuestCalendarModel rather than a list. The submit call above
	 * sends its three numbers as multipart parts built by the converter.
	 */
	@GET("v6/dailyquest/calendar")
	Call<BaseV2Model<QuestCalendarModel[]>> getDailyQuestCalendar(@Query("timestamp")String timestamp,
																						     @Query("signature") String signature,
																						     @Query("cnonce") String cnonce,
																						     @Query("access_token") String accessToken);

	//system:web
	@GET("v202207/web/make/token")
	Call<BaseV2Model<WebviewTokenModel>> createWebviewToken(@Query("access_token") String accessToken,
																				 @Query("signature") String signature,
																				 @Query("timestamp") String timestamp,
																				 @Query("cnonce") String cnonce);

	/**
	 * Returns the raw ResponseBody with no converter applied, so the caller has to read and close
	 * it to release the connection.
	 */
	@GET("v202207/web/make/goto/payment/fix")
	Call<ResponseBody> fixPaymentRedirect(@Query("access_token") String accessToken,
                                                               @Query("signature") String signature,
                                                               @Query("timestamp") String timestamp,
                                                               @Query("cnonce") String cnonce);

	/**
	 * Fetches the CatalogModel with the token and signing set, and the signature comes first.
	 */
	@GET("v202311/catalog/list")
	Call<BaseV2Model<CatalogModel>> getCatalog(@Query("access_token") String accessToken,
                                                                   @Query("signature") String signature,
                                                                   @Query("timestamp") String timestamp,
                                                                   @Query("cnonce") String cnonce);

	/**
	 * Combines platform, lang, version and the token in one GET. Null values are left out of the
	 * URL.
	 */
	@GET("v202305/main/load")
	Call<BaseV2Model<InitialDataModel>> loadInitialData(@Query("platform") String platform,
                                                                @Query("timestamp")String timestamp,
                                                                @Query("signature") String signature,
                                                                @Query("cnonce") String cnonce,
                                                                @Query("lang") String lang,
                                                                @Query("version") String version,
                                                                @Query("access_token") String accessToken);

	/**
	 * There is no access token here, and gclid and the five utm values are optional query pairs,
	 * since Retrofit drops any that are null. The signing trio comes last and decides the
	 * V6AuthModel returned.
	 */
	@GET("v202111/auth/get")
	Call<BaseV2Model<V6AuthModel>> getAuth(@Query("gclid") String gclid,
                                                                @Query("lang") String lang,
                                                                @Query("platform") String platform,
                                                                @Query("utm_campaign") String utm_campaign,
                                                                @Query("utm_content") String utm_content,
                                                                @Query("utm_medium") String utm_medium,
                                                                @Query("utm_source") String utm_source,
                                                                @Query("utm_term") String utm_term,
				                                                @Query("timestamp")String timestamp,
				                                                @Query("signature") String signature,
				                                                @Query("cnonce") String cnonce);

	/**
	 * Six String form fields are bound by position and then the token. Null ones are dropped, so
	 * the body carries only the fields given.
	 */
	@FormUrlEncoded
	@POST("v4/privacy/delete_data")
	Call<Object> deletePrivacyData(@Field("emotags")String emotag, @Field("comments")String comments, @Field("notes")String notes,@Field("bans")String bans,@Field("storage")String storage,@Field("neuroanalysis")String neuroanalysis, @Query("access_token")String accessToken);

	/**
	 * Decodes into the nested FOFModel.MyAllRequests type. Its int request ids feed the confirm
	 * and reject calls below.
	 */
	@GET("v10/fof/request/list")
	Call<BaseV2Model<FOFModel.MyAllRequests>> listFofRequests( @Query("access_token")String accessToken,
                                                                                   @Query("timestamp")String timestamp,
                                                                                   @Query("signature") String signature,
                                                                                   @Query("cnonce") String cnonce);

	/**
	 * The int requestId is the only form field, and cnonce comes before signature in the query.
	 */
	@FormUrlEncoded
	@POST("v10/fof/request/confirm")
	Call<BaseV2Model<ActionResponse>> confirmFofRequest(@Query("access_token")String accessToken,
                                                                                   @Query("timestamp")String timestamp,
                                                                                   @Query("cnonce") String cnonce,
                                                                                   @Query("signature") String signature,
                                                                                   @Field("request_id") int requestId);

	/**
	 * Same shape as confirmFofRequest, differing only in path, so the same request id can be
	 * passed to either.
	 */
	@FormUrlEncoded
	@POST("v10/fof/request/reject")
	Call<BaseV2Model<ActionResponse>> rejectFofRequest(@Query("access_token")String accessToken,
                                                                                   @Query("timestamp")String timestamp,
                                                                                   @Query("cnonce") String cnonce,
                                                                                   @Query("signature") String signature,
                                                                                   @Field("request_id") int requestId);

	// Mark your phone number
	@POST("v3/phonetype/add")
	@FormUrlEncoded
	Call<Object> addPhoneType(@Field("phoneNumber") String phone, @Field("type") String type, @Query("access_token")String accessToken);

	/**
	 * Takes only the phone and no type field, unlike addPhoneType above, so it removes whatever
	 * type the number holds.
	 */
	@POST("v3/phonetype/remove")
	@FormUrlEncoded
	Call<Object> removePhoneType(@Field("phoneNumber") String phone, @Query("access_token")String accessToken);

	//contacts
	@POST("v2/contacts/sync")
	Call<Object> syncContacts(@Body Collection<LocalContactModel> body, @Query("access_token") String accessToken);

	@GET("v4/profiles/sync")
	Call<PersonV2Model[]> syncProfiles(@Query("access_token") String accessToken, @Query("phoneNumbers[]") List<String> numbers);

	/**
	 * The phone and token come first, followed by the signing set. The response is the same
	 * ContactsModel that getProfileContacts returns.
	 */
	@GET("v202204/contacts/list")
	Call<BaseV2Model<ContactsModel>> getContacts(@Query("phone")String number, @Query("access_token")String accessToken,
                                                                      @Query("timestamp") String timestamp,
                                                                      @Query("signature")String signature,
                                                                      @Query("cnonce")String cnonce);

	/**
	 * Has the same parameters and response type as the outgoing call and differs only in path.
	 */
	@GET("v202310/call/incoming")
	Call<BaseV2Model<PersonV11Model>> getIncomingCallInfo(@Query("phone")String number,
                                                                               @Query("access_token")String accessToken,
                                                                               @Query("locale")String locale,
                                                                               @Query("timestamp") String timestamp,
                                                                               @Query("signature")String signature,
                                                                               @Query("cnonce")String cnonce);

	/**
	 * Mirrors getIncomingCallInfo. locale sits between the token and timestamp.
	 */
	@GET("v202310/call/outgoing")
	Call<BaseV2Model<PersonV11Model>> getOutgoingCallInfo(@Query("phone")String number,
                                                                               @Query("access_token")String accessToken,
                                                                               @Query("locale")String locale,
                                                                               @Query("timestamp") String timestamp,
                                                                               @Query("signature")String signature,
                                                                               @Query("cnonce")String cnonce);

	/**
	 * The signing values stay in the URL, while the names, phone, long name_hash and report text
	 * go in the form body.
	 */
	@POST("v202204/report/contact")
	@FormUrlEncoded
	Call<Object> reportContact(@Query("access_token")String accessToken,
                                                    @Query("timestamp")String timestamp,
                                                    @Query("cnonce")String cnonce,
                                                    @Query("signature")String signature,
                                                    @Field("first_name") String first_name,
                                                    @Field("last_name") String last_name,
                                                    @Field("phone") String phone,
                                                    @Field("name_hash") long name_hash,
                                                    @Field("report_text") String report_text);

	/**
	 * The same report form as reportContact, except a long profile_id replaces the phone field.
	 */
	@POST("v202204/profile/report/contact")
	@FormUrlEncoded
	Call<Object> reportProfile(@Query("access_token")String accessToken,
                                                    @Query("timestamp")String timestamp,
                                                    @Query("cnonce")String cnonce,
                                                    @Query("signature")String signature,
                                                    @Field("first_name") String first_name,
                                                    @Field("last_name") String last_name,
                                                    @Field("profile_id") long profile_id,
                                                    @Field("name_hash") long name_hash,
                                                    @Field("report_text") String report_text);

	/**
	 * Both named parts are not RequestBody values, so the configured converter builds them. The
	 * token is sent alone in the URL without signing values.
	 */
	@POST("v6/report/comment")
	@Multipart
	Call<Object> reportComment(@Part("comment_id") long comment_id,
                                                    @Part("report_text") String description,
                                                    @Query("access_token") String accessToken);
}
