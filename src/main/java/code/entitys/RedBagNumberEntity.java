/*
 * Maps the level red bag reply; @SerializedName binds the JSON keys info and score to infoX and
 * scoreX, and info reuses UserInfoBean.InfoBean.
 */
package code.entitys;

import com.google.gson.annotations.SerializedName;

/**
 * 过关红包界面信息：本关红包金额和更新后的用户信息
 */
public class RedBagNumberEntity {

    @SerializedName("info")
    private UserInfoBean.InfoBean infoX;
    @SerializedName("score")
    private int scoreX;

    public UserInfoBean.InfoBean getInfoX() {
        return infoX;
    }

    public void setInfoX(UserInfoBean.InfoBean infoX) {
        this.infoX = infoX;
    }

    public int getScoreX() {
        return scoreX;
    }

    public void setScoreX(int scoreX) {
        this.scoreX = scoreX;
    }
}
