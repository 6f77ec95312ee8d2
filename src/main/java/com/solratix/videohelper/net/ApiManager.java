/*
 * Wraps the app's backend requests in one lazily created singleton. The constructor builds a
 * Retrofit-backed BaseApiService through an HttpClicent builder. Most public methods fill a string
 * map with an action name, the fixed mId text 1 and, when UserManager reports a login, the stored
 * token. They then send it through one of the private helpers, each matching one endpoint shape of
 * the service. The resulting Call goes to defineCallback or defineCallbacks, which enqueue it, map
 * the success payload with GsonHelper into one bean or a list of beans, and forward every outcome
 * to the caller's ResponeListener. Calls to the "api" module also send headers from getHeaderMap,
 * and two methods build multipart image uploads from a file path.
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
import com.solratix.videohelper.net.bean.CourseBean;
import com.solratix.videohelper.net.bean.CourseListBean;
import com.solratix.videohelper.net.bean.FriendDetailBean;
import com.solratix.videohelper.net.bean.FriendsStatBean;
import com.solratix.videohelper.net.bean.HotVideoBean;
import com.solratix.videohelper.net.bean.HotVideoSortBean;
import com.solratix.videohelper.net.bean.MainTipsInfo;
import com.solratix.videohelper.net.bean.NoMarkVideoBean;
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
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;

/**
 *
 * 接口统一管理
 */
public class ApiManager {
    /**
     * Service proxy set once in init and used by every request helper below; the private
     * constructor runs init, so it is ready before any public method can be reached through
     * getInstance.
     */
    BaseApiService mBaseApiService;
    private static ApiManager instance;

    /**
     * Creates the single instance on the first call, which also builds the HTTP client and the
     * service proxy; later calls return that same object, so the base URL and interceptors are
     * fixed from then on.
     */
    public static ApiManager getInstance(){
        if (instance==null)
            instance=new ApiManager();

        return instance;
    }

    //构造函数私有
    private ApiManager(){
     // The client is built eagerly here rather than per request, so every call made through the
     // singleton shares one Retrofit instance and one logging interceptor.
     init();
    }

