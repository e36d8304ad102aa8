/*
 * Friend list of the share sheet's "更多好友" page: each row shows a friend and a share button,
 * whose taps go to the item child click listener; a friend who already got the video is marked.
 */
package com.valvatro.travel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.R;
import com.valvatro.travel.databinding.ItemShareFriendListBinding;
import com.valvatro.travel.model.response.FriendListResponse;

public class ShareFriendListAdapter extends BaseQuickAdapter<FriendListResponse, BaseViewHolder> {

    public ShareFriendListAdapter() {
        super(R.layout.item_share_friend_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendListResponse item) {
        ItemShareFriendListBinding binding = ItemShareFriendListBinding.bind(helper.itemView);
        ImageLoaderUtil.loadAvatar(mContext, item.getAvatar(), binding.ivAvatar);
        binding.tvName.setText(item.getNickName());
        binding.btnShare.setText(item.isShared() ? "已分享" : "分享");
        helper.addOnClickListener(R.id.btn_share);
    }
}
