package tv.taldalin.quantum.bean;

import java.util.List;

/**
 * The words offered on the search screen.
 */
public class HotWords {
    private List<HotWord> hotWords;

    public List<HotWord> getHotWords() {
        return hotWords;
    }

    public static class HotWord {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
