/*
 * Binds a list of countdown red-bag entries into item_bp_rv_layout rows, one icon and one timer
 * text per row.
 */
package code.adapters;

import android.content.Context;

import code.entitys.BPRedBagEntity;
import code.utils.TimeUtil;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.zygame.helpgirl.R;

import java.util.List;

/**
 * @Description: 包牌rv
 */
public class BpRvAdapter extends EasyRVAdapter<BPRedBagEntity.BPBean> {



    public BpRvAdapter(Context context, List<BPRedBagEntity.BPBean> datas) {
        super(context, datas, R.layout.item_bp_rv_layout);
    }

    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, BPRedBagEntity.BPBean item) {
        // A countdown of exactly zero means the bag can be opened, so it gets the red icon and the
        // timer is hidden. Any other value, negative included, shows the gray icon and the seconds
        // formatted by TimeUtil.
        if (item.getCountdown() == 0){
            viewHolder.setImageResource(R.id.hb_iv,R.mipmap.btn_open_hb_red);
            viewHolder.setVisible(R.id.time_tv,false);
        }else {
            viewHolder.setImageResource(R.id.hb_iv,R.mipmap.btn_open_hb_gray);
            viewHolder.setVisible(R.id.time_tv,true);
            viewHolder.setText(R.id.time_tv,TimeUtil.getHMSFromSecond(item.getCountdown()));
        }
    }

}
