/*
 * Caches an item's face image view so recycled views skip the lookup.
 */
package kefu.agent.lib.chat.emoji;

import android.widget.ImageView;

public final class FaceViewHolder {
    public ImageView image;
}
