/*
 * String constants naming the three session modes: visitor, contact and group.
 */
package ykf.cc.agent.lib.type;

public final class SessionType {
    public static final String VISITOR = "visitor";
    public static final String CONTACT = "contact";    //联系人模式
    public static final String GROUP = "group";      //群组模式
}
