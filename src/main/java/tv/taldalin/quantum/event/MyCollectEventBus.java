package tv.taldalin.quantum.event;

import tv.taldalin.quantum.bean.Live;

/**
 * A live the user has just collected.
 */
public class MyCollectEventBus {
    private Live live;

    public MyCollectEventBus(Live live) {
        this.live = live;
    }

    public Live getLive() {
        return live;
    }
}
