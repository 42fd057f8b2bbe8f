// Stand-in for EasyFloat's ShowPattern (com.lzf.easyfloat.enums).
package com.lzf.easyfloat.enums;

/**
 * Where a float shows; the stand-in shows every float over the activity it was built with.
 */
public enum ShowPattern {
    ALL_TIME
}
