/*
 * Holds the signed-in user's profile as nullable String fields, each with a getter and a setter.
 * The fields are public, so they can be filled either by field access or through the setters.
 */
package com.vallelor.voicechanger.bean;

import java.io.Serializable;

/**
 * 用户信息，登录后以 JSON 存入 user_info。accountType 为空表示手机号账号。
 */
public class UserBean implements Serializable {

    /**
     * The uid is text, so ids are compared as strings, never as numbers.
     */
    public String uid;
    public String mobile;
    /**
     * Nothing in this class gives this field a default or checks its value. Any meaning beyond the
     * mobile-number case described above is left to the code that reads it.
     */
    public String accountType;
    public String uname;
    public String nick;
    public String iconUrl;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
