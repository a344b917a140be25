/*
 * Chooses the base domain for the API client and keeps candidate domains in DomainDao under type
 * tags. resolveDomains stores a remote-config map and returns an Observable. When the
 * primary-domain flag is absent or false and the resolver is enabled, it first applies the DNS and
 * DoH settings, then probes the stored FAVORITE, PUSH and DEEPLINK entries, then the remote
 * domain, then the default. Otherwise it emits without any probing. Push messages and deep links
 * feed new candidates through saveDomainAsync, which sets the client's base URL once a domain is
 * saved.
 */
package app.core;

import app.db.DomainDao;

import android.content.Context;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.R;

import java.util.ArrayList;
import java.util.Map;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import api.ApiClient;

public class DomainResolver {

  private Context context;

  /**
   * Replaced by each resolveDomains call, and read by every config helper below, so those helpers
   * must run only after that call.
   */
  private Map<String, FirebaseRemoteConfigValue> domainMap;

  /**
   * Read only by the next resolveDomains call, so an Observable that was already returned is not
   * affected.
   */
  private boolean enabled = true;

  private static volatile DomainResolver instance = null;

  public interface DomainListener {
    void onDomainChanged();
  }

  private DomainResolver() {
    context = AppCore.getInstance().getContext();
  }

  /**
   * True when the primary-domain key is missing or its value reads as false; that is the case that
   * lets the probing chain run.
   */
  private boolean isRemoteDisabled() {
    FirebaseRemoteConfigValue primaryDomainConfig = domainMap.get(context.getString(R.string.fb_remote_server_domain_primary));
    return primaryDomainConfig == null || !primaryDomainConfig.asBoolean();
  }

  /**
   * This is the last fallback. The default entry is probed like any other domain, and an empty or
   * unreachable default ends the stream with an error.
   */
  private void emitDefaultDomain(Subscriber<? super String> subscriber) {
    if (!tryEmitDomain(getDefaultDomainInfo().getText(), subscriber)) {
      subscriber.onError(new Throwable("default domain error"));
    }
  }

  /**
   * On a successful probe it emits the domain and completes, then records the domain as FAVORITE
   * and re-syncs REMOTE from config without emitting. Any exception, including one from the probe,
   * is swallowed and reported as false, so the caller moves on to its next candidate.
   */
  private boolean tryEmitDomain(String domain, Subscriber<? super String> subscriber) {
    try {
      if (domain != null && !domain.isEmpty() && isReachable(domain)) {
        subscriber.onNext(domain);
        subscriber.onCompleted();
        storeDomainEntry(new DomainDao.DomainEntry(domain, "FAVORITE"));
        refreshRemoteDomain();
        return true;
      }

    } catch (Exception ignored) {

    }

    return false;
  }

  /**
   * If the stored REMOTE entry is empty or unreachable, the configured value is stored and tried,
   * and after that the default.
   */
  private void emitFromRemote(final Subscriber<? super String> subscriber) {
    String remote_domain = getStoredDomain("REMOTE");

    if (!tryEmitDomain(remote_domain, subscriber)) {
      fetchRemoteDomain(true, subscriber);
    }
  }

  /**
   * The domain is joined to the path with no added slash, so a domain "D" probes
   * "D/api/v6/api_domain".
   */
  private boolean isReachable(String domain) {
    return ApiClient.getInstance().isUrlReachable(buildApiUrl(domain));
  }

  public void setEnabled(boolean enable) {
    this.enabled = enable;
    ApiClient.getInstance();
  }

  private Observable<String> favoriteDomainSource() {
    return Observable.create(this::emitFavoriteDomain);
  }

  private String buildApiUrl(String domain) {
    return domain + "/api/v6/api_domain";
  }

  private DomainDao.DomainEntry getDefaultDomainInfo() {
    return DomainDao.getInstance().getDefaultDomain();
  }

  /**
   * Returns "" when the entry is missing or its text is null or empty, so callers need only an
   * isEmpty check.
   */
  private String getStoredDomain(String domain_type) {
    DomainDao.DomainEntry entry = DomainDao.getInstance().findByType(domain_type);

    if (entry != null && entry.getText() != null && !entry.getText().isEmpty()) {
      return entry.getText();
    } else {
      return "";
    }
  }

  /**
   * Double-checked locking on a volatile field creates one instance even when threads race on the
   * first call. The constructor reads its context from AppCore.
   */
  public static DomainResolver getInstance() {
    if (instance == null) {
      synchronized (DomainResolver.class) {
        if (instance == null) {
          instance = new DomainResolver();
        }
      }
    }
    return instance;
  }

