/*
 * Shows the red-bag group list on the second home tab. Group data lives in RedBagGroupManager;
 * this fragment registers itself with the manager and with EventBus while its view exists,
 * restarts the manager on each resume, and redraws rows when a group event arrives. Tapping a row
 * opens RedBagGroupActivity with the row position.
 */
package code.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.activitys.RedBagGroupActivity;
import code.adapters.RedBagGroupAdapter;
import code.uiMgr.RedBagGroupManager;
import code.utils.StatusBarCompat;

import com.zygame.helpgirl.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页第 2 页：红包群列表（世界、同城、家族），显示最后一条消息和未读数，点击进入群
 */
public class RedBagGroupFragment extends Fragment {
    private RecyclerView mGroupRv;
    private RedBagGroupAdapter mAdapter;
    private TextView mCoinTv;

    public static RedBagGroupFragment newInstance() {
        return new RedBagGroupFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_red_bag_group, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View statusView = view.findViewById(R.id.status_view);
        ViewGroup.LayoutParams statusParams = statusView.getLayoutParams();
        // The spacer takes the status bar height so the content starts below it.
        statusParams.height = StatusBarCompat.getStatusBarHeight(requireContext());
        statusView.setLayoutParams(statusParams);

        mCoinTv = view.findViewById(R.id.coin_tv);
        mGroupRv = view.findViewById(R.id.group_rv);
        mGroupRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RedBagGroupAdapter(getContext(), RedBagGroupManager.getInstance().getGroupList());
        mAdapter.setOnItemClickListener((itemView, position, item) -> {
            MyApplication.playWav(R.raw.click);
            Intent intent = new Intent(getContext(), RedBagGroupActivity.class);
            // The position indexes RedBagGroupManager's group list, the same list the adapter was
            // given.
            intent.putExtra(RedBagGroupActivity.GROUP_INDEX, position);
            startActivity(intent);
        });
        mGroupRv.setAdapter(mAdapter);

        RedBagGroupManager.getInstance().setGroupFragment(this);
        // Registered here and unregistered in onDestroyView, so each view registers once; EventBus
        // throws if a subscriber registers twice.
        EventBus.getDefault().register(this);
        refreshRedCoin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从群里回来时未读数、群名可能已变
        mAdapter.notifyDataSetChanged();
        RedBagGroupManager.getInstance().start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cleared with the view so the manager is not left holding this fragment after its views
        // are gone.
        RedBagGroupManager.getInstance().setGroupFragment(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        int index = RedBagGroupManager.getInstance().getGroupIndex(event.getCode());
        // Codes that map to no group give a negative index and are ignored.
        if (index < 0) {
            return;
        }
        if (event.getData() == null) {
            // 群名变了（同城），整行重新绑定
            mAdapter.notifyItemChanged(index);
        } else {
            // With data, refreshItem updates the row in place from the group object at that index.
            mAdapter.refreshItem(index, mGroupRv, RedBagGroupManager.getInstance().getGroupList().get(index));
        }
    }

    public void refreshRedCoin() {
        // Skips when called before the view exists or before login has filled sUserInfoBean.
        if (mCoinTv != null && Constants.sUserInfoBean != null) {
            mCoinTv.setText("红包币：" + Constants.sUserInfoBean.getScore());
        }
    }
}
