/*
 * Serves the integer range from start to end inclusive to a wheel, optionally through a
 * String.format pattern. The item count, the text for each index and the widest label all come
 * from those two bounds.
 */
package obtarel.datepicker.adapter;

/**
 * 默认使用数字表示
 */
public class WheelAdapterNumberic implements WheelAdapter {
    // 默认开始值
    public static final int DEFAULT_START = 0;
    // 默认结束值
    public static final int DEFAULT_END = 9;

    // 最小值
    private int startValue ;
    // 最大值
    private int endValue ;
    // 格式
    private String format;

    /**
     * 默认构造函数
     */
    public WheelAdapterNumberic() {
        this(DEFAULT_START, DEFAULT_END);
    }

    /**
     * 构造函数
     *
     * @param start 开始值
     * @param end 结束值
     */
    public WheelAdapterNumberic(int start, int end) {
        this(start, end, null);
    }

    /**
     * 构造函数
     *
     * @param start 开始值
     * @param end 结束值
     * @param format 格式
     */
    public WheelAdapterNumberic(int start, int end, String format) {
        this.startValue = start;
        this.endValue = end;
        this.format = format;
    }

    public int getItemsCount() {
        // The range is inclusive, so 0 to 9 gives 10 items; an end below start gives zero or a
        // negative count.
        return endValue - startValue + 1;
    }

    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = startValue + index;
            // Index 0 maps to startValue, so with start 5 and format "%02d" index 2 gives "07".
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    public int getMaximumLength() {
        // The width comes from the larger magnitude plus one for a minus sign: -5 to 12 gives 12,
        // two digits, plus one, so 3.
        int max = Math.max(Math.abs(endValue), Math.abs(startValue));
        int maxLen = Integer.toString(max).length();
        if (startValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}
