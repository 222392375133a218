/*
 * Holds one red bag group for display: its name, an avatar resource id and a message list, plus
 * two helpers that read that list for the unread badge and the preview line.
 */
package code.entitys;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个红包群（本地数据）：名字、头像资源和消息列表
 */
public class GroupBean {

    private String name;
    private int avatar_id;
    /**
     * Starts as an empty list so that both helpers work on a new group; after setMsg_list(null),
     * both would throw NullPointerException.
     */
    private List<MessageBean> msg_list = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    public List<MessageBean> getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(List<MessageBean> msg_list) {
        this.msg_list = msg_list;
    }

    /**
     * 别人发的、还没看过的消息数
     */
    public int getUnreadMsgCount() {
        int count = 0;
        for (MessageBean msg : msg_list) {
            // Counts a message only when it is neither own nor read; for example, three messages
            // where one is own, one is read and one is neither give 1.
            if (!msg.isOwn() && !msg.isRead()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 最后一条消息，没有消息时为 null
     */
    public MessageBean getLastMsg() {
        // Takes the element at the end of the list, so new messages must be appended at the end
        // for this to return the newest one.
        return msg_list.isEmpty() ? null : msg_list.get(msg_list.size() - 1);
    }
}
