/*
 * Keeps the fragment's page indicator in step with the emoji pager by remembering the last
 * selected page.
 */
package kefu.agent.lib.chat.emoji;

import androidx.viewpager.widget.ViewPager;

public final class EmojiPageListener implements ViewPager.OnPageChangeListener {

    public final EmojiFragment fragment;
    public int currentPosition;

    public EmojiPageListener(EmojiFragment fragment) {
        this.fragment = fragment;
        currentPosition = 0;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
        // The indicator gets both the page being left and the new page.
        fragment.binding.indicator.selectIndicator(currentPosition, position);
        // Stored after the call, so the next selection passes this page as the one being left.
        currentPosition = position;
    }
}
