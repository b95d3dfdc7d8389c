/*
 * Keeps agent-side data in memory: the signed-in user, the corp config, lookup maps built from
 * workgroup lists, and a cached channel list. setWorkGroups fills the workgroup nickname,
 * workgroup info and agent maps, and setAgentWorkGroups fills the robot image map; the lookup
 * getters read these maps and return null for any key never stored. Channel lookups answer from
 * channelList when it is non-empty, and otherwise ask YkfAgent for the list with a
 * ChannelNameCallback or ChannelListCallback bound to this instance. The shared instance comes
 * from AgentDataHolder, and clear empties the maps and channel list but keeps userInfo,
 * corpConfig, unread counts and last messages.
 */
package ykf.cc.agent.lib;

import app.login.AgentDataHolder;
import app.login.ChannelListCallback;
import app.login.ChannelNameCallback;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import ykf.cc.agent.lib.bean.ChannelInfo;
import ykf.cc.agent.lib.bean.init.CorpConfig;
import ykf.cc.agent.lib.bean.init.UserInfo;
import ykf.cc.agent.lib.bean.init.WorkGroupInfo;
import ykf.cc.agent.lib.callback.IResultDataCallBack;

public class YkfAgentData {

    private UserInfo userInfo;

    /**
     * Workgroup name to nickname, holding only workgroups whose nickname was non-empty.
     */
    private final HashMap<String, String> workgroupMap = new HashMap<>();
    /**
     * Workgroup name to its full info, read by isEnableRobot.
     */
    private final HashMap<String, WorkGroupInfo> workGroupInfoHashMap = new HashMap<>();
    /**
     * Username to agent info across all workgroups; a username listed in several workgroups keeps
     * the entry from the last one processed.
     */
    private final HashMap<String, UserInfo> agentMap = new HashMap<>();
    /**
     * Workgroup name to robot head image URL or path, as given by the server data.
     */
    private final HashMap<String, String> robotImageMap = new HashMap<>();

    private CorpConfig corpConfig;
    /**
     * The list object is never replaced; setChanelList and clear change its contents in place, so
     * references handed out by getAllChanel see later changes.
     */
    public final ArrayList<ChannelInfo> channelList = new ArrayList<>();

    private YkfAgentData() {}

    public YkfAgentData(ChannelNameCallback callback) {
        this();
    }

    /**
     * Returns whatever AgentDataHolder.agentData holds; nothing in this class creates or stores
     * that instance.
     */
    public static YkfAgentData getInstance() {
        return AgentDataHolder.agentData;
    }

    /**
     * The info map is always overwritten per workgroup name, while the nickname map is only
     * written for a non-empty nickname, so an empty nickname leaves any earlier nickname in place.
     * Users with an empty username are skipped.
     */
    private void processWorkgroupInfo(List<WorkGroupInfo> workgroupInfoList) {
        if (workgroupInfoList == null || workgroupInfoList.isEmpty()) return;
        for (WorkGroupInfo workgroupInfo : workgroupInfoList) {
            if (!TextUtils.isEmpty(workgroupInfo.nickname)) workgroupMap.put(workgroupInfo.workgroupName, workgroupInfo.nickname);
            workGroupInfoHashMap.put(workgroupInfo.workgroupName, workgroupInfo);
            List<UserInfo> users = workgroupInfo.users;
            if (users != null && !users.isEmpty()) {
                for (UserInfo agentInfo : users) {
                    if (!TextUtils.isEmpty(agentInfo.username)) {
                        agentMap.put(agentInfo.username, agentInfo);
                    }
                }
            }
        }
    }

    /**
     * Only workgroups whose robot has a non-empty head image are stored; others leave any earlier
     * entry untouched.
     */
    private void processAgentWorkGroup(List<WorkGroupInfo> agentWorkgroupInfoList) {
        if (agentWorkgroupInfoList == null || agentWorkgroupInfoList.isEmpty()) return;
        for (WorkGroupInfo workgroupInfo : agentWorkgroupInfoList) {
            if (workgroupInfo.robot != null && !TextUtils.isEmpty(workgroupInfo.robot.headImage)) {
                robotImageMap.put(workgroupInfo.workgroupName, workgroupInfo.robot.headImage);
            }
        }
    }

    public void setChanelList(ArrayList<ChannelInfo> info) {
        // Clearing before the null or empty check means such input leaves an empty list, so the
        // next channel lookup fetches the list again.
        channelList.clear();
        if (info == null || info.isEmpty()) return;
        channelList.addAll(info);
    }

