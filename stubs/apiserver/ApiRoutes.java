/*
 * Part of the stand-in for the app's REST API server (see ApiServer): the endpoints of api/ApiService
 * (Retrofit 2, under <base>/api/), each doing its work on the ApiStore. Replies are the BaseV2Model
 * envelope unless the client parses a bare body. Signatures (timestamp, signature, cnonce) are not
 * checked: their salt in api/RequestUrls is a placeholder. No purchase or subscription can be made here:
 * those calls are refused and the checks answer unpaid.
 */
package apiserver;

import apiserver.ApiServer.Reply;
import apiserver.ApiServer.Req;
import apiserver.ApiStore.Account;
import apiserver.ApiStore.AuthSession;
import apiserver.ApiStore.Comment;
import apiserver.ApiStore.Contact;
import apiserver.ApiStore.FofRequest;
import apiserver.ApiStore.Note;
import apiserver.ApiStore.NumberInfo;
import apiserver.ApiStore.Quest;
import apiserver.ApiStore.Report;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static apiserver.ApiStore.digits;
import static apiserver.ApiStore.error;
import static apiserver.ApiStore.map;
import static apiserver.ApiStore.now;
import static apiserver.ApiStore.page;

final class ApiRoutes {

    private ApiRoutes() {
    }

    /** The ActionResponse payload of an accepted action. */
    static Reply done() {
        return Reply.ok(map("status", "ok"));
    }

    static Reply refusedPurchase() {
        throw error(402, "no purchase can be made through this server");
    }

