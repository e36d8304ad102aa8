/*
 * Form screen for a new collection: a name and a description are both required, and the
 * description shows a live character count against 200. A valid form is wrapped in a request and
 * sent through the presenter. On success the screen returns RESULT_OK and closes, which the list
 * screen uses to reload its first page.
 */
package com.valvatro.travel.main.release.colloection.create;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.viewbinding.ViewBinding;

import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.travel.databinding.ActivityCreateCollectionBinding;
import com.valvatro.travel.model.request.CreateCollectionRequest;

public class CreateCollectionActivity extends BaseActivity<CreatePresenter> implements CreateContacts.View {

    private ActivityCreateCollectionBinding mViewBind;

    @Override
    protected ViewBinding initChildViewBinding() {
        return mViewBind = ActivityCreateCollectionBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        setTitle("新建集合");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mViewBind.etDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only displays the current length next to 200; nothing here stops input past
                // 200 characters.
                mViewBind.tvCount.setText(String.format("%s/200", s.length()));
            }
        });

        mViewBind.btnCommit.setOnClickListener(v -> {
            //视频集合名称
            String name = mViewBind.etName.getText().toString().trim();
            // Both checks run on trimmed text, so input made only of whitespace counts as empty
            // and is rejected with a tip before any request is sent.
            if (TextUtils.isEmpty(name)) {
                showTipMsg("请输入集合名称");
                return;
            }
            //视频集合描述
            String des = mViewBind.etDes.getText().toString().trim();
            if (TextUtils.isEmpty(des)) {
                showTipMsg("请输入集合描述");
                return;
            }

            CreateCollectionRequest request = new CreateCollectionRequest(name, des);
            mPresenter.createCollection(request);
        });
    }


    @Override
    public void createCollectionSuccess() {
        showTipMsg("新建成功");
        // No data intent is attached, because the caller only checks the result code.
        setResult(RESULT_OK);
        finish();
    }
}
