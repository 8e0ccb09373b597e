package tv.taldalin.quantum.utils;

/**
 * Counts of an Analyser check.
 */
public class Statics {

    private int sensitivityWordCounts;

    Statics(int sensitivityWordCounts) {
        this.sensitivityWordCounts = sensitivityWordCounts;
    }

    /** How many times sensitive words occur in the text. */
    public int getSensitivityWordCounts() {
        return sensitivityWordCounts;
    }
}
