/*
 * Holds one page of a live's chat comments as a list of Comments rows, each with its sender, text,
 * type and time. Both classes keep no logic, and each field has a getter and a setter.
 */
package tv.taldalin.quantum.bean;

import java.util.List;

/**
 * A page of comments of a live (read with fastjson).
 */
public class VideoCommits {
    /**
     * Null until setComments runs; getComments hands back the stored list itself, so changes to it
     * show here.
     */
    private List<Comments> comments;

    public List<Comments> getComments() {
        return comments;
    }

    public void setComments(List<Comments> comments) {
        this.comments = comments;
    }

    /**
     * A comment in a live's chat: type 0 text, 2 follow, 3 gift. created is in ms.
     */
    public static class Comments {
        private int userId;
        private String nickName;
        private String photo;
        private String content;
        /**
         * Only 0, 2 and 3 are given meanings; any other value is stored and returned unchecked.
         */
        private int type;
        /**
         * In ms since the epoch, so it can be compared directly with System.currentTimeMillis().
         */
        private long created;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }
    }
}
