/*
 * Lays out invite-reward withdrawal amounts as a grid of tiles, three to a row, each labelled with
 * its amount. Tiles whose amount fits the invite balance in Constants.sInviteInfoEntity get a
 * withdrawable tip, and one tile is highlighted. Clicking a tile stores its position and rebinds
 * the whole list so the highlight moves. The host reads the choice back through getSelect_index
 * and isCanTx.
 */
package code.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import code.Constants;
import code.entitys.InviteTxListEntity;
import code.utils.DpiUtils;
import code.utils.ViewUtils;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.zygame.helpgirl.R;

import java.util.List;

public class InviteWithdrawRvAdapter extends EasyRVAdapter<InviteTxListEntity.DataBean>{


    /**
     * Set to true during binding when a bound tile's amount is within the invite balance.
     */
    private boolean canTx = false;
    private int select_index = 0;

    public InviteWithdrawRvAdapter(Context context, List<InviteTxListEntity.DataBean> datas) {
        super(context, datas, R.layout.item_withdraw);
    }

    public int getSelect_index() {
        return select_index;
    }

    public boolean isCanTx() {
        return canTx;
    }


    @Override
    protected void onBindData(EasyRVHolder viewHolder, @SuppressLint("RecyclerView") int position, InviteTxListEntity.DataBean item) {
        View mRootView = viewHolder.getView(R.id.root_view);
        ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
        // Three tiles share the screen width less 80dp, and the height keeps a 194:104 ratio. On a
        // 1080px screen where 80dp is 240px, the width is 280px and the height is 280*104/194 =
        // 150px after integer division.
        layoutParams.width = (DpiUtils.getWidth() - DpiUtils.dipTopx(80)) / 3;
        layoutParams.height = layoutParams.width * 104 / 194;
        mRootView.setLayoutParams(layoutParams);

        float withdrawNumber = item.getAmount() / Constants.RATIOF;
        int withdrawNumber2 = (int) withdrawNumber;
        // A whole amount such as 2.0 gives 2.0 % 2 == 0 and uses the integer format, while 1.5 % 1
        // leaves 0.5 and uses the decimal format. Below 1 the divisor is 0, the float remainder is
        // NaN, and NaN != 0 also picks the decimal format.
        boolean hasFraction = withdrawNumber % withdrawNumber2 != 0;
        if (hasFraction) {
            viewHolder.setText(R.id.withdraw_number_tv, String.format(mContext.getString(R.string.withdraw), withdrawNumber));
        } else {
            viewHolder.setText(R.id.withdraw_number_tv, String.format(mContext.getString(R.string.withdraw2), withdrawNumber2));
        }

        viewHolder.setOnClickListener(R.id.root_view, view -> {
            select_index = position;
            notifyDataSetChanged();
        });


        //余额足够时标记为可提现
        if (Constants.sInviteInfoEntity.getData().getAmount() >= withdrawNumber) {
            canTx = true;
            viewHolder.setVisible(R.id.tips_rl, true);
            viewHolder.setImageResource(R.id.tips_iv, R.mipmap.tips_green);
            viewHolder.setText(R.id.tips_tv, "可提现");
            ViewUtils.setViewTranslationAnim(viewHolder.getView(R.id.tips_rl), -20, 1500);
        } else {
            viewHolder.setVisible(R.id.tips_rl, false);
        }

        //选中item
        if (select_index == position) {
            viewHolder.setImageResource(R.id.bg, R.mipmap.my_hb_tx_box2);
            viewHolder.setTextColor(R.id.withdraw_number_tv, ContextCompat.getColor(mContext, R.color.white));
        } else {
            viewHolder.setImageResource(R.id.bg, R.mipmap.my_hb_tx_box1);
            viewHolder.setTextColor(R.id.withdraw_number_tv, ContextCompat.getColor(mContext, R.color.blue));
        }
    }

}
