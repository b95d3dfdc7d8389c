/*
 * Runs the mini chat panel shown during a video call. onCreate makes a MiniChatViewModel owned by
 * this fragment and hands it to the singleton KfAgentMiniChatManager, whose addMsgAndNotifyChange
 * posts events into that ViewModel. onCreateView builds the ChatBinding by hand and throws if any
 * required child view is missing. onViewCreated then wires the list, the adapter and the buttons
 * onto that binding, so every listener depends on onCreateView having succeeded. The showFace flag
 * tracks whether the emoji panel is open: the emoji button toggles it and sending closes it.
 */
package ykf.cc.agent.lib.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.juphoon.cc.plugin.JCCRoomManager;
import com.permissionx.guolindev.PermissionX;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.binding.ChatBinding;
import ykf.cc.agent.lib.R;
import kefu.agent.lib.chat.emoji.EmojiFragment;
import ykf.cc.agent.lib.utils.ThreadManager;

public class KfAgentMiniChatFragment extends Fragment {

    /**
     * Stored in the manager as well; its eventLiveData is observed with the view lifecycle owner,
     * so observation ends when the view is destroyed.
     */
    private MiniChatViewModel miniChatViewModel;
    /**
     * Assigned only in onCreateView; every click listener and hideSoftInput read it, so none may
     * run before the view exists.
     */
    ChatBinding miniChatBinding;
    MiniChatAdapter miniChatAdapter;

    private boolean showFace = false;
    /**
     * Created lazily on the first panel open and reused on later toggles.
     */
    private EmojiFragment mEmojiFragment;

    public static KfAgentMiniChatFragment newInstance() {
        return new KfAgentMiniChatFragment();
    }


