package tv.taldalin.quantum.bean;

import java.util.List;

/**
 * The comments of a live (criticisms), the lives related to it (jsondata), or, for a show,
 * its comments under liveSchedule.
 */
public class ScheduleReply {
    private String responseCode;
    private List<Criticism> criticisms;
    private LiveVideoStatus jsondata;
    private ScheduleReply liveSchedule;

    public String getResponseCode() {
        return responseCode;
    }

    public List<Criticism> getCriticisms() {
        return criticisms;
    }

    public LiveVideoStatus getJsondata() {
        return jsondata;
    }

    public ScheduleReply getLiveSchedule() {
        return liveSchedule;
    }

    /**
     * One comment row: the comment and its writer's id.
     */
    public static class Criticism {
        private int userId;
        private Soncriticism criticism;

        public int getUserId() {
            return userId;
        }

        public Soncriticism getCriticism() {
            return criticism;
        }
    }
}
