/*
 * Holds app-wide mutable state as static fields: fixed settings, activity references, server data
 * cached after loading, and today's online-time count. Online time is tracked by adding the span
 * since sTodayPlayStartTime to sTodayPlayTime and saving it under "today_total_time".
 * synchronizationPlayTime replaces that total with a minute count and restarts the span. The index
 * helpers map a 0-based index onto numbered getters of the cached entities, giving 0 or null when
 * data is absent or a lookup throws. sCaseACache is built when the class loads, so
 * MyApplication.getContext() must be usable before Constants is first touched.
 */
package code;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import code.activitys.MainActivity;
import code.activitys.RedBagGroupActivity;
import code.entitys.ActivityInfoEntity;
import code.entitys.BPRedBagEntity;
import code.entitys.ConfigEntity;
import code.entitys.DownloadEntity;
import code.entitys.InviteInfoEntity;
import code.entitys.MoreGameEntity;
import code.entitys.OnlineSignEntity;
import code.entitys.RedBagListEntity;
import code.entitys.RobotEntity;
import code.entitys.UpdateEntity;
import code.entitys.UserInfoBean;
import code.utils.ACache;
import code.utils.LogUtil;
import code.utils.SharedPreferencesUtil;
import code.utils.TimeUtil;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

public class Constants {
    public static final String Android="1";
    public static final boolean isTestModel=false;
    public static final String APP_ID = "YOUR_APP_ID";// 申请的应用信息
    public static final String APP_SECRET = "YOUR_APP_SECRET";// 申请的应用信息

    public static final String CHANNEL_FILE_NAME="channel_file";
    public static  String Channel="";
    public static String InviteCode="";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";//应用的APPId
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";//应用的APP_SECRET
    public final static String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String JL_ID = "YOUR_JL_ID";//聚量ID
    public static final String JL_CHANNEL="JL";//聚量
    public static final String ALIYUN_APPKEY = "YOUR_ALIYUN_APPKEY";//云端key
    public static boolean PlayHbAnim=false;//是否播放红包动画
    public static int DialogCount=0;//弹窗的数量计数
    public static MainActivity MainActivity=null;//首页
    public static RedBagGroupActivity GroupActivity=null;//抢红包页面

    public static AppCompatActivity TopActivity=null;

    public static IWXAPI wx_api;//微信的实例
    /**
     * The same value in int and float form; dividing by RATIOF keeps the fraction (15000 / RATIOF
     * is 1.5), while dividing an int by RATIO truncates (15000 / RATIO is 1).
     */
    public static final int RATIO=10000;
    public static final float RATIOF=10000F;
    /**********缓存
     *
     * *************/
    public static ACache sCaseACache= ACache.get(MyApplication.getContext(),MyApplication.getContext().getPackageName()+"_hbGameCache");//文件缓存


    public static ActivityInfoEntity.InfoBean sActivityInfoEntity;//活动信息

    public static final int COPY_CODE=70;//请求复制

    /**
     * Kept private so writes go through the LiveData returned below; getMoreGameEntity returns
     * null until a value has been set.
     */
    private static MutableLiveData<MoreGameEntity> sMoreGameEntity =new MutableLiveData<>();
    public static MutableLiveData<MoreGameEntity> getMoreGameEntityLiveData(){
        return sMoreGameEntity;
    }
    public static MoreGameEntity getMoreGameEntity(){
        return sMoreGameEntity.getValue();
    }

    public static String City="";


    public static String  sGameToken="";


    public static String  sUid="";


    public static String  sAliToken="";

    public static long sTodayPlayStartTime=0;//今天游戏开始时间

    public static int PlayDay=0;

    public static int sTodayIntoTimes=1;

    public static  int Dialog_Close_Delay_Time=3000;//其他弹窗延时关闭时间



    public  static long sTodayPlayTime=0;//开始到现在一共在线的时间

    /******
     * 今天在线的总时间
     */

    public static long getTodayTotalTime(){
        // Elapsed milliseconds since the last call or sync; only a positive span is added, so a
        // clock moved backwards adds nothing but still resets the start below.
        long playTime=System.currentTimeMillis()-sTodayPlayStartTime;
        if(playTime>0)
        {
            sTodayPlayTime+=playTime;
            SharedPreferencesUtil.putLong("today_total_time",sTodayPlayTime);
            LogUtil.i("在线时间(分)："+ TimeUtil.millisToMin(sTodayPlayTime));

        }
        // Restarting the span here stops the next call from counting the same time again: with the
        // start at T, a call at T+60000 adds 60000 and a later call at T+90000 adds only 30000.
        sTodayPlayStartTime=System.currentTimeMillis();
        return sTodayPlayTime;
    }
    public static boolean LastPlayIsToday=false;//最后在游戏的时间是否是今天,默认是隔天进来
    public static int WatchRewardNumber=0;//视频奖励的次数

    /*****
     *
     * 同步今天已经在线的时间
     * ***/
    public static void synchronizationPlayTime(int minute){
        // The product is worked out in int before the cast, so minute must stay at or below 35791
        // to fit; 90 minutes gives 5,400,000 ms.
        long playTime= (long) (minute*60*1000);//转化为毫秒
        // Overwrites, not adds, so any locally counted time is dropped in favour of the given
        // minutes.
        sTodayPlayTime=playTime;
        SharedPreferencesUtil.putLong("today_total_time",sTodayPlayTime);
        // Restarts the span so the next getTodayTotalTime adds only time after this sync.
        sTodayPlayStartTime=System.currentTimeMillis();
    }

