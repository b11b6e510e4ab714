// Stand-in for the like button library's listener (package `like`), which no registry here serves.
package like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
