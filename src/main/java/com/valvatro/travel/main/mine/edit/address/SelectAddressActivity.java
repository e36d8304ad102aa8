/*
 * Two-step region picker: the presenter loads the province names, which become page 0 of a
 * ViewPager2, and tapping a province asks the presenter for that province's cities, which become
 * page 1. Page 0 also carries a header with the device location and a "no address" entry. A city,
 * the location header or the "no address" entry ends the screen, returning province and city in
 * the result intent. pagerData is the list given to the pager adapter, and both back paths step
 * from page 1 to page 0 before leaving.
 */
package com.valvatro.travel.main.mine.edit.address;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvatro.base.mvp.BaseActivity;
import com.valvatro.travel.R;
import com.valvatro.travel.databinding.ActivitySelectAddressBinding;
import com.valvatro.travel.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends BaseActivity<SelectAddressPresenter> implements SelectAddressContacts.View {

    private ActivitySelectAddressBinding mViewBinding;
    /**
     * Index 0 holds the province names and index 1 the cities of the last tapped province; each
     * inner list becomes one pager page.
     */
    private List<List<String>> pagerData = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    /**
     * Written by the location callback; read when the header is built and when it is tapped.
     */
    String locationProvince;
    String locationCity;
    /**
     * Null until page 0 is bound in PagerAdapter.convert, which is why the location callback
     * checks it.
     */
    TextView tvLocationAddress;
    private View headerView;

    @Override
    protected ViewBinding initChildViewBinding() {
        mViewBinding = ActivitySelectAddressBinding.inflate(getLayoutInflater());
        return mViewBinding;
    }

    @Override
    protected void initView() {
        setTitle("选择地区");
        // Swiping is off, so pages change only in code: a province tap moves to page 1, and back
        // moves to page 0.
        mViewBinding.viewPager.setUserInputEnabled(false);
        pagerAdapter = new PagerAdapter(pagerData);
        mViewBinding.viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initData() {

        // The province load runs asynchronously, so the location may arrive before or after the
        // header exists; both orders are handled.
        mPresenter.getAddressData();

        getLocation();

    }

    private void getLocation() {

        // LocationUtils asks for the permissions itself; PermissionX drops a request made inside
        // another request's callback, so this call is not wrapped in one.
        // Location is fetched only when every permission is granted. Otherwise the header text
        // stays empty and tapping it does nothing.
        LocationUtils.getLocation(this, new LocationUtils.GetLocationCallback() {
            @Override
            public void onGetAddress(String province, String city) {
                // the header may not be inflated yet; it picks up the location when it is
                if (tvLocationAddress != null) {
                    tvLocationAddress.setText(province + city);
                }
                locationProvince = province;
                locationCity = city;
            }

            @Override
            public void onFailed() {

            }
        });

    }

    @Override
    protected void initEvent() {

        mViewBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page 1's title is the province stored by the tap that requested its cities.
                if (position == 0){
                    setTitle("选择地区");
                }else if (position == 1){
                    setTitle(pagerAdapter.getCurrentProvince());
                }
            }
        });

    }

    @Override
    public void onHeadLeftButtonClick(View v) {
        // On the city page the header's left button returns to the province list instead of
        // closing the screen.
        if (mViewBinding.viewPager.getCurrentItem() == 0)
            super.onHeadLeftButtonClick(v);
        else
            mViewBinding.viewPager.setCurrentItem(0);
    }

    @Override
    public void getAllProvinces(List<String> allProvince) {
        // getAddressData is called once, from initData, so the province list lands at index 0 of
        // the still empty pagerData.
        pagerData.add(allProvince);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void getAllCity(List<String> allCity) {
        // The city list goes in at index 1, in place of an earlier one, and then page 1 is shown.
        // The switch comes after the notify so that the page exists.
        if (pagerData.size() > 1) pagerData.remove(1);
        pagerData.add(1,allCity);
        pagerAdapter.notifyDataSetChanged();
        mViewBinding.viewPager.setCurrentItem(1);
    }

    /**
     * Binds each inner list of pagerData to one page holding a RecyclerView, and keeps the
     * province and city chosen so far for selectNewSuccess.
     */
    class PagerAdapter extends BaseQuickAdapter<List<String>, BaseViewHolder> {

        /**
         * Empty strings, not null, so choosing "no address" returns blank extras.
         */
        private String currentProvince = "";
        private String currentCity = "";

        public PagerAdapter(@Nullable List<List<String>> data) {
            super(R.layout.iitem_select_address_layout, data);
        }

        public String getCurrentProvince() {
            return currentProvince;
        }

        public String getCurrentCity() {
            return currentCity;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, List<String> item) {
            // Each bind builds a fresh layout manager and RlAdapter for the page's list.
            RecyclerView rl = helper.getView(R.id.rl);
            rl.setLayoutManager(new LinearLayoutManager(SelectAddressActivity.this));

            RlAdapter adapter = new RlAdapter(item);
            adapter.bindToRecyclerView(rl);

            // The page's position picks its role: 0 is the province list with the header, 1 is the
            // city list without one.
            if (helper.getAbsoluteAdapterPosition() == 0){

                headerView = LayoutInflater.from(SelectAddressActivity.this).inflate(R.layout.header_select_address_layout,null);

                tvLocationAddress = headerView.findViewById(R.id.tv_location_address);
                // Covers a location that arrived before this header was inflated.
                if (!TextUtils.isEmpty(locationProvince)){
                    tvLocationAddress.setText(locationProvince + locationCity);
                }
                tvLocationAddress.setOnClickListener(view -> {

                    // Empty text means no location has arrived, so a tap does nothing.
                    if (TextUtils.isEmpty(tvLocationAddress.getText().toString())){
                        return;
                    }

                    currentProvince = locationProvince;
                    currentCity = locationCity;

                    selectNewSuccess();

                });

                // Returns with both values blank so the caller can clear the region.
                headerView.findViewById(R.id.tv_no_address).setOnClickListener(view -> {

                    currentProvince = "";
                    currentCity = "";
                    selectNewSuccess();

                });

                // Clears any earlier header first so a rebind of page 0 does not add a second one.
                adapter.removeAllHeaderView();
                adapter.setHeaderView(headerView);

                adapter.setOnItemClickListener((adapter1, view, position) -> {

                    // The province is stored before the request because getAllCity in the activity
                    // switches to page 1, whose title reads it.
                    currentProvince = adapter1.getItem(position);
                    mPresenter.getAllCity(currentProvince);

                });
            } else if (helper.getAbsoluteAdapterPosition() == 1){

                // The city page shows no location or "no address" header.
                adapter.removeAllHeaderView();

                adapter.setOnItemClickListener((adapter1, view, position) -> {

                    // The province from the earlier tap is kept, so the result holds the pair.
                    currentCity = adapter1.getItem(position);
                    selectNewSuccess();

                });
            }

        }
    }

    /**
     * Puts the adapter's current province and city under the two extra keys the caller reads, sets
     * RESULT_OK and closes the screen.
     */
    private void selectNewSuccess(){

        Intent intent = new Intent();
        intent.putExtra("intent_user_province",pagerAdapter.getCurrentProvince());
        intent.putExtra("intent_user_city",pagerAdapter.getCurrentCity());
        setResult(RESULT_OK,intent);
        finish();

    }

    /**
     * Shows a single name per row in the page's RecyclerView.
     */
    class RlAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public RlAdapter(@Nullable List<String> data) {
            super(R.layout.item_select_address_txt, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            helper.setText(R.id.tv,item);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the header's left button.
        if (mViewBinding.viewPager.getCurrentItem() == 0)
            super.onBackPressed();
        else
            mViewBinding.viewPager.setCurrentItem(0);
    }
}
