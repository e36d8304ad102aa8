/*
 * Declares the backend endpoints as a Retrofit interface, and ApiManager builds its implementation
 * against BuildConfig.BASE_URL. Every method returns an RxJava Observable of HttpResult, and the
 * request runs only when that Observable is subscribed. BaseObserver, HttpObserver and HttpUtils
 * check the result code before they use the data. POST methods send their request object as a JSON
 * body through the Gson converter, and GET methods pass values as query parameters. Some paths are
 * shared by two methods that differ only in request or response type, such as
 * videoComment/updatePraise and search/findList.
 */
package com.valvatro.travel.http;

import com.valvatro.base.http.HttpResult;
import com.valvatro.travel.model.request.ApproveRequest;
import com.valvatro.travel.model.request.CreateCollectionRequest;
import com.valvatro.travel.model.request.CreateLiveRequest;
import com.valvatro.travel.model.request.CreateOrderRequest;
import com.valvatro.travel.model.request.CreatePayOrderRequest;
import com.valvatro.travel.model.request.CreateTravelValLogRequest;
import com.valvatro.travel.model.request.DeleteVideoRequest;
import com.valvatro.travel.model.request.EditUserInfoRequest;
import com.valvatro.travel.model.request.FollowChangeRequest;
import com.valvatro.travel.model.request.ForgetPasswordRequest;
import com.valvatro.travel.model.request.ForwardOrPlayerRequest;
import com.valvatro.travel.model.request.GetCommentListRequest;
import com.valvatro.travel.model.request.GetOneVideoRequest;
import com.valvatro.travel.model.request.GetQiniuTokenRequest;
import com.valvatro.travel.model.request.GetUserInfoRequest;
import com.valvatro.travel.model.request.GetVerifyCodeRequest;
import com.valvatro.travel.model.request.GetVideoListRequest;
import com.valvatro.travel.model.request.LoginRequest;
import com.valvatro.travel.model.request.PagerRequest;
import com.valvatro.travel.model.request.PersonalVideListRequest;
import com.valvatro.travel.model.request.PriseChildCommentRequest;
import com.valvatro.travel.model.request.PriseParentCommentRequest;
import com.valvatro.travel.model.request.ReceiveCreateTCIRequest;
import com.valvatro.travel.model.request.ReleaseVideoRequest;
import com.valvatro.travel.model.request.ReportRequest;
import com.valvatro.travel.model.request.SearchRequest;
import com.valvatro.travel.model.request.SendCommentRequest;
import com.valvatro.travel.model.request.SetPaymentPasswordRequest;
import com.valvatro.travel.model.request.SetVideoTopRequest;
import com.valvatro.travel.model.request.TravelTopRequest;
import com.valvatro.travel.model.request.VerifyPhoneRequest;
import com.valvatro.travel.model.request.VideoInfoPlayRequest;
import com.valvatro.travel.model.request.VideoNewsPageRequest;
import com.valvatro.travel.model.response.AllConfigResponse;
import com.valvatro.travel.model.response.ApproveResponse;
import com.valvatro.travel.model.response.BannerVideoListResponse;
import com.valvatro.travel.model.response.CollectionResponse;
import com.valvatro.travel.model.response.CommentResponse;
import com.valvatro.travel.model.response.CreateLiveRoomResponse;
import com.valvatro.travel.model.response.CreateOrderResponse;
import com.valvatro.travel.model.response.FriendListResponse;
import com.valvatro.travel.model.response.GetRongTokenResponse;
import com.valvatro.travel.model.response.LiveTagResponse;
import com.valvatro.travel.model.response.LoginResponse;
import com.valvatro.travel.model.response.PropertyResponse;
import com.valvatro.travel.model.response.QiNiuResponse;
import com.valvatro.travel.model.response.QueryEnableTravelResponse;
import com.valvatro.travel.model.response.SearchPersonResponse;
import com.valvatro.travel.model.response.TciSingInResponse;
import com.valvatro.travel.model.response.TravelBottomResponse;
import com.valvatro.travel.model.response.TravelTciResponse;
import com.valvatro.travel.model.response.UserInfoResponse;
import com.valvatro.travel.model.response.UserTypeResponse;
import com.valvatro.travel.model.response.VIPBuyInfoResponse;
import com.valvatro.travel.model.response.VideoListResponse;
import com.valvatro.travel.model.response.WXPayInfoResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each method's generic type sets what Gson decodes into the data field. It is Object for calls
 * whose payload is not read, a List for feed, search and paged records, and String for
 * getZFBPayOrder.
 */
