package app.ui;

import android.content.Context;
import android.widget.ImageView;

import com.alvilor.AlviLorApplication;
import com.alvilor.view.photopicker.PhotoPicker;

/**
 * Shows the photo picker's local pictures through the app's image loader.
 */
public class PhotoImageLoader implements PhotoPicker.ImageLoader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        AlviLorApplication.displayImage("file://" + path, imageView);
    }
}
