/*
 * Loads the region data for the picker. getAddressData reads and parses province.json from assets
 * on an IO thread, then on the main thread caches the parsed provinces in allProvince and passes
 * only their names to the view. getAllCity runs synchronously against that cache, so it finds
 * cities only after the load has delivered. Parse or read failures are logged, and the view then
 * gets nothing.
 */
package com.valvatro.travel.main.mine.edit.address;

import android.util.Log;

import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.app.MyApplication;
import com.valvatro.travel.model.entity.JsonBean;
import com.valvatro.travel.utils.GetJsonDataUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SelectAddressPresenter extends BasePresenter<SelectAddressContacts.View> implements SelectAddressContacts.Presenter {

    private static final String TAG = "SelectAddressPresenter";

    /**
     * Empty until onNext runs; a getAllCity call before that finds no province and leaves the view
     * unchanged.
     */
    private List<JsonBean> allProvince = new ArrayList<>();

    @Override
    public void getAddressData() {
        // 从 assets 下的 province.json 读取并解析省市数据
        Observable.create(new ObservableOnSubscribe<List<JsonBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<JsonBean>> emitter) throws Exception {
                // Reading and parsing sit inside subscribe, so subscribeOn moves both off the main
                // thread.
                emitter.onNext(parseData(new GetJsonDataUtil().getJson(MyApplication.getInstance().getApplicationContext(), "province.json")));
                //发送数据结束
                emitter.onComplete();
            }
        })
                //结果回到主线程
                .observeOn(AndroidSchedulers.mainThread())
                //在io线程读取解析
                .subscribeOn(Schedulers.io())
                //订阅
                .subscribe(new Observer<List<JsonBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG, "onSubscribe");

                    }

                    @Override
                    public void onNext(List<JsonBean> jsonBean) {
                        Log.d(TAG, "result = " + jsonBean.size());

                        // Names keep the order of the beans, so row order on page 0 matches the
                        // cache order.
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < jsonBean.size(); i++) {
                            list.add(jsonBean.get(i).getName());
                        }

                        // Clearing first makes a repeated load replace the cache instead of
                        // appending duplicates.
                        allProvince.clear();
                        allProvince.addAll(jsonBean);

                        mView.getAllProvinces(list);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged: the view is not called, so no province page
                        // appears.
                        Log.d(TAG, "onError = " + e.getMessage());

                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");

                    }
                });
    }

    @Override
    public void getAllCity(String currentProvince) {

        for (JsonBean jsonBean : allProvince) {
            // Matching is by exact name; the break stops at the first match, and with no match the
            // view is never called and stays on page 0.
            if (!jsonBean.getName().equals(currentProvince))
                continue;

            ArrayList<String> list = new ArrayList<>();
            for (JsonBean.CityBean cityBean : jsonBean.getCityList()) {
                list.add(cityBean.getName());
            }

            mView.getAllCity(list);

            break;
        }

    }

    /**
     * Parses the text as a JSON array and maps each element to a JsonBean with Gson; any exception
     * ends the loop and returns what was parsed so far, so an array of five whose third element is
     * not an object yields two beans, and unparseable text yields an empty list.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }
}
