/*
 * Binds an item made of TextViews: rootView and messageText are passed separately, and getRoot
 * returns rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemTextBinding implements ViewBinding {
    public final TextView rootView;
    public final TextView messageText;

    /**
     * Nothing ties messageText to rootView; a caller may pass the same view for both.
     */
    public ItemTextBinding(TextView rootView, TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
