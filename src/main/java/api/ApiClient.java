package api;

import app.core.AppCore;
import app.core.ContactNames;
import app.core.DomainResolver;
import app.core.HistoryPager;
import app.core.NetworkGateway;
import app.core.NumcyController;
import app.core.PersonManager;
import app.core.PollManager;
import app.core.PreferenceStore;
import app.core.ProStatus;
import app.core.PushHandler;
import app.core.RatingStorage;
import app.core.RemoteConfig;
import app.core.SubscriptionSync;
import app.db.FofMyRequestsStore;
import app.db.NameStore;
import app.db.PhoneDao;
import app.items.ProfileCompleteness;
import app.items.SyncException;
import responses.ActionResponse;
import app.styles.ActionType;
import app.styles.LikeType;
import app.util.AnalyticsTracker.PaidEvents;
import app.util.AnalyticsTracker.ServerApiEvents;
import app.util.AnalyticsTracker.ServerApiEvents.ServerApiAction;
import app.util.AnalyticsTracker.ServerEvents;
import app.util.AppPrefs;
import app.util.ContactHelper;
import app.util.DateUtils2;
import app.util.DeviceInfo;
import app.util.EmptyAction;
import app.util.LayoutUtils;
import app.util.PhoneNormalizer;
import app.util.PhoneNumberHelper;
import app.util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.common.collect.ImmutableMap;
import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseModel;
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
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.api.models.PersonV2Model;
import com.torvevex.android.api.models.PhoneModel;
import com.torvevex.android.api.models.PollQuestionModel;
import com.torvevex.android.api.models.PushSettingsModel;
import com.torvevex.android.api.models.QuestCalendarModel;
import com.torvevex.android.api.models.QuestResultModel;
import com.torvevex.android.api.models.RatingModel;
import com.torvevex.android.api.models.RulesModel;
import com.torvevex.android.api.models.SearchDailyLimitModel;
import com.torvevex.android.api.models.SentCommentModel;
import com.torvevex.android.api.models.SubCheckModel;
import com.torvevex.android.api.models.SubsStatusModel;
import com.torvevex.android.api.models.V6AuthCheckModel;
import com.torvevex.android.api.models.V6AuthModel;
import com.torvevex.android.api.models.WebviewTokenModel;
import com.torvevex.android.ui.activities.TutorialActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.dnsoverhttps.DnsOverHttps;

import org.json.JSONObject;

import androidx.collection.LruCache;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

import events.ProfileEvent;

public class ApiClient {
    private static volatile ApiClient instance;
    private static volatile Retrofit retrofit;
    /**
     * Shared by every lookup. Each key is a per-kind prefix ("getPersonProfile.",
     * "getPersonProfileByCallIncoming.", "getPersonProfileByCallOutgoing.") followed by a
     * normalized number.
     */
    public static final LruCache<String, BaseModel> cache = new LruCache<>(100);
    /**
     * Empty means "not loaded yet". buildRetrofit then reads all three DNS values from
     * preferences.
     */
    private static String dnsPath = "";
    private static String dnsHost1 = "";
    private static String dnsHost2 = "";
    private ApiService service;
    private ApiService slowService;
    private ApiService mediumService;
    private ApiService fastService;
    public FirebaseRemoteConfig remoteConfig;
    private final Map<String, PersonModel> persons = new HashMap<>();
    private DomainResolver.DomainListener listener;
    private final Context context;
    /**
     * Set after the first remote-config fetch completes, whether it succeeded or not.
     */
    public boolean remoteConfigReady = false;
    /**
     * Becomes true once a non-empty base URL has been applied. setTokenListener reads it to call
     * late listeners.
     */
    private boolean baseUrlReady = false;
    private OkHttpClient httpClient;

    /**
     * Completes exactly once, from either onBaseUrlLoaded or onBaseUrlError, and call-time person
     * lookups wait on it. setBaseUrl does not touch it, so later base URL changes reach those
     * lookups only through the rebuilt services.
     */
    private AsyncSubject<String> baseUrlSubject = AsyncSubject.create();

    private ApiClient(Context context) {
        this.context = context;
        setupRemoteFlow();
    }

    private Retrofit createService(String baseUrl) {
        return buildRetrofit(baseUrl, 20000L);
    }

