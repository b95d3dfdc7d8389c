package ykf.cc.agent.lib.bean.message.response;

import java.io.Serializable;

public class SearchAnswer implements Serializable {

    /**
     * answer : xxx
     * answerType : 0
     * id : xxx
     * parentId : 1
     * question : xxx
     * searchText : xxx
     * type：
     */

    public int id;
    public String answer;
    public int answerType;//机器人回答答案类型,0:表示文本类型答案 1:答案来源与数据库,相关的文章类型
    public String question;
    public String searchText;
    public int type;
    public int parentId;//父节点id
}