public interface ApiService {


    /**
     * ApiManager passes this value with TimeUnit.MILLISECONDS for both the read and the connect
     * timeout, so 30000 means 30 seconds for each phase. Changing it affects every endpoint at
     * once.
     */
    int DEFAULT_TIMEOUT = 30000;

    /**
     * The data type is Object, so callers get nothing typed back. Success is read only from the
     * HttpResult code, where 200 is the one value the observers treat as success.
     */
    @POST("getVerifyCode")
    Observable<HttpResult<Object>> getVerifyCode(@Body GetVerifyCodeRequest request);

    /**
     * 验证手机号
     *
     * @param request
     * @return
     */
    @POST("common/verificationPhoneByCode")
    Observable<HttpResult<Object>> verifyPhone(@Body VerifyPhoneRequest request);

    /**
     * 登录
     *
     * @param request
     * @return
     */
    @POST("login")
    Observable<HttpResult<LoginResponse>> login(@Body LoginRequest request);

    /**
     * Has no parameters, so Retrofit sends this POST with an empty request body. The result data
     * is untyped.
     */
    @POST("logout")
    Observable<HttpResult<Object>> logout();
    /**
     * 获取七牛token
     *
     * @param request
     * @return
     */
    @POST("qiniu/getToken")
    Observable<HttpResult<QiNiuResponse>> getQiNiuToken(@Body GetQiniuTokenRequest request);

    /**
     * 视频首页
     *
     * @param request
     * @return
     */
    @POST("videoWorks/findList")
    Observable<HttpResult<List<VideoListResponse>>> findVideoList(@Body GetVideoListRequest request);

    /**
     * 发表视频
     *
     * @param request
     * @return
     */
    @POST("videoWorks/saveOrUpdate")
    Observable<HttpResult<Object>> releaseVideo(@Body ReleaseVideoRequest request);

    /**
     * 点赞或取消视频
     *
     * @param request
     * @return
     */
    @POST("videoWorks/updatePraise")
    Observable<HttpResult<Object>> updatePraise(@Body VideoInfoPlayRequest request);

    /**
     * 收藏或取消视频
     *
     * @param request
     * @return
     */
    @POST("videoWorks/updateCollect")
    Observable<HttpResult<Object>> updateCollect(@Body VideoInfoPlayRequest request);

    /**
     * 点赞或取消视频父级评论
     *
     * @param request
     * @return
     */
    @POST("videoComment/updatePraise")
    Observable<HttpResult<Object>> priseParentComment(@Body PriseParentCommentRequest request);

    /**
     * 点赞或取消视频子级评论
     *
     * @param request
     * @return
     */
    @POST("videoComment/updatePraise")
    Observable<HttpResult<Object>> priseChildComment(@Body PriseChildCommentRequest request);

    /**
     * 转发或播放视频
     *
     * @param request
     * @return
     */
    @POST("videoWorks/forwardOrPlayer")
    Observable<HttpResult<Object>> forwardOrPlayer(@Body ForwardOrPlayerRequest request);

    /**
     * 获取个人信息
     *
     * @return
     */
    @POST("user/detail")
    Observable<HttpResult<UserInfoResponse>> getUserInfo(@Body GetUserInfoRequest request);

    /**
     * 相互关注列表
     *
     * @return
     */
    @POST("user/followEach")
    Observable<HttpResult<List<FriendListResponse>>> getFollowEachList(@Body PagerRequest request);

