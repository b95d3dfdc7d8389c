/*
 * Wraps a remote chat-and-video agent service so that the UI layer can call plain methods and get
 * results through callbacks. `login` sends the agent's credentials. `onLoginResponse` then stores
 * the returned tokens and identity in the shared `AgentConfig`, and almost every later method
 * reads `session.accessToken` and sends it as a "Bearer" header. Most methods follow the same
 * shape. They check the token and required arguments and report a failure early. Otherwise they
 * run the `ChatApi` call on RxJava's IO scheduler and deliver the outcome on the Android main
 * thread. The callback receives success, the server's message or a fixed fallback text, or the
 * exception message.
 */
package agent.chat.api;

import app.login.AgentConfig;
import app.login.ChatResponseCallback;
import app.login.ClearSessionCallback;
import app.login.DataMessageCallback;
import app.login.SaveSessionCallback;
import app.login.QueueVisitorAccessCallback;
import app.login.OfflineVisitorAccessCallback;
import app.videoroom.CallbackWrapper;
import app.videoroom.ChainedResultCallback;
import app.videoroom.PendingResultCallback;
import app.videoroom.RoomResultCallback;
import app.videoroom.RoomSessionDataCallback;
import app.videoroom.VideoJoinCallback;

import android.text.TextUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import ykf.cc.agent.lib.YkfAgent;
import ykf.cc.agent.lib.YkfAgentData;
import ykf.cc.agent.lib.bean.BaseDataResponse;
import ykf.cc.agent.lib.bean.LoginParams;
import ykf.cc.agent.lib.bean.LoginResponse;
import ykf.cc.agent.lib.bean.VisitorInfo;
import ykf.cc.agent.lib.bean.init.ImInitResponse;
import ykf.cc.agent.lib.bean.init.WorkGroupInfo;
import ykf.cc.agent.lib.bean.message.SendMessageBean;
import ykf.cc.agent.lib.bean.message.request.AcceptInviteRequest;
import ykf.cc.agent.lib.bean.message.request.AcceptRing;
import ykf.cc.agent.lib.bean.message.request.AddBlackRequest;
import ykf.cc.agent.lib.bean.message.request.AgentWorkGroupReq;
import ykf.cc.agent.lib.bean.message.request.AppointmentMeetingParam;
import ykf.cc.agent.lib.bean.message.request.CheckRequest;
import ykf.cc.agent.lib.bean.message.request.HangupRequest;
import ykf.cc.agent.lib.bean.message.request.InviteRequest;
import ykf.cc.agent.lib.bean.message.request.KickRequest;
import ykf.cc.agent.lib.bean.message.request.MaxChatsRequest;
import ykf.cc.agent.lib.bean.message.request.OnlineToVideoRequest;
import ykf.cc.agent.lib.bean.message.request.QueueChangeRequest;
import ykf.cc.agent.lib.bean.message.request.RejectRing;
import ykf.cc.agent.lib.bean.message.request.RequestChat;
import ykf.cc.agent.lib.bean.message.request.RoomReq;
import ykf.cc.agent.lib.bean.message.request.SessionSummaryRequest;
import ykf.cc.agent.lib.bean.message.request.VideoRequest;
import ykf.cc.agent.lib.callback.IBoolCallback;
import ykf.cc.agent.lib.callback.IResultCallback;
import ykf.cc.agent.lib.callback.IResultDataCallBack;
import ykf.cc.agent.lib.log.Log;
import ykf.cc.agent.lib.utils.AESUtils;
import ykf.cc.agent.lib.utils.ToastUtils;

public final class AgentChatRepository {
    /**
     * Shared, mutable login state. `onLoginResponse` writes the tokens, username, nickname and
     * password here, and the request methods read `accessToken` (and, in places, `corpId` and
     * `username`) from it. The reference is kept, not copied, so anything else holding the same
     * `AgentConfig` sees these writes.
     */
    public final AgentConfig session;
    /**
     * Not set by the constructor, so it must be assigned before any request is made. A method that
     * returns early on a missing token or argument never touches it, but any path that reaches an
     * `api.` call with this still null throws a `NullPointerException`.
     */
    public ChatApi api;

    /**
     * Only stores the shared session. `api` still has to be assigned separately before requests
     * can be sent.
     */
    public AgentChatRepository(AgentConfig session) {
        this.session = session;
    }


    /**
     * Builds the password-grant login form and posts it. The username is first given the corp
     * prefix. Username and password are then AES-encrypted, and the workgroup is put under a key
     * that depends on whether video is enabled. The server reply goes to `onLoginResponse`, so
     * this method stores nothing itself. A failed stream reports a fixed login-failure message and
     * drops the exception's details.
     */
    public void login(LoginParams loginParams, IResultCallback callback) {
        Map<String, String> map = new HashMap<>();
        String imUsername;
        String corpId = session.corpId;
        // Adds the corp prefix only when it is absent, so it is never doubled. With `corpId` "c1",
        // "agent1" becomes "c1_agent1", while "c1_agent1" is kept as it is. A null `corpId` is
        // concatenated as the text "null" by Java, giving the prefix "null_".
        if (loginParams.getUsername().startsWith(corpId + "_")) {
            imUsername = loginParams.getUsername();
        } else {
            imUsername = corpId + "_" + loginParams.getUsername();
        }
        // Keeps the plain prefixed name before `imUsername` is overwritten with its encrypted
        // form. The lambda below needs an effectively final copy, and `onLoginResponse` stores
        // this plain form, not the encrypted one, in `session.username`.
        final String finalUsername = imUsername;
        String userKey = "AES_KEY_16_BYTES";
        // The username and password go through `AESUtils.encrypt` with the same fixed key string,
        // so the form carries only the encrypted values.
        imUsername = AESUtils.encrypt(finalUsername, userKey);
        String pwd = loginParams.getPassword();
        final String finalPwd = AESUtils.encrypt(pwd, userKey);
        map.put("username", imUsername);
        map.put("password", finalPwd);
        // The `grant_type` and `scope` fields follow the OAuth 2 resource-owner password grant
        // form.
        map.put("grant_type", "password");
        map.put("scope", "all");
        String workgroupsDelimit;
        // The workgroup value is the same either way. Only its form key changes:
        // "workGroupsDelimit" when `YkfAgent` reports video enabled, "imWorkGroupsDelimit"
        // otherwise.
        if (YkfAgent.getInstance().enableVideo()) {
            workgroupsDelimit = "workGroupsDelimit";
        } else {
            workgroupsDelimit = "imWorkGroupsDelimit";
        }
        map.put(workgroupsDelimit, loginParams.getWorkgroup());
        // every form field is sent as a multipart part; missing values become empty strings
        Map<String, RequestBody> parts = new HashMap<>();
        for (String key : map.keySet()) {
            String value = map.get(key);
            // The content type is parsed again for each part. Every part, including empty ones, is
            // sent as multipart form data under its map key.
            MediaType type = MediaType.parse("multipart/form-data");
            if (value == null) {
                value = "";
            }
            parts.put(key, RequestBody.create(type, value));
        }
        // Sent with a fixed HTTP Basic Authorization value, as that grant's token request expects.
        // The request runs on the IO scheduler and its result arrives on the main thread, so
        // `onLoginResponse` and the callback run on the UI thread.
        api.login("Basic Y2xpZW50OnNlY3JldA==", parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoginResponse(finalUsername, loginParams, callback, response), throwable -> {
                    callback.onError("登录失败，请重试！");
                });
    }

