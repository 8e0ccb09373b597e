package tv.taldalin.quantum.activity;

/**
 * The API host; callers append the path.
 */
public class StringUrl {
    public static final String host = "http://203.0.113.10";
}
