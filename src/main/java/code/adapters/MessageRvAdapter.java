/*
 * Binds chat messages, choosing between a layout for other users' messages and one for the user's
 * own. Within each row it shows either a red-bag card or a plain text bubble.
 */
package code.adapters;

import android.content.Context;

import code.entitys.MessageBean;
import code.utils.GlideUtils;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.zygame.helpgirl.R;

import java.util.List;

/**
 * @Description: 消息 adapter
 */
public class MessageRvAdapter extends EasyRVAdapter<MessageBean> {


    public MessageRvAdapter(Context ctx, List<MessageBean> datas) {
        super(ctx, datas, R.layout.item_msg_type_other, R.layout.item_msg_type_own);
    }


    @Override
    public int getItemViewType(int position) {
        // Returns 0 for others and 1 for own messages, matching the order of the two layouts
        // passed to the constructor.
        return getData(position).isOwn() ? 1 : 0;
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, MessageBean item) {
        // A non-zero avatar id loads a local resource, and zero falls back to the avatar string.
        if (item.getUser_avatar_id() != 0) {
            GlideUtils.setRoundCorner(mContext, viewHolder.getView(R.id.user_avatar), item.getUser_avatar_id(), 5);
        } else {
            GlideUtils.setRoundCorner(mContext, viewHolder.getView(R.id.user_avatar), item.getUser_avatar(), 5);
        }
        viewHolder.setText(R.id.user_name, item.getUser_name());
        // Type 1 is a red-bag card, so the text bubble is hidden. The claimed flag switches both
        // the label and the background between claimed and watch-a-video-to-claim.
        if (item.getMsg_type() == 1) {
            viewHolder.setVisible(R.id.type_hb_rl, true);
            viewHolder.setVisible(R.id.type_txt_rl, false);
            viewHolder.setText(R.id.hb_txt_tv, item.getMsg());
            if (item.isGet()) {
                viewHolder.setText(R.id.video_tv, "已领取");
                viewHolder.setImageResource(R.id.type_hb_bg, R.mipmap.group_hb_bg_light);
            } else {
                viewHolder.setText(R.id.video_tv, "看视频领红包");
                viewHolder.setImageResource(R.id.type_hb_bg, R.mipmap.group_hb_bg_dark);
            }
        } else {
            viewHolder.setVisible(R.id.type_hb_rl, false);
            viewHolder.setVisible(R.id.type_txt_rl, true);
            viewHolder.setText(R.id.type_txt_tv, item.getMsg());
        }

    }

}
