package ykf.cc.agent.lib.bean.message.response;

import java.io.Serializable;
import java.util.List;

//检索知识库中答案
public class RobotMsg implements Serializable {
    /**
     * answer : 测试你好答案1修改11yyy
     * answerType : 0
     * id : 185
     * parentId : 6
     * question : 测试你好yyy
     * visibleAgent : 0
     * workgroupName : default
     * subQuestion : [{"answer":"你好我叫xxx","answerType":0,"id":186,"parentId":185,"question":"你叫什么名字","visibleAgent":0,"workgroupName":"default"},{"answer":"你好，高兴认识你","answerType":1,"id":187,"parentId":185,"question":"你好","visibleAgent":0,"workgroupName":"default"}]
     */

    public String answer;
    public Integer answerType; //机器人回答答案类型,0:表示文本类型答案 1:答案来源与数据库,相关的文章类型
    public Integer id; //当前答案id
    public Integer parentId; //父节点id
    public String question;
    public Integer visibleAgent;
    public String workgroupName;
    /**
     * Each subQuestion's parentId equals this entry's id; in the sample, 186 and 187 sit under
     * 185.
     */
    public List<SubQuestion> subQuestion;

    //Robot Type：0=存放文档库， 1=问答库

    public Integer pageEnable;
    public String chatId;
    public String chatSessionId;
    public String keywords;
    public String fromClient;
    public Integer type; //0访客，1客服
    public Integer robotType;

    /**
     * Static nested class, so it can be built without a RobotMsg; it repeats only the answer
     * fields, without the request-side ones.
     */
    public static class SubQuestion implements Serializable {
        /**
         * answer : 你好我叫xxx
         * answerType : 0
         * id : 186
         * parentId : 185
         * question : 你叫什么名字
         * visibleAgent : 0
         * workgroupName : default
         */

        public String answer;
        public Integer answerType;//机器人回答答案类型,0:表示文本类型答案 1:答案来源与数据库,相关的文章类型
        public Integer id;
        public Integer parentId;
        public String question;
        public Integer visibleAgent;
        public String workgroupName;

        public SubQuestion() {
        }
    }
}
