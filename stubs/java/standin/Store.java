// Stand-in for the app's backend (not the real server): the in-memory data of the local stand-in
// server and the JSON it gives out. JSON keys are the app's bean field names.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    /** A user (PeopleDetails without the counts, which are computed). Money is in fen. */
    public static class User {
        public int userId;
        public String phone;
        public String nickName, photo, sign, addr, sinaNickName, wechatNickName;
        public int type, registered = 1, liveLikes;
        public long money, earnings, drawMoney;
        public double lng, lat;
    }

    /**
     * Anything the lists show (bean Live): states 0 schedule, 1 and 3 live, 2/5/7 ended, -1 topic,
     * -2 event, -3 show. Times are epoch ms; reserved is a schedule's start; duration in ms.
     */
    public static class Live {
        public int liveId, userId, state, likes, audience, liveClass, categoryId, eventId;
        public String title, img, describe, addr, chatroomId, lchatroomId, rtmpPlayUrl, hlsPlayBackUrl,
                hlsPlayBackPath, shareUrl;
        public long reserved, created, duration;
        /** A show's lives in their order (toEvent). */
        public List<Integer> lives = new ArrayList<>();
    }

    /** A chat comment on a live (VideoCommits.Comments). */
    public static class Comment {
        public int liveId, userId, type;
        public String content, nickName, photo;
        public long created;
    }

    /** A criticism on a live, schedule, event or topic (Soncriticism); target is that item's id. */
    public static class Criticism {
        public int criticismId, target, criticismState, userId;
        public String userNickName, userPhoto, criticismContent;
        public long created;
        public Set<Integer> thumbups = new LinkedHashSet<>();
    }

    public static class Pay {
        public int userId, toUserId, paymentPlatform;
        public String nickName, photo, toUserNickName, toUserPhoto, billNo, objectId;
        public long money, created;
    }

    /** A bank card (Trades). */
    public static class Trade {
        public int tradeId, userId;
        public String cardNo, platform, realName, idCardNo;
    }

    /** A withdrawal (Draw); state 0 is pending. */
    public static class Draw {
        public int userId, tradeId, state;
        public String cardNo, platform;
        public long money, created;
    }

    /** A news of the message center (bean Message): type 0 notice, 1 and 4-7 from users, 2 and 3 from the server. */
    public static class News {
        public int userId, type;
        public String nickName, photo, content;
    }

    final Gson gson = new Gson();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Live> lives = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<Integer, Criticism> criticisms = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Set<String> uploadTokens = new LinkedHashSet<>();
    /** "userId:toUserId" */
    final Set<String> follows = new LinkedHashSet<>();
    /** "userId:itemId" -> time: collected lives and followed events/topics/shows. */
    final Map<String, Long> collects = new LinkedHashMap<>();
    /** subscription id -> {userId, liveId} */
    final Map<Integer, int[]> subscriptions = new LinkedHashMap<>();
    final List<Pay> pays = new ArrayList<>();
    final List<Trade> trades = new ArrayList<>();
    final List<Draw> draws = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final List<Map<String, String>> oauths = new ArrayList<>();
    final List<String> hotWords = new ArrayList<>();
    final List<String> keys = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    int nextUserId = 1, nextLiveId = 1, nextCriticismId = 1, nextSubscriptionId = 1, nextTradeId = 1;
    private long lastStamp;

    /** Epoch ms, strictly increasing, so times order what was made. */
    long stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return lastStamp;
    }

    User addUser(User u) {
        if (u.userId == 0) {
            u.userId = nextUserId;
        }
        nextUserId = Math.max(nextUserId, u.userId + 1);
        users.put(u.userId, u);
        return u;
    }

    Live addLive(Live l) {
        if (l.liveId == 0) {
            l.liveId = nextLiveId;
        }
        nextLiveId = Math.max(nextLiveId, l.liveId + 1);
        if (l.created == 0) {
            l.created = stamp();
        }
        if (l.state < 0) {
            l.eventId = l.liveId;
        }
        if (l.chatroomId == null) {
            l.chatroomId = "room-" + l.liveId;
        }
        if (l.lchatroomId == null) {
            l.lchatroomId = l.chatroomId;
        }
        if (l.rtmpPlayUrl == null) {
            l.rtmpPlayUrl = "rtmp://media-cdn.example/live/" + l.liveId;
        }
        if (l.hlsPlayBackPath == null) {
            l.hlsPlayBackPath = "playback/" + l.liveId;
        }
        if (l.hlsPlayBackUrl == null) {
            l.hlsPlayBackUrl = "http://media-cdn.example/" + l.hlsPlayBackPath + ".m3u8";
        }
        lives.put(l.liveId, l);
        return l;
    }

    Criticism addCriticism(Criticism c) {
        if (c.criticismId == 0) {
            c.criticismId = nextCriticismId;
        }
        nextCriticismId = Math.max(nextCriticismId, c.criticismId + 1);
        if (c.created == 0) {
            c.created = stamp();
        }
        criticisms.put(c.criticismId, c);
        return c;
    }

    int subscribe(int userId, int liveId) {
        Integer id = subscriptionId(userId, liveId);
        if (id == null) {
            id = nextSubscriptionId++;
            subscriptions.put(id, new int[]{userId, liveId});
        }
        return id;
    }

    Integer subscriptionId(int userId, int liveId) {
        for (Map.Entry<Integer, int[]> e : subscriptions.entrySet()) {
            if (e.getValue()[0] == userId && e.getValue()[1] == liveId) {
                return e.getKey();
            }
        }
        return null;
    }

    boolean following(int userId, int toUserId) {
        return follows.contains(userId + ":" + toUserId);
    }

    boolean collected(int userId, int itemId) {
        return collects.containsKey(userId + ":" + itemId);
    }

    int fansNum(int userId) {
        int n = 0;
        for (String f : follows) {
            if (f.endsWith(":" + userId)) {
                n++;
            }
        }
        return n;
    }

    int focusNum(int userId) {
        int n = 0;
        for (String f : follows) {
            if (f.startsWith(userId + ":")) {
                n++;
            }
        }
        return n;
    }

    int collectors(int itemId) {
        int n = 0;
        for (String c : collects.keySet()) {
            if (c.endsWith(":" + itemId)) {
                n++;
            }
        }
        return n;
    }

    int subscribers(int liveId) {
        int n = 0;
        for (int[] s : subscriptions.values()) {
            if (s[1] == liveId) {
                n++;
            }
        }
        return n;
    }

    /** PeopleDetails of u as the viewer (0: nobody) sees it. */
    JsonObject userJson(User u, int viewer) {
        JsonObject o = gson.toJsonTree(u).getAsJsonObject();
        o.remove("phone");
        o.addProperty("focusNum", focusNum(u.userId));
        o.addProperty("fansNum", fansNum(u.userId));
        int count = 0;
        for (Live l : lives.values()) {
            if (l.userId == u.userId && l.state >= 0) {
                count++;
            }
        }
        o.addProperty("livesCount", count);
        o.addProperty("isFollow", following(viewer, u.userId));
        return o;
    }

    /** Live as the viewer (0: nobody) sees it. */
    JsonObject liveJson(Live l, int viewer) {
        JsonObject o = gson.toJsonTree(l).getAsJsonObject();
        o.remove("lives");
        User owner = users.get(l.userId);
        if (owner != null) {
            o.addProperty("nickName", owner.nickName);
            o.addProperty("photo", owner.photo);
        }
        Integer subscription = subscriptionId(viewer, l.liveId);
        o.addProperty("subscibes", subscribers(l.liveId));
        o.addProperty("subscibeId", subscription == null ? 0 : subscription);
        boolean collected = collected(viewer, l.liveId);
        o.addProperty("isCollect", collected);
        o.addProperty("userFollowEvent", collected ? 0 : 1);
        o.addProperty("liveCount", l.lives.size());
        return o;
    }

    JsonObject livesReply(List<Live> list, int viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", "200");
        o.addProperty("responseMsg", "");
        JsonArray array = new JsonArray();
        for (Live l : list) {
            array.add(liveJson(l, viewer));
        }
        o.add("lives", array);
        return o;
    }

    /** One entry of ScheduleReply.criticisms: {"userId":..,"criticism":Soncriticism}. */
    JsonObject criticismJson(Criticism c, int viewer) {
        JsonObject s = new JsonObject();
        s.addProperty("criticismId", c.criticismId);
        s.addProperty("userId", c.userId);
        s.addProperty("userNickName", c.userNickName);
        s.addProperty("userPhoto", c.userPhoto);
        s.addProperty("criticismContent", c.criticismContent);
        s.addProperty("created", c.created);
        // without a viewer (the URL names no userId) the criticism's own state: 0 once liked
        s.addProperty("thumbupState", (viewer == 0 ? !c.thumbups.isEmpty() : c.thumbups.contains(viewer)) ? 0 : 1);
        s.addProperty("thumbupCount", c.thumbups.size());
        s.addProperty("liveId", 0);
        JsonObject o = new JsonObject();
        o.addProperty("userId", c.userId);
        o.add("criticism", s);
        return o;
    }

    JsonObject eventInfoJson(Live e, int viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("eventId", e.liveId);
        o.addProperty("eventTitle", e.title);
        o.addProperty("eventImg", e.img);
        o.addProperty("count", collectors(e.liveId));
        o.addProperty("userFollowEvent", collected(viewer, e.liveId) ? 0 : 1);
        return o;
    }
}
