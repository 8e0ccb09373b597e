package tv.taldalin.quantum.bean;

/**
 * A playback's details; isCollect is true when the user has collected it.
 */
public class LiveInfo {
    private int liveId;
    private String title;
    private String img;
    private String addr;
    private boolean isCollect;

    public int getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getAddr() {
        return addr;
    }

    public boolean isCollect() {
        return isCollect;
    }
}
