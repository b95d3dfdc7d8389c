/*
 * Finishes an indicator dot change once the animation it listens to ends. The dot being left
 * returns to the indicator's normal bitmap and animates back to full scale. The target dot then
 * receives the selected bitmap, and the indicator's showAnimator is started. The bitmaps and the
 * second animator are read from the indicator at the moment the animation ends.
 */
package kefu.agent.lib.chat.emoji;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

public final class IndicatorAnimListener implements Animator.AnimatorListener {

    public final EmojiIndicatorView indicator;
    public final ImageView fromImage;
    public final ImageView toImage;

    public IndicatorAnimListener(EmojiIndicatorView indicator, ImageView fromImage, ImageView toImage) {
        this.indicator = indicator;
        this.fromImage = fromImage;
        this.toImage = toImage;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        fromImage.setImageBitmap(indicator.normalBitmap);

        // A single value animates from the current scale to 1, so the dot ends at its normal size
        // whatever scale it had reached.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(fromImage, "scaleX", new float[]{1f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(fromImage, "scaleY", new float[]{1f});
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes run together so the dot scales evenly.
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();

        // The selected bitmap is set before showAnimator starts, so it is already in place when
        // that animation begins.
        toImage.setImageBitmap(indicator.selectedBitmap);
        indicator.showAnimator.start();
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
