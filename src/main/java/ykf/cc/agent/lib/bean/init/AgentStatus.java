/*
 * Serializable holder for one agent status entry: numeric id and type, plus code, color and name
 * strings.
 */
package ykf.cc.agent.lib.bean.init;

import java.io.Serializable;

/**
 * 客服部分状态响应实体
 */
public class AgentStatus implements Serializable {

    public int id;
    public String code;
    public String color;
    public int type;
    public String name;
}
