/*
 * Part of the stand-in for the app's REST API server (see ApiServer): the endpoints of the older
 * com/torvevex/android/api/TorvevexApiService (Retrofit 1, paths from the host's root) that
 * TorvevexApiClient calls, on the same ApiStore as the newer API. Calls typed Void get an empty body.
 */
package apiserver;

import apiserver.ApiServer.Reply;
import apiserver.ApiServer.Req;
import apiserver.ApiStore.Account;
import apiserver.ApiStore.Comment;
import apiserver.ApiStore.Tag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static apiserver.ApiStore.digits;
import static apiserver.ApiStore.error;
import static apiserver.ApiStore.map;

final class LegacyRoutes {

    private LegacyRoutes() {
    }

    static Reply empty() {
        return new Reply(200, new byte[0], "application/json");
    }

    static void register(ApiServer server, ApiStore store) {
        // registration: the code goes to the number; the confirmation gives the token
        server.route("POST", "profiles", r -> {
            store.sendCode(r.str("phone"));
            return empty();
        });
        ApiServer.Handler callMe = r -> {
            store.sendCode(r.str("phone"));
            return empty();
        };
        server.route("POST", "profiles/callme", callMe);
        server.route("POST", "profiles/{id}/callme", callMe);
        server.route("POST", "profiles/confirm", r -> {
            store.checkCode(r.str("phone"), r.str("code"));
            boolean known = store.accountsByPhone.containsKey(digits(r.str("phone")));
            Account a = store.account(r.str("phone"));
            a.agreement = true;
            return Reply.raw(map("status_code", 0, "access_token", a.token, "profile", profile(a), "device", map("id", String.valueOf(a.deviceId)),
                    "is_new_user", !known));
        });
        server.route("POST", "profiles/{id}/phones", r -> {
            own(store, r);
            store.sendCode(r.str("phone"));
            return empty();
        });
        server.route("POST", "profiles/{id}/phones/confirm", r -> {
            Account a = own(store, r);
            String phone = digits(r.str("phone"));
            if (store.accountsByPhone.containsKey(phone) && store.accountsByPhone.get(phone) != a) throw error(409, "the number has a user");
            store.checkCode(phone, r.str("code"));
            a.phones.add(phone);
            store.accountsByPhone.put(phone, a);
            return empty();
        });
        server.route("PUT", "profiles/{id}", r -> {
            Account a = own(store, r);
            if (r.str("profile[firstName]") != null) a.firstName = r.str("profile[firstName]");
            if (r.str("profile[lastName]") != null) a.lastName = r.str("profile[lastName]");
            if (r.str("profile[avatar]") != null) a.avatar = r.str("profile[avatar]");
            return empty();
        });
        server.route("POST", "upload/image", r -> {
            store.auth(r);
            return Reply.raw(map("file", store.storeFile(r), "size", map()));
        });
        server.route("POST", "ping", r -> {
            Account a = store.auth(r);
            r.params.forEach((key, values) -> {
                if (key.startsWith("device[")) a.device.put(key.substring(7, key.length() - 1), values.get(0));
            });
            return Reply.raw(map("status_code", 0));
        });

        // lookups
        ApiServer.Handler person = r -> Reply.raw(store.personV2(store.auth(r), digits(r.path("number"))));
        server.route("GET", "v2/phone/{number}", person);
        server.route("GET", "v2/sms/{number}", person);
        server.route("GET", "v2/profiles/by_phone/{number}", person);
        server.route("GET", "v2/profiles/sync", r -> {
            Account a = store.auth(r);
            List<Object> persons = new ArrayList<>();
            for (String phone : r.list("phoneNumbers[]")) persons.add(store.personV2(a, digits(phone)));
            return Reply.raw(persons);
        });
        server.route("GET", "profiles/suggested/{number}", r -> {
            String[] suggestion = store.peek(digits(r.path("number"))).suggestions.get(store.auth(r).id);
            if (suggestion == null) throw error(404, "no suggestion");
            return Reply.raw(map("firstName", suggestion[0], "lastName", suggestion[1], "is_moderated", false, "updatedAt", ""));
        });

        // ratings, tags, comments
        server.route("GET", "likes", r -> Reply.raw(map("rating", store.peek(digits(r.str("phone"))).ratings.getOrDefault(store.auth(r).id, 0))));
        server.route("PUT", "likes", r -> {
            Account a = store.auth(r);
            int rating = Integer.signum(r.integer("rating"));
            if (rating == 0) store.number(r.str("phone")).ratings.remove(a.id);
            else store.number(r.str("phone")).ratings.put(a.id, rating);
            return empty();
        });
        server.route("POST", "v2/tag/set", r -> {
            Account a = store.auth(r);
            String title = r.str("title", "").trim();
            if (title.isEmpty()) throw error(400, "empty tag");
            List<Tag> tags = store.number(r.str("phoneNumber")).tags.computeIfAbsent("emotags", k -> new ArrayList<>());
            Tag tag = tags.stream().filter(t -> t.name.equalsIgnoreCase(title)).findFirst().orElse(null);
            if (tag == null) tags.add(tag = new Tag(store.newId(), title, 0));
            tag.by.add(a.id);
            return Reply.raw(true);
        });
        server.route("GET", "comments", r -> {
            Account a = store.auth(r);
            List<Object> my = new ArrayList<>(), contacts = new ArrayList<>(), other = new ArrayList<>();
            for (String phone : r.list("phone[]")) {
                for (Comment c : store.thread(a, digits(phone), 0, null)) {
                    Account author = store.byId(c.authorId);
                    boolean inContacts = author != null && a.contacts.stream().anyMatch(contact -> contact.phones.contains(author.phone));
                    (c.authorId == a.id ? my : inContacts ? contacts : other).add(store.commentView(a, c, 0));
                }
            }
            return Reply.raw(map("status_code", 0, "comments", map("my", my, "contacts", contacts, "other", other)));
        });
        server.route("POST", "comments/spam", r -> {
            Account a = store.auth(r);
            for (String id : r.list("id[]")) store.complaints.add(map("kind", "spam comment", "by", a.id, "comment", store.comment(Long.parseLong(id)).id));
            return empty();
        });
        server.route("DELETE", "comments/{id}", r -> {
            store.removeComment(store.ownComment(store.auth(r), Long.parseLong(r.path("id"))));
            return empty();
        });

        // chat and subscriptions
        server.route("GET", "v2/jabber/drop", r -> {
            store.auth(r).droppedChats.add(digits(r.str("phoneNumber")));
            return Reply.raw(true);
        });
        server.route("GET", "v2/subscription/me", r -> {
            store.auth(r);
            return Reply.ok(ApiRoutes.unsubscribed());
        });
    }

    /** The user named by the {id} of the path, who must be the token's own. */
    private static Account own(ApiStore store, Req r) {
        Account a = store.auth(r);
        if (a.id != Long.parseLong(r.path("id"))) throw error(403, "not your profile");
        return a;
    }

    /** The ProfileModel of the older replies. */
    static Map<String, Object> profile(Account a) {
        List<Object> phones = new ArrayList<>();
        for (String phone : a.phones) phones.add(map("number", phone));
        return map("id", a.id, "firstName", a.firstName, "lastName", a.lastName, "avatar", map("name", "", "link", a.avatar),
                "phones", phones, "updatedAt", "");
    }
}