    /**
     * Login only counts as successful when the response, its data and a non-empty `accessToken`
     * are all present. Session fields are written before `callback.onSuccess`, so the callback can
     * already make token-bearing requests. The channel-list fetch is started only after that. On
     * failure the session is left untouched and the caller gets the server's `errorDescription` or
     * a fixed message.
     */
    public void onLoginResponse(String finalUsername, LoginParams loginParams, IResultCallback callback,
                                BaseDataResponse<LoginResponse> response) {
        if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().accessToken)) {
            session.accessToken = response.getData().accessToken;
            String juphoonToken = response.getData().juphoonToken;
            // A null or empty second token is stored as "", so after a successful login
            // `session.juphoonToken` is never null.
            if (TextUtils.isEmpty(juphoonToken)) {
                session.juphoonToken = "";
            } else {
                session.juphoonToken = juphoonToken;
            }
            // The plain corp-prefixed name kept before encryption. `addToBlackList` later sends
            // this as `agentName`.
            session.username = finalUsername;
            session.nickName = loginParams.getNickName();
            // Stores the password exactly as the caller gave it, not the encrypted value that was
            // sent.
            session.password = loginParams.getPassword();
            callback.onSuccess();
            // Runs after the caller's success callback and uses the token just stored. Its own
            // result goes to a fresh `ChannelListCallback`, not to the login caller.
            getChannelList(new ChannelListCallback());
        } else {
            String errMessage;
            if (response != null && response.getData() != null) {
                // The server's `errorDescription` is passed on even when it is null or empty. The
                // fixed fallback text is used only when the response or its data is absent.
                errMessage = response.getData().errorDescription;
            } else {
                errMessage = "登录失败，请重试！";
            }
            callback.onError(errMessage);
        }
    }

    /**
     * Fetches the channel list with the stored token. A missing token is logged and reported as an
     * error without any request. The callback is optional throughout: with a null `back` the
     * request still runs and its result is discarded.
     */
    public void getChannelList(IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("getChannelList no token!");
            if (back != null) {
                back.onError("getChannelList no token!");
            }

            return;
        }
        // The shared request pattern used in the rest of this class: the token is sent as "Bearer
        // " plus the token, the call runs on the IO scheduler, and callbacks are invoked on the
        // Android main thread.
        api.getChannelList("Bearer " + session.accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Success needs only `isSuccess()`. A null data payload is handed to
                    // `onSuccess` as is, unlike the history and detail queries, which treat null
                    // data as an error.
                    if (response != null && response.isSuccess()) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "no data！");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Loads the initial corp, user and workgroup data and stores it in the `YkfAgentData`
     * singleton before notifying the caller. There is no token check here, so an empty token is
     * sent as "Bearer " with nothing after it. `back` must be non-null because it is called
     * without a check.
     */
    public void initUserInfo(IResultDataCallBack back) {
        Log.i("初始化用户信息");
        api.fetchUserInit("Bearer " + session.accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ImInitResponse data = response.getData();
                    if (data != null) {
                        // All four setters run before `back.onSuccess`, so the callback can
                        // already read the new values from `YkfAgentData`. The null-data branch
                        // leaves the previous values in place.
                        YkfAgentData.getInstance().setCorpConfig(data.corp);
                        YkfAgentData.getInstance().setUserInfo(data.user);
                        YkfAgentData.getInstance().setWorkGroups(data.workGroups);
                        YkfAgentData.getInstance().setAgentWorkGroups(data.agentWorkGroups);
                        Log.e("初始化成功 ");
                        back.onSuccess(data);
                    } else {
                        Log.e("初始化失败 ");
                        back.onError("初始化失败");
                    }
                }, throwable -> {
                    Log.e("初始化失败  = " + throwable.getMessage());
                    back.onError("初始化失败  = " + throwable.getMessage());
                });
    }


    /**
     * Searches chat history with the caller's filter map, passed through unchanged. A missing
     * token shows a toast to the user as well as reporting the error. Success requires non-null
     * data, and any other server reply becomes a fixed "no data" error rather than the server's
     * message.
     */
    public void getHistorySession(HashMap<String, String> params, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            ToastUtils.showToast("getHistorySession no token!");
            if (back != null) {
                back.onError("getHistorySession no token!");
            }
            return;
        }
        api.searchChatHistory("Bearer " + session.accessToken, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError("getHistorySession no data!");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Looks up one visitor by IM username. Both the token and a non-empty username are required
     * before any request is made.
     */
    public void getVisitorInfo(String imUsername, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("exitSession no token!");
            if (back != null) {
                back.onError("getVisitorInfo no token!");
            }

            return;
        }
        if (TextUtils.isEmpty(imUsername)) {
            Log.w("getVisitorInfo no im username!");
            if (back != null) {
                back.onError("getVisitorInfo no im username!");
            }

            return;
        }
        api.getVisitorInfo("Bearer " + session.accessToken, imUsername)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        // A successful reply with no data still counts as success: the caller gets
                        // a freshly constructed `VisitorInfo` instead of null. Callers can
                        // therefore rely on a non-null object and should check its fields instead.
                        if (response.getData() != null) {
                            back.onSuccess(response.getData());
                        }else {
                            back.onSuccess(new VisitorInfo());
                        }

                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "exitSession error");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Reduces the outcome to a boolean. A missing token, a server refusal and a network exception
     * all arrive as false, and the missing-token case also shows a toast. `status` is sent exactly
     * as given.
     */
    public void setImStatus(String status, IBoolCallback callback) {

        if (TextUtils.isEmpty(session.accessToken)) {
            ToastUtils.showToast("未获取到im token!");
            if (callback != null) {
                callback.onResultCallback(false);
            }


            return;
        }
        api.setStatus("Bearer " + session.accessToken, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (callback != null) {
                        // The response's `isSuccess()` flag is passed straight through as the
                        // boolean result.
                        callback.onResultCallback(response.isSuccess());
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onResultCallback(false);
                    }

                });

    }

    /**
     * Same shape as `setImStatus` but hits the video-status endpoint. It gives the same boolean
     * result, the same toast on a missing token, and the same false on exceptions.
     */
    public void setVideoStatus(String status, IBoolCallback callback) {

        if (TextUtils.isEmpty(session.accessToken)) {
            ToastUtils.showToast("未获取到im token!");
            if (callback != null) {
                callback.onResultCallback(false);
            }


            return;
        }
        api.setVideoStatus("Bearer " + session.accessToken, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (callback != null) {
                        callback.onResultCallback(response.isSuccess());
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onResultCallback(false);
                    }

                });

    }

    /**
     * Fetches one session's details. Both `chatSessionId` and `agentRecordId` must be non-empty,
     * and they are passed to the API in that order. A successful reply without data becomes a
     * fixed "no data" error.
     */
    public void getSessionDetailsByIds(String chatSessionId, String agentRecordId, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("getSessionDetails no token!");
            if (back != null) {
                back.onError("getSessionDetails no token!");
            }

            return;
        }
        if (TextUtils.isEmpty(chatSessionId) || TextUtils.isEmpty(agentRecordId)) {
            Log.w("getSessionDetails request params error!");
            if (back != null) {
                back.onError("getSessionDetails request params error!");
            }

            return;
        }
        api.getChatSession("Bearer " + session.accessToken, chatSessionId, agentRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError("getSessionDetails no data!");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Fetches a visitor's tracks by `customerName`, which must be non-empty. Its log and error
     * texts are the same as those of `getSessionDetailsByIds`, so the message alone does not tell
     * a caller which of the two requests failed.
     */
    public void getVisitorTracks(String customerName, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("getSessionDetails no token!");
            if (back != null) {
                back.onError("getSessionDetails no token!");
            }

            return;
        }
        if (TextUtils.isEmpty(customerName) || TextUtils.isEmpty(customerName)) {
            Log.w("getSessionDetails request params error!");
            if (back != null) {
                back.onError("getSessionDetails request params error!");
            }

            return;
        }
        api.getVisitorTracks("Bearer " + session.accessToken, customerName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError("getSessionDetails no data!");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Sends the new per-agent chat limit wrapped in a `MaxChatsRequest`. No range check happens
     * here, so zero or a negative number goes to the server as given. On success only the outcome
     * is reported; any response data is dropped.
     */
    public void updateMaxChats(int maxChatNum, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("updateMaxChats no token!");
            if (callback != null) {
                callback.onError("updateMaxChats no token!");
            }

            return;
        }
        MaxChatsRequest request = new MaxChatsRequest(maxChatNum);
        api.updateMaxChats("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("updateMaxChats no data!");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Reads the current chat limit. `isSuccess()` alone decides success, so `back.onSuccess` may
     * receive null data. Server failures report a fixed message instead of the server's text.
     */
    public void getMaxChats(IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("getMaxChats no token!");
            if (back != null) {
                back.onError("getMaxChats no token!");
            }

            return;
        }
        api.getMaxChats("Bearer " + session.accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError("getMaxChats no data!");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Lists business types for a workgroup. `workGroupName` is not checked, so null or empty
     * values reach the API as given. Success needs non-null data.
     */
    public void getBusinessType(String workGroupName, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("getBusinessType no token!");
            if (back != null) {
                back.onError("getBusinessType no token!");
            }
            return;
        }
        api.searchBusinessTypes("Bearer " + session.accessToken, workGroupName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError("getBusinessType no data!");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Saves the after-chat summary. Only `chatSessionId`, `workgroupName` and `evaluation` are
     * required, and they are checked in that order, so only the first missing one is reported. For
     * example, with an empty `workgroupName` and an empty `evaluation`, the caller sees only the
     * `workgroupName` error. The other fields are copied into the request as given, nulls
     * included.
     */
    public void saveSessionSummary(String chatSessionId,
                                   String workgroupName,
                                   String userName, String nickname, String agentName,
                                   String subject
            , String evaluation, String remark,
                                   IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("getBusinessType no token!");
            if (callback != null) {
                callback.onError("getBusinessType no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(chatSessionId)) {
            Log.w("saveSessionSummary parameter 'chatSessionId!' is empty!");
            if (callback != null) {
                callback.onError("saveSessionSummary parameter 'chatSessionId!' is empty!");
            }
            return;
        }
        if (TextUtils.isEmpty(workgroupName)) {
            Log.w("saveSessionSummary parameter 'workgroupName!' is empty!");
            if (callback != null) {
                callback.onError("saveSessionSummary parameter 'workgroupName!' is empty!");
            }
            return;
        }
        if (TextUtils.isEmpty(evaluation)) {
            Log.w("saveSessionSummary parameter 'evaluation!' is empty!");
            if (callback != null) {
                callback.onError("saveSessionSummary parameter 'evaluation!' is empty!");
            }
            return;
        }
        SessionSummaryRequest request = new SessionSummaryRequest();
        request.chatSessionId = chatSessionId;
        request.workgroupName = workgroupName;
        request.subject = subject;
        request.evaluation = evaluation;
        request.remark = remark;
        request.userName = userName;
        request.nickname = nickname;
        request.agentName = agentName;
        // The result is reduced to success or a fixed error text. Response data and the server's
        // message are both dropped.
        api.insertSessionSummary("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("saveSessionSummary error!");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Pages through a visitor's chat records. `visitorUserName`, `size` and
     * `firstMessageCreateTime` are not checked and are passed to the API as given. Success needs
     * non-null data.
     */
    public void getChatRecords(String visitorUserName, int size, String
            firstMessageCreateTime, IResultDataCallBack back
    ) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("getChatRecords no token!");
            if (back != null) {
                back.onError("getChatRecords no token!");
            }

            return;
        }
        api.listChatRecords("Bearer " + session.accessToken, visitorUserName, size, firstMessageCreateTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError("getChatRecords no data!");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Asks the server for a rating invitation on a session. Precondition failures and network
     * exceptions all report the same fixed user-facing text. The exception detail is dropped.
     * `rateId` is not checked.
     */
    public void inviteRate(String chatSessionId, String rateId, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("inviteRate no token!");
            if (back != null) {
                back.onError("邀请评价失败!");
            }
            return;
        }
        if (TextUtils.isEmpty(chatSessionId)) {
            Log.w("inviteRate no chatSessionId!");
            if (back != null) {
                back.onError("邀请评价失败!");
            }
            return;
        }
        api.getInviteRate("Bearer " + session.accessToken, chatSessionId, rateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            // Prefers the server's message, but only when it is non-empty. A null
                            // or blank message falls back to the fixed text, so the caller always
                            // gets something to show.
                            back.onError(response != null && !TextUtils.isEmpty(response.getMessage()) ?
                                    response.getMessage() : "邀请评价失败!");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError("邀请评价失败！");
                    }

                });
    }

    /**
     * Clears a session's visitor-unread state. A non-empty `chatSessionId` is required. Server
     * failures pass on the server's message, which may itself be null.
     */
    public void clearVisitorUnread(String chatSessionId, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("clearVisitorUnread no token!");
            if (callback != null) {
                callback.onError("clearVisitorUnread no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(chatSessionId)) {
            Log.w("clearVisitorUnread no chatSessionId!");
            if (callback != null) {
                callback.onError("clearVisitorUnread no chatSessionId!");
            }
            return;
        }
        api.clearVisitorUnread("Bearer " + session.accessToken, chatSessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "clearVisitorUnread error");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Closes a chat session by id. It has the same checks and error handling as
     * `clearVisitorUnread`, but uses the close endpoint.
     */
    public void closeSession(String chatSessionId, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("closeSession no token!");
            if (callback != null) {
                callback.onError("closeSession no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(chatSessionId)) {
            Log.w("closeSession no chatSessionId!");
            if (callback != null) {
                callback.onError("closeSession no chatSessionId!");
            }
            return;
        }
        api.closeChatSession("Bearer " + session.accessToken, chatSessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "closeSession error");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Fetches last-visit statistics for the visitors named in `userNameList`, which is sent as one
     * string and must be non-empty. Success needs non-null data. Otherwise the server's message or
     * a fixed "no data" text is reported.
     */
    public void getLastStatistics(String userNameList, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("getLastStatistics no token!");
            if (back != null) {
                back.onError("getLastStatistics no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(userNameList)) {
            Log.w("getLastStatistics no chatSessionId!");
            if (back != null) {
                back.onError("getLastStatistics no chatSessionId!");
            }
            return;
        }
        api.getLastVisitsStatistics("Bearer " + session.accessToken, userNameList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "暂无数据!");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Withdraws one message by id. A non-empty `messageId` is required. The caller learns only
     * success or failure; no response data is passed on.
     */
    public void withdrawMessage(String messageId, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("messageWithDraw no token!");
            if (callback != null) {
                callback.onError("messageWithDraw no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(messageId)) {
            Log.w("messageWithDraw no messageId!");
            if (callback != null) {
                callback.onError("messageWithDraw no messageId!");
            }
            return;
        }
        api.withdrawMessage("Bearer " + session.accessToken, messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "messageWithDraw error");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Adds a visitor to the blocklist. `workgroupName`, `userName` and `blockReason` must be
     * non-empty and are checked in that order, while `fromClient` is sent unchecked. The reporting
     * agent is not a parameter: it is taken from `session.username`, which `onLoginResponse` sets
     * to the corp-prefixed login name.
     */
    public void addToBlackList(String workgroupName, String userName, String blockReason, String fromClient, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("addToBlackList no token!");
            if (callback != null) {
                callback.onError("addToBlackList no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(workgroupName)) {
            Log.w("addToBlackList no workgroupName!");
            if (callback != null) {
                callback.onError("addToBlackList no workgroupName!");
            }
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            Log.w("addToBlackList no userName!");
            if (callback != null) {
                callback.onError("addToBlackList no userName!");
            }
            return;
        }
        if (TextUtils.isEmpty(blockReason)) {
            Log.w("addToBlackList no blockReason!");
            if (callback != null) {
                callback.onError("addToBlackList no blockReason!");
            }
            return;
        }
        AddBlackRequest request = new AddBlackRequest();
        request.agentName = session.username;
        request.workgroupName = workgroupName;
        request.blockReason = blockReason;
        request.userName = userName;
        request.fromClient = fromClient;
        api.addBlacklistEntry("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "addToBlackList error");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Queries the assistant for an answer to a question within a workgroup. Both `workGroupName`
     * and `question` must be non-empty, and they are checked in that order. Success needs non-null
     * data.
     */
    public void getAnswer(String workGroupName, String question, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("getAnswer no token!");
            if (back != null) {
                back.onError("getAnswer no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(workGroupName)) {
            Log.w("getAnswer no workGroupName!");
            if (back != null) {
                back.onError("getAnswer no workGroupName!");
            }
            return;
        }
        if (TextUtils.isEmpty(question)) {
            Log.w("getAnswer no question!");
            if (back != null) {
                back.onError("getAnswer no question!");
            }
            return;
        }
        api.getAssistantAnswer("Bearer " + session.accessToken, workGroupName, question)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "暂无数据!");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Loads the agent's common-phrase list. Only the token is required, and success needs non-null
     * data.
     */
    public void getCommonWords(IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("getCommonWords no token!");
            if (back != null) {
                back.onError("getCommonWords no token!");
            }
            return;
        }
        api.getCommonWords("Bearer " + session.accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "暂无数据!");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Loads common phrases as a tree for one workgroup. Its log and error texts are those of
     * `getCommonWords`. `workGroupName` is not checked and may reach the API as null.
     */
    public void getCommonWordsByGroup(String workGroupName, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("getCommonWords no token!");
            if (back != null) {
                back.onError("getCommonWords no token!");
            }
            return;
        }
        api.getCommonWordsTree("Bearer " + session.accessToken, workGroupName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "暂无数据!");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Lists workgroups for the logged-in corp. It needs both the token and `session.corpId`, and
     * passes null as the third API argument. A missing token is reported with `getCommonWords`'
     * text, although the log line names this method.
     */
    public void getWorkGroupInfo(IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("getWorkGroupInfo no token!");
            if (back != null) {
                back.onError("getCommonWords no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(session.corpId)) {
            Log.w("getWorkGroupInfo no corpId!");
            if (back != null) {
                back.onError("getWorkGroupInfo no corpId!");
            }
            return;
        }
        api.listWorkGroups("Bearer " + session.accessToken, session.corpId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "暂无数据!");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Transfers a session to other agents in a workgroup. `chatSessionId`, `workgroupName` and
     * `transferUsersName` are required, and `content` is optional.
     */
    public void transferSession(String chatSessionId, String
            workgroupName, String transferUsersName, String content, IResultCallback callback
    ) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("transferSession no token!");
            if (callback != null) {
                callback.onError("transferSession no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(chatSessionId)) {
            Log.w("transferSession no im chatSessionId!");
            if (callback != null) {
                callback.onError("transferSession no im chatSessionId!");
            }
            return;
        }
        if (TextUtils.isEmpty(workgroupName)) {
            Log.w("transferSession no im workgroupName!");
            if (callback != null) {
                callback.onError("transferSession no im workgroupName!");
            }
            return;
        }
        if (TextUtils.isEmpty(transferUsersName)) {
            Log.w("transferSession no im transferUsersName!");
            if (callback != null) {
                callback.onError("transferSession no im transferUsersName!");
            }
            return;
        }
        // The API takes the target users before the workgroup, which is the reverse of this
        // method's own parameter order. Any change to either signature has to keep this mapping
        // consistent.
        api.transferChat("Bearer " + session.accessToken, chatSessionId, transferUsersName, workgroupName, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "transferSession error");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Declines an incoming transfer for the given session. The session id must be non-empty, and
     * only success or failure is reported.
     */
    public void rejectTransfer(String chatSessionId, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("rejectTransfer no token!");
            if (callback != null) {
                callback.onError("rejectTransfer no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(chatSessionId)) {
            Log.w("rejectTransfer no im chatSessionId!");
            if (callback != null) {
                callback.onError("rejectTransfer no im chatSessionId!");
            }
            return;
        }
        api.rejectTransfer("Bearer " + session.accessToken, chatSessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "rejectTransfer error");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Accepts an incoming transfer. Unlike `rejectTransfer`, it hands the response data to the
     * caller, and that data may be null when `isSuccess()` is true.
     */
    public void acceptTransfer(String chatSessionId, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("acceptTransfer no token!");
            if (back != null) {
                back.onError("acceptTransfer no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(chatSessionId)) {
            Log.w("acceptTransfer no im chatSessionId!");
            if (back != null) {
                back.onError("acceptTransfer no im chatSessionId!");
            }
            return;
        }
        api.acceptTransfer("Bearer " + session.accessToken, chatSessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "acceptTransfer error");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Accepts a ringing workgroup chat. The `AcceptRing` object must be non-null, but its fields
     * are not checked here. The response data is passed on as is.
     */
    public void acceptRingChat(AcceptRing ring, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("acceptRingChat no token!");
            if (back != null) {
                back.onError("acceptRingChat no token!");
            }
            return;
        }
        if (ring == null) {
            Log.w("acceptRingChat no  acceptRing info!");
            if (back != null) {
                back.onError("acceptRingChat no acceptRing info!");
            }
            return;
        }
        api.acceptWorkgroupRing("Bearer " + session.accessToken, ring)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "acceptRingChat error");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Declines a ringing chat. A null `RejectRing` is rejected before the request, and only
     * success or failure is reported.
     */
    public void rejectRingChat(RejectRing ring, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("rejectRingChat no token!");
            if (callback != null) {
                callback.onError("rejectRingChat no token!");
            }
            return;
        }
        if (ring == null) {
            Log.w("rejectRingChat no  rejectRing info!");
            if (callback != null) {
                callback.onError("rejectRingChat no rejectRing info!");
            }
            return;
        }
        api.rejectRing("Bearer " + session.accessToken, ring)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "rejectRingChat error");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Invites another agent into a session. `chatSessionId` and `userName` are required, and
     * `content` is sent even when empty or null.
     */
    public void inviteSession(String chatSessionId, String userName, String content, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("inviteSession no token!");
            if (callback != null) {
                callback.onError("inviteSession no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(chatSessionId)) {
            Log.w("inviteSession no im chatSessionId!");
            if (callback != null) {
                callback.onError("inviteSession no im chatSessionId!");
            }
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            Log.w("inviteSession no im userName!");
            if (callback != null) {
                callback.onError("inviteSession no im userName!");
            }
            return;
        }
        api.inviteToChat("Bearer " + session.accessToken, chatSessionId, userName, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "inviteSession error");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Accepts an invitation into a session and returns the server's data, which may be null when
     * `isSuccess()` is true.
     */
    public void acceptInvite(String chatSessionId, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("acceptInvite no token!");
            if (back != null) {
                back.onError("acceptInvite no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(chatSessionId)) {
            Log.w("acceptInvite no im chatSessionId!");
            if (back != null) {
                back.onError("acceptInvite no im chatSessionId!");
            }
            return;
        }
        api.acceptInvite("Bearer " + session.accessToken, chatSessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "acceptInvite error");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Declines an invitation into a session. The session id is required, and the result carries no
     * data.
     */
    public void rejectInvite(String chatSessionId, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("rejectInvite no token!");
            if (callback != null) {
                callback.onError("rejectInvite no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(chatSessionId)) {
            Log.w("rejectInvite no im chatSessionId!");
            if (callback != null) {
                callback.onError("rejectInvite no im chatSessionId!");
            }
            return;
        }
        api.rejectInvite("Bearer " + session.accessToken, chatSessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "rejectInvite error");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Posts one message bean. The bean is not checked, so a null bean reaches the API as given. On
     * success the caller always receives a `String`.
     */
    public void sendMessage(SendMessageBean bean, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("sendMessage no token!");
            if (back != null) {
                back.onError("sendMessage no token!");
            }

            return;
        }
        api.sendMessage("Bearer " + session.accessToken, bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (back != null) {
                            // The data is turned into text with `String.valueOf`, with null mapped
                            // to "". For example, a numeric id 123 reaches the callback as "123".
                            back.onSuccess(response.getData() != null ? String.valueOf(response.getData()) : "");
                        }
                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "发送失败！");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });

    }


    /**
     * Loads the rating configuration for a workgroup. `workGroupName` must be non-empty, and null
     * data still counts as success.
     */
    public void getRateConfig(String workGroupName, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("getRateConfig no token!");
            if (back != null) {
                back.onError("getRateConfig no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(workGroupName)) {
            Log.w("getRateConfig workGroupName is  null!");
            if (back != null) {
                back.onError("getRateConfig workGroupName is  null!");
            }
            return;
        }
        api.getRateConfig("Bearer " + session.accessToken, workGroupName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "no data！");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Refuses an agent-to-agent chat request. `requestChat` itself must be non-null because its
     * fields are read without a null check. Both `chatId` and `accessId` must be non-empty.
     */
    public void refuseAgentChat(RequestChat requestChat, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("refuseAgentChat no token!");
            if (callback != null) {
                callback.onError("refuseAgentChat no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(requestChat.chatId) || TextUtils.isEmpty(requestChat.accessId)) {
            Log.w("refuseAgentChat param error!");
            if (callback != null) {
                callback.onError("refuseAgentChat  param error!");
            }
            return;
        }
        api.refuseAgentToAgent("Bearer " + session.accessToken, requestChat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "no data！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Checks the state of an agent-to-agent chat ring. It has the same required fields as
     * `refuseAgentChat`, and only success or failure is reported.
     */
    public void checkAgentChatRing(RequestChat requestChat, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("checkAgentChatRing no token!");
            if (callback != null) {
                callback.onError("checkAgentChatRing no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(requestChat.chatId) || TextUtils.isEmpty(requestChat.accessId)) {
            Log.w("checkAgentChatRing param error!");
            if (callback != null) {
                callback.onError("checkAgentChatRing  param error!");
            }
            return;
        }
        api.checkAgentToAgent("Bearer " + session.accessToken, requestChat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "no data！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Leaves an agent-to-agent chat. Only `accessId` is required here, not `chatId`. `requestChat`
     * must be non-null.
     */
    public void leaveAgentChat(RequestChat requestChat, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("leaveAgentChat no token!");
            if (callback != null) {
                callback.onError("leaveAgentChat no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(requestChat.accessId)) {
            Log.w("leaveAgentChat param error!");
            if (callback != null) {
                callback.onError("leaveAgentChat  param error!");
            }
            return;
        }
        api.leaveAgentToAgent("Bearer " + session.accessToken, requestChat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Withdraws an agent's chat request to a visitor through the agent-to-visitor leave endpoint.
     * As in `leaveAgentChat`, only `accessId` is checked.
     */
    public void cancelVisitorChatRequest(RequestChat requestChat, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("cancelVisitorChatRequest no token!");
            if (callback != null) {
                callback.onError("cancelVisitorChatRequest no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(requestChat.accessId)) {
            Log.w("cancelVisitorChatRequest param error!");
            if (callback != null) {
                callback.onError("cancelVisitorChatRequest  param error!");
            }
            return;
        }
        api.leaveAgentToVisitor("Bearer " + session.accessToken, requestChat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Declines a video call for a room. `roomId` is not checked, so a null or empty id is sent
     * inside the `VideoRequest`.
     */
    public void refuseVideo(String roomId, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("refuseVideo no token!");
            if (callback != null) {
                callback.onError("refuseVideo no token!");
            }
            return;
        }
        VideoRequest request = new VideoRequest();
        request.roomId = roomId;
        api.refuseVideoCall("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Moves a queue entry to the top of the video queue. `queueId` goes out unchecked.
     */
    public void queueTop(String queueId, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("queueTop no token!");
            if (callback != null) {
                callback.onError("queueTop no token!");
            }
            return;
        }
        api.getVideoQueueTop("Bearer " + session.accessToken, queueId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Declines a video invitation. The request object is forwarded without checks, and only
     * success or failure is reported.
     */
    public void refuseVideoInvite(AcceptInviteRequest request, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("refuseVideoInvite no token!");
            if (callback != null) {
                callback.onError("refuseVideoInvite no token!");
            }
            return;
        }
        api.refuseVideoInvite("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Posts the invite request to the endpoint that invites an agent into a video call. The
     * request is not checked.
     */
    public void joinVideoMeeting(InviteRequest request, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("joinVideoMeeting no token!");
            if (callback != null) {
                callback.onError("joinVideoMeeting no token!");
            }
            return;
        }
        api.inviteAgentToVideo("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Same shape as `joinVideoMeeting` but uses the meeting-invite endpoint. Its log and error
     * texts are also `joinVideoMeeting`'s.
     */
    public void joinVideoMeetingByInvite(InviteRequest request, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("joinVideoMeeting no token!");
            if (callback != null) {
                callback.onError("joinVideoMeeting no token!");
            }
            return;
        }
        api.inviteToMeeting("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Transfers a video call to a single agent. The request is forwarded unchecked, and only
     * success or failure is reported.
     */
    public void transferVideoToAgent(InviteRequest request, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("transferVideoToAgent no token!");
            if (callback != null) {
                callback.onError("transferVideoToAgent no token!");
            }
            return;
        }
        api.transferVideoToAgent("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Transfers a video call to a workgroup. It has the same handling as `transferVideoToAgent`
     * but uses the workgroup endpoint.
     */
    public void transferVideoToWorkGroup(InviteRequest request, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("transferVideoToWorkGroup no token!");
            if (callback != null) {
                callback.onError("transferVideoToWorkGroup no token!");
            }
            return;
        }
        api.transferVideoToWorkgroup("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Lists video workgroups for a corp by sending `corpId` as a query map. Its no-token texts
     * carry `transferVideoToWorkGroup`'s name. On success the caller always receives a list, never
     * null.
     */
    public void getWorkGroupList(String corpId, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("transferVideoToWorkGroup no token!");
            if (back != null) {
                back.onError("transferVideoToWorkGroup no token!");
            }
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("corpId", corpId);
        api.listVideoAgents("Bearer " + session.accessToken, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (response.getData() != null) {
                            // Clears each workgroup's `users` in place before handing the list on,
                            // so this result never carries member lists. `getWorkGroupUsers` reads
                            // them from the same endpoint instead.
                            response.getData().stream().forEach(workGroupInfo -> workGroupInfo.users = null);
                            if (back != null) {
                                back.onSuccess(response.getData());
                            }
                        } else {
                            if (back != null) {
                                back.onSuccess(new ArrayList<WorkGroupInfo>());
                            }
                        }
                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Uses the same endpoint as `getWorkGroupList` but adds `workGroupName` to the query map, and
     * returns only the users of the first workgroup in the reply.
     */
    public void getWorkGroupUsers(String corpId, String workGroupName, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("transferVideoToWorkGroup no token!");
            if (back != null) {
                back.onError("transferVideoToWorkGroup no token!");
            }
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("corpId", corpId);
        map.put("workGroupName", workGroupName);
        api.listVideoAgents("Bearer " + session.accessToken, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (back != null) {
                            // An empty reply, a null reply or a first entry without users all
                            // produce an empty list. For example, data [g1 with users u1, u2; g2]
                            // yields [u1, u2], and g2 is ignored.
                            if (response.getData() != null && !response.getData()
                                    .isEmpty() && response.getData().get(0).users != null) {
                                back.onSuccess(response.getData().get(0).users);
                            } else {
                                back.onSuccess(new ArrayList<>());
                            }
                        }
                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Lists the members of a video room by `accessId`, which is not checked. The data may be null
     * on success.
     */
    public void getVideoMembers(String accessId, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("getVideoMembers no token!");
            if (back != null) {
                back.onError("getVideoMembers no token!");
            }
            return;
        }
        api.getRoomMembers("Bearer " + session.accessToken, accessId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Asks a specific agent for a video call and reports failures with numeric codes. It uses 998
     * for a missing token and 997 for a null request or empty `agentName`. Otherwise it passes on
     * the server's own code and message, or 999 when the response is null or the call throws.
     */
    public void requestAppointAgentVideo(InviteRequest request, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("requestAppointAgentVideo no token!");
            if (callback != null) {
                callback.onError(998, "requestAppointAgentVideo no token!");
            }
            return;
        }
        if (request == null || TextUtils.isEmpty(request.agentName)) {
            Log.w("requestAppointAgentVideo param  null!");
            if (callback != null) {
                callback.onError(997, "requestAppointAgentVideo param null!");
            }
            return;
        }
        api.appointVideoAgent("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            if (response != null) {
                                callback.onError(response.getCode(), response.getMessage());
                            } else {
                                callback.onError(999, "请求失败！");
                            }
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(999, throwable.getMessage());
                    }

                });
    }

    /**
     * Requests the video visitor queue for a corp and workgroup, both of which must be non-empty.
     * Only success or failure reaches the caller; the queue data in the response is not forwarded.
     */
    public void getVideoQueueList(String corpId, String workGroupName, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("getVideoQueueList no token!");
            if (callback != null) {
                callback.onError("getVideoQueueList no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(workGroupName) || TextUtils.isEmpty(corpId)) {
            Log.w("getVideoQueueList param  null!");
            if (callback != null) {
                callback.onError("getVideoQueueList param null!");
            }
            return;
        }
        api.listVideoVisitors("Bearer " + session.accessToken, corpId, workGroupName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Cancels an agent's own video request in a room. Both `roomId` and `inviterAgentName` are
     * required, and they are packed into a `VideoRequest` for the leave endpoint.
     */
    public void cancelAgentVideoRequest(String roomId, String inviterAgentName, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("cancelAgentVideoRequest no token!");
            if (callback != null) {
                callback.onError("cancelAgentVideoRequest no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(inviterAgentName)) {
            Log.w("cancelAgentVideoRequest param  null!");
            if (callback != null) {
                callback.onError("cancelAgentVideoRequest param null!");
            }
            return;
        }
        VideoRequest request = new VideoRequest();
        request.roomId = roomId;
        request.inviterAgentName = inviterAgentName;
        api.leaveVideoAgent("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Checks an offline video invitation for a room. The inviter name comes from
     * `YkfAgent.getInstance().getUsername()`, not from `session.username`. `roomId` must be
     * non-empty.
     */
    public void checkOfflineVideo(String roomId, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("checkOfflineVideo no token!");
            if (callback != null) {
                callback.onError("checkOfflineVideo no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(roomId)) {
            Log.w("checkOfflineVideo param  null!");
            if (callback != null) {
                callback.onError("checkOfflineVideo param null!");
            }
            return;
        }
        VideoRequest request = new VideoRequest();
        request.roomId = roomId;
        request.inviterAgentName = YkfAgent.getInstance().getUsername();
        api.checkVideoPoint("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Same construction as `checkOfflineVideo`, sent to the endpoint for visitor-to-agent
     * appointed video.
     */
    public void checkOfflineVisitorAppointVideo(String roomId, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("checkOfflineVisitorAppointVideo no token!");
            if (callback != null) {
                callback.onError("checkOfflineVisitorAppointVideo no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(roomId)) {
            Log.w("checkOfflineVisitorAppointVideo param  null!");
            if (callback != null) {
                callback.onError("checkOfflineVisitorAppointVideo param null!");
            }
            return;
        }
        VideoRequest request = new VideoRequest();
        request.roomId = roomId;
        request.inviterAgentName = YkfAgent.getInstance().getUsername();
        api.checkVideoVisitorToAgent("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Checks an offline meeting invitation. It sets both the inviter, taken from the current
     * `YkfAgent` user, and `fromAgentName`, which is sent unchecked. Only `roomId` is required.
     */
    public void checkOfflineMeetingVideo(String roomId, String fromAgentName, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("checkOfflineMeetingVideo no token!");
            if (callback != null) {
                callback.onError("checkOfflineMeetingVideo no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(roomId)) {
            Log.w("checkOfflineMeetingVideo param  null!");
            if (callback != null) {
                callback.onError("checkOfflineMeetingVideo param null!");
            }
            return;
        }
        VideoRequest request = new VideoRequest();
        request.roomId = roomId;
        request.inviterAgentName = YkfAgent.getInstance().getUsername();
        request.fromAgentName = fromAgentName;
        api.checkVideoMeeting("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Asks for a video call toward a visitor. A null request is rejected, but its fields are not
     * checked.
     */
    public void requestVisitorVideo(InviteRequest request, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("requestVisitorVideo no token!");
            if (callback != null) {
                callback.onError("requestVisitorVideo no token!");
            }
            return;
        }
        if (request == null) {
            Log.w("requestVisitorVideo param  null!");
            if (callback != null) {
                callback.onError("requestVisitorVideo param null!");
            }
            return;
        }
        api.inviteVideoAgentToVisitor("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Removes a member from a chat. The `token` parameter is a request field and is separate from
     * the session token used in the header. `token` and `memberName` are required, and
     * `imSessionId` may be empty.
     */
    public void kickChatMember(String token, String memberName, String imSessionId, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("kickChatMember no token!");
            if (callback != null) {
                callback.onError("kickChatMember no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(memberName)) {
            Log.w("kickChatMember param  null!");
            if (callback != null) {
                callback.onError("kickChatMember param null!");
            }
            return;
        }
        KickRequest request = new KickRequest();
        request.token = token;
        request.memberName = memberName;
        request.imSessionId = imSessionId;
        api.kickChatMember("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Moves a visitor between queues. The two queue ids, `visitorName` and `workgroupName` must
     * all be non-empty. `type` and `fromClient` are copied unchecked, so any int, including zero
     * or a negative number, is sent.
     */
    public void changeQueue(String workgroupName, String visitorName,
                            String fromQueueId, String toQueueId
            , int type, String fromClient,
                            IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("changeQueue no token!");
            if (callback != null) {
                callback.onError("changeQueue no token!");
            }
            return;
        }
        if (TextUtils.isEmpty(fromQueueId) || TextUtils.isEmpty(toQueueId) || TextUtils.isEmpty(visitorName)
                || TextUtils.isEmpty(workgroupName)) {
            Log.w("changeQueue param  null!");
            if (callback != null) {
                callback.onError("changeQueue param null!");
            }
            return;
        }
        QueueChangeRequest request = new QueueChangeRequest();
        request.workgroupName = workgroupName;
        request.visitorName = visitorName;
        request.fromQueueId = fromQueueId;
        request.toQueueId = toQueueId;
        request.fromClient = fromClient;
        request.type = type;
        api.jumpQueue("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Switches an online chat to video. The request is forwarded without checks, and only success
     * or failure is reported.
     */
    public void onlineToVideo(OnlineToVideoRequest request, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("onlineToVideo no token!");
            if (callback != null) {
                callback.onError("onlineToVideo no token!");
            }
            return;
        }
        api.switchOnlineToVideo("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Lists the members of a chat. `accessId` and `imSessionId` are not checked, and the data may
     * be null on success.
     */
    public void getChatMembers(String accessId, String imSessionId, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("getChatMembers no token!");
            if (back != null) {
                back.onError("getChatMembers no token!");
            }
            return;
        }
        api.getChatMembers("Bearer " + session.accessToken, accessId, imSessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Checks a visitor-to-agent chat. It builds a `CheckRequest` from `chatId` and `accessId`
     * without checking either value.
     */
    public void checkVisitorToAgentChat(String accessId, String chatId, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("checkVisitorToAgentChat no token!");
            if (callback != null) {
                callback.onError("checkVisitorToAgentChat no token!");
            }
            return;
        }
        CheckRequest request = new CheckRequest();
        request.chatId = chatId;
        request.accessId = accessId;
        api.checkVisitorToAgent("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Accepts a visitor's appointed video call for a room. `roomId` is placed in a `VideoRequest`
     * unchecked.
     */
    public void acceptVisitorAppointVideo(String roomId, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("acceptVisitorAppointVideo no token!");
            if (callback != null) {
                callback.onError("acceptVisitorAppointVideo no token!");
            }
            return;
        }
        VideoRequest request = new VideoRequest();
        request.roomId = roomId;
        api.acceptVideoVisitorToAgent("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Asks to route a video call to another agent or workgroup. It does not look at `isSuccess()`.
     */
    public void requestAgentVideoWorkGroup(AgentWorkGroupReq req, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("requestAgentVideoWorkGroup no token!");
            if (back != null) {
                back.onError("requestAgentVideoWorkGroup no token!");
            }
            return;
        }
        api.routeAgentToAgent("Bearer " + session.accessToken, req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null) {
                        if (back != null) {
                            // The whole response object is handed over instead of `getData()`. A
                            // reply marked as failed still arrives through `onSuccess`, so the
                            // caller must inspect it.
                            back.onSuccess(response);
                        }
                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Accepts a routed agent video request for a room. `roomId` is wrapped in a `RoomReq`
     * unchecked.
     */
    public void acceptAgentVideoWorkGroup(String roomId, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("acceptAgentVideoWorkGroup no token!");
            if (callback != null) {
                callback.onError("acceptAgentVideoWorkGroup no token!");
            }
            return;
        }
        RoomReq req = new RoomReq();
        req.roomId = roomId;
        api.acceptAgentRoute("Bearer " + session.accessToken, req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Refuses a routed agent video request. It has the same `RoomReq` construction as the accept
     * path but uses the refuse endpoint.
     */
    public void refuseAgentVideoWorkGroup(String roomId, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("refuseAgentVideoWorkGroup no token!");
            if (callback != null) {
                callback.onError("refuseAgentVideoWorkGroup no token!");
            }
            return;
        }
        RoomReq req = new RoomReq();
        req.roomId = roomId;
        api.refuseAgentRoute("Bearer " + session.accessToken, req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Pages through the agent video queue. `pageNum` and `pageSize` are sent as given with no
     * range check. The data may be null on success.
     */
    public void getAgentVideoQueueList(int pageNum, int pageSize, IResultDataCallBack back) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("getAgentVideoQueueList no token!");
            if (back != null) {
                back.onError("getAgentVideoQueueList no token!");
            }
            return;
        }
        api.listAgentVideoQueue("Bearer " + session.accessToken, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (back != null) {
                            back.onSuccess(response.getData());
                        }
                    } else {
                        if (back != null) {
                            back.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (back != null) {
                        back.onError(throwable.getMessage());
                    }

                });

    }

    /**
     * Moves an entry to the top of the agent video queue. It uses a different endpoint from
     * `queueTop`, and `queueId` goes out unchecked.
     */
    public void moveAgentVideoToQueueTop(String queueId, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("moveAgentVideoToQueueTop no token!");
            if (callback != null) {
                callback.onError("moveAgentVideoToQueueTop no token!");
            }
            return;
        }
        api.getTopVideoQueue("Bearer " + session.accessToken, queueId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Withdraws this agent's routed video request for a room through the leave endpoint. `roomId`
     * is not checked.
     */
    public void cancelRequestVideoWorkGroup(String roomId, IResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("cancelRequestVideoWorkGroup no token!");
            if (callback != null) {
                callback.onError("cancelRequestVideoWorkGroup no token!");
            }
            return;
        }
        RoomReq req = new RoomReq();
        req.roomId = roomId;
        api.leaveAgentRoute("Bearer " + session.accessToken, req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Takes a waiting visitor from a workgroup queue. The early-return paths call `callback`
     * without a null check, so the callback must be non-null. `visitorName` is checked before
     * `workgroupName`, and `current` is sent unchecked. Success needs non-null data.
     */
    public void accessQueueVisitor(String workgroupName, String visitorName,
                                   String current, QueueVisitorAccessCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("accessQueueVisitor no token!");
            callback.onError("accessQueueVisitor no  token!");

            return;
        }
        if (TextUtils.isEmpty(visitorName)) {
            Log.w("accessQueueVisitor no visitorName!");
            callback.onError("accessQueueVisitor no visitorName!");

            return;
        }
        if (TextUtils.isEmpty(workgroupName)) {
            Log.w("accessQueueVisitor no workgroupName!");
            callback.onError("accessQueueVisitor no workgroupName!");

            return;
        }
        api.grabChatSession("Bearer " + session.accessToken, workgroupName, visitorName, current)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.getData());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("accessQueueVisitor no data!");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Claims an offline visitor's left message for a workgroup. It has the same non-null callback
     * requirement and check order as `accessQueueVisitor`, without the `current` argument.
     */
    public void accessOfflineVisitor(String workgroupName, String visitorName, OfflineVisitorAccessCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("accessOfflineVisitor no token!");
            callback.onError("accessOfflineVisitor no token!");
            return;
        }
        if (TextUtils.isEmpty(visitorName)) {
            Log.w("accessOfflineVisitor no visitorName!");
            callback.onError("accessOfflineVisitor no visitorName!");

            return;
        }
        if (TextUtils.isEmpty(workgroupName)) {
            Log.w("accessOfflineVisitor no workgroupName!");
            callback.onError("accessOfflineVisitor no workgroupName!");

            return;
        }
        api.appointLeaveMessage("Bearer " + session.accessToken, workgroupName, visitorName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.getData());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("accessOfflineVisitor no data!");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Leaves a session the agent was invited into. It uses the exit-invite endpoint and needs a
     * non-empty id and a non-null callback.
     */
    public void exitSession(String chatSessionId, ClearSessionCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("exitSession no token!");
            callback.onError("exitSession no token!");
            return;
        }
        if (TextUtils.isEmpty(chatSessionId)) {
            Log.w("exitSession no im chatSessionId!");
            callback.onError("exitSession no im chatSessionId!");
            return;
        }
        api.exitInvite("Bearer " + session.accessToken, chatSessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "exitSession error");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Sends an agent-to-agent chat request. `fromAgentName`, `toAgentName`, `workGroupName` and
     * `accessId` are all required, and `requestChat` must be non-null.
     */
    public void requestAgentChat(RequestChat requestChat, ChatResponseCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("requestAgentChat no token!");
            callback.onError("requestAgentChat no token!");
            return;
        }
        if (TextUtils.isEmpty(requestChat.fromAgentName) || TextUtils.isEmpty(requestChat.toAgentName) ||
                TextUtils.isEmpty(requestChat.workGroupName) || TextUtils.isEmpty(requestChat.accessId)) {
            Log.w("requestAgentChat param error!");
            callback.onError("requestAgentChat  param error!");
            return;
        }
        api.appointAgentToAgent("Bearer " + session.accessToken, requestChat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (callback != null) {
                        if (response != null) {
                            // The full response is passed on without an `isSuccess()` check. Only
                            // a null response or an exception is treated as an error here.
                            callback.onSuccess(response);
                        } else {
                            callback.onError("请求失败");
                        }

                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * The visitor-side counterpart of `requestAgentChat`. It requires `visitorName` instead of
     * `toAgentName`, and it also forwards the whole response without checking `isSuccess()`.
     */
    public void requestVisitorChat(RequestChat requestChat, DataMessageCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("requestVisitorChat no token!");
            callback.onError("requestVisitorChat no token!");
            return;
        }
        if (TextUtils.isEmpty(requestChat.fromAgentName) || TextUtils.isEmpty(requestChat.visitorName) ||
                TextUtils.isEmpty(requestChat.workGroupName) || TextUtils.isEmpty(requestChat.accessId)) {
            Log.w("requestVisitorChat param error!");
            callback.onError("requestVisitorChat  param error!");
            return;
        }
        api.appointAgentToVisitor("Bearer " + session.accessToken, requestChat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (callback != null) {
                        if (response != null) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError("请求失败");
                        }

                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Accepts an agent-to-agent chat. `chatId` and `accessId` must be non-empty.
     */
    public void acceptAgentChat(RequestChat requestChat, SaveSessionCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("acceptAgentChat no token!");
            callback.onError("acceptAgentChat no token!");
            return;
        }
        if (TextUtils.isEmpty(requestChat.chatId) || TextUtils.isEmpty(requestChat.accessId)) {
            Log.w("acceptAgentChat param error!");
            callback.onError("acceptAgentChat  param error!");
            return;
        }
        api.acceptAgentToAgent("Bearer " + session.accessToken, requestChat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null) {
                        // Success depends on `isSuccess()`. A present but failed response reports
                        // the server's message, and only a missing response gets the fixed text.
                        if (callback != null && response.isSuccess()) {
                            callback.onSuccess();
                        } else if (callback != null) {
                            callback.onError(response.getMessage());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Accepts a video call for a room. `fromAgentName` is filled from the current `YkfAgent` user,
     * and `roomId` is not checked. Success needs non-null data, which is passed to the callback.
     */
    public void acceptVideo(String roomId, VideoJoinCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("acceptVideo no token!");
            callback.onError("acceptVideo no token!");
            return;
        }

        VideoRequest request = new VideoRequest();
        request.roomId = roomId;
        request.fromAgentName = YkfAgent.getInstance().getUsername();
        api.acceptVideoCall("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess() && response.getData() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.getData());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Hangs up a video call. This method has no callback parameter, so a missing token is only
     * logged and the server's outcome is not reported to the caller.
     */
    public void hangupVideo(HangupRequest request) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("hangupVideo no token!");
            return;
        }
        IResultCallback callback = null;
        api.hangupVideoCall("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Accepts a video invitation. The request is forwarded unchecked, and the callback must be
     * non-null for the missing-token path.
     */
    public void acceptVideoInvite(AcceptInviteRequest request, RoomResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("acceptVideoInvite no token!");
            callback.onError("acceptVideoInvite no token!");
            return;
        }
        api.acceptVideoInvite("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Joins an appointment meeting. On success the response data is passed on even when it is
     * null. Its log texts use `joinVideoMeeting`'s name.
     */
    public void joinAppointmentMeeting(AppointmentMeetingParam param, RoomSessionDataCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("joinVideoMeeting no token!");
            callback.onError("joinVideoMeeting no token!");
            return;
        }
        api.joinVideoMeeting("Bearer " + session.accessToken, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess(response.getData());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }


    /**
     * Accepts an agent's video request. A null request is rejected before sending, and only
     * success or failure reaches the callback.
     */
    public void acceptAgentVideoRequest(VideoRequest request, PendingResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("acceptAgentVideoRequest no token!");
            callback.onError("acceptAgentVideoRequest no token!");
            return;
        }
        if (request == null) {
            Log.w("acceptAgentVideoRequest param  null!");
            callback.onError("acceptAgentVideoRequest param null!");
            return;
        }
        api.acceptVideoPoint("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Releases a video room. `roomId` must be non-empty, and the callback must be non-null for the
     * early-return paths.
     */
    public void releaseRoom(String roomId, ChainedResultCallback callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("releaseRoom no token!");
            callback.onError("releaseRoom no token!");
            return;
        }
        if (TextUtils.isEmpty(roomId)) {
            Log.w("releaseRoom param  null!");
            callback.onError("releaseRoom param null!");
            return;
        }
        VideoRequest request = new VideoRequest();
        request.roomId = roomId;
        api.releaseVideoRoom("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

    /**
     * Removes a member from a video room. It reuses `KickRequest` with `roomId` and `memberName`,
     * both required, and leaves the `token` field that `kickChatMember` sets unset.
     */
    public void kickVideoMember(String roomId, String memberName, CallbackWrapper callback) {
        if (TextUtils.isEmpty(session.accessToken)) {
            Log.w("kickVideoMember no token!");
            callback.onError("kickVideoMember no token!");
            return;
        }
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(memberName)) {
            Log.w("kickVideoMember param  null!");
            callback.onError("kickVideoMember param null!");
            return;
        }
        KickRequest request = new KickRequest();
        request.roomId = roomId;
        request.memberName = memberName;
        api.kickVideoMember("Bearer " + session.accessToken, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response != null ? response.getMessage() : "请求失败！");
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    }

                });
    }

}
