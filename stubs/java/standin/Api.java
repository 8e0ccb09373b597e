// Stand-in for the app's backend (not the real server): the API of hosts 203.0.113.10 and
// 203.0.113.1, answered from the in-memory Store with the status codes the app's callers check.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Api {
    private final Store store;
    private final Random random = new Random();

    Api(Store store) {
        this.store = store;
    }

    BackendServer.Reply handle(BackendServer.Req r) {
        String[] seg = r.path.substring(1).split("/");
        String m = r.method;
        switch (seg[0]) {
            case "sms":
                return sms(r);
            case "session":
                if (m.equals("POST")) return session(r);
                if (m.equals("DELETE") && seg.length > 1) {
                    store.sessions.remove(seg[1]);
                    return ok();
                }
                break;
            case "updateUser":
                return updateUser(r);
            case "user":
                return user(r.param("id"), r.viewer());
            case "person":
                return user(seg.length > 1 ? seg[1] : null, 0);
            case "users":
                return users(r);
            case "follow":
                if (m.equals("POST")) return follow(r);
                if (m.equals("DELETE") && seg.length > 2) return unfollow(r, seg[1], seg[2]);
                break;
            case "lives":
                return lives(r);
            case "findLive":
                return findLive(r);
            case "hotWords":
                return hotWords();
            case "live":
                if (m.equals("POST")) return addLive(r);
                if (m.equals("PUT") && seg.length > 1) return updateLive(r, seg[1]);
                break;
            case "updateEvent":
                if (seg.length > 1) return updateEvent(r, seg[1]);
                break;
            case "addEvent":
                return addEvent(r);
            case "toEvent":
                return toEvent(r);
            case "liveSubscribe":
                if (m.equals("POST")) return subscribe(r);
                if (m.equals("DELETE")) return unsubscribe(r, seg.length > 1 ? seg[1] : null);
                break;
            case "collect":
                return collect(r, r.param("liveId"), !"1".equals(r.param("collectState")), 200);
            case "LiveCollection":
                return collect(r, r.param("liveId"), true, 200);
            case "cancelCollectLive":
                return collect(r, r.param("liveId") != null ? r.param("liveId") : r.param("eventId"), false, 200);
            case "eventFollow":
                return collect(r, r.param("eventId"), !"1".equals(r.param("userFollow")), 200);
            case "followEvent":
                if (seg.length > 2) return collect(seg[1], seg[2], true, 201);
                return collect(r, r.param("eventId"), true, 201);
            case "unfollowEvent":
                if (seg.length > 2) return collect(seg[1], seg[2], false, 200);
                break;
            case "getEventInfo":
                return eventInfo(r.param("eventId"), r.viewer());
            case "eventInfo":
                if (seg.length > 1) return eventInfo(seg[1], seg.length > 2 ? num(seg[2]) : 0);
                break;
            case "getLiveById":
                return liveById(r);
            case "relatedLives":
                return relatedLives(r);
            case "liveStatus":
                return liveStatus(r);
            case "liveComment":
                return postComment(r);
            case "liveComments":
                return comments(r);
            case "likes":
                return likes(r);
            case "criticisms":
                return criticisms(r, r.param("liveId") != null ? r.param("liveId") : r.param("eventId"), false);
            case "criticism":
                if (m.equals("POST")) return addCriticism(r);
                if (seg.length > 1) return criticisms(r, seg[1], false);
                break;
            case "getEventCriticisms":
                return criticisms(r, r.param("eventId"), true);
            case "addCriticism":
                return addCriticism(r);
            case "thumbupCriticism":
                return thumbup(r, r.param("criticismId"), true);
            case "thumbup":
                if (seg.length > 1) return thumbup(r, seg[1], m.equals("POST"));
                break;
            case "pay":
                return pay(r);
            case "pays":
                return pays(r);
            case "trade":
                return addTrade(r);
            case "trades":
                return trades(r);
            case "draw":
                return draw(r);
            case "draws":
                return draws(r);
            case "getDraw":
                return drawCount(r);
            case "oauth":
                return oauth(r);
            case "news":
                return news(r);
            default:
                break;
        }
        return notFound();
    }

    // ---- users and sessions ----

    private BackendServer.Reply sms(BackendServer.Req r) {
        String phone = r.param("phone");
        if (phone == null || phone.isEmpty()) {
            return error(400, "no phone");
        }
        store.smsCodes.put(phone, String.valueOf(1000 + random.nextInt(9000)));
        return ok();
    }

    private BackendServer.Reply session(BackendServer.Req r) {
        String account = r.param("account");
        String code = r.param("code");
        String sent = account == null ? null : store.smsCodes.get(account);
        if (sent == null || !sent.equals(code) || !(account + code).equals(r.param("password"))) {
            return error(403, "wrong code");
        }
        Store.User user = null;
        for (Store.User u : store.users.values()) {
            if (account.equals(u.phone)) {
                user = u;
            }
        }
        if (user == null) {
            user = new Store.User();
            user.phone = account;
            user.registered = 0;
            store.addUser(user);
        }
        JsonObject o = sessionJson(user);
        o.addProperty("password", r.param("password"));
        return json(201, o);
    }

    /** PeopleDetails of a new session: responseCode "201", accessToken and the upload tokens. */
    JsonObject sessionJson(Store.User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(token, user.userId);
        JsonObject o = store.userJson(user, 0);
        o.addProperty("responseCode", "201");
        o.addProperty("accessToken", token);
        o.addProperty("commonUploadToken", uploadToken());
        o.addProperty("especialUploadToken", uploadToken());
        if (!store.keys.isEmpty()) {
            JsonArray keys = new JsonArray();
            for (String k : store.keys) {
                keys.add(k);
            }
            o.add("keys", keys);
            o.addProperty("keyVersion", "1");
        }
        return o;
    }

    /** An upload token in the form the Qiniu SDK parses: accessKey:sign:urlsafe-base64(policy). */
    private String uploadToken() {
        long deadline = System.currentTimeMillis() / 1000 + 24 * 3600;
        String policy = "{\"scope\":\"quantum\",\"deadline\":" + deadline + "}";
        // The middle part is a random hex string, not the HMAC-SHA1 signature of the encoded
        // policy that Qiniu checks, so Qiniu's own upload servers would refuse this token.
        String token = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        store.uploadTokens.add(token);
        return token;
    }

    /** Checks the accessToken a write sends: it must be a session of userId. */
    private boolean signedIn(BackendServer.Req r, String userId) {
        String token = r.param("accessToken");
        if (token == null) {
            return true;
        }
        Integer owner = store.sessions.get(token);
        return owner != null && String.valueOf(owner).equals(userId);
    }

    private BackendServer.Reply updateUser(BackendServer.Req r) {
        Store.User u = store.users.get(num(r.param("userId")));
        if (u == null) {
            return notFound();
        }
        if (!signedIn(r, r.param("userId"))) {
            return unauthorized();
        }
        if (r.param("nickName") != null) u.nickName = r.param("nickName");
        if (r.param("sign") != null) u.sign = r.param("sign");
        if (r.param("photo") != null) u.photo = r.param("photo");
        u.registered = 1;
        return ok();
    }

    private BackendServer.Reply user(String id, int viewer) {
        Store.User u = store.users.get(num(id));
        return u == null ? notFound() : json(200, store.userJson(u, viewer));
    }

    /**
     * With nickName: the users whose nickname holds it; with queryType: those userId follows (1)
     * or its fans (0); otherwise everybody else, most fans first.
     */
    private BackendServer.Reply users(BackendServer.Req r) {
        String name = r.param("nickName");
        String queryType = r.param("queryType");
        int viewer = r.viewer();
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            boolean in;
            if (name != null) {
                in = u.nickName != null && lower(u.nickName).contains(lower(name));
            } else if (queryType != null) {
                in = "1".equals(queryType) ? store.following(viewer, u.userId) : store.following(u.userId, viewer);
            } else {
                in = u.userId != viewer;
            }
            if (in) {
                list.add(u);
            }
        }
        if (name == null && queryType == null) {
            list.sort(Comparator.comparingInt((Store.User u) -> -store.fansNum(u.userId)));
        }
        JsonArray array = new JsonArray();
        for (Store.User u : list) {
            array.add(store.userJson(u, viewer));
        }
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", "200");
        o.addProperty("responseMsg", "");
        o.add("users", array);
        return json(200, o);
    }

    private BackendServer.Reply follow(BackendServer.Req r) {
        if (!signedIn(r, r.param("userId"))) {
            return unauthorized();
        }
        JsonObject o = new JsonObject();
        if (!store.users.containsKey(num(r.param("toUserId")))) {
            o.addProperty("result", -1);
            return json(404, o);
        }
        store.follows.add(num(r.param("userId")) + ":" + num(r.param("toUserId")));
        o.addProperty("result", 1);
        return json(201, o);
    }

    private BackendServer.Reply unfollow(BackendServer.Req r, String userId, String toUserId) {
        if (!signedIn(r, userId)) {
            return unauthorized();
        }
        store.follows.remove(num(userId) + ":" + num(toUserId));
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        return json(200, o);
    }

    // ---- lists ----

    /**
     * liveState picks the states (0 schedules, 1 the live tab's feeds of every state, 2 ended, 3 a
     * publisher's items, none: all) and liveSort the list: schedules 0 subscribed / 1 all, most
     * subscribed first / 2 mine; feeds 0 of users I follow / 1 most watched / 2 newest / 3 by
     * category; ended 2 most watched /
     * 3 topics, most followed first; a publisher's 0 shows and events / 1 lives (without those its
     * owner deleted, state 5, when the owner asks) / 3 (userId's) collection. eventId keeps the
     * lives of that show or topic, in the show's order. start and count page the result.
     */
    private BackendServer.Reply lives(BackendServer.Req r) {
        String state = r.param("liveState");
        int sort = num(r.param("liveSort"));
        int viewer = r.viewer();
        int category = num(r.param("categoryId"));
        String publisher = r.param("publisherId");
        String event = r.param("eventId");
        List<Store.Live> list = new ArrayList<>();
        for (Store.Live l : store.lives.values()) {
            boolean in;
            if ("0".equals(state)) {
                in = l.state == 0 && (sort != 0 || store.subscriptionId(viewer, l.liveId) != null)
                        && (sort != 2 || l.userId == viewer);
            } else if ("1".equals(state)) {
                in = sort != 0 || store.following(viewer, l.userId);
            } else if ("2".equals(state)) {
                in = sort == 3 ? l.state == -1 : ended(l.state);
            } else if ("3".equals(state)) {
                in = sort == 3 ? store.collected(viewer, l.liveId) : (sort == 0 ? l.state < 0
                        : l.state >= 0 && !(l.state == 5 && l.userId == viewer));
            } else {
                in = true;
            }
            if (in && category > 0 && l.categoryId != category) {
                in = false;
            }
            if (in && publisher != null && !("3".equals(state) && sort == 3) && l.userId != num(publisher)) {
                in = false;
            }
            if (in && event != null && (l.eventId != num(event) || l.liveId == num(event))) {
                in = false;
            }
            if (in) {
                list.add(l);
            }
        }
        Comparator<Store.Live> newest = Comparator.comparingLong((Store.Live l) -> -l.created);
        if ("0".equals(state)) {
            Comparator<Store.Live> bySchedule = Comparator.comparingLong((Store.Live l) -> l.reserved);
            list.sort(sort == 1 ? Comparator.comparingInt((Store.Live l) -> -store.subscribers(l.liveId))
                    .thenComparing(bySchedule) : bySchedule);
        } else if (("1".equals(state) && sort == 1) || ("2".equals(state) && sort == 2)) {
            list.sort(Comparator.comparingInt((Store.Live l) -> -l.audience).thenComparing(newest));
        } else if ("1".equals(state) && sort == 3) {
            list.sort(Comparator.comparingInt((Store.Live l) -> -l.likes).thenComparing(newest));
        } else if ("2".equals(state) && sort == 3) {
            list.sort(Comparator.comparingInt((Store.Live l) -> -store.collectors(l.liveId)).thenComparing(newest));
        } else if ("3".equals(state) && sort == 3) {
            list.sort(Comparator.comparingLong((Store.Live l) -> -store.collects.get(viewer + ":" + l.liveId)));
        } else {
            list.sort(newest);
        }
        if (event != null && store.lives.containsKey(num(event))) {
            List<Integer> order = store.lives.get(num(event)).lives;
            list.sort(Comparator.comparingInt((Store.Live l) -> order.indexOf(l.liveId)));
        }
        return json(200, store.livesReply(page(list, r.param("start"), r.param("count")), viewer));
    }

    /** Title search within the states liveState names. */
    private BackendServer.Reply findLive(BackendServer.Req r) {
        String title = lower(r.param("title") == null ? "" : r.param("title"));
        String state = r.param("liveState");
        List<Store.Live> list = new ArrayList<>();
        for (Store.Live l : store.lives.values()) {
            boolean in = "0".equals(state) ? l.state == 0 : "1".equals(state) ? l.state == 1 || l.state == 3
                    : "2".equals(state) ? ended(l.state) : true;
            if (in && l.title != null && lower(l.title).contains(title)) {
                list.add(l);
            }
        }
        list.sort(Comparator.comparingLong((Store.Live l) -> -l.created));
        return json(200, store.livesReply(list, r.viewer()));
    }

    private BackendServer.Reply hotWords() {
        JsonArray array = new JsonArray();
        for (String w : store.hotWords) {
            JsonObject o = new JsonObject();
            o.addProperty("title", w);
            array.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("hotWords", array);
        return json(200, o);
    }

    /** The news stored for userId, in the order they were added. */
    private BackendServer.Reply news(BackendServer.Req r) {
        if (!signedIn(r, r.param("userId"))) {
            return unauthorized();
        }
        JsonArray array = new JsonArray();
        for (Store.News n : store.news) {
            if (n.userId == r.viewer()) {
                JsonObject o = store.gson.toJsonTree(n).getAsJsonObject();
                o.remove("userId");
                array.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("news", array);
        return json(200, o);
    }

    // ---- lives, shows and events ----

    /** A new live on air (state 1), or a schedule (state 0 with reserved); eventId puts it in a topic. */
    private BackendServer.Reply addLive(BackendServer.Req r) {
        if (!store.users.containsKey(num(r.param("userId")))) {
            return notFound();
        }
        if (!signedIn(r, r.param("userId"))) {
            return unauthorized();
        }
        Store.Live l = new Store.Live();
        l.userId = num(r.param("userId"));
        l.state = r.param("state") == null ? 1 : num(r.param("state"));
        l.title = r.param("title");
        l.img = r.param("img");
        l.eventId = num(r.param("eventId"));
        l.reserved = lnum(r.param("reserved"));
        store.addLive(l);
        return json(201, store.liveJson(l, l.userId));
    }

    /**
     * The host changes a live's state (1 on air, 2 when it ends, 5 when it is taken down) and may
     * send a new title or reserved time.
     */
    private BackendServer.Reply updateLive(BackendServer.Req r, String id) {
        Store.Live l = store.lives.get(num(id));
        if (l == null) {
            return notFound();
        }
        if (!signedIn(r, r.param("userId"))) {
            return unauthorized();
        }
        if (l.userId != num(r.param("userId"))) {
            return error(403, "not the host");
        }
        int state = num(r.param("state"));
        boolean onAir = l.state == 1 || l.state == 3;
        if (onAir && ended(state) && l.duration == 0) {
            l.duration = System.currentTimeMillis() - l.created;
        }
        if (!onAir && (state == 1 || state == 3)) {
            l.created = store.stamp();
        }
        l.state = state;
        if (r.param("title") != null) {
            l.title = r.param("title");
        }
        if (r.param("reserved") != null) {
            l.reserved = lnum(r.param("reserved"));
        }
        JsonObject o = store.liveJson(l, l.userId);
        o.addProperty("responseCode", "200");
        o.addProperty("responseMsg", "");
        return json(200, o);
    }

    /** eventState 1 takes a show down; otherwise the title changes. */
    private BackendServer.Reply updateEvent(BackendServer.Req r, String id) {
        Store.Live e = store.lives.get(num(id));
        if (e == null || e.state >= 0) {
            return notFound();
        }
        if (!signedIn(r, r.param("userId"))) {
            return unauthorized();
        }
        if (e.userId != num(r.param("userId"))) {
            return error(403, "not the owner");
        }
        if ("1".equals(r.param("eventState"))) {
            store.lives.remove(e.liveId);
            store.collects.keySet().removeIf(k -> k.endsWith(":" + e.liveId));
        } else if (r.param("eventTitle") != null) {
            e.title = r.param("eventTitle");
        }
        return ok();
    }

    /** eventType 3 makes a show (state -3), 2 an event, 1 a topic. */
    private BackendServer.Reply addEvent(BackendServer.Req r) {
        Store.Live e = new Store.Live();
        e.userId = num(r.param("userId"));
        e.state = -num(r.param("eventType"));
        e.title = r.param("eventTitle");
        e.describe = r.param("eventDescribe");
        e.img = r.param("eventImg");
        if (!store.users.containsKey(e.userId) || e.state > -1 || e.state < -3) {
            return error(400, "bad event");
        }
        store.addLive(e);
        JsonObject o = new JsonObject();
        o.addProperty("eventId", e.liveId);
        return json(201, o);
    }

    /** Puts lives into a show in the given order: liveIds={"liveIds":[{liveId,order,eventId}]}. */
    private BackendServer.Reply toEvent(BackendServer.Req r) {
        JsonArray items;
        try {
            items = JsonParser.parseString(r.param("liveIds")).getAsJsonObject().getAsJsonArray("liveIds");
        } catch (RuntimeException e) {
            return error(400, "bad liveIds");
        }
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement item : items) {
            sorted.add(item.getAsJsonObject());
        }
        sorted.sort(Comparator.comparingInt((JsonObject o) -> o.get("order").getAsInt()));
        for (JsonObject item : sorted) {
            Store.Live show = store.lives.get(item.get("eventId").getAsInt());
            Store.Live live = store.lives.get(item.get("liveId").getAsInt());
            if (show == null || live == null || show.userId != num(r.param("userId"))) {
                return notFound();
            }
            show.lives.remove(Integer.valueOf(live.liveId));
            show.lives.add(live.liveId);
            live.eventId = show.liveId;
        }
        return json(201, new JsonObject());
    }

    private BackendServer.Reply subscribe(BackendServer.Req r) {
        if (!signedIn(r, r.param("userId"))) {
            return unauthorized();
        }
        if (!store.lives.containsKey(num(r.param("liveId")))) {
            return notFound();
        }
        JsonObject o = new JsonObject();
        o.addProperty("subscibeId", store.subscribe(num(r.param("userId")), num(r.param("liveId"))));
        return json(201, o);
    }

    /** DELETE liveSubscribe/{subscibeId}, or liveSubscribe?userId=&liveId=&accessToken=. */
    private BackendServer.Reply unsubscribe(BackendServer.Req r, String id) {
        Integer key = id != null ? Integer.valueOf(num(id)) : null;
        if (id == null) {
            if (!signedIn(r, r.param("userId"))) {
                return unauthorized();
            }
            key = store.subscriptionId(num(r.param("userId")), num(r.param("liveId")));
        }
        return key != null && store.subscriptions.remove(key) != null ? ok() : notFound();
    }

    private BackendServer.Reply collect(BackendServer.Req r, String itemId, boolean add, int status) {
        return collect(r.param("userId"), itemId, add, status);
    }

    /** Collects a live, or follows an event, topic or show (both show in the collection). */
    private BackendServer.Reply collect(String userId, String itemId, boolean add, int status) {
        int item = num(itemId);
        if (!store.lives.containsKey(item) || !store.users.containsKey(num(userId))) {
            return notFound();
        }
        String key = num(userId) + ":" + item;
        if (add) {
            if (!store.collects.containsKey(key)) {
                store.collects.put(key, store.stamp());
            }
        } else {
            store.collects.remove(key);
        }
        return json(status, new JsonObject());
    }

    private BackendServer.Reply eventInfo(String eventId, int viewer) {
        Store.Live e = store.lives.get(num(eventId));
        return e == null ? notFound() : json(200, store.eventInfoJson(e, viewer));
    }

    private BackendServer.Reply liveById(BackendServer.Req r) {
        Store.Live l = store.lives.get(num(r.param("liveId")));
        return l == null ? notFound() : json(200, store.liveJson(l, r.viewer()));
    }

    /** Beside a playback: the host's other lives, then other ended lives; at most 10. */
    private BackendServer.Reply relatedLives(BackendServer.Req r) {
        Store.Live live = store.lives.get(num(r.param("liveId")));
        if (live == null) {
            return notFound();
        }
        List<Store.Live> list = new ArrayList<>();
        for (Store.Live l : store.lives.values()) {
            if (l != live && l.userId == live.userId && l.state > 0) {
                list.add(l);
            }
        }
        list.sort(Comparator.comparingLong((Store.Live l) -> -l.created));
        List<Store.Live> others = new ArrayList<>();
        for (Store.Live l : store.lives.values()) {
            if (l != live && l.userId != live.userId && ended(l.state)) {
                others.add(l);
            }
        }
        others.sort(Comparator.comparingInt((Store.Live l) -> -l.audience));
        list.addAll(others);
        JsonObject o = new JsonObject();
        o.add("jsondata", store.livesReply(list.subList(0, Math.min(10, list.size())), r.viewer()));
        return json(200, o);
    }

    /** code 1 while the host has a live on air, else 0. */
    private BackendServer.Reply liveStatus(BackendServer.Req r) {
        int host = num(r.param("userId"));
        int code = 0;
        for (Store.Live l : store.lives.values()) {
            if (l.userId == host && (l.state == 1 || l.state == 3)) {
                code = 1;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return json(200, o);
    }

    private BackendServer.Reply likes(BackendServer.Req r) {
        Store.Live l = store.lives.get(num(r.param("liveId")));
        if (l == null) {
            return notFound();
        }
        if (!signedIn(r, r.param("userId"))) {
            return unauthorized();
        }
        int count = Math.max(1, num(r.param("count")));
        l.likes += count;
        Store.User host = store.users.get(l.userId);
        if (host != null) {
            host.liveLikes += count;
        }
        JsonObject o = new JsonObject();
        o.addProperty("likes", l.likes);
        return json(200, o);
    }

    // ---- comments and criticisms ----

    private BackendServer.Reply postComment(BackendServer.Req r) {
        Store.User u = store.users.get(num(r.param("userId")));
        if (u == null || !store.lives.containsKey(num(r.param("liveId")))) {
            return notFound();
        }
        if (!signedIn(r, r.param("userId"))) {
            return unauthorized();
        }
        Store.Comment c = new Store.Comment();
        c.liveId = num(r.param("liveId"));
        c.userId = u.userId;
        c.nickName = u.nickName;
        c.photo = u.photo;
        c.content = r.param("content");
        c.created = store.stamp();
        store.comments.add(c);
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        return json(201, o);
    }

    /** A page of the 20 newest comments (older than time, when given), oldest first. */
    private BackendServer.Reply comments(BackendServer.Req r) {
        int liveId = num(r.param("liveId"));
        long before = r.param("time") == null ? Long.MAX_VALUE : lnum(r.param("time"));
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : store.comments) {
            if (c.liveId == liveId && c.created < before) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Store.Comment c) -> c.created));
        JsonArray array = new JsonArray();
        for (Store.Comment c : list.subList(Math.max(0, list.size() - 20), list.size())) {
            JsonObject o = store.gson.toJsonTree(c).getAsJsonObject();
            o.remove("liveId");
            array.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        o.add("comments", array);
        return json(200, o);
    }

    /**
     * Newest first. getEventCriticisms wraps them as {"responseCode","liveSchedule":{"criticisms"}}
     * and pages by startPosition; the others by offset and size.
     */
    private BackendServer.Reply criticisms(BackendServer.Req r, String target, boolean wrapped) {
        int id = num(target);
        if (!store.lives.containsKey(id)) {
            return notFound();
        }
        List<Store.Criticism> list = new ArrayList<>();
        for (Store.Criticism c : store.criticisms.values()) {
            if (c.target == id) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Store.Criticism c) -> -c.created));
        list = wrapped ? page(list, r.param("startPosition"), "20") : page(list, r.param("offset"), r.param("size"));
        JsonArray array = new JsonArray();
        for (Store.Criticism c : list) {
            array.add(store.criticismJson(c, r.viewer()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", "200");
        o.addProperty("responseMsg", "");
        if (wrapped) {
            JsonObject schedule = new JsonObject();
            schedule.add("criticisms", array);
            o.add("liveSchedule", schedule);
        } else {
            o.add("criticisms", array);
        }
        return json(200, o);
    }

    /** A criticism on the item liveId or eventId names; criticismState 0 live, 1 topic, 2 show. */
    private BackendServer.Reply addCriticism(BackendServer.Req r) {
        int target = num(r.param("liveId") != null ? r.param("liveId") : r.param("eventId"));
        Store.User u = store.users.get(num(r.param("userId")));
        String content = r.param("criticismContent");
        if (u == null || !store.lives.containsKey(target)) {
            return notFound();
        }
        if (content == null || content.trim().isEmpty()) {
            return error(400, "empty criticism");
        }
        Store.Criticism c = new Store.Criticism();
        c.target = target;
        c.criticismState = num(r.param("criticismState"));
        c.userId = u.userId;
        c.userNickName = r.param("userNickName") != null ? r.param("userNickName") : u.nickName;
        c.userPhoto = r.param("userPhoto") != null ? r.param("userPhoto") : u.photo;
        c.criticismContent = content;
        store.addCriticism(c);
        JsonObject o = new JsonObject();
        o.addProperty("criticismId", c.criticismId);
        return json(201, o);
    }

    /** Likes (or, with add false, unlikes) a criticism for userId. */
    private BackendServer.Reply thumbup(BackendServer.Req r, String criticismId, boolean add) {
        Store.Criticism c = store.criticisms.get(num(criticismId));
        int userId = num(r.param("userId"));
        if (c == null || !store.users.containsKey(userId)) {
            return notFound();
        }
        if (add) {
            c.thumbups.add(userId);
        } else {
            c.thumbups.remove(userId);
        }
        JsonObject o = new JsonObject();
        o.addProperty("thumbupCount", c.thumbups.size());
        return json(200, o);
    }

    // ---- money ----

    /** A tip: 406 when there is no such receiver, 415 when the amount is not a positive number. */
    private BackendServer.Reply pay(BackendServer.Req r) {
        if (!signedIn(r, r.param("userId"))) {
            return unauthorized();
        }
        Store.User to = store.users.get(num(r.param("toUserId")));
        if (to == null) {
            return error(406, "no such receiver");
        }
        long money = num(r.param("money"));
        if (money <= 0) {
            return error(415, "bad amount");
        }
        Store.Pay p = new Store.Pay();
        p.userId = num(r.param("userId"));
        p.nickName = r.param("nickName");
        p.photo = r.param("photo");
        p.toUserId = to.userId;
        p.toUserNickName = r.param("toUserNickName");
        p.toUserPhoto = r.param("toUserPhoto");
        p.paymentPlatform = num(r.param("paymentPlatform"));
        p.billNo = r.param("billNo");
        p.objectId = r.param("objectId");
        p.money = money;
        p.created = store.stamp();
        store.pays.add(p);
        to.money += money;
        to.earnings += money;
        to.drawMoney += money;
        return json(201, new JsonObject());
    }

    /** payDirection 1: tips userId received (with the giver); otherwise tips userId gave. */
    private BackendServer.Reply pays(BackendServer.Req r) {
        int userId = num(r.param("userId"));
        boolean received = "1".equals(r.param("payDirection"));
        List<Store.Pay> list = new ArrayList<>();
        for (Store.Pay p : store.pays) {
            if ((received ? p.toUserId : p.userId) == userId) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong((Store.Pay p) -> -p.created));
        JsonArray array = new JsonArray();
        for (Store.Pay p : page(list, r.param("start"), r.param("count"))) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", received ? p.userId : p.toUserId);
            o.addProperty("nickName", received ? p.nickName : p.toUserNickName);
            o.addProperty("photo", received ? p.photo : p.toUserPhoto);
            o.addProperty("money", p.money);
            o.addProperty("created", p.created);
            array.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("pay", array);
        return json(200, o);
    }

    private BackendServer.Reply addTrade(BackendServer.Req r) {
        if (!store.users.containsKey(num(r.param("userId")))) {
            return notFound();
        }
        String cardNo = r.param("cardNo");
        if (cardNo == null || cardNo.isEmpty()) {
            return error(400, "no card number");
        }
        Store.Trade t = new Store.Trade();
        t.tradeId = store.nextTradeId++;
        t.userId = num(r.param("userId"));
        t.cardNo = cardNo;
        t.platform = r.param("platform");
        t.realName = r.param("realName");
        t.idCardNo = r.param("idCardNo");
        store.trades.add(t);
        JsonObject o = new JsonObject();
        o.addProperty("tradeId", t.tradeId);
        return json(201, o);
    }

    private BackendServer.Reply trades(BackendServer.Req r) {
        JsonArray array = new JsonArray();
        for (Store.Trade t : store.trades) {
            if (t.userId == num(r.param("userId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("tradeId", t.tradeId);
                o.addProperty("cardNo", t.cardNo);
                o.addProperty("platform", t.platform);
                array.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("trade", array);
        return json(200, o);
    }

    /** A withdrawal to one of userId's cards; it lowers drawMoney (403 when that is too low). */
    private BackendServer.Reply draw(BackendServer.Req r) {
        if (!signedIn(r, r.param("userId"))) {
            return unauthorized();
        }
        Store.User u = store.users.get(num(r.param("userId")));
        Store.Trade card = null;
        for (Store.Trade t : store.trades) {
            if (t.tradeId == num(r.param("tradeId")) && u != null && t.userId == u.userId) {
                card = t;
            }
        }
        if (card == null) {
            return notFound();
        }
        long money = num(r.param("money"));
        if (money <= 0 || money > u.drawMoney) {
            return error(403, "not enough money");
        }
        u.drawMoney -= money;
        Store.Draw d = new Store.Draw();
        d.userId = u.userId;
        d.tradeId = card.tradeId;
        d.cardNo = card.cardNo;
        d.platform = card.platform;
        d.money = money;
        d.created = store.stamp();
        store.draws.add(d);
        return json(201, new JsonObject());
    }

    private BackendServer.Reply draws(BackendServer.Req r) {
        List<Store.Draw> list = new ArrayList<>();
        for (Store.Draw d : store.draws) {
            if (d.userId == num(r.param("userId"))) {
                list.add(d);
            }
        }
        list.sort(Comparator.comparingLong((Store.Draw d) -> -d.created));
        JsonArray array = new JsonArray();
        for (Store.Draw d : page(list, r.param("start"), r.param("count"))) {
            JsonObject o = new JsonObject();
            o.addProperty("cardNo", d.cardNo);
            o.addProperty("money", d.money);
            o.addProperty("created", d.created);
            o.addProperty("state", d.state);
            array.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("drawMoney", array);
        return json(200, o);
    }

    /** How many withdrawals userId made today, as {"a":n}. */
    private BackendServer.Reply drawCount(BackendServer.Req r) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int n = 0;
        for (Store.Draw d : store.draws) {
            if (d.userId == num(r.param("userId")) && d.created >= day.getTimeInMillis()) {
                n++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("a", n);
        return json(200, o);
    }

    /** A verification request; type 0 (a person) carries the SMS code sent to message (the phone). */
    private BackendServer.Reply oauth(BackendServer.Req r) {
        if (!store.users.containsKey(num(r.param("userId")))) {
            return notFound();
        }
        if ("0".equals(r.param("type"))) {
            String sent = r.param("message") == null ? null : store.smsCodes.get(r.param("message"));
            if (sent == null || !sent.equals(r.param("code"))) {
                return error(403, "wrong code");
            }
        }
        Map<String, String> application = new HashMap<>(r.form);
        application.put("created", String.valueOf(store.stamp()));
        store.oauths.add(application);
        return json(201, new JsonObject());
    }

    // ---- helpers ----

    static boolean ended(int state) {
        return state == 2 || state == 5 || state == 7;
    }

    static int num(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long lnum(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String lower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    private static <T> List<T> page(List<T> list, String start, String count) {
        int from = Math.min(Math.max(0, num(start)), list.size());
        int to = count == null ? list.size() : Math.min(list.size(), from + Math.max(0, num(count)));
        return new ArrayList<>(list.subList(from, to));
    }

    static BackendServer.Reply json(int status, JsonElement body) {
        return new BackendServer.Reply(status, "application/json; charset=utf-8",
                body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static BackendServer.Reply ok() {
        return json(200, new JsonObject());
    }

    static BackendServer.Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", String.valueOf(status));
        o.addProperty("responseMsg", message);
        return json(status, o);
    }

    static BackendServer.Reply notFound() {
        return error(404, "not found");
    }

    private static BackendServer.Reply unauthorized() {
        return error(401, "bad accessToken");
    }
}
