package tv.taldalin.quantum.bean;

/**
 * A category of lives.
 */
public class Category {
}
