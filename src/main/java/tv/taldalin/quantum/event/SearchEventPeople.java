/*
 * Carries the users a search found to its subscribers; the constructor keeps the given list
 * itself, with no copy.
 */
package tv.taldalin.quantum.event;

import java.util.List;

import tv.taldalin.quantum.bean.PeopleDetails;

/**
 * The users a search found.
 */
public class SearchEventPeople {
    private List<PeopleDetails> users;

    public SearchEventPeople(List<PeopleDetails> users) {
        this.users = users;
    }

    public List<PeopleDetails> getUsers() {
        return users;
    }
}
