package tv.taldalin.quantum.bean;

/**
 * The id the server gives a new show.
 */
public class EventId {
    private int eventId;

    public int getEventId() {
        return eventId;
    }
}
