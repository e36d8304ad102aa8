/*
 * Friend picker for sharing that lets the user toggle up to three friends; the chosen entries live
 * in selectList, a check tag marks them on each row, and a callback reports the new count after
 * every change.
 */
package com.valvatro.travel.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.R;
import com.valvatro.travel.model.response.FriendListResponse;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareSelectFriendAdapter extends BaseQuickAdapter<FriendListResponse, BaseViewHolder> {

    /**
     * getSelectList returns this same list, so callers see later changes to it.
     */
    private List<FriendListResponse> selectList = new ArrayList<>();
    private final int MAX_SELECT = 3;
    private SelectFriendCallback selectFriendCallback;

    public List<FriendListResponse> getSelectList() {
        return selectList;
    }

    public void setSelectFriendCallback(SelectFriendCallback selectFriendCallback) {
        this.selectFriendCallback = selectFriendCallback;
    }


    public ShareSelectFriendAdapter() {
        super(R.layout.item_share_friend);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FriendListResponse item) {
        ImageLoaderUtil.loadAvatar(mContext, item.getAvatar(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getNickName());
        // Membership uses contains, so it depends on how FriendListResponse compares for equality.
        helper.getView(R.id.iv_select_tag).setVisibility(selectList.contains(item) ? View.VISIBLE : View.GONE);
        helper.itemView.setOnClickListener(v -> {
            if (selectList.contains(item)) {
                selectList.remove(item);
            } else {
                // A fourth pick shows a toast and returns before the callback and the refresh,
                // leaving the selection unchanged.
                if (selectList.size() >= MAX_SELECT) {
                    ToastUtil.toastLongMessage(String.format("最多只能同时选择%s个好友", MAX_SELECT));
                    return;
                } else {
                    selectList.add(item);
                }
            }
            if (selectFriendCallback != null) {
                selectFriendCallback.onSelect(selectList.size());
            }
            // Rebinding every row updates the check tags, including the row just toggled.
            notifyDataSetChanged();
        });
    }

    public interface SelectFriendCallback {
        void onSelect(int selectCount);
    }
}
