/*
 * Role data the game submits on create, login and upgrade. The level is given as a number and
 * read as text, as the channel stores it.
 */
package com.selvevik.game.api.common;

public class LHRole {
	/**
	 * Null until set. Nothing here requires it before the role is submitted.
	 */
	private LHRoleDataType dataType;
	private String roleId;
	/**
	 * Text, although setRoleLevel takes an int. It stays null until that setter runs, because no
	 * setter takes text.
	 */
	private String roleLevel;
	private String roleName;
	private String serverId;
	private String serverName;
	/**
	 * Extra text carried as given. No format is imposed here.
	 */
	private String ext;
	private String openUserId;

	public LHRoleDataType getDataType() {
		return dataType;
	}

	public void setDataType(LHRoleDataType dataType) {
		this.dataType = dataType;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	/**
	 * Stores the digits from String.valueOf, so 5 becomes "5" and -1 becomes "-1". No range is
	 * checked.
	 */
	public void setRoleLevel(int roleLevel) {
		this.roleLevel = String.valueOf(roleLevel);
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getOpenUserId() {
		return openUserId;
	}

	public void setOpenUserId(String openUserId) {
		this.openUserId = openUserId;
	}
}
