// Stand-in for ImagePicker's own screen (Dhaval2404's image picker, served only on JitPack): asks
// the system for a picture (ACTION_GET_CONTENT, or ACTION_IMAGE_CAPTURE for the camera), crops its
// centre to the asked ratio, scales it within the asked size, saves it as a JPEG in the cache and
// answers RESULT_OK with that file's Uri as the result's data.
package brinoria.matrimony_lib.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePickerActivity extends Activity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // With neither galleryOnly nor cameraOnly called, this stub opens the gallery at once,
            // whereas the library first lets the user choose camera or gallery.
            Intent pick = getIntent().getBooleanExtra(ImagePicker.EXTRA_CAMERA, false)
                    ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picture = null;
        if (resultCode == RESULT_OK && data != null) {
            try {
                if (data.getData() != null) {
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        picture = BitmapFactory.decodeStream(in);
                    }
                } else if (data.getExtras() != null) {
                    picture = (Bitmap) data.getExtras().get("data");
                }
                if (picture != null) {
                    File file = new File(getCacheDir(), "image_picker_" + System.currentTimeMillis() + ".jpg");
                    try (OutputStream out = new FileOutputStream(file)) {
                        fit(picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                }
            } catch (Exception e) {
                e.printStackTrace();
                picture = null;
            }
        }
        if (picture == null) setResult(RESULT_CANCELED);
        finish();
    }

    /** The centre of the picture at the asked ratio, no larger than the asked size. */
    private Bitmap fit(Bitmap picture) {
        float ratioX = getIntent().getFloatExtra(ImagePicker.EXTRA_CROP_X, 0f);
        float ratioY = getIntent().getFloatExtra(ImagePicker.EXTRA_CROP_Y, 0f);
        int width = picture.getWidth();
        int height = picture.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = Math.round(height * ratioX / ratioY);
            } else {
                height = Math.round(width * ratioY / ratioX);
            }
            picture = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
        }
        int maxWidth = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0);
        int maxHeight = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0);
        if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
            float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
            picture = Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        return picture;
    }
}
