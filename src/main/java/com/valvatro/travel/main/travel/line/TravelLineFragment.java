/*
 * Fragment showing a two-column grid of item_travel_line cells. initView creates the RecyclerView
 * layout, spacing and adapter, and initData then fills the adapter with the integers 0 to 99. The
 * adapter's convert binds nothing, so each cell shows its layout exactly as inflated.
 */
package com.valvatro.travel.main.travel.line;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.base.mvp.BaseFragment;
import com.valvatro.base.mvp.DefaultContacts;
import com.valvatro.base.mvp.DefaultPresenter;
import com.valvatro.base.widget.GridSpacingItemDecoration;
import com.valvatro.travel.R;
import com.valvatro.travel.databinding.FragmentTravelLineBinding;

import java.util.ArrayList;
import java.util.List;

public class TravelLineFragment extends BaseFragment<DefaultPresenter> implements DefaultContacts.View {
    public static TravelLineFragment newInstance() {
        return new TravelLineFragment();
    }

    private FragmentTravelLineBinding mViewBinding;

    @Override
    protected ViewBinding initChildViewBinding() {
        // The binding is kept in a field because initView reaches the RecyclerView rl through it.
        mViewBinding = FragmentTravelLineBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    private BaseQuickAdapter<Object, BaseViewHolder> mAdapter;

    @Override
    protected void initView() {
        mViewBinding.rl.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The 5dp gap is converted to pixels, and the column count 2 matches the GridLayoutManager
        // above.
        mViewBinding.rl.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(5), true));
        mAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_travel_line) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {

            }
        };
        mAdapter.bindToRecyclerView(mViewBinding.rl);

    }

    @Override
    protected void initData() {
        // The list is cleared before the new data is set; the items are Integer values boxed into
        // the Object item type.
        mAdapter.setNewData(null);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            list.add(i);
        }
        mAdapter.setNewData(list);
    }

    @Override
    protected void initEvent() {

    }
}
