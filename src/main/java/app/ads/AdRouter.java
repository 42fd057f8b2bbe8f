/*
 * Picks an ad card for a package and hands its ad to the loader its code names. Package 43 draws a
 * random card and any other package takes the first, so the list must not be empty. The card's ext
 * carries the code, then after '|' a ';'-separated part whose second entry becomes the position
 * id: ext 6|a;123 sets 123 and loads code 6 through the Toutiao loader.
 */
package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.vallelor.voicechanger.bean.AdCardBean;
import com.vallelor.voicechanger.bean.AdPackageBean;

import app.core.StringUtils;

import java.util.List;
import java.util.Random;

public class AdRouter {

    public static void route(Activity act, List<AdCardBean> cardList, AdPackageBean pkg, FrameLayout container, AdCallback callback) {
        String adCode;
        AdCardBean cardBean;
        //瀑布流处理
        if (pkg.getPkgId() == 43L) {
            cardBean = cardList.get(new Random().nextInt(cardList.size()));
        } else {
            cardBean = cardList.get(0);
        }

        if (StringUtils.isEmpty(cardBean.getExt())) {
            return;
        }
        String[] extArr = StringUtils.splitWithEmpty(cardBean.getExt(), "|");
        //广告类型
        adCode = extArr[0];
        if (extArr.length > 1 && StringUtils.isNotBlank(extArr[1])) {
            String[] adArray = StringUtils.splitWithEmpty(extArr[1], ";");
            String positionId = adArray.length > 1 && StringUtils.isNotBlank(adArray[1]) ? adArray[1] : "";
            pkg.setPositionId(positionId);

            // Codes 1, 5 and 8, a blank ext and a missing second part all return with no callback
            // call.
            if ("1".equals(adCode) || "5".equals(adCode)) {
                // 此类型不在这里加载
            } else if ("6".equals(adCode)) {
                ToutiaoAdLoader.loadAd(act, callback, pkg, container);
            } else if ("8".equals(adCode)) {
                // 此类型不在这里加载
            } else {
                callback.onFailure();
            }
        }
    }


}
