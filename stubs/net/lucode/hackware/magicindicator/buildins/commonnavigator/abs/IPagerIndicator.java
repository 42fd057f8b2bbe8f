// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The strip's selection marker. A navigator adds it over the titles when it is a View.
 */
public interface IPagerIndicator {
}
