/*
 * Shows a list of prebuilt page views in a pager. Each page object is the view itself: it is added
 * to the container when instantiated and removed when destroyed. That is why isViewFromObject can
 * compare by identity.
 */
package kefu.agent.lib.chat.emoji;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public final class FacePagerAdapter extends PagerAdapter {

    /**
     * Elements must be View instances, because the add and remove calls cast them.
     */
    public final List pages;

    public FacePagerAdapter(List pages) {
        this.pages = pages;
    }

    public void destroyItem(ViewGroup collection, int position, Object object) {
        collection.removeView((View) object);
    }

    public int getCount() {
        return pages.size();
    }

    public Object instantiateItem(ViewGroup collection, int position) {
        // A page view may sit in only one parent, so it has to be removed through destroyItem
        // before the pager adds it again.
        collection.addView((View) pages.get(position));
        return pages.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
