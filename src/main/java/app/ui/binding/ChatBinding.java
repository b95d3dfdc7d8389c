/*
 * Holds the chat screen's views in final fields, all supplied through the constructor, and exposes
 * the ConstraintLayout root through getRoot as the ViewBinding contract requires.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ChatBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button sendButton;
    public final ImageView emojiButton;
    public final ImageView fullscreenButton;
    public final FrameLayout panelContainer;
    public final EditText inputEdit;
    public final RecyclerView messageList;
    public final SmartRefreshLayout refreshLayout;

    /**
     * Arguments are stored as given, with no null checks, so a missing view shows up only when
     * that field is used; the three ImageView-free slots differ in type, but emojiButton and
     * fullscreenButton share ImageView, so swapping them still compiles.
     */
    public ChatBinding(ConstraintLayout rootView,
                       Button sendButton,
                       ImageView emojiButton,
                       ImageView fullscreenButton,
                       FrameLayout panelContainer,
                       EditText inputEdit,
                       RecyclerView messageList,
                       SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.sendButton = sendButton;
        this.emojiButton = emojiButton;
        this.fullscreenButton = fullscreenButton;
        this.panelContainer = panelContainer;
        this.inputEdit = inputEdit;
        this.messageList = messageList;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public View getRoot() {
        // Returns the ConstraintLayout passed first to the constructor.
        return rootView;
    }
}
