// Stand-in for MagicIndicator's CommonNavigatorAdapter (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies the strip's titles, one per page, and its optional indicator.
 */
public abstract class CommonNavigatorAdapter {

    /**
     * Unlike MagicIndicator's adapter, this stub has no notifyDataSetChanged or data set
     * observers.
     */
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
