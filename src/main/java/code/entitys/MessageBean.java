/*
 * Holds one chat message in a red bag group: sender name, two avatar fields, a type, the text and
 * four flags. The class does no checks of its own; GroupBean reads own and read to count unread
 * messages. Nothing here chooses between user_avatar_id and user_avatar, so both can be set at the
 * same time.
 */
package code.entitys;

/**
 * 红包群里的一条消息（本地数据）。msg_type 1 是红包消息；user_avatar_id 不为 0 时用本地头像，否则用
 * user_avatar 的网址
 */
public class MessageBean {

    private String user_name;
    private String user_avatar;
    private int user_avatar_id;
    /**
     * Any int is accepted; nothing here limits the value to known types.
     */
    private int msg_type;
    private String msg;
    /**
     * An own message never counts as unread, whatever read holds.
     */
    private boolean own;
    private boolean get;
    private boolean atYour;
    /**
     * GroupBean.getUnreadMsgCount counts a message only when this is false and own is also false.
     */
    private boolean read;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public int getUser_avatar_id() {
        return user_avatar_id;
    }

    public void setUser_avatar_id(int user_avatar_id) {
        this.user_avatar_id = user_avatar_id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isOwn() {
        return own;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }

    public boolean isGet() {
        return get;
    }

    public void setGet(boolean get) {
        this.get = get;
    }

    public boolean isAtYour() {
        return atYour;
    }

    public void setAtYour(boolean atYour) {
        this.atYour = atYour;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
