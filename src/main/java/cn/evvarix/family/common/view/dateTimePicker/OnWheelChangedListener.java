package cn.evvarix.family.common.view.dateTimePicker;

/**
 * wheel滚轮改变事件
 */
public interface OnWheelChangedListener {

    /**
     * 滚轮改变事件
     * @param wheel 滚轮view
     * @param oldValue 旧值
     * @param newValue 新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
