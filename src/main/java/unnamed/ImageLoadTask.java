/*
 * ImageLoader.load runs on whatever thread executes this task, and the result goes to
 * ImageLoader.mainHandler, where every view change happens.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import biblia.cristiana.audio.R;

/**
 * Loads one image off the main thread, then sets it on the view if the view still shows that key
 * (lists reuse their views); a failed load keeps the error image.
 */
public final class ImageLoadTask implements Runnable {
    public final Context context;
    public final String key;
    public final int width;
    public final int height;
    public final ImageView view;
    public final ProgressBinding binding;
    public final int errorRes;

    public ImageLoadTask(Context context, String key, int width, int height, ImageView view, ProgressBinding binding, int errorRes) {
        this.context = context;
        this.key = key;
        this.width = width;
        this.height = height;
        this.view = view;
        this.binding = binding;
        this.errorRes = errorRes;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageLoader.load(context, key, width, height);
        ImageLoader.mainHandler.post(() -> {
            // The tag is compared with the key this task was built for, so a view rebound to
            // another key since the load started keeps its new image.
            if (key.equals(view.getTag(R.id.cristiana_image_loader_source))) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else if (errorRes != 0) {
                    view.setImageResource(errorRes);
                }
            }
            // The spinner is hidden whether or not the tag matched and whether or not the load
            // succeeded.
            if (binding != null) {
                binding.progressView.setVisibility(View.GONE);
            }
        });
    }
}