    /**
     * 关注或取消关注
     *
     * @return
     */
    @POST("user/updateFollow")
    Observable<HttpResult<Object>> updateFollow(@Body FollowChangeRequest request);

    /**
     * 发送评论
     *
     * @param request
     * @return
     */
    @POST("videoComment/save")
    Observable<HttpResult<Object>> saveComment(@Body SendCommentRequest request);

    /**
     * 获取评论列表
     *
     * @param request
     * @return
     */
    @POST("videoComment/findByVideo")
    Observable<HttpResult<CommentResponse>> getCommentList(@Body GetCommentListRequest request);

    /**
     * 搜索视频
     *
     * @param request
     * @return
     */
    @POST("search/findList")
    Observable<HttpResult<List<VideoListResponse>>> searchVideo(@Body SearchRequest request);

    /**
     * 搜索人物
     *
     * @param request
     * @return
     */
    @POST("search/findList")
    Observable<HttpResult<List<SearchPersonResponse>>> searchPerson(@Body SearchRequest request);

    /**
     * 个人视频列表
     *
     * @param request
     * @return
     */
    @POST("videoWorks/personalList")
    Observable<HttpResult<List<VideoListResponse>>> personalList(@Body PersonalVideListRequest request);

    /**
     * 单个视频
     *
     * @param request
     * @return
     */
    @POST("videoWorks/findOne")
    Observable<HttpResult<VideoListResponse>> getOneVideo(@Body GetOneVideoRequest request);

    /**
     * 置顶或取消置顶作品
     *
     * @param request
     * @return
     */
    @POST("videoWorks/setTop")
    Observable<HttpResult<Object>> setVideoTop(@Body SetVideoTopRequest request);

    /**
     * 删除作品
     *
     * @param request
     * @return
     */
    @POST("videoWorks/delete")
    Observable<HttpResult<Object>> deleteVideo(@Body DeleteVideoRequest request);

    /**
     * 首页精选景点列表
     *
     * @return
     */
    @GET("travel/queryList")
    Observable<HttpResult<TravelBottomResponse>> getTravelList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * 设置支付密码
     *
     * @param request
     * @return
     */
    @POST("user/setPaymentPassword")
    Observable<HttpResult<Object>> setPaymentPassword(@Body SetPaymentPasswordRequest request);

    /**
     * 重置密码
     *
     * @param request
     * @return
     */
    @POST("resetPassword")
    Observable<HttpResult<Object>> resetPassword(@Body ForgetPasswordRequest request);

    /**
     * 举报
     *
     * @param request
     * @return
     */
    @POST("report/save")
    Observable<HttpResult<Object>> report(@Body ReportRequest request);

    /**
     * 会员购买信息
     *
     * @return
     */
    @GET("product/vip/findConfig")
    Observable<HttpResult<VIPBuyInfoResponse>> getVIPBuyInfo();

    /**
     * 支付宝充值
     *
     * @param request
     * @return
     */
    @POST("pay/createAlipayPayMessage")
    Observable<HttpResult<String>> getZFBPayOrder(@Body CreatePayOrderRequest request);

    /**
     * 微信充值
     *
     * @param request
     * @return
     */
    @POST("pay/createWxPayMessage")
    Observable<HttpResult<WXPayInfoResponse>> getWxPayOrder(@Body CreatePayOrderRequest request);

    /**
     * 创建会员订单
     *
     * @param request
     * @return
     */
    @POST("order/vip/createOrder")
    Observable<HttpResult<CreateOrderResponse>> createOrder(@Body CreateOrderRequest request);

    /**
     * 获取认证信息
     *
     * @return
     */
    @GET("user/authStatus")
    Observable<HttpResult<ApproveResponse>> getIdentityInformation();

    /**
     * 认证
     *
     * @param request
     * @return
     */
    @POST("user/verification")
    Observable<HttpResult<Object>> approve(@Body ApproveRequest request);

    /**
     * 获取用户类型
     *
     * @return
     */
    @POST("user/type")
    Observable<HttpResult<UserTypeResponse>> getUserType();

