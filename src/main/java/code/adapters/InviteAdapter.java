/*
 * Binds invited sub-users into item_share_layout rows, and draws a null entry in the list as an
 * invite slot instead of a user.
 */
package code.adapters;

import android.content.Context;

import code.Constants;
import code.entitys.InviteInfoEntity;
import code.utils.GlideUtils;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.zygame.helpgirl.R;

import java.util.List;

/**
 * @Description: 邀请好友 adapter
 */
public class InviteAdapter extends EasyRVAdapter<InviteInfoEntity.DataBean.SubUserBean> {

    public InviteAdapter(Context context, List<InviteInfoEntity.DataBean.SubUserBean> datas) {
        super(context, datas, R.layout.item_share_layout);
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, InviteInfoEntity.DataBean.SubUserBean item) {
        // The list may hold nulls as placeholders, and those rows clear the name and show the
        // invite icon with a call to invite. All three views are set in both branches, so a
        // recycled row never keeps a previous user's data.
        if (item != null){
            viewHolder.setText(R.id.user_name, item.getUsername());
            viewHolder.setText(R.id.today_earnings,"今日：" + (int) (item.getAmount() * Constants.RATIO));
            GlideUtils.setPic(mContext, viewHolder.getView(R.id.user_avatar_iv), item.getHead_img_url());
        }else {
            viewHolder.setText(R.id.today_earnings,"点击邀请");
            viewHolder.setText(R.id.user_name,"");
            GlideUtils.setPic(mContext, viewHolder.getView(R.id.user_avatar_iv), R.mipmap.invite_icon);
        }
    }
}
