package cn.evvarix.family.main.view;

/**
 * Supplies a drawable resource id per page index, so an indicator can draw icons instead of
 * titles.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    /**
     * Get the number of pages in the adapter
     */
    int getCount();
}
