/*
 * Presenter for the travel screen that fetches data through the ApiManager service and passes each
 * result to the attached view. It also runs two once-per-second timers that write straight into
 * TextViews. Each network call goes through RxUtils.applySchedulers and a BaseObserver built with
 * this presenter. Its onSuccess forwards the payload to mView, and its onFailed either tells the
 * view or does nothing. Each timer keeps its Disposable in its own field, so a new start or a
 * cancel stops the previous run, and each Disposable is also handed to addRxDestroy. A successful
 * tciSignIn calls integrationMap, so the view then receives fresh map data.
 */
package com.valvatro.travel.main.travel;

import android.widget.TextView;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.base.utils.DateUtil;
import com.valvatro.travel.app.Constants;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.event.TCIRefreshEvent;
import com.valvatro.travel.model.request.TravelTopRequest;
import com.valvatro.travel.model.response.PropertyResponse;
import com.valvatro.travel.model.response.QueryEnableTravelResponse;
import com.valvatro.travel.model.response.TravelBottomResponse;
import com.valvatro.travel.model.response.TravelTciResponse;
import com.valvatro.travel.model.response.VideoListResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class TravelPresenter extends BasePresenter<TravelContacts.View> implements TravelContacts.Presenter {

    /**
     * Subscription of the running TCI ticker. It is set in onSubscribe and disposed by both
     * tciTotalInterval and cancelTciTotalInterval.
     */
    private Disposable mDisposable;

    @Override
    public void getTravelTop(TravelTopRequest request) {
        // This observer is built with the presenter alone, while most other calls here pass false
        // as a second argument; what that flag changes is decided inside BaseObserver.
        ApiManager.getApiService().getTravelTop(request)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<List<VideoListResponse>>(this) {
                    @Override
                    protected void onSuccess(List<VideoListResponse> s) {
                        mView.getTravelTop(s);
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {
                        mView.getTravelTopFailed();
                    }
                });
    }

    @Override
    public void getTravelBottomList(int pageNo) {
        // The page size is fixed at 20 and pageNo is passed through unchanged, so the caller has
        // to track which page comes next.
        ApiManager.getApiService().getTravelList(pageNo, 20)
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<TravelBottomResponse>(this, false) {
                    @Override
                    protected void onSuccess(TravelBottomResponse s) {
                        // A null body reaches the view as a null list, so the view must handle
                        // null as well as an empty list.
                        if (s != null) {
                            mView.getTravelBottomList(s.getList());
                        } else {
                            mView.getTravelBottomList(null);
                        }
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {
                        mView.getTravelBottomListFailed();
                    }
                });
    }

    @Override
    public void integrationMap() {
        ApiManager.getApiService().integrationMap()
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<TravelTciResponse>(this, false) {
                    @Override
                    protected void onSuccess(TravelTciResponse s) {
                        mView.integrationMap(s);
                    }

                    // Failures are dropped here and the view gets no callback; the other empty
                    // onFailed handlers in this class behave the same way.
                    @Override
                    protected void onFailed(ErrorBean t) {

                    }
                });
    }

    @Override
    public void tciSignIn() {
        ApiManager.getApiService().tciSignIn()
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this, false) {
                    @Override
                    protected void onSuccess(Object s) {
                        mView.showTipMsg("签到成功");
                        // Re-fetching after sign-in means the view's integrationMap callback fires
                        // again with the server's current data.
                        integrationMap();
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {

                    }
                });
    }


    @Override
    public void tciTotalInterval(final TextView tvTci, final BigDecimal total, final double rate) {
        // The previous ticker is stopped before the rate check. A call with rate 0 therefore just
        // stops the counter and leaves the last shown text in place.
        if (mDisposable != null && !mDisposable.isDisposed()) mDisposable.dispose();
        if (rate == 0) return;
        // rate is per hour, convert to per second
        final double secondValue = rate / 60 / 60;
        // interval emits 0, 1, 2, and so on, with the first value after one second. The first tick
        // therefore shows total unchanged, and each new call restarts the accrual from the total
        // it was given.
        Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is kept so the next call or cancelTciTotalInterval can stop
                        // this stream; it ends with the page at the latest.
                        mDisposable = d;
                        addRxDestroy(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Worked example: total 10 and rate 36 per hour give secondValue 0.01, so
                        // at aLong 5 the value is 10 + 0.05, rounded half-up to 4 places, which is
                        // "10.0500". The double is converted to BigDecimal before the add, and
                        // setScale removes the binary noise.
                        Constants.NEW_INTEGRAL_TCI = new BigDecimal(aLong * secondValue).add(total).setScale(4, BigDecimal.ROUND_HALF_UP).toString();
                        // The event carries no data, so subscribers read the new value from
                        // Constants.NEW_INTEGRAL_TCI.
                        EventBus.getDefault().post(new TCIRefreshEvent());
                        // With a null TextView, the shared value and the event still update every
                        // second.
                        if (tvTci != null)
                            tvTci.setText("TCI:" + Constants.NEW_INTEGRAL_TCI);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void cancelTciTotalInterval() {
        // Stops only the TCI ticker; a running countdown is not affected.
        if (mDisposable != null && !mDisposable.isDisposed()) mDisposable.dispose();
    }


    @Override
    public void queryProperty(final long signTime, final long nowTime) {
        // signTime and nowTime are not sent to the server. They are handed back to the view
        // unchanged together with the response.
        ApiManager.getApiService().queryProperty()
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<PropertyResponse>(this) {
                    @Override
                    protected void onSuccess(PropertyResponse s) {
                        mView.queryProperty(s, signTime, nowTime);
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {

                    }
                });
    }

    @Override
    public void queryEnableTravelValue() {
        ApiManager.getApiService().queryEnableTravelValue()
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<QueryEnableTravelResponse>(this, false) {
                    @Override
                    protected void onSuccess(QueryEnableTravelResponse s) {
                        mView.queryEnableTravelValue(s);
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {

                    }
                });
    }

    @Override
    public void receiveTravelVal() {
        ApiManager.getApiService().receiveTravelVal()
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseObserver<Object>(this, false) {
                    @Override
                    protected void onSuccess(Object s) {
                        // The response body is ignored; success only triggers the view callback.
                        mView.receiveTravelValSuccess();
                    }

                    @Override
                    protected void onFailed(ErrorBean t) {

                    }
                });
    }

    /**
     * Kept separate from mDisposable so the countdown and the TCI ticker can run at the same time
     * without cancelling each other.
     */
    private Disposable countDownDisposable;

    @Override
    public void countDownTime(final TextView tvTime, final long end) {
        if (countDownDisposable != null && !countDownDisposable.isDisposed())
            countDownDisposable.dispose();
        // A non-positive end clears the text and starts no timer.
        if (end <= 0) {
            tvTime.setText("");
            return;
        }
        Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countDownDisposable = d;
                        // it ends with the page at the latest
                        addRxDestroy(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Worked example: with end 3 the view shows 3 at one second, 2 at two
                        // seconds and 1 at three seconds. At aLong 3 the remainder hits 0, so the
                        // text is cleared and the stream is disposed.
                        long currentTime = end - aLong;
                        if (currentTime <= 0) {
                            tvTime.setText("");
                            // Disposing here stops further ticks once the countdown reaches zero.
                            if (countDownDisposable != null && !countDownDisposable.isDisposed())
                                countDownDisposable.dispose();
                            return;
                        }
                        if (tvTime != null)
                            tvTime.setText(DateUtil.formattedTime(currentTime));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
