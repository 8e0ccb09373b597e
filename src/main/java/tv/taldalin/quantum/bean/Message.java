package tv.taldalin.quantum.bean;

import java.io.Serializable;

/**
 * A notice of the message center: type 0 system, 1 and 4-7 from users, 2 and 3 from the server.
 */
public class Message implements Serializable {
    private int type;
    private String nickName;
    private String photo;
    private String content;

    public int getType() {
        return type;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getContent() {
        return content;
    }
}
