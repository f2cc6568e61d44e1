package com.dralanix.emoword.model;

public class Version_bean {
	private String current_device;
	private String current_version;
	private String current_force;
	private String current_channel;
	private String current_download_link;

	private String lasted_device;
	private String lasted_version;
	private String lasted_force;
	private String lasted_channel;
	private String lasted_download_link;
	
	

	/**
	 * @return the current_device
	 */
	public String getCurrent_device() {
		return current_device;
	}
	/**
	 * @param current_device the current_device to set
	 */
	public void setCurrent_device(String current_device) {
		this.current_device = current_device;
	}
	/**
	 * @return the current_version
	 */
	public String getCurrent_version() {
		return current_version;
	}
	/**
	 * @param current_version the current_version to set
	 */
	public void setCurrent_version(String current_version) {
		this.current_version = current_version;
	}
	/**
	 * @return the current_force
	 */
	public String getCurrent_force() {
		return current_force;
	}
	/**
	 * @param current_force the current_force to set
	 */
	public void setCurrent_force(String current_force) {
		this.current_force = current_force;
	}
	/**
	 * @return the current_channel
	 */
	public String getCurrent_channel() {
		return current_channel;
	}
	/**
	 * @param current_channel the current_channel to set
	 */
	public void setCurrent_channel(String current_channel) {
		this.current_channel = current_channel;
	}
	/**
	 * @return the current_download_link
	 */
	public String getCurrent_download_link() {
		return current_download_link;
	}
	/**
	 * @param current_download_link the current_download_link to set
	 */
	public void setCurrent_download_link(String current_download_link) {
		this.current_download_link = current_download_link;
	}
	/**
	 * @return the lasted_device
	 */
	public String getLasted_device() {
		return lasted_device;
	}
	/**
	 * @param lasted_device the lasted_device to set
	 */
	public void setLasted_device(String lasted_device) {
		this.lasted_device = lasted_device;
	}
	/**
	 * @return the lasted_version
	 */
	public String getLasted_version() {
		return lasted_version;
	}
	/**
	 * @param lasted_version the lasted_version to set
	 */
	public void setLasted_version(String lasted_version) {
		this.lasted_version = lasted_version;
	}
	/**
	 * @return the lasted_force
	 */
	public String getLasted_force() {
		return lasted_force;
	}
	/**
	 * @param lasted_force the lasted_force to set
	 */
	public void setLasted_force(String lasted_force) {
		this.lasted_force = lasted_force;
	}
	/**
	 * @return the lasted_channel
	 */
	public String getLasted_channel() {
		return lasted_channel;
	}
	/**
	 * @param lasted_channel the lasted_channel to set
	 */
	public void setLasted_channel(String lasted_channel) {
		this.lasted_channel = lasted_channel;
	}
	/**
	 * @return the lasted_download_link
	 */
	public String getLasted_download_link() {
		return lasted_download_link;
	}
	/**
	 * @param lasted_download_link the lasted_download_link to set
	 */
	public void setLasted_download_link(String lasted_download_link) {
		this.lasted_download_link = lasted_download_link;
	}

	
}
