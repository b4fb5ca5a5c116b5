package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Loads one image for ImageLoader.display off the main thread, then shows it on the main thread
 * if the view still waits for the same source (views are recycled). A failed load leaves the
 * placeholder.
 */
public final class ImageLoadTask implements Runnable {
    public final Context context;
    public final String url;
    public final int reqWidth;
    public final int reqHeight;
    public final ImageView view;
    public final ProgressBinding binding;
    public final int errorRes;

    public ImageLoadTask(Context context, String url, int reqWidth, int reqHeight, ImageView view,
                         ProgressBinding binding, int errorRes) {
        this.context = context;
        this.url = url;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.view = view;
        this.binding = binding;
        this.errorRes = errorRes;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageLoader.load(context, url, reqWidth, reqHeight);
        ImageLoader.mainHandler.post(() -> {
            if (!url.equals(view.getTag(biblia.cristiana.audio.R.id.cristiana_image_loader_source))) return;
            if (bitmap != null) view.setImageBitmap(bitmap);
            if (binding != null) binding.progressView.setVisibility(View.GONE);
        });
    }
}