    public CorpConfig getCorpConfig() {
        return corpConfig;
    }

    public void setCorpConfig(CorpConfig corpConfig) {
        this.corpConfig = corpConfig;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Merges into the existing maps without clearing them, so workgroups absent from a new list
     * keep their old entries until clear is called.
     */
    public void setWorkGroups(List<WorkGroupInfo> workgroupInfoList) {
        processWorkgroupInfo(workgroupInfoList);
    }

    public void setAgentWorkGroups(List<WorkGroupInfo> agentWorkgroupInfoList) {
        processAgentWorkGroup(agentWorkgroupInfoList);
    }

    public boolean sensitiveWordsOpen() {
        // True only when a config exists, sensitiveEnable is 1 and the word string is non-empty; a
        // missing config reads as off.
        return null != corpConfig && corpConfig.sensitiveEnable == 1 && !TextUtils.isEmpty(corpConfig.sensitiveWords);
    }

    public boolean canWithDraw() {
        return null != corpConfig && corpConfig.customerWithdrawEnable == 1;
    }

    public long getWithDrawTime() {
        // Falls back to 0 when no config has been set.
        return null != corpConfig ? corpConfig.customerWithdrawTimeLength : 0;
    }

    /**
     * Plain prefix test: with corp id "abc", the account "abc123" gives true and "x1" gives false;
     * an empty or null corp id gives false for every account.
     */
    public boolean isAgent(@NonNull String accountName) {
        String corpId = YkfAgent.getInstance().getCorpId();
        if (TextUtils.isEmpty(corpId)) return false;
        return accountName.startsWith(corpId);
    }

    public String getWorkgroupNick(@NonNull String workgroup) {
        return workgroupMap.get(workgroup);
    }

    public UserInfo getAgentInfo(@NonNull String agentName) {
        return agentMap.get(agentName);
    }

    public String getRobotImage(@NonNull String workgroup) {
        return robotImageMap.get(workgroup);
    }

    /**
     * With a cached list the callback runs at once on the calling thread; otherwise the result
     * arrives later through ChannelNameCallback.
     */
    public void getChannelName(@NonNull String channelCode, @NonNull IResultDataCallBack<String> callBack) {
        if (!channelList.isEmpty()) {
            getChannelNameCache(channelCode, callBack);
        } else {
            YkfAgent.getInstance().getChannelList(new ChannelNameCallback(this, channelCode, callBack));
        }
    }

    public void getAllChanel(IResultDataCallBack<ArrayList<ChannelInfo>> callBack) {
        if (!channelList.isEmpty()) {
            // Hands over the live list, not a copy.
            callBack.onSuccess(channelList);
        } else {
            YkfAgent.getInstance().getChannelList(new ChannelListCallback(this, callBack));
        }
    }


    /**
     * Objects.equals lets a null code match a null channel code. If no channel matches or its name
     * is empty, the code itself is returned: code "wx" with no entry gives "wx".
     */
    public final void getChannelNameCache(String channelCode, IResultDataCallBack<String> callBack) {
        String name = null;
        if (!channelList.isEmpty()) {
            for (ChannelInfo info: channelList) {
                if (Objects.equals(info.code, channelCode)) {
                    name = info.name;
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(name)) {
            callBack.onSuccess(name);
        } else {
            callBack.onSuccess(channelCode);
        }
    }

    public boolean isEnableRobot(@NonNull String workgroup) {
        WorkGroupInfo work = workGroupInfoHashMap.get(workgroup);
        // An unknown workgroup gives false, as does any robotEnable value other than 1.
        return null != work && work.robotEnable == 1;
    }

    /**
     * Setters replace these maps wholesale and getters return the live map; clear does not touch
     * them.
     */
    private HashMap<String, Integer> unReadNumbers = new HashMap<>();
    private HashMap<String, String> lastMessage = new HashMap<>();

    public HashMap<String, Integer> getUnReadNumbers() {
        return unReadNumbers;
    }

    public void setUnReadNumbers(HashMap<String, Integer> unReadNumbers) {
        this.unReadNumbers = unReadNumbers;
    }

    public HashMap<String, String> getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(HashMap<String, String> lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * Leaves userInfo, corpConfig, unReadNumbers and lastMessage as they are.
     */
    public void clear() {
        agentMap.clear();
        workGroupInfoHashMap.clear();
        workgroupMap.clear();
        robotImageMap.clear();
        channelList.clear();
    }

}
