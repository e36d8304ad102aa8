/*
 * Turns the setting screen's inputs into a CreateLiveRequest and posts it, uploading the cover
 * through QiNiuUploadManger first when it is a local path. Loading is shown before any work and is
 * stopped only in the private createLiveRoom's success or failure handlers. For that reason, every
 * path past the title check, including an upload failure, ends in that call. Results go back to
 * the fragment through mView.
 */
package com.valvatro.travel.tx.live.pusher.setting;

import android.text.TextUtils;

import com.valvatro.base.http.ErrorBean;
import com.valvatro.base.http.RxUtils;
import com.valvatro.base.mvp.BasePresenter;
import com.valvatro.travel.http.ApiManager;
import com.valvatro.travel.http.BaseObserver;
import com.valvatro.travel.model.request.CreateLiveRequest;
import com.valvatro.travel.model.response.CreateLiveRoomResponse;
import com.valvatro.travel.model.response.LiveTagResponse;
import com.valvatro.travel.utils.QiNiuUploadManger;

import java.util.List;

public class LiveSettingPresenter extends BasePresenter<LiveSettingContacts.View> implements LiveSettingContacts.Presenter {
    @Override
    public void getLiveTags() {
        ApiManager.getApiService().getLiveTags(1).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<LiveTagResponse>(this) {
            @Override
            protected void onSuccess(LiveTagResponse liveTagResponse) {
                mView.getLiveTags(liveTagResponse.getLiveTags());
            }

            @Override
            protected void onFailed(ErrorBean error) {

            }
        });
    }

    @Override
    public void createLiveRoom(int type, String topic, String covert, List<LiveTagResponse.LiveTagsDTO> tagsDTOS) {
        // An empty title returns before showLoading, so no loading state is left open.
        if (TextUtils.isEmpty(topic)) {
            mView.showTipMsg("请先设置直播标题");
            return;
        }
        mView.showLoading("");
        CreateLiveRequest request = new CreateLiveRequest();
        request.setLiveType(type);
        // Only type 2 sets the lianmai flag to 1; every other type sends 0.
        request.setIsLianmai(type == 2 ? 1 : 0);
        request.setTitle(topic);
        String tags = "";
        // Joins tag ids with commas and no trailing comma; for example, ids 3, 7 and 9 give
        // "3,7,9", and a null or empty list leaves "".
        if (tagsDTOS != null && tagsDTOS.size() > 0) {
            for (int i = 0; i < tagsDTOS.size(); i++) {
                LiveTagResponse.LiveTagsDTO tag=tagsDTOS.get(i);
                if (i == tagsDTOS.size() - 1) {
                    tags += tag.getTagId();
                } else {
                    tags += tag.getTagId()+",";
                }
            }
        }
        request.setTags(tags);
        // An empty cover or one starting with "http" is sent as it is; anything else is treated as
        // a local file that must be uploaded first.
        if (TextUtils.isEmpty(covert)||covert.startsWith("http")) {
            request.setPic(covert);
            createLiveRoom(request);
        } else {
            QiNiuUploadManger.getInstance().uploadImageSingle(covert, "img", new QiNiuUploadManger.SingleUploadCallback() {
                @Override
                public void onUploadSuccess(String url) {
                    // The upload callback supplies the remote URL, which replaces the local path
                    // before the request is sent.
                    request.setPic(url);
                    createLiveRoom(request);
                }

                @Override
                public void onUploadFailed() {
                    // The room is still created after a failed upload, but with no picture set on
                    // the request.
                    createLiveRoom(request);
                }
            });
        }
    }

    private void createLiveRoom(CreateLiveRequest request) {
        ApiManager.getApiService().createLiveRoom(request).compose(RxUtils.applySchedulers()).subscribe(new BaseObserver<CreateLiveRoomResponse>(this) {
            @Override
            protected void onSuccess(CreateLiveRoomResponse response) {
                // The response is passed on even if it is null, and the fragment turns that case
                // into an error tip.
                mView.createLiveRoom(response);
                mView.stopLoading();
            }

            @Override
            protected void onFailed(ErrorBean error) {
                mView.stopLoading();
            }
        });
    }
}
