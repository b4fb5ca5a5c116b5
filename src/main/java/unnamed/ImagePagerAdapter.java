/*
 * Inflates a new page each time the ViewPager asks for a position and removes it in destroyItem,
 * so only the pages the pager keeps around exist. The inflated page view is itself the key object.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import biblia.cristiana.audio.R;

import com.valletra.imagenescristianas.actividades.VerImagenesActividad;

/**
 * The viewer's pages: one zoomable image per URL of the activity's imageURLArray, with a spinner
 * until it has loaded.
 */
public final class ImagePagerAdapter extends PagerAdapter {
    public final VerImagenesActividad activity;

    public ImagePagerAdapter(VerImagenesActividad activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads imageURLArray on every call, so a null array throws here and a changed array needs
        // notifyDataSetChanged.
        return activity.imageURLArray.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.crisbib_wall_item_pager_image, container, false);
        ImageView image = page.findViewById(R.id.image);
        ProgressBinding progress = new ProgressBinding(page.findViewById(R.id.loading));
        // Paths go through toUrl first, so both relative API paths and absolute URLs can be
        // loaded.
        ImageLoader.display(activity, ImagesApiUrls.toUrl(activity.imageURLArray[position]), image, R.drawable.crisaudio_img_ic_thumbnail, progress);
        // instantiateItem must add the page to the container itself; PagerAdapter does not add it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Plain identity is enough because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }
}
