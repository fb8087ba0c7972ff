/*
 * Plain holder for one push notification record, with no behaviour beyond storing and returning
 * its seven values through the full constructor or the setters.
 */
package third.push;

public class XGNotification {
	/**
	 * id and msgId are boxed, so they stay null unless set; actionType is a primitive and starts
	 * at 0.
	 */
	private Integer id;
	private Long msgId;
	private String title;
	private String content;
	private String activity;
	private int actionType;
	private String updateTime;
	
	public XGNotification() {
	}
	
	public XGNotification(Integer id, Long msgId, String title, String content,
			String activity, int actionType, String updateTime) {
		this.id = id;
		this.msgId = msgId;
		this.title = title;
		this.content = content;
		this.activity = activity;
		this.actionType = actionType;
		this.updateTime = updateTime;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	/**
	 * The accessor pairs getMsg_id/setMsg_id and getUpdate_time/setUpdate_time read and write
	 * msgId and updateTime.
	 */
	public Long getMsg_id() {
		return msgId;
	}

	public void setMsg_id(Long msgId) {
		this.msgId = msgId;
	}
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public String getUpdate_time() {
		return updateTime;
	}

	public void setUpdate_time(String updateTime) {
		this.updateTime = updateTime;
	}
	
	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}
	
	/**
	 * Reads and writes the actionType field.
	 */
	public int getNotificationActionType() {
		return actionType;
	}

	public void setNotificationActionType(int actionType) {
		this.actionType = actionType;
	}	
}
