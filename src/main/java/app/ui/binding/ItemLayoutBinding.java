/*
 * Binds five views of a layout rooted in a LinearLayout and hands the root back through the
 * ViewBinding interface.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the permission dialog: its cancel and commit buttons, the permission list and the
 * message; getRoot returns rootView.
 */
public final class ItemLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView cancelButton;
    public final TextView commitButton;
    public final LinearLayout permissionsLayout;
    public final TextView contentText;

    /**
     * cancelButton and commitButton share a type, so swapping those arguments compiles but swaps
     * the buttons; no null checks are made.
     */
    public ItemLayoutBinding(LinearLayout rootView,
                             TextView cancelButton,
                             TextView commitButton,
                             LinearLayout permissionsLayout,
                             TextView contentText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.commitButton = commitButton;
        this.permissionsLayout = permissionsLayout;
        this.contentText = contentText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
