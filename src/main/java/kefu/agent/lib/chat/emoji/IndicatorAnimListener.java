package kefu.agent.lib.chat.emoji;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

/**
 * When the hide animation ends, this swaps the bitmaps of the previously selected dot and the
 * newly selected dot.
 */
public final class IndicatorAnimListener implements Animator.AnimatorListener {

    public final EmojiIndicatorView indicator;
    public final ImageView selectedImage;
    public final ImageView normalImage;

    public IndicatorAnimListener(EmojiIndicatorView indicator, ImageView selectedImage, ImageView normalImage) {
        this.indicator = indicator;
        this.selectedImage = selectedImage;
        this.normalImage = normalImage;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // The old dot gets the normal bitmap.
        selectedImage.setImageBitmap(indicator.normalBitmap);

        // With a single value, the animation runs from the current scale back to 1.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(selectedImage, "scaleX", new float[]{1f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(selectedImage, "scaleY", new float[]{1f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();

        // The new dot gets the selected bitmap before showAnimator starts.
        normalImage.setImageBitmap(indicator.selectedBitmap);
        indicator.showAnimator.start();
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
