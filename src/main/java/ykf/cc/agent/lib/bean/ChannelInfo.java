/*
 * Serializable holder for a channel's id, corp id, code and name, with one constructor that sets
 * only code and name.
 */
package ykf.cc.agent.lib.bean;

import java.io.Serializable;

/**
 * 渠道列表实体
 */
public class ChannelInfo implements Serializable {

    public int id;
    public String corpId;
    public String code;
    public String name;

    public ChannelInfo(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Leaves every field at its default, so id is 0 and the strings are null.
     */
    public ChannelInfo() {

    }
}
