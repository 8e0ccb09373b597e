package tv.taldalin.quantum.bean;

import java.util.List;

/**
 * A page of lives, with the server's answer code ("200" or "500") and message.
 */
public class LiveVideoStatus {
    private String responseCode;
    private String responseMsg;
    private List<Live> lives;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public List<Live> getLives() {
        return lives;
    }
}
