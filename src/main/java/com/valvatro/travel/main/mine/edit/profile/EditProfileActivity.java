/*
 * Lets the user edit their profile text. The current text arrives in the launching intent, the
 * save action is enabled only while the input is non-empty, and saving passes changed, trimmed
 * text to EditProfilePresenter. On success the screen posts an EditUserInfoEvent, returns the new
 * text under the same extra key and closes.
 */
package com.valvatro.travel.main.mine.edit.profile;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.travel.R;
import com.valvatro.travel.databinding.ActivityEditProfileBinding;
import com.valvatro.travel.model.event.EditUserInfoEvent;

import org.greenrobot.eventbus.EventBus;

public class EditProfileActivity extends BaseActivity<EditProfilePresenter> implements EditProfileContacts.View {
    private ActivityEditProfileBinding mViewBinding;
    /**
     * Text passed in by the caller; the save handler compares against it so unchanged text sends
     * no request.
     */
    private String currentProfile;

    @Override
    protected ViewBinding initChildViewBinding() {
        // Kept in a field because initData, the save handler and the success callback read the
        // input through it.
        mViewBinding = ActivityEditProfileBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        setTitle("修改简介");
        tvRight.setTextColor(getColor(R.color.c_main_color));
    }

    @Override
    protected void initData() {
        currentProfile = getIntent().getStringExtra("intent_user_profile");
        mViewBinding.etProfile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input shows the save action in the _40 color and disables it; any
                // character, even a space, enables it again.
                boolean canSave = s.length() > 0;
                tvRight.setTextColor(canSave? getColor(R.color.c_main_color): getColor(R.color.c_main_color_40));
                tvRight.setEnabled(canSave);
            }
        });
        // Set after the listener is attached so the save state matches the prefilled text
        // immediately.
        mViewBinding.etProfile.setText(currentProfile);
    }

    @Override
    protected void initEvent() {
        setTitleRight("保存", view -> {
            String newProfile = mViewBinding.etProfile.getText().toString().trim();
            // Compares the trimmed text, so edits that only add surrounding whitespace count as
            // unchanged and show a tip instead of saving.
            if (newProfile.equals(currentProfile)){
                showTipMsg("简介未修改");
                return;
            }
            mPresenter.editProfile(newProfile);

        });
    }

    @Override
    public void editProfileSuccess() {
        showTipMsg("修改成功");
        EventBus.getDefault().post(new EditUserInfoEvent());
        Intent intent = new Intent();
        // Returned under the same key it was read from, so the caller can read it back with one
        // constant.
        intent.putExtra("intent_user_profile", mViewBinding.etProfile.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }
}
