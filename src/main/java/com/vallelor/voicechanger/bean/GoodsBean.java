/*
 * Describes one purchasable item: its id, name, original and current price, overview, content,
 * category, a start/end time pair and a selection flag. Prices are Strings that GoodsAdapter shows
 * exactly as stored, adding only the "原价：¥" prefix to the original price. The selection flag
 * becomes the selected or unselected background. Nothing here limits selection to one item, so
 * whoever sets the flag must handle that across a list.
 */
package com.vallelor.voicechanger.bean;

import java.io.Serializable;

public class GoodsBean implements Serializable {

    public long itemId;

    /**
     * 商品名称
     */
    public String itemName;

    /**
     * 原价
     */
    public String oriPrice;

    /**
     * 价格
     */
    public String price;

    public String overview;

    /**
     * 商品详情
     */
    public String content;

    /**
     * 商品分类
     */
    public String cat;

    /**
     * 结束时间
     */
    public long endTime;

    /**
     * 开始时间
     */
    public long startTime;

    /**
     * 商品是否被选中
     */
    public boolean isSelect;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(String oriPrice) {
        this.oriPrice = oriPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Times are longs with no unit fixed here, and nothing checks that startTime comes before
     * endTime.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