    /**
     * The base URL is read from the videohelper.api system property, with a built-in default when
     * it is unset. It is read only once, when the singleton is first built, so setting the
     * property after the first getInstance call has no effect.
     */
    private void init() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // 只记录请求行和响应状态，避免 token 写入日志
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        HttpClicent httpClicent = new HttpClicent
                                    .Builder()
                                    .baseUrl(System.getProperty("videohelper.api", "https://api.videoservice.example"))
                                    .addInterceptor(httpLoggingInterceptor)
                                    .build();
        // The service interface is bound to the Retrofit instance the builder produced; the
        // annotations on BaseApiService, not the strings in this class, decide how module, form
        // and action names become URL paths and fields.
        mBaseApiService=httpClicent.getmRetrofit().create(BaseApiService.class);
    }
    /**
     * GET variant keyed by a single act value with no form fields; the other helpers all send POST
     * forms.
     */
    private Call<BaseResponse> getCommondCall(String act){
        return mBaseApiService.requestCommonApiGet(act);
    }
    /**
     * Two-segment POST form (mod, act). The tips, WeChat login, order list, privacy policy and the
     * "va" calls use it, and the action field inside the map selects the operation.
     */
    private Call<BaseResponse> postCommondCall(String mod,String act, Map<String,String> map){
        return mBaseApiService.requestCommonApiPost(mod, act,map);
    }

    /**
     * Three-segment POST form (module, form, action), used by most "bus", "dyUser" and "course"
     * calls; here the operation name usually sits in both the path and, for the bus calls, the
     * action field.
     */
    private Call<BaseResponse> postCommondCallNew(String module, String form, String action, Map<String,String> map){
        return mBaseApiService.requestCommonApiPostNew(module,form, action, map);
    }

    /**
     * Four-segment POST form with an extra subject segment; only the hot video genre calls use it.
     */
    private Call<BaseResponse> postCommondCallNew2(String module, String subject,String form, String action, Map<String,String> map){
        return mBaseApiService.requestCommonApiPostNew2(module,subject,form, action, map);
    }

    /**
     * Takes params before headers, while the service method takes headers before params, so
     * callers pass the form map first and the result of getHeaderMap second.
     */
    private Call<BaseResponse> postWithHeaderCommondCall(String module,String action,Map<String,String> params,Map<String,String> headers){
        return mBaseApiService.POSTWithHeader(module,action,headers,params);
    }

    //上传图片用
    private Call<BaseResponse> uploadImg(String userId,String action,String module, String form, String actionKey, Map<String,RequestBody> map, MultipartBody.Part photo){
        // The helper takes userId first, but the service takes module, form, actionKey, action,
        // userId, map (sent as text parts), photo in that order. Keep the two orders in step when
        // either signature changes.
        return mBaseApiService.uploadImg(module,form,actionKey,action,userId,map,photo);
    }



    /**
     * @param call RetroFit Call object
     * @param tClass type you will use for return data
     * @<T> the data type you want
     */
    private <T>void defineCallback(Call<BaseResponse> call, final Class<T> tClass, final ResponeListener<T> listener){
        // enqueue runs the request asynchronously. RequestCallBack splits the outcome into
        // success, no data and failure, and each branch forwards to the listener without a null
        // check, so a null listener fails only when the response arrives.
        call.enqueue(new RequestCallBack() {
            @Override
            protected void onSuccess(String respone) {
                // The success payload arrives as a string and is mapped into one tClass object by
                // GsonHelper; the listener gets that result exactly as convertEntity returns it,
                // with no check in between.
                T t=GsonHelper.convertEntity(respone,tClass);
                listener.onSuccess(t);
            }

            @Override
            protected void onNoData(String info) {
                // The no-data text and the failure code and message pass through unchanged, so the
                // listener sees exactly what RequestCallBack produced.
                listener.onNoData(info);
            }

            @Override
            protected void onFailure(int code, String msg) {
                listener.onFailure(code,msg);
            }
        });
    }
    /**
     * @param call RetroFit Call object
     * @param tClass type you will use for return data
     * @<T> the data type you want
     */
    private <T>void defineCallbacks(Call<BaseResponse> call, final Class<T> tClass, final ResponeListener<List<T>> listener){
        // Same flow as defineCallback, but for replies that carry an array of records.
        call.enqueue(new RequestCallBack() {
            @Override
            protected void onSuccess(String respone) {
                // convertEntities maps the payload into a List of tClass, which is why calls such
                // as getUserInfo or createOrder hand their listener a list even when one record is
                // expected.
                List<T> t=GsonHelper.convertEntities(respone,tClass);
                listener.onSuccess(t);
            }

            @Override
            protected void onNoData(String info) {
                listener.onNoData(info);
            }

            @Override
            protected void onFailure(int code, String msg) {
                listener.onFailure(code,msg);
            }
        });
    }
    /**
     * Builds a fresh map per call, so headers never carry over between requests. Accept is always
     * JSON, and Authorization is added only when logged in, as the word Bearer, a space and the
     * stored token; a token abc gives "Bearer abc".
     */
    private Map<String,String> getHeaderMap(){
        Map<String,String> map=new HashMap<String,String>();
        map.put("Accept","application/json");

        if (UserManager.getInstance().isLogin()){
            map.put("Authorization","Bearer "+UserManager.getInstance().getUserInfo().getToken());
        }
        return map;
    }

    /**
     * Sent without any token through vap/notCheckSvlt, where the action field getTips selects the
     * operation; channelCode is passed through as given.
     */
    public void getHomeTips(String channelCode,ResponeListener<List<MainTipsInfo>> listener){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","getTips");
        map.put("channelCode", channelCode);
        // The same fixed text 1 is sent as mId by most requests in this class, written either as
        // "1" or as 1+"", which yields the same string.
        map.put("mId","1");
        Call<BaseResponse> call=postCommondCall("vap","notCheckSvlt",map);
        defineCallbacks(call,MainTipsInfo.class,listener);
    }

    /**
     * The int upUserId becomes decimal text through string concatenation, so 42 is sent as "42"
     * and 0 as "0". The device's Android release string goes along as androidVersion.
     */
    public void loginwx(String userType,String nickName,String headImg,String openId,int upUserId, ResponeListener<List<UserInfo>> listener){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","login");
        map.put("userType", userType);
        map.put("nickName", nickName);
        map.put("headImg", headImg);
        map.put("openId", openId);
        map.put("mId", "1");
        map.put("androidVersion", Build.VERSION.RELEASE+"");
        map.put("upUserId",upUserId+"");
        Call<BaseResponse> call=postCommondCall("vap","notCheckSvlt",map);
        defineCallbacks(call,UserInfo.class,listener);
    }

    /**
     * Identifies the device by the IMEI string alone, with no mId or token, and maps the reply to
     * a single UserInfo rather than a list.
     */
    public void login(String phoneImei,ResponeListener<UserInfo> listener){
        Map<String,String> map=new HashMap<String,String>();
        map.put("phoneImei",phoneImei);
        Call<BaseResponse> call=postCommondCallNew("vap","dyUser","login",map);
        defineCallback(call,UserInfo.class,listener);
    }

    /**
     * The token argument is used only as a form field named Authorization, and only when
     * UserManager reports a login. The Authorization header instead comes from getHeaderMap, which
     * reads the stored token, so while logged in both are sent and while logged out neither is.
     */
    public void checkToken(String token,ResponeListener<String> listener){
        Map<String,String> map=new HashMap<String,String>();
        Map<String,String> headerMap=getHeaderMap();
        map.put("Accept","application/json");
        map.put("mId", "1");
        if (UserManager.getInstance().isLogin())
            map.put("Authorization","Bearer "+token);
       // Params come first and headers second, matching postWithHeaderCommondCall's order; the
       // reply is mapped to a String.
       Call<BaseResponse> call=postWithHeaderCommondCall("api","user.checktoken",map,headerMap);
       defineCallback(call,String.class,listener);
    }


    /**
     * Without a login no token field is added, but the request is still sent; the shared mySvlt
     * endpoint then gets only the action and mId.
     */
    public void getUserInfo(ResponeListener<List<UserInfo>> listener){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","getUserInfo");
        map.put("mId", "1");
        if (UserManager.getInstance().isLogin()) {
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        }

        // vap/bus/mySvlt serves many account actions (getUserInfo, recharge, wallet, withdraw,
        // addAlipay and others); only the action field in the map tells them apart.
        Call<BaseResponse> call=postCommondCallNew("vap","bus","mySvlt",map);
        defineCallbacks(call,UserInfo.class,listener);
    }

    /**
     * shareUrls is forwarded as given, with no splitting or validation here; the action
     * singleParse on homePageSvlt selects single-link parsing.
     */
    public void getNoWaterUrl(String shareUrls, ResponeListener<List<VideoInfo>> listener){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","singleParse");
        map.put("mId", "1");
        map.put("shareUrls", shareUrls);
        if (UserManager.getInstance().isLogin())
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        Call<BaseResponse> call=postCommondCallNew("vap","bus","homePageSvlt",map);
        defineCallbacks(call,VideoInfo.class,listener);
    }

    /**
     * Fetches recharge options with no token, so it works before login; the reply is a list of
     * OrderInfo.
     */
    public void getOrderList( ResponeListener<List<OrderInfo>> listener){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","rechargePage");
        map.put("mId", "1");
        Call<BaseResponse> call=postCommondCall("vap","notCheckSvlt",map);
        defineCallbacks(call,OrderInfo.class,listener);
    }


    //创建订单
    public void createOrder(String proId,String payType,String ccode,ResponeListener<List<PayInfo>> listener){
        // proId goes out as pId and ccode as cCode. The token is added only when logged in, and
        // the pay type string is passed through unchanged.
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","recharge");
        if (UserManager.getInstance().isLogin())
            map.put("token",UserManager.getInstance().getUserInfo().getToken());
        map.put("pId",proId);
        map.put("payType",payType);
        map.put("mId","1");
        map.put("cCode",ccode);
        Call<BaseResponse> call=postCommondCallNew("vap","bus","mySvlt",map);
        defineCallbacks(call,PayInfo.class,listener);
    }

    /**
     * Unlike the other video calls, this one uses the va/videoDealSvlt pair and sends the login
     * token under the key sId instead of token.
     */
    public void  getNoWaterUrls(String url,ResponeListener<List<VideoInfo>> listener ){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","videoDeal");
        map.put("mId", "1");
        map.put("url", url);
        if (UserManager.getInstance().isLogin())
            map.put("sId",UserManager.getInstance().getUserInfo().getToken());
        Call<BaseResponse> call=postCommondCall("va","videoDealSvlt",map);
        defineCallbacks(call,VideoInfo.class,listener);
    }

    /**
     * Paging values are sent as decimal text, so beginIndex 20 and count 10 become "20" and "10".
     * Both go with the anchorParse action on the same homePageSvlt endpoint as getNoWaterUrl.
     */
    public void getVideoUrlList(String shareUrls,int beginIndex,int count, ResponeListener<List<VideoInfo>> listener){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","anchorParse");
        map.put("mId","1");
        map.put("shareUrls",shareUrls);
        map.put("beginIndex",beginIndex+"");
        map.put("count",count+"");
        if (UserManager.getInstance().isLogin())
            map.put("token",UserManager.getInstance().getUserInfo().getToken());

        Call<BaseResponse> call=postCommondCallNew("vap","bus","homePageSvlt",map);
        defineCallbacks(call,VideoInfo.class,listener);
    }

    /**
     * Uses the header-based "api" module, so authorization travels in the Authorization header,
     * not a form field. Because pageCursor+"" concatenates, a null cursor is sent as the text
     * null.
     */
    public void getVideoUrlListById(String bid,int platformType,String pageCursor, ResponeListener<BroadcasterVideoInfo> listener){
        Map<String,String> map=new HashMap<String,String>();
        map.put("bid",bid);
        map.put("platformType", platformType+"");
        map.put("pageCursor", pageCursor+"");
        Call<BaseResponse> call=postWithHeaderCommondCall("api","video.listbyid",map,getHeaderMap());
        defineCallback(call,BroadcasterVideoInfo.class,listener);
    }
    /**
     * Sends only the action field, with no mId or token, to va/systemConfigSvlt and hands the
     * reply to the listener as a String.
     */
    public void getBroadcasterTips( ResponeListener<String> listener ){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","anchorPage");
        Call<BaseResponse> call=postCommondCall("va","systemConfigSvlt",map);
        defineCallback(call,String.class,listener);
    }

    /**
     * The order number goes out under order_no; the login state reaches the server only through
     * the Authorization header from getHeaderMap.
     */
    public void checkOrder(String mOrderNum, ResponeListener<String> listener) {
        Map<String,String> map=new HashMap<String,String>();
        map.put("order_no",mOrderNum);
        Call<BaseResponse> call=postWithHeaderCommondCall("api","order.check",map,getHeaderMap());
        defineCallback(call,String.class,listener);
    }

    /**
     * Reads wallet data through the shared mySvlt endpoint; the reply is parsed as a list even
     * though the listener likely expects one record.
     */
    public void getWalletInfo(ResponeListener<List<WalletInfo>> listener ){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","wallet");
        map.put("mId",1+"");
        if (UserManager.getInstance().isLogin())
            map.put("token",UserManager.getInstance().getUserInfo().getToken());
        Call<BaseResponse> call=postCommondCallNew("vap","bus","mySvlt",map);
        defineCallbacks(call,WalletInfo.class,listener);
    }

    /**
     * withdrawType is always 1 here. The float amount is converted with Java's float-to-string
     * rules, so 10.5f becomes "10.5", 10f becomes "10.0", and 10000000f becomes "1.0E7".
     */
    public void withdraw(float amount,ResponeListener<List<WalletInfo>> listener){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","withdraw");
        map.put("mId",1+"");
        if (UserManager.getInstance().isLogin())
            map.put("token",UserManager.getInstance().getUserInfo().getToken());
        map.put("withdrawType",1+"");
        map.put("withdrawAmount",amount+"");
        Call<BaseResponse> call=postCommondCallNew("vap","bus","mySvlt",map);
        defineCallbacks(call,WalletInfo.class,listener);
    }

    /**
     * aliName is sent as userName and ali as alipayAccount; neither is checked for empty or null
     * before sending.
     */
    public void addAlipay(String aliName,String ali, ResponeListener<List<WalletInfo>> listener){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","addAlipay");
        map.put("mId",1+"");
        if (UserManager.getInstance().isLogin())
            map.put("token",UserManager.getInstance().getUserInfo().getToken());
        map.put("userName",aliName);
        map.put("alipayAccount",ali);
        Call<BaseResponse> call=postCommondCallNew("vap","bus","mySvlt",map);
        defineCallbacks(call,WalletInfo.class,listener);
    }

    /**
     * The date strings are passed as given, with no format check. The int type becomes payFlag as
     * decimal text, so 2 is sent as "2".
     */
    public void getWithdrawList(String stDate,String endDate,int type, ResponeListener<List<WithdrawDetailBean>> listener ){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","withdrawList");
        map.put("mId",1+"");
        if (UserManager.getInstance().isLogin())
            map.put("token",UserManager.getInstance().getUserInfo().getToken());
        map.put("startDate",stDate);
        map.put("endDate",endDate);
        map.put("payFlag",type+"");
        Call<BaseResponse> call=postCommondCallNew("vap","bus","mySvlt",map);
        defineCallbacks(call,WithdrawDetailBean.class,listener);
    }
    /**
     * Same date-range shape as getWithdrawList, but without a payFlag field and with the
     * friendStat action.
     */
    public void getFriendStat(String stDate,String endDate, ResponeListener<List<FriendsStatBean>> listener ){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","friendStat");
        map.put("mId",1+"");
        if (UserManager.getInstance().isLogin())
            map.put("token",UserManager.getInstance().getUserInfo().getToken());
        map.put("startDate",stDate);
        map.put("endDate",endDate);
        Call<BaseResponse> call=postCommondCallNew("vap","bus","mySvlt",map);
        defineCallbacks(call,FriendsStatBean.class,listener);
    }

    /**
     * The single date is sent as both startDate and endDate, so the request always covers a
     * one-day range.
     */
    public void getFriendDetail(String stDate, ResponeListener<List<FriendDetailBean>> listener ){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","friendDetail");
        map.put("mId",1+"");
        if (UserManager.getInstance().isLogin())
            map.put("token",UserManager.getInstance().getUserInfo().getToken());
        map.put("startDate",stDate);
        map.put("endDate",stDate);
        Call<BaseResponse> call=postCommondCallNew("vap","bus","mySvlt",map);
        defineCallbacks(call,FriendDetailBean.class,listener);
    }

    /**
     * Only action, mId and the optional token are sent; the reply is parsed as a list of
     * ShareInfo.
     */
    public void getShareInfo(ResponeListener<List<ShareInfo>> listener ){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","sharePrizeInit");
        map.put("mId",1+"");
        if (UserManager.getInstance().isLogin())
            map.put("token",UserManager.getInstance().getUserInfo().getToken());
        Call<BaseResponse> call=postCommondCallNew("vap","bus","mySvlt",map);
        defineCallbacks(call,ShareInfo.class,listener);
    }

    /**
     * Goes to the videoProcessSvlt endpoint instead of mySvlt; the companion getVideoEditCount
     * shares that endpoint and parse type.
     */
    public void getVideoEditInfo(ResponeListener<List<VideoEditInfo>> listener ){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","videoProcessInit");
        map.put("mId",1+"");
        if (UserManager.getInstance().isLogin())
            map.put("token",UserManager.getInstance().getUserInfo().getToken());
        Call<BaseResponse> call=postCommondCallNew("vap","bus","videoProcessSvlt",map);
        defineCallbacks(call,VideoEditInfo.class,listener);
    }


    /**
     * The type string is forwarded as given and selects which processing count the server returns.
     */
    public void getVideoEditCount(String type, ResponeListener<List<VideoEditInfo>> listener ){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","videoProcessCount");
        map.put("mId",1+"");
        map.put("type",type);
        if (UserManager.getInstance().isLogin())
            map.put("token",UserManager.getInstance().getUserInfo().getToken());
        Call<BaseResponse> call=postCommondCallNew("vap","bus","videoProcessSvlt",map);
        defineCallbacks(call,VideoEditInfo.class,listener);
    }

    /**
     * Needs no login and sends no token. The reply is parsed into a UserInfo list, so the listener
     * reads the policy data from UserInfo fields.
     */
    public void getPrivacyPolicyUrl(ResponeListener<List<UserInfo>> listener ){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","privacyPolicyPage");
        map.put("mId",1+"");
        Call<BaseResponse> call=postCommondCall("vap","notCheckSvlt",map);
        defineCallbacks(call,UserInfo.class,listener);
    }


    /**
     * The file is wrapped, not read, here; OkHttp reads it when the request body is written. It is
     * always labelled image/jpg, whatever its extension, and sent as the form part "file" under
     * its own file name.
     */
    public void uploadImg(String filePath,ResponeListener<UserInfo> listener){
        HashMap<String, RequestBody> params = new HashMap<>();

        File file = new File(filePath);
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), photoRequestBody);


        // Passes the stored user id as text, or an empty string when no user info is stored, then
        // action updateUserHeadImg, module vap, form dyUser and actionKey updateHeadImg, in the
        // private helper's order. The params map stays empty, so no text parts are sent.
        Call<BaseResponse> call=uploadImg( UserManager.getInstance().getUserInfo()!=null?(UserManager.getInstance().getUserInfo().getId()+""):"","updateUserHeadImg","vap","dyUser","updateHeadImg",params,photo);
        defineCallback(call,UserInfo.class,listener);

    }

    /**
     * The id field is added only when user info is stored. Without it the request carries
     * nickname, dyId, sex and custInfo (the signature) alone.
     */
    public void updateUserInfo(String nickname,String dyId,String sex,String custInfo,ResponeListener<UserInfo> listener ){

        // The id check looks at stored user info rather than isLogin. No token field is sent, and
        // null arguments are stored in the map as they are.
        Map<String,String> map=new HashMap<String,String>();

        map.put("dyId",dyId);
        map.put("nickName",nickname);
        map.put("sex",sex);
        map.put("custInfo",custInfo);
        if (UserManager.getInstance().getUserInfo()!=null)
            map.put("id", UserManager.getInstance().getUserInfo().getId()+"");
        Call<BaseResponse> call=postCommondCallNew("vap","dyUser","updateDyUser",map);
        defineCallback(call,UserInfo.class,listener);
    }

    /**
     * The operation name sits in the path segment rather than an action field. Only mId and the
     * optional token go in the form.
     */
    public void getAllAdSorts(ResponeListener<List<AdSetBean>> listener){
        Map<String,String> map=new HashMap<String,String>();
        map.put("mId",1+"");
        if (UserManager.getInstance().isLogin())
            map.put("token",UserManager.getInstance().getUserInfo().getToken());
        Call<BaseResponse> call=postCommondCallNew("vap","bus","getAllAdvertisingClassificatio",map);
        defineCallbacks(call,AdSetBean.class,listener);
    }
    public void uploadADImg(String filePath,ResponeListener<String> listener){
        HashMap<String, RequestBody> params = new HashMap<>();

        File file = new File(filePath);
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), photoRequestBody);
        // The advertisement picture upload sends an empty user id and the login token as a part.
        if (UserManager.getInstance().isLogin())
            params.put("token",RequestBody.create(MediaType.parse("text/plain"),UserManager.getInstance().getUserInfo().getToken()));
        // Argument order follows the private helper: empty user id, action
        // uploadAdvertisingPicture, module vap, form bus, actionKey advertising. When logged out,
        // params is empty and the upload carries no token part.
        Call<BaseResponse> call=uploadImg( "","uploadAdvertisingPicture","vap","bus","advertising",params,photo);
        defineCallback(call,String.class,listener);

    }

    /**
     * isUpdate decides what classId means. On update it is sent as id, the record to change; on
     * insert it is sent as classificationId. So isUpdate true with classId 7 sends id "7" and no
     * classificationId.
     */
    public void addAd(boolean isUpdate,int classId,int classIdSup,String sort,
                      String wechatGroupName,String wechatGroupIntroduction,
                      String nameOfPublicAddress,String introductionToPublicAddress,
                      String appletName,String introductionToApplet,
                      String wechatName,String introductionOfWechat,
                      String tradeName,String commodityPrice,String commodityLink,String postCouponPrice,String password,
                      String appName,String appLinks,String appIntroduction,
                      String nameOfPhysicalStore,String physicalStoreAddress,
                      String contactNumber,String physicalStoreLink,String introductionToPhysicalStores,
                      String pictureA,String pictureB,ResponeListener<AdDetailBean> listener){
        Map<String,String> map=new HashMap<String,String>();
        if (isUpdate){
            map.put("action","updateAdvertising");
            map.put("id",classId+"");
        }else{
            map.put("action","insertAdvertising");
            map.put("classificationId", classId + "");
        }
        map.put("mId", 1 + "");
        if (UserManager.getInstance().isLogin())
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        map.put("classificationSupId",classIdSup+"");
        map.put("sort",sort);
        //公众号
        map.put("wechatGroupName",wechatGroupName+"");
        map.put("wechatGroupIntroduction",wechatGroupIntroduction);
        map.put("nameOfPublicAddress",nameOfPublicAddress);
        map.put("introductionToPublicAddress",introductionToPublicAddress);
        //小程序
        map.put("appletName",appletName);
        map.put("introductionToApplet",introductionToApplet);
        map.put("wechatName",wechatName);
        map.put("introductionOfWechat",introductionOfWechat);
        //商品
        map.put("tradeName",tradeName);
        map.put("commodityPrice",commodityPrice);
        map.put("commodityLink",commodityLink);
        map.put("postCouponPrice",postCouponPrice);
        map.put("password",password);
        //APP
        map.put("appName",appName);
        map.put("appLinks",appLinks);
        map.put("appIntroduction",appIntroduction);
        //线下实体
        map.put("nameOfPhysicalStore",nameOfPhysicalStore);
        map.put("physicalStoreAddress",physicalStoreAddress);
        map.put("contactNumber",contactNumber);
        map.put("physicalStoreLink",physicalStoreLink);
        map.put("introductionToPhysicalStores",introductionToPhysicalStores);

        map.put("pictureA",pictureA);
        map.put("pictureB",pictureB);
        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "advertising", map);
        defineCallback(call, AdDetailBean.class, listener);
    }

    /**
     * Same insert and update rule for classId as addAd, but with the QR code, official website and
     * shopping link fields.
     */
    public void addAd2(boolean isUpdate,int classId,int classIdSup,String sort,
                      String introductionToQrCode,String qrCodeName,
                      String officialWebsiteName,String officialWebsiteLink,String introductionToOfficialWebsite,
                      String linkName,String promotionLinks,String linkIntroduction,
                      String pictureA,String pictureB,ResponeListener<AdDetailBean> listener){
        // The action put just below is always overwritten by one of the branches, because
        // HashMap.put replaces the earlier value; the final action depends only on isUpdate.
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","insertAdvertising");
        map.put("mId", 1 + "");
        if (isUpdate){
            map.put("action","updateAdvertising");
            map.put("id",classId+"");
        }else{
            map.put("action", "insertAdvertising");
            map.put("classificationId", classId + "");
        }
        if (UserManager.getInstance().isLogin())
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        map.put("classificationSupId",classIdSup+"");
        map.put("sort",sort);
        //二维码
        map.put("introductionToQrCode",introductionToQrCode);
        map.put("qrCodeName",qrCodeName);
        map.put("officialWebsiteName",officialWebsiteName);
        map.put("officialWebsiteLink",officialWebsiteLink);
        map.put("introductionToOfficialWebsite",introductionToOfficialWebsite);
        //导购链接
        map.put("linkName",linkName);
        map.put("promotionLinks",promotionLinks);
        map.put("linkIntroduction",linkIntroduction);

        map.put("pictureA",pictureA);
        map.put("pictureB",pictureB);
        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "advertising", map);
        defineCallback(call, AdDetailBean.class, listener);
    }

    /**
     * Shares the selAdvertising action with searchAdDetails. This variant filters by
     * classificationId and classificationSupId, while the search sends universalTitle in place of
     * classificationId.
     */
    public void getAdDetails(String classId,String classIdSup, ResponeListener<List<AdDetailBean>> listener ){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","selAdvertising");
        map.put("mId", 1 + "");
        map.put("classificationId", classId);
        map.put("classificationSupId", classIdSup);
        if (UserManager.getInstance().isLogin())
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "advertising", map);
        defineCallbacks(call, AdDetailBean.class, listener);
    }

    /**
     * Removes one advertisement by its id string through the same advertising endpoint used for
     * insert, update and select; the reply is mapped to a single AdDetailBean.
     */
    public void deleteAD(String id, ResponeListener<AdDetailBean> listener){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","delAdvertising");
        map.put("mId", 1 + "");
        map.put("id", id);
        if (UserManager.getInstance().isLogin())
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "advertising", map);
        defineCallback(call, AdDetailBean.class, listener);
    }
    /**
     * Lists share records with the selVideoShareLog action, filtered by both classification ids.
     * serachShareAdList uses the same action with a title instead of classificationId.
     */
    public void getShareAdList(String classId,String classIdSup, ResponeListener<List<ShareAdBean>> listener){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","selVideoShareLog");
        map.put("mId", 1 + "");
        map.put("classificationId",classId);
        map.put("classificationSupId",classIdSup);
        if (UserManager.getInstance().isLogin())
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "videoShareSvlt", map);
        defineCallbacks(call, ShareAdBean.class, listener);
    }

    /**
     * Deletes one share record by id on videoShareSvlt; the reply is mapped to a single
     * ShareAdBean.
     */
    public void deleteShareAd(String id,ResponeListener<ShareAdBean> listener){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action", "delVideoShareLog");
        map.put("mId", 1 + "");
        map.put("id",id);
        if (UserManager.getInstance().isLogin())
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "videoShareSvlt", map);
        defineCallback(call, ShareAdBean.class, listener);
    }

    /**
     * Sends the new title and advertisingId together with the record id; both are forwarded
     * without checks, so an empty title is sent as given.
     */
    public void editShareAd(String id,String title,String advertisingId,ResponeListener<ShareAdBean> listener){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","updateVideoShareLog");
        map.put("title",title);
        map.put("mId", 1 + "");
        map.put("id",id);
        map.put("advertisingId",advertisingId);

        if (UserManager.getInstance().isLogin())
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "videoShareSvlt", map);
        defineCallback(call, ShareAdBean.class, listener);
    }

    /**
     * The classId argument is sent as classificationSupId, not classificationId, and word becomes
     * the title filter.
     */
    public void serachShareAdList(String classId,String word, ResponeListener<List<ShareAdBean>> listener){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action", "selVideoShareLog");
        map.put("mId", 1 + "");
        map.put("title",word);
        map.put("classificationSupId",classId);
        if (UserManager.getInstance().isLogin())
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "videoShareSvlt", map);
        defineCallbacks(call, ShareAdBean.class, listener);
    }
    /**
     * The search text goes out as universalTitle alongside classificationSupId, with no
     * classificationId field.
     */
    public void searchAdDetails(String universalTitle,String classIdSup, ResponeListener<List<AdDetailBean>> listener ){
        Map<String,String> map=new HashMap<String,String>();
        map.put("action","selAdvertising");
        map.put("mId", 1 + "");
        map.put("universalTitle", universalTitle);
        map.put("classificationSupId", classIdSup);
        if (UserManager.getInstance().isLogin())
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        Call<BaseResponse> call = postCommondCallNew("vap", "bus", "advertising", map);
        defineCallbacks(call, AdDetailBean.class, listener);
    }

    /**
     * Sends an empty form with no mId or token through the four-segment path
     * vap/system/hotVideoGenreController/androidGetAllGener.
     */
    public void getAllGener(ResponeListener<List<HotVideoSortBean>> listener ){

        Call<BaseResponse> call = postCommondCallNew2("vap","system", "hotVideoGenreController", "androidGetAllGener",new HashMap<>());
        defineCallbacks(call, HotVideoSortBean.class, listener);
    }
    /**
     * Page values go out as decimal text, so pagesize 20 and pageNum 1 become "20" and "1"; the
     * genre string is passed through as videoGenre.
     */
    public void getVideoOfGener(String gener,int pagesize,int pageNum, ResponeListener<List<HotVideoBean>> listener ){
        Map<String,String> map=new HashMap<String,String>();
        map.put("videoGenre",gener);
        map.put("pageSize",pagesize+"");
        map.put("pageNum",pageNum+"");
        Call<BaseResponse> call = postCommondCallNew2("vap","system", "hotVideoGenreController", "androidGetVideoOfGener",map);
        defineCallbacks(call, HotVideoBean.class, listener);
    }

    /**
     * Sends only the url field, with no token or mId, and maps the reply to a single
     * NoMarkVideoBean.
     */
    public void getVideoNoMark(String url, ResponeListener<NoMarkVideoBean> listener ){
        Map<String,String> map=new HashMap<String,String>();
        map.put("url",url);
        Call<BaseResponse> call = postCommondCallNew("vap", "videoPlatformDetail", "appCheckUrl", map);
        defineCallback(call, NoMarkVideoBean.class, listener);


    }
    /**
     * Takes no filters and sends an empty form; the reply is parsed into CourseListBean entries.
     */
    public void getCourse( ResponeListener<List<CourseListBean>> listener ){
        Call<BaseResponse> call = postCommondCallNew("vap", "course", "getAllCourse", new HashMap<>());
        defineCallbacks(call, CourseListBean.class, listener);
    }
    /**
     * Fetches course classifications, yet parses them into the same CourseListBean type as
     * getCourse with no arguments.
     */
    public void getCourseSort( ResponeListener<List<CourseListBean>> listener ){
        Call<BaseResponse> call = postCommondCallNew("vap", "course", "getAllCourseClassificationAPI", new HashMap<>());
        defineCallbacks(call, CourseListBean.class, listener);
    }
    /**
     * clssid becomes classificationId as decimal text, and the paging values are converted the
     * same way, so pageNum 2 and pageSize 10 become "2" and "10". search is sent as title
     * unchanged.
     */
    public void getCourse(String search,int clssid,int pageNum,int pageSize, ResponeListener<List<CourseBean>> listener ){
        Map<String,String> map=new HashMap<String,String>();
        map.put("title",search);
        map.put("classificationId",clssid+"");
        map.put("pageNum",pageNum+"");
        map.put("pageSize",pageSize+"");
        Call<BaseResponse> call = postCommondCallNew("vap", "course", "getAllCourseOfClassificationAndPageAPI", map);
        defineCallbacks(call, CourseBean.class, listener);
    }

}
