package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import biblia.cristiana.audio.R;

/**
 * One ImageLoader.display request: loads the bitmap on the loader's executor, then (posted again
 * to the main thread) shows it, unless the view was given another source meanwhile.
 */
public final class ImageLoadTask implements Runnable {
    public final Context context;
    public final String source;
    public final int width;
    public final int height;
    public final ImageView view;
    public final ProgressBinding binding;
    public final int errorRes;
    public Bitmap bitmap;
    public boolean loaded;

    public ImageLoadTask(Context context, String source, int width, int height, ImageView view,
                         ProgressBinding binding, int errorRes) {
        this.context = context;
        this.source = source;
        this.width = width;
        this.height = height;
        this.view = view;
        this.binding = binding;
        this.errorRes = errorRes;
    }

    @Override
    public void run() {
        if (!loaded) {
            bitmap = ImageLoader.load(context, source, width, height);
            loaded = true;
            ImageLoader.mainHandler.post(this);
            return;
        }
        if (!source.equals(view.getTag(R.id.cristiana_image_loader_source))) {
            return;
        }
        if (binding != null) {
            binding.progressView.setVisibility(View.GONE);
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (errorRes != 0) {
            view.setImageResource(errorRes);
        }
    }
}
