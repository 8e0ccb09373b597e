package tv.taldalin.quantum.bean;

/**
 * A tip: who gave it, the amount in fen, the time in ms.
 */
public class Pays {
    private int userId;
    private String nickName;
    private String photo;
    private int money;
    private long created;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getMoney() {
        return money;
    }

    public long getCreated() {
        return created;
    }
}
