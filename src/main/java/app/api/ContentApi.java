/*
 * Declares the content service that Retrofit turns into calls. Each method posts a form-encoded
 * body to a content/ path and returns an RxJava Observable, which sends the request only when
 * subscribed and emits the parsed reply. Every method takes an authToken that the caller computes;
 * some existing comments note where it is sign(uid). Methods that carry the Domain-Name: cms
 * header are sent to the host registered under that name, but only when RetrofitHelper is built
 * without a backend; methods without the header go to the base URL. Replies come wrapped in
 * XBaseBean or XBaseListBean. Because of RetrofitHelper's converter, a reply whose respCode is not
 * the success code arrives as an error, not as an item.
 */
package app.api;

import com.brinorio.xcynice.base.XBaseBean;
import com.brinorio.xcynice.base.XBaseListBean;
import com.vallelor.voicechanger.bean.CatRightBean;
import com.vallelor.voicechanger.bean.CollectBean;
import com.vallelor.voicechanger.bean.GoodsBean;
import com.vallelor.voicechanger.bean.SearchBean;
import com.vallelor.voicechanger.bean.SortBean;
import com.vallelor.voicechanger.bean.VoiceDetailsBean;
import com.vallelor.voicechanger.bean.VoicePackageBean;
import com.vallelor.voicechanger.bean.XBaseAdBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 内容接口：广告、分类、语音包、搜索、商品、会员权益、点赞收藏
 */
public interface ContentApi {

    /**
     * 渠道的广告卡片与广告包（启动页）
     */
    @FormUrlEncoded
    @POST("content/ads")
    Observable<XBaseAdBean> fetchAds(@Field("authToken") String sign, @Field("channelId") long channelId);

    /**
     * Posts to the same content/ads path with the same fields as fetchAds. The cms header can
     * route it to a different host from fetchAds, which has no header and always uses the base
     * URL.
     */
    @Headers("Domain-Name: cms")
    @FormUrlEncoded
    @POST("content/ads")
    Observable<XBaseAdBean> getAds(@Field("authToken") String sign, @Field("channelId") long channelId);

    /**
     * 分类
     */
    @Headers("Domain-Name: cms")
    @FormUrlEncoded
    @POST("content/sorts")
    Observable<XBaseListBean<SortBean>> getSorts(@Field("authToken") String sign, @Field("parentId") long parentId);

    /**
     * 分类下 sortId 游标之后的一页语音包
     */
    @Headers("Domain-Name: cms")
    @FormUrlEncoded
    @POST("content/packages")
    Observable<XBaseListBean<VoicePackageBean>> getVoicePackages(@Field("authToken") String sign, @Field("catId") long catId,
                                                                 @Field("uid") String uid, @Field("type") int type,
                                                                 @Field("sortId") String sortId, @Field("pageSize") int pageSize);

    /**
     * Keyword search narrowed to a category and subcategory. sortId and pageSize are sent under
     * the same names as in getVoicePackages.
     */
    @Headers("Domain-Name: cms")
    @FormUrlEncoded
    @POST("content/search")
    Observable<XBaseListBean<SearchBean>> searchVoices(@Field("authToken") String sign, @Field("keyword") String keyword,
                                                       @Field("uid") String uid, @Field("catId") long catId,
                                                       @Field("subCatId") long subCatId, @Field("sortId") String sortId,
                                                       @Field("pageSize") int pageSize);

    @Headers("Domain-Name: cms")
    @FormUrlEncoded
    @POST("content/search")
    Observable<XBaseListBean<SearchBean>> searchVoices(@Field("authToken") String sign, @Field("keyword") String keyword,
                                                       @Field("uid") String uid, @Field("sortId") String sortId,
                                                       @Field("pageSize") int pageSize);

    /**
     * 会员商品
     */
    @Headers("Domain-Name: cms")
    @FormUrlEncoded
    @POST("content/goods")
    Observable<XBaseListBean<GoodsBean>> getGoods(@Field("authToken") String sign, @Field("catId") long catId,
                                                  @Field("page") int page, @Field("kw") String kw, @Field("uid") String uid);

    /**
     * 用户的会员权益（authToken 为 sign(uid)）
     */
    @Headers("Domain-Name: cms")
    @FormUrlEncoded
    @POST("content/catRights")
    Observable<XBaseListBean<CatRightBean>> getCatRights(@Field("authToken") String sign, @Field("catId") long catId,
                                                         @Field("uid") String uid);

    /**
     * 看完首页激励视频领取的免费会员
     */
    @Headers("Domain-Name: cms")
    @FormUrlEncoded
    @POST("content/rewardRight")
    Observable<XBaseBean<String>> submitSort(@Field("authToken") String sign, @Field("uid") String uid);

    /**
     * 为用户解锁语音包
     */
    @Headers("Domain-Name: cms")
    @FormUrlEncoded
    @POST("content/unlock")
    Observable<XBaseBean<String>> buyPackage(@Field("authToken") String sign, @Field("pkgId") long pkgId,
                                             @Field("uid") String uid);

    /**
     * Returns one VoiceDetailsBean for pkgId as seen by uid. It has no Domain-Name header, so it
     * goes to the base URL, like the like, favourite and favourites calls below.
     */
    @FormUrlEncoded
    @POST("content/details")
    Observable<XBaseBean<VoiceDetailsBean>> getVoiceDetails(@Field("authToken") String sign, @Field("pkgId") long pkgId,
                                                            @Field("uid") String uid);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("content/like")
    Observable<XBaseBean<String>> publishVoice(@Field("authToken") String sign, @Field("pkgId") long pkgId,
                                               @Field("uid") String uid);

    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("content/favourite")
    Observable<XBaseBean<String>> deleteVoice(@Field("authToken") String sign, @Field("pkgId") long pkgId,
                                              @Field("uid") String uid);

    /**
     * 用户的收藏（token 为 sign(uid)）
     */
    @FormUrlEncoded
    @POST("content/favourites")
    Observable<XBaseListBean<CollectBean>> getCollects(@Field("uid") String uid, @Field("authToken") String token,
                                                       @Field("page") int page, @Field("kw") String kw,
                                                       @Field("pageSize") int pageSize);
}
