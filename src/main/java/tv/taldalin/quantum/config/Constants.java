package tv.taldalin.quantum.config;

/**
 * Addresses of the topic info screen's calls.
 */
public class Constants {
    /** PEOPLE_DETAIL_URL + userId + USER_INFO */
    public static final String PEOPLE_DETAIL_URL = "http://203.0.113.10/person/";
    public static final String USER_INFO = "/info";
    public static final String REWARD_URL = "http://203.0.113.10/thumbupCriticism";
    public static final String CRITICISM_URL = "http://203.0.113.10/addCriticism";
    /** + eventId + "&offset=..&size=.." */
    public static final String GET_CRITICISM_URL = "http://203.0.113.10/criticisms?eventId=";
    /** + eventId + "/" + userId */
    public static final String EVENT_INFO_URL = "http://203.0.113.10/eventInfo/";
    /** + "/" + userId + "/" + eventId + "/1" */
    public static final String UNFOLLOW_URL = "http://203.0.113.10/unfollowEvent";
    /** + "/" + userId + "/" + eventId */
    public static final String SUBSCRIBE_URL = "http://203.0.113.10/followEvent";
}
