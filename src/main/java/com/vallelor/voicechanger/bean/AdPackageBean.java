/*
 * Holds the settings of one ad package: its id, a position id, icon and name, item and card style
 * strings, and a showTime number. All are public fields with matching accessors and no checks, so
 * values stay exactly as set.
 */
package com.vallelor.voicechanger.bean;

import java.io.Serializable;

public class AdPackageBean implements Serializable {

    public long pkgId;
    public String positionId;
    public String pkgIcon;
    public String pkgName;
    public String itemStyle;
    public String cardStyle;
    /**
     * Zero until set, with no unit or range enforced here.
     */
    public int showTime;

    public long getPkgId() {
        return pkgId;
    }

    public void setPkgId(long pkgId) {
        this.pkgId = pkgId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPkgIcon() {
        return pkgIcon;
    }

    public void setPkgIcon(String pkgIcon) {
        this.pkgIcon = pkgIcon;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getItemStyle() {
        return itemStyle;
    }

    public void setItemStyle(String itemStyle) {
        this.itemStyle = itemStyle;
    }

    public String getCardStyle() {
        return cardStyle;
    }

    public void setCardStyle(String cardStyle) {
        this.cardStyle = cardStyle;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }
}