  private String getConfiguredRemoteDomain() {
    FirebaseRemoteConfigValue remoteConfigValue = domainMap.get(context.getString(R.string.fb_remote_server_domain_key));
    return remoteConfigValue != null ? remoteConfigValue.asString() : "";
  }

  /**
   * The helpers read the stored map lazily when the Observable is subscribed, so a later call with
   * another map changes what an earlier Observable reads.
   */
  public Observable<String> resolveDomains(Map<String, FirebaseRemoteConfigValue> domainMap) {
    this.domainMap = domainMap;

    if (isRemoteDisabled() && enabled) {
      // These run synchronously on the calling thread, before the probing Observable is returned,
      // and each persists its value.
      applyDohPath();
      applyDnsHost1();
      applyDnsHost2();

      // Subscription and delivery both happen on the io scheduler, so a subscriber that touches
      // the UI must switch threads itself.
      return resolveDomainSource().subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    } else {
      return favoriteDomainSource();
    }
  }

  private Observable<String> resolveDomainSource() {
    return Observable.create(this::emitResolvedDomain);
  }

  /**
   * An absent or empty value leaves both the client host and the stored preference unchanged.
   * Errors are only printed.
   */
  private void applyDnsHost1() {
    try {
      FirebaseRemoteConfigValue config = domainMap.get(context.getString(R.string.fb_remote_dns_host_1_key));
      if (config != null) {
        String host1 = config.asString();
        if (!host1.isEmpty()) {
          ApiClient.setDnsHost1(host1);
          App.getAppComponent().putString(PreferenceStore.PrefKey.DNS_HOST_1, host1);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Works the same as applyDnsHost1, for the second host key.
   */
  private void applyDnsHost2() {
    try {
      FirebaseRemoteConfigValue config = domainMap.get(context.getString(R.string.fb_remote_dns_host_2_key));
      if (config != null) {
        String host2 = config.asString();
        if (!host2.isEmpty()) {
          ApiClient.setDnsHost2(host2);
          App.getAppComponent().putString(PreferenceStore.PrefKey.DNS_HOST_2, host2);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A non-empty path turns SHOW_DOH on and stores the path. An absent or empty value turns DoH off
   * and hides it, so the DoH state follows the latest config.
   */
  private void applyDohPath() {
    try {
      FirebaseRemoteConfigValue config = domainMap.get(context.getString(R.string.fb_remote_dns_path_requests_key));
      if (config != null && !config.asString().isEmpty()) {
        String dnsPathV6Api = config.asString();
        App.getAppComponent().putBoolean(PreferenceStore.PrefKey.SHOW_DOH, true);
        ApiClient.setDnsPath(dnsPathV6Api);
        App.getAppComponent().putString(PreferenceStore.PrefKey.DNS_PATH, dnsPathV6Api);
      } else {
        App.getAppComponent().setDohActive(false);
        App.getAppComponent().putBoolean(PreferenceStore.PrefKey.SHOW_DOH, false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * With followUp false it only syncs REMOTE with config: a non-empty value is stored and an empty
   * value deletes the entry. With followUp true and a subscriber, it also tries the value, falling
   * back to the default, including when an exception is thrown.
   */
  private void fetchRemoteDomain(final boolean followUp, final Subscriber<? super String> subscriber) {
    try {
      String remote_domain = getConfiguredRemoteDomain();
      if (!remote_domain.isEmpty()) {
        DomainDao.getInstance().updateByType(new DomainDao.DomainEntry(remote_domain, "REMOTE"));
        if (followUp && subscriber != null) {
          if (!tryEmitDomain(remote_domain, subscriber)) {
            emitDefaultDomain(subscriber);
          }
        }
      } else {
        DomainDao.getInstance().deleteByType("REMOTE");
        if (followUp && subscriber != null) {
          emitDefaultDomain(subscriber);
        }
      }
    } catch (Exception ignored) {
      if (followUp && subscriber != null) {
        emitDefaultDomain(subscriber);
      }
    }
  }

  /**
   * Nothing here is probed. The order is the configured remote domain (also stored as FAVORITE),
   * then the stored FAVORITE, then the default text. For example, an empty config with FAVORITE
   * "D" emits "D".
   */
  private void emitFavoriteDomain(final Subscriber subscriber) {
    try {
      String remote_domain = getConfiguredRemoteDomain();
      if (!remote_domain.isEmpty()) {
        storeDomainEntry(new DomainDao.DomainEntry(remote_domain, "FAVORITE"));
        subscriber.onNext(remote_domain);
      } else {
        String favorite_domain = getStoredDomain("FAVORITE");
        if (!favorite_domain.isEmpty()) {
          subscriber.onNext(favorite_domain);
          return;
        } else {
          String defaultDomain = getDefaultDomainInfo().getText();
          subscriber.onNext(defaultDomain);
        }
      }
      subscriber.onCompleted();
    } catch (Exception e) {
      subscriber.onError(e);
    }
  }

  /**
   * A reachable FAVORITE is emitted as it is. Any later candidate that wins becomes FAVORITE
   * through tryEmitDomain. For example, if FAVORITE is unreachable, PUSH is empty and DEEPLINK is
   * reachable, the DEEPLINK value is emitted and stored as FAVORITE.
   */
  private void emitResolvedDomain(final Subscriber subscriber) {
    try {
      String favorite_domain = getStoredDomain("FAVORITE");
      if (!favorite_domain.isEmpty() && isReachable(favorite_domain)) {
        subscriber.onNext(favorite_domain);
        subscriber.onCompleted();
        refreshRemoteDomain();
      } else {
        if (!tryEmitDomain(getStoredDomain("PUSH"), subscriber)) {
          if (!tryEmitDomain(getStoredDomain("DEEPLINK"), subscriber)) {
            emitFromRemote(subscriber);
          }
        }
      }
    } catch (Exception e) {
      subscriber.onError(e);
    }
  }

  private void saveDomain(final String domain, final String type, final Subscriber subscriber) {
    try {
      // An empty domain clears that type and emits nothing. An unreachable non-empty domain
      // changes no storage and neither emits, completes nor errors.
      if (domain.isEmpty() || isReachable(domain)) {
        if (domain.isEmpty()) {
          // Clears FAVORITE as well when the first two stored entries match
          ArrayList<DomainDao.DomainEntry> entries = DomainDao.getInstance().getDomainsByType(type);
          if (entries.size() > 1 && entries.get(0).getText().equalsIgnoreCase(entries.get(1).getText())) {
            DomainDao.getInstance().deleteByType("FAVORITE");
          }
          DomainDao.getInstance().deleteByType(type);
        } else {
          DomainDao.DomainEntry entry = new DomainDao.DomainEntry(domain, type);
          DomainDao.getInstance().updateByType(entry);
          storeDomainEntry(entry);
          subscriber.onNext(domain);
          subscriber.onCompleted();
        }
      }
    } catch (Exception e) {
      subscriber.onError(e);
    }
  }

  private static void applyDomain(String domain, String resolved) {
    // The saved domain and the emitted value are the same string, so only the first is used.
    ApiClient.getInstance().setBaseUrl(domain);
  }

  /**
   * The probe and the database writes run on io. The base URL changes on the main thread, and only
   * after a domain is emitted.
   */
  private void saveDomainAsync(final String domain, final String type) {
    Observable.<String>create(subscriber -> saveDomain(domain, type, subscriber))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(result -> applyDomain(domain, result), Throwable::printStackTrace);
  }

  /**
   * Keeps the text after the last "?" (the whole URL if there is none) and takes the piece after
   * the first "=". For example, "x?d=D" gives "D", while "x?d" gives an empty domain that clears
   * the DEEPLINK entries.
   */
  public void handleDeeplink(String url) {
    if (TextUtils.isEmpty(url)) return;

    url = url.substring(url.lastIndexOf("?") + 1);
    if (TextUtils.isEmpty(url)) return;

    String[] arr = url.split("=");
    if (arr.length == 0) return;

    try {
      String domain = arr.length > 1 ? arr[1] : "";
      // A link may only pick a domain the app already has from its own sources, not name a new one.
      if (domain.isEmpty() || isKnownDomain(domain)) {
        saveDomainAsync(domain, "DEEPLINK");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Matching ignores case. It runs on the calling thread, before the async save.
   */
  private boolean isKnownDomain(String domain) {
    for (String type : new String[]{"DEFAULT", "REMOTE", "PUSH"}) {
      // getDomainsByType also lists the FAVORITE rows.
      for (DomainDao.DomainEntry entry : DomainDao.getInstance().getDomainsByType(type)) {
        if (entry.getText().equalsIgnoreCase(domain)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * A push without a "url" key passes "", which clears PUSH. Unlike deep links, push domains are
   * not checked against known entries, though saveDomain still requires them to be reachable.
   */
  public void handlePush(Map<String, String> data) {
    try {
      saveDomainAsync(data.containsKey("url") ? data.get("url") : "", "PUSH");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void refreshRemoteDomain() {
    fetchRemoteDomain(false, null);
  }

  private void storeDomainEntry(DomainDao.DomainEntry entry) {
    DomainDao.getInstance().setFavorite(entry);
  }

  /**
   * The listener goes straight to the API client; this class never calls it.
   */
  public void registerListener(DomainListener listener) {
    ApiClient.getInstance().setTokenListener(listener);
  }
}
