/*
 * Binds a list of other games into item_more_game rows, each with a rounded logo, a name and a
 * description.
 */
package code.adapters;

import android.content.Context;

import code.entitys.MoreGameEntity;
import code.utils.DpiUtils;
import code.utils.GlideUtils;

import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;
import com.zygame.helpgirl.R;

import java.util.List;

/**
 * @Description: 更多小游戏 RV adapter
 */
public class MoreGameAdapter extends EasyRVAdapter<MoreGameEntity.DataBean.InfoBean> {
    public MoreGameAdapter(Context context, List<MoreGameEntity.DataBean.InfoBean> datas) {
        super(context, datas, R.layout.item_more_game);
    }


    @Override
    protected void onBindData(EasyRVHolder viewHolder, int position, MoreGameEntity.DataBean.InfoBean item) {
        // The corner radius is 2dp converted to pixels.
        GlideUtils.setRoundCorner(mContext, viewHolder.getView(R.id.logo), item.getLogo(), DpiUtils.dipTopx(2));
        viewHolder.setText(R.id.app_name, item.getProduct_show_name());
        viewHolder.setText(R.id.intro, item.getDescription());
        //设置第一个为热门
        viewHolder.setVisible(R.id.tag, position == 0);
    }

}
