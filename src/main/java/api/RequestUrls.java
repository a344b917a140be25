/*
 * Computes request signatures: each public builder concatenates an HTTP verb, the host from
 * ApiClient.getInstance().getHost(), an endpoint path and that endpoint's key=value pairs. The
 * pairs are joined by "&" with keys in ascending alphabetical order. SIGNING_SALT is appended
 * last, and the method returns StringUtils.sha256 of the whole string. The string itself is local
 * and only hashed, and no "?" separates the path from the first key. Free-text values pass through
 * encodeParam first; every other value is concatenated exactly as given, so it must already be in
 * the form the signature should cover. The class keeps no mutable state, and randomToken,
 * currentTimeSeconds and urlEncode are standalone helpers.
 */
package api;

import android.net.Uri;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.util.StringUtils;

import app.styles.ActionType;
import app.styles.LikeType;

public class RequestUrls {

    // Secret appended to every request signature
    private static final String SIGNING_SALT = "YOUR_SIGNING_SALT";

    /**
     * Both enum values are rendered through name() lowercased with Locale.ROOT, so a constant
     * spelled ABC always signs as "abc" whatever the device locale. The upCount int signs under
     * comment_up_count and commentId under comment_id, both in plain decimal.
     */
    public static String likeComment(String accessToken, String cnonce, String timestamp,
                                     long commentId, ActionType action, LikeType type,
                                     int upCount) {
        // The string looks like "POST" + host + "/api/v11/comment/like" +
        // "access_token=T&action_type=...&timestamp=S" + salt, with no spaces or separators beyond
        // the "&" between pairs.
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v11/comment/like" +
                "access_token=" + accessToken +
                "&action_type=" + action.name().toLowerCase(Locale.ROOT) +
                "&cnonce=" + cnonce +
                "&comment_id=" + commentId +
                "&comment_up_count=" + upCount +
                "&like_type=" + type.name().toLowerCase(Locale.ROOT) +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        // The hash covers every character of the concatenation, so changing the verb, host, path,
        // the order of pairs or the case of any value gives a different signature.
        return StringUtils.sha256(url);
    }

