/*
 * Stand-in for LikeButton's OnLikeListener: only the members this app calls.
 */
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
