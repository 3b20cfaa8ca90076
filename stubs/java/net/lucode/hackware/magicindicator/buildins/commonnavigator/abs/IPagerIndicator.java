// Stand-in for the MagicIndicator library: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark under the selected title of a CommonNavigator; implementations are Views laid over
 * the titles.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Bounds of each title, and of what it shows (its text for a TextView), in the indicator's
     * coordinates.
     */
    void onPositionDataProvide(List<Rect> titleRects, List<Rect> contentRects);
}
