/*
 * Binds withdrawal history records into rows showing the status, the time and a title made of the
 * type plus the amount in yuan.
 */
package code.adapters;

import android.content.Context;

import code.entitys.WithdrawHistoryEntity;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.zygame.helpgirl.R;

import java.util.List;

public class WithdrawHistoryRvAdapter extends EasyRVAdapter<WithdrawHistoryEntity.DataDTO.ListDTO> {
    public WithdrawHistoryRvAdapter(Context context, List<WithdrawHistoryEntity.DataDTO.ListDTO> datas) {
        super(context, datas, R.layout.withdraw_history_item);
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, WithdrawHistoryEntity.DataDTO.ListDTO item) {
        viewHolder.setText(R.id.status_tv, item.getStatus());
        viewHolder.setText(R.id.time_tv, item.getDtime());
        // Type and amount are joined with no separator before the unit.
        viewHolder.setText(R.id.tittle_tv, item.getType() + item.getAmount() + "元");
        // The status text itself sets the colour: only the exact string "已发送" turns it light
        // green, and every other status stays white.
        if(item.getStatus().equals("已发送")){
            viewHolder.setTextColorRes(R.id.status_tv, R.color.light_green);
        }else{
            viewHolder.setTextColorRes(R.id.status_tv, R.color.white);
        }
    }
}
