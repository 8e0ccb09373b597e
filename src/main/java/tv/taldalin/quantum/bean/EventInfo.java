package tv.taldalin.quantum.bean;

/**
 * A show or topic: its follower count, and userFollowEvent 0 when the user follows it.
 */
public class EventInfo {
    private int eventId;
    private String eventTitle;
    private String eventImg;
    private int count;
    private int userFollowEvent;

    public int getEventId() {
        return eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventImg() {
        return eventImg;
    }

    public int getCount() {
        return count;
    }

    public int getUserFollowEvent() {
        return userFollowEvent;
    }
}
