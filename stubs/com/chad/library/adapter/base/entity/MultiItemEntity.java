// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library.adapter.base).
package com.chad.library.adapter.base.entity;

/**
 * A list item that names its own row type, for BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {

    int getItemType();
}