    /**
     * Signed over phone and code without an access token, so it can run before login. Completes
     * without emitting a value.
     */
    private void submitAuthRequest(String phone, String code, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.sendSmsCode(nonce, timestamp, phone, code);
            Response<BaseV2Model<ActionResponse>> response = this.service.sendSmsCode(timestamp, nonce, sign, code, phone).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.POST_profiles, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private Retrofit buildRetrofit(String baseUrl, long timeout) {

        if (!TextUtils.isEmpty(baseUrl)) {
            baseUrl = baseUrl + "/api/";
        } else {
            baseUrl = "https://api.example/api/";
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Resolve hosts through DNS over HTTPS when it is switched on
        if (App.getAppComponent().isDohActive()) {
            DnsOverHttps dnsOverHttps = null;
            // A separate plain client used only for resolver queries. They do not pass through the
            // header interceptor or the timeouts set below.
            OkHttpClient bootstrapClient = new OkHttpClient();

            try {
                // The three static DNS values are read from preferences only while dnsPath is
                // empty. A path given through setDnsPath therefore wins over the stored one, and
                // once loaded the values are reused by every later build.
                if (dnsPath == null || dnsPath.isEmpty()) {
                    dnsPath = App.getAppComponent().getString(PreferenceStore.PrefKey.DNS_PATH, "");
                    dnsHost1 = App.getAppComponent().getString(PreferenceStore.PrefKey.DNS_HOST_1, "");
                    dnsHost2 = App.getAppComponent().getString(PreferenceStore.PrefKey.DNS_HOST_2, "");
                }

                if (!dnsPath.isEmpty()) {
                    // The bootstrap addresses let the DNS-over-HTTPS server be reached without the
                    // system resolver. InetAddress.getByName performs its own lookup unless it is
                    // given literal addresses.
                    dnsOverHttps = new DnsOverHttps.Builder()
                            .client(bootstrapClient)
                            .url(HttpUrl.get(dnsPath))
                            .bootstrapDnsHosts(
                                    InetAddress.getByName(dnsHost1),
                                    InetAddress.getByName(dnsHost2)
                            ).build();
                } else {
                    // With no path in preferences either, DNS over HTTPS is switched off, so later
                    // builds skip this block and use the system resolver.
                    App.getAppComponent().setDohActive(false);
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (dnsOverHttps != null) {
                builder.dns(dnsOverHttps);
            }
        }

        // Restricted to HTTP/1.1, so HTTP/2 is never negotiated even when the server offers it.
        OkHttpClient.Builder httpOkBuilder = builder
                .addInterceptor(createHeaderInterceptor())
                .protocols(Arrays.asList(new Protocol[]{Protocol.HTTP_1_1}));

        OkHttpClient httpClient = httpOkBuilder
                .callTimeout(timeout, TimeUnit.MILLISECONDS)
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();

        Gson gson = new GsonBuilder().setLenient().create();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private void reportCallRequest(long id, ActionType actionType, LikeType likeType, int type, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.likeComment(this.getAccessToken(), nonce, timestamp, id, actionType, likeType, type);
            Response<BaseV2Model<ActionResponse>> response = this.service.likeComment(this.getAccessToken(), sign, timestamp, nonce, id, actionType.name().toLowerCase(Locale.ROOT), likeType.name().toLowerCase(Locale.ROOT), type).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void checkStatus(String phone, Subscriber subscriber) {
        try {
            String flavor = DeviceInfo.getBuildFlavor(this.context);
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            // "72900" is both signed and sent. checkStatus, clearStatusRequest, fetchNewId,
            // loadIcons, loadInitialData and pingServer all repeat it, so a change must reach
            // every signer and every call together.
            String sign = RequestUrls.purchaseIcon(this.getAccessToken(), nonce, timestamp, phone, flavor, "72900");
            Response<BaseV2Model<ActionResponse>> response = this.service.purchaseIcon(this.getAccessToken(), sign, timestamp, nonce, phone, flavor, "72900").execute();
            if (response != null && response.errorBody() == null) {
                subscriber.onNext(response.body().getStatus());
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

    }

    private void clearStatusRequest(String phone, Subscriber subscriber) {
        try {
            String flavor = DeviceInfo.getBuildFlavor(this.context);
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.setIcon(this.getAccessToken(), nonce, timestamp, phone, flavor, "72900");
            Response<BaseV2Model<ActionResponse>> response = this.service.setIcon(this.getAccessToken(), sign, timestamp, nonce, phone, flavor, "72900").execute();
            if (response != null && response.errorBody() == null) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

    }

    private void handleDismiss(int id, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.confirmFofRequest(nonce, timestamp, this.getAccessToken(), id);
            Response<BaseV2Model<ActionResponse>> response = this.service.confirmFofRequest(this.getAccessToken(), timestamp, nonce, sign, id).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void submitReportRequest(String phone, int reason, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.likeNeuroowl(nonce, timestamp, this.getAccessToken(), phone, reason);
            Response<Object> response = this.service.likeNeuroOwlReport(this.getAccessToken(), sign, timestamp, nonce, phone, reason).execute();
            if (response.errorBody() == null) {
                subscriber.onNext(new Object());
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    /**
     * Signed without an access token. On success a ProfileEvent for phone, with an empty second
     * field, is posted before completion.
     */
    private void confirmProfileRequest(String phone, String code, String digitCode, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.confirmSmsCode(nonce, timestamp, phone, code, digitCode);
            Response<BaseV2Model<ActionResponse>> response = this.service.confirmSmsCode(timestamp, nonce, sign, code, phone, digitCode).execute();
            if (response.errorBody() == null) {
                NetworkGateway.getInstance().addListener(new ProfileEvent(phone, ""));
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.POST_profiles_confirm, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void updateCallRatingRequestWithId(long id, ActionType actionType, LikeType likeType, String text, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.likeContactByPhone(this.getAccessToken(), nonce, timestamp, id, actionType, likeType, text);
            Response<BaseV2Model<ActionResponse>> response = this.service.likeContact(this.getAccessToken(), sign, timestamp, nonce, id, actionType.name().toLowerCase(Locale.ROOT), likeType.name().toLowerCase(Locale.ROOT), text).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void resetAccount(Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.deleteAllHistory(nonce, timestamp, this.getAccessToken());
            Response<Object> response = this.service.deleteAllHistory(this.getAccessToken(), sign, timestamp, nonce).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void setCallRatingRequest(long id, ActionType actionType, LikeType likeType, long value, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.likeProfileContact(this.getAccessToken(), nonce, timestamp, id, actionType, likeType, value);
            Response<BaseV2Model<ActionResponse>> response = this.service.likeProfileContact(this.getAccessToken(), sign, timestamp, nonce, id, actionType.name().toLowerCase(Locale.ROOT), likeType.name().toLowerCase(Locale.ROOT), value).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void deleteCommentRequest(long id, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.deleteProfileComment(id, nonce, timestamp, this.getAccessToken());
            Response<Object> response = this.service.deleteProfileComment(id, timestamp, sign, nonce, this.getAccessToken()).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.POST_delete_comment_v6, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void setProfileGoingRequest(int going, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.setProfileGoing(going, nonce, timestamp, this.getAccessToken());
            Response<BaseV2Model<ActionResponse>> response = this.service.setProfileGoing(going, this.getAccessToken(), timestamp, sign, nonce).execute();
            if (response.errorBody() == null) {
                // going equal to 1 clears goingDisabled, and any other value sets it. The local
                // flag changes only after the server accepted the change.
                App.getAppComponent().setNoTransitionEnabled(going != 1);
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.POST_profile_going_set, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void removeFriendRequest(long id, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.deleteThreadComment(id, nonce, timestamp, this.getAccessToken());
            Response<Object> response = this.service.deleteCommentThread(id, timestamp, sign, nonce, this.getAccessToken()).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void checkPhoneRequest(String phone, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.acceptRule(this.getAccessToken(), nonce, timestamp, phone);
            Response<BaseV2Model<ActionResponse>> response = this.service.acceptRules(this.getAccessToken(), nonce, timestamp, sign, phone).execute();
            if (response != null && response.errorBody() == null) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void deleteHistory(String phone, long id, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.deleteHistory(nonce, timestamp, this.getAccessToken(), phone, id);
            Response<Object> response = this.service.deleteHistory(this.getAccessToken(), sign, timestamp, nonce, phone, id).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.POST_history_delete, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void resetProfileRequest(Subscriber subscriber) {
        try {
            Response<BaseV2Model<ActionResponse>> response = this.service.deleteAvatar(this.getAccessToken()).execute();
            if (response.errorBody() == null) {
                // setProfileChanged(true) comes before the refresh intent, so a receiver that
                // reads the flag finds it already set.
                App.getAppComponent().setNeedRefreshMyPerson(true);
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this.context);
                Intent intent = new Intent("PreferencesFragment.ACTION_REFRESH_MY_PROFILE");
                lbm.sendBroadcast(intent);
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void resetMyProfileRequest(Subscriber subscriber) {
        try {
            Response<BaseV2Model<ActionResponse>> response = this.service.deleteBranding(this.getAccessToken()).execute();
            if (response.errorBody() == null) {
                App.getAppComponent().setNeedRefreshMyPerson(true);
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this.context);
                Intent intent = new Intent("PreferencesFragment.ACTION_REFRESH_MY_PROFILE");
                lbm.sendBroadcast(intent);
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void editComment(long id, String text, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.editThreadComment(id, text, nonce, timestamp, this.getAccessToken());
            Response<Object> response = this.service.editCommentThread(id, text, timestamp, sign, nonce, this.getAccessToken()).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.POST_edit_comment_v6, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    /**
     * With saveRequests false only the stored request count is updated. With true,
     * FofMyRequestsStore is also replaced with the server's list.
     */
    private void loadFofRequests(boolean saveRequests, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.listFofRequests(nonce, timestamp, this.getAccessToken());
            Response response = this.service.listFofRequests(this.getAccessToken(), timestamp, sign, nonce).execute();
            if (response.errorBody() == null) {
                if (saveRequests) {
                    FofMyRequestsStore.getInstance().syncAll((FOFModel.MyAllRequests) ((BaseV2Model) response.body()).getData());
                }

                App.getAppComponent().setFofNewRequestCount(((FOFModel.MyAllRequests) ((BaseV2Model) response.body()).getData()).getAllRequestsCount());
                subscriber.onNext(((BaseV2Model) response.body()).getData());
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }

            subscriber.onCompleted();
        } catch (Throwable e) {
            subscriber.onError(e);
            subscriber.onCompleted();
        }

    }

    private void loadCatalog(Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.listCatalog(this.getAccessToken(), nonce, timestamp);
            Response<BaseV2Model<CatalogModel>> response = this.service.getCatalog(this.getAccessToken(), sign, timestamp, nonce).execute();
            if (response != null && response.errorBody() == null) {
                subscriber.onNext(response.body().getData());
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.GET_catalog_list, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

    }

    private void loadInterestingComments(int start, int limit, String phone, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            // The fixed 4 and "interesting" appear in both the signature and the request, so they
            // must change together.
            String sign = RequestUrls.listCommentsByPhone(nonce, timestamp, this.getAccessToken(), start, 4, limit, phone, "interesting");
            Response response = this.service.listComments(phone, limit, start, 4, "interesting", timestamp, sign, nonce, this.getAccessToken()).execute();
            if (response.errorBody() == null) {
                subscriber.onNext(((BaseV2Model) response.body()).getData());
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.GET_comment_list, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void loadCommentsByProfileId(int offset, int limit, long profileId, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            // Same fixed 4 and "interesting" as loadInterestingComments, both signed and sent.
            String sign = RequestUrls.listProfileComments(nonce, timestamp, this.getAccessToken(), offset, 4, limit, profileId, "interesting");
            Response response = this.service.listProfileComments(profileId, limit, offset, 4, "interesting", timestamp, sign, nonce, this.getAccessToken()).execute();
            if (response.errorBody() == null) {
                subscriber.onNext(((BaseV2Model) response.body()).getData());
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.GET_comment_list_by_profile_id, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void fetchUserId(Subscriber subscriber) {
        try {
            String flavor = DeviceInfo.getBuildFlavor(this.context);
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.getIcons(this.getAccessToken(), nonce, timestamp, flavor);
            Response response = this.service.getIcons(this.getAccessToken(), sign, timestamp, nonce, flavor).execute();
            if (response != null && response.errorBody() == null) {
                subscriber.onNext(new JSONObject(((BaseV2Model) response.body()).getData().toString()).get("id").toString());
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

    }

    /**
     * task is not inspected. A failed fetch still marks the config ready and emits whatever values
     * the instance holds. Later fetchRemoteConfig calls then return those values without fetching
     * again.
     */
    private void onRemoteConfigFetched(Subscriber subscriber, Task task) {

        if (!this.remoteConfigReady) {
            this.remoteConfigReady = true;
        }

        subscriber.onNext(this.getRemoteConfigValues());
        subscriber.onCompleted();
    }

    /**
     * After the first fetch completes, cached values are emitted and the server is not contacted.
     */
    private void fetchRemoteConfig(Subscriber subscriber) {
        try {
            if (this.remoteConfigReady) {
                subscriber.onNext(this.getRemoteConfigValues());
                subscriber.onCompleted();
            } else {
                this.remoteConfig = FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build();
                this.remoteConfig.setConfigSettingsAsync(settings);
                this.remoteConfig.fetchAndActivate().addOnCompleteListener(task -> onRemoteConfigFetched(subscriber, task));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void fetchNewId(Subscriber subscriber) {
        try {
            String deviceType = DeviceInfo.getBuildFlavor(this.context);
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.getDefaultIcons(this.getAccessToken(), nonce, timestamp, deviceType, "72900");
            Response response = this.service.getDefaultIcons(this.getAccessToken(), sign, timestamp, nonce, deviceType, "72900").execute();
            if (response != null && response.errorBody() == null) {
                subscriber.onNext(new JSONObject(((BaseV2Model) response.body()).getData().toString()).get("id").toString());
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

    }

    /**
     * Uses mediumService, so a friends list can take up to 300000 ms per phase.
     */
    private void loadFriends(Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.listFriends(nonce, timestamp, this.getAccessToken());
            Response response = this.mediumService.getFriendsList(this.getAccessToken(), sign, timestamp, nonce).execute();
            if (response.errorBody() == null) {
                subscriber.onNext(((BaseV2Model) response.body()).getData());
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.POST_friends_list, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void loadMainHistory(Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.getMainHistory(nonce, timestamp, this.getAccessToken());
            Response<BaseV2Model<List<HistoryModel>>> response = this.service.getHistory(this.getAccessToken(), sign, timestamp, nonce).execute();
            if (response.errorBody() == null) {
                List<HistoryModel> history = response.body().getData();

                // History is buffered before the subscriber sees it and persisted after onNext.
                // Delivery is observed on the main thread, so onNext only queues the value and
                // persistence does not wait for the UI.
                HistoryPager.getInstance().fillBuffer(history);
                subscriber.onNext(history);
                HistoryPager.getInstance().saveHistory(history);

                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.GET_main_history, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void loadIcons(Subscriber subscriber) {
        try {
            String deviceType = DeviceInfo.getBuildFlavor(this.context);
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.getAvailableIcons(this.getAccessToken(), nonce, timestamp, deviceType, "72900");
            Response<BaseV2Model<List<IconModel>>> response = this.service.listAvailableIcons(this.getAccessToken(), sign, timestamp, nonce, deviceType, "72900").execute();
            if (response != null && response.errorBody() == null) {

                subscriber.onNext(response.body().getData());
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

    }

    /**
     * Double-checked locking. It relies on instance being volatile, so no thread sees a half-built
     * client. The first call builds the client from AppCore's context and starts the remote-config
     * flow.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    Context context = AppCore.getInstance().getContext();
                    instance = new ApiClient(context);
                }
            }
        }

        return instance;
    }

    private void loadInitialData(Subscriber subscriber) {
        try {
            String deviceType = DeviceInfo.getBuildFlavor(this.context);
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String language = LayoutUtils.getLanguage();
            String sign = RequestUrls.loadMainPage(deviceType, nonce, timestamp, language, this.getAccessToken(), "72900");
            // Uses fastService, so this call gives up after 5000 ms in any phase.
            Response<BaseV2Model<InitialDataModel>> response = this.fastService.loadInitialData(deviceType, timestamp, sign, nonce, language, "72900", this.getAccessToken()).execute();
            // b() is tested for 403 and 451 before d(). Both values end in onError with the fixed
            // message "120508", never the server's text.
            if (response.code() == 403 || response.code() == 451) {
                subscriber.onError(new Throwable("120508"));
                return;
            }
            if (response.errorBody() == null) {
                InitialDataModel data = response.body().getData();
                // When the poll scheme is out of date, it is stored from this payload and
                // skip-load is set before a background scheme fetch. getPollScheme clears
                // skip-load again if that fetch fails.
                if (data != null && !PollManager.isPollsSchemeSynced(data)) {
                    PollManager.savePollScheme(data);
                    PollManager.getInstance().setSkipLoad(true);
                    this.getPollScheme().subscribe(EmptyAction.create());
                }

                RatingStorage.saveRatings(data.getRatingColors());
                App.getAppComponent().setTodayOverlimitSearch(data.isOverlimitSearch());
                App.getAppComponent().setSearchesCountAvailable(data.getLeftRequests());
                // Only a value of exactly 30 resets the search limit mark to -1. Other values
                // leave the mark unchanged.
                if (data.getLeftRequests() == 30) {
                    App.getAppComponent().setNumcyWarningShowValue(-1);
                }

                if (!TextUtils.isEmpty(data.getAvatar())) {
                    PersonManager.storeOwnNumber(data.getAvatar());
                }

                App.getAppComponent().setFofRequestCount(data.getFofRequestsCount());
                App.getAppComponent().setNotesCount(data.getNoticeCount());
                subscriber.onNext(data);
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.GET_v9_main_load, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    /**
     * Before the first fetch remoteConfig is null, and an empty map is returned instead.
     */
    private Map<String, FirebaseRemoteConfigValue> getRemoteConfigValues() {
        return this.remoteConfig != null ? this.remoteConfig.getAll() : new HashMap();
    }

    private void loadAllNotes(Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            List notes = new ArrayList();
            int count = App.getAppComponent().getNotesCount();
            int limit = 20;
            int pages = count / limit;
            // Rounds the page count up. Example: notesCount 45 with limit 20 gives 2 pages, and 2
            // * 20 < 45 adds one, so there are 3 requests at offsets 0, 20 and 40. A count of 0
            // sends no request and emits an empty list.
            int pageCount = pages * limit < count ? pages + 1 : pages;
            int offset = 0;

            for (int page = 0; page < pageCount; page++) {
                // The nonce is created once for all pages, while each page gets a fresh timestamp
                // and signature.
                String timestamp = RequestUrls.currentTimeSeconds();
                String sign = RequestUrls.listNotices(nonce, timestamp, this.getAccessToken(), limit, offset);
                Response<BaseV2Model<List<NoteModel>>> response = this.service.listNotices(this.getAccessToken(), sign, timestamp, nonce, limit, offset).execute();
                if (response.errorBody() != null) {
                    String error = response.errorBody().string();
                    subscriber.onError(new Throwable(error));
                    break;
                }

                notes.addAll(response.body().getData());
                offset += limit;
            }

            subscriber.onNext(notes);
            subscriber.onCompleted();
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void resolveRedirectUrl(Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.fixPaymentGoto(nonce, timestamp, this.getAccessToken());
            Response<ResponseBody> response = this.service.fixPaymentRedirect(this.getAccessToken(), sign, timestamp, nonce).execute();
            if (response.errorBody() == null) {
                HttpUrl location = response.raw().request().url();
                subscriber.onNext(location.toString());
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    /**
     * The key sent to the server is "UNKNOWN" when originalPhone is empty. Non-positive ids are
     * rejected before any network use. The token check comes before getAccessToken, so a missing
     * token yields "empty token".
     */
    private void loadPersonById(String originalPhone, long id, int type, Subscriber subscriber) {
        String phoneKey = TextUtils.isEmpty(originalPhone) ? "UNKNOWN" : originalPhone;
        if (id <= 0L) {
            subscriber.onError(new Throwable("Id is not valid: " + id));
            return;
        }

        try {
            if (AppPrefs.hasNoAccessToken()) {
                subscriber.onError(new Throwable("empty token"));
                return;
            }

            String language = LayoutUtils.getLanguage();
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.searchProfile(id, language, nonce, timestamp, this.getAccessToken(), String.valueOf(type), "interesting", phoneKey);
            Response<BaseV2Model<PersonV11Model>> response = this.service.searchProfileById(id, this.getAccessToken(), language, timestamp, sign, nonce, type, "interesting", phoneKey).execute();
            if (response != null && response.errorBody() == null) {
                PersonV11Model model = response.body().getData();
                boolean spy = model.getCommon().isSpySubscription();
                ProStatus.setShowStatusFlag(spy);
                App.getAppComponent().setSearchesCountAvailable(model.getCommon().getLeftRequests());
                PaidEvents.sendActiveUser(spy);
                String number = PhoneNumberHelper.getInstance().normalize(model.getPhone().getPartialNumber());
                PersonModel personModel = PersonModel.convertV11Model(model, number);
                // The previous cache entry is taken before the new model is stored, so the
                // equality test below compares against the old entry. Full profiles reach storage
                // only when they changed. Lite profiles skip the cache and are saved through
                // ContactNames instead.
                PersonModel cached = (PersonModel) cache.get("getPersonProfile." + number);
                // persons is keyed by the number normalized from the response, not by
                // originalPhone.
                this.persons.put(number, personModel);
                if (!personModel.isLite()) {
                    // Keys under "getPersonProfile." are shared with getMyProfile and
                    // getPersonByPhone, so the prefix must stay identical in all three.
                    cache.put("getPersonProfile." + number, personModel);
                }

                subscriber.onNext(model);
                if (!personModel.isLite()) {
                    if (!personModel.equals(cached)) {
                        PersonManager.getInstance().savePerson(personModel, number, true, false);
                    }
                } else {
                    ContactNames.applyLocalName(this.context, personModel, number);
                }

                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                ServerApiEvents.sendApiError(ServerApiAction.GET_person_profile_by_id, 0);
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

    }

    private void loadContacts(String normalizedPhone, String phoneKey, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.listContacts(normalizedPhone, nonce, timestamp, this.getAccessToken());
            Response response = this.service.getContacts(normalizedPhone, this.getAccessToken(), timestamp, sign, nonce).execute();

            if (response.errorBody() == null) {
                BaseV2Model<ContactsModel> baseModel = (BaseV2Model) response.body();
                // The list is emitted before replaceNames stores it.
                int length = baseModel.getData().contacts.length;

                if (baseModel.getData() != null && length > 0) {
                    ArrayList contacts = new ArrayList<>(Arrays.asList(baseModel.getData().contacts));
                    subscriber.onNext(NameStore.NameRecord.fromSpyModelsForNumber(phoneKey, contacts));
                    NameStore.getInstance().replaceNames(phoneKey, contacts);
                } else {
                    subscriber.onNext(new ArrayList<>());
                }

                // The own contacts count is updated only when phoneKey equals the user key,
                // ignoring case. phoneKey is the phone as given, while the request used the
                // normalized one.
                if (AppPrefs.getUserKey().equalsIgnoreCase(phoneKey)) {
                    App.getAppComponent().setContactsCount(length);
                }

                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.GET_v6_contacts, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void loadDetailsByProfileId(long profileId, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.listProfileContacts(profileId, nonce, timestamp, this.getAccessToken());
            Response response = this.service.getProfileContacts(profileId, this.getAccessToken(), timestamp, sign, nonce).execute();

            if (response.errorBody() == null) {
                BaseV2Model<ContactsModel> baseModel = (BaseV2Model) response.body();
                if (baseModel.getData() != null && baseModel.getData().contacts.length > 0) {
                    ArrayList contacts = new ArrayList<>(Arrays.asList(baseModel.getData().contacts));
                    subscriber.onNext(NameStore.NameRecord.fromSpyModelsForHash(profileId, contacts));
                } else {
                    subscriber.onNext(new ArrayList<>());
                }

                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.GET_details_by_profile_id, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    /**
     * A null result is not cached, so the next lookup still compares against the older entry.
     */
    private static void cacheIncomingPerson(String phone, PersonModel person) {
        if (person != null) {
            cache.put("getPersonProfileByCallIncoming." + phone, person);
        }

    }

    private static void cacheOutgoingPerson(String phone, PersonModel person) {
        if (person != null) {
            cache.put("getPersonProfileByCallOutgoing." + phone, person);
        }

    }

    private void loadRules(Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String language = LayoutUtils.getLanguage();
            String sign = RequestUrls.getCurrentRule(language, this.getAccessToken(), nonce, timestamp);
            Response response = this.service.getRulesSummary(language, this.getAccessToken(), nonce, timestamp, sign).execute();
            if (response != null && response.errorBody() == null) {
                subscriber.onNext(((BaseV2Model) response.body()).getData());
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void loadSearchDailyLimit(Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.getSearchDailyLimit(nonce, timestamp, this.getAccessToken());
            Response response = this.service.getSearchDailyLimit(this.getAccessToken(), sign, timestamp, nonce).execute();
            if (response != null && response.errorBody() == null) {
                subscriber.onNext(((BaseV2Model) response.body()).getData());
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.GET_search_daily_limit, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    /**
     * Added first in the chain of every client that buildRetrofit builds.
     */
    private Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                // Setting Accept-Encoding explicitly stops OkHttp from adding its own gzip header.
                // OkHttp then also stops decompressing responses transparently. This applies to
                // every client from buildRetrofit but not to the isUrlReachable client.
                builder.header("Accept-Encoding", "UTF-8");
                okhttp3.Response response = chain.proceed(builder.build());
                // A refused token (invalid grant): the screen on top leads back to registration
                // (BaseActivity), with the server's description and code.
                if (response.code() == 401) {
                    Intent intent = new Intent("TorvevexApiClient.invalidGrant");
                    try {
                        intent.putExtra("TorvevexApiClient.invalidGrant.text.extra",
                                new JSONObject(response.peekBody(65536).string()).optString("error_description", null));
                    } catch (org.json.JSONException ignored) {
                    }
                    intent.putExtra("TorvevexApiClient.invalidGrant.code.extra", String.valueOf(response.code()));
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
                return response;
            }
        };
    }

    private void loadSubCheck(String phone, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.checkAndroidSubscription(nonce, timestamp, this.getAccessToken(), phone);
            Response response = this.service.checkAndroidSubscription(this.getAccessToken(), timestamp, nonce, sign, phone).execute();
            if (response.errorBody() == null) {
                subscriber.onNext(response.body());
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void loadCommentsPaged(long count, int offset, String phone, long profileId, long id, String profileNumber, Subscriber subscriber) {
        try {
            List comments = new ArrayList<>();

            // Comments come in pages of 15
            long pages = count / 15L;
            // Rounds up. Example: count 31 gives 2 pages, and 30 < 31 adds one, so pages are
            // requested at offset, offset + 15 and offset + 30. A count of 0 sends nothing and
            // emits an empty list.
            if (15L * pages < count) {
                pages += 1L;
            }

            for (int page = 0; page < pages; page++) {
                Response<BaseV2Model<List<CommentModel>>> response;
                // With phone null, pages are selected by profileId and id. Otherwise they are
                // selected by profileId and profileNumber, which getCommentsPaged has already
                // normalized.
                if (phone == null) {
                    response = this.getCommentsPage(profileId, id, offset).execute();
                } else {
                    response = this.getCommentsByProfile(profileId, profileNumber, offset).execute();
                }

                if (response.errorBody() != null) {
                    String error = response.errorBody().string();
                    subscriber.onError(new Throwable(error));
                    break;
                }

                comments.addAll(response.body().getData());
                // The step of 15 must equal the page size hard-coded in getCommentsPage and
                // getCommentsByProfile.
                offset += 15;
            }

            subscriber.onNext(comments);
            subscriber.onCompleted();
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void loadGoingCount(Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.getProfileGoing(nonce, timestamp, this.getAccessToken());
            Response<BaseV2Model<Integer>> response = this.service.getProfileGoing(this.getAccessToken(), timestamp, sign, nonce).execute();
            if (response.errorBody() == null) {
                int count = response.body().getData().intValue();
                // Same rule as setProfileGoingRequest: a count of exactly 1 clears goingDisabled.
                App.getAppComponent().setNoTransitionEnabled(count != 1);
                subscriber.onNext(count);
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.GET_profile_going_get, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void loadWebviewToken(Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.makeWebToken(nonce, timestamp, this.getAccessToken());
            Response<BaseV2Model<WebviewTokenModel>> response = this.service.createWebviewToken(this.getAccessToken(), sign, timestamp, nonce).execute();
            if (response.errorBody() == null) {
                subscriber.onNext(response.body().getData());
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.GET_version_to_update, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void syncLocalData(int count, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.cancelPrivacy(this.getAccessToken(), nonce, timestamp, count);
            Response<BaseV2Model<ActionResponse>> response = this.service.cancelPrivacy(this.getAccessToken(), sign, timestamp, nonce, count).execute();
            if (response.errorBody() == null) {
                // After a successful sync, the cached person in PersonManager is dropped.
                PersonManager.getInstance().clearCachedPerson();
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

    }

    /**
     * Only the static retrofit field is checked. Once any base URL has been applied, this never
     * rebuilds; otherwise it builds everything against the default host.
     */
    private static Retrofit getApiService() {
        if (retrofit == null) {
            synchronized (ApiClient.class) {
                if (retrofit == null) {
                    getInstance().initServices("https://api.example");
                }
            }
        }

        return retrofit;
    }

    private void createComment(long id, String text, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.addThreadComment(id, text, nonce, timestamp, this.getAccessToken());
            Response<BaseV2Model<SentCommentModel>> response = this.service.addCommentThread(id, text, timestamp, sign, nonce, this.getAccessToken()).execute();
            if (response.errorBody() == null) {
                subscriber.onNext(response.body().getData().id);
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.POST_comment_v6, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    /**
     * Builds four independent Retrofit instances over one base URL, each with its own
     * OkHttpClient. fastService has a 5000 ms limit, service 20000 ms (through createService),
     * mediumService 300000 ms (5 min) and slowService 500000 ms (about 8.3 min). Each limit
     * applies to call, connect, read and write alike. Until this runs all service fields are null,
     * so request methods assume applyBaseUrl or getApiService has already run.
     */
    private void initServices(String baseUrl) {
        synchronized (this) {
            fastService = this.buildRetrofit(baseUrl, 5000L).create(ApiService.class);
            mediumService = this.buildRetrofit(baseUrl, 300000L).create(ApiService.class);
            slowService = this.buildRetrofit(baseUrl, 500000L).create(ApiService.class);
            // retrofit is assigned before service is derived from it. getApiService takes a
            // non-null retrofit to mean the services exist.
            retrofit = createService(baseUrl);
            service = retrofit.create(ApiService.class);
        }
    }

    private void createCommentByProfile(long id, String text, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.addProfileComment(id, text, nonce, timestamp, this.getAccessToken());
            Response<BaseV2Model<SentCommentModel>> response = this.service.addProfileComment(id, text, timestamp, sign, nonce, this.getAccessToken()).execute();
            if (response.errorBody() == null) {
                subscriber.onNext(response.body().getData().id);
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.POST_comment_v6, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void disableOverlimitRequest(Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.disableOverlimit(nonce, timestamp, this.getAccessToken());
            Response<Object> response = this.service.disableOverlimit(this.getAccessToken(), timestamp, sign, nonce).execute();
            if (response.errorBody() == null) {
                // The local flag and the broadcast change only after the server accepted the
                // change.
                App.getAppComponent().setTodayOverlimitSearch(false);
                NumcyController.broadcastOverlimitDisabled();
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.POST_checks_overlimit_disable, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void setupRemoteFlow() {
        // Runs from the constructor, so the first getInstance() starts it. Remote config is
        // fetched and applied on an io thread, and the resolved host is handled on the main
        // thread. Any error anywhere in the chain goes to onBaseUrlError, which applies the
        // default host. Either way baseUrlSubject completes.
        getRemoteConfig().<String>flatMap(config -> applyConfig(config)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(host -> onBaseUrlLoaded(host), err -> onBaseUrlError(err));
    }

    private void enableOverlimitRequest(Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.getOverlimit(nonce, timestamp, this.getAccessToken());
            Response<Object> response = this.service.enableOverlimit(this.getAccessToken(), timestamp, sign, nonce).execute();
            if (response.errorBody() == null) {
                // The local flag and the broadcast change only after the server accepted the
                // change.
                App.getAppComponent().setTodayOverlimitSearch(true);
                NumcyController.broadcastOverlimitEnabled();
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.POST_checks_overlimit_enable, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void markReadRequest(int id, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.rejectFofRequest(nonce, timestamp, this.getAccessToken(), id);
            Response<BaseV2Model<ActionResponse>> response = this.service.rejectFofRequest(this.getAccessToken(), timestamp, nonce, sign, id).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    /**
     * Throws because getAccessToken does. The page size of 15 is both signed and sent.
     */
    private Call<BaseV2Model<List<CommentModel>>> getCommentsPage(long profileId, long id, int offset) throws Throwable {
        String nonce = RequestUrls.randomToken();
        String timestamp = RequestUrls.currentTimeSeconds();
        String sign = RequestUrls.listProfileThreadComments(nonce, timestamp, this.getAccessToken(), 15, offset, id, profileId);
        return this.service.listProfileCommentThreads(profileId, id, offset, 15, timestamp, sign, nonce, this.getAccessToken());
    }

    private void reportNeuroOwlRequest(String phone, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.deleteNeuroowl(nonce, timestamp, this.getAccessToken(), phone);
            Response<BaseV2Model<NeuroOwlReportItem>> response = this.service.deleteNeuroOwlReport(this.getAccessToken(), sign, timestamp, nonce, phone).execute();
            if (response.errorBody() == null) {
                subscriber.onNext(Boolean.TRUE);
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    /**
     * Like getCommentsPage: a page size of 15 is signed and sent, and phone is expected to be
     * normalized already.
     */
    private Call<BaseV2Model<List<CommentModel>>> getCommentsByProfile(long profileId, String phone, int offset) throws Throwable {
        String nonce = RequestUrls.randomToken();
        String timestamp = RequestUrls.currentTimeSeconds();
        String sign = RequestUrls.listThreadComments(nonce, timestamp, this.getAccessToken(), 15, offset, phone, profileId);
        return this.service.listCommentThreads(profileId, phone, offset, 15, timestamp, sign, nonce, this.getAccessToken());
    }

    private void reportSpamNameRequest(String phone, String name, String reason, long time, String extra, Subscriber subscriber) {
        try {
            // The normalized phone is both signed and sent.
            String normalizedPhone = PhoneNormalizer.normalizeNumber(phone);
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.reportContact(nonce, timestamp, this.getAccessToken(), name, reason, normalizedPhone, time, extra);
            Response<Object> response = this.service.reportContact(this.getAccessToken(), timestamp, nonce, sign, name, reason, normalizedPhone, time, extra).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.POST_report_spam_name, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    private void reportSpamNameByProfileIdRequest(String name, String reason, long profileId, long time, String extra, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.reportProfileContact(nonce, timestamp, this.getAccessToken(), name, reason, profileId, time, extra);
            Response<Object> response = this.service.reportProfile(this.getAccessToken(), timestamp, nonce, sign, name, reason, profileId, time, extra).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                ServerApiEvents.sendApiError(ServerApiAction.POST_report_spam_name_by_profile_id, 0);
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    /**
     * Takes effect only for clients built afterwards. Existing services keep their resolver.
     */
    public static void setDnsHost1(String host) {
        dnsHost1 = host;
    }

    /**
     * Config values reach RemoteConfig before domain resolution starts. The String the returned
     * Observable emits becomes the base URL in onBaseUrlLoaded.
     */
    private static Observable<String> applyConfig(Map config) {
        RemoteConfig.getInstance().load(config);
        return DomainResolver.getInstance().resolveDomains(config);
    }

    public static void setDnsHost2(String host) {
        dnsHost2 = host;
    }

    private void onBaseUrlLoaded(String baseUrl) {
        ServerEvents.sendServerEvent(baseUrl);

        this.applyBaseUrl(baseUrl);
        this.baseUrlSubject.onNext(baseUrl);
        this.baseUrlSubject.onCompleted();
    }

    /**
     * A non-empty path set here stops buildRetrofit from reading the stored DNS values.
     */
    public static void setDnsPath(String path) {
        dnsPath = path;
    }

    /**
     * The error itself is dropped. The default host is applied and emitted so that lookups waiting
     * on baseUrlSubject go ahead rather than hang.
     */
    private void onBaseUrlError(Throwable err) {
        this.applyBaseUrl("https://api.example");
        this.baseUrlSubject.onNext("https://api.example");
        this.baseUrlSubject.onCompleted();
    }

    /**
     * An empty URL is ignored entirely. Services are not rebuilt, baseUrlReady keeps its value and
     * the listener is not called.
     */
    private void applyBaseUrl(String baseUrl) {
        if (!TextUtils.isEmpty(baseUrl)) {
            this.initServices(baseUrl);
            this.baseUrlReady = true;
            DomainResolver.DomainListener currentListener = this.listener;
            if (currentListener != null) {
                currentListener.onDomainChanged();
            }
        }

    }

    private void deleteAllRequest(long id, Subscriber subscriber) {
        try {
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.sendFofRequest(nonce, timestamp, this.getAccessToken(), id);
            Response<BaseV2Model<ActionResponse>> response = this.service.sendFofRequest(this.getAccessToken(), timestamp, nonce, sign, id).execute();
            if (response.errorBody() == null) {
                subscriber.onCompleted();
            } else {
                String error = response.errorBody().string();
                subscriber.onError(new Throwable(error));
            }
        } catch (Throwable e) {
            subscriber.onError(e);
        }

    }

    public Observable<Void> updateComment(long id, String text) {
        return Observable.<Void>create(subscriber -> {
            editComment(id, text, subscriber);
        }).subscribeOn(Schedulers.io());
    }

    public Observable<BaseV2Model<ActionResponse>> updateCallRating(long id, ActionType actionType, LikeType likeType, String text) {
        return Observable.<BaseV2Model<ActionResponse>>create(subscriber -> {
            updateCallRatingRequestWithId(id, actionType, likeType, text, subscriber);
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Void> editNotice(String mdn, String text) {
        String normalizedMdn = PhoneNormalizer.normalizeNumber(mdn);
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.editNotice(normalizedMdn, text, nonce, timestamp, ApiClient.this.getAccessToken());
                    Response<Object> response = ApiClient.this.service.editNotice(normalizedMdn, text, timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_edit_notice_v6, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * A listener registered after a base URL was applied is called at once, so it does not miss a
     * change that has already happened. Only one listener is held, and a new one replaces the old.
     */
    public void setTokenListener(DomainResolver.DomainListener listener) {
        this.listener = listener;
        if (this.baseUrlReady && listener != null) {
            listener.onDomainChanged();
        }

    }

    public Observable<HashMap<String, Integer>> getCommentStats(long id) {
        return Observable.create(new OnSubscribe<HashMap<String, Integer>>() {
            @Override
            public void call(Subscriber<? super HashMap<String, Integer>> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.getDailyQuestResult(nonce, timestamp, ApiClient.this.getAccessToken(), id);
                    Response response = ApiClient.this.service.getDailyQuestFinalResult(id, timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        ((Observer) subscriber).onNext(((BaseV2Model) response.body()).getData());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_daily_quest_finish, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Void> setGoing(int going) {
        return Observable.<Void>create(subscriber -> {
            setProfileGoingRequest(going, subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Synchronous. It throws a RuntimeException that wraps either the transport failure or a
     * Throwable holding d().string(). It uses slowService, so it can block up to 500000 ms per
     * phase, and it must only be called off the main thread.
     */
    public NeuroOwlReportItem getNeuroOwlReport(String phone) {
        try {
            String language = LayoutUtils.getLanguage();
            String nonce = RequestUrls.randomToken();
            String timestamp = RequestUrls.currentTimeSeconds();
            String sign = RequestUrls.generateNewNeuroowl(nonce, timestamp, this.getAccessToken(), phone, language);
            Response<BaseV2Model<NeuroOwlReportItem>> response = this.slowService.generateNeuroOwlReport(this.getAccessToken(), sign, timestamp, nonce, phone, language).execute();
            if (response.errorBody() != null) {
                String error = response.errorBody().string();
                throw new Throwable(error);
            } else {
                return response.body().getData();
            }
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * No subscribeOn, so execute() blocks whichever thread subscribes. Callers must subscribe off
     * the main thread.
     */
    public Observable<ActionResponse> checkPhone(String phone) {
        return Observable.create(subscriber -> {
            checkPhoneRequest(phone, subscriber);
        });
    }


    /**
     * Throws a checked Throwable instead of returning null or empty. Every request catches it, so
     * a missing token always reaches onError.
     */
    public String getAccessToken() throws Throwable {
        String token = AppPrefs.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            throw new Throwable("No access token");
        } else {
            return token;
        }
    }

    /**
     * No subscribeOn: the blocking request runs on the subscribing thread.
     */
    public Observable<FOFModel.MyAllRequests> getAllRequests(boolean saveRequests) {
        return Observable.create(subscriber -> {
            loadFofRequests(saveRequests, subscriber);
        });
    }

    /**
     * Calling this before any base URL is applied builds all services with the default host.
     */
    public String getHost() {
        return getApiService().baseUrl().host();
    }

    /**
     * The scheme, host and port of the base URL, without its path (as getHost, it builds the
     * services with the default host when none is applied yet).
     */
    public String getRootUrl() {
        HttpUrl url = getApiService().baseUrl();
        return url.scheme() + "://" + url.host() + ":" + url.port();
    }

    /**
     * Signed without an access token, so it works before login.
     */
    public Observable<BaseV2Model<V6AuthCheckModel>> checkAuth(String mdn) {
        return Observable.create(new OnSubscribe<BaseV2Model<V6AuthCheckModel>>() {
            @Override
            public void call(Subscriber<? super BaseV2Model<V6AuthCheckModel>> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.checkAuthCode(nonce, timestamp, mdn);
                    Response response = ApiClient.this.service.checkAuth(mdn, timestamp, sign, nonce).execute();
                    if (response.errorBody() == null) {
                        ((Observer) subscriber).onNext(response.body());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.GET_auth_check, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseV2Model<V6AuthModel>> getAuthDetails(String utmCampaign, String utmContent, String utmMedium, String utmSource, String utmTerm, String gclid) {
        return Observable.create(new OnSubscribe<BaseV2Model<V6AuthModel>>() {
            @Override
            public void call(Subscriber<? super BaseV2Model<V6AuthModel>> subscriber) {
                try {
                    String flavor = DeviceInfo.getBuildFlavor(ApiClient.this.context);
                    String language = LayoutUtils.getLanguage();
                    // Only "ru" and "en" are sent. Any other language becomes "en" before signing.
                    if (!language.equals("ru") && !language.equals("en")) {
                        language = "en";
                    }

                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    // The signature covers the raw arguments, including nulls. The request carries
                    // URL-encoded forms, and a null argument is sent as "".
                    String sign = RequestUrls.buildAuthGetUrl(nonce, timestamp, flavor, language, utmCampaign, utmContent, utmMedium, utmSource, utmTerm, gclid);
                    ApiService api = ApiClient.this.service;
                    String encodedGclid = gclid != null ? URLEncoder.encode(gclid, "UTF-8") : "";
                    String encodedUtmCampaign = utmCampaign != null ? URLEncoder.encode(utmCampaign, "UTF-8") : "";
                    String encodedUtmContent = utmContent != null ? URLEncoder.encode(utmContent, "UTF-8") : "";
                    String encodedUtmMedium = utmMedium != null ? URLEncoder.encode(utmMedium, "UTF-8") : "";
                    String encodedUtmSource = utmSource != null ? URLEncoder.encode(utmSource, "UTF-8") : "";
                    // gclid comes first in the service call but last in the signing call. The
                    // positions must match the service method, not the signer.
                    Response response = api.getAuth(encodedGclid, language, flavor, encodedUtmCampaign, encodedUtmContent, encodedUtmMedium, encodedUtmSource, utmTerm != null ? URLEncoder.encode(utmTerm, "UTF-8") : "", timestamp, sign, nonce).execute();
                    if (response.errorBody() == null) {
                        ((Observer) subscriber).onNext(response.body());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.GET_auth_details, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseV2Model<ActionResponse>> syncData(int count) {
        return Observable.<BaseV2Model<ActionResponse>>create(subscriber -> {
            syncLocalData(count, subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> loadBans() {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    Response<ArrayList<String>> response = ApiClient.this.service.listBans(ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {

                        ArrayList<String> bannedList = response.body();
                        PhoneModel[] bannedNumbers = new PhoneModel[bannedList.size()];

                        // The HashSet removes duplicate numbers before they reach PhoneDao.
                        Set numbers = new HashSet<>();

                        for (int i = 0; i < bannedList.size(); ++i) {
                            numbers.add(bannedList.get(i));

                            bannedNumbers[i] = new PhoneModel(
                                    bannedList.get(i),
                                    true,
                                    new RatingModel()
                            );
                        }

                        // syncNumbers receives the set before the same numbers are flagged as
                        // banned.
                        PhoneDao.getInstance().syncNumbers(numbers);
                        String[] numberArray = (String[]) numbers.toArray(new String[numbers.size()]);
                        PhoneDao.getInstance().setBannedNumbers(numberArray, true);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.GET_bans, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Locks the instance, as initServices does. It does not emit on baseUrlSubject, which has
     * already completed by then or will complete from the remote-config flow.
     */
    public synchronized void setBaseUrl(String url) {
        ServerEvents.sendServerEvent(url);
        this.applyBaseUrl(url);
    }

    /**
     * No subscribeOn: the blocking request runs on the subscribing thread.
     */
    public Observable<CatalogModel> getCatalog() {
        return Observable.create(subscriber -> {
            loadCatalog(subscriber);
        });
    }

    /**
     * Signed over mdn only, without an access token, so it can run before login.
     */
    public Observable<BaseV2Model<ActionResponse>> acceptAgreement(String mdn) {
        return Observable.create(new OnSubscribe<BaseV2Model<ActionResponse>>() {
            @Override
            public void call(Subscriber<? super BaseV2Model<ActionResponse>> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.agreementAuth(nonce, timestamp, mdn);
                    Response response = ApiClient.this.service.acceptAgreement(mdn, timestamp, sign, nonce).execute();
                    if (response.errorBody() == null) {
                        ((Observer) subscriber).onNext(response.body());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_agreement_accept, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<List<CommentModel>> getProfileComments(long profileId, int start, int limit) {
        return Observable.<List<CommentModel>>create(subscriber -> {
            loadCommentsByProfileId(start, limit, profileId, subscriber);
        }).subscribeOn(Schedulers.io());
    }

    public Observable<BaseV2Model<ActionResponse>> enableAntispy() {
        return Observable.create(new OnSubscribe<BaseV2Model<ActionResponse>>() {
            @Override
            public void call(Subscriber<? super BaseV2Model<ActionResponse>> subscriber) {
                try {
                    Response response = ApiClient.this.service.setAntispy(App.getAppComponent().isAntispyState(), ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        ((Observer) subscriber).onNext(response.body());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_antispy, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<CommentModel>> getInterestingComments(String mdn, int start, int limit) {

        // Normalized once on the calling thread, before the request is created.
        String normalizedMdn = PhoneNormalizer.normalizeNumber(mdn);

        return Observable.<List<CommentModel>>create(subscriber -> {
            loadInterestingComments(start, limit, normalizedMdn, subscriber);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Signed with the device id and phone only, without an access token, so it can run before
     * login.
     */
    public Observable<BaseV2Model<ActionResponse>> authPrecheck(String phone) {
        return Observable.create(new OnSubscribe<BaseV2Model<ActionResponse>>() {
            @Override
            public void call(Subscriber<? super BaseV2Model<ActionResponse>> subscriber) {
                try {
                    String deviceId = String.valueOf(AppPrefs.getDeviceId());
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.precheckAuth(nonce, timestamp, deviceId, phone);
                    Response response = ApiClient.this.service.precheckAuth(deviceId, phone, timestamp, sign, nonce).execute();
                    if (response.errorBody() == null) {
                        // A transport success is not enough: status_code must be 0. Any other
                        // value ends in onError with an empty message.
                        if (((BaseV2Model) response.body()).getStatus_code() == 0) {
                            ((Observer) subscriber).onNext(response.body());
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Throwable(""));
                        }
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_auth_precheck, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<CommentModel>> getMyComments(int offset, int limit) {
        return Observable.create(new OnSubscribe<List<CommentModel>>() {
            @Override
            public void call(Subscriber<? super List<CommentModel>> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.listMyComments(nonce, timestamp, ApiClient.this.getAccessToken(), offset, limit);
                    Response<BaseV2Model<List<CommentModel>>> response = ApiClient.this.service.listMyComments(limit, offset, timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();

                    if (response.errorBody() == null) {
                        subscriber.onNext(response.body().getData());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.GET_comment_list_my, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Void> unbanPhone(String mdn) {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    Response<Boolean> response = ApiClient.this.service.addBan(PhoneNormalizer.normalizeNumber(mdn), ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_bans, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<NumcyCommentsOptionsModel> getNumcyOptions() {
        return Observable.create(new OnSubscribe<NumcyCommentsOptionsModel>() {
            @Override
            public void call(Subscriber<? super NumcyCommentsOptionsModel> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.getSubscriptionCommentSettings(nonce, timestamp, ApiClient.this.getAccessToken());
                    Response response = ApiClient.this.service.getNumcyCommentSettings(timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        NumcyCommentsOptionsModel model = (NumcyCommentsOptionsModel) ((BaseV2Model) response.body()).getData();
                        // Balance state and cached subscriptions are updated before subscribers
                        // see the options.
                        NumcyController.updateNumcyState(model.balance);
                        SubscriptionSync.getInstance().cacheSubscriptions(model.subscriptions);
                        ((Observer) subscriber).onNext(((BaseV2Model) response.body()).getData());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.GET_numcy_subscriptions_comments, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<BaseV2Model<ActionResponse>> buyNumcy(String productId, String purchaseToken) {
        return Observable.create(new OnSubscribe<BaseV2Model<ActionResponse>>() {
            @Override
            public void call(Subscriber<? super BaseV2Model<ActionResponse>> subscriber) {
                try {
                    String packageName = ApiClient.this.getContext().getPackageName();
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    // The same build check picks both the signer and the endpoint below, so the
                    // two branches must stay paired.
                    String sign = DeviceInfo.isHuaweiBuild(ApiClient.this.getContext()) ? RequestUrls.addHuaweiPurchase(nonce, timestamp, ApiClient.this.getAccessToken(), packageName, productId, purchaseToken) : RequestUrls.addAndroidPurchase(nonce, timestamp, ApiClient.this.getAccessToken(), packageName, productId, purchaseToken);
                    Response response;
                    if (DeviceInfo.isHuaweiBuild(ApiClient.this.getContext())) {
                        response = ApiClient.this.service.addHuaweiPurchase(ApiClient.this.getContext().getPackageName(), productId, purchaseToken, timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();
                    } else {
                        response = ApiClient.this.service.addAndroidPurchase(ApiClient.this.getContext().getPackageName(), productId, purchaseToken, timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();
                    }
                    if (response.errorBody() == null) {
                        ((Observer) subscriber).onNext(response.body());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_buy_numcy, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    public Context getContext() {
        return this.context;
    }

    public Observable<Long> postComment(long id, String text) {
        return Observable.<Long>create(subscriber -> {
            createComment(id, text, subscriber);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * No subscribeOn: the blocking request runs on the subscribing thread. The emitted id is the
     * "id" field of the data read as JSON.
     */
    public Observable<String> getUserId() {
        return Observable.create(subscriber -> {
            fetchUserId(subscriber);
        });
    }

    /**
     * The normalized phone is both signed and sent.
     */
    public Observable<Long> postCommentByPhone(String phone, String text) {
        phone = PhoneNormalizer.normalizeNumber(phone);
        String finalPhone = phone;
        return Observable.create(new OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.addComment(finalPhone, text, nonce, timestamp, ApiClient.this.getAccessToken());
                    Response<BaseV2Model<SentCommentModel>> response = ApiClient.this.service.addComment(finalPhone, text, timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        subscriber.onNext(response.body().getData().id);
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_comment_v6, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * No subscribeOn. The fetch itself is asynchronous, and values are emitted from its completion
     * callback.
     */
    public Observable<Map<String, FirebaseRemoteConfigValue>> getRemoteConfig() {
        return Observable.create(subscriber -> {
            fetchRemoteConfig(subscriber);
        });
    }

    /**
     * No subscribeOn: the blocking request runs on the subscribing thread.
     */
    public Observable<Long> postCommentByProfileId(long profileId, String text) {
        return Observable.create(subscriber -> {
            createCommentByProfile(profileId, text, subscriber);
        });
    }

    /**
     * No subscribeOn: the blocking request runs on the subscribing thread. Emits the "id" field of
     * the data.
     */
    public Observable<String> getNewId() {
        return Observable.create(subscriber -> {
            fetchNewId(subscriber);
        });
    }

    public Observable<Void> uploadContacts(List<LocalContactModel> contactModels) {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    // Only contacts that pass ContactHelper.filterContacts are uploaded.
                    List<LocalContactModel> filtered = ContactHelper.filterContacts(contactModels);
                    Response<Object> response = ApiClient.this.service.syncContacts(filtered, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_contacts, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<FriendsListModel> getFriends() {
        return Observable.<FriendsListModel>create(subscriber -> {
            loadFriends(subscriber);
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Void> uploadAvatar(MultipartBody.Part part) {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    Response<Object> response;
                    if (part == null) {
                        // When no part is given, a form field "file" with filename "null" and an
                        // empty body is sent in its place.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", "null", RequestBody.create(MultipartBody.FORM, ""));
                        response = ApiClient.this.service.uploadAvatar(body, ApiClient.this.getAccessToken()).execute();
                    } else {
                        response = ApiClient.this.service.uploadAvatar(part, ApiClient.this.getAccessToken()).execute();
                    }

                    if (response.errorBody() == null) {
                        App.getAppComponent().setNeedRefreshMyPerson(true);
                        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(ApiClient.this.context);
                        Intent intent = new Intent("PreferencesFragment.ACTION_REFRESH_MY_PROFILE");
                        lbm.sendBroadcast(intent);
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_my_profile_avatar, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<HistoryModel>> getMainHistory() {
        return Observable.<List<HistoryModel>>create(subscriber -> {
            loadMainHistory(subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> uploadBranding(MultipartBody.Part part) {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    Response<Object> response;
                    if (part == null) {
                        // As in uploadAvatar, a missing part is replaced by an empty "file" field
                        // named "null". Unlike uploadAvatar, this emits a null value before
                        // completing.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", "null", RequestBody.create(MultipartBody.FORM, ""));
                        response = ApiClient.this.service.uploadBranding(body, ApiClient.this.getAccessToken()).execute();
                    } else {
                        response = ApiClient.this.service.uploadBranding(part, ApiClient.this.getAccessToken()).execute();
                    }

                    if (response.errorBody() == null) {
                        App.getAppComponent().setNeedRefreshMyPerson(true);
                        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(ApiClient.this.context);
                        Intent intent = new Intent("PreferencesFragment.ACTION_REFRESH_MY_PROFILE");
                        lbm.sendBroadcast(intent);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_my_profile_branding, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<IconModel>> getIcons() {
        return Observable.create(subscriber -> {
            loadIcons(subscriber);
        });
    }

    public Observable<Void> setProfileName(String firstName, String lastName) {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    Response<BaseV2Model<Object>> response = ApiClient.this.service.setFIO(firstName, lastName, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        App.getAppComponent().setNeedRefreshMyPerson(true);
                        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(ApiClient.this.context);
                        Intent intent = new Intent("PreferencesFragment.ACTION_REFRESH_MY_PROFILE");
                        lbm.sendBroadcast(intent);
                        subscriber.onCompleted();
                    } else {
                        // The error body can be read only once
                        String error = "";
                        String code = "";

                        try {
                            error = response.errorBody().string();
                            code = StringUtils.parseFirstValue(error);
                        } catch (Exception ignored) {
                        }

                        // "10403" becomes a SyncException and is not reported to analytics. Any
                        // other code, or a body that cannot be read or parsed (code stays ""),
                        // takes the generic path.
                        if (code.equals("10403")) {
                            subscriber.onError(new SyncException());
                        } else {
                            ServerApiEvents.sendApiError(ServerApiAction.POST_set_my_profile_name, 0);
                            subscriber.onError(new Throwable(error));
                        }
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<InitialDataModel> getInitialData() {
        return Observable.<InitialDataModel>create(subscriber -> {
            loadInitialData(subscriber);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Normalized once on the calling thread. The same value is signed and sent.
     */
    public Observable<Long> postNotice(String mdn, String text) {
        mdn = PhoneNormalizer.normalizeNumber(mdn);

        String finalMdn = mdn;
        return Observable.create(new OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.addNotice(finalMdn, text, nonce, timestamp, ApiClient.this.getAccessToken());

                    Response<BaseV2Model<SentCommentModel>> response = ApiClient.this.service.addNotice(finalMdn, text, timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        subscriber.onNext(response.body().getData().id);
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_notice_v6, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Void> disableOverlimit() {
        return Observable.<Void>create(subscriber -> {
            disableOverlimitRequest(subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> enableOverlimit() {
        return Observable.<Void>create(subscriber -> {
            enableOverlimitRequest(subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Requires a stored token. The own number is AppPrefs.getUserKey(), normalized, and that same
     * number keys persons, the cache and storage.
     */
    public Observable<PersonModel> getMyProfile() {

        return Observable.create(new OnSubscribe<PersonModel>() {
            @Override
            public void call(Subscriber<? super PersonModel> subscriber) {
                try {
                    if (AppPrefs.hasNoAccessToken()) {
                        subscriber.onError(new Throwable("empty token"));
                        return;
                    }

                    String number = PhoneNormalizer.normalizeNumber(AppPrefs.getUserKey());
                    String language = LayoutUtils.getLanguage();
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();

                    String sign = RequestUrls.getMyProfiles("interesting", language, nonce, timestamp, ApiClient.this.getAccessToken());

                    Response<BaseV2Model<PersonV11Model>> response = ApiClient.this.service.getMyProfile(ApiClient.this.getAccessToken(), language, timestamp, sign, nonce, "interesting").execute();
                    if ((response == null) || (response.errorBody() != null)) {
                        String error = response.errorBody().string();
                        ServerApiEvents.sendApiError(ServerApiAction.GET_person_my_profile_v16, 0);
                        subscriber.onError(new Throwable(error));
                        return;
                    }

                    PersonV11Model data = response.body().getData();

                    PersonModel personModel = PersonModel.convertV11Model(data, number);
                    ApiClient.this.persons.put(number, personModel);
                    App.getAppComponent().setFofIncomingRequestCount(personModel.getFofModel().getMyIncomingRequests().size());
                    PersonManager.saveShowNames(data.getCommon());
                    App.getAppComponent().setProfileCompletionPercentage(ProfileCompleteness.forModel(data).getPercent());
                    App.getAppComponent().setNeedRefreshMyPerson(false);

                    subscriber.onNext(personModel);
                    // Compared with the previous cache entry before the entry is replaced, so
                    // storage is written only when the profile changed.
                    if (!personModel.equals(ApiClient.cache.get("getPersonProfile." + number))) {
                        PersonManager.getInstance().savePerson(personModel, number, true, false);
                    }

                    ApiClient.cache.put("getPersonProfile." + number, personModel);
                    PersonManager.storeOwnNumber(personModel.getAvatar());
                    PersonManager.saveMyAvatar(data.getCommon());
                    PersonManager.saveContactsCount(data.getMetrics());
                    App.getAppComponent().putString(PreferenceStore.PrefKey.USER_NAME, personModel.getDisplayName());
                    // Refreshes the friend-request count without syncing the request store
                    // (saveRequests is false), and the result is discarded.
                    ApiClient.this.getAllRequests(false).subscribeOn(Schedulers.io()).subscribe(EmptyAction.create());
                    subscriber.onCompleted();

                } catch (Throwable e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Void> addPhone(String phone, String type) {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {

                    Response<Object> response = ApiClient.this.service.addPhoneType(PhoneNormalizer.normalizeNumber(phone), type, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_phone_type_add, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No subscribeOn: every page request blocks the subscribing thread in turn.
     */
    public Observable<List<NoteModel>> getNotes() {
        return Observable.create(subscriber -> {
            loadAllNotes(subscriber);
        });
    }

    /**
     * Results are observed on an io thread as well, not on the main thread. time is a formatted
     * clock reading sent alongside timestamp, and both are signed.
     */
    public Observable<BaseV2Model<ActionResponse>> pingServer(String pushToken) {
        return Observable.create(new OnSubscribe<BaseV2Model<ActionResponse>>() {
            @Override
            public void call(Subscriber<? super BaseV2Model<ActionResponse>> subscriber) {
                try {
                    String installId = LayoutUtils.getInstallId(ApiClient.this.context);
                    String flavor = DeviceInfo.getBuildFlavor(ApiClient.this.context);
                    String time = DateUtils2.formatDateTimeSeconds(System.currentTimeMillis());
                    String accessToken = ApiClient.this.getAccessToken();
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    // The same "72900" literal goes into both the signature and the request.
                    String sign = RequestUrls.pingUser(accessToken, nonce, time, pushToken, installId, flavor, timestamp, "72900");
                    Response response = ApiClient.this.service.ping(installId, flavor, time, "72900", pushToken, accessToken, timestamp, sign, nonce).execute();
                    if (response.errorBody() == null) {
                        ((Observer) subscriber).onNext(response.body());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_ping_v6, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public Observable<NumcyBalanceModel> getNumcyBalance() {
        return Observable.create(new OnSubscribe<NumcyBalanceModel>() {
            @Override
            public void call(Subscriber<? super NumcyBalanceModel> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.getBalance(nonce, timestamp, ApiClient.this.getAccessToken());
                    Response response = ApiClient.this.service.getNumcyBalance(timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        // Balance state is updated before the subscriber receives the data.
                        NumcyController.updateNumcyState(((NumcyBalanceModel) ((BaseV2Model) response.body()).getData()).getBalance());
                        ((Observer) subscriber).onNext(((BaseV2Model) response.body()).getData());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.GET_numcy_balance, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Void> addPollByProfileId(long profileId, String pollId, String answer, String comment, long eventTime) {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.addPollProfile(nonce, timestamp, ApiClient.this.getAccessToken(), profileId, pollId, answer, comment, eventTime);
                    Response<BaseV2Model<ActionResponse>> response = ApiClient.this.service.addProfilePoll(timestamp, sign, nonce, profileId, pollId, answer, comment, eventTime, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_poll_add_by_profile_id, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<String> getRedirectUrl() {
        return Observable.<String>create(subscriber -> {
            resolveRedirectUrl(subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> addPoll(String phone, String pollId, String answer, String comment, long eventTime) {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    String normalizedPhone = PhoneNormalizer.normalizeNumber(phone);
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.addPoll(nonce, timestamp, ApiClient.this.getAccessToken(), normalizedPhone, pollId, answer, comment, eventTime);

                    Response<BaseV2Model<ActionResponse>> response = ApiClient.this.service.addPoll(timestamp, sign, nonce, normalizedPhone, pollId, answer, comment, eventTime, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_v9_poll_add, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<PersonV11Model> getPersonById(long id, int type, String phone) {
        return Observable.<PersonV11Model>create(subscriber -> {
            loadPersonById(phone, id, type, subscriber);
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Void> setPushSettings(int callBlocking, int comment, int contact, int index, int smsProtect, int youWasChecked, int commentSubscription, int fof) {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.setPushSettings(nonce, timestamp, ApiClient.this.getAccessToken(), callBlocking, comment, contact, index, smsProtect, youWasChecked, commentSubscription, fof);

                    Response<BaseV2Model<ActionResponse>> response = ApiClient.this.service.setPushSettings(callBlocking, comment, contact, fof, index, smsProtect, youWasChecked, commentSubscription, timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_push_settings, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<ArrayList<NameStore.NameRecord>> getDetailsByProfileId(long profileId) {
        return Observable.<ArrayList<NameStore.NameRecord>>create(subscriber -> {
            loadDetailsByProfileId(profileId, subscriber);
        }).subscribeOn(Schedulers.io());
    }

    public Observable<BaseV2Model<QuestResultModel>> postDailyQuest(long questId, int openedItem, int resultNumber) {
        return Observable.create(new OnSubscribe<BaseV2Model<QuestResultModel>>() {
            @Override
            public void call(Subscriber<? super BaseV2Model<QuestResultModel>> subscriber) {
                try {

                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.submitDailyQuestResult(nonce, timestamp, ApiClient.this.getAccessToken(), questId, openedItem, resultNumber);
                    Response response = ApiClient.this.service.submitDailyQuestResult(questId, openedItem, resultNumber, timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();

                    if (response.errorBody() == null) {
                        // The balance from the quest result is applied before the subscriber
                        // receives the response.
                        NumcyController.updateNumcyState(((QuestResultModel) ((BaseV2Model) response.body()).getData()).getBalance());
                        ((Observer) subscriber).onNext(response.body());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_daily_quest, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The request uses the normalized phone. Stored names and the own-count check use phone as
     * given.
     */
    public Observable<ArrayList<NameStore.NameRecord>> getContactsByPhone(String phone) {
        String normalizedPhone = PhoneNormalizer.normalizeNumber(phone);

        return Observable.<ArrayList<NameStore.NameRecord>>create(subscriber -> {
            loadContacts(normalizedPhone, phone, subscriber);
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Void> showDailyQuest(int gameNumber) {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    Response<Object> response = ApiClient.this.service.setDailyQuestParam(gameNumber, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        // The game number is recorded locally only after the server accepted it.
                        NumcyController.setPlayGame(gameNumber);
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_show_daily_quest, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * source, not originalPhone, supplies the key sent to the server, and it becomes "UNKNOWN"
     * when empty. An empty normalized phone fails with a message-less Throwable before any network
     * use.
     */
    public Observable<PersonModel> getPersonByPhone(String originalPhone, int type, String source) {
        String phoneKey = TextUtils.isEmpty(source) ? "UNKNOWN" : source;
        String phone = PhoneNormalizer.normalizeNumber(originalPhone);
        return Observable.create(new OnSubscribe<PersonModel>() {
            @Override
            public void call(Subscriber<? super PersonModel> subscriber) {
                if (TextUtils.isEmpty(phone)) {
                    subscriber.onError(new Throwable());
                } else {
                    try {
                        if (AppPrefs.hasNoAccessToken()) {
                            subscriber.onError(new Throwable("empty token"));
                            return;
                        }

                        String language = LayoutUtils.getLanguage();
                        String nonce = RequestUrls.randomToken();
                        String timestamp = RequestUrls.currentTimeSeconds();
                        String sign = RequestUrls.searchByQuery(RequestUrls.urlEncode(phone), language, nonce, timestamp, ApiClient.this.getAccessToken(), String.valueOf(type), "interesting", phoneKey);
                        Response<BaseV2Model<PersonV11Model>> response = ApiClient.this.service.searchByPhoneNumber(phone, ApiClient.this.getAccessToken(), language, timestamp, sign, nonce, type, "interesting", phoneKey).execute();
                        if (response != null && response.errorBody() == null) {
                            PersonV11Model model = response.body().getData();
                            boolean spy = model.getCommon().isSpySubscription();
                            ProStatus.setShowStatusFlag(spy);
                            App.getAppComponent().setSearchesCountAvailable(model.getCommon().getLeftRequests());
                            PaidEvents.sendActiveUser(spy);
                            PersonModel personModel = PersonModel.convertV11Model(model, phone);
                            PersonModel cached = (PersonModel) ApiClient.cache.get("getPersonProfile." + phone);
                            // persons is keyed here by originalPhone as given. The cache and
                            // storage use the normalized phone.
                            ApiClient.this.persons.put(originalPhone, personModel);
                            subscriber.onNext(personModel);
                            if (!personModel.isLite()) {
                                if (!personModel.equals(cached)) {
                                    PersonManager.getInstance().savePerson(personModel, phone, true, false);
                                }
                            } else {
                                ContactNames.applyLocalName(ApiClient.this.context, personModel, phone);
                            }

                            subscriber.onCompleted();
                        } else {
                            String error = response.errorBody().string();
                            if (TextUtils.isEmpty(phone)) {
                                ServerEvents.sendNumberNotFound();
                            } else {
                                ServerApiEvents.sendApiError(ServerApiAction.GET_person_profile_v11_search, 0);
                            }

                            subscriber.onError(new Throwable(error));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }

                }
            }
        }).subscribeOn(Schedulers.io()).doOnNext(new Action1<PersonModel>() {
            // The cache write happens in doOnNext, after cached was taken inside call(). The
            // comparison above therefore still sees the previous entry. Lite profiles are never
            // cached.
            @Override
            public void call(PersonModel personModel) {
                if (personModel != null && !personModel.isLite()) {
                    ApiClient.cache.put("getPersonProfile." + phone, personModel);
                }

            }
        });
    }

    public Observable<BaseV2Model<ActionResponse>> addSubscription(String productId, String purchaseToken, String orderId, boolean withOrderId) {
        return Observable.create(new OnSubscribe<BaseV2Model<ActionResponse>>() {
            @Override
            public void call(Subscriber<? super BaseV2Model<ActionResponse>> subscriber) {
                try {
                    Response response;
                    if (withOrderId) {
                        response = ApiClient.this.service.addHuaweiSubscription(ApiClient.this.getContext().getPackageName(), productId, purchaseToken, orderId, ApiClient.this.getAccessToken()).execute();
                    } else {
                        response = ApiClient.this.service.addAndroidSubscription(ApiClient.this.getContext().getPackageName(), productId, purchaseToken, ApiClient.this.getAccessToken()).execute();
                    }

                    if (response.errorBody() == null) {
                        ((Observer) subscriber).onNext(response.body());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_sub_add, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Person lookup for an incoming call. The request in source does not run directly. It is
     * chained behind baseUrlSubject, an AsyncSubject, which emits only once it completes and then
     * replays that single value to every later subscriber. A lookup made before the remote-config
     * flow finishes therefore waits for a base URL instead of running on services that are still
     * null. A lookup made afterwards runs at once. If neither onBaseUrlLoaded nor onBaseUrlError
     * ever fires, the lookup never starts.
     */
    public Observable<PersonModel> getPersonByPhoneIncoming(String originalPhone) {
        String phone = PhoneNormalizer.normalizeNumber(originalPhone);

        Observable<PersonModel> source = Observable.create(new OnSubscribe<PersonModel>() {
            @Override
            public void call(Subscriber<? super PersonModel> subscriber) {

                if (TextUtils.isEmpty(phone)) {
                    subscriber.onError(new Throwable());

                } else {
                    try {

                        if (AppPrefs.hasNoAccessToken()) {
                            subscriber.onError(new Throwable("empty token"));
                            return;
                        }

                        String language = LayoutUtils.getLanguage();
                        String nonce = RequestUrls.randomToken();
                        String timestamp = RequestUrls.currentTimeSeconds();
                        String sign = RequestUrls.getIncomingCalls(RequestUrls.urlEncode(phone), language, nonce, timestamp, ApiClient.this.getAccessToken());
                        Response<BaseV2Model<PersonV11Model>> response = ApiClient.this.service.getIncomingCallInfo(phone, ApiClient.this.getAccessToken(), language, timestamp, sign, nonce).execute();
                        // b() equal to 403 is tested before d() and reported as "TOKEN_PROBLEMS"
                        // instead of the server text.
                        if (response != null && response.code() == 403) {
                            subscriber.onError(new Throwable("TOKEN_PROBLEMS"));
                        } else if (response != null && response.errorBody() == null) {
                            PersonV11Model model = response.body().getData();
                            PersonModel personModel = PersonModel.convertV11Model(model, phone);
                            // Models from call-time lookups are marked as in-call before anyone
                            // sees them.
                            personModel.setInCall(true);
                            PaidEvents.sendActiveUser(model.getCommon().isSpySubscription());
                            // Call-time lookups keep their own cache entries for each direction.
                            // They never overwrite or compare against the general
                            // "getPersonProfile." entry.
                            PersonModel cached = (PersonModel) ApiClient.cache.get("getPersonProfileByCallIncoming." + phone);
                            ApiClient.this.persons.put(phone, personModel);
                            subscriber.onNext(personModel);
                            if (!personModel.isLite() && !personModel.equals(cached)) {
                                PersonManager.getInstance().savePerson(personModel, phone, true, false);
                            }

                            subscriber.onCompleted();
                        } else {
                            String error = response.errorBody().string();
                            ServerApiEvents.sendApiError(ServerApiAction.GET_person_by_phone_incoming, 0);
                            subscriber.onError(new Throwable(error));
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }

                }
            }
        });

        // Wait until the base url is resolved before requesting
        return baseUrlSubject.subscribeOn(Schedulers.io()).<PersonModel>flatMap(host -> passThroughIncoming(source, host)).doOnNext(result -> cacheIncomingPerson(phone, result));
    }

    public Observable<Void> suggestProfiles(String mdn, String firstName, String lastName) {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    Response<Object> response = ApiClient.this.service.addSuggestion(PhoneNormalizer.normalizeNumber(mdn), firstName, lastName, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_profiles_suggested, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same deferral as getPersonByPhoneIncoming: the request waits on baseUrlSubject, and the
     * result is cached under the outgoing-call key.
     */
    public Observable<PersonModel> getPersonByPhoneOutgoing(String originalPhone) {
        String phone = PhoneNormalizer.normalizeNumber(originalPhone);
        Observable<PersonModel> source = Observable.create(new OnSubscribe<PersonModel>() {
            @Override
            public void call(Subscriber<? super PersonModel> subscriber) {
                if (TextUtils.isEmpty(phone)) {
                    subscriber.onError(new Throwable());
                } else {
                    try {
                        if (AppPrefs.hasNoAccessToken()) {
                            subscriber.onError(new Throwable("empty token"));
                            return;
                        }

                        String language = LayoutUtils.getLanguage();
                        String nonce = RequestUrls.randomToken();
                        String timestamp = RequestUrls.currentTimeSeconds();
                        String sign = RequestUrls.getOutgoingCalls(RequestUrls.urlEncode(phone), language, nonce, timestamp, ApiClient.this.getAccessToken());
                        Response<BaseV2Model<PersonV11Model>> response = ApiClient.this.service.getOutgoingCallInfo(phone, ApiClient.this.getAccessToken(), language, timestamp, sign, nonce).execute();
                        if (response != null && response.code() == 403) {
                            subscriber.onError(new Throwable("TOKEN_PROBLEMS"));
                        } else if (response != null && response.errorBody() == null) {
                            PersonV11Model model = response.body().getData();
                            PersonModel personModel = PersonModel.convertV11Model(model, phone);
                            personModel.setInCall(true);
                            PaidEvents.sendActiveUser(model.getCommon().isSpySubscription());
                            PersonModel cached = (PersonModel) ApiClient.cache.get("getPersonProfileByCallOutgoing." + phone);
                            ApiClient.this.persons.put(phone, personModel);
                            subscriber.onNext(personModel);
                            if (!personModel.isLite() && !personModel.equals(cached)) {
                                PersonManager.getInstance().savePerson(personModel, phone, true, false);
                            }

                            subscriber.onCompleted();
                        } else {
                            String error = response.errorBody().string();
                            ServerApiEvents.sendApiError(ServerApiAction.GET_person_by_phone_outgoing, 0);
                            subscriber.onError(new Throwable(error));
                        }
                    } catch (Throwable e) {
                        subscriber.onError(e);
                    }

                }
            }
        });
        // Wait until the base url is resolved before requesting
        return baseUrlSubject.subscribeOn(Schedulers.io()).<PersonModel>flatMap(host -> passThroughOutgoing(source, host))
                .doOnNext(result -> {
                    cacheOutgoingPerson(phone, result);
                });
    }

    /**
     * No subscribeOn: the blocking request runs on the subscribing thread.
     */
    public Observable<String> getStatus2(String phone) {
        return Observable.create(subscriber -> {
            checkStatus(phone, subscriber);
        });
    }

    /**
     * The profiles of every number kept in the phone table (the synced contacts and call log), as
     * loadPersonsByPhones loads them. The numbers are read when the load is subscribed, so a
     * contacts sync that runs before it is included.
     */
    public Observable<Void> loadManyProfiles() {
        return Observable.defer(() -> loadPersonsByPhones(PhoneDao.getInstance().getAllNumbers()));
    }

    public Observable<Void> loadPersonsByPhones(List<String> phones) {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                List<String> normalized = PhoneNormalizer.normalizeAll(phones);
                // Phones are sent in batches of 50
                int batchCount = normalized.size() / 50;
                // Rounds up. Example: 120 phones give 2 full batches plus one, so 3 batches of 50,
                // 50 and 20. An empty list gives 0 batches and only onCompleted.
                if (batchCount * 50 < normalized.size()) {
                    ++batchCount;
                }

                for (int i = 0; i < batchCount; ++i) {
                    // subList is a view of normalized. The end index is clamped so the last batch
                    // holds only the remaining phones.
                    List<String> batch = normalized.subList(i * 50, Math.min(normalized.size(), (i + 1) * 50));

                    try {
                        // A failing batch is caught and the loop moves on to the next batch.
                        Response response = ApiClient.this.service.syncProfiles(ApiClient.this.getAccessToken(), batch).execute();
                        if (response.errorBody() == null) {
                            PersonV2Model[] bulk = (PersonV2Model[]) response.body();
                            ArrayList personList = new ArrayList<>();

                            for (int j = 0; j < bulk.length; ++j) {
                                try {
                                    // bulk[j] is paired with batch.get(j), so the server's array
                                    // must follow the order of the phones sent. An entry that
                                    // fails to convert is skipped without stopping the batch.
                                    personList.add(PersonModel.convert(bulk[j], batch.get(j)));
                                } catch (Exception ignored) {
                                }
                            }

                            PersonModel[] models = (PersonModel[]) personList.toArray(new PersonModel[personList.size()]);
                            PersonManager.getInstance().saveAll(models, false);
                            Intent intent = new Intent(TutorialActivity.ACTION_PROGRESS);
                            // Progress is an integer percent of batches done. With 3 batches it
                            // reports 33, 66 and then 100.
                            intent.putExtra(TutorialActivity.ACTION_PROGRESS_EXTRA, (i + 1) * 100 / batchCount);
                            LocalBroadcastManager.getInstance(ApiClient.this.context).sendBroadcast(intent);
                        } else {
                            ServerApiEvents.sendApiError(ServerApiAction.GET_person_by_phones, 0);
                            String error = response.errorBody().string();
                            subscriber.onError(new Throwable(error));
                        }
                    } catch (Throwable ignored) {
                    }
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseV2Model<ActionResponse>> rejectFriendRequest(int id) {
        return Observable.create(subscriber -> {
            markReadRequest(id, subscriber);
        });
    }

    public Observable<BaseV2Model<NumcyBalanceModel>> cancelHideComment(long id) {
        return Observable.create(new OnSubscribe<BaseV2Model<NumcyBalanceModel>>() {
            @Override
            public void call(Subscriber<? super BaseV2Model<NumcyBalanceModel>> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.cancelSubscriptionComment(id, nonce, timestamp, ApiClient.this.getAccessToken());
                    Response response = ApiClient.this.service.cancelNumcyCommentSubscription(id, timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        NumcyController.updateNumcyState(((NumcyBalanceModel) ((BaseV2Model) response.body()).getData()).getBalance());
                        ((Observer) subscriber).onNext(response.body());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_cancel_hide_comment, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    public Map<String, PersonModel> getPersons() {
        return ImmutableMap.copyOf(this.persons);
    }

    /**
     * No subscribeOn: the blocking request runs on the subscribing thread. Emits TRUE on success.
     */
    public Observable<Boolean> reportNeuroOwl(String phone) {
        return Observable.create(subscriber -> {
            reportNeuroOwlRequest(phone, subscriber);
        });
    }

    /**
     * Blocking check that a URL answers with exactly HTTP 200. Any exception, including a timeout,
     * yields false. It must run off the main thread, because Android forbids network I/O there.
     */
    public Boolean isUrlReachable(String urlString) {
        try {

            if (this.httpClient == null) {
                // Built lazily on first use. A pool with zero idle connections and a 1 ns
                // keep-alive keeps nothing for reuse, so each check opens a fresh connection
                // instead of reusing one from an earlier check. The 5 s limit applies to every
                // phase.
                this.httpClient = new OkHttpClient.Builder()
                        .callTimeout(5L, TimeUnit.SECONDS)
                        .connectTimeout(5L, TimeUnit.SECONDS)
                        .readTimeout(5L, TimeUnit.SECONDS)
                        .writeTimeout(5L, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(0, 1L, TimeUnit.NANOSECONDS))
                        .build();
            }

            Request request = new Request.Builder()
                    .url(urlString)
                    .build();

            // Routed through FirebasePerfOkHttpClient so the call is recorded by Firebase
            // Performance Monitoring.
            okhttp3.Response response = FirebasePerfOkHttpClient.execute(this.httpClient.newCall(request));

            // Closing first is fine. isSuccessful() and code() read the status line, not the body.
            response.close();
            // Only 200 counts. Other 2xx codes such as 204 return false.
            return !response.isSuccessful() ? false : response.code() == 200;
        } catch (Exception ex) {
            return false;
        }
    }

    public Observable<HashMap<String, PollQuestionModel>> getPollScheme() {
        return Observable.create(new OnSubscribe<HashMap<String, PollQuestionModel>>() {
            @Override
            public void call(Subscriber<? super HashMap<String, PollQuestionModel>> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String locale = LayoutUtils.getLanguage();
                    String sign = RequestUrls.getPollScheme(nonce, timestamp, locale, ApiClient.this.getAccessToken());
                    Response response = ApiClient.this.service.getPollScheme(timestamp, sign, nonce, locale, ApiClient.this.getAccessToken()).execute();

                    if (response.errorBody() == null) {
                        String schemeText = new Gson().toJson(((BaseV2Model) response.body()).getData());
                        // An empty serialized scheme leaves the stored and loaded scheme
                        // unchanged, but the data is still emitted.
                        if (!TextUtils.isEmpty(schemeText)) {
                            App.getAppComponent().setPollScheme(schemeText);
                            PollManager.getInstance().reload();
                        }

                        ((Observer) subscriber).onNext(((BaseV2Model) response.body()).getData());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.GET_v9_poll_scheme, 0);
                        String error = response.errorBody().string();
                        // Skip-load is cleared on every failure path, so a later scheme load is
                        // allowed again.
                        PollManager.getInstance().setSkipLoad(false);
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    PollManager.getInstance().setSkipLoad(false);
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Void> removePhone(String phone, String type) {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    String normalizedPhone = PhoneNormalizer.normalizeNumber(phone);
                    Response<Object> response = ApiClient.this.service.removePhoneType(normalizedPhone, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_phone_type_remove, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Drops every person entry, including the call-time ones.
     */
    public void clearCache() {
        cache.evictAll();
    }

    public Observable<PushSettingsModel> getPushSettings() {
        return Observable.create(new OnSubscribe<PushSettingsModel>() {
            @Override
            public void call(Subscriber<? super PushSettingsModel> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.getPushSettings(nonce, timestamp, ApiClient.this.getAccessToken());
                    Response response = ApiClient.this.service.getPushSettings(timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        PushSettingsModel settings = (PushSettingsModel) ((BaseV2Model) response.body()).getData();
                        PushHandler.applyPushSettings(settings);
                        ((Observer) subscriber).onNext(((BaseV2Model) response.body()).getData());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.GET_push_settings, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseV2Model<NumcyBalanceModel>> renewComment(long id) {
        return Observable.create(new OnSubscribe<BaseV2Model<NumcyBalanceModel>>() {
            @Override
            public void call(Subscriber<? super BaseV2Model<NumcyBalanceModel>> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.renewSubscriptionComment(id, nonce, timestamp, ApiClient.this.getAccessToken());
                    Response response = ApiClient.this.service.renewNumcyCommentSubscription(id, timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        NumcyController.updateNumcyState(((NumcyBalanceModel) ((BaseV2Model) response.body()).getData()).getBalance());
                        ((Observer) subscriber).onNext(response.body());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_renew_comment, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<BaseV2Model<ActionResponse>> acceptFriendRequest(int id) {
        return Observable.create(subscriber -> {
            handleDismiss(id, subscriber);
        });
    }

    public Observable<QuestCalendarModel[]> getQuestCalendar() {
        return Observable.create(new OnSubscribe<QuestCalendarModel[]>() {
            @Override
            public void call(Subscriber<? super QuestCalendarModel[]> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.getDailyQuestCalendar(nonce, timestamp, ApiClient.this.getAccessToken());
                    Response response = ApiClient.this.service.getDailyQuestCalendar(timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        ((Observer) subscriber).onNext(((BaseV2Model) response.body()).getData());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.GET_quest_calendar, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Void> reportComment(long id, String text) {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    Response<Object> response = ApiClient.this.service.reportComment(id, text, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_report_comment, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<BaseV2Model<ActionResponse>> confirmProfile(String phone, String code, String digitCode) {
        return Observable.<BaseV2Model<ActionResponse>>create(subscriber -> {
            confirmProfileRequest(phone, code, digitCode, subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> reportSpamNameByProfileId(long profileId, String name, String reason, String extra, long time) {
        return Observable.<Void>create(subscriber -> {
            reportSpamNameByProfileIdRequest(name, reason, profileId, time, extra, subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No subscribeOn: the blocking request runs on the subscribing thread.
     */
    public Observable<List<RulesModel.Rule>> getRules() {
        return Observable.create(subscriber -> {
            loadRules(subscriber);
        });
    }

    public Observable<Void> reportSpamName(String phone, String name, String reason, String extra, long time) {
        return Observable.<Void>create(subscriber -> {
            reportSpamNameRequest(phone, name, reason, time, extra, subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> clearHistory() {
        return Observable.<Void>create(subscriber -> {
            resetAccount(subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No subscribeOn: the blocking request runs on the subscribing thread.
     */
    public Observable<SearchDailyLimitModel> getSearchDailyLimit() {
        return Observable.create(subscriber -> {
            loadSearchDailyLimit(subscriber);
        });
    }

    public Observable<Void> deleteBan(String phone) {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    Response<Boolean> response = ApiClient.this.service.deleteBan(PhoneNormalizer.normalizeNumber(phone), ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.DELETE_bans, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseV2Model<SubCheckModel>> getSubCheck(String phone) {
        return Observable.<BaseV2Model<SubCheckModel>>create(subscriber -> {
            loadSubCheck(phone, subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseV2Model<ActionResponse>> sendFriendRequest(long id) {
        return Observable.create(subscriber -> {
            deleteAllRequest(id, subscriber);
        });
    }

    public Observable<Void> deleteComment(long id) {
        return Observable.<Void>create(subscriber -> {
            deleteCommentRequest(id, subscriber);
        }).subscribeOn(Schedulers.io());
    }

    public Observable<BaseV2Model<SubsStatusModel>> getSubsStatus() {
        return Observable.create(new OnSubscribe<BaseV2Model<SubsStatusModel>>() {
            @Override
            public void call(Subscriber<? super BaseV2Model<SubsStatusModel>> subscriber) {
                try {
                    Response response = ApiClient.this.service.getSubscriptionStatus(ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        ((Observer) subscriber).onNext(response.body());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.GET_subs_status, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseV2Model<ActionResponse>> submitAuth(String phone, String code) {
        return Observable.<BaseV2Model<ActionResponse>>create(subscriber -> {
            submitAuthRequest(phone, code, subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> removeFriend(long id) {
        return Observable.<Void>create(subscriber -> {
            removeFriendRequest(id, subscriber);
        }).subscribeOn(Schedulers.io());
    }

    public Observable<BaseV2Model<ActionResponse>> reportCall(long id, ActionType actionType, LikeType likeType, int type) {
        return Observable.<BaseV2Model<ActionResponse>>create(subscriber -> {
            reportCallRequest(id, actionType, likeType, type, subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Void> deleteData(int first, int second, int third, int fourth, int fifth, int sixth) {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    Response<Object> response = ApiClient.this.service.deletePrivacyData(String.valueOf(first), String.valueOf(second), String.valueOf(third), String.valueOf(fourth), String.valueOf(fifth), String.valueOf(sixth), ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_delete_data, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ActionResponse> clearStatus(String phone) {
        return Observable.create(subscriber -> {
            clearStatusRequest(phone, subscriber);
        });
    }

    public Observable<Void> clearHistoryItem(String phone, long id) {
        return Observable.<Void>create(subscriber -> {
            deleteHistory(phone, id, subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * phone is passed through unchanged to choose the page mode, and its normalized form is used
     * as the number for per-phone pages.
     */
    public Observable<List<CommentModel>> getCommentsPaged(long profileId, String phone, long id, int offset, long count) {
        String normalizedPhone = PhoneNormalizer.normalizeNumber(phone);
        return Observable.<List<CommentModel>>create(subscriber -> {
            loadCommentsPaged(count, offset, phone, profileId, id, normalizedPhone, subscriber);
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Void> deleteNotice(String mdn) {
        String normalizedMdn = PhoneNormalizer.normalizeNumber(mdn);
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.deleteNotice(normalizedMdn, nonce, timestamp, ApiClient.this.getAccessToken());
                    Response<Object> response = ApiClient.this.service.deleteNotice(normalizedMdn, timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_delete_notice_v6, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Integer> getCommentCount() {
        return Observable.<Integer>create(subscriber -> {
            loadGoingCount(subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseV2Model<ActionResponse>> refreshProfile() {
        return Observable.<BaseV2Model<ActionResponse>>create(subscriber -> {
            resetMyProfileRequest(subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<WebviewTokenModel> getWebviewToken() {
        return Observable.<WebviewTokenModel>create(subscriber -> {
            loadWebviewToken(subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseV2Model<ActionResponse>> resetProfile() {
        return Observable.<BaseV2Model<ActionResponse>>create(subscriber -> {
            resetProfileRequest(subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseV2Model<NumcyBalanceModel>> hideComment(long id) {
        return Observable.create(new OnSubscribe<BaseV2Model<NumcyBalanceModel>>() {
            @Override
            public void call(Subscriber<? super BaseV2Model<NumcyBalanceModel>> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.addProfileCommentSubscription(id, nonce, timestamp, ApiClient.this.getAccessToken());
                    Response response = ApiClient.this.service.addNumcyCommentSubscription(id, timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        NumcyController.updateNumcyState(((NumcyBalanceModel) ((BaseV2Model) response.body()).getData()).getBalance());
                        ((Observer) subscriber).onNext(response.body());
                        subscriber.onCompleted();
                    } else {
                        ServerApiEvents.sendApiError(ServerApiAction.POST_hide_comment, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * No subscribeOn: the blocking request runs on the subscribing thread. Emits a plain Object on
     * success.
     */
    public Observable<Object> submitReport(String phone, int reason) {
        return Observable.create(subscriber -> {
            submitReportRequest(phone, reason, subscriber);
        });
    }

    public Observable<Void> editCommentV6(long id, String text) {
        return Observable.create(new OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    String nonce = RequestUrls.randomToken();
                    String timestamp = RequestUrls.currentTimeSeconds();
                    String sign = RequestUrls.editProfileComment(id, text, nonce, timestamp, ApiClient.this.getAccessToken());
                    Response<Object> response = ApiClient.this.service.editProfileComment(id, text, timestamp, sign, nonce, ApiClient.this.getAccessToken()).execute();
                    if (response.errorBody() == null) {
                        subscriber.onCompleted();
                    } else {

                        ServerApiEvents.sendApiError(ServerApiAction.POST_edit_comment_v6, 0);
                        String error = response.errorBody().string();
                        subscriber.onError(new Throwable(error));
                    }
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<BaseV2Model<ActionResponse>> setCallRating(long id, ActionType actionType, LikeType likeType, long value) {
        return Observable.<BaseV2Model<ActionResponse>>create(subscriber -> {
            setCallRatingRequest(id, actionType, likeType, value, subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns source unchanged. The flatMap that calls it is what holds the lookup back until
     * baseUrlSubject emits.
     */
    private static Observable<PersonModel> passThroughIncoming(Observable<PersonModel> source, String host) {
        return source;
    }

    private static Observable<PersonModel> passThroughOutgoing(Observable<PersonModel> source, String host) {
        return source;
    }

}
