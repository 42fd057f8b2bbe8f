/*
 * A channel ad response: the card list comes from XBaseListBean, and this class adds the ad
 * package pkg.
 */
package com.vallelor.voicechanger.bean;

import com.brinorio.xcynice.base.XBaseListBean;

/**
 * 渠道广告：results 为广告卡片，pkg 为广告包。
 */
public class XBaseAdBean extends XBaseListBean<AdCardBean> {

    public AdPackageBean pkg;

    public AdPackageBean getPkg() {
        return pkg;
    }
}
