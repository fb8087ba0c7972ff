package obtarel.datepicker.adapter;

/**
 * 滚轮数据适配器
 */
public interface WheelAdapter {
	/** 条目数 */
	public int getItemsCount();

	/** 第index项的文本，越界时返回null */
	public String getItem(int index);

	/** 最长文本的字符数，-1表示不限制 */
	public int getMaximumLength();
}
