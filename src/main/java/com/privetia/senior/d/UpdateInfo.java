/*
 * Holds the result of an update check. On top of the CommonResult fields it carries the release
 * notes, the download address and the latest version number, all as plain bean properties.
 */
package com.privetia.senior.d;

import com.privetia.senior.a.CommonResult;

/**
 * 版本更新信息：number 为最新版本号
 */
public class UpdateInfo extends CommonResult {
	private String description;
	private String downloadUrl;
	private int number;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
