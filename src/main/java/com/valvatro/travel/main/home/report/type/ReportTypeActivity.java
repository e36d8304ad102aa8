/*
 * Lists the report categories and passes the chosen one on to ReportActivity. initData asks
 * TypePresenter for the categories, and they come back through getAllType into the adapter that
 * initView bound to the RecyclerView. initEvent first checks the "reportObject" and "type" extras
 * and closes the screen if either is missing. Otherwise a row tap starts ReportActivity with the
 * picked entity plus both extras, then finishes this screen, so going back from the report form
 * skips the category list.
 */
package com.valvatro.travel.main.home.report.type;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.travel.R;
import com.valvatro.travel.databinding.ActivityReportTypeBinding;
import com.valvatro.travel.main.home.report.ReportActivity;
import com.valvatro.travel.model.entity.ReportTypeEntity;

import java.util.List;

/**
 * 举报类型
 */
public class ReportTypeActivity extends BaseActivity<TypePresenter> implements TypeContacts.View {

    private ActivityReportTypeBinding mViewBinding;

    private BaseQuickAdapter<ReportTypeEntity, BaseViewHolder> mAdapter;

    @Override
    protected ViewBinding initChildViewBinding() {
        // Assigning the field while returning it lets initView and initEvent reach the inflated
        // views through mViewBinding.
        return mViewBinding = ActivityReportTypeBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        setTitle("选择举报类型");
        mAdapter = new BaseQuickAdapter<ReportTypeEntity, BaseViewHolder>(R.layout.item_report_layout) {
            @Override
            protected void convert(BaseViewHolder helper, ReportTypeEntity item) {
                helper.setText(R.id.dt, item.getType());

            }
        };
        mViewBinding.rl.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mViewBinding.rl);
    }

    @Override
    protected void initData() {
        mPresenter.getAllType();
    }

    @Override
    protected void initEvent() {
        // -1 marks an absent extra; both values are required because they are forwarded to
        // ReportActivity with the chosen category.
        long reportObject = getIntent().getLongExtra("reportObject", -1);
        int type = getIntent().getIntExtra("type", -1);
        if (reportObject == -1 || type == -1) {
            showTipMsg("数据异常");
            finish();
            return;
        }
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ReportTypeEntity typeEntity = (ReportTypeEntity) adapter.getItem(position);
            if (typeEntity != null) {
                Intent intent = new Intent(ReportTypeActivity.this, ReportActivity.class);
                intent.putExtra("reportTypeEntity", typeEntity);
                intent.putExtra("reportObject", reportObject);
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void getAllType(List<ReportTypeEntity> entityList) {
        // setNewData replaces the whole list; with the presenter as it is, this runs once, from
        // initData.
        mAdapter.setNewData(entityList);
    }
}
