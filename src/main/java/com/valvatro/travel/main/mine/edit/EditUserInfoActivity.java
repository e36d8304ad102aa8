/*
 * Shows the signed-in user's profile and lets them edit it. Each time the screen resumes it asks
 * the presenter for fresh user info, keeps the result in userInfo and fills the rows, and only
 * then requests the approval status. Name and profile text are edited on child screens started for
 * a result, and the returned text is applied locally. Sex, avatar and address changes go through
 * presenter requests, whose success callbacks update userInfo and the view and post an
 * EditUserInfoEvent.
 */
package com.valvatro.travel.main.mine.edit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.StringUtils;
import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.base.utils.ImageLoaderUtil;
import com.valvatro.travel.databinding.ActivityEditUserInfoBinding;
import com.valvatro.travel.dialog.SelectSexDialog;
import com.valvatro.travel.dialog.SetAvatarDialog;
import com.valvatro.travel.main.mine.edit.address.SelectAddressActivity;
import com.valvatro.travel.main.mine.edit.approve.AptitudeApproveActivity;
import com.valvatro.travel.main.mine.edit.name.EditNameActivity;
import com.valvatro.travel.main.mine.edit.profile.EditProfileActivity;
import com.valvatro.travel.main.mine.qrcode.QrCodeActivity;
import com.valvatro.travel.model.event.EditUserInfoEvent;
import com.valvatro.travel.model.response.ApproveResponse;
import com.valvatro.travel.model.response.UserInfoResponse;
import com.valvatro.travel.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;

public class EditUserInfoActivity extends BaseActivity<EditUserInfoPresenter> implements EditUserInfoContacts.View {

