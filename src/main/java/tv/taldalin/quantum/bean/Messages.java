package tv.taldalin.quantum.bean;

import java.util.List;

/**
 * The notices of the message center.
 */
public class Messages {
    private List<Message> news;

    public List<Message> getNews() {
        return news;
    }
}