    static void register(ApiServer server, ApiStore store) {
        // ---- registration and auth ----
        server.route("GET", "v202111/auth/get", r -> {
            String code = store.randomHex(8);
            store.authSessions.put(code, new AuthSession());
            // the messengers open a chat with the server's login bot, the login's code filled in as the message
            Object methods = store.cfg("authMethods", map("accountkit", false, "whatsapp", "whatsapp://send?text=" + code,
                    "telegram", "tg://resolve?domain=" + ApiStore.LOGIN_BOT + "&start=" + code,
                    "viber", "viber://pa?chatURI=" + ApiStore.LOGIN_BOT + "&context=" + code,
                    "sms", true, "flashcall", false, "whatsappBusiness", ""));
            return Reply.ok(map("code", code, "auth", methods));
        });
        server.route("POST", "v6/auth/precheck", r -> {
            if (digits(r.str("phone")).length() < 6) throw error(400, "invalid phone number");
            return done();
        });
        server.route("POST", "v12/auth/sms/send", r -> {
            AuthSession session = session(store, r.str("code"));
            store.sendCode(r.str("phone"));
            session.phone = digits(r.str("phone"));
            return done();
        });
        server.route("POST", "v12/auth/sms/confirm", r -> {
            AuthSession session = session(store, r.str("code"));
            if (session.phone == null || !session.phone.equals(digits(r.str("phone")))) throw error(400, "no code was sent to this number");
            store.checkCode(session.phone, r.str("digit_code"));
            store.confirm(session, session.phone);
            return done();
        });
        server.route("GET", "v6/auth/check", r -> {
            AuthSession session = session(store, r.str("code"));
            Account a = session.account;
            if (!session.confirmed) return Reply.ok(map("status", false, "userAgreement", false));
            Map<String, Object> check = map("status", true, "userAgreement", a.agreement, "accessToken", a.token, "profileId", a.id,
                    "deviceId", a.deviceId, "isNewUser", a.newUser, "phoneNumber", a.phone);
            a.newUser = false;
            return Reply.ok(check);
        });
        server.route("POST", "v6/auth/agreement", r -> {
            store.account(r.str("phone")).agreement = true;
            return done();
        });
        server.route("POST", "v6/ping", r -> {
            Account a = store.auth(r);
            for (String key : new String[]{"locale", "platform", "datetime", "version", "fcm_token"}) {
                if (r.str(key) != null) a.device.put(key, r.str(key));
            }
            return done();
        });
        server.route("POST", "v202402/accept/rule", r -> {
            store.auth(r).acceptedRules = r.str("version", "");
            return done();
        });

        // ---- profiles and searches ----
        server.route("GET", "v202304/profiles/me", r -> {
            Account a = store.auth(r);
            return Reply.ok(store.personV11(a, a.phone, false));
        });
        server.route("GET", "v202310/search/{phoneNumber}", r -> search(store, r, digits(r.path("phoneNumber"))));
        server.route("GET", "v202204/profile/search/{profileId}", r -> search(store, r, store.numberOfProfile(Long.parseLong(r.path("profileId")))));
        server.route("GET", "v202310/call/incoming", r -> Reply.ok(store.personV11(store.auth(r), digits(r.str("phone")), false)));
        server.route("GET", "v202310/call/outgoing", r -> Reply.ok(store.personV11(store.auth(r), digits(r.str("phone")), false)));
        server.route("GET", "v4/profiles/sync", r -> {
            Account a = store.auth(r);
            List<Object> persons = new ArrayList<>();
            for (String phone : r.list("phoneNumbers[]")) persons.add(store.personV2(a, digits(phone)));
            return Reply.raw(persons);
        });
        server.route("GET", "v202402/search-daily-limit", r -> {
            store.auth(r);
            int limit = store.cfg("dailySearchLimit", 30);
            return Reply.ok(map("status_code", 0, "tier0", limit, "tier1", store.cfg("searchTier1", limit), "tier2", store.cfg("searchTier2", limit)));
        });
        server.route("POST", "v6/params/overlimit", r -> {
            store.auth(r).overlimit = true;
            return done();
        });
        server.route("POST", "v6/params/overlimit/disable", r -> {
            store.auth(r).overlimit = false;
            return done();
        });
        server.route("POST", "v5/profiles/me/edit", r -> {
            Account a = store.auth(r);
            if (r.str("first_name") != null) a.firstName = r.str("first_name");
            if (r.str("last_name") != null) a.lastName = r.str("last_name");
            return Reply.ok(map("firstName", a.firstName, "lastName", a.lastName));
        });
        server.route("POST", "v3/storage/upload/avatar", r -> {
            Account a = store.auth(r);
            a.avatar = (String) store.storeFile(r).get("link");
            return done();
        });
        server.route("POST", "v3/storage/upload/branding", r -> {
            Account a = store.auth(r);
            a.branding = (String) store.storeFile(r).get("link");
            return done();
        });
        server.route("POST", "v16/storage/avatar/delete", r -> {
            store.auth(r).avatar = "";
            return done();
        });
        server.route("POST", "v16/storage/branding/delete", r -> {
            store.auth(r).branding = "";
            return done();
        });
        server.route("POST", "v202112/params/profile_going/set", r -> {
            store.auth(r).going = r.integer("flag");
            return done();
        });
        server.route("GET", "v202112/params/profile_going/get", r -> Reply.ok(store.auth(r).going));
        server.route("POST", "v202108/privacy/cancel", r -> {
            Account a = store.auth(r);
            a.canceledAt = r.integer("cancel") != 0 ? now() : 0;
            return done();
        });
        server.route("POST", "v4/privacy/delete_data", r -> {
            Account a = store.auth(r);
            if ("1".equals(r.str("emotags"))) for (NumberInfo info : store.numbers.values()) for (List<ApiStore.Tag> tags : info.tags.values()) for (ApiStore.Tag t : tags) t.by.remove(a.id);
            if ("1".equals(r.str("comments"))) store.comments.removeIf(c -> c.authorId == a.id);
            if ("1".equals(r.str("notes"))) store.notes.removeIf(n -> n.owner == a.id);
            if ("1".equals(r.str("bans"))) a.bans.clear();
            if ("1".equals(r.str("storage"))) a.contacts.clear();
            if ("1".equals(r.str("neuroanalysis"))) store.reports.removeIf(rep -> rep.owner == a.id);
            return done();
        });
        server.route("POST", "v2/param/antispy", r -> {
            store.auth(r).antispy = r.lng("value") != 0;
            return Reply.ok(null);
        });
        server.route("POST", "v3/phonetype/add", r -> {
            store.number(r.str("phoneNumber")).phoneTypes.put(store.auth(r).id, r.str("type", ""));
            return done();
        });
        server.route("POST", "v3/phonetype/remove", r -> {
            store.number(r.str("phoneNumber")).phoneTypes.remove(store.auth(r).id);
            return done();
        });
        server.route("POST", "v6/suggest/add", r -> {
            Account a = store.auth(r);
            store.number(r.str("phone")).suggestions.put(a.id, new String[]{r.str("first_name", ""), r.str("last_name", "")});
            return done();
        });

        // ---- names (the contact books' names of a number), their likes and reports ----
        server.route("GET", "v202204/contacts/list", r -> Reply.ok(map("contacts", store.names(store.auth(r), digits(r.str("phone"))))));
        server.route("GET", "v202204/profile/contacts/list", r -> Reply.ok(map("contacts", store.names(store.auth(r), store.numberOfProfile(r.lng("profile_id"))))));
        server.route("POST", "v202204/contacts/like", r -> likeName(store, r, digits(r.str("phone"))));
        server.route("POST", "v202204/profile/contacts/like", r -> likeName(store, r, store.numberOfProfile(r.lng("profile_id"))));
        server.route("POST", "v202204/report/contact", r -> complaint(store, r, "name", digits(r.str("phone"))));
        server.route("POST", "v202204/profile/report/contact", r -> complaint(store, r, "name", store.numberOfProfile(r.lng("profile_id"))));
        server.route("POST", "v6/report/comment", r -> complaint(store, r, "comment", store.comment(r.lng("comment_id")).number));

        // ---- comments ----
        server.route("POST", "v7/comment/add", r -> Reply.ok(map("id", store.addComment(store.auth(r), r.str("phone"), 0, r.str("text")).id)));
        server.route("POST", "v202108/profile/comment/add", r -> Reply.ok(map("id", store.addComment(store.auth(r), store.numberOfProfile(r.lng("profile_id")), 0, r.str("text")).id)));
        server.route("POST", "v13/comment/thread/add", r -> {
            Comment parent = store.comment(r.lng("reply_to"));
            return Reply.ok(map("id", store.addComment(store.auth(r), parent.number, parent.id, r.str("text")).id));
        });
        ApiServer.Handler edit = r -> {
            Comment c = store.ownComment(store.auth(r), r.lng(r.str("comment_id") != null ? "comment_id" : "thread_id"));
            if (r.str("text", "").trim().isEmpty()) throw error(400, "empty text");
            c.text = r.str("text");
            c.updatedAt = now();
            return done();
        };
        server.route("POST", "v202108/profile/comment/edit", edit);
        server.route("POST", "v13/comment/thread/edit", edit);
        ApiServer.Handler delete = r -> {
            store.removeComment(store.ownComment(store.auth(r), r.lng(r.str("comment_id") != null ? "comment_id" : "thread_id")));
            return done();
        };
        server.route("POST", "v202203/profile/comment/delete", delete);
        server.route("POST", "v202203/comment/thread/delete", delete);
        server.route("GET", "v202203/comment/list", r -> comments(store, r, digits(r.str("phone"))));
        server.route("GET", "v202203/profile/comment/list", r -> comments(store, r, store.numberOfProfile(r.lng("profile_id"))));
        server.route("GET", "v202203/comment/thread/list", r -> replies(store, r));
        server.route("GET", "v202203/profile/comment/thread/list", r -> replies(store, r));
        server.route("GET", "v7/comment/list/my", r -> {
            Account a = store.auth(r);
            List<Comment> mine = new ArrayList<>();
            for (Comment c : store.comments) if (c.authorId == a.id) mine.add(0, c);
            return Reply.ok(store.commentViews(a, page(mine, r.integer("offset"), r.integer("limit")), 0));
        });
        server.route("POST", "v11/comment/like", r -> {
            Account a = store.auth(r);
            Comment c = store.comment(r.lng("comment_id"));
            boolean add = !"remove".equals(r.str("action_type"));
            String type = r.str("like_type", "");
            if (type.equals("comment_up")) {
                int up = r.integer("comment_up_count");
                if (up <= 0 || a.balance < up) throw error(402, "not enough numcy");
                a.balance -= up;
                c.ups.merge(a.id, up, Integer::sum);
            } else if (add) {
                c.votes.put(a.id, type.equals("dislike") ? -1 : 1);
            } else {
                c.votes.remove(a.id);
            }
            return done();
        });

        // ---- notes ----
        server.route("POST", "v7/notice/add", r -> {
            Account a = store.auth(r);
            String number = digits(r.str("phone"));
            Note note = store.note(a, number);
            if (note == null) {
                note = new Note();
                note.id = store.newId();
                note.owner = a.id;
                note.number = number;
                store.notes.add(note);
            }
            note.text = r.str("text", "");
            note.updatedAt = now();
            return Reply.ok(map("id", note.id));
        });
        server.route("POST", "v6/notice/edit", r -> {
            Note note = ownNote(store, r);
            note.text = r.str("text", "");
            note.updatedAt = now();
            return done();
        });
        server.route("POST", "v6/notice/delete", r -> {
            store.notes.remove(ownNote(store, r));
            return done();
        });
        server.route("GET", "v202110/notice/list", r -> {
            Account a = store.auth(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Note note : store.notes) if (note.owner == a.id) list.add(0, store.noteView(note));
            return Reply.ok(page(list, r.integer("offset"), r.integer("limit")));
        });

        // ---- bans ----
        server.route("POST", "v2/ban/add", r -> {
            store.auth(r).bans.add(digits(r.str("phoneNumber")));
            return Reply.raw(true);
        });
        server.route("POST", "v2/ban/delete", r -> {
            store.auth(r).bans.remove(digits(r.str("phoneNumber")));
            return Reply.raw(true);
        });
        server.route("GET", "v2/ban/list", r -> Reply.raw(new ArrayList<>(store.auth(r).bans)));

        // ---- contacts, friends, friends of friends, history ----
        server.route("POST", "v2/contacts/sync", r -> {
            Account a = store.auth(r);
            if (r.json != null && r.json.isJsonArray()) {
                for (JsonElement element : r.json.getAsJsonArray()) {
                    Map<?, ?> contact = ApiServer.GSON.fromJson(element, Map.class);
                    List<String> phones = new ArrayList<>();
                    if (contact.get("phones") instanceof List) {
                        for (Object phone : (List<?>) contact.get("phones")) phones.add(String.valueOf(((Map<?, ?>) phone).get("number")));
                    }
                    Contact c = new Contact((String) contact.get("firstName"), (String) contact.get("lastName"), phones);
                    a.contacts.removeIf(old -> old.phones.equals(c.phones));
                    a.contacts.add(c);
                }
            }
            return done();
        });
        server.route("POST", "v202402/friends/list", r -> {
            Account a = store.auth(r);
            List<Map<String, Object>> friends = new ArrayList<>();
            for (Account other : store.accountsByPhone.values()) {
                if (other == a || a.contacts.stream().noneMatch(c -> c.phones.contains(other.phone))) continue;
                friends.add(map("profile_id", other.id, "name", (other.firstName + " " + other.lastName).trim(), "number", other.phone,
                        "avatar", other.avatar, "index", store.peek(other.phone).index, "isNew", a.knownFriends.add(other.id)));
            }
            return Reply.ok(map("friends", friends));
        });
        server.route("POST", "v10/fof/request/send", r -> {
            Account a = store.auth(r);
            Account target = store.byId(r.lng("target_profile_id"));
            if (target == null || target == a) throw error(404, "no such user");
            for (FofRequest f : store.fofRequests) if (f.from == a.id && f.to == target.id) return done();
            FofRequest request = new FofRequest();
            request.id = store.fofRequests.size() + 1;
            request.from = a.id;
            request.to = target.id;
            store.fofRequests.add(request);
            return done();
        });
        server.route("POST", "v10/fof/request/confirm", r -> {
            fofRequest(store, r).confirmed = true;
            return done();
        });
        server.route("POST", "v10/fof/request/reject", r -> {
            store.fofRequests.remove(fofRequest(store, r));
            return done();
        });
        server.route("GET", "v10/fof/request/list", r -> {
            Account a = store.auth(r);
            List<Object> incoming = new ArrayList<>(), outgoing = new ArrayList<>(), confirmed = new ArrayList<>();
            for (FofRequest f : store.fofRequests) {
                if (f.from != a.id && f.to != a.id) continue;
                Account other = store.byId(f.from == a.id ? f.to : f.from);
                Map<String, Object> view = map("id", f.id, "number", other.phone, "firstName", other.firstName, "lastName", other.lastName,
                        "avatar", other.avatar, "createdAtTimestamp", f.createdAt, "hasFlag", false);
                (f.confirmed ? confirmed : f.to == a.id ? incoming : outgoing).add(view);
            }
            return Reply.ok(map("incoming", incoming, "outgoing", outgoing, "confirmed", confirmed));
        });
        server.route("GET", "v202203/main/history", r -> Reply.ok(store.history.getOrDefault(store.auth(r).id, new ArrayList<>())));
        server.route("POST", "v202203/main/history/delete", r -> {
            Account a = store.auth(r);
            store.history.getOrDefault(a.id, new ArrayList<>()).removeIf(h -> h.get("number").equals(digits(r.str("phoneNumber")))
                    && ((Long) h.get("date")) == r.lng("date"));
            return done();
        });
        server.route("POST", "v202208/main/history/delete-all", r -> {
            store.history.remove(store.auth(r).id);
            return done();
        });

        // ---- polls ----
        server.route("GET", "v9/poll/scheme", r -> {
            store.auth(r);
            return Reply.ok(store.cfg("pollScheme", new HashMap<>()));
        });
        server.route("POST", "v9/poll/add", r -> poll(store, r, digits(r.str("phone"))));
        server.route("POST", "v202108/profile/poll/add", r -> poll(store, r, store.numberOfProfile(r.lng("profile_id"))));

        // ---- settings, config, catalog ----
        server.route("GET", "v8/push/settings", r -> Reply.ok(store.auth(r).push));
        server.route("POST", "v8/push/settings", r -> {
            Account a = store.auth(r);
            for (String key : ApiStore.PUSH_KEYS) if (r.str(key) != null) a.push.put(key, r.lng(key) != 0);
            return done();
        });
        server.route("POST", "v2/param/dailyquest", r -> {
            store.auth(r).dailyQuestParam = r.integer("value");
            return done();
        });
        server.route("GET", "v202305/main/load", r -> {
            Account a = store.auth(r);
            Object scheme = store.cfg("pollScheme", new HashMap<>());
            long incoming = store.fofRequests.stream().filter(f -> f.to == a.id && !f.confirmed).count();
            long notes = store.notes.stream().filter(n -> n.owner == a.id).count();
            return Reply.ok(map("polls_scheme_hash", map("scheme", ApiStore.md5(ApiServer.GSON.toJson(scheme))),
                    "featuredNumbers", store.cfg("featuredNumbers", new ArrayList<>()), "fofRequestsCount", incoming, "profile_id", a.id,
                    "noticeCount", (int) notes, "avatar", a.avatar, "actualVersions", store.cfg("actualVersions", new ArrayList<>()),
                    "ratingColor", store.cfg("ratingColor", new ArrayList<>()), "overlimitSearch", a.overlimit,
                    "leftRequests", store.leftRequests(a), "banner", store.cfg("banner", null), "dailyQuest", store.questView(a)));
        });
        server.route("GET", "v202402/current/summary/rule", r -> {
            store.auth(r);
            return Reply.ok(store.cfg("rules", new ArrayList<>()));
        });
        server.route("GET", "v202311/catalog/list", r -> {
            store.auth(r);
            return Reply.ok(map("categories", store.cfg("catalog", new ArrayList<>())));
        });
        server.route("GET", "v202207/web/make/token", r -> {
            Account a = store.auth(r);
            String token = store.randomHex(16);
            store.webTokens.put(token, a.id);
            return Reply.ok(map("exp", now() + 3600, "token", token));
        });
        server.route("GET", "v202207/web/make/goto/payment/fix", r -> {
            store.auth(r);
            return new Reply(200, new byte[0], "text/html");
        });

        // ---- numcy: balance, hidden comments, daily quests, reports ----
        server.route("GET", "v6/numcy/balance", r -> Reply.ok(map("success", true, "balance", store.auth(r).balance)));
        server.route("GET", "v6/numcy/subscription/comment/settings", r -> {
            Account a = store.auth(r);
            List<Map<String, Object>> subscriptions = new ArrayList<>();
            for (Comment c : store.comments) {
                if (c.hideBy != a.id || c.hideUntil <= now()) continue;
                Account author = store.byId(c.authorId);
                subscriptions.add(map("commentId", c.id, "firstName", author != null ? author.firstName : c.firstName,
                        "lastName", author != null ? author.lastName : c.lastName, "avatar", author != null ? author.avatar : "",
                        "text", c.text, "price", store.cfg("commentHidePrice", 10), "endDateTimestamp", c.hideUntil, "isAutoRenew", c.autoRenew));
            }
            // the giveaway switch's own setting, as the app compares it with the switch
            return Reply.ok(map("showDailyQuest", a.dailyQuestParam == 1, "balance", a.balance, "subscriptions", subscriptions));
        });
        server.route("POST", "v6/numcy/subscription/comment/add", r -> {
            Account a = store.auth(r);
            Comment c = store.comment(r.lng("comment_id"));
            if (!a.phones.contains(c.number)) throw error(403, "only the number's user can hide its comments");
            hideComment(store, a, c);
            c.autoRenew = true;
            return Reply.ok(map("success", true, "balance", a.balance));
        });
        server.route("POST", "v6/numcy/subscription/comment/cancel", r -> {
            Account a = store.auth(r);
            Comment c = store.comment(r.lng("comment_id"));
            if (c.hideBy != a.id) throw error(404, "no such subscription");
            c.autoRenew = false;
            return Reply.ok(map("success", true, "balance", a.balance));
        });
        server.route("POST", "v6/numcy/subscription/comment/renewal", r -> {
            Account a = store.auth(r);
            Comment c = store.comment(r.lng("comment_id"));
            if (c.hideBy != a.id) throw error(404, "no such subscription");
            hideComment(store, a, c);
            c.autoRenew = true;
            return Reply.ok(map("success", true, "balance", a.balance));
        });
        server.route("GET", "v6/dailyquest/calendar", r -> {
            Account a = store.auth(r);
            List<Map<String, Object>> days = new ArrayList<>();
            for (Quest q : store.quests.values()) {
                List<int[]> picks = q.picks.getOrDefault(a.id, new ArrayList<>());
                days.add(map("timestamp", q.timestamp, "isDoubleGame", q.doubleGame, "isPlayed", !picks.isEmpty(),
                        "win1", picks.size() > 0 && picks.get(0)[1] > 0, "win2", picks.size() > 1 && picks.get(1)[1] > 0));
            }
            return Reply.ok(days);
        });
        server.route("POST", "v6/dailyquest/result", r -> {
            Account a = store.auth(r);
            Quest q = store.quest(r.lng("daily_quest_id"));
            List<int[]> picks = q.picks.computeIfAbsent(a.id, k -> new ArrayList<>());
            int item = r.integer("opened_item");
            if (picks.size() >= (q.doubleGame ? 2 : 1)) throw error(409, "the quest is played");
            if (item < 1 || item > q.rewards.length) throw error(400, "no item " + item);
            int reward = q.rewards[item - 1];
            picks.add(new int[]{item, reward});
            a.balance += reward;
            return Reply.ok(map("addedBalance", reward, "openedItem", item, "balance", a.balance));
        });
        server.route("GET", "v6/dailyquest/result/final", r -> {
            Account a = store.auth(r);
            Map<String, Integer> eggs = new LinkedHashMap<>();
            for (int[] pick : store.quest(r.lng("daily_quest_id")).picks.getOrDefault(a.id, new ArrayList<>())) {
                eggs.merge("egg_" + pick[0], pick[1] > 0 ? 1 : 0, Integer::sum);
            }
            return Reply.ok(eggs);
        });
        server.route("POST", "v202403/neuroowl/generate-new", r -> {
            Account a = store.auth(r);
            String number = digits(r.str("number"));
            if (store.cfg("neuroOwlFreeReports", 1) > a.freeReportsUsed) {
                a.freeReportsUsed++;
            } else if (a.balance >= store.cfg("neuroOwlPrice", 10)) {
                a.balance -= store.cfg("neuroOwlPrice", 10);
            } else {
                throw error(402, "not enough numcy");
            }
            Report report = new Report();
            report.id = UUID.randomUUID().toString();
            report.owner = a.id;
            report.number = number;
            report.answer = summary(store, a, number);
            store.reports.add(report);
            return Reply.ok(map("answer", report.answer, "id", report.id, "purchased", true));
        });
        server.route("POST", "v202309/neuroowl/delete", r -> {
            Report report = report(store, r);
            store.reports.remove(report);
            return Reply.ok(map("answer", report.answer, "id", report.id, "purchased", true));
        });
        server.route("POST", "v202304/neuroowl/like", r -> {
            report(store, r).like = r.integer("value");
            return done();
        });

        // ---- icons ----
        server.route("GET", "v202401/icons/available", r -> {
            Account a = store.auth(r);
            List<Map<String, Object>> list = new ArrayList<>();
            store.icons.forEach((id, price) -> list.add(map("price", price, "id", id, "purchaseFlag", price == 0 || a.icons.contains(id) ? 1 : 0)));
            return Reply.ok(list);
        });
        server.route("GET", "v202401/icons/get", r -> Reply.ok(map("id", icon(store, store.auth(r)))));
        server.route("GET", "v202403/icons/get-default", r -> {
            store.auth(r);
            return Reply.ok(map("id", icon(store, null)));
        });
        server.route("POST", "v202401/icons/set", r -> {
            Account a = store.auth(r);
            String id = r.str("icon_uuid", "");
            if ("0".equals(id)) {
                // the app's reset: back to the default icon
                a.icon = "";
                return done();
            }
            Integer price = store.icons.get(id);
            if (price == null) throw error(404, "no icon " + id);
            if (price > 0 && !a.icons.contains(id)) throw error(402, "the icon is not bought");
            a.icon = id;
            return done();
        });
        server.route("POST", "v202401/icons/purchase", r -> {
            Account a = store.auth(r);
            String id = r.str("icon_uuid", "");
            Integer price = store.icons.get(id);
            if (price == null) throw error(404, "no icon " + id);
            if (!a.icons.contains(id)) {
                if (a.balance < price) throw error(402, "not enough numcy");
                a.balance -= price;
                a.icons.add(id);
            }
            return done();
        });

        // ---- purchases and subscriptions: none can be made here ----
        server.route("GET", "v202110/subscription/me", r -> {
            store.auth(r);
            return Reply.ok(unsubscribed());
        });
        server.route("GET", "v9/subscription/check/android", r -> {
            store.auth(r);
            return Reply.ok(map("status", "0"));
        });
        server.route("POST", "v2/subscription/add/android", r -> refusedPurchase());
        server.route("POST", "v6/purchase/android/add", r -> refusedPurchase());
        server.route("POST", "v202111/purchase/huawei/add", r -> refusedPurchase());
        server.route("POST", "v202110/subscription/add/huawei", r -> refusedPurchase());
    }

