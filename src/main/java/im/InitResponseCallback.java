/*
 * Handles the IM init response by subscribing StompHolder to the topics it names and restoring its
 * chat sessions, and retries the request on failure. On success it subscribes the company topic
 * when a corp id exists, then the contact topic and both workgroup lists. It then restores invites
 * before visitor sessions, dispatches queue infos, and finally subscribes each group that has an
 * id. Failures are counted on the shared holder, and while the count is at most three a retry is
 * scheduled on the main thread two seconds later.
 */
package im;

import java.util.List;

import ykf.cc.agent.lib.bean.init.ImInitResponse;
import ykf.cc.agent.lib.bean.init.UserInfo;
import ykf.cc.agent.lib.bean.init.WorkGroupInfo;
import ykf.cc.agent.lib.callback.IResultDataCallBack;
import ykf.cc.agent.lib.utils.ThreadManager;

public final class InitResponseCallback implements IResultDataCallBack {
    public final StompHolder manager;

    public InitResponseCallback(StompHolder stompHolder) {
        this.manager = stompHolder;
    }

    @Override // ykf.cc.agent.lib.callback.IResultDataCallBack
    public final void onError(String message) {
        // The count is incremented before the check, so the first three failures each schedule a
        // retry and the fourth stops retrying.
        int failures = this.manager.initFailures + 1;
        this.manager.initFailures = failures;
        if (failures <= 3) {
            ThreadManager.getInstance().runOnMainThreadDelay(this::retryInit, 2000L);
        }
    }

    @Override // ykf.cc.agent.lib.callback.IResultDataCallBack
    public final void onSuccess(Object result) {
        ImInitResponse imInitResponse = (ImInitResponse) result;
        // Any exception is swallowed, so a failure midway keeps the steps already done and
        // silently skips the rest.
        try {
            UserInfo userInfo = imInitResponse.user;
            if (userInfo != null) {
                Integer corpId = userInfo.corpId;
                if (corpId != null) {
                    this.manager.subscribeCompanyTopic(String.valueOf(corpId));
                }
            }
            this.manager.subscribeContactTopic();
            this.manager.subscribeWorkGroupTopics(imInitResponse.workGroups);
            this.manager.subscribeWorkGroupTopics(imInitResponse.agentWorkGroups);
            this.manager.restoreChatSessions(imInitResponse.invites);
            this.manager.restoreChatSessions(imInitResponse.visitorChatSessions);
            this.manager.dispatchQueueInfos(imInitResponse.queues);
            List<WorkGroupInfo> groups = imInitResponse.groups;
            if (groups != null && !groups.isEmpty()) {
                for (WorkGroupInfo workGroupInfo : groups) {
                    Integer id = workGroupInfo.id;
                    if (id != null) {
                        this.manager.subscribeGroupTopic(id);
                    }
                }
            }
        } catch (Exception unused) {
        }
    }

    // Requests the init data again after a failed attempt.
    public final void retryInit() {
        // The new callback shares this holder, so the failure count carries over between retries.
        this.manager.repository.initUserInfo(new InitResponseCallback(this.manager));
    }
}
