/*
 * One node of a two-level business category tree, linked to its parent through parentId.
 */
package ykf.cc.agent.lib.bean.message.response;

import java.io.Serializable;

public class BusinessType implements Serializable {

    /**
     * id(分类id)
     * content(分类名字)
     * parentId(父分类id)
     * type(值为0是一级分类，其他为二级分类)
     * workgroupName
     */

    public int id;
    public String content;
    public int parentId;
    public String type;
    public String workgroupName;
    /**
     * Selection flag that is not among the documented category fields above.
     */
    public boolean isSelected;
}
