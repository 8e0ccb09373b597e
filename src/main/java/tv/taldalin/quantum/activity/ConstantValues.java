package tv.taldalin.quantum.activity;

/**
 * Addresses of the schedule info screen's calls.
 */
public class ConstantValues {
    /** + userId + "/makerand/" + userId */
    public static final String personURL = "http://203.0.113.10/person/";
    /** POST to it; GET it + "/" + liveId */
    public static final String criticismURL = "http://203.0.113.10/criticism";
    /** + criticismId (POST likes, DELETE takes the like back) */
    public static final String thumbupURL = "http://203.0.113.10/thumbup/";
    public static final String subscribeURL = "http://203.0.113.10/liveSubscribe";
    /** + subscibeId (DELETE) */
    public static final String unsubscribeURL = "http://203.0.113.10/liveSubscribe/";
}
