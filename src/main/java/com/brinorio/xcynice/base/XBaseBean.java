/*
 * Serializable response wrapper holding a response code and message, three generic payload slots
 * and an icon URL.
 */
package com.brinorio.xcynice.base;

import java.io.Serializable;

public class XBaseBean<T> implements Serializable {
    public T result;
    public T user;
    public int respCode;
    public String respMsg;
    public T pkg;
    public String iconUrl;
}
