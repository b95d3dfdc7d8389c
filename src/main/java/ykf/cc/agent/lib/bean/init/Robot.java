/*
 * Serializable holder carrying only a robot's head image value.
 */
package ykf.cc.agent.lib.bean.init;

import java.io.Serializable;

public class Robot implements Serializable {

    public String headImage;
}
