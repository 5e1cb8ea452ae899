/*
 * Holds one notification record as thirteen String fields, each read and written only through a
 * matching getter/setter pair with no checks. Counts, flags, dates and times are all kept as text.
 * The class does not implement Serializable, so Java serialization cannot write it or any object
 * graph that holds it.
 */
package classes;

public class XMPPNotification {
	
	
	/**
	 * Package-private with no initializers, so each field is null until set and classes in this
	 * package can assign them directly.
	 */
	String XMPPNotificationID, ReceipientDUID;
	String NotificationContent , IsReceived,IsRead,SentDate,SentTime,SentBy,XmppGUID,CountUnreadNotification;
	String SMSType,XMPPObjectId,XMPPObjectType;
	
	public String getXMPPNotificationID() {
		return XMPPNotificationID;
	}


	public void setXMPPNotificationID(String xMPPNotificationID) {
		XMPPNotificationID = xMPPNotificationID;
	}

	public String getReceipientDUID() {
		return ReceipientDUID;
	}


	public void setReceipientDUID(String receipientDUID) {
		ReceipientDUID = receipientDUID;
	}


	public String getNotificationContent() {
		return NotificationContent;
	}


	public void setNotificationContent(String notificationContent) {
		NotificationContent = notificationContent;
	}


	public String getIsReceived() {
		return IsReceived;
	}


	public void setIsReceived(String isReceived) {
		IsReceived = isReceived;
	}


	public String getIsRead() {
		return IsRead;
	}


	public void setIsRead(String isRead) {
		IsRead = isRead;
	}


	public String getSentDate() {
		return SentDate;
	}


	public void setSentDate(String sentDate) {
		SentDate = sentDate;
	}


	public String getSentBy() {
		return SentBy;
	}


	public void setSentBy(String sentBy) {
		SentBy = sentBy;
	}


	public String getXmppGUID() {
		return XmppGUID;
	}


	public void setXmppGUID(String xmppGUID) {
		XmppGUID = xmppGUID;
	}


	/**
	 * Kept as text; callers must parse it before doing arithmetic, and a null or non-numeric value
	 * will fail that parse.
	 */
	public String getCountUnreadNotification() {
		return CountUnreadNotification;
	}


	public void setCountUnreadNotification(String countUnreadNotification) {
		CountUnreadNotification = countUnreadNotification;
	}

	public String getSMSType() {
		return SMSType;
	}


	public void setSMSType(String sMSType) {
		SMSType = sMSType;
	}


	/**
	 * Stored separately from SentDate; setting one never updates the other.
	 */
	public String getSentTime() {
		return SentTime;
	}


	public void setSentTime(String sentTime) {
		SentTime = sentTime;
	}


	public String getXMPPObjectId() {
		return XMPPObjectId;
	}


	public void setXMPPObjectId(String xMPPObjectId) {
		XMPPObjectId = xMPPObjectId;
	}


	public String getXMPPObjectType() {
		return XMPPObjectType;
	}


	public void setXMPPObjectType(String xMPPObjectType) {
		XMPPObjectType = xMPPObjectType;
	}

}
