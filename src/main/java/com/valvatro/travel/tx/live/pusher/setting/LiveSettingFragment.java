/*
 * Collects a title, a cover image and tags for a new broadcast and passes them to
 * LiveSettingPresenter. The cover starts as the user's avatar URL and becomes a local file path
 * once a photo is picked or taken. The tag dialog exists only after the presenter delivers the tag
 * list, so tag taps before that do nothing. When the room is created, the fragment finishes its
 * host activity and starts LivePusherActivity with the response.
 */
package com.valvatro.travel.tx.live.pusher.setting;

import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.databinding.FragmentLiveSetttingBinding;
import com.valvatro.travel.dialog.LiveTagsDialog;
import com.valvatro.travel.dialog.SetPhotoDialog;
import com.valvatro.travel.login.LoginUserInfo;
import com.valvatro.travel.model.response.CreateLiveRoomResponse;
import com.valvatro.travel.model.response.LiveTagResponse;
import com.valvatro.travel.tx.live.pusher.LivePusherActivity;

import java.util.List;

public class LiveSettingFragment extends BaseFragment<LiveSettingPresenter> implements LiveSettingContacts.View {
    FragmentLiveSetttingBinding mViewBinding;
    private LiveTagsDialog liveTagsDialog;

    public static LiveSettingFragment newInstance() {
        LiveSettingFragment fragment = new LiveSettingFragment();
        return fragment;
    }
    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = FragmentLiveSetttingBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }
    /**
     * Holds either the initial remote avatar URL or a local file path after a photo is picked or
     * taken; the presenter uploads it only when it is not an http URL.
     */
    String localConvertPath;
    @Override
    protected void initView() {
        localConvertPath=LoginUserInfo.getLoginInfo().getAppUser().getAvatar();
        ImageLoaderUtil.loadImage(getActivity(),localConvertPath,mViewBinding.ivCovert);
    }

    @Override
    protected void initData() {
        // Starts the tag fetch; liveTagsDialog stays null until the getLiveTags callback arrives.
        mPresenter.getLiveTags();
    }

    @Override
    protected void initEvent() {
        mViewBinding.btnStart.setOnClickListener((v) -> {
            // Passes type 1 as a fixed value, so the presenter always sets the lianmai flag to 0
            // here, because only type 2 sets it to 1; the tags sent are whatever the labels view
            // currently holds.
            mPresenter.createLiveRoom(1,mViewBinding.etName.getText().toString(),localConvertPath,mViewBinding.labels.getLabels());
        });
        mViewBinding.dtLabs.setOnClickListener((v)->{
            // The null check covers taps made before the tag list has loaded.
            if(liveTagsDialog!=null){
                liveTagsDialog.show();
            }
        });
        mViewBinding.labels.setOnClickListener((v)->{
            if(liveTagsDialog!=null){
                liveTagsDialog.show();
            }
        });
        mViewBinding.ivCovert.setOnClickListener((v)->{
            new SetPhotoDialog(getActivity(),new SetPhotoDialog.PhotoListener(){
                @Override
                public void selectPhoto(String localFilePath) {
                    localConvertPath=localFilePath;
                    ImageLoaderUtil.loadImage(getActivity(),localConvertPath,mViewBinding.ivCovert);
                }

                @Override
                public void takePhoto(String localFilePath) {
                    localConvertPath=localFilePath;
                    ImageLoaderUtil.loadImage(getActivity(),localConvertPath,mViewBinding.ivCovert);
                }
            }).show();
        });
    }

    @Override
    public void getLiveTags(List<LiveTagResponse.LiveTagsDTO> liveTagsDTOS) {
        // Rebuilt each time tags arrive. The dialog's selection is written into the labels view
        // using each tag's title as its text, and the Start button later reads the items back with
        // getLabels.
        liveTagsDialog=new LiveTagsDialog(getActivity(), liveTagsDTOS,
                selectItems -> mViewBinding.labels.setLabels(selectItems, (label, position, data) -> data.getTitle()));
    }

    @Override
    public void createLiveRoom(CreateLiveRoomResponse response) {
        // A null response is reported as a server error, and the screen stays open.
        if(response==null){
            showTipMsg("服务器异常");
            return ;
        }
        // Finishing the host before starting the pusher removes the setting screen from the back
        // stack, so leaving the broadcast does not return to it.
        getActivity().finish();
        Intent intent=new Intent(getActivity(), LivePusherActivity.class);
        intent.putExtra("roomResponse",response);
        startActivity(intent);
    }
}
