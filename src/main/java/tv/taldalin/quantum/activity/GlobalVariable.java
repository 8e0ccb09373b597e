/*
 * Holds the base addresses for the playback info screen's calls: sending and fetching comments,
 * likes, collecting or uncollecting a live, the video link and related lives. Callers append query
 * strings as each constant's Javadoc shows.
 */
package tv.taldalin.quantum.activity;

/**
 * Addresses of the playback info screen's calls.
 */
public class GlobalVariable {
    public static final String VIDEO_SEND_THUMBUP_URL = "http://203.0.113.10/thumbupCriticism";
    public static final String VIDEO_SEND_CRITICISM_URL = "http://203.0.113.10/addCriticism";
    /** + liveId + "&userId=.." */
    public static final String VIDEO_GET_CRITICISM_URL = "http://203.0.113.10/criticisms?liveId=";
    /** + "liveId=..&userId=.." */
    public static final String CANCEL_COLLECT_LIVE = "http://203.0.113.10/cancelCollectLive?";
    /** + "LiveCollection?userId=..&liveId=..&liveState=.." */
    public static final String COLLECT_LIVE = "http://203.0.113.10/";
    /** + "getLiveById?liveId=..&userId=.." */
    public static final String VIDEO_LINK_URL = "http://203.0.113.10/";
    /** + "?os=appandroid&liveId=..&userId=.." */
    public static final String RESOURCE_LIVE_URL = "http://203.0.113.10/relatedLives";
}
