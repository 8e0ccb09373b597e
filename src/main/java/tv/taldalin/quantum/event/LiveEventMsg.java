package tv.taldalin.quantum.event;

/**
 * A change of the live being watched: "0" after a tip was paid, "1" when the host closed it.
 */
public class LiveEventMsg {
    private String msg;

    public LiveEventMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
