/*
 * Serializable list response wrapper with a response code, a message and two generic list fields.
 */
package com.brinorio.xcynice.base;

import java.io.Serializable;
import java.util.List;

public class XBaseListBean<T> implements Serializable {
    public int respCode;
    public String respMsg;
    public List<T> result;
    public List<T> results;
}
