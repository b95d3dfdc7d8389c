/*
 * Splits waiting entries into four priority levels; Gson maps the JSON keys "1" to "4" onto
 * levelOne through levelFour through @SerializedName.
 */
package ykf.cc.agent.lib.bean.init;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PriorityQueue implements Serializable {
    /**
     * A key missing from the JSON leaves its list null, not empty.
     */
    @SerializedName("1")
    public List<WaitingAccessMessage> levelOne;
    @SerializedName("2")
    public List<WaitingAccessMessage> levelTwo;
    @SerializedName("3")
    public List<WaitingAccessMessage> levelThree;
    @SerializedName("4")
    public List<WaitingAccessMessage> levelFour;
}
