/*
 * Carries an int event code plus an optional payload, either a single object or a string-keyed
 * map. Each constructor fills only one of the two, so the other stays null and receivers must pick
 * the getter that matches the code. EventCode lists the codes in use.
 */
package code;

import java.util.Map;

/*************
 * 消息类
 */
public class MessageEvent {
    private int code;//事件代码
    private  Object data;//数据
    private Map<String,Object> mMap;


    /**
     * Only the map is set; getData returns null for this event.
     */
    public MessageEvent(int code, Map<String,Object> map){
        this.code=code;
        mMap=map;
    }
    public MessageEvent(int code, Object data){
        this.code=code;
        this.data=data;
    }


    /**
     * The array is stored as the plain data field, so getData returns it as Object and a receiver
     * casts it back to Object[]; an Object[] argument picks this overload over the Object one.
     */
    public MessageEvent(int code, Object[] data) {
        this.code=code;
        this.data=data;
    }

    /**
     * For code-only events; both getData and getMap return null.
     */
    public MessageEvent(int code) {
        this.code=code;
    }

    public Object getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public Map<String, Object> getMap() {
        return mMap;
    }

    /**
     * The values are distinct (1 to 18 and 90) but not final, so they can be reassigned at
     * runtime.
     */
    public static class EventCode{
        //抢红包页面刷新数据
        public static int Refresh_BP=1;
        public static int Refresh_Online=2;
        public static int Get_Invite_Info=3;
        public static int Get_Invite_Tx_List=4;
        public static int Add_World_Msg=5;
        public static int Add_City_Msg=6;
        public static int Add_Family_Msg=7;
        public static int Get_Hb_World_Group=8;
        public static int Get_Hb_City_Group=9;
        public static int Get_Hb_Family_Group=10;
        public static int Refresh_UserInfo=11;
        public static int Refresh_Limite=12;
        public static int Play_Hb_Anim=13;
        public static int Refresh_Download_Progress=14;
        public static int Get_Download_Info=15;
        public static int Get_RadBag_Config=16;
        public static int Refresh_Last_Open_App=17;
        public static int Checked_Had_Install_New_App=18;
        public static int Bind_Wx=90;

    }

}