    /**
     * Request codes that let onActivityResult tell which child screen returned; the three values
     * must stay distinct.
     */
    private final int REQUEST_EDIT_NAME = 0x111;
    private final int REQUEST_EDIT_PROFILE = 0x112;
    private final int REQUEST_EDIT_ADDRESS = 0x113;
    private ActivityEditUserInfoBinding mViewBinding;
    /**
     * Last profile loaded by getUserInfoSuccess; the edit callbacks change it in place so it
     * matches what the screen shows.
     */
    private UserInfoResponse userInfo;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivityEditUserInfoBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        setTitle("个人资料");

    }

    @Override
    protected void onResume() {
        // Loading here rather than in initData refreshes the profile every time the user comes
        // back, for example from the QR code or approval screens.
        super.onResume();
        mPresenter.getUserInfo();
    }

    /**
     * An auth status of 1 shows the verified label and reveals the qualification rows; any other
     * value shows the unverified label and hides them. A null status returns early, so the rows
     * keep their previous state.
     */
    private void setUserAuthStatus(UserInfoResponse.UserStatusDTO userStatus) {
        if (userStatus == null)
            return;
        if (userStatus.getAuthStatus() == 1) {
            mViewBinding.dtRealName.setText("已认证");
            mViewBinding.tQualificationAuth.setVisibility(View.VISIBLE);
            mViewBinding.dtApprove.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.dtRealName.setText("未认证");
            mViewBinding.tQualificationAuth.setVisibility(View.GONE);
            mViewBinding.dtApprove.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // The current text is passed under "intent_user_name", and the child screen's result is
        // read back under the same key, so both sides must use the same key.
        mViewBinding.dtName.setOnClickListener(view -> {
            Intent intent = new Intent(this, EditNameActivity.class);
            intent.putExtra("intent_user_name", mViewBinding.dtName.getText().toString());
            startActivityForResult(intent, REQUEST_EDIT_NAME);
        });
        mViewBinding.dtDes.setOnClickListener(view -> {
            Intent intent = new Intent(this, EditProfileActivity.class);
            intent.putExtra("intent_user_profile", mViewBinding.dtDes.getText().toString());
            startActivityForResult(intent, REQUEST_EDIT_PROFILE);
        });
        mViewBinding.dtSex.setOnClickListener(view -> {
            // The dialog reports the chosen sex code, and the presenter saves it; the label
            // changes only when editSexSuccess is called.
            new SelectSexDialog(this, sex -> mPresenter.editSex(sex)).show();
        });
        mViewBinding.dtLocation.setOnClickListener(view -> {
            // The address screen returns a province and city, which onActivityResult passes to the
            // presenter to save.
            startActivityForResult(new Intent(EditUserInfoActivity.this, SelectAddressActivity.class), REQUEST_EDIT_ADDRESS);

        });
        mViewBinding.dtQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditUserInfoActivity.this, QrCodeActivity.class);
                startActivity(intent);
            }
        });
        mViewBinding.dtShade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSetAvatarDialog();
            }
        });
        mViewBinding.dtRealName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.showWebView(EditUserInfoActivity.this, "/#/realname");
            }
        });
    }

    /**
     * The picked photo and the taken photo are both handed to the presenter as a local file path,
     * which uploads it and saves the new avatar.
     */
    private void showSetAvatarDialog() {
        new SetAvatarDialog(this, new SetAvatarDialog.PhotoListener() {
            @Override
            public void selectPhoto(String filePath) {
                mPresenter.editAvatar(filePath);
            }

            @Override
            public void takePhoto(String filePath) {
                mPresenter.editAvatar(filePath);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen or a missing result intent is ignored, so the fields keep their
        // current values.
        if (resultCode != RESULT_OK || data == null)
            return;
        switch (requestCode) {
            case REQUEST_EDIT_NAME:
                String name = data.getStringExtra("intent_user_name");
                // Name and profile results are only applied to the cached profile and the row
                // here; this screen makes no presenter call for them.
                userInfo.setNickName(name);
                mViewBinding.dtName.setText(name);
                break;
            case REQUEST_EDIT_PROFILE:
                String des = data.getStringExtra("intent_user_profile");
                userInfo.setSignature(des);
                mViewBinding.dtDes.setText(des);
                break;
            case REQUEST_EDIT_ADDRESS:
                String province = data.getStringExtra("intent_user_province");
                String city = data.getStringExtra("intent_user_city");
                // The address is shown only once editAddressSuccess confirms the save, unlike name
                // and profile.
                mPresenter.editAddress(province, city);
                break;
            default:
                break;
        }
    }

    @Override
    public void getUserInfoSuccess(UserInfoResponse userInfo) {
        this.userInfo = userInfo;
        // A null response shows an error tip and closes the screen instead of leaving the fields
        // empty.
        if (this.userInfo != null) {
            ImageLoaderUtil.loadAvatar(this, userInfo.getAvatar(), mViewBinding.ivAvatar);
            mViewBinding.dtName.setText(userInfo.getNickName());
            mViewBinding.dtId.setText(userInfo.getTravelId());
            mViewBinding.dtDes.setText(userInfo.getSignature());
            mViewBinding.dtSex.setText(CommonUtil.getUserSex(userInfo.getSex()));

            // Province and city are joined with no separator, e.g. "浙江" + "杭州" gives "浙江杭州". A
            // missing one counts as empty; the placeholder appears only when both are empty.
            String addressStr = StringUtils.null2Length0(userInfo.getProvince()) + StringUtils.null2Length0(userInfo.getCity());
            addressStr = TextUtils.isEmpty(addressStr) ? "暂不设置" : addressStr;
            mViewBinding.dtLocation.setText(addressStr);
            setUserAuthStatus(userInfo.getUserStatus());
            // The approval status is requested only after the user info has loaded, which also
            // sets whether the approval row is visible.
            mPresenter.getApproveInfo();

        } else {
            showTipMsg("用户数据异常");
            finish();
        }
    }

    @Override
    public void editAvatarSuccess(String netUrl) {
        showTipMsg("修改成功");
        // Posts an EditUserInfoEvent on the default EventBus after each successful edit, here and
        // in the other edit callbacks.
        EventBus.getDefault().post(new EditUserInfoEvent());
        ImageLoaderUtil.loadAvatar(this, netUrl, mViewBinding.ivAvatar);
        // Stores the uploaded URL returned by the presenter, not the local file path that was
        // picked.
        userInfo.setAvatar(netUrl);
    }

    @Override
    public void editSexSuccess(int newSex) {
        showTipMsg("修改成功");
        EventBus.getDefault().post(new EditUserInfoEvent());
        userInfo.setSex(newSex);
        mViewBinding.dtSex.setText(CommonUtil.getUserSex(userInfo.getSex()));
    }

    @Override
    public void editAddressSuccess(String province, String city) {
        showTipMsg("修改成功");
        EventBus.getDefault().post(new EditUserInfoEvent());
        userInfo.setProvince(province);
        userInfo.setCity(city);
        // Province and city are joined with no separator, as on load, but without the
        // empty-address placeholder.
        mViewBinding.dtLocation.setText(userInfo.getProvince() + userInfo.getCity());
    }

    /**
     * Maps the approval status code to a label. Codes 0 and 3/6 make the row open
     * AptitudeApproveActivity so the user can apply or reapply. Codes 1, 2/5 and 4 clear the
     * listener so one set by an earlier load does not remain. An unlisted code leaves the text and
     * listener as they were.
     */
    @Override
    public void getApproveInfo(ApproveResponse info) {
        switch (info.getStatus()) {
            case 0:
                mViewBinding.dtApprove.setText("未认证");
                mViewBinding.dtApprove.setOnClickListener(v -> startActivity(new Intent(this, AptitudeApproveActivity.class)));
                break;
            case 1:
                mViewBinding.dtApprove.setText("达人");
                mViewBinding.dtApprove.setOnClickListener(null);
                break;
            case 2:
            case 5:
                mViewBinding.dtApprove.setText("待审核");
                mViewBinding.dtApprove.setOnClickListener(null);
                break;
            case 3:
            case 6:
                mViewBinding.dtApprove.setText("认证失败");
                mViewBinding.dtApprove.setOnClickListener(v -> startActivity(new Intent(this, AptitudeApproveActivity.class)));
                break;
            case 4:
                mViewBinding.dtApprove.setText("导游");
                mViewBinding.dtApprove.setOnClickListener(null);
                break;
            default:
                break;
        }
    }
}
