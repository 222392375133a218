/*
 * Renders red-bag chat groups as rows with an avatar, a name, an unread badge and a preview of the
 * last message. onBindData does a full bind. refreshItem rewrites only the badge and preview of a
 * row already on screen, found through the RecyclerView's layout manager, so one group can be
 * updated without rebinding the list. Both build the preview the same way, so any change to its
 * format has to be made in both.
 */
package code.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import code.entitys.GroupBean;
import code.entitys.MessageBean;
import code.utils.GlideUtils;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.zygame.helpgirl.R;

import java.util.List;

/**
 * @Description: 群红包RV
 */
public class RedBagGroupAdapter extends EasyRVAdapter<GroupBean> {

    public RedBagGroupAdapter(Context context, List<GroupBean> datas) {
        super(context, datas, R.layout.item_group_layout);
    }

    /**
     * 局部刷新item
     */
    public void refreshItem(int position, RecyclerView mRV, GroupBean mBean) {
        // findViewByPosition returns null for a position with no laid-out view, such as a row
        // scrolled off screen, and the method then does nothing.
        View mView = mRV.getLayoutManager().findViewByPosition(position);
        if (mView == null) return;
        TextView mRedTv = mView.findViewById(R.id.group_red_tv);

        //未读消息数
        int msgNum = mBean.getUnreadMsgCount();
        // Zero unread hides the badge, and any other count is shown as plain digits.
        if (msgNum == 0) {
            mRedTv.setVisibility(View.GONE);
        } else {
            mRedTv.setVisibility(View.VISIBLE);
            mRedTv.setText(String.valueOf(msgNum));
        }

        //最后一条消息
        MessageBean mLastMsg = mBean.getLastMsg();
        // With no last message, the preview view is left unchanged.
        if (mLastMsg != null) {
            StringBuilder mBuffer = new StringBuilder();
            mBuffer.append(mLastMsg.getUser_name()).append(":");
            if (mLastMsg.getMsg_type() == 1) {
                // As in onBindData, red-bag messages show a fixed greeting instead of their own text.
                mBuffer.append("[红包] 恭喜发财，大吉大利");
            } else {
                mBuffer.append(mLastMsg.getMsg());
            }
            //带人@
            if (mLastMsg.isAtYour()) {
                // Inserted at the front after the body is built, so its first four characters,
                // 有人@你, are the ones coloured red below.
                mBuffer.insert(0, "有人@你 ");
            }
            //设置消息文本颜色
            SpannableString mSs = new SpannableString(mBuffer.toString());
            // indexOf finds the first "[红包]", which is 4 characters long, hence the span end at
            // mRpIdx + 4. For user "A" with a mention, the text is "有人@你 A:[红包] 恭喜发财，大吉大利", so the
            // tag starts at 5 + 2 = 7 and spans 7 to 11. A plain text message containing the same
            // tag is coloured as well.
            int mRpIdx = mSs.toString().indexOf("[红包]");
            if (mRpIdx >= 0) {
                ForegroundColorSpan mSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red));
                mSs.setSpan(mSpan, mRpIdx, mRpIdx + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mLastMsg.isAtYour()) {
                ForegroundColorSpan mSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red));
                mSs.setSpan(mSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            TextView mTv = mView.findViewById(R.id.group_msg);
            mTv.setText(mSs);
        }
    }


    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, GroupBean item) {
        GlideUtils.setRoundCorner(mContext, viewHolder.getView(R.id.group_iv), item.getAvatar_id(), 5);
        viewHolder.setText(R.id.item_group_name, item.getName());

        //未读消息数
        int msgNum = item.getUnreadMsgCount();
        if (msgNum == 0) {
            viewHolder.setVisible(R.id.group_red_tv, false);
        } else {
            viewHolder.setVisible(R.id.group_red_tv, true);
            viewHolder.setText(R.id.group_red_tv, String.valueOf(msgNum));
        }


        //最后一条消息
        MessageBean mLastMsg = item.getLastMsg();
        // Builds the same preview as refreshItem, but applies it through the holder's view.
        if (mLastMsg != null) {

            StringBuilder mBuffer = new StringBuilder();
            mBuffer.append(mLastMsg.getUser_name()).append(":");

            if (mLastMsg.getMsg_type() == 1) {
                mBuffer.append("[红包] 恭喜发财，大吉大利");
            } else {
                mBuffer.append(mLastMsg.getMsg());
            }
            //带人@
            if (mLastMsg.isAtYour()) {
                mBuffer.insert(0, "有人@你 ");
            }
            //设置消息文本颜色
            SpannableString mSs = new SpannableString(mBuffer.toString());
            int mRpIdx = mSs.toString().indexOf("[红包]");
            if (mRpIdx >= 0) {
                ForegroundColorSpan mSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red));
                mSs.setSpan(mSpan, mRpIdx, mRpIdx + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mLastMsg.isAtYour()) {
                ForegroundColorSpan mSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red));
                mSs.setSpan(mSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            TextView mMsgTv = viewHolder.getView(R.id.group_msg);
            mMsgTv.setText(mSs);
        }
    }
}
