/*
 * Lays out withdrawal amount options as a grid of tiles, three to a row, each with a tip badge
 * built from the server's message and limits. One tile is highlighted, and the selected tile also
 * writes its message into the external TextView given through setCanTxTv, green when withdrawable
 * and red otherwise. A tile click plays a sound, stores the position and rebinds every row. That
 * moves the highlight and refreshes the TextView.
 */
package code.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import code.Constants;
import code.MyApplication;
import code.entitys.WithdrawListEntity;
import code.utils.DpiUtils;
import code.utils.ViewUtils;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.zygame.helpgirl.R;

import java.util.List;

public class WithdrawRvAdapter extends EasyRVAdapter<WithdrawListEntity.InfoBean> {

    /**
     * Must be set before the list binds, because binding the selected row calls it without a null
     * check.
     */
    private TextView canTxTv;
    private int select_index = 0;

    public WithdrawRvAdapter(Context context, List<WithdrawListEntity.InfoBean> datas) {
        super(context, datas, R.layout.item_withdraw);
    }

    public void setCanTxTv(TextView tv) {
        canTxTv = tv;
    }

    public int getSelect_index() {
        return select_index;
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, WithdrawListEntity.InfoBean item) {
        View mRootView = viewHolder.getView(R.id.root_view);
        ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
        // Three tiles per row across the screen width less 80dp, with the height at a 194:104
        // ratio.
        layoutParams.width = (DpiUtils.getWidth() - DpiUtils.dipTopx(80)) / 3;
        layoutParams.height = layoutParams.width * 104 / 194;
        mRootView.setLayoutParams(layoutParams);

        float withdrawNumber = item.getAmount() / Constants.RATIOF;
        int withdrawNumber2 = (int) withdrawNumber;
        // Follows the same rule as the invite list: whole amounts use the integer string. Other
        // amounts, and amounts below 1 through a NaN remainder, use the decimal string.
        boolean hasFraction = withdrawNumber % withdrawNumber2 != 0;
        if (hasFraction) {
            viewHolder.setText(R.id.withdraw_number_tv, String.format(mContext.getString(R.string.withdraw), withdrawNumber));
        } else {
            viewHolder.setText(R.id.withdraw_number_tv, String.format(mContext.getString(R.string.withdraw2), withdrawNumber2));
        }

        mRootView.setOnClickListener( view ->  {
            MyApplication.playWav(R.raw.click);
            select_index = position;
            notifyDataSetChanged();
        });


        boolean canTx = false;
        viewHolder.setVisible(R.id.tips_rl, true);
        ViewUtils.setViewTranslationAnim(viewHolder.getView(R.id.tips_rl), -20, 1500);

        //根据服务端返回的提示文字判断是否可提现
        if (item.getMsg().contains("可") && item.getMsg().contains("提现")) {
            canTx = true;
        } else {
            canTx = false;
        }

        if (canTx) {
            viewHolder.setImageResource(R.id.tips_iv, R.mipmap.tips_green);
            viewHolder.setText(R.id.tips_tv, "可提现");
        } else if (item.getCount_limit() - item.getWithdraw_count() == 0) {
            viewHolder.setText(R.id.tips_tv, "明日再提");
            viewHolder.setImageResource(R.id.tips_iv, R.mipmap.tips_gray);
        } else if (item.getCount_limit() == -1) {
            viewHolder.setImageResource(R.id.tips_iv, R.mipmap.tips_red);
            viewHolder.setText(R.id.tips_tv, "无限制");
        } else {
            viewHolder.setImageResource(R.id.tips_iv, R.mipmap.tips_red);
            viewHolder.setText(R.id.tips_tv, "剩余" + (item.getCount_limit() - item.getWithdraw_count()) + "次");
        }


        //选中item
        if (select_index == position) {
            canTxTv.setText(item.getMsg());
            canTxTv.setTextColor(ContextCompat.getColor(mContext, canTx ? R.color.green : R.color.red));
            viewHolder.setImageResource(R.id.bg, R.mipmap.my_hb_tx_box2);
            viewHolder.setTextColor(R.id.withdraw_number_tv, ContextCompat.getColor(mContext, R.color.white));
        } else {
            viewHolder.setImageResource(R.id.bg, R.mipmap.my_hb_tx_box1);
            viewHolder.setTextColor(R.id.withdraw_number_tv, ContextCompat.getColor(mContext, R.color.blue));
        }

    }

}
