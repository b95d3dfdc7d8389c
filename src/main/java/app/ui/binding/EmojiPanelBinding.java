/*
 * Holds the emoji panel's LinearLayout root, its EmojiIndicatorView and its ViewPager, all passed
 * in through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import kefu.agent.lib.chat.emoji.EmojiIndicatorView;

public final class EmojiPanelBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EmojiIndicatorView indicator;
    public final ViewPager pager;

    /**
     * Views are stored as given, with no null checks.
     */
    public EmojiPanelBinding(LinearLayout rootView, EmojiIndicatorView indicator, ViewPager pager) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