    static Map<String, Object> unsubscribed() {
        return map("spy", map("status", false, "expiryTime", 0L), "antispy", map("status", false, "expiryTime", 0L));
    }

    private static AuthSession session(ApiStore store, String code) {
        AuthSession session = store.authSessions.get(code == null ? "" : code);
        if (session == null) throw error(404, "unknown auth code");
        return session;
    }

    private static Reply search(ApiStore store, Req r, String number) {
        Account a = store.auth(r);
        // a number that the server holds nothing on (no profile, names, tags, account, comments or bans) is not found
        if (!store.numbers.containsKey(number) && !store.accountsByPhone.containsKey(number) && store.bans(number) == 0
                && store.names(a, number).isEmpty() && store.thread(a, number, 0, null).isEmpty()) throw error(404, "not found");
        boolean lite = store.searchIsLite(a, number, r.integer("paidSearch") == 1);
        if (!lite && !a.phones.contains(number)) store.addHistory(a, number);
        return Reply.ok(store.personV11(a, number, lite));
    }

    private static Reply comments(ApiStore store, Req r, String number) {
        Account a = store.auth(r);
        List<Comment> list = store.thread(a, number, 0, r.str("order_by"));
        return Reply.ok(store.commentViews(a, page(list, r.integer("offset"), r.integer("limit")), r.integer("limit_thread")));
    }

