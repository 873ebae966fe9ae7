package cn.evvarix.family.common.view.dateTimePicker;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
    /**
     * 获取项数量
     * @return the items count
     */
    int getItemsCount();
    
    /**
     * 获取项
     * @param index the item index
     * @return the item or null
     */
    String getItem(int index);
    
    /**
     * 获取项的最大长度
     * @return the maximum length of items
     */
    int getMaximumLength();
}