    /**
     * No access_token here; the string runs straight from the path into "cnonce=".
     */
    public static String sendSmsCode(String cnonce, String timestamp, String phone,
                                     String code) {
        // Each value goes in unencoded, so a phone starting with "+" is hashed with that literal
        // "+".
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v12/auth/sms/send" +
                "cnonce=" + cnonce +
                "&code=" + code +
                "&phone=" + phone +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * The ints print in decimal, e.g. limit 20 and offset 40 sign as "&limit=20" and "&offset=40".
     * orderBy goes in raw and sorts between offset and profile_id.
     */
    public static String listProfileComments(String cnonce, String timestamp, String accessToken,
                                             int limit, int limitThread, int offset, long profileId,
                                             String orderBy) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202203/profile/comment/list" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&limit=" + limit +
                "&limit_thread=" + limitThread +
                "&offset=" + offset +
                "&order_by=" + orderBy +
                "&profile_id=" + profileId +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * The locale argument is signed under the platform key and version under platform_version, so
     * argument names and signed keys do not match here; keep callers aligned by position.
     */
    public static String setIcon(String accessToken, String cnonce, String timestamp,
                                 String iconName, String locale, String version) {
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202401/icons/set" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&icon_uuid=" + iconName +
                "&platform=" + locale +
                "&platform_version=" + version +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Same pair set as listProfileComments except that phone replaces profile_id, and it still
     * lands after order_by because "phone" sorts after "order_by".
     */
    public static String listCommentsByPhone(String cnonce, String timestamp, String accessToken,
                                             int limit, int limitThread, int offset, String phone,
                                             String orderBy) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202203/comment/list" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&limit=" + limit +
                "&limit_thread=" + limitThread +
                "&offset=" + offset +
                "&order_by=" + orderBy +
                "&phone=" + phone +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * String.valueOf gives the same text as plain concatenation, e.g. flag 1 signs as "&flag=1".
     */
    public static String setProfileGoing(int flag, String cnonce, String timestamp,
                                         String accessToken) {
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202112/params/profile_going/set" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&flag=" + String.valueOf(flag) +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Pages with limit and offset only; this path has no limit_thread or order_by key.
     */
    public static String listMyComments(String cnonce, String timestamp, String accessToken,
                                        int limit, int offset) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v7/comment/list/my" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&limit=" + limit +
                "&offset=" + offset +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * comment_id sorts before limit, so it follows cnonce in the string even though commentId is
     * the last argument.
     */
    public static String listProfileThreadComments(String cnonce, String timestamp, String accessToken,
                                                   int limit, int offset, long profileId, long commentId) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202203/profile/comment/thread/list" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&comment_id=" + commentId +
                "&limit=" + limit +
                "&offset=" + offset +
                "&profile_id=" + profileId +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * digit_code sorts between code and phone. No access_token is included.
     */
    public static String confirmSmsCode(String cnonce, String timestamp, String phone,
                                        String code, String digitCode) {
        // code and digitCode are Strings, so leading zeros such as "0042" are signed as typed,
        // unlike the int and long values other methods print in decimal.
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v12/auth/sms/confirm" +
                "cnonce=" + cnonce +
                "&code=" + code +
                "&digit_code=" + digitCode +
                "&phone=" + phone +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * comment_id comes right after cnonce and phone after offset, matching the alphabetical rule
     * rather than the argument order.
     */
    public static String listThreadComments(String cnonce, String timestamp, String accessToken,
                                            int limit, int offset, String phone, long commentId) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202203/comment/thread/list" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&comment_id=" + commentId +
                "&limit=" + limit +
                "&offset=" + offset +
                "&phone=" + phone +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Signs the id under comment_id, while deleteThreadComment with the same argument list signs
     * it under thread_id, so the two methods cannot stand in for each other.
     */
    public static String deleteProfileComment(long commentId, String cnonce, String timestamp,
                                              String accessToken) {
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202203/profile/comment/delete" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&comment_id=" + commentId +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * commentId is written under the thread_id key, which sorts just before timestamp.
     */
    public static String deleteThreadComment(long commentId, String cnonce, String timestamp,
                                             String accessToken) {
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202203/comment/thread/delete" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&thread_id=" + commentId +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * The notice is identified only by the raw phone value.
     */
    public static String deleteNotice(String phone, String cnonce, String timestamp,
                                      String accessToken) {
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v6/notice/delete" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&phone=" + phone +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * The message is rewritten by encodeParam before concatenation, so "a b" signs as
     * "text=a%20b"; commentId stays a plain decimal.
     */
    public static String editProfileComment(long commentId, String message, String cnonce, String timestamp,
                                            String accessToken) {
        message = encodeParam(message);
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202108/profile/comment/edit" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&comment_id=" + commentId +
                "&text=" + message +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String editThreadComment(long commentId, String message, String cnonce, String timestamp,
                                           String accessToken) {
        // "text" sorts before "thread_id" because 'e' comes before 'h', which is why the encoded
        // message precedes the id here.
        message = encodeParam(message);
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v13/comment/thread/edit" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&text=" + message +
                "&thread_id=" + commentId +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String editNotice(String phone, String message, String cnonce, String timestamp,
                                    String accessToken) {
        // Only the message is encoded; phone goes in raw and sorts before text.
        message = encodeParam(message);
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v6/notice/edit" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&phone=" + phone +
                "&text=" + message +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * The long id prints in decimal under daily_quest_id.
     */
    public static String getDailyQuestResult(String cnonce, String timestamp, String accessToken,
                                             long id) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v6/dailyquest/result/final" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&daily_quest_id=" + id +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Uses the three-pair form shared by many methods below: access_token, cnonce and timestamp,
     * with no endpoint-specific keys.
     */
    public static String listFofRequests(String cnonce, String timestamp, String accessToken) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v10/fof/request/list" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * The access token is the first argument here, but the signed order stays access_token,
     * cnonce, timestamp as in every other method.
     */
    public static String listCatalog(String accessToken, String cnonce, String timestamp) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202311/catalog/list" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * locale signs under the platform key.
     */
    public static String getIcons(String accessToken, String cnonce, String timestamp, String locale) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202401/icons/get" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&platform=" + locale +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * "platform" is a prefix of "platform_version", so it sorts first and the version value
     * follows it.
     */
    public static String getDefaultIcons(String accessToken, String cnonce, String timestamp, String locale, String version) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202403/icons/get-default" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&platform=" + locale +
                "&platform_version=" + version +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * The verb in the hashed text is POST, so a signature made with GET for this path would not
     * match.
     */
    public static String listFriends(String cnonce, String timestamp, String accessToken) {
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202402/friends/list" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Three-pair GET form with no paging values.
     */
    public static String getMainHistory(String cnonce, String timestamp, String accessToken) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202203/main/history" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Here the argument names match their keys, platform and platform_version, unlike setIcon and
     * getIcons.
     */
    public static String getAvailableIcons(String accessToken, String cnonce, String timestamp, String platform, String platformVersion) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202401/icons/available" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&platform=" + platform +
                "&platform_version=" + platformVersion +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * locale sorts before order_by, so the signed order differs from the argument order.
     */
    public static String getMyProfiles(String orderBy, String locale, String cnonce, String timestamp,
                                       String accessToken) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202304/profiles/me" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&locale=" + locale +
                "&order_by=" + orderBy +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Both paging ints print in decimal between cnonce and timestamp.
     */
    public static String listNotices(String cnonce, String timestamp, String accessToken, int limit, int offset) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202110/notice/list" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&limit=" + limit +
                "&offset=" + offset +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Differs from getOutgoingCalls only in the path segment; locale sorts before phone.
     */
    public static String getIncomingCalls(String phone, String locale, String cnonce, String timestamp,
                                          String accessToken) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202310/call/incoming" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&locale=" + locale +
                "&phone=" + phone +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Same pair set as getIncomingCalls; only the trailing path segment changes the hash.
     */
    public static String getOutgoingCalls(String phone, String locale, String cnonce, String timestamp,
                                          String accessToken) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202310/call/outgoing" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&locale=" + locale +
                "&phone=" + phone +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * profileId becomes part of the path, and the first key follows it with no separator, e.g. id
     * 42 gives ".../profile/search/42access_token=...". iconSecure signs under paidSearch and
     * shape under source; "paidSearch" sorts between order_by and source.
     */
    public static String searchProfile(long profileId, String locale, String cnonce, String timestamp,
                                       String accessToken, String iconSecure, String orderBy, String shape) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202204/profile/search/" + String.valueOf(profileId) +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&locale=" + locale +
                "&order_by=" + orderBy +
                "&paidSearch=" + iconSecure +
                "&source=" + shape +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * uid signs under the profile_id key.
     */
    public static String listProfileContacts(long uid, String cnonce, String timestamp, String accessToken) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202204/profile/contacts/list" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&profile_id=" + uid +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * timestampSec is signed under timestamp.
     */
    public static String listContacts(String phone, String cnonce, String timestampSec,
                                      String accessToken) {
        // phone goes in raw between cnonce and timestamp.
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202204/contacts/list" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&phone=" + phone +
                "&timestamp=" + timestampSec +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Null and zero-length input come back unchanged, so null stays null. Otherwise Uri.encode
     * percent-encodes as UTF-8 while keeping "+" literal because it is passed as an allowed
     * character, e.g. "+1 555" becomes "+1%20555". This differs from encodeParam, which turns "+"
     * into %2B.
     */
    public static String urlEncode(String string) {
        if (string == null || string.length() == 0) {
            return string;
        } else {
            return Uri.encode(string, "+");
        }
    }

    public static String searchByQuery(String query, String locale, String cnonce, String timestamp,
                                       String accessToken, String iconSecure, String orderBy, String shape) {
        // The query is inserted into the path exactly as passed, with no encoding in this method,
        // and the first key follows it directly. The pair set is the same as in searchProfile.
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202310/search/" + query +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&locale=" + locale +
                "&order_by=" + orderBy +
                "&paidSearch=" + iconSecure +
                "&source=" + shape +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * URLEncoder applies form encoding, so a space becomes "+" and a real "+" becomes %2B. The
     * replacement then rewrites only the "+" signs that came from spaces. For example, "a b+c"
     * becomes "a+b%2Bc" and then "a%20b%2Bc".
     */
    public static String encodeParam(String param) {
        try {
            // If encode throws, the catch leaves param as it was, and only the "+" replacement
            // below is applied to it.
            param = URLEncoder.encode(param, "UTF-8");
        } catch (Exception e) {
            // ignore
        }
        // replaceAll takes a regular expression, so the plus has to be escaped to match literally.
        return param.replaceAll("\\+", "%20");
    }

    /**
     * Three-pair GET form.
     */
    public static String getDailyQuestCalendar(String cnonce, String timestamp, String accessToken) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v6/dailyquest/calendar" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * No access token is signed; the number argument goes under the code key, which sorts after
     * cnonce.
     */
    public static String checkAuthCode(String cnonce, String timestamp, String number) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v6/auth/check" +
                "cnonce=" + cnonce +
                "&code=" + number +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String getSearchDailyLimit(String cnonce, String timestamp, String accessToken) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202402/search-daily-limit" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Six values are optional here: gclid and the five utm ones. Each of their keys is always
     * written, and when the value is null or empty nothing follows the "=". An absent gclid
     * therefore signs as "...cnonce=N&gclid=&lang=...". Only these optional values are encoded;
     * cnonce, lang, platform and timestamp go in raw. This string has no access_token key.
     */
    public static String buildAuthGetUrl(String cnonce, String timestamp, String platform, String lang, String campaign, String content, String medium, String source, String term, String gclid) {

        // The builder receives the pieces in signed order, so the append order below is the key
        // order and must stay alphabetical.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GET");
        stringBuilder.append(ApiClient.getInstance().getHost());
        stringBuilder.append("/api/v202111/auth/get");
        // The first key has no leading "&", as in the other methods.
        stringBuilder.append("cnonce=" + cnonce);
        stringBuilder.append("&gclid=");
        if (gclid != null && !gclid.isEmpty()) {
            stringBuilder.append(encodeParam(gclid));
        }
        // lang, platform and timestamp sort between gclid and the utm_ keys, so they sit in the
        // middle of the optional values.
        stringBuilder.append("&lang=" + lang);
        stringBuilder.append("&platform=" + platform);
        stringBuilder.append("&timestamp=" + timestamp);
        // The utm_ keys run campaign, content, medium, source, term; a campaign "spring sale"
        // signs as "&utm_campaign=spring%20sale".
        stringBuilder.append("&utm_campaign=");
        if (campaign != null && !campaign.isEmpty()) {
            stringBuilder.append(encodeParam(campaign));
        }
        stringBuilder.append("&utm_content=");
        if (content != null && !content.isEmpty()) {
            stringBuilder.append(encodeParam(content));
        }
        stringBuilder.append("&utm_medium=");
        if (medium != null && !medium.isEmpty()) {
            stringBuilder.append(encodeParam(medium));
        }
        stringBuilder.append("&utm_source=");
        if (source != null && !source.isEmpty()) {
            stringBuilder.append(encodeParam(source));
        }
        stringBuilder.append("&utm_term=");
        if (term != null && !term.isEmpty()) {
            stringBuilder.append(encodeParam(term));
        }
        // The salt closes the string exactly as in the concatenating methods.
        stringBuilder.append(SIGNING_SALT);
        return StringUtils.sha256(stringBuilder.toString());
    }

    /**
     * Shares its parameters with setProfileGoing, but the GET verb, the /get path and the missing
     * flag key give a different hash.
     */
    public static String getProfileGoing(String cnonce, String timestamp,
                                         String accessToken) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202112/params/profile_going/get" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * requestId prints as a decimal int under request_id.
     */
    public static String confirmFofRequest(String cnonce, String timestamp, String accessToken, int requestId) {
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v10/fof/request/confirm" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&request_id=" + requestId +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Three-pair GET form.
     */
    public static String makeWebToken(String cnonce, String timestamp, String accessToken) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202207/web/make/token" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * "version" sorts after "timestamp", so it is the last pair before the salt.
     */
    public static String loadMainPage(String platform, String cnonce, String timestamp, String lang,
                                      String accessToken, String version) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202305/main/load" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&lang=" + lang +
                "&platform=" + platform +
                "&timestamp=" + timestamp +
                "&version=" + version +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * id signs under comment_id.
     */
    public static String addProfileCommentSubscription(long id, String cnonce, String timestamp,
                                                       String accessToken) {
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v6/numcy/subscription/comment/add" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&comment_id=" + id +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * lang sorts between cnonce and timestamp.
     */
    public static String getPollScheme(String cnonce, String timestamp, String lang,
                                       String accessToken) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v9/poll/scheme" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&lang=" + lang +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * The confirm int signs under the cancel key, and "cancel" sorts before "cnonce", so it comes
     * second.
     */
    public static String cancelPrivacy(String accessToken, String cnonce, String timestamp,
                                       int confirm) {
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202108/privacy/cancel" +
                "access_token=" + accessToken +
                "&cancel=" + confirm +
                "&cnonce=" + cnonce +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Token-free POST; the phone value is signed raw.
     */
    public static String agreementAuth(String cnonce, String timestamp, String phone) {
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v6/auth/agreement" +
                "cnonce=" + cnonce +
                "&phone=" + phone +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * The enums are lowercased with Locale.ROOT as in likeComment. nameHash is a long, so a
     * negative value keeps its sign, e.g. -17 signs as "&name_hash=-17". uid goes under
     * profile_id.
     */
    public static String likeProfileContact(String accessToken, String cnonce, String timestamp,
                                            long nameHash, ActionType action, LikeType type,
                                            long uid) {
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202204/profile/contacts/like" +
                "access_token=" + accessToken +
                "&action_type=" + action.name().toLowerCase(Locale.ROOT) +
                "&cnonce=" + cnonce +
                "&like_type=" + type.name().toLowerCase(Locale.ROOT) +
                "&name_hash=" + nameHash +
                "&profile_id=" + uid +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * number signs under code and phone follows it, both raw and with no access token.
     */
    public static String precheckAuth(String cnonce, String timestamp, String number, String phone) {
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v6/auth/precheck" +
                "cnonce=" + cnonce +
                "&code=" + number +
                "&phone=" + phone +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Same pairs as likeProfileContact except that a raw phone replaces profile_id at the same
     * alphabetical slot.
     */
    public static String likeContactByPhone(String accessToken, String cnonce, String timestamp,
                                            long nameHash, ActionType action, LikeType type,
                                            String phone) {
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202204/contacts/like" +
                "access_token=" + accessToken +
                "&action_type=" + action.name().toLowerCase(Locale.ROOT) +
                "&cnonce=" + cnonce +
                "&like_type=" + type.name().toLowerCase(Locale.ROOT) +
                "&name_hash=" + nameHash +
                "&phone=" + phone +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * offerId signs under product_id and payload under purchase_token, both raw; "product_id"
     * sorts before "purchase_token".
     */
    public static String addHuaweiPurchase(String cnonce, String timestamp, String accessToken,
                                           String packageName, String offerId, String payload) {
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202111/purchase/huawei/add" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&package_name=" + packageName +
                "&product_id=" + offerId +
                "&purchase_token=" + payload +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Three-pair GET form.
     */
    public static String getSubscriptionCommentSettings(String cnonce, String timestamp,
                                                        String accessToken) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v6/numcy/subscription/comment/settings" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Same keys as the previous purchase method; only the path differs, so the two hashes differ.
     */
    public static String addAndroidPurchase(String cnonce, String timestamp, String accessToken,
                                            String packageName, String offerId, String payload) {
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v6/purchase/android/add" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&package_name=" + packageName +
                "&product_id=" + offerId +
                "&purchase_token=" + payload +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Three-pair GET form on a longer path.
     */
    public static String fixPaymentGoto(String cnonce, String timestamp, String accessToken) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202207/web/make/goto/payment/fix" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String pingUser(String accessToken, String cnonce, String dateUtc, String fcmToken,
                                  String locale, String platform, String timestamp, String version) {
        // Only dateUtc and fcmToken are encoded, so a space in the datetime becomes %20 and a
        // colon becomes %3A, while locale, platform and version stay raw.
        dateUtc = encodeParam(dateUtc);
        fcmToken = encodeParam(fcmToken);
        // Here the argument order already matches the signed key order from access_token through
        // version.
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v6/ping" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&datetime=" + dateUtc +
                "&fcm_token=" + fcmToken +
                "&locale=" + locale +
                "&platform=" + platform +
                "&timestamp=" + timestamp +
                "&version=" + version +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Three-pair form signed as POST.
     */
    public static String disableOverlimit(String cnonce, String timestamp, String accessToken) {
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v6/params/overlimit/disable" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * setPushSettings uses the same path, but the GET verb and the absence of the notify_ pairs
     * make this hash different.
     */
    public static String getPushSettings(String cnonce, String timestamp, String accessToken) {
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v8/push/settings" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Signed as POST even though the path ends without an action segment.
     */
    public static String getOverlimit(String cnonce, String timestamp, String accessToken) {
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v6/params/overlimit" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    /**
     * Builds a string of 30 to 49 characters, since 30 plus nextInt(20) gives 30 through 49. For
     * example, a draw of 7 yields 37 characters.
     */
    public static String randomToken() {
        // Declared as Random but backed by SecureRandom, so every nextInt below draws from the
        // secure generator.
        Random random = new SecureRandom();
        StringBuilder tokenBuilder = new StringBuilder();
        // The alphabet holds 60 characters, and lowercase h and uppercase R are not among them.
        char[] symbols = "abcdefgijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQSTUVWXYZ0123456789"
                .toCharArray();
        int requiredSize = 30 + random.nextInt(20);
        for (int i = 0; i < requiredSize; i++) {
            // nextInt(symbols.length) returns 0 through 59, which is always a valid index into
            // symbols.
            tokenBuilder.append(symbols[random.nextInt(symbols.length)]);
        }
        return tokenBuilder.toString();
    }

    public static String addProfileComment(long profileId, String message, String cnonce,
                                           String timestamp, String accessToken) {
        // The message is encoded, while profileId stays a decimal long before text.
        message = encodeParam(message);
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202108/profile/comment/add" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&profile_id=" + profileId +
                "&text=" + message +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String rejectFofRequest(String cnonce, String timestamp, String accessToken,
                                          int targetAccountId) {
        // targetAccountId signs under request_id, the same key confirmFofRequest uses.
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v10/fof/request/reject" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&request_id=" + targetAccountId +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String addComment(String phone, String message, String cnonce, String timestamp,
                                    String accessToken) {
        // Only the message is encoded; phone is signed raw.
        message = encodeParam(message);
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v7/comment/add" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&phone=" + phone +
                "&text=" + message +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String getCurrentRule(String lang, String accessToken, String cnonce,
                                        String timestamp) {
        // lang sorts between cnonce and timestamp.
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v202402/current/summary/rule" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&lang=" + lang +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String addThreadComment(long replyToId, String message, String cnonce,
                                          String timestamp, String accessToken) {
        // replyToId prints in decimal under reply_to, which sorts before text.
        message = encodeParam(message);
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v13/comment/thread/add" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&reply_to=" + replyToId +
                "&text=" + message +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String sendFofRequest(String cnonce, String timestamp, String accessToken,
                                        long accountId) {
        // accountId signs under target_profile_id, which sorts before timestamp.
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v10/fof/request/send" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&target_profile_id=" + accountId +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String deleteAllHistory(String cnonce, String timestamp, String accessToken) {
        // Three-pair POST form.
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202208/main/history/delete-all" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String acceptRule(String accessToken, String cnonce, String timestamp,
                                    String version) {
        // version comes after timestamp in alphabetical order.
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202402/accept/rule" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&timestamp=" + timestamp +
                "&version=" + version +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String deleteHistory(String cnonce, String timestamp, String accessToken,
                                       String phone, long date) {
        // The long date prints in decimal, and phone signs under the camel-case key phoneNumber,
        // which sorts after date.
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202203/main/history/delete" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&date=" + date +
                "&phoneNumber=" + phone +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String checkAndroidSubscription(String cnonce, String timestamp,
                                                  String accessToken, String tokenHash) {
        // tokenHash signs under purchase_token_hash, raw.
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v9/subscription/check/android" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&purchase_token_hash=" + tokenHash +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String generateNewNeuroowl(String cnonce, String timestamp, String accessToken,
                                             String phone, String locale) {
        // locale signs under lang and phone under number.
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202403/neuroowl/generate-new" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&lang=" + locale +
                "&number=" + phone +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String currentTimeSeconds() {
        // Integer division truncates, so 5999 ms gives "5"; the value is returned as a decimal
        // string.
        return String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
    }

    public static String likeNeuroowl(String cnonce, String timestamp, String accessToken,
                                      String reportUuid, int like) {
        // The like int signs under value, which sorts after timestamp and so sits last.
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202304/neuroowl/like" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&report_uuid=" + reportUuid +
                "&timestamp=" + timestamp +
                "&value=" + like +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String addPollProfile(String cnonce, String timestamp, String accessToken,
                                        long profileId, String view, String step, String type,
                                        long value) {
        // view, step and type are raw Strings and value is a decimal long. With keys sorted, view
        // ends up last even though it is the earliest of these in the argument list.
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202108/profile/poll/add" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&profile_id=" + profileId +
                "&step=" + step +
                "&timestamp=" + timestamp +
                "&type=" + type +
                "&value=" + value +
                "&view=" + view +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String addNotice(String phone, String message, String cnonce, String timestamp,
                                   String accessToken) {
        // Only the message passes through encodeParam.
        message = encodeParam(message);
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v7/notice/add" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&phone=" + phone +
                "&text=" + message +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String addPoll(String cnonce, String timestamp, String accessToken, String phone, String view, String step, String type, long value) {
        // Same pair set as addPollProfile except that phone replaces profile_id at the same slot.
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v9/poll/add" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&phone=" + phone +
                "&step=" + step +
                "&timestamp=" + timestamp +
                "&type=" + type +
                "&value=" + value +
                "&view=" + view +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String deleteNeuroowl(String cnonce, String timestamp, String accessToken, String reportUuid) {
        // reportUuid goes in raw under report_uuid.
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202309/neuroowl/delete" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&report_uuid=" + reportUuid +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String setPushSettings(String cnonce, String timestamp, String accessToken,
                                         int blockingCall, int comment, int contact,
                                         int messageIndex, int smsFirst, int whoCheckMe,
                                         int subscription, int fof) {
        // The signed order differs from the argument order: subscription follows comment because
        // notify_comment_subscription sorts after notify_comment, and fof sits between contact and
        // index. Each flag prints as a decimal int, e.g. "&notify_fof=1".
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v8/push/settings" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&notify_call_blocking=" + blockingCall +
                "&notify_comment=" + comment +
                "&notify_comment_subscription=" + subscription +
                "&notify_contact=" + contact +
                "&notify_fof=" + fof +
                "&notify_index=" + messageIndex +
                "&notify_sms_protect=" + smsFirst +
                "&notify_you_was_checked=" + whoCheckMe +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String submitDailyQuestResult(String cnonce, String timestamp, String accessToken,
                                                long id, int success, int resultNumber) {
        // success signs under opened_item and resultNumber under result_number.
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v6/dailyquest/result" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&daily_quest_id=" + id +
                "&opened_item=" + success +
                "&result_number=" + resultNumber +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String getBalance(String cnonce, String timestamp, String accessToken) {
        // Three-pair GET form.
        String url = "GET" + ApiClient.getInstance().getHost() + "/api/v6/numcy/balance" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String renewSubscriptionComment(long commentId, String cnonce, String timestamp,
                                                  String accessToken) {
        // commentId signs under comment_id.
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v6/numcy/subscription/comment/renewal" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&comment_id=" + commentId +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String purchaseIcon(String accessToken, String cnonce, String timestamp,
                                      String iconName, String locale, String version) {
        // Same pair set as setIcon, with locale under platform; only the path differs.
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202401/icons/purchase" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&icon_uuid=" + iconName +
                "&platform=" + locale +
                "&platform_version=" + version +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String reportProfileContact(String cnonce, String timestamp, String accessToken,
                                              String firstName, String lastName, long uid,
                                              long nameHash, String report) {
        // The three free-text values are encoded, while uid and nameHash stay decimal longs under
        // profile_id and name_hash.
        report = encodeParam(report);
        firstName = encodeParam(firstName);
        lastName = encodeParam(lastName);
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202204/profile/report/contact" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&first_name=" + firstName +
                "&last_name=" + lastName +
                "&name_hash=" + nameHash +
                "&profile_id=" + uid +
                "&report_text=" + report +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String cancelSubscriptionComment(long commentId, String cnonce, String timestamp,
                                                   String accessToken) {
        // commentId signs under comment_id.
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v6/numcy/subscription/comment/cancel" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&comment_id=" + commentId +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

    public static String reportContact(String cnonce, String timestamp, String accessToken,
                                       String firstName, String lastName, String phone, long nameHash, String report) {
        // The names and the report are encoded, but phone is signed raw between name_hash and
        // report_text.
        report = encodeParam(report);
        firstName = encodeParam(firstName);
        lastName = encodeParam(lastName);
        String url = "POST" + ApiClient.getInstance().getHost() + "/api/v202204/report/contact" +
                "access_token=" + accessToken +
                "&cnonce=" + cnonce +
                "&first_name=" + firstName +
                "&last_name=" + lastName +
                "&name_hash=" + nameHash +
                "&phone=" + phone +
                "&report_text=" + report +
                "&timestamp=" + timestamp +
                SIGNING_SALT;
        return StringUtils.sha256(url);
    }

}
