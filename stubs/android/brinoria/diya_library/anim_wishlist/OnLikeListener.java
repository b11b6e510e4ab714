// Stand-in for the like button library's listener (LikeButton), which no registry here serves.
package brinoria.diya_library.anim_wishlist;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
