package tv.taldalin.quantum.bean;

import java.util.List;

/**
 * A list of users, with the server's answer code and message.
 */
public class Person {
    private String responseCode;
    private String responseMsg;
    private List<PeopleDetails> users;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public List<PeopleDetails> getUsers() {
        return users;
    }
}
