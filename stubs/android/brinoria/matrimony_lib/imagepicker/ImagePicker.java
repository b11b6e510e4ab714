// Stand-in for ImagePicker (Dhaval2404's image picker, served only on JitPack), which the matrimony
// library carries under brinoria.matrimony_lib.imagepicker: the intent it builds opens
// ImagePickerActivity, which takes a picture from the gallery or the camera, crops it to the
// asked ratio, scales it within the asked size and answers with the saved file's Uri.
package brinoria.matrimony_lib.imagepicker;

import android.app.Activity;
import android.content.Intent;

public final class ImagePicker {

    static final String EXTRA_CAMERA = "imagepicker.camera";
    static final String EXTRA_CROP_X = "imagepicker.crop_x";
    static final String EXTRA_CROP_Y = "imagepicker.crop_y";
    static final String EXTRA_MAX_WIDTH = "imagepicker.max_width";
    static final String EXTRA_MAX_HEIGHT = "imagepicker.max_height";

    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity activity;
        private final Intent intent;

        Builder(Activity activity) {
            this.activity = activity;
            this.intent = new Intent(activity, ImagePickerActivity.class);
        }

        public Builder crop(float x, float y) {
            intent.putExtra(EXTRA_CROP_X, x);
            intent.putExtra(EXTRA_CROP_Y, y);
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            intent.putExtra(EXTRA_MAX_WIDTH, width);
            intent.putExtra(EXTRA_MAX_HEIGHT, height);
            return this;
        }

        public Builder galleryOnly() {
            intent.putExtra(EXTRA_CAMERA, false);
            return this;
        }

        public Builder cameraOnly() {
            intent.putExtra(EXTRA_CAMERA, true);
            return this;
        }

        public Intent createIntent() {
            return intent;
        }
    }
}
