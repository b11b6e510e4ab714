// Stand-in for Toasty (GrenderG's styled toasts, served only on JitPack), which the matrimony
// library imports as toasty.Toasty: each call makes the toast that shows the message; the kind
// (normal, success, error) only chose its colour and icon there.
package toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    private Toasty() {
    }

    public static Toast normal(Context context, CharSequence message) {
        return normal(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, int message) {
        return normal(context, context.getString(message), Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, int message, int duration) {
        return normal(context, context.getString(message), duration);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /**
     * success and error here show the same plain system toast as normal, without the library's
     * colours and icons, and withIcon is ignored.
     */
    public static Toast success(Context context, CharSequence message) {
        return normal(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, int message) {
        return normal(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, int message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return normal(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message) {
        return normal(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, int message) {
        return normal(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, int message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return normal(context, message, duration);
    }
}
