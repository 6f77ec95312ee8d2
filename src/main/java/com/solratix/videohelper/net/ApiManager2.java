/*
 * Builds and sends the app's HTTP requests to one backend through a Retrofit service, then hands
 * each parsed result to a caller-supplied listener. Each public method fills a string map, usually
 * with an "action" key, the fixed mId "1" and, when the user is logged in, the current token. It
 * then picks one of a few private call builders by route and passes the resulting Call to
 * defineCallback or defineCallbacks. Those two enqueue the call, convert the success payload with
 * GsonHelper into one object or a list of the given class, and pass no-data and failure outcomes
 * through unchanged. Login state is read from UserManager as each request is built, so a token
 * change affects only calls made afterwards.
 */
package com.solratix.videohelper.net;

import android.os.Build;

import com.solratix.videohelper.net.base.BaseApiService;
import com.solratix.videohelper.net.base.BaseResponse;
import com.solratix.videohelper.net.base.RequestCallBack;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.AdDetailBean;
import com.solratix.videohelper.net.bean.AdSetBean;
import com.solratix.videohelper.net.bean.BroadcasterVideoInfo;
import com.solratix.videohelper.net.bean.FriendDetailBean;
import com.solratix.videohelper.net.bean.FriendsStatBean;
import com.solratix.videohelper.net.bean.MainTipsInfo;
import com.solratix.videohelper.net.bean.OrderInfo;
import com.solratix.videohelper.net.bean.PayInfo;
import com.solratix.videohelper.net.bean.ShareAdBean;
import com.solratix.videohelper.net.bean.ShareInfo;
import com.solratix.videohelper.net.bean.UserInfo;
import com.solratix.videohelper.net.bean.VideoEditInfo;
import com.solratix.videohelper.net.bean.VideoInfo;
import com.solratix.videohelper.net.bean.WalletInfo;
import com.solratix.videohelper.net.bean.WithdrawDetailBean;
import com.solratix.videohelper.net.tools.GsonHelper;
import com.solratix.videohelper.user.UserManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class ApiManager2 {

    /**
     * The one shared object, created by the first getInstance call and returned by every later
     * one.
     */
    private static ApiManager2 instance;
    /**
     * Retrofit-generated service behind every call builder below; assigned once in init and not
     * reassigned anywhere in this class.
     */
    BaseApiService mBaseApiService;

    /**
     * Lazily creates the shared object on first use, so the HTTP client and its timeouts are
     * configured a single time for the whole app.
     */
    public static ApiManager2 getInstance() {
        if (instance == null) {
            instance = new ApiManager2();
        }
        return instance;
    }

    /**
     * Private, so callers must go through getInstance and share the one service object.
     */
    private ApiManager2() {
        init();
    }

    private void init() {
        // The base URL is read from the system property "videohelper.api2" and falls back to the
        // default when that property is unset. Connect, read and write timeouts are each set to
        // 20. Retrofit's create binds the BaseApiService interface, so its relative paths resolve
        // against this base URL.
        mBaseApiService = new HttpClicent.Builder()
                .connectTimeout(20)
                .readTimeout(20)
                .writeTimeout(20)
                .baseUrl(System.getProperty("videohelper.api2", "https://www.service.example"))
                .build()
                .getmRetrofit().create(BaseApiService.class);
    }


    /**
     * Sends a GET that carries only the action value and no body.
     */
    private Call<BaseResponse> getCommondCall(String action) {
        return mBaseApiService.requestCommonApiGet(action);
    }

    /**
     * Routes by module and form only; the operation name travels inside the body map under
     * "action". The notCheckSvlt and va routes below use this form.
     */
    private Call<BaseResponse> postCommondCall(String module, String form, Map<String, String> body) {
        return mBaseApiService.requestCommonApiPost(module, form, body);
    }

    /**
     * Adds a third route segment. The parameter is called action, but callers pass values such as
     * "mySvlt" or "homePageSvlt", while the body map still holds its own "action" key that picks
     * the operation on that route.
     */
    private Call<BaseResponse> postCommondCallNew(String module, String form, String action, Map<String, String> body) {
        return mBaseApiService.requestCommonApiPostNew(module, form, action, body);
    }


    /**
     * The body comes before the headers here, but the service method takes headerMap before body,
     * so the two maps are swapped when forwarded. The "api" routes use this builder with dotted
     * action names such as "order.check".
     */
    private Call<BaseResponse> postWithHeaderCommondCall(String module, String action, Map<String, String> body,
                                                         Map<String, String> headerMap) {
        return mBaseApiService.POSTWithHeader(module, action, headerMap, body);
    }

    /**
     * Arguments are positional, so reordering parameters here silently changes what the server
     * receives. The fixed mId "1" always sits between action and token.
     */
    private Call<BaseResponse> uploadFile(RequestBody description, String module, String form, String path, String action, String token, String advertisingId, String title, String shareTitle, String shareDescribe, MultipartBody.Part part) {
        return mBaseApiService.uploadFile(module, form, path, action, "1", token, advertisingId, title, shareTitle, shareDescribe, part);
    }

    /**
     * The argument order differs from the service call. The action, first here, is forwarded after
     * the path and is followed by a fixed id "1" and requestBodyMap's text parts ahead of the file
     * part. For example, ("updateUserHeadImg", "vap", "bus", "mySvlt") goes out as ("vap", "bus",
     * "mySvlt", "updateUserHeadImg", "1").
     */
    private Call<BaseResponse> uploadImg(String action,String module, String form, String path,  Map<String, RequestBody> requestBodyMap,MultipartBody.Part part) {
        return mBaseApiService.uploadImg(module, form, path,action,"1", requestBodyMap, part);
    }

    /**
     * Returns as soon as the call is enqueued; the outcome arrives later through RequestCallBack's
     * hooks. The success data string is parsed into one T, so use this only where the listener
     * expects a single object rather than a list.
     */
    private <T> void defineCallback(Call call, final Class<T> tClass, final ResponeListener<T> listener) {
        call.enqueue(new RequestCallBack() {
            @Override
            protected void onSuccess(String data) {
                // The data string from RequestCallBack is converted with the given class. The
                // listener's type parameter must match tClass, or the listener receives an object
                // of another type than it declares.
                T t = GsonHelper.convertEntity(data, tClass);
                listener.onSuccess(t);
            }

            @Override
            protected void onNoData(String msg) {
                listener.onNoData(msg);
            }

            @Override
            protected void onFailure(int code, String msg) {
                listener.onFailure(code,msg);
            }
        });
    }

    /**
     * Same flow as defineCallback, except the payload is parsed as a list. For example,
     * getHomeTips passes MainTipsInfo.class together with a ResponeListener of List of
     * MainTipsInfo.
     */
    private <T> void defineCallbacks(Call call, final Class<T> tClass, final ResponeListener<List<T>> listener) {
        call.enqueue(new RequestCallBack() {
            @Override
            protected void onSuccess(String data) {
                // convertEntities builds a List of T from the data string; endpoints that answer
                // with an array must come through here.
                List<T> t = GsonHelper.convertEntities(data, tClass);
                listener.onSuccess(t);
            }

            @Override
            protected void onNoData(String msg) {
                listener.onNoData(msg);
            }

            @Override
            protected void onFailure(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }


    /***********************     //--------------------常用头部starts---------------------------  ***********************/

    private Map<String, String> getHeaderMap() {

        // Builds a new map on each call, so header changes never leak between requests. Accept is
        // always set to JSON.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        // Logged out, no Authorization header is sent. Logged in with token "abc", the header
        // value becomes "Bearer abc".
        if (UserManager.getInstance().isLogin()){
            headers.put("Authorization", "Bearer " + UserManager.getInstance().getUserInfo().getToken());
        }
        return headers;
    }

    // 获取首页提示
    public void getHomeTips(ResponeListener<List<MainTipsInfo>> listener) {
        // Goes to the notCheckSvlt route and adds no token, so the request is the same whether or
        // not the user is logged in.
        Map<String, String> map = new HashMap<>();
        map.put("action", "getTips");
        map.put("mId", "1");
        Call<BaseResponse> homeTips = postCommondCall("vap", "notCheckSvlt", map);
        defineCallbacks(homeTips, MainTipsInfo.class, listener);

    }


    // 微信登录
    public void loginwx(String nickName, String avatorUrl, String openUid, int upUserId, ResponeListener<List<UserInfo>> listener) {
        // Sends the WeChat profile fields with userType fixed at "1". The reply is parsed as a
        // list of UserInfo.
        Map<String, String> map = new HashMap<>();
        map.put("action", "login");
        map.put("userType", "1");
        map.put("nickName", nickName);
        map.put("headImg", avatorUrl);
        map.put("openId", openUid);
        map.put("mId", "1");
        // Prefixing "" turns the values into text. The Android release string is sent as given,
        // and upUserId 0 becomes "0".
        map.put("androidVersion", "" + Build.VERSION.RELEASE);
        map.put("upUserId", "" + upUserId);

        Call<BaseResponse> login = postCommondCall("vap", "notCheckSvlt", map);
        defineCallbacks(login, UserInfo.class, listener);
    }

    // 校验token
    public void checkToken(String token, ResponeListener<String> listener) {
        Map<String, String> map = new HashMap<>();
        // These headers come from getHeaderMap, so their Authorization value uses the token stored
        // in UserManager rather than the token argument. The reply is parsed as a single String.
        Map<String, String> headersMap = getHeaderMap();

        map.put("Accept", "application/json");
        map.put("mId", "1");
        if (UserManager.getInstance().isLogin()){
            map.put("Authorization", "Bearer " + token);
        }

        Call<BaseResponse> checktoken = postWithHeaderCommondCall("api", "user.checktoken", map, headersMap);
        defineCallback(checktoken, String.class, listener);
    }

    // 获取用户信息
    public void getUserInfo(ResponeListener<List<UserInfo>> listener) {
        // Logged out, the token key is left out of the map instead of being sent empty. The
        // vap/bus/mySvlt route is shared by many calls below; only the "action" value tells them
        // apart.
        Map<String, String> map = new HashMap<>();
        map.put("action", "getUserInfo");
        map.put("mId", "1");
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }

        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "mySvlt", map);
        defineCallbacks(call, UserInfo.class, listener);
    }

    // 获取无水印播放链接 - 首页
    public void getNoWaterUrl(String shareUrls, ResponeListener<List<VideoInfo>> listener) {
        // The shareUrls text is passed through unchanged. On the homePageSvlt route the action
        // singleParse selects this operation, and anchorParse selects the list variant further
        // down.
        Map<String, String> map = new HashMap<>();
        map.put("action", "singleParse");
        map.put("mId", "1");
        map.put("shareUrls", shareUrls);
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }


        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "homePageSvlt", map);
        defineCallbacks(call, VideoInfo.class, listener);
    }

    // 获取订单列表
    public void getOrderList(ResponeListener<List<OrderInfo>> listener) {
        // Uses the notCheckSvlt route with no token, like the home tips and privacy policy calls.
        Map<String, String> map = new HashMap<>();
        map.put("action", "rechargePage");
        map.put("mId", "1");

        Call<BaseResponse> orderList = postCommondCall("vap", "notCheckSvlt", map);
        defineCallbacks(orderList, OrderInfo.class, listener);
    }

    // 创建订单
    public void createOrder(String productId, String payType, String cCode, ResponeListener<List<PayInfo>> listener) {
        // The token is put first, but HashMap keeps no order, so key order plays no part in what
        // is sent. Product id, pay type and cCode go through unchanged, and the reply is parsed as
        // a list of PayInfo.
        Map<String, String> map = new HashMap<>();
        map.put("action", "recharge");
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }
        map.put("pId", productId);
        map.put("payType", payType);
        map.put("mId", "1");
        map.put("cCode", cCode);

        Call<BaseResponse> createOrder = postCommondCallNew("vap", "bus", "mySvlt", map);
        defineCallbacks(createOrder, PayInfo.class, listener);
    }

    // 获取无水印链接
    public void getNoWaterUrls(String url, ResponeListener<List<VideoInfo>> listener) {
        // On this va/videoDealSvlt route the token travels under the key "sId", not "token". Code
        // that reads or changes token handling must treat this call separately.
        Map<String, String> map = new HashMap<>();
        map.put("action", "videoDeal");
        map.put("mId", "1");
        map.put("url", url);
        if (UserManager.getInstance().isLogin()){
            map.put("sId", UserManager.getInstance().getUserInfo().getToken());
        }


        Call<BaseResponse> noWaterUrls = postCommondCall("va", "videoDealSvlt", map);
        defineCallbacks(noWaterUrls, VideoInfo.class, listener);
    }

    // 主播页面获取视频播放链接列表
    public void getVideoUrlList(String shareUrls,int beginIndex, int count,ResponeListener<List<VideoInfo>> listener) {
        // Paging values are sent as decimal text; for example, beginIndex 20 and count 10 go out
        // as "20" and "10".
        Map<String, String> map = new HashMap<>();
        map.put("action", "anchorParse");
        map.put("mId", "1");
        map.put("shareUrls", shareUrls);
        map.put("beginIndex", ""+beginIndex);
        map.put("count", ""+count);
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }

        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "homePageSvlt", map);
        defineCallbacks(call, VideoInfo.class, listener);
    }

    // 通过主播id获取视频列表
    public void getVideoUrlListById(String bid,int platformType,String pageCursor,ResponeListener<BroadcasterVideoInfo> listener) {
        // No "action" or "mId" key is added, because the operation is named by the route
        // "video.listbyid" and the login goes in the Authorization header. Prefixing "" turns a
        // null pageCursor into the text "null".
        Map<String, String> map = new HashMap<>();
        map.put("bid", bid);
        map.put("platformType", ""+platformType);
        map.put("pageCursor", ""+pageCursor);

        Call<BaseResponse> call = postWithHeaderCommondCall("api", "video.listbyid", map,getHeaderMap());
        defineCallback(call, BroadcasterVideoInfo.class, listener);
    }

    // 获取主播页提示
    public void getBroadcasterTips(ResponeListener<String> listener) {
        // The map holds only the action, with no mId and no token. The reply is parsed as a single
        // String.
        Map<String, String> map = new HashMap<>();
        map.put("action", "anchorPage");

        Call<BaseResponse> call = postCommondCall("va", "systemConfigSvlt", map);
        defineCallback(call, String.class, listener);
    }

    // 检查订单
    public void checkOrder(String orderNo, ResponeListener<String> listener) {
        // The order number goes under the snake-case key "order_no". Authentication comes from the
        // header map, not from a body field.
        Map<String, String> map = new HashMap<>();
        map.put("order_no", orderNo);
        Call<BaseResponse> checkOrder = postWithHeaderCommondCall("api", "order.check", map,getHeaderMap());
        defineCallback(checkOrder, String.class, listener);
    }

    // 获取钱包信息
    public void getWalletInfo(ResponeListener<List<WalletInfo>> listener) {
        // Reply is parsed as a list of WalletInfo, the same type that withdraw and addAlipay
        // return.
        Map<String, String> map = new HashMap<>();
        map.put("action", "wallet");
        map.put("mId", "1");
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }

        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "mySvlt", map);
        defineCallbacks(call, WalletInfo.class, listener);
    }

    // 提现
    public void withdraw(float amount, ResponeListener<List<WalletInfo>> listener) {
        // withdrawType is fixed at "1". The float amount is turned into text by Java's float
        // formatting, so 10.5f becomes "10.5", 10f becomes "10.0", and values of ten million or
        // more use exponent form such as "1.0E7".
        Map<String, String> map = new HashMap<>();
        map.put("action", "withdraw");
        map.put("mId", "1");
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }
        map.put("withdrawType", "1");
        map.put("withdrawAmount", ""+amount);

        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "mySvlt", map);
        defineCallbacks(call, WalletInfo.class, listener);
    }

    // 修改支付宝信息
    public void addAlipay(String userName, String aliPayId, ResponeListener<List<WalletInfo>> listener) {
        // The account holder name goes under "userName" and the account id under "alipayAccount".
        // The reply is parsed as a list of WalletInfo.
        Map<String, String> map = new HashMap<>();
        map.put("action", "addAlipay");
        map.put("mId", "1");
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }
        map.put("userName", userName);
        map.put("alipayAccount", aliPayId);

        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "mySvlt", map);
        defineCallbacks(call, WalletInfo.class, listener);
    }

    // 提现记录
    public void getWithdrawList(String startDate, String endDate, int payFlag, ResponeListener<List<WithdrawDetailBean>> lis) {
        // The start and end dates are sent as the caller formats them, with no parsing here.
        // payFlag goes out as decimal text.
        Map<String, String> map = new HashMap<>();
        map.put("action", "withdrawList");
        map.put("mId", "1");
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("payFlag", ""+payFlag);

        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "mySvlt", map);
        defineCallbacks(call, WithdrawDetailBean.class, lis);
    }

    // 获取朋友统计信息
    public void getFriendStat(String startDate, String endDate,ResponeListener<List<FriendsStatBean>> lis) {
        // The date range is passed through unchanged. The reply is parsed as a list of
        // FriendsStatBean.
        Map<String, String> map = new HashMap<>();
        map.put("action", "friendStat");
        map.put("mId", "1");
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }
        map.put("startDate", startDate);
        map.put("endDate", endDate);

        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "mySvlt", map);
        defineCallbacks(call, FriendsStatBean.class, lis);
    }

    // 获取朋友统计详情
    public void getFriendDetail(String startDate, ResponeListener<List<FriendDetailBean>> lis) {
        // Reply is parsed as a list of FriendDetailBean.
        Map<String, String> map = new HashMap<>();
        map.put("action", "friendDetail");
        map.put("mId", "1");
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }
        map.put("startDate", startDate);
        map.put("endDate", startDate);

        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "mySvlt", map);
        defineCallbacks(call, FriendDetailBean.class, lis);
    }

    // 获取分享信息
    public void getShareInfo(ResponeListener<List<ShareInfo>> lis) {
        // Sends only the action, mId and optional token. The reply is parsed as a list of
        // ShareInfo.
        Map<String, String> map = new HashMap<>();
        map.put("action", "sharePrizeInit");
        map.put("mId", "1");
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }


        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "mySvlt", map);
        defineCallbacks(call, ShareInfo.class, lis);
    }

    // 获取视频处理初始化信息
    public void getVideoEditInfo(ResponeListener<List<VideoEditInfo>> lis) {
        // Uses the videoProcessSvlt route, which getVideoEditCount shares; the action value tells
        // the two apart.
        Map<String, String> map = new HashMap<>();
        map.put("action", "videoProcessInit");
        map.put("mId", "1");
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }


        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "videoProcessSvlt", map);
        defineCallbacks(call, VideoEditInfo.class, lis);
    }

    // 获取队列数量
    public void getVideoEditCount(String type,ResponeListener<List<VideoEditInfo>> lis) {
        // The type string is sent as given. The reply is parsed with the same VideoEditInfo class
        // as the init call.
        Map<String, String> map = new HashMap<>();
        map.put("action", "videoProcessCount");
        map.put("mId", "1");
        map.put("type", type);
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }


        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "videoProcessSvlt", map);
        defineCallbacks(call, VideoEditInfo.class, lis);
    }

    // 获取隐私协议地址
    public void getPrivacyPolicyUrl(ResponeListener<List<UserInfo>> lis) {
        // Sends no token. The reply is parsed as a list of UserInfo.
        Map<String, String> map = new HashMap<>();
        map.put("action", "privacyPolicyPage");
        map.put("mId", "1");

        Call<BaseResponse> call = postCommondCall("vap", "notCheckSvlt", map);
        defineCallbacks(call, UserInfo.class, lis);
    }

    // 上传文件
    public void uploadFile(String filePath, String advertisingId, String title, String shareTitle, String shareDescribe, ResponeListener<List<UserInfo>> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "privacyPolicyPage");
        // The file is not read here. OkHttp reads a File-backed body only when the request is
        // written, so the file must still exist when the enqueued call runs.
        File file = new File(filePath);
        //创建文件描述对象
        RequestBody requestFile1 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //创建要上传的文件对象
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile1);

        // The token is sent as an empty string when logged out. This differs from the map-based
        // calls, which leave the token field out entirely.
        Call<BaseResponse> uploadFile = uploadFile(RequestBody.create(MediaType.parse("multipart/form-data"), "文件描述"),
                "vap", "bus", "videoShareSvlt",
                "receiveVideo",
                UserManager.getInstance().isLogin()?UserManager.getInstance().getUserInfo().getToken(): ""
                , advertisingId, title, shareTitle, shareDescribe, part);
        // The multipart reply is parsed as a list of UserInfo.
        defineCallbacks(uploadFile, UserInfo.class, listener);
    }

    // 上传图片
    public void uploadImg(String filePath,ResponeListener<List<UserInfo>> listener) {
        // Text parts of the multipart request, keyed by part name. Here it holds at most the
        // token, which is added only when the user is logged in.
        HashMap<String, RequestBody> requestBodyMap = new HashMap<>();

        // The part is labelled image/jpg whatever the file's real format or extension; its form
        // field name is "file" and it keeps the file's own name.
        File file = new File(filePath);
        //创建文件描述对象
        RequestBody requestFile1 = RequestBody.create(MediaType.parse("image/jpg"), file);
        //创建要上传的文件对象
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile1);
        if (UserManager.getInstance().isLogin()){
            // The token is sent as a text/plain part rather than a form field, because this
            // request is multipart.
            requestBodyMap.put("token", RequestBody.create(MediaType.parse("text/plain"), UserManager.getInstance().getUserInfo().getToken()));
        }

        // The private uploadImg reorders these arguments and adds the fixed id "1" before handing
        // them to the service.
        Call<BaseResponse> uploadImg = uploadImg("updateUserHeadImg",
                "vap", "bus", "mySvlt",
                requestBodyMap, part);
        defineCallbacks(uploadImg, UserInfo.class, listener);
    }

    // 更新用户信息
    public void updateUserInfo(String nickName,String weChatNum,ResponeListener<List<VideoEditInfo>> listener) {
        // Sends no mId. The WeChat number goes under "cust_info" and the nickname under
        // "nick_name". The reply is parsed as a list of VideoEditInfo.
        Map<String, String> map = new HashMap<>();
        map.put("action", "updateUserInfo");
        map.put("cust_info", weChatNum);
        map.put("nick_name", nickName);

        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }
        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "mySvlt", map);
        defineCallbacks(call, VideoEditInfo.class, listener);
    }

    /********************       ads          ************************/
    // 获取所有广告分类
    public void getAllAdSorts(ResponeListener<List<AdSetBean>> listener) {
        // The map holds only mId and an optional token. The operation is chosen by the route
        // segment passed to postCommondCallNew, not by an "action" key.
        Map<String, String> map = new HashMap<>();
        map.put("mId", "1");
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }
        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "getAllAdvertisingClassificatio", map);
        defineCallbacks(call, AdSetBean.class, listener);
    }

    // 上传图片
    public void uploadADImg(String filePath,ResponeListener<String> listener) {
        // Same multipart flow as uploadImg, but with the action uploadAdvertisingPicture on the
        // advertising path. The reply is parsed as a single String rather than a list.
        HashMap<String, RequestBody> requestBodyMap = new HashMap<>();

        File file = new File(filePath);
        //创建文件描述对象
        RequestBody requestFile1 = RequestBody.create(MediaType.parse("image/jpg"), file);
        //创建要上传的文件对象
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile1);
        if (UserManager.getInstance().isLogin()){
            requestBodyMap.put("token", RequestBody.create(MediaType.parse("text/plain"), UserManager.getInstance().getUserInfo().getToken()));
        }

        Call<BaseResponse> uploadImg = uploadImg("uploadAdvertisingPicture",
                "vap", "bus", "advertising",
                requestBodyMap, part);
        defineCallback(uploadImg, String.class, listener);
    }

    // 添加或修改广告1
    public void addAd(boolean isUpdate,int classificationId, int classificationSupId, String sort, String weChatGroupName, String weChatGroupHint, String publicName, String publicHint, String appletName, String appletHint, String weChatName, String weChatHint, String goodsName, String goodsPrice, String goodsLink, String couponPrice, String password, String appName, String androidUrl, String appHint, String shopName, String shopAddress, String shopPhone, String offLineCityLink, String offLineHint, String imgA, String imgB,ResponeListener<AdDetailBean> listener) {
        // isUpdate chooses the action. On update, the value passed as classificationId is sent
        // under "id"; on insert, it is sent under "classificationId". Each other field is sent
        // under a fixed key, whichever branch runs.
        Map<String, String> map = new HashMap<>();
        if (isUpdate){
            map.put("action", "updateAdvertising");
        map.put("id",""+classificationId);
        }else{
            map.put("action", "insertAdvertising");
            map.put("classificationId",""+classificationId);
        }
        map.put("mId", "1");
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }
        map.put("classificationSupId",""+classificationSupId);
        map.put("sort",sort);
        // Only this field is prefixed with "", which turns a null group name into the text "null";
        // the other string fields are put into the map as they are.
        map.put("wechatGroupName",""+weChatGroupName);
        map.put("wechatGroupIntroduction",weChatGroupHint);
        map.put("nameOfPublicAddress",publicName);
        map.put("introductionToPublicAddress",publicHint);
        map.put("appletName",appletName);
        map.put("introductionToApplet",appletHint);
        map.put("wechatName",weChatName);
        map.put("introductionOfWechat",weChatHint);
        map.put("tradeName",goodsName);
        map.put("commodityPrice",goodsPrice);
        map.put("commodityLink",goodsLink);
        map.put("postCouponPrice",couponPrice);
        map.put("password",password);
        map.put("appName",appName);
        map.put("appLinks",androidUrl);
        map.put("appIntroduction",appHint);
        map.put("nameOfPhysicalStore",shopName);
        map.put("physicalStoreAddress",shopAddress);
        map.put("contactNumber",shopPhone);
        map.put("physicalStoreLink",offLineCityLink);
        map.put("introductionToPhysicalStores",offLineHint);
        // The two picture fields are sent as the caller gives them; uploadADImg's String reply is
        // the kind of value that can fill them.
        map.put("pictureA",imgA);
        map.put("pictureB",imgB);

        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "advertising", map);
        defineCallback(call, AdDetailBean.class, listener);
    }

    // 添加或修改广告2
    public void addAd2(boolean isUpdate,int classificationId, int classificationSupId, String sort, String qrCodeHint, String qrCodeName, String officeName, String officeLink, String officeHint, String linkName, String promotionLink, String linkHint,String imgA, String imgB,ResponeListener<AdDetailBean> listener) {
        // Uses the same insert and update switch and the same advertising route as addAd, but with
        // the QR code, official website and promotion link fields. The reply is parsed as a single
        // AdDetailBean.
        Map<String, String> map = new HashMap<>();
        map.put("action", "insertAdvertising");
        map.put("mId", "1");
        if (isUpdate){
            map.put("action", "updateAdvertising");
            map.put("id",""+classificationId);
        }else{
            map.put("action", "insertAdvertising");
            map.put("classificationId",""+classificationId);
        }
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }
        map.put("classificationSupId",""+classificationSupId);
        map.put("sort",sort);
        map.put("introductionToQrCode",qrCodeHint);
        map.put("qrCodeName",qrCodeName);
        map.put("officialWebsiteName",officeName);
        map.put("officialWebsiteLink",officeLink);
        map.put("introductionToOfficialWebsite",officeHint);
        map.put("linkName",linkName);
        map.put("promotionLinks",promotionLink);
        map.put("linkIntroduction",linkHint);
        map.put("pictureA",imgA);
        map.put("pictureB",imgB);

        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "advertising", map);
        defineCallback(call, AdDetailBean.class, listener);
    }

    // 获取广告列表
    public void getAdDetails(String classificationId, String classificationSupId, ResponeListener<List<AdDetailBean>> listener) {
        // The classification ids are taken as strings and sent as given. selAdvertising also backs
        // searchAdDetails, which sends a title in place of classificationId.
        Map<String, String> map = new HashMap<>();
        map.put("action", "selAdvertising");
        map.put("mId", "1");

        map.put("classificationId",classificationId);
        map.put("classificationSupId",classificationSupId);
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }

        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "advertising", map);
        defineCallbacks(call, AdDetailBean.class, listener);
    }

    // 删除广告
    public void deleteAD(String id, ResponeListener<AdDetailBean> listener) {
        // The id is sent as given. The reply is parsed as a single AdDetailBean, not a list.
        Map<String, String> map = new HashMap<>();
        map.put("action", "delAdvertising");
        map.put("mId", "1");

        map.put("id",id);
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }

        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "advertising", map);
        defineCallback(call, AdDetailBean.class, listener);
    }

    // 获取分享广告列表
    public void getShareAdList(String classificationId, String classificationSupId, ResponeListener<List<ShareAdBean>> listener) {
        // Uses the videoShareSvlt route, the same route the file upload posts to. The reply is
        // parsed as a list of ShareAdBean.
        Map<String, String> map = new HashMap<>();
        map.put("action", "selVideoShareLog");
        map.put("mId", "1");

        map.put("classificationId",classificationId);
        map.put("classificationSupId",classificationSupId);
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }

        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "videoShareSvlt", map);
        defineCallbacks(call, ShareAdBean.class, listener);
    }

    // 删除分享广告
    public void deleteShareAd(String id, ResponeListener<ShareAdBean> listener) {
        // Deletes by id on the videoShareSvlt route. The reply is parsed as a single ShareAdBean.
        Map<String, String> map = new HashMap<>();
        map.put("action", "delVideoShareLog");
        map.put("mId", "1");

        map.put("id",id);
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }

        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "videoShareSvlt", map);
        defineCallback(call, ShareAdBean.class, listener);
    }

    // 编辑分享广告
    public void editShareAd(String id, String advertisingId, ResponeListener<ShareAdBean> listener) {
        // Sends the share record's id together with the advertisingId to link to it. The reply is
        // parsed as a single ShareAdBean.
        Map<String, String> map = new HashMap<>();
        map.put("action", "updateVideoShareLog");
        map.put("mId", "1");

        map.put("id",id);
        map.put("advertisingId",advertisingId);
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }

        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "videoShareSvlt", map);
        defineCallback(call, ShareAdBean.class, listener);
    }

    // 搜索分享广告列表
    public void serachShareAdList(String classificationSupId, String title, ResponeListener<List<ShareAdBean>> listener) {
        Map<String, String> map = new HashMap<>();
        // This uses the same action as getShareAdList, with a title to search for.
        map.put("action", "selVideoShareLog");
        map.put("mId", "1");

        // title takes the place of the classificationId that getShareAdList sends; both calls send
        // classificationSupId.
        map.put("title",title);
        map.put("classificationSupId",classificationSupId);
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }

        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "videoShareSvlt", map);
        defineCallbacks(call, ShareAdBean.class, listener);
    }

    // 搜索广告列表
    public void searchAdDetails(String universalTitle, String classificationSupId, ResponeListener<List<AdDetailBean>> listener) {
        // Same selAdvertising action and route as getAdDetails, but universalTitle replaces
        // classificationId. The reply is parsed as a list of AdDetailBean.
        Map<String, String> map = new HashMap<>();
        map.put("action", "selAdvertising");
        map.put("mId", "1");

        map.put("universalTitle",universalTitle);
        map.put("classificationSupId",classificationSupId);
        if (UserManager.getInstance().isLogin()){
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }

        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "advertising", map);
        defineCallbacks(call, AdDetailBean.class, listener);
    }

}
