/*
 * Horizontal row of page dots for the emoji pager; its dot views are created by EmojiFragment and
 * stored in the public dotViews list rather than built here. The two dot bitmaps are decoded once
 * in the constructor and shared by every dot. setIndicatorCount shows only a leading number of
 * dots. selectIndicator animates a move between two dots by shrinking the old one and preparing a
 * grow animation for the new one. Both methods need dotViews filled first.
 */
package kefu.agent.lib.chat.emoji;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import ykf.cc.agent.lib.R;
import ykf.cc.agent.lib.utils.DpUtils;

public class EmojiIndicatorView extends LinearLayout {

    /**
     * Side of each square dot cell in pixels, from 16 dp through DpUtils.dp2px.
     */
    public final int dotSize;

    public final Context context;
    /**
     * Raw list of the dot ImageViews; it is null until the fragment assigns it, and each entry's
     * parent is its RelativeLayout cell.
     */
    public ArrayList dotViews;

    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;
    public final Bitmap selectedBitmap;
    public final Bitmap normalBitmap;

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        dotSize = DpUtils.dp2px(context, 16);

        selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kf_icon_indicator_point_select);
        normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kf_icon_indicator_point_nomal);
    }

    /**
     * A count above the number of built dots, or no dots at all, leaves every dot unchanged.
     */
    public void setIndicatorCount(int size) {
        /** 总数大于构造的view,直接返回 */
        if (dotViews == null || size > dotViews.size())
            return;

        /** 表情包的逻辑 */
        for (int i = 0; i < dotViews.size(); i++) {
            // Dots from index size onward are hidden along with their cells, and the rest are
            // shown: with 5 dots and size 3, dots 3 and 4 and their parents become GONE, so they
            // take no space.
            if (i >= size) {
                ((ImageView) dotViews.get(i)).setVisibility(GONE);
                ((View) ((ImageView) dotViews.get(i)).getParent()).setVisibility(GONE);
            } else {
                ((ImageView) dotViews.get(i)).setVisibility(VISIBLE);
                ((View) ((ImageView) dotViews.get(i)).getParent()).setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置小圆点选中状态
     */
    public void selectIndicator(int from, int to) {
        // Negative or equal indexes fall back to dot 0 for both, so dot 0 shrinks and is prepared
        // to grow again; indexes past dotViews.size() are not checked, and get throws for them.
        if (from < 0 || to < 0 || to == from) {
            from = 0;
            to = 0;
        }

        // 前一个选中的view缩小
        final ImageView fromImageView = (ImageView) dotViews.get(from);

        // 当前选中的view放大
        final ImageView toImageView = (ImageView) dotViews.get(to);
        ObjectAnimator hideAnimX = ObjectAnimator.ofFloat(fromImageView, "scaleX", 1.0f, 0.25f);
        ObjectAnimator hideAnimY = ObjectAnimator.ofFloat(fromImageView, "scaleY", 1.0f, 0.25f);

        // A still-running set is cancelled before it is replaced, so quick page flips do not leave
        // two sets scaling the same dot.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
            hideAnimator = null;
        }

        hideAnimator = new AnimatorSet();
        hideAnimator.play(hideAnimX).with(hideAnimY);
        hideAnimator.setDuration(100);

        // The show set is only built in this method, not started.
        ObjectAnimator showAnimX = ObjectAnimator.ofFloat(toImageView, "scaleX", 0.25f, 1.0f);
        ObjectAnimator showAnimY = ObjectAnimator.ofFloat(toImageView, "scaleY", 0.25f, 1.0f);

        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
            showAnimator = null;
        }

        showAnimator = new AnimatorSet();

        showAnimator.play(showAnimX).with(showAnimY);
        showAnimator.setDuration(100);

        // The listener gets this view and both dots, and is attached to the X animation alone, not
        // to the whole set.
        hideAnimX.addListener(new IndicatorAnimListener(this, fromImageView, toImageView));

        hideAnimator.start();
    }
}
