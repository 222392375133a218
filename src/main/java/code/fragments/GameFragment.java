/*
 * Hosts the first home tab: it inflates fragment_game and hands the activity and root view to the
 * GameManager singleton, which drives the tab.
 */
package code.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import code.MyApplication;
import code.uiMgr.GameManager;

import com.zygame.helpgirl.R;

/**
 * 首页第 1 页：答题。界面和数据都由 GameManager 管理
 */
public class GameFragment extends Fragment {

    public static GameFragment newInstance() {
        return new GameFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called on every view creation, so GameManager is rebound to the new view whenever the
        // view is recreated.
        GameManager.getInstance().init((AppCompatActivity) requireActivity(), (ViewGroup) view);
        GameManager.getInstance().refreshPop();
        // 登录数据比页面先到时，GameManager 当时还没绑定界面，这里补上
        if (MyApplication.hadLogin) {
            GameManager.getInstance().initUserData();
            GameManager.getInstance().refreshUserInfo();
        }
    }
}
