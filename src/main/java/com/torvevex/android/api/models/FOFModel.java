/*
 * Models the JSON payload of a contacts-and-requests screen and the nested records it holds: a
 * per-country count list, the caller's incoming requests, known numbers, a price, a contacts flag,
 * and an incoming/outgoing request pair. Gson fills the fields through the @SerializedName keys,
 * and the no-argument constructors supply the values used when a key is missing. Every class
 * overrides equals and hashCode over the same fields. Because of that, two models built from
 * identical JSON compare equal and can be used as map keys or to detect unchanged data. Getters
 * return the stored objects themselves, so callers share state with the model.
 */
package com.torvevex.android.api.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FOFModel implements Serializable {
    /**
     * The JSON key "list" feeds the country counts, which callers reach through getCountriesList
     * and setCountriesList rather than a getter named after the key.
     */
    @SerializedName("list")
    private List<Country> list;

    @SerializedName("myIncomingRequests")
    private List<MyIncomingRequest> myIncomingRequests;

    @SerializedName("knownList")
    private List<KnownNumber> knownList;

    /**
     * Starts at -1 in the constructor and stays there unless the payload or setPriceDirectly
     * supplies a value.
     */
    @SerializedName("priceDirectly")
    private int priceDirectly;

    /**
     * There is no setter, so this flag changes only through deserialization; it defaults to true
     * when the payload omits it.
     */
    @SerializedName("hasContacts")
    private boolean hasContacts;

    @SerializedName("requests")
    private Requests requests;

    /**
     * Gson calls this no-argument constructor before filling fields. A payload that lacks a key
     * therefore leaves the default shown here: empty lists instead of null, a Requests pair whose
     * sides both have id -1, a price of -1 and hasContacts true.
     */
    public FOFModel() {
        hasContacts = true;
        requests = new Requests();
        list = new ArrayList<>();
        knownList = new ArrayList<>();
        priceDirectly = -1;
        myIncomingRequests = new ArrayList<>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // FOFModel, and the check stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        FOFModel fofModel = (FOFModel) o;
        // The primitives are compared with ==, and the references with Objects.equals, which also
        // accepts nulls left by the setters. Each list is compared by element order through the
        // nested classes' own equals.
        return hasContacts == fofModel.hasContacts && priceDirectly == fofModel.priceDirectly && Objects.equals(requests, fofModel.requests) && Objects.equals(list, fofModel.list) && Objects.equals(knownList, fofModel.knownList) && Objects.equals(myIncomingRequests, fofModel.myIncomingRequests);
    }

    /**
     * Returns the stored list without copying, so adding to or removing from it changes this model
     * and its hashCode.
     */
    public List<Country> getCountriesList() {
        return list;
    }

    public List<KnownNumber> getKnownList() {
        return knownList;
    }

    public List<MyIncomingRequest> getMyIncomingRequests() {
        return myIncomingRequests;
    }

    public int getPriceDirectly() {
        return priceDirectly;
    }

    public Requests getRequests() {
        return requests;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal models always produce equal
        // hashes.
        return Objects.hash(hasContacts, requests, list, knownList, priceDirectly, myIncomingRequests);
    }

    public boolean isHasContacts() {
        return hasContacts;
    }

    /**
     * Replaces the list reference outright. Passing null is accepted, after which getCountriesList
     * returns null instead of the constructor's empty list.
     */
    public void setCountriesList(List<Country> countries) {
        this.list = countries;
    }

    public void setKnownList(List<KnownNumber> knownList) {
        this.knownList = knownList;
    }

    public void setMyIncomingRequests(List<MyIncomingRequest> myIncomingRequests) {
        this.myIncomingRequests = myIncomingRequests;
    }

    public void setPriceDirectly(int priceDirectly) {
        this.priceDirectly = priceDirectly;
    }

    public void setRequests(Requests requests) {
        this.requests = requests;
    }

    /**
     * Groups three request lists under the keys incoming, outgoing and confirmed. No constructor
     * defaults are set, so each list is null until the payload or a setter provides it.
     */
    public static class MyAllRequests {
        @SerializedName("incoming")
        private List<MyRequest> incoming;
        @SerializedName("outgoing")
        private List<MyRequest> outgoing;
        @SerializedName("confirmed")
        private List<MyRequest> confirmed;

        public MyAllRequests() {
            super();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MyAllRequests that = (MyAllRequests) o;
            return Objects.equals(outgoing, that.outgoing) && Objects.equals(incoming, that.incoming) && Objects.equals(confirmed, that.confirmed);
        }

        /**
         * Null lists count as zero, so the sum works on a partly filled object. For example, 2
         * outgoing, a null incoming and 3 confirmed give 5. The result is a long even though each
         * size is an int.
         */
        public long getAllRequestsCount() {
            long count = 0;
            if (outgoing != null) {
                count += outgoing.size();
            }
            if (incoming != null) {
                count += incoming.size();
            }
            if (confirmed != null) {
                count += confirmed.size();
            }
            return count;
        }

        public List<MyRequest> getConfirmed() {
            return confirmed;
        }

        public List<MyRequest> getIncoming() {
            return incoming;
        }

        public List<MyRequest> getOutgoing() {
            return outgoing;
        }

        @Override
        public int hashCode() {
            return Objects.hash(outgoing, incoming, confirmed);
        }

        public void setConfirmed(List<MyRequest> confirmed) {
            this.confirmed = confirmed;
        }

        public void setIncoming(List<MyRequest> incoming) {
            this.incoming = incoming;
        }

        public void setOutgoing(List<MyRequest> outgoing) {
            this.outgoing = outgoing;
        }
    }

    /**
     * An incoming request with a numeric id, a type string, contact details, a friend count and a
     * creation timestamp; every field starts at null or zero.
     */
    public static class MyIncomingRequest implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("type")
        private String type;
        @SerializedName("name")
        private String name;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("number")
        private String number;
        @SerializedName("countFriends")
        private int countFriends;
        @SerializedName("createdAtTimestamp")
        private long createdAtTimestamp;

        public MyIncomingRequest() {
            super();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MyIncomingRequest that = (MyIncomingRequest) o;
            // Compares all seven fields, with the numeric ones first using == and the strings
            // null-safely.
            return id == that.id && countFriends == that.countFriends && createdAtTimestamp == that.createdAtTimestamp && Objects.equals(type, that.type) && Objects.equals(name, that.name) && Objects.equals(avatar, that.avatar) && Objects.equals(number, that.number);
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCountFriends() {
            return countFriends;
        }

        public long getCreatedAtTimestamp() {
            return createdAtTimestamp;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getType() {
            return type;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, type, name, avatar, number, countFriends, createdAtTimestamp);
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCountFriends(int countFriends) {
            this.countFriends = countFriends;
        }

        public void setCreatedAtTimestamp(long createdAtTimestamp) {
            this.createdAtTimestamp = createdAtTimestamp;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * A request entry with a numeric id, a number, first and last name, an avatar, a creation
     * timestamp and a boolean flag; all fields start at null, zero or false.
     */
    public static class MyRequest {
        @SerializedName("id")
        private int id;
        @SerializedName("number")
        private String number;
        @SerializedName("firstName")
        private String firstName;
        @SerializedName("lastName")
        private String lastName;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("createdAtTimestamp")
        private long createdAtTimestamp;
        @SerializedName("hasFlag")
        private boolean hasFlag;

        public MyRequest() {
            super();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MyRequest myRequest = (MyRequest) o;
            // The three primitives are compared before the four strings; a null string equals only
            // another null.
            return id == myRequest.id && createdAtTimestamp == myRequest.createdAtTimestamp && hasFlag == myRequest.hasFlag && Objects.equals(number, myRequest.number) && Objects.equals(firstName, myRequest.firstName) && Objects.equals(lastName, myRequest.lastName) && Objects.equals(avatar, myRequest.avatar);
        }

        public String getAvatar() {
            return avatar;
        }

        public long getCreatedAtTimestamp() {
            return createdAtTimestamp;
        }

        public String getFirstName() {
            return firstName;
        }

        public int getId() {
            return id;
        }

        public String getLastName() {
            return lastName;
        }

        public String getNumber() {
            return number;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, number, firstName, lastName, avatar, createdAtTimestamp, hasFlag);
        }

        public boolean isHasFlag() {
            return hasFlag;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCreatedAtTimestamp(long createdAtTimestamp) {
            this.createdAtTimestamp = createdAtTimestamp;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setHasFlag(boolean hasFlag) {
            this.hasFlag = hasFlag;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * One side of a request: id, type, friend count, status and creation timestamp.
     */
    public static class Request implements Serializable {
        @SerializedName("id")
        private int id;
        @SerializedName("type")
        private String type;
        @SerializedName("countFriends")
        private int countFriends;
        @SerializedName("status")
        private String status;
        @SerializedName("createdAtTimestamp")
        private long createdAtTimestamp;

        /**
         * Marks a Request built without data by setting id to -1; type and status stay null and
         * the numbers stay 0.
         */
        public Request() {
            id = -1;
        }

        /**
         * Sets every field directly, with no checks, so any id, including -1, or null strings are
         * accepted as given.
         */
        public Request(int id, String type, int countFriends, String status, long createdAtTimestamp) {
            this.id = id;
            this.type = type;
            this.countFriends = countFriends;
            this.status = status;
            this.createdAtTimestamp = createdAtTimestamp;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Request request = (Request) o;
            // The timestamp goes through Objects.equals after boxing, which gives the same result
            // as == for long values.
            return id == request.id && countFriends == request.countFriends && Objects.equals(type, request.type) && Objects.equals(status, request.status) && Objects.equals(createdAtTimestamp, request.createdAtTimestamp);
        }

        public int getCountFriends() {
            return countFriends;
        }

        public long getCreatedAtTimestamp() {
            return createdAtTimestamp;
        }

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, type, countFriends, status, createdAtTimestamp);
        }

        public void setCountFriends(int countFriends) {
            this.countFriends = countFriends;
        }

        public void setCreatedAtTimestamp(long createdAtTimestamp) {
            this.createdAtTimestamp = createdAtTimestamp;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Holds the incoming and outgoing Request under the JSON keys of those names.
     */
    public static class Requests implements Serializable {
        @SerializedName("incoming")
        private Request incoming;

        @SerializedName("outgoing")
        private Request outgoing;

        /**
         * Both sides start as id -1 Requests rather than null, so getIncoming and getOutgoing
         * return an object until a setter or the payload puts null there.
         */
        public Requests() {
            incoming = new Request();
            outgoing = new Request();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Requests requests = (Requests) o;
            return Objects.equals(incoming, requests.incoming) && Objects.equals(outgoing, requests.outgoing);
        }

        public Request getIncoming() {
            return incoming;
        }

        public Request getOutgoing() {
            return outgoing;
        }

        @Override
        public int hashCode() {
            return Objects.hash(incoming, outgoing);
        }

        /**
         * Accepts null; equals and hashCode stay null-safe, but callers of getIncoming must then
         * handle a null.
         */
        public void setIncoming(Request incoming) {
            this.incoming = incoming;
        }

        public void setOutgoing(Request outgoing) {
            this.outgoing = outgoing;
        }
    }

    /**
     * Pairs a country string with an int count under the keys country and count.
     */
    public static class Country implements Serializable {
        @SerializedName("country")
        private String country;

        @SerializedName("count")
        private int count;

        public Country() {
            super();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Country country1 = (Country) o;
            // Equal only when both the count and the country string match, with null countries
            // equal to each other.
            return count == country1.count && Objects.equals(country, country1.country);
        }

        public int getCount() {
            return count;
        }

        public String getCountry() {
            return country;
        }

        @Override
        public int hashCode() {
            return Objects.hash(country, count);
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }

    /**
     * A known contact: number, first and last name, a banned flag, a double index and an avatar.
     */
    public static class KnownNumber implements Serializable {
        @SerializedName("number")
        private String number;

        @SerializedName("firstName")
        private String firstName;

        @SerializedName("lastName")
        private String lastName;

        @SerializedName("isBanned")
        private boolean isBanned;

        @SerializedName("index")
        private double index;

        @SerializedName("avatar")
        private String avatar;

        public KnownNumber() {
            super();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            KnownNumber that = (KnownNumber) o;
            // The boolean is boxed for Objects.equals, which for two booleans gives the same
            // answer as ==.
            return index == that.index && Objects.equals(number, that.number) && Objects.equals(firstName, that.firstName) && Objects.equals(lastName, that.lastName) && Objects.equals(isBanned, that.isBanned) && Objects.equals(avatar, that.avatar);
        }

        public String getAvatar() {
            return avatar;
        }

        public String getFirstName() {
            return firstName;
        }

        /**
         * Joins the non-empty name parts. "Ann" and "Lee" give "Ann Lee", and "Ann" with a null
         * last name gives "Ann". The space is appended together with the last name, so it appears
         * whenever a last name is present. If neither part is set the result is the empty string,
         * never null.
         */
        public String getFullName() {
            StringBuilder fullNameSb = new StringBuilder();
            // A null check must come before equals so that a missing first name is skipped without
            // an exception.
            if (firstName != null && !firstName.equals("")) {
                fullNameSb.append(firstName);
            }
            if (lastName != null && !lastName.equals("")) {
                fullNameSb.append(" ");
                fullNameSb.append(lastName);
            }
            return fullNameSb.toString();
        }

        public double getIndex() {
            return index;
        }

        public String getLastName() {
            return lastName;
        }

        public String getNumber() {
            return number;
        }

        @Override
        public int hashCode() {
            return Objects.hash(number, firstName, lastName, isBanned, index, avatar);
        }

        public boolean isBanned() {
            return isBanned;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * The JSON key is isBanned, while the accessors are setBanned and isBanned.
         */
        public void setBanned(boolean banned) {
            isBanned = banned;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setIndex(double index) {
            this.index = index;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