    private static Reply replies(ApiStore store, Req r) {
        Account a = store.auth(r);
        // comment_id 0 with a phone pages the number's top-level comments, in the order of the profile's first page
        long id = r.lng("comment_id");
        List<Comment> list = store.thread(a, r.str("phone") == null ? null : digits(r.str("phone")), id, id == 0 ? "interesting" : null);
        return Reply.ok(store.commentViews(a, page(list, r.integer("offset"), r.integer("limit")), 0));
    }

    private static Reply likeName(ApiStore store, Req r, String number) {
        Account a = store.auth(r);
        Map<Long, Integer> votes = store.nameVotes.computeIfAbsent(number + "/" + r.lng("name_hash"), k -> new HashMap<>());
        if ("remove".equals(r.str("action_type"))) votes.remove(a.id);
        else votes.put(a.id, "dislike".equals(r.str("like_type")) ? -1 : 1);
        return done();
    }

    private static Reply complaint(ApiStore store, Req r, String kind, String number) {
        Map<String, Object> complaint = map("kind", kind, "by", store.auth(r).id, "number", number);
        r.params.forEach((key, values) -> {
            if (!List.of("access_token", "timestamp", "signature", "cnonce").contains(key)) complaint.put(key, values.get(0));
        });
        store.complaints.add(complaint);
        return done();
    }

