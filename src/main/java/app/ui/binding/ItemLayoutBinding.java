package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for an item with title, subtitle and an action area; getRoot returns rootView.
 */
public final class ItemLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout actionContainer;
    public final TextView actionText;

    /**
     * Views are stored exactly as given and stay fixed for the binding's lifetime.
     */
    public ItemLayoutBinding(LinearLayout rootView,
                             TextView titleText,
                             TextView subtitleText,
                             LinearLayout actionContainer,
                             TextView actionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionContainer = actionContainer;
        this.actionText = actionText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
