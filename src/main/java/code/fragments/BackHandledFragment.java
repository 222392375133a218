/*
 * Base for fragments that answer the back key themselves.
 */
package code.fragments;

import androidx.fragment.app.Fragment;

import code.interfaces.BackHandledInterface;

/**
 * 需要自己处理返回键的 Fragment：显示时告诉宿主页面（宿主实现了 BackHandledInterface 时）
 */
public abstract class BackHandledFragment extends Fragment {

    /**
     * @return true 表示返回键已处理
     */
    public abstract boolean onBackPressed();

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the latest started fragment is the one the host asks; other
        // hosts are skipped.
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }
}
