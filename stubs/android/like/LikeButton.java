// Stand-in for the like button library's LikeButton (package `like`), which no registry here serves:
// a tap toggles it between liked and unliked, shows the state (the drawable set for it, else a filled
// amber or a grey circle) and tells the listener; setLiked shows a state without telling it.
package like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class LikeButton extends AppCompatImageView implements View.OnClickListener {

    private OnLikeListener onLikeListener;
    private boolean liked;
    private int likeDrawableRes, unlikeDrawableRes;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(this);
        showState();
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
        showState();
    }

    public void setLikeDrawableRes(int resId) {
        likeDrawableRes = resId;
        showState();
    }

    public void setUnlikeDrawableRes(int resId) {
        unlikeDrawableRes = resId;
        showState();
    }

    /**
     * Toggles with no animation, unlike the library's burst of circle and dots.
     */
    @Override
    public void onClick(View v) {
        liked = !liked;
        showState();
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        }
    }

    private void showState() {
        int resId = liked ? likeDrawableRes : unlikeDrawableRes;
        if (resId != 0) {
            setImageResource(resId);
            return;
        }
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(liked ? Color.parseColor("#FFB300") : Color.parseColor("#BDBDBD"));
        circle.setIntrinsicWidth(48);
        circle.setIntrinsicHeight(48);
        setImageDrawable(circle);
    }
}
