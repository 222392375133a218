/*
 * Shows the user's invite earnings and a paged grid of invited users, with buttons for a strategy
 * dialog, the earnings withdraw dialog and the share dialog. getPageData sends
 * NetWorkUtil.getInviteInfo(page), and the answer comes back as a Get_Invite_Info event.
 * eventBusCall then reads the shared Constants.sInviteInfoEntity, and refreshView merges its sub
 * users into mSubUserBeanList, which the adapter shows. page, isLoadingPageData and isCanLoadMore
 * together make a scroll to the bottom fetch one next page at a time. Null list entries are
 * placeholder slots that open the share dialog when tapped.
 */
package code.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import code.Constants;
import code.MessageEvent;
import code.MyApplication;
import code.adapters.InviteAdapter;
import code.entitys.InviteInfoEntity;
import code.fragments.BaseDialogFragment;
import code.network.NetWorkUtil;
import code.utils.DpiUtils;
import code.utils.ViewUtils;

import com.sheldonchen.itemdecorations.decorations.GridLayoutDivider;
import com.zygame.helpgirl.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class InviteDialog extends BaseDialogFragment {
    /**
     * Shared with InviteAdapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private List<InviteInfoEntity.DataBean.SubUserBean> mSubUserBeanList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * 1-based page number sent with each request; refreshView's load-more check assumes 20 users
     * per full page.
     */
    private int page = 1;
    boolean isLoadingPageData = false;
    boolean isCanLoadMore = true;
    private InviteAdapter mInviteAdapter;

    public static InviteDialog getInstance() {
        return new InviteDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested as soon as the fragment is created, before its view is
        // built.
        getPageData();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_invite, null);
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DpiUtils.getWidth() - DpiUtils.dipTopx(20);
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.closeIv).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.closeIv).setOnClickListener(view -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });

        contentView.findViewById(R.id.strategy_tv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if (checkActivityNotNull()) {
                new StrategyDialog()
                        .show(getActivity().getSupportFragmentManager());
            }
        });

        contentView.findViewById(R.id.tx_rl).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            // The withdraw dialog only opens once invite info is loaded, since it reads
            // Constants.sInviteInfoEntity as soon as its view is built.
            if (Constants.sInviteInfoEntity != null) {
                //收益提现
                if (checkActivityNotNull()) {
                    new InviteWithDrawDialog()
                            .show(getActivity().getSupportFragmentManager());
                }
            }
        });

        mRecyclerView = contentView.findViewById(R.id.invite_rv);
        // Four columns, so the 8-slot minimum kept by refreshView fills two rows.
        int spanCount = 4;
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount, RecyclerView.VERTICAL, false));
        new GridLayoutDivider.Builder()
                .setDividerColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), android.R.color.transparent))
                .setSideDividerThickness(DpiUtils.dipTopx(15))
                .apply(mRecyclerView);
        mInviteAdapter = new InviteAdapter(getActivity(), mSubUserBeanList);
        mInviteAdapter.setOnItemClickListener((view, pos, data) -> {
            // Only placeholder slots (null data) react to taps; tapping a real invited user does
            // nothing.
            if (data == null) {
                MyApplication.playWav(R.raw.click);
                //邀请好友
                if (checkActivityNotNull()) {
                    new ShareDialog().show(getActivity().getSupportFragmentManager());
                }
            }
        });
        mRecyclerView.setAdapter(mInviteAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped at the bottom, no request is in
                // flight and the last page came back full. page is advanced before the request so
                // that it names the page being fetched.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (ViewUtils.isSlideToBottom(recyclerView)) {
                        if (!isLoadingPageData && isCanLoadMore) {
                            page++;
                            getPageData();
                        }
                    }
                }
            }
        });


        ImageView ivInvite = contentView.findViewById(R.id.invite);
        ViewUtils.setViewScaleAnim(ivInvite, 1f, 1.2f, 1000);
        // Does nothing until invite info has loaded; otherwise it logs the event and opens the
        // share dialog.
        ivInvite.setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if (Constants.sInviteInfoEntity != null) {
                MyApplication.sendUMEvent("Click_Invite_Btn");
                //发送邀请
                if (checkActivityNotNull()) {
                    new ShareDialog().show(getActivity().getSupportFragmentManager());
                }
            }
        });
    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {
        if (messageEvent.getCode() == MessageEvent.EventCode.Get_Invite_Info) {
            if (Constants.sInviteInfoEntity != null) {
                // An update this dialog did not ask for (the refresh after an invite withdraw) is page 1.
                if (!isLoadingPageData)
                    page = 1;
                isLoadingPageData = false;
                refreshView();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshView() {
        // With no invite info yet, it asks again for the current page instead of drawing.
        if (Constants.sInviteInfoEntity == null) {
            getPageData();
            return;
        }
        ((TextView) contentView.findViewById(R.id.invite_tx_number_tv)).
                setText(String.valueOf((int)(Constants.sInviteInfoEntity.getData().getAmount() * Constants.RATIO)));
        // Page 1 replaces the list, and later pages are appended to it.
        if (page == 1)
            mSubUserBeanList.clear();
        if (Constants.sInviteInfoEntity.getData().getSubUser() != null && !Constants.sInviteInfoEntity.getData().getSubUser().isEmpty())
            mSubUserBeanList.addAll(Constants.sInviteInfoEntity.getData().getSubUser());
        // An empty result becomes 8 placeholder slots and stops paging.
        if (mSubUserBeanList.isEmpty()) {
            isCanLoadMore = false;
            for (int i = 0; i < 8; i++) {
                mSubUserBeanList.add(null);
            }
        } else {
            // More pages are expected only while every fetched page was full. For example, page 2
            // with 40 users keeps paging, but 35 stops it. A list shorter than 8 can never equal
            // page * 20, so placeholders are only padded in after paging has stopped and are never
            // followed by real users.
            isCanLoadMore = page * 20 == mSubUserBeanList.size();
            // Pads a short list up to 8 slots; for example, 3 users get 5 placeholders.
            if (mSubUserBeanList.size() < 8) {
                int needAddItems = 8 - mSubUserBeanList.size();
                for (int i = 0; i < needAddItems; i++) {
                    mSubUserBeanList.add(null);
                }
            }
        }
        mInviteAdapter.notifyDataSetChanged();
    }

    private void getPageData() {
        // Set before the request so the scroll listener won't ask again while one is pending;
        // eventBusCall clears it when the answer arrives.
        isLoadingPageData = true;
        NetWorkUtil.getInviteInfo(page);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
