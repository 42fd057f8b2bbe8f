/*
 * Holds one tag title for an ad item as a public field, with no accessors.
 */
package com.vallelor.voicechanger.bean;

import java.io.Serializable;

/**
 * 广告条目的标签。Serializable like the AdCardProjectBean that holds it.
 */
public class AdTagBean implements Serializable {

    public String title;
}