    /**
     * Hides the keyboard first, shows the panel container, then puts the emoji fragment into
     * emoji_container. A fresh MiniChatEmojiListener is set on each call. commitAllowingStateLoss
     * lets the replace go through even after state was saved, at the cost of losing it if state is
     * restored.
     */
    private void showFaceViewGroup() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (mEmojiFragment == null) {
            mEmojiFragment = new EmojiFragment();
        }
        hideSoftInput();
        miniChatBinding.panelContainer.setVisibility(View.VISIBLE);
        // hideSoftInput has just cleared the input's focus, so focus is handed back to the edit
        // field here.
        miniChatBinding.inputEdit.requestFocus();
        mEmojiFragment.setListener(new MiniChatEmojiListener(this));
        childFragmentManager.beginTransaction().replace(R.id.emoji_container, mEmojiFragment).commitAllowingStateLoss();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singleton keeps only the latest ViewModel, so a newer fragment instance replaces
        // this reference in its own onCreate.
        KfAgentMiniChatManager.getInstance().setMiniChatViewModel(miniChatViewModel = new ViewModelProvider(this).get(MiniChatViewModel.class));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent_mini_chat, container, false);
        // Keeps the last id looked up so that the failure path can name the exact view that was
        // missing.
        int id;
        // every required view must be present in the inflated layout
        missingId:
        {
            id = R.id.btn_chat_send;
            Button sendButton = ViewBindings.findChildViewById(view, id);
            if (sendButton == null) {
                break missingId;
            }
            id = R.id.btn_emoji;
            ImageView emojiButton = ViewBindings.findChildViewById(view, id);
            if (emojiButton == null) {
                break missingId;
            }
            id = R.id.btn_fullscreen;
            ImageView fullscreenButton = ViewBindings.findChildViewById(view, id);
            if (fullscreenButton == null) {
                break missingId;
            }
            id = R.id.emoji_container;
            FrameLayout panelContainer = ViewBindings.findChildViewById(view, id);
            if (panelContainer == null) {
                break missingId;
            }
            id = R.id.et_chat_input;
            EditText inputEdit = ViewBindings.findChildViewById(view, id);
            if (inputEdit == null) {
                break missingId;
            }
            id = R.id.input_layout;
            LinearLayout inputLayout = ViewBindings.findChildViewById(view, id);
            if (inputLayout == null) {
                break missingId;
            }
            id = R.id.rcv_chat_list;
            RecyclerView messageList = ViewBindings.findChildViewById(view, id);
            if (messageList == null) {
                break missingId;
            }
            id = R.id.sm_refresh;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
            if (refreshLayout == null) {
                break missingId;
            }
            // Assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            ConstraintLayout root = (ConstraintLayout) view;
            miniChatBinding = new ChatBinding(root, sendButton, emojiButton, fullscreenButton, panelContainer, inputEdit, messageList, refreshLayout);
            return root;
        }
        // Reached only through break missingId. The id is turned into its resource name for the
        // exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        miniChatBinding.messageList.setLayoutManager(new LinearLayoutManager(getContext()));
        miniChatAdapter = new MiniChatAdapter();
        miniChatBinding.messageList.setAdapter(miniChatAdapter);
        //初始化到列表底部
        miniChatBinding.messageList.scrollToPosition(miniChatAdapter.getItemCount() - 1);

        miniChatBinding.emojiButton.setOnClickListener(v -> {
            if (showFace) {
                miniChatBinding.panelContainer.setVisibility(View.GONE);
                showFace = false;
            } else {
                showFace = true;
                showFaceViewGroup();
            }
        });

        miniChatBinding.sendButton.setOnClickListener(v -> {
            // Input is trimmed, so whitespace alone sends nothing and stays in the field. The
            // panel below is still closed either way.
            String content = miniChatBinding.inputEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                // The field is cleared whenever content is non-empty, even if sendMessage refuses
                // because the session is closed.
                KfAgentMiniChatManager.getInstance().sendMessage(content);
                miniChatBinding.inputEdit.setText("");
            }
            if (showFace) {
                miniChatBinding.panelContainer.setVisibility(View.GONE);
                showFace = false;
            }
        });

        miniChatBinding.fullscreenButton.setOnClickListener(v -> {
            PermissionX.init(this)
                    .permissions(new String[]{"android.permission.SYSTEM_ALERT_WINDOW"})
                    .onExplainRequestReason((scope, deniedList) -> {
                        String message = "为了进行正常视频通话，请允许我们访问麦克风，摄像头，存储卡权限。";
                        scope.showRequestReasonDialog(PermissionDialog.createdDialog(requireActivity(), message, "确定", "取消", deniedList));
                    })
                    .onForwardToSettings((scope, deniedList) -> {
                        String message = "在设置-应用-权限中开启麦克风权限，摄像头，存储卡，以正常使用视频通话功能。";
                        scope.showForwardToSettingsDialog(PermissionDialog.createdDialog(requireActivity(), message, "去设置", "不用了", deniedList));
                    })
                    .request((allGranted, grantedList, deniedList) -> {
                        // The chat activity is opened only when the manager finds no page bound to
                        // the current video session; startChatActivity itself does nothing while
                        // no video info is set. The room manager's mini window is requested in
                        // both cases.
                        if (allGranted) {
                            Context context = getContext();
                            if (!KfAgentMiniChatManager.getInstance().isChatActivityExists()) {
                                KfAgentMiniChatManager.getInstance().startChatActivity(context);
                            }
                            JCCRoomManager.getInstance().miniTalkingWindow();
                        } else {
                            Toast.makeText(getContext(), "权限拒绝！", Toast.LENGTH_SHORT).show();
                        }
                    });
        });

        miniChatViewModel.eventLiveData.observe(getViewLifecycleOwner(), new MiniChatEventObserver(this));

        // Passing false skips the first-load guard, so each pull requests an older page. The
        // spinner is stopped by a fixed 2000 ms timer, not by the request finishing.
        miniChatBinding.refreshLayout.setOnRefreshListener(refresh -> {
            KfAgentMiniChatManager.getInstance().getHistChatRecords(false);
            ThreadManager.getInstance().runOnMainThreadDelay(() -> miniChatBinding.refreshLayout.finishRefresh(), 2000);
        });

    }

    /**
     * Returns early when detached, because getContext() is null then. Otherwise it hides the
     * keyboard for the input's window and drops the input's focus.
     */
    public void hideSoftInput() {
        if (getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(miniChatBinding.inputEdit.getWindowToken(), 0);
        miniChatBinding.inputEdit.clearFocus();
    }
}
