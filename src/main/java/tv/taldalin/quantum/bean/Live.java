package tv.taldalin.quantum.bean;

import java.io.Serializable;

/**
 * A live, a playback, a schedule (a live not started yet), a show, an activity or a topic.
 * state: 0 scheduled, 1 and 3 live, 2, 5 and 7 playback, -1 activity, -2 topic, -3 show.
 * reserved is the start time in ms, duration the length in ms. isCollect is true when the user
 * has collected it, userFollowEvent 0 when the user follows it, subscibeId 0 when the user has
 * not booked it. chatroomId names the live's room, lchatroomId its chat conversation.
 */
public class Live implements Serializable {
    private int liveId;
    private int userId;
    private int eventId;
    private int state;
    private int liveClass;
    private String title;
    private String img;
    private String nickName;
    private String photo;
    private String addr;
    private String describe;
    private int likes;
    private int audience;
    private int liveCount;
    private int subscibes;
    private int subscibeId;
    private int userFollowEvent;
    private boolean isCollect;
    private long reserved;
    private long duration;
    private String chatroomId;
    private String lchatroomId;
    private String rtmpPlayUrl;
    private String hlsPlayBackUrl;
    private String hlsPlayBackPath;
    private String shareUrl;
    private String responseCode;
    private String responseMsg;

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getUserId() {
        return userId;
    }

    public int getEventId() {
        return eventId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLiveClass() {
        return liveClass;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAddr() {
        return addr;
    }

    public String getDescribe() {
        return describe;
    }

    public int getLikes() {
        return likes;
    }

    public int getAudience() {
        return audience;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public int getSubscibes() {
        return subscibes;
    }

    public void setSubscibes(int subscibes) {
        this.subscibes = subscibes;
    }

    public int getSubscibeId() {
        return subscibeId;
    }

    public void setSubscibeId(int subscibeId) {
        this.subscibeId = subscibeId;
    }

    public int getUserFollowEvent() {
        return userFollowEvent;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public long getReserved() {
        return reserved;
    }

    public long getDuration() {
        return duration;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public String getLchatroomId() {
        return lchatroomId;
    }

    public String getRtmpPlayUrl() {
        return rtmpPlayUrl;
    }

    public String getHlsPlayBackUrl() {
        return hlsPlayBackUrl;
    }

    public String getHlsPlayBackPath() {
        return hlsPlayBackPath;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