    private static Reply poll(ApiStore store, Req r, String number) {
        Account a = store.auth(r);
        store.number(number).polls.computeIfAbsent(a.id, k -> new LinkedHashMap<>()).computeIfAbsent(r.str("view", ""), k -> new ArrayList<>())
                .add(map("value_id", r.integer("value"), "step", r.str("step", ""), "type", r.str("type", "")));
        return done();
    }

    private static Note ownNote(ApiStore store, Req r) {
        Note note = store.note(store.auth(r), digits(r.str("phone")));
        if (note == null) throw error(404, "no note for this number");
        return note;
    }

    private static FofRequest fofRequest(ApiStore store, Req r) {
        Account a = store.auth(r);
        for (FofRequest f : store.fofRequests) if (f.id == r.integer("request_id") && f.to == a.id) return f;
        throw error(404, "no such request");
    }

    private static Report report(ApiStore store, Req r) {
        Account a = store.auth(r);
        for (Report report : store.reports) if (report.owner == a.id && report.id.equals(r.str("report_uuid"))) return report;
        throw error(404, "no such report");
    }

    /** Hides a comment on the user's number for the configured days, paid with numcy. */
    private static void hideComment(ApiStore store, Account a, Comment c) {
        int price = store.cfg("commentHidePrice", 10);
        if (a.balance < price) throw error(402, "not enough numcy");
        a.balance -= price;
        c.hideBy = a.id;
        c.hideUntil = Math.max(c.hideUntil, now()) + store.cfg("commentHideDays", 30) * 86400L;
    }

