// Stand-in for ShowCaseView's GuideView (mreram's guide library, served only on JitPack): dims the
// screen and shows a message box under the view it points at, until a tap outside the box.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;

public class GuideView extends FrameLayout {

    private final TextView message;
    private final View target;

    private GuideView(Context context, View target, String contentText) {
        super(context);
        this.target = target;
        // The whole screen is dimmed with no cut-out or highlight around the target, unlike the
        // library's GuideView, which keeps the target visible and marks it.
        setBackgroundColor(0x99000000);
        message = new TextView(context);
        message.setText(contentText);
        message.setTextColor(Color.BLACK);
        message.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        ViewGroup root = ((Activity) getContext()).findViewById(android.R.id.content);
        int[] place = new int[2];
        int[] origin = new int[2];
        if (target != null) {
            target.getLocationInWindow(place);
            root.getLocationInWindow(origin);
            LayoutParams params = (LayoutParams) message.getLayoutParams();
            params.topMargin = place[1] - origin[1] + target.getHeight();
            message.setLayoutParams(params);
        }
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean inBox = event.getX() >= message.getLeft() && event.getX() <= message.getRight()
                    && event.getY() >= message.getTop() && event.getY() <= message.getBottom();
            if (!inBox) ((ViewGroup) getParent()).removeView(this);
        }
        return true;
    }

    public static class Builder {
        private final Context context;
        private String contentText;
        private View target;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setTargetView(View target) {
            this.target = target;
            return this;
        }

        /**
         * The dismiss type is ignored: this stub always closes on a tap outside the message box,
         * whereas the library acts on the chosen type.
         */
        public Builder setDismissType(DismissType dismissType) {
            return this;
        }

        public GuideView build() {
            return new GuideView(context, target, contentText);
        }
    }
}
