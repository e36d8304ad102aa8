/*
 * Lets the user rename their account. The current name arrives in the launching intent, the input
 * keeps a character counter and the save action in step with its content, and saving passes a
 * changed, trimmed name to EditNamePresenter. On success the screen posts an EditUserInfoEvent,
 * returns the new name under the same extra key and closes.
 */
package com.valvatro.travel.main.mine.edit.name;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.travel.R;
import com.valvatro.travel.databinding.ActivityEditNameBinding;
import com.valvatro.travel.model.event.EditUserInfoEvent;

import org.greenrobot.eventbus.EventBus;

public class EditNameActivity extends BaseActivity<EditNamePresenter> implements EditNameContacts.View {
    private ActivityEditNameBinding mViewBinding;
    /**
     * Name passed in by the caller; the save handler compares against it so an unchanged name
     * sends no request.
     */
    private String currentName;

    @Override
    protected ViewBinding initChildViewBinding() {
        // Kept in a field because initData and the save handler both read the input through it.
        mViewBinding = ActivityEditNameBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        setTitle("修改名字");
        tvRight.setTextColor(getColor(R.color.c_main_color));
    }

    @Override
    protected void initData() {
        currentName = getIntent().getStringExtra("intent_user_name");
        mViewBinding.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows the untrimmed length over 20, e.g. "Alice" gives "5/20".
                mViewBinding.tvInputCount.setText(s.length() + "/20");
                // An empty field shows the save action in the _40 color and disables it; any text
                // restores the main color and enables it.
                boolean canSave = s.length() > 0;
                tvRight.setTextColor(canSave? getColor(R.color.c_main_color): getColor(R.color.c_main_color_40));
                tvRight.setEnabled(canSave);
            }
        });
        // Set after the listener is attached so the counter and save state match the prefilled
        // name at once.
        mViewBinding.etName.setText(currentName);
    }

    @Override
    protected void initEvent() {
        setTitleRight("保存", view -> {
            String newName = mViewBinding.etName.getText().toString().trim();
            // Compares the trimmed text, so adding only leading or trailing spaces counts as
            // unchanged and shows a tip instead of saving.
            if (newName.equals(currentName)){
                showTipMsg("名字未修改");
                return;
            }
            mPresenter.editName(newName);

        });
    }

    @Override
    public void editNameSuccess() {
        showTipMsg("修改成功");
        EventBus.getDefault().post(new EditUserInfoEvent());
        Intent intent = new Intent();
        // Trimmed again here so the caller receives the same value that was sent to the presenter.
        intent.putExtra("intent_user_name", mViewBinding.etName.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();

    }
}