    /** The user's icon, else the first free one. */
    private static String icon(ApiStore store, Account a) {
        if (a != null && !a.icon.isEmpty()) return a.icon;
        for (Map.Entry<String, Integer> icon : store.icons.entrySet()) if (icon.getValue() == 0) return icon.getKey();
        return "";
    }

    /** A report on a number, written from what the server knows of it. */
    private static String summary(ApiStore store, Account a, String number) {
        NumberInfo info = store.peek(number);
        StringBuilder text = new StringBuilder("+" + number);
        String[] name = store.shownName(a, number);
        if (!(name[0] + name[1]).isEmpty()) text.append(": ").append((name[0] + " " + name[1]).trim());
        if (!info.region.isEmpty() || !info.carrier.isEmpty()) text.append(". ").append((info.region + " " + info.carrier).trim());
        text.append(". Rating ").append(info.index).append(", ").append(store.names(a, number).size()).append(" names, ")
                .append(store.thread(a, number, 0, null).size()).append(" comments, ").append(store.bans(number)).append(" bans");
        List<String> tags = new ArrayList<>();
        for (List<ApiStore.Tag> group : info.tags.values()) for (ApiStore.Tag tag : group) tags.add(tag.name);
        if (!tags.isEmpty()) text.append(". Tags: ").append(String.join(", ", tags));
        return text.append(".").toString();
    }
}