    /**
     * Maps index 0 to 4 onto the online getters _$1 to _$5; any other index, missing list data or
     * a thrown exception leaves the result at 0.
     */
    public static int getOnlineCoinNumber(int index){
        int coinNumber=0;
        if(sRedBagListBean!=null&&sRedBagListBean.getList()!=null)
        {
            // Catches failures such as a null getOnline(), so a missing section reads as 0 coins.
            try {
                switch (index){
                    case 0:
                        coinNumber=sRedBagListBean.getList().getOnline().get_$1();
                        break;
                    case 1:
                        coinNumber=sRedBagListBean.getList().getOnline().get_$2();
                        break;
                    case 2:
                        coinNumber=sRedBagListBean.getList().getOnline().get_$3();
                        break;
                    case 3:
                        coinNumber=sRedBagListBean.getList().getOnline().get_$4();
                        break;
                    case 4:
                        coinNumber=sRedBagListBean.getList().getOnline().get_$5();
                        break;

                }
            }catch (Exception ex){

            }

        }
        return coinNumber;

    }


    /**
     * Maps index 0 to 9 onto the free getters _$1 to _$10 and takes the first element of that
     * list; an empty or null list throws inside the try and yields 0.
     */
    public static int getBPCoinNumber(int index){
        int coinNumber=0;
        if(sRedBagListBean!=null&&sRedBagListBean.getList()!=null)
        {
            try {
                switch (index){
                    case 0:
                        coinNumber= (int) sRedBagListBean.getList().getFree().get_$1().get(0);
                        break;
                    case 1:
                        coinNumber= (int) sRedBagListBean.getList().getFree().get_$2().get(0);
                        break;
                    case 2:
                        coinNumber= (int) sRedBagListBean.getList().getFree().get_$3().get(0);
                        break;
                    case 3:
                        coinNumber= (int) sRedBagListBean.getList().getFree().get_$4().get(0);
                        break;
                    case 4:
                        coinNumber=(int) sRedBagListBean.getList().getFree().get_$5().get(0);
                        break;
                    case 5:
                        coinNumber=(int) sRedBagListBean.getList().getFree().get_$6().get(0);
                        break;
                    case 6:
                        coinNumber=(int)  sRedBagListBean.getList().getFree().get_$7().get(0);
                        break;
                    case 7:
                        coinNumber=(int)  sRedBagListBean.getList().getFree().get_$8().get(0);
                        break;
                    case 8:
                        coinNumber=(int)  sRedBagListBean.getList().getFree().get_$9().get(0);
                        break;
                    case 9:
                        coinNumber=(int)  sRedBagListBean.getList().getFree().get_$10().get(0);
                        break;
                }
            }catch (Exception ex){

            }

        }
        return coinNumber;

    }




    /**
     * Starts as an empty object rather than null, unlike the entity fields below, which stay null
     * until loaded and must be checked before use.
     */
    public static UserInfoBean.InfoBean sUserInfoBean=new UserInfoBean.InfoBean();//用户个人信息

    public static ConfigEntity sConfigBean=null;//各种配置

    public static InviteInfoEntity sInviteInfoEntity=null;//邀请信息

    public static int sOnlineTime=60;

    /**
     * Starts at the same value as sOnlineTime.
     */
    public static int sCurrOnlineTime=60;//当级用户的在线时间

    /**
     * Read by both getOnlineCoinNumber and getBPCoinNumber; while it is null both return 0.
     */
    public static RedBagListEntity sRedBagListBean=null;//红包在一起的数所
    public static OnlineSignEntity sOnlineSignEntity=null;//在线的数据

    public static List<BPRedBagEntity.BPBean> sBPBeanList=null;//红包数据

    public static UpdateEntity.DataBean sUpdateBean=null;//更新的信息

    public static RobotEntity sRobotEntity=null;//机器人信息

    public static DownloadEntity sDownloadEntity=null;//任务信息




    /**
     * Two-element arrays, indexes 0 and 1.
     */
    public static float[] floatLocation=new float[ 2 ] ;
    public static float[] float2Location=new float[ 2 ] ;//浮标的位置

    /**
     * Maps index 0 to 4 onto _$1 to _$5; returns null when the entity is not loaded, when the
     * index is outside 0 to 4, or when a getter throws.
     */
    public static OnlineSignEntity.OnLineBean getItemBean(int index){
        OnlineSignEntity.OnLineBean signOBean=null;
        if(sOnlineSignEntity==null){
            return signOBean;
        }
        try {
            switch (index){
                case 0:
                    signOBean=sOnlineSignEntity.get_$1();
                    break;
                case 1:
                    signOBean=sOnlineSignEntity.get_$2();
                    break;
                case 2:
                    signOBean=sOnlineSignEntity.get_$3();
                    break;
                case 3:
                    signOBean=sOnlineSignEntity.get_$4();
                    break;
                case 4:
                    signOBean=sOnlineSignEntity.get_$5();
                    break;
            }
        }catch (Exception ex){

        }
        return signOBean;

    }

}
