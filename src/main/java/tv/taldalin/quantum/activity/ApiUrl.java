/*
 * Holds the base addresses for the live-room calls as string constants. Callers append paths and
 * query parameters as each constant's Javadoc shows.
 */
package tv.taldalin.quantum.activity;

/**
 * Addresses of the live-room calls (watching and playback).
 */
public class ApiUrl {
    /** + target userId + "&userId=..&accessToken=.." */
    public static final String URL_USER_INFO = "http://203.0.113.10/user?id=";
    /** + "?userId={host}&accessToken=.." */
    public static final String URI_LIVE = "http://203.0.113.10/liveStatus";
    /**
     * AttentionAndFansActivity POSTs a follow form to this address. It unfollows with a DELETE to
     * this address + "/userId/toUserId?accessToken=..".
     */
    public static final String URL_FOLLOW = "http://203.0.113.1/follow";
    public static final String URL_POST_COMMENT = "http://203.0.113.10/liveComment";
    public static final String URL_POST_LOVE = "http://203.0.113.10/likes";
    /** + "?liveId=..[&time=..]&userId=..&accessToken=.." */
    public static final String URL_GET_COMMENT = "http://203.0.113.10/liveComments";
}
