/*
 * Holds the call id, call date, update token, member number and servicing club of a road service
 * call. They are read and written through plain accessors with no checks, and every field is null
 * until set.
 */
package rso2.aaa.com.rso2app.models.roadservice;

public class RoadServiceCancel {
	private String callId;
	private String callDate;
	/**
	 * Has the same name and type as CallHistory's updateToken, just as callId, callDate and
	 * servicingClub do, so those values can be copied straight from a history entry.
	 */
	private String updateToken;
	private String memberNumber;
	private String servicingClub;

	public String getCallDate() {
		return callDate;
	}
	public void setCallDate(String callDate) {
		this.callDate = callDate;
	}
	public String getCallId() {
		return callId;
	}
	public void setCallId(String callId) {
		this.callId = callId;
	}
	public String getServicingClub() {
		return servicingClub;
	}
	public void setServicingClub(String servicingClub) {
		this.servicingClub = servicingClub;
	}
	public String getUpdateToken() {
		return updateToken;
	}
	public void setUpdateToken(String updateToken) {
		this.updateToken = updateToken;
	}
	public String getMemberNumber() {
		return memberNumber;
	}
	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

}
