/*
 * Creates purchase orders and loads category rights for an OrderView. createOrder assembles a
 * request map from the stored user id and the chosen goods, routes the "cmc" domain and sends the
 * map through OrderApi. loadCatRights routes "cms" and asks ContentApi for the rights. Both treat
 * only a respCode of 1000000 as success and otherwise stay silent, while request failures go to
 * the matching error callback.
 */
package app.presenter;

import com.vallelor.voicechanger.bean.CatRightBean;
import com.vallelor.voicechanger.bean.GoodsBean;
import com.vallelor.voicechanger.bean.VoiceOrderBean;
import com.brinorio.xcynice.base.XBaseListBean;

import java.util.HashMap;
import java.util.Map;

import app.api.ContentApi;
import app.api.OrderApi;
import app.net.RetrofitHelper;

import app.base.BaseObserver;
import app.base.BasePresenter;
import app.core.RequestSigner;
import app.core.SpHelper;
import app.core.StringUtils;
import app.view.OrderView;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class OrderPresenter extends BasePresenter<OrderView> {

    public OrderPresenter(OrderView view) {
        super(view);
    }

    public void createOrder(GoodsBean goodsBean, String inviteCode, String tradeWay) {
        RetrofitUrlManager.getInstance().putDomain("cmc", "https://trans.service.example:8443/");
        Map<String, Object> arguments = new HashMap<>();
        // The token comes from RequestSigner.sign applied to the uid stored under "user_uid", not
        // from the caller. The order is therefore always placed for the locally stored user.
        arguments.put("authToken", RequestSigner.sign(SpHelper.getString("user_uid")));
        arguments.put("uid", SpHelper.getString("user_uid"));
        arguments.put("itemId", goodsBean.getItemId());
        arguments.put("itemName", goodsBean.getItemName());
        arguments.put("itemPrice", goodsBean.getPrice());
        // amount repeats the goods price, so itemPrice and amount are always equal here; a price
        // of 6 sends both as 6.
        arguments.put("amount", goodsBean.getPrice());
        // Optional fields are left out of the map entirely when StringUtils.isNotBlank rejects
        // them, rather than sent empty.
        if (StringUtils.isNotBlank(inviteCode)) {
            arguments.put("inviteCode", inviteCode);
        }
        if (StringUtils.isNotBlank(tradeWay)) {
            arguments.put("tradeWay", tradeWay);
        }
        addSubscription(RetrofitHelper.getInstance().create(OrderApi.class).createOrder(arguments), new BaseObserver<VoiceOrderBean>(view, true) {
            @Override
            public void onSuccess(VoiceOrderBean voiceOrderBean) {
                if (voiceOrderBean.respCode == 1000000) {
                    // tradeWay is handed back exactly as the caller passed it, even when it was
                    // blank and left out of the request.
                    view.showOrderCreated(voiceOrderBean, tradeWay);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showOrderError(msg);
            }
        });
    }

    public void loadCatRights(String uid, long catId, String authToken) {
        RetrofitUrlManager.getInstance().putDomain("cms", "https://cms.service.example:8446/");
        addSubscription(RetrofitHelper.getInstance().create(ContentApi.class).getCatRights(uid, catId, authToken), new BaseObserver<XBaseListBean<CatRightBean>>(view, true) {
            @Override
            public void onSuccess(XBaseListBean<CatRightBean> xBaseListBean) {
                // Category rights are treated as loaded only for a respCode of 1000000. The
                // authToken here comes from the caller, unlike createOrder, which signs its own.
                if (xBaseListBean.respCode == 1000000) {
                    view.showCatRights(xBaseListBean.result);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showCatRightsError(msg);
            }
        });
    }
}
