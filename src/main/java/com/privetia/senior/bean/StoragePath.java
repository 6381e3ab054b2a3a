/*
 * Data holder that pairs a storage path with its free space; the space is kept as a formatted
 * String rather than as a number.
 */
package com.privetia.senior.bean;

/**
 * 存储卡路径及其剩余空间
 */
public class StoragePath {
	private String path;
	private String availableSpace;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getAvailableSpace() {
		return availableSpace;
	}

	public void setAvailableSpace(String availableSpace) {
		this.availableSpace = availableSpace;
	}
}
