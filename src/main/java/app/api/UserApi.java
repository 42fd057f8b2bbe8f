/*
 * Declares the account service: account and password login, third-party login from a free-form
 * field map, SMS codes keyed by areaCode and mobile, registration, password reset, user info and
 * avatar upload. Codes and accounts flow in a fixed order. The three-argument loginByCode
 * (user/registerCode) and loginByPassword (user/resetCode) ask the server to send a code. The user
 * then submits that code as checkCode to register or changePassword for the same areaCode and
 * mobile. Calls marked Domain-Name: umc are routed to that host through RetrofitHelper's URL
 * manager; the rest use the base URL. The two loginByCode overloads hit different paths, and
 * callers pick between them by argument count.
 */
package app.api;

import com.brinorio.xcynice.base.XBaseBean;
import com.vallelor.voicechanger.bean.UserBean;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * 用户接口：登录、验证码、注册、改密、头像
 */
public interface UserApi {

    /**
     * 账号密码登录（启动时自动登录）
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<XBaseBean<UserBean>> loginByCode(@Field("authToken") String sign, @Field("account") String account,
                                                @Field("password") String password, @Field("uuid") String uuid);

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("user/otherLogin")
    Observable<XBaseBean<UserBean>> loginByParams(@FieldMap Map<String, Object> params);

    /**
     * 发送重置密码验证码
     */
    @Headers("Domain-Name: umc")
    @FormUrlEncoded
    @POST("user/resetCode")
    Observable<XBaseBean<String>> loginByPassword(@Field("authToken") String sign, @Field("areaCode") String areaCode,
                                                  @Field("mobile") String mobile);

    /**
     * 发送注册验证码
     */
    @Headers("Domain-Name: umc")
    @FormUrlEncoded
    @POST("user/registerCode")
    Observable<XBaseBean<String>> loginByCode(@Field("authToken") String sign, @Field("areaCode") String areaCode,
                                              @Field("mobile") String mobile);

    /**
     * Creates an account. checkCode must be the code sent after the three-argument loginByCode for
     * the same areaCode and mobile. The reply carries the new UserBean.
     */
    @Headers("Domain-Name: umc")
    @FormUrlEncoded
    @POST("user/register")
    Observable<XBaseBean<UserBean>> register(@Field("authToken") String sign, @Field("userType") int userType,
                                             @Field("password") String password, @Field("areaCode") String areaCode,
                                             @Field("mobile") String mobile, @Field("checkCode") String checkCode);

    /**
     * Sets a new password for the account tied to areaCode and mobile. checkCode must come from
     * the code sent by loginByPassword (user/resetCode). The reply holds only a String, not a
     * UserBean.
     */
    @Headers("Domain-Name: umc")
    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<XBaseBean<String>> changePassword(@Field("authToken") String sign, @Field("areaCode") String areaCode,
                                                 @Field("mobile") String mobile, @Field("password") String password,
                                                 @Field("checkCode") String checkCode);

    /**
     * 按 uid 取用户信息（authToken 为 sign(uid)）
     */
    @FormUrlEncoded
    @POST("user/info")
    Observable<XBaseBean<UserBean>> loginWithPassword(@Field("authToken") String sign, @Field("uid") String uid);

    /**
     * 登录页的账号密码登录
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<XBaseBean<UserBean>> loginWithSign(@Field("authToken") String sign, @Field("account") String account,
                                                  @Field("password") String password, @Field("uuid") String uuid);

    /**
     * 登录页的第三方登录
     */
    @FormUrlEncoded
    @POST("user/otherLogin")
    Observable<XBaseBean<UserBean>> loginWithMap(@FieldMap Map<String, Object> params);

    /**
     * 上传头像，回复 iconUrl
     */
    @Headers("Domain-Name: umc")
    @Multipart
    @POST("user/uploadIcon")
    Observable<XBaseBean> uploadIcon(@Part MultipartBody.Part iconFile, @PartMap Map<String, RequestBody> params);
}
