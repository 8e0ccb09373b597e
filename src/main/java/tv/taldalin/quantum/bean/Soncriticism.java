package tv.taldalin.quantum.bean;

import java.io.Serializable;

/**
 * A comment: its text, writer, likes (thumbupState 0 when the user has liked it) and
 * creation time in ms. liveId and liveImg are set when the comment is about another live.
 */
public class Soncriticism implements Serializable {
    private int criticismId;
    private String criticismContent;
    private int userId;
    private String userNickName;
    private String userPhoto;
    private int thumbupCount;
    private int thumbupState;
    private long created;
    private Integer liveId;
    private String liveImg;

    public int getCriticismId() {
        return criticismId;
    }

    public String getCriticismContent() {
        return criticismContent;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public int getThumbupCount() {
        return thumbupCount;
    }

    public int getThumbupState() {
        return thumbupState;
    }

    public long getCreated() {
        return created;
    }

    public Integer getLiveId() {
        return liveId;
    }

    public String getLiveImg() {
        return liveImg;
    }
}
