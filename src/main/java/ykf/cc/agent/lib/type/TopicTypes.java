/*
 * String prefixes for subscription topics, each ending in a dot, ready for a suffix to be
 * appended.
 */
package ykf.cc.agent.lib.type;

public final class TopicTypes {
    public static final String TOPIC_USE = "/topic/user.";
    public static final String TOPIC_VISITOR = "/topic/visitor.";
    /**
     * Same as the tail of TOPIC_VISITOR, without the /topic/ part.
     */
    public static final String VISITOR = "visitor.";
    public static final String TOPIC_CONTACT = "/topic/contact.";
    public static final String TOPIC_GROUP = "/topic/group.";
    public static final String TOPIC_WORK_GROUP = "/topic/workGroup.";
    public static final String TOPIC_CORP = "/topic/subDomain.";
}
