/*
 * Serves the elements of an array to a wheel as text. The item count is the array length, and each
 * item is the element's toString. The maximum length is a fixed number given at construction, not
 * measured from the items.
 */
package obtarel.datepicker.adapter;

/**
 * 这个适配器从字符串数组返回值并且长度有限制
 */
public class WheelAdapterArray<T> implements WheelAdapter {
    /**
     * 无限长度
     */
    public static final int NO_LENGTH_LIMIT = -1;

    // 原数组
    private T items[];
    // 需要显示的长度
    private int maximumLength;

    /**
     * Contructor
     *
     * @param items 数组中的数据
     * @param maximumLength 显示的文本长度，-1表示不限制长度 谨慎使用
     */
    public WheelAdapterArray(T items[], int maximumLength) {
        this.items = items;
        this.maximumLength = maximumLength;
    }

    /**
     * Contructor 默认不限制
     *
     * @param items 数组中的数据
     */
    public WheelAdapterArray(T items[]) {
        this(items, NO_LENGTH_LIMIT);
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItem(int index) {
        // Indexes outside 0 to length minus one give null instead of throwing.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

	public int getMaximumLength() {
		return maximumLength;
	}
}
