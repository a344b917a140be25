/*
 * Part of the stand-in for the app's REST API server (see ApiServer): the in-memory state (users, numbers,
 * names, tags, comments, notes, bans, contacts, requests, quests, uploads) and the reply shapes built from
 * it, with the JSON field names of the app's reply models (com/torvevex/android/api/models). Numbers are
 * kept as their digits, as the app's PhoneNormalizer sends them. Callers hold the store's lock.
 */
package apiserver;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class ApiStore {

    static final String[] PUSH_KEYS = {"notify_call_blocking", "notify_comment", "notify_contact", "notify_fof",
            "notify_index", "notify_sms_protect", "notify_you_was_checked", "notify_comment_subscription"};
    static final String[] TAG_GROUPS = {"callReasons", "categories", "emotags", "subcategories"};

    static class Account {
        long id;
        String phone;
        String token;
        long deviceId;
        String firstName = "", lastName = "", avatar = "", branding = "", bio = "", icon = "", acceptedRules = "";
        long createdAt = now(), lastSeen = now(), canceledAt;
        int balance, going = 1, dailyQuestParam, freeReportsUsed;
        boolean antispy, overlimit, agreement, newUser = true;
        final Set<String> phones = new LinkedHashSet<>();
        final Set<String> bans = new LinkedHashSet<>();
        final Set<String> droppedChats = new LinkedHashSet<>();
        final Set<String> icons = new HashSet<>();
        final Set<Long> knownFriends = new HashSet<>();
        final List<Contact> contacts = new ArrayList<>();
        final Map<String, Boolean> push = new LinkedHashMap<>();
        final Map<String, String> device = new LinkedHashMap<>();
        String searchDay = "";
        final Set<String> searchedToday = new HashSet<>();
    }

    static class Contact {
        final String firstName, lastName;
        final List<String> phones = new ArrayList<>();

        Contact(String firstName, String lastName, List<String> phones) {
            this.firstName = firstName == null ? "" : firstName;
            this.lastName = lastName == null ? "" : lastName;
            for (String phone : phones) this.phones.add(digits(phone));
        }
    }

    static class Name {
        final String first, last;
        final int count;

        Name(String first, String last, int count) {
            this.first = first == null ? "" : first;
            this.last = last == null ? "" : last;
            this.count = count;
        }
    }

    static class Tag {
        final long id;
        final String name;
        final int seeded;
        final Set<Long> by = new HashSet<>();

        Tag(long id, String name, int seeded) {
            this.id = id;
            this.name = name;
            this.seeded = seeded;
        }
    }

    static class NumberInfo {
        final String number;
        String region = "", carrier = "", avgFirst = "", avgLast = "";
        long avgId;
        float index;
        boolean verified, unwanted, manyCalls;
        int seededBans;
        Tag callerType;
        final List<Name> names = new ArrayList<>();
        final Map<String, List<Tag>> tags = new LinkedHashMap<>();
        final Map<Long, String[]> suggestions = new LinkedHashMap<>();
        final Map<Long, String> phoneTypes = new LinkedHashMap<>();
        final Map<Long, Integer> ratings = new HashMap<>();
        final Map<Long, Map<String, List<Map<String, Object>>>> polls = new HashMap<>();

        NumberInfo(String number) {
            this.number = number;
        }
    }

    static class Comment {
        long id, authorId, replyTo, createdAt = now(), updatedAt, hideBy, hideUntil;
        String number, firstName = "", lastName = "", text;
        int seededLikes, seededDislikes;
        boolean autoRenew;
        final Map<Long, Integer> votes = new HashMap<>();
        final Map<Long, Integer> ups = new HashMap<>();
    }

    static class Note {
        long id, owner, updatedAt = now();
        String number, text;
    }

    static class AuthSession {
        String phone;
        Account account;
        boolean confirmed;
    }

    static class FofRequest {
        int id;
        long from, to, createdAt = now();
        boolean confirmed;
    }

    static class Quest {
        long id, timestamp = now();
        boolean doubleGame;
        int[] rewards;
        final Map<Long, List<int[]>> picks = new HashMap<>();
    }

    static class Report {
        String id, number, answer;
        long owner;
        int like;
    }

    private final ApiServer server;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;
    final Map<String, Object> config = new HashMap<>();
    final Map<String, Account> accountsByPhone = new LinkedHashMap<>();
    final Map<String, Account> accountsByToken = new HashMap<>();
    final Map<Long, String> profileNumbers = new HashMap<>();
    final Map<String, NumberInfo> numbers = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    final Map<Long, List<Map<String, Object>>> history = new HashMap<>();
    final Map<String, Map<Long, Integer>> nameVotes = new HashMap<>();
    final List<FofRequest> fofRequests = new ArrayList<>();
    final Map<Long, Quest> quests = new LinkedHashMap<>();
    final List<Report> reports = new ArrayList<>();
    final Map<String, Integer> icons = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    /** The login bot's name in the messengers. */
    static final String LOGIN_BOT = "login_bot";

    final Map<String, AuthSession> authSessions = new HashMap<>();
    final Map<String, String> pendingCodes = new HashMap<>();
    final List<String[]> smsOutbox = new ArrayList<>();
    final Map<String, Long> webTokens = new HashMap<>();
    final List<Map<String, Object>> complaints = new ArrayList<>();

    ApiStore(ApiServer server) {
        this.server = server;
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) result.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return result;
    }

    static ApiServer.ApiError error(int http, String message) {
        return new ApiServer.ApiError(http, http, message);
    }

    long newId() {
        return nextId++;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    int cfg(String key, int fallback) {
        Object value = config.get(key);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    Object cfg(String key, Object fallback) {
        return config.getOrDefault(key, fallback);
    }

    // ---- users and auth ----

    /** The user of the number, registered on first use with a fresh token and profile id. */
    Account account(String phone) {
        String number = digits(phone);
        Account account = accountsByPhone.get(number);
        if (account == null) {
            account = new Account();
            account.id = newId();
            account.deviceId = newId();
            account.phone = number;
            account.token = randomHex(16);
            account.phones.add(number);
            for (String key : PUSH_KEYS) account.push.put(key, true);
            accountsByPhone.put(number, account);
            accountsByToken.put(account.token, account);
            profileNumbers.put(account.id, number);
        }
        return account;
    }

    Account byId(long id) {
        String number = profileNumbers.get(id);
        Account account = number == null ? null : accountsByPhone.get(number);
        return account != null && account.id == id ? account : null;
    }

    /** The user whose access_token the request carries; a missing or unknown token is refused with 401. */
    Account auth(ApiServer.Req request) {
        Account account = accountsByToken.get(request.str("access_token", ""));
        if (account == null) throw new ApiServer.ApiError(401, 401, "invalid_grant");
        account.lastSeen = now();
        return account;
    }

    /** Sends a fresh 4-digit code to the number (kept in the outbox the test reads). */
    String sendCode(String phone) {
        String number = digits(phone);
        if (number.length() < 6) throw error(400, "invalid phone number");
        // a code not yet used is sent again, so that a code already received stays good
        String code = pendingCodes.computeIfAbsent(number, n -> String.format("%04d", random.nextInt(10000)));
        smsOutbox.add(new String[]{number, code});
        return code;
    }

    /** A login confirmed for the number (by its SMS code or through a messenger): the user, agreeing, is known. */
    void confirm(AuthSession session, String phone) {
        session.phone = digits(phone);
        session.confirmed = true;
        session.account = account(phone);
        session.account.agreement = true;
    }

    /**
     * A message to the login bot from the messenger account of the number: a text holding an open
     * login's code confirms that login; any other text is ignored, as a bot would.
     */
    void botMessage(String phone, String text) {
        for (Map.Entry<String, AuthSession> login : authSessions.entrySet()) {
            if (text != null && text.contains(login.getKey())) confirm(login.getValue(), phone);
        }
    }

    /** Checks a code sent to the number; it can be used once. */
    void checkCode(String phone, String code) {
        String number = digits(phone);
        // the app's code field formats what is typed as it formats numbers ("369-9"): the digits count
        if (code == null || !digits(code).equals(pendingCodes.get(number))) throw error(400, "wrong code");
        pendingCodes.remove(number);
    }

    // ---- numbers ----

    NumberInfo number(String phone) {
        return numbers.computeIfAbsent(digits(phone), NumberInfo::new);
    }

    NumberInfo peek(String number) {
        NumberInfo info = numbers.get(number);
        return info != null ? info : new NumberInfo(number);
    }

    long seedProfile(String phone, String firstName, String lastName, String region, String carrier, float rating) {
        NumberInfo info = number(phone);
        if (info.avgId == 0) info.avgId = newId();
        profileNumbers.putIfAbsent(info.avgId, info.number);
        info.avgFirst = firstName;
        info.avgLast = lastName;
        info.region = region;
        info.carrier = carrier;
        info.index = rating;
        return info.avgId;
    }

    void seedTag(String phone, String group, long id, String name, int count) {
        NumberInfo info = number(phone);
        if (group.equals("callerType")) info.callerType = new Tag(id, name, count);
        else info.tags.computeIfAbsent(group, k -> new ArrayList<>()).add(new Tag(id, name, count));
    }

    /** The number of a profile id: a user's own or a seeded profile's. */
    String numberOfProfile(long profileId) {
        String number = profileNumbers.get(profileId);
        if (number == null) throw error(404, "no profile " + profileId);
        return number;
    }

    static long nameHash(String first, String last) {
        String key = (first.trim() + " " + last.trim()).toLowerCase();
        return UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & Long.MAX_VALUE;
    }

    /** The names the number is saved under (seeded and from every uploaded contact book), most frequent first. */
    List<Map<String, Object>> names(Account viewer, String number) {
        Map<Long, Object[]> byHash = new LinkedHashMap<>();
        List<Name> all = new ArrayList<>(peek(number).names);
        for (Account account : accountsByPhone.values()) {
            for (Contact contact : account.contacts) {
                if (contact.phones.contains(number)) all.add(new Name(contact.firstName, contact.lastName, 1));
            }
        }
        for (Name name : all) {
            if (name.first.isEmpty() && name.last.isEmpty()) continue;
            Object[] entry = byHash.computeIfAbsent(nameHash(name.first, name.last), h -> new Object[]{name.first, name.last, 0});
            entry[2] = (Integer) entry[2] + name.count;
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<Long, Object[]> entry : byHash.entrySet()) {
            Map<Long, Integer> votes = nameVotes.getOrDefault(number + "/" + entry.getKey(), new HashMap<>());
            Integer mine = votes.get(viewer.id);
            result.add(map("firstName", entry.getValue()[0], "lastName", entry.getValue()[1], "count", entry.getValue()[2],
                    "nameHash", entry.getKey(), "reviewResult", 0,
                    "likes", votes.values().stream().filter(v -> v > 0).count(),
                    "dislikes", votes.values().stream().filter(v -> v < 0).count(),
                    "hasLike", mine != null && mine > 0, "hasDislike", mine != null && mine < 0));
        }
        result.sort(Comparator.comparing(m -> -((Integer) m.get("count"))));
        return result;
    }

    int bans(String number) {
        int count = peek(number).seededBans;
        for (Account account : accountsByPhone.values()) if (account.bans.contains(number)) count++;
        return count;
    }

    // ---- comments ----

    long seedComment(String phone, String first, String last, String text, int likes, int dislikes) {
        Comment comment = new Comment();
        comment.id = newId();
        comment.number = digits(phone);
        comment.firstName = first;
        comment.lastName = last;
        comment.text = text;
        comment.seededLikes = likes;
        comment.seededDislikes = dislikes;
        comments.add(comment);
        return comment.id;
    }

    Comment addComment(Account author, String phone, long replyTo, String text) {
        if (text == null || text.trim().isEmpty()) throw error(400, "empty text");
        Comment comment = new Comment();
        comment.id = newId();
        comment.authorId = author.id;
        comment.number = digits(phone);
        comment.replyTo = replyTo;
        comment.text = text;
        comments.add(comment);
        return comment;
    }

    Comment comment(long id) {
        for (Comment comment : comments) if (comment.id == id) return comment;
        throw error(404, "no comment " + id);
    }

    /** A comment of the user, for editing or removing it. */
    Comment ownComment(Account author, long id) {
        Comment comment = comment(id);
        if (comment.authorId != author.id) throw error(403, "not your comment");
        return comment;
    }

    void removeComment(Comment comment) {
        comments.removeIf(c -> c == comment || c.replyTo == comment.id);
    }

    int score(Comment c) {
        int score = c.seededLikes - c.seededDislikes;
        for (int vote : c.votes.values()) score += vote;
        for (int up : c.ups.values()) score += up;
        return score;
    }

    /** A comment hidden through a numcy subscription is shown only to the one who hid it and its author. */
    boolean visible(Account viewer, Comment c) {
        return c.hideUntil <= now() || c.hideBy == viewer.id || c.authorId == viewer.id;
    }

    /** Top-level comments on the number (or the replies to one comment), best first for "interesting", else newest first. */
    List<Comment> thread(Account viewer, String number, long replyTo, String order) {
        List<Comment> result = new ArrayList<>();
        for (Comment c : comments) {
            if (c.replyTo == replyTo && (number == null || c.number.equals(number)) && visible(viewer, c)) result.add(c);
        }
        Comparator<Comment> newest = Comparator.comparing(c -> -c.createdAt);
        result.sort("interesting".equals(order) ? Comparator.<Comment, Integer>comparing(c -> -score(c)).thenComparing(newest)
                : replyTo != 0 ? Comparator.comparing(c -> c.createdAt) : newest);
        return result;
    }

    static <T> List<T> page(List<T> list, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return list.subList(from, Math.min(list.size(), from + Math.max(limit, 0)));
    }

    /** A CommentModel, with its first limitThread replies. */
    Map<String, Object> commentView(Account viewer, Comment c, int limitThread) {
        Account author = byId(c.authorId);
        Account hider = byId(c.hideBy);
        List<Comment> replies = thread(viewer, null, c.id, null);
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Comment reply : page(replies, 0, limitThread)) shown.add(commentView(viewer, reply, 0));
        Integer vote = c.votes.get(viewer.id);
        return map("id", c.id, "profile_id", c.authorId, "createdAtTimestamp", c.createdAt, "endDateTimestamp", c.hideUntil,
                "hiddenBy", hider == null || c.hideUntil <= now() ? "" : (hider.firstName + " " + hider.lastName).trim(), "text", c.text,
                "firstName", author != null ? author.firstName : c.firstName, "lastName", author != null ? author.lastName : c.lastName,
                "avatar", author != null ? author.avatar : "", "updatedAtTimestamp", c.updatedAt,
                "likes", c.seededLikes + c.votes.values().stream().filter(v -> v > 0).count(),
                "dislikes", c.seededDislikes + c.votes.values().stream().filter(v -> v < 0).count(),
                "commentUps", c.ups.values().stream().mapToInt(Integer::intValue).sum(),
                "hasLike", vote != null && vote > 0, "hasDislike", vote != null && vote < 0, "hasCommentUp", c.ups.containsKey(viewer.id),
                "threadCount", replies.size(), "thread", shown, "rating", peek(c.number).ratings.getOrDefault(c.authorId, 0), "type", 0,
                "isVisible", true, "createdAt", Instant.ofEpochSecond(c.createdAt).toString(), "toNumber", c.number);
    }

    List<Map<String, Object>> commentViews(Account viewer, List<Comment> list, int limitThread) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Comment c : list) result.add(commentView(viewer, c, limitThread));
        return result;
    }

    Comment myComment(Account viewer, String number) {
        Comment mine = null;
        for (Comment c : comments) if (c.authorId == viewer.id && c.replyTo == 0 && c.number.equals(number)) mine = c;
        return mine;
    }

    // ---- notes ----

    Note note(Account owner, String number) {
        for (Note note : notes) if (note.owner == owner.id && note.number.equals(number)) return note;
        return null;
    }

    Map<String, Object> noteView(Note note) {
        return map("id", note.id, "text", note.text, "number", note.number, "numberFormater", "+" + note.number, "updated_at", note.updatedAt);
    }

    // ---- searches ----

    int leftRequests(Account viewer) {
        String today = LocalDate.now().toString();
        if (!today.equals(viewer.searchDay)) {
            viewer.searchDay = today;
            viewer.searchedToday.clear();
        }
        return Math.max(0, cfg("dailySearchLimit", 30) - viewer.searchedToday.size());
    }

    /**
     * A search of a number: another's number takes one of the day's free searches (a repeat is free); past
     * the limit it is paid with numcy when asked for (paidSearch 1 or the over-limit option), else the
     * answer is the lite one.
     */
    boolean searchIsLite(Account viewer, String number, boolean paid) {
        if (viewer.phones.contains(number) || viewer.searchedToday.contains(number)) return false;
        int price = cfg("paidSearchPrice", 10);
        if (leftRequests(viewer) > 0) {
            viewer.searchedToday.add(number);
        } else if ((paid || viewer.overlimit) && viewer.balance >= price) {
            viewer.balance -= price;
        } else {
            return true;
        }
        return false;
    }

    void addHistory(Account viewer, String number) {
        List<Map<String, Object>> list = history.computeIfAbsent(viewer.id, k -> new ArrayList<>());
        list.removeIf(h -> h.get("number").equals(number));
        String[] name = shownName(viewer, number);
        Account owner = accountsByPhone.get(number);
        String avatar = owner == null ? "" : owner.avatar;
        long time = now();
        list.add(0, map("number", number, "avatar144", avatar, "avatar240", avatar, "displayedFirstName", name[0],
                "displayedLastName", name[1], "updateAt", time, "date", time));
    }

    /** The name the number is shown under: its user's own, a seeded profile's, or the most frequent saved name. */
    String[] shownName(Account viewer, String number) {
        Account owner = accountsByPhone.get(number);
        if (owner != null && !(owner.firstName + owner.lastName).isEmpty()) return new String[]{owner.firstName, owner.lastName};
        NumberInfo info = peek(number);
        if (info.avgId > 0) return new String[]{info.avgFirst, info.avgLast};
        List<Map<String, Object>> names = names(viewer, number);
        return names.isEmpty() ? new String[]{"", ""} : new String[]{(String) names.get(0).get("firstName"), (String) names.get(0).get("lastName")};
    }

    // ---- the person replies ----

    Map<String, Object> tagsTop(Account viewer, NumberInfo info) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (String group : TAG_GROUPS) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Tag tag : info.tags.getOrDefault(group, new ArrayList<>())) {
                list.add(map("count", tag.seeded + tag.by.size(), "id", tag.id, "name", tag.name));
            }
            result.put(group, list);
        }
        if (info.callerType != null) result.put("callerType", map("count", info.callerType.seeded, "id", info.callerType.id, "name", info.callerType.name));
        return result;
    }

    /** The friends-of-friends block of a number's user as the viewer sees it. */
    Map<String, Object> fofView(Account viewer, Account owner) {
        List<Map<String, Object>> incoming = new ArrayList<>();
        Map<String, Object> requestIn = null, requestOut = null;
        List<Map<String, Object>> known = new ArrayList<>();
        for (FofRequest r : fofRequests) {
            if (owner == viewer && r.to == viewer.id && !r.confirmed) {
                Account from = byId(r.from);
                incoming.add(map("id", r.id, "type", "fof", "name", (from.firstName + " " + from.lastName).trim(), "avatar", from.avatar,
                        "number", from.phone, "countFriends", from.contacts.size(), "createdAtTimestamp", r.createdAt));
            }
            if (owner == null || owner == viewer) continue;
            Map<String, Object> view = map("id", r.id, "type", "fof", "countFriends", owner.contacts.size(),
                    "status", r.confirmed ? "confirmed" : "pending", "createdAtTimestamp", r.createdAt);
            if (r.from == owner.id && r.to == viewer.id) requestIn = view;
            if (r.from == viewer.id && r.to == owner.id) requestOut = view;
            if (r.confirmed && (r.from == owner.id && r.to == viewer.id || r.from == viewer.id && r.to == owner.id)) {
                for (Contact contact : owner.contacts) {
                    for (String phone : contact.phones) {
                        known.add(map("number", phone, "firstName", contact.firstName, "lastName", contact.lastName,
                                "isBanned", viewer.bans.contains(phone), "index", peek(phone).index, "avatar", ""));
                    }
                }
            }
        }
        // the countries of the owner's contacts, with how many each holds
        Map<String, Integer> countries = new LinkedHashMap<>();
        for (Contact contact : owner == null || owner == viewer ? new ArrayList<Contact>() : owner.contacts) {
            for (String phone : contact.phones) {
                try {
                    PhoneNumberUtil util = PhoneNumberUtil.getInstance();
                    countries.merge(util.getRegionCodeForNumber(util.parse("+" + digits(phone), null)), 1, Integer::sum);
                } catch (NumberParseException e) {
                    // a number of no country counts in none
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        countries.forEach((country, count) -> list.add(map("country", country, "count", count)));
        return map("list", list, "myIncomingRequests", incoming, "knownList", known, "priceDirectly", cfg("fofPrice", 0),
                "hasContacts", owner != null && !owner.contacts.isEmpty(), "requests", map("incoming", requestIn, "outgoing", requestOut));
    }

    Map<String, Object> neuroOwlSettings(Account viewer) {
        int free = Math.max(0, cfg("neuroOwlFreeReports", 1) - viewer.freeReportsUsed);
        int price = cfg("neuroOwlPrice", 10);
        return map("show", true, "canGenerateNewReport", free > 0 || viewer.balance >= price, "canBuyOldReport", false,
                "leftFreeRequests", free, "priceNewReport", price, "priceOldReport", price);
    }

    List<Map<String, Object>> reportsOf(Account viewer, String number) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Report r : reports) if (r.owner == viewer.id && r.number.equals(number)) result.add(map("answer", r.answer, "id", r.id, "purchased", true));
        return result;
    }

    /** The PersonV11Model of a number as the viewer sees it; a lite one carries only the phone and the paid alert. */
    Map<String, Object> personV11(Account viewer, String number, boolean lite) {
        NumberInfo info = peek(number);
        Account owner = accountsByPhone.get(number);
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("phone", map("region", info.region, "carrier", info.carrier, "number", number));
        person.put("common", map("balance", viewer.balance, "spy_subscription", false, "leftRequests", leftRequests(viewer),
                "showNames", true, "isBanned", viewer.bans.contains(number), "isPaidRequest", lite, "myAvatarId", 0L, "seeMoreLink", "",
                "profileView", owner != null && owner.canceledAt > 0 ? "CANCELED" : "", "neuroOwlReports", neuroOwlSettings(viewer)));
        person.put("paidAlert", map("show", lite, "paidSearchPrice", cfg("paidSearchPrice", 10)));
        person.put("fof", fofView(viewer, owner));
        if (lite) return person;
        List<Map<String, Object>> names = names(viewer, number);
        List<Comment> top = thread(viewer, number, 0, "interesting");
        person.put("metrics", map("bans", bans(number), "cancellation_created_timestamp", owner == null ? 0L : owner.canceledAt,
                "commentsCount", top.size(), "contactsCount", names.size(), "index", info.index,
                "isHidden", owner != null && owner.canceledAt > 0, "isManyCalls", info.manyCalls, "isUnwanted", info.unwanted,
                "isVerified", info.verified));
        if (owner != null) {
            person.put("profile", map("id", owner.id, "firstName", owner.firstName, "lastName", owner.lastName,
                    "antispy_subscription", owner.antispy, "is_pro", false, "createdAt", owner.createdAt, "lastSeen", (int) owner.lastSeen, "bio", owner.bio));
            person.put("ui", map("avatar", owner.avatar, "branding", owner.branding, "avatar144", owner.avatar, "avatar240", owner.avatar));
        }
        if (info.avgId > 0) person.put("averageProfile", map("id", info.avgId, "firstName", info.avgFirst, "lastName", info.avgLast));
        if (!names.isEmpty()) person.put("name", map("firstName", names.get(0).get("firstName"), "lastName", names.get(0).get("lastName"), "id", names.get(0).get("nameHash")));
        person.put("comments", commentViews(viewer, page(top, 0, 5), 4)); // a first page of 5: the client offers more from 5 on
        Comment mine = myComment(viewer, number);
        if (mine != null) person.put("myComment", commentView(viewer, mine, 0));
        Note note = note(viewer, number);
        if (note != null) person.put("notice", map("id", note.id, "text", note.text));
        person.put("tagsTop", tagsTop(viewer, info));
        // the viewer's answers, given on any screen, listed by the poll's type (COMMENT, BAN, FIVE_STEPS...)
        Map<String, List<Map<String, Object>>> answers = new LinkedHashMap<>();
        for (List<Map<String, Object>> given : info.polls.getOrDefault(viewer.id, new HashMap<>()).values()) {
            for (Map<String, Object> answer : given) answers.computeIfAbsent((String) answer.get("type"), k -> new ArrayList<>()).add(answer);
        }
        person.put("polls", map("show", cfg("pollsShow", new HashMap<>()), "pollAnswers", answers));
        person.put("neuroOwlReports", reportsOf(viewer, number));
        String[] suggestion = info.suggestions.get(viewer.id);
        person.put("isSuggested", suggestion != null);
        if (suggestion != null) person.put("suggestedProfile", map("firstName", suggestion[0], "lastName", suggestion[1]));
        return person;
    }

    /** The PersonV2Model of the older lookups and of the profile sync. */
    Map<String, Object> personV2(Account viewer, String number) {
        NumberInfo info = peek(number);
        Account owner = accountsByPhone.get(number);
        String[] name = shownName(viewer, number);
        String avatar = owner == null ? "" : owner.avatar, branding = owner == null ? "" : owner.branding;
        Comment mine = myComment(viewer, number);
        Note note = note(viewer, number);
        List<Map<String, Object>> names = names(viewer, number);
        List<Map<String, Object>> tags = new ArrayList<>();
        for (Tag tag : info.tags.getOrDefault("emotags", new ArrayList<>())) {
            tags.add(map("id", tag.id, "count", tag.seeded + tag.by.size(), "type", "emotags", "emoji", "", "name", tag.name, "tagged_by_me", tag.by.contains(viewer.id)));
        }
        String phoneType = "";
        for (String type : info.phoneTypes.values()) phoneType = type;
        int commentsCount = thread(viewer, number, 0, null).size();
        String[] suggestion = info.suggestions.get(viewer.id);
        List<String> phones = new ArrayList<>();
        phones.add(number);
        Map<String, Object> person = map("id", info.avgId, "firstName", name[0], "lastName", name[1],
                "profile", owner == null ? map("id", 0L) : map("id", owner.id, "firstName", owner.firstName, "lastName", owner.lastName,
                        "avatar", avatar, "branding", branding, "phones", new ArrayList<>(owner.phones)),
                "avatar", avatar, "branding", branding, "rating", map(), "commentsCount", commentsCount, "region", info.region,
                "carrier", info.carrier, "tags", tags, "phones", phones, "bans", bans(number), "contacts", names,
                "antispy_subscription", false, "is_pro", false, "phoneType", phoneType, "left_requests", leftRequests(viewer),
                "myCommentId", mine == null ? 0L : mine.id, "spy_subscription", false, "index", info.index,
                "ui", map("avatar", avatar, "branding", branding),
                "metrics", map("bans", bans(number), "commentsCount", commentsCount, "contactsCount", names.size(), "index", info.index,
                        "isOrg", info.callerType != null && info.callerType.id != 10),
                "phone", map("carrier", info.carrier, "region", info.region),
                "common", map("leftRequests", leftRequests(viewer), "myCommentId", mine == null ? 0L : mine.id, "spy_subscription", false));
        if (info.avgId > 0) person.put("averageProfile", map("id", info.avgId, "firstName", info.avgFirst, "lastName", info.avgLast, "phones", List.of(map("number", number))));
        if (note != null) person.put("notice", map("id", note.id, "text", note.text));
        if (suggestion != null) person.put("suggestedProfile", map("firstName", suggestion[0], "lastName", suggestion[1], "is_moderated", false));
        return person;
    }

    // ---- quests ----

    void seedQuest(long id, boolean doubleGame, int[] rewards) {
        Quest quest = new Quest();
        quest.id = id;
        quest.doubleGame = doubleGame;
        quest.rewards = rewards;
        quests.put(id, quest);
    }

    Quest quest(long id) {
        Quest quest = quests.get(id);
        if (quest == null) throw error(404, "no quest " + id);
        return quest;
    }

    /** The newest quest as QuestModel, with the user's picks so far; null when none is seeded. */
    Map<String, Object> questView(Account viewer) {
        Quest quest = null;
        for (Quest q : quests.values()) quest = q;
        if (quest == null) return null;
        List<int[]> picks = quest.picks.getOrDefault(viewer.id, new ArrayList<>());
        int allowed = quest.doubleGame ? 2 : 1;
        return map("id", quest.id, "show", picks.size() < allowed, "isDoubleGame", quest.doubleGame,
                "openedItem1", picks.size() > 0 ? picks.get(0)[0] : 0, "openedItem2", picks.size() > 1 ? picks.get(1)[0] : 0,
                "result1", picks.size() > 0 ? picks.get(0)[1] : 0, "result2", picks.size() > 1 ? picks.get(1)[1] : 0, "balance", viewer.balance);
    }

    // ---- uploads ----

    /** Keeps an uploaded file and gives its ES3Model (name and the link it is served at). */
    Map<String, Object> storeFile(ApiServer.Req request) {
        if (request.files.isEmpty()) throw error(400, "no file");
        String part = request.files.keySet().iterator().next();
        String name = randomHex(8);
        files.put(name, request.files.get(part));
        fileTypes.put(name, request.fileTypes.get(part));
        return map("name", name, "link", server.getBaseUrl() + "/files/" + name);
    }

    ApiServer.Reply file(String name) {
        byte[] bytes = files.get(name);
        if (bytes == null) throw error(404, "no file " + name);
        return new ApiServer.Reply(200, bytes, fileTypes.getOrDefault(name, "application/octet-stream"));
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- state for tests ----

    Map<String, Object> accountView(Account a) {
        if (a == null) return null;
        List<Map<String, Object>> myNotes = new ArrayList<>();
        for (Note note : notes) if (note.owner == a.id) myNotes.add(noteView(note));
        List<String> fofSent = new ArrayList<>();
        for (FofRequest r : fofRequests) if (r.from == a.id) fofSent.add(byId(r.to).phone);
        List<Map<String, Object>> contacts = new ArrayList<>();
        for (Contact c : a.contacts) contacts.add(map("firstName", c.firstName, "lastName", c.lastName, "phones", c.phones));
        Map<String, Object> polls = new LinkedHashMap<>();
        for (NumberInfo info : numbers.values()) if (info.polls.containsKey(a.id)) polls.put(info.number, info.polls.get(a.id));
        Map<String, Object> ratings = new LinkedHashMap<>();
        for (NumberInfo info : numbers.values()) if (info.ratings.containsKey(a.id)) ratings.put(info.number, info.ratings.get(a.id));
        return map("id", a.id, "deviceId", a.deviceId, "phone", a.phone, "phones", a.phones, "token", a.token, "firstName", a.firstName, "lastName", a.lastName,
                "avatar", a.avatar, "branding", a.branding, "balance", a.balance, "bans", a.bans, "notes", myNotes, "contacts", contacts, "polls", polls, "ratings", ratings,
                "push", a.push, "device", a.device, "antispy", a.antispy, "overlimit", a.overlimit, "going", a.going,
                "dailyQuest", a.dailyQuestParam, "icon", a.icon, "icons", a.icons, "acceptedRules", a.acceptedRules,
                "agreement", a.agreement, "droppedChats", a.droppedChats, "fofSent", fofSent, "canceled", a.canceledAt > 0, "history", history.getOrDefault(a.id, new ArrayList<>()));
    }

    Map<String, Object> everything() {
        List<Map<String, Object>> accounts = new ArrayList<>();
        for (Account a : accountsByPhone.values()) accounts.add(accountView(a));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Comment c : comments) all.add(map("id", c.id, "number", c.number, "author", c.authorId, "replyTo", c.replyTo, "text", c.text,
                "hideBy", c.hideBy, "autoRenew", c.autoRenew));
        return map("accounts", accounts, "comments", all, "complaints", complaints, "sms", smsOutbox);
    }
}
