/*
 * Declares the Retrofit endpoints, and every method returns a Call whose reply is converted into
 * the BaseResponse envelope, which a RequestCallBack can receive through enqueue. The methods
 * differ in how many path segments they fill (two to four). They also differ in what they send:
 * form fields, multipart parts, or a multipart body the caller builds. Some also send extra
 * headers. A relative template such as "{path1}/{path2}" resolves under the base URL's path, while
 * "/" resolves to the host root.
 */
package com.solratix.videohelper.net.base;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BaseApiService {


    /**
     * encoded = true stops Retrofit from percent-encoding key_code, so the caller must pass it
     * already encoded; a raw '&' or '=' in it would change the query.
     */
    @GET("/")
    Call<BaseResponse> requestCommonApiGet(
            @Query(value = "key_code", encoded = true) String key_code
    );

    @FormUrlEncoded
    @POST("{path1}/{path2}")
    Call<BaseResponse> requestCommonApiPost(
            @Path("path1") String path1,
            @Path("path2") String path2,
            @FieldMap Map<String, String> map);


    /**
     * Same route as requestCommonApiPost, plus one header per map entry; null header names or
     * values also throw.
     */
    @FormUrlEncoded
    @POST("{path1}/{path2}")
    Call<BaseResponse> requestCommonApiPostWithHeader(
            @Path("path1") String path1,
            @Path("path2") String path2,
            @FieldMap Map<String, String> map,
            @HeaderMap Map<String, String> headers
    );

    /**
     * 请求方式为post，表单提交
     */
    @FormUrlEncoded
    @POST("{path1}/{path2}/{path3}")
    Call<BaseResponse> requestCommonApiPostNew(
            @Path("path1") String path1,
            @Path("path2") String path2,
            @Path("path3") String path3,
            @FieldMap Map<String, String> map);

    /**
     * 请求方式为post，表单提交
     */
    @FormUrlEncoded
    @POST("{path1}/{path2}/{path3}/{path4}")
    Call<BaseResponse> requestCommonApiPostNew2(
            @Path("path1") String path1,
            @Path("path2") String path2,
            @Path("path3") String path3,
            @Path("path4") String path4,
            @FieldMap Map<String, String> map);

    /**
     * 请求方式为post，multipart提交
     */
    @POST("/")
    @Multipart
    Call<BaseResponse> uploadAvatar(
            @Query(value = "key_code", encoded = true) String key_code,
            @PartMap Map<String, RequestBody> map
    );

    /**
     * 请求方式为post，multipart请求体
     */
    @POST("{path1}/{path2}")
    Call<BaseResponse> uploadPicture(
            @Path("path1") String path1,
            @Path("path2") String path2,
            @QueryMap Map<String, String> map,
            @Body MultipartBody body);

    /**
     * 请求方式为post，表单提交
     */
    @FormUrlEncoded
    @POST("{type}/{action}")
    Call<BaseResponse> POSTWithHeader(
            @Path("type") String type,
            @Path("action") String action,
            @HeaderMap Map<String, String> headers,
            @FieldMap Map<String, String> map);




    /**
     * 图像上传
     */
    @Multipart
    @POST("{path1}/{path2}/{path3}")
    Call<BaseResponse> uploadImg(
            @Path("path1") String path1,
            @Path("path2") String path2,
            @Path("path3") String path3,
            @Query("action") String action,
            @Query("id") String id,
            @PartMap Map<String, RequestBody> map,
            @Part MultipartBody.Part file
    );

    /**
     * 文件上传
     */
    @Multipart
    @POST("{path1}/{path2}/{path3}")
    Call<BaseResponse> uploadFile(
            @Path("path1") String path1,
            @Path("path2") String path2,
            @Path("path3") String path3,
            @Query("action") String action,
            @Query("mId") String mId,
            @Query("token") String token,
            @Query("advertisingId") String advertisingId,
            @Query("title") String title,
            @Query("shareTitle") String shareTitle,
            @Query("shareDescribe") String shareDescribe,
            @Part MultipartBody.Part file
    );

}
