/*
 * Holds a device id, rpkey, token and two time values, and estimates the host time from the local
 * clock. hostTime is stored separately and is not used by that estimate.
 */
package com.renladex.data.db.entities;

public class CommonEntity {

	private String deviceId;
	private String rpkey;
	private Long hostTime;
	private Long differenceTime;
	private String token;

	public CommonEntity() {

	}

	public CommonEntity(String deviceId, String rpkey, Long hostTime,
					   Long differenceTime, String token) {
		this.deviceId = deviceId;
		this.rpkey = rpkey;
		this.hostTime = hostTime;
		this.differenceTime = differenceTime;
		this.token = token;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public Long getDifferenceTime() { return differenceTime; }

	public Long getHostTime() {
		return hostTime;
	}

	/**
	 * Subtracts differenceTime from the local clock, so differenceTime must be set first; a null
	 * value throws NullPointerException on unboxing. Example: a local clock of 1,000,500 ms with
	 * differenceTime 500 gives 1,000,000, so a positive offset means local time runs ahead.
	 */
	public Long getHostTimestamp() { return System.currentTimeMillis() - differenceTime; }

	public String getRpkey() {
		return rpkey;
	}

	public String getToken() { return token; }

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDifferenceTime(Long differenceTime) { this.differenceTime = differenceTime; }

	public void setHostTime(Long hostTime) {
		this.hostTime = hostTime;
	}

	public void setRpkey(String rpkey) {
		this.rpkey = rpkey;
	}

	public void setToken(String token) { this.token = token; }

}
