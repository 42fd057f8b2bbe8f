// Stand-in for EasyFloat's SidePattern (com.lzf.easyfloat.enums).
package com.lzf.easyfloat.enums;

/**
 * Which screen edge a dragged float snaps to; the stand-in's floats are not dragged.
 */
public enum SidePattern {
    RESULT_SIDE
}
