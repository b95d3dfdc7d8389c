/*
 * RecyclerView adapter that shows each message in the manager's chat list as one line of text.
 * Each line is a speaker label followed by the content, or by a bracketed placeholder for non-text
 * types, and is rendered through FaceManager.handlerEmojiText. The list reference is read from
 * KfAgentMiniChatManager.getChatMsgList() once, at construction.
 */
package ykf.cc.agent.lib.chat;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.binding.ItemTextBinding;
import ykf.cc.agent.lib.R;
import ykf.cc.agent.lib.YkfAgent;
import ykf.cc.agent.lib.bean.message.ImSocketMessage;
import kefu.agent.lib.chat.emoji.FaceManager;

public final class MiniChatAdapter extends RecyclerView.Adapter {

    public final ArrayList<ImSocketMessage> messages;

    public MiniChatAdapter() {
        this.messages = KfAgentMiniChatManager.getInstance().getChatMsgList();
    }

    @Override
    public int getItemCount() {
        if (messages == null)
            return 0;

        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ChatItemViewHolder vh = (ChatItemViewHolder) holder;
        ImSocketMessage item = messages.get(position);

        String userName;
        // The label is picked in this order: robot messages first; then messages whose fromUser
        // equals the logged-in agent's username, ignoring case; then any other non-empty sender
        // except systemNotifyUser, which shows its own name. An empty sender or systemNotifyUser
        // falls to the system-notice label, and every label ends in a full-width colon.
        if ("robot".equals(item.messageType)) {
            userName = "智能客服：";
        } else if (YkfAgent.getInstance().getUsername().equalsIgnoreCase(item.fromUser)) {
            userName = "我：";
        } else if (!"systemNotifyUser".equalsIgnoreCase(item.fromUser) && !TextUtils.isEmpty(item.fromUser)) {
            String fromUser = item.fromUser;
            if (TextUtils.isEmpty(fromUser)) {
                fromUser = "";
            }
            userName = fromUser + "：";
        } else {
            userName = "系统通知：";
        }

        String msg = item.content;
        // Each listed type replaces the content with a bracketed placeholder naming that type; any
        // other type, or an empty one, keeps item.content unchanged.
        if (!TextUtils.isEmpty(item.messageType)) {
            switch (item.messageType) {
                case "card":
                    msg = "[卡片消息]";
                    break;
                case "file":
                    msg = "[文件消息]";
                    break;
                case "rich":
                    msg = "[富文本消息]";
                    break;
                case "goods":
                    msg = "[商品消息]";
                    break;
                case "image":
                    msg = "[图片消息]";
                    break;
                case "order":
                    msg = "[订单消息]";
                    break;
                case "robot":
                    msg = "[智能客服消息]";
                    break;
                case "video":
                    msg = "[视频消息]";
                    break;
                case "voice":
                    msg = "[语音消息]";
                    break;
            }
        }
        // The row text is not set here directly; the TextView, the label and the body all go to
        // FaceManager.
        FaceManager.handlerEmojiText(vh.binding.messageText, userName, msg);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kf_agent_mini_chat_item, parent, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The item layout's root is itself the TextView, so it serves as both the binding root and
        // the message text.
        TextView textView = (TextView) view;
        return new ChatItemViewHolder(new ItemTextBinding(textView, textView));
    }
}
