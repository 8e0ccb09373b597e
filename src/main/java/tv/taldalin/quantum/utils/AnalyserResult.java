package tv.taldalin.quantum.utils;

import java.util.List;

/**
 * What Analyser found in a text.
 */
public class AnalyserResult {

    private List<String> words;
    private Statics totalStatics;

    AnalyserResult(List<String> words, Statics totalStatics) {
        this.words = words;
        this.totalStatics = totalStatics;
    }

    /** The sensitive words the text contains. */
    public List<String> getWords() {
        return words;
    }

    public Statics getTotalStatics() {
        return totalStatics;
    }
}
