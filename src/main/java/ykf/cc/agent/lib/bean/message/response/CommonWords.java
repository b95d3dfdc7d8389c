package ykf.cc.agent.lib.bean.message.response;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonWords implements Serializable{
    /**
     * content : 常用短语
     * corpId : 132
     * id : 144
     * parentId : 0
     * type : 0
     * workGroupName :
     */


    public int id;
    public String content;
    public String workGroupName;
    public int type; // 0为黑色，1为红色【winform示范图】  100 为树枝常用语
    /**
     * subList nests child phrases; parentId 0 marks a top-level category and type 100 a branch
     * phrase.
     */
    public ArrayList<CommonWords> subList;
    public int parentId;// 0 为顶级分类
    public int corpId;
}
