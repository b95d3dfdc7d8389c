package ykf.cc.agent.lib.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ykf.cc.agent.lib.R;

/**
 * A host app's screen: a FragmentActivity with a container holding KfAgentMiniChatFragment. close() ends the
 * activity and resets what the mini chat manager singleton kept.
 */
public final class MiniChatHost {

    public final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    public final FragmentActivity activity = controller.get();
    public final KfAgentMiniChatFragment fragment = KfAgentMiniChatFragment.newInstance();

    public MiniChatHost() {
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        return (T) fragment.requireView().findViewById(id);
    }

    public void tap(int id) {
        view(id).performClick();
        layout();
    }

    /** Runs the main looper a little, so that posted work and a layout pass happen. */
    public static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The lines the chat list shows. */
    public List<CharSequence> rows() {
        layout();
        RecyclerView list = view(R.id.rcv_chat_list);
        List<CharSequence> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText());
        }
        return rows;
    }

    public void close() {
        controller.pause().stop().destroy();
        KfAgentMiniChatManager manager = KfAgentMiniChatManager.getInstance();
        manager.clearData();
        manager.isChatClose = false;
        manager.setChatPageSessionId("");
    }
}
