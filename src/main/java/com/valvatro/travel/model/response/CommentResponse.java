/*
 * Holds a comment count and one page of comments for a video, nested two levels deep: top-level
 * comments, then their replies. Top-level comments and replies carry the same fields, except that
 * replies have no childList of their own. Only the praise count and the praise mark can be changed
 * after the data arrives.
 */
package com.valvatro.travel.model.response;

import java.util.List;

/**
 * A page of a video's comments. createTime is in seconds; childList holds the first replies.
 */
public class CommentResponse {
    /**
     * Kept separately from commentList, so it is not the size of the page held here.
     */
    private long commentNum;
    private List<CommentListDTO> commentList;

    public long getCommentNum() {
        return commentNum;
    }

    public List<CommentListDTO> getCommentList() {
        return commentList;
    }

    /**
     * A top-level comment. Its childList is the only place where replies hang, and replies cannot
     * nest further.
     */
    public static class CommentListDTO {
        private long id;
        private long videoId;
        private String userId;
        private String nickName;
        private String avatar;
        private String comment;
        /**
         * Seconds, not milliseconds. Multiply by 1000 before passing it to a Java API that takes
         * milliseconds, so 1,600,000,000 becomes 1,600,000,000,000.
         */
        private long createTime;
        /**
         * praiseNum and praise have setters so a row can follow a praise toggle without a reload.
         * Change them together: praise false with 4 praises becomes praise true with 5. Taking the
         * praise back returns the row to false and 4.
         */
        private int praiseNum;
        private boolean praise;
        private List<ChildListDTO> childList;

        public long getId() {
            return id;
        }

        public long getVideoId() {
            return videoId;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getComment() {
            return comment;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public boolean isPraise() {
            return praise;
        }

        public void setPraise(boolean praise) {
            this.praise = praise;
        }

        public List<ChildListDTO> getChildList() {
            return childList;
        }

        /**
         * A reply. A praise on it goes through PriseChildCommentRequest, whose parentCommentId is
         * the id of the CommentListDTO that holds this reply.
         */
        public static class ChildListDTO {
            private long id;
            private long videoId;
            private String userId;
            private String nickName;
            private String avatar;
            private String comment;
            private long createTime;
            private int praiseNum;
            private boolean praise;

            public long getId() {
                return id;
            }

            public long getVideoId() {
                return videoId;
            }

            public String getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getComment() {
                return comment;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getPraiseNum() {
                return praiseNum;
            }

            public void setPraiseNum(int praiseNum) {
                this.praiseNum = praiseNum;
            }

            public boolean isPraise() {
                return praise;
            }

            public void setPraise(boolean praise) {
                this.praise = praise;
            }
        }
    }
}
