package app.api;

import com.vallelor.voicechanger.bean.VoiceOrderBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 订单接口
 */
public interface OrderApi {

    /**
     * 下单，回复微信与支付宝的预支付参数
     */
    @Headers("Domain-Name: cmc")
    @FormUrlEncoded
    @POST("order/create")
    Observable<VoiceOrderBean> createOrder(@FieldMap Map<String, Object> arguments);
}
