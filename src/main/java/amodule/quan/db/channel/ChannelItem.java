/*
 * Serializable value object for one channel; ChannelDao writes its getters into a channel row, and
 * ChannelManage rebuilds items from rows or JSON maps.
 */
package amodule.quan.db.channel;

import java.io.Serializable;

public class ChannelItem implements Serializable {

	/**
	 * Fixed so serialized items are matched to this class when read back.
	 */
	private static final long	serialVersionUID	= -6465237897027410019L;
	public Integer				id;
	public String				name;
	public Integer				orderId;
	public Integer				selected;
	public Integer				fix;
	public String				namePy;
	public String				img;
	public String				des;                      //简介
	public String				style;

	/**
	 * Leaves every field null; getId, getOrderId and getFix unbox to int, so they throw
	 * NullPointerException until set.
	 */
	public ChannelItem() {
		super();
	}

	public ChannelItem(int id, String name, int orderId, int selected, int fix, String namePy, String img, String des,
			String style) {
		super();
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
		this.fix = fix;
		this.namePy = namePy;
		this.img = img;
		this.des = des;
		this.style = style;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public int getFix() {
		return fix;
	}

	public void setFix(int fix) {
		this.fix = fix;
	}

	/**
	 * Named after the name_py column rather than the namePy field.
	 */
	public String getName_py() {
		return namePy;
	}

	public void setName_py(String namePy) {
		this.namePy = namePy;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getOrderId() {
		return orderId;
	}

	/**
	 * Returns the Integer itself, so an unset selected gives null instead of throwing like the int
	 * getters.
	 */
	public Integer getSelected() {
		return selected;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setSelected(Integer selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		// Only id, name and selected appear.
		return "ChannelItem [id=" + id + ", name=" + name + ", selected=" + selected + "]";
	}
}
