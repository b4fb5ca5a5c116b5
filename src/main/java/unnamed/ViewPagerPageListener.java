/*
 * When e is called with an fv2, moves the ViewPager to the page index in that object's b field.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerPageListener implements cv2 {
	public final ViewPager pager;

	public ViewPagerPageListener(ViewPager viewPager) {
		this.pager = viewPager;
	}

	@Override
	public final void e(fv2 tab) {
		this.pager.setCurrentItem(tab.b);
	}
}
