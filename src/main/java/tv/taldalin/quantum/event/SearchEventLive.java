/*
 * Carries the lives a search found to its subscribers; the list is held by reference, not copied.
 */
package tv.taldalin.quantum.event;

import java.util.List;

import tv.taldalin.quantum.bean.Live;

/**
 * The lives a search found.
 */
public class SearchEventLive {
    private List<Live> lives;

    public SearchEventLive(List<Live> lives) {
        this.lives = lives;
    }

    public List<Live> getLives() {
        return lives;
    }
}