    /**
     * 编辑个人信息
     *
     * @return
     */
    @POST("user/save")
    Observable<HttpResult<Object>> editUserInfo(@Body EditUserInfoRequest request);

    /**
     * 获取所有配置
     *
     * @return
     */
    @GET("config/queryAll")
    Observable<HttpResult<AllConfigResponse>> getConfig();

    /**
     * 旅游值获取
     *
     * @return
     */
    @GET("user/property/queryProperty")
    Observable<HttpResult<PropertyResponse>> queryProperty();

    /**
     * Uses the same saveOrUpdate path pattern as releaseVideo. The data is Object, so the outcome
     * is judged only from the code and message.
     */
    @POST("videoTeam/saveOrUpdate")
    Observable<HttpResult<Object>> createCollection(@Body CreateCollectionRequest request);

    /**
     * Paged with the same PagerRequest type as getFollowEachList. The reply data is a list of
     * CollectionResponse.
     */
    @POST("videoTeam/findList")
    Observable<HttpResult<List<CollectionResponse>>> getVideoTeamList(@Body PagerRequest request);

    /**
     * Returns the same VideoListResponse element type as findVideoList, personalList and
     * searchVideo, so one model serves all of these lists.
     */
    @POST("videoWorks/travelList")
    Observable<HttpResult<List<VideoListResponse>>> getTravelTop(@Body TravelTopRequest request);

    /**
     * A GET with no query parameters. The result arrives as a QueryEnableTravelResponse in the
     * data field.
     */
    @GET("user/travelVal/query/available")
    Observable<HttpResult<QueryEnableTravelResponse>> queryEnableTravelValue();

    /**
     * Posts a CreateTravelValLogRequest as the JSON body. Only the result code and message carry
     * meaning for the caller.
     */
    @POST("user/travelVal/createTravelValLog")
    Observable<HttpResult<Object>> createTravelValLog(@Body CreateTravelValLogRequest request);

    /**
     * Has no parameters, so the POST body is empty and the reply data is untyped.
     */
    @POST("user/travelVal/receiveTravelVal")
    Observable<HttpResult<Object>> receiveTravelVal();

    /**
     * No request values are sent, and the response data is decoded as GetRongTokenResponse.
     */
    @POST("rCloud/findRcToken")//融云token
    Observable<HttpResult<GetRongTokenResponse>> findRcToken();

    /**
     * This is the GET counterpart of tciSignIn under the same user/tci prefix and returns a
     * TciSingInResponse. tciSignIn posts an empty body and returns untyped data.
     */
    @GET("user/tci/isSign")
    Observable<HttpResult<TciSingInResponse>> checkTciSignIn();

    @POST("user/tci/processSign")
    Observable<HttpResult<Object>> tciSignIn();

    /**
     * Also sits under user/tci and takes no parameters. It returns a TravelTciResponse.
     */
    @GET("user/tci/integrationMap")
    Observable<HttpResult<TravelTciResponse>> integrationMap();

    /**
     * An empty-body POST with untyped data, so callers learn the result only from the code and
     * message.
     */
    @POST("user/cancellation")
    Observable<HttpResult<Object>> destroyAccount();

    /**
     * 直播标签
     *
     * @param type
     * @return
     */
    @GET("live/tag/findList")
    Observable<HttpResult<LiveTagResponse>> getLiveTags(@Query("type") int type);

    /**
     * 创建直播间
     *
     * @param request
     * @return
     */
    @POST("live/createRoom")
    Observable<HttpResult<CreateLiveRoomResponse>> createLiveRoom(@Body CreateLiveRequest request);

    /**
     * 轮播图视频列表
     *
     * @param request
     * @return
     */
    @POST("travel/bannerVideoList")
    Observable<HttpResult<List<BannerVideoListResponse>>> getTravelBannerVideoList(@Body VideoNewsPageRequest request);

    /**
     * 领取共创值
     *
     * @param request
     * @return
     */
    @POST("user/tci/receiveCreateTogether")
    Observable<HttpResult<Object>> receiveCreateTCI(@Body ReceiveCreateTCIRequest request);
}
