/*
 * Pairs a version number with an isGuided flag, through getters and setters only. isGuided is
 * primitive and reads false unless set, while version is a boxed Long that may be null.
 */
package com.renladex.data.db.entities;

public class GuideEntity {
	private Long version;
	private boolean isGuided;

	public GuideEntity() {

	}

	public GuideEntity(Long version, boolean isGuided) {
		this.version = version;
		this.isGuided = isGuided;
	}

	public boolean getIsGuided() {
		return this.isGuided;
	}

	public Long getVersion() {
		return this.version;
	}

	public void setIsGuided(boolean isGuided) {
		this.isGuided = isGuided;
	}

	public void setVersion(Long version) {
		this.version = version;
	}
}
