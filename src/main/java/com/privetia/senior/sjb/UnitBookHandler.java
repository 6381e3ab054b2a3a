package com.privetia.senior.sjb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.privetia.senior.common.CommonUtils;
import com.privetia.senior.common.PreferenceStore;
import com.privetia.senior.more.RegisterActivity;
import com.privetia.senior.wxapi.WXPayEntryActivity;

/**
 * Drives the unit screen from posted messages: 5 and 2021 route to registration or payment, 11
 * refreshes the list, 1 and 2 update the download dialog, and 13 handles a finished download.
 */
class UnitBookHandler extends Handler
{

	final SjbUnitBookActivity activity;

	UnitBookHandler(final SjbUnitBookActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{

			// With no stored username, registration opens with from_download false; otherwise the
			// payment screen opens.
			case 5:
				if (PreferenceStore.getUsername(activity.context) == null)
				{
					final Bundle b = new Bundle();
					b.putBoolean("from_download", false);
					activity.openActivity(b, RegisterActivity.class, false);
				} else
				{
					activity.openActivity(null, WXPayEntryActivity.class, false);// 使用微信支付
				}
				break;
			// Unlike 5, nothing happens when a username is already stored.
			case 2021:
				if (PreferenceStore.getUsername(activity.context) == null)
				{
					final Bundle b = new Bundle();
					b.putBoolean("from_download", false);
					activity.openActivity(b, RegisterActivity.class, false);
				}
				break;
			case 11:
				activity.refreshList();
				break;
			// obj is the dialog maximum as text. The dialog is only re-shown when hidden, and its
			// progress resumes from downloadSize.
			case 1:
				if (msg.obj != null)
				{
					activity.progressDialog
							.setMax(Integer.valueOf(msg.obj.toString()).intValue());
				}
				if (activity.progressDialog != null
						&& !activity.progressDialog.isShowing())
				{
					// A downloadSize of 0 means no bytes yet, so the connecting message shows.
					if (activity.downloadSize == 0)
					{
						activity.progressDialog.setProgress(0);
						activity.progressDialog.setMessage("服务器连接中，请稍候...");
					} else
					{
						activity.progressDialog
								.setProgress((int) activity.downloadSize);
						activity.progressDialog.setMessage("文件下载中，请稍候...");
					}
					activity.progressDialog.show();
				}
				break;
			case 2:
				if (msg.obj != null)
				{
					activity.progressDialog.setProgress(Integer.valueOf(msg.obj
							.toString()).intValue());
					activity.progressDialog.setMessage("文件下载中，请稍候...");
				}
				break;
			// failed 0 is the success path. The first failure retries startDownload, and the
			// second calls finishDownload. obj must read "true" or "false".
			case 13:
				if (activity.failed == 0)
				{
					activity.hideProgress();
					if (activity.pendingPoints > 0)
					{
						activity.showToast("下载成功");
						activity.spendPoints(activity.pendingPoints);
					} else
					{
						CommonUtils.switchServerUrl(activity.context);
					}
					activity.pendingPoints = 0;
				} else
				// 如果超过重试次数 则强制播放
				{
					activity.retryTimes++;
					if (activity.retryTimes > 1)
					{
						activity.hideProgress();
						if (activity.pendingPoints > 0)
						{
							activity.spendPoints(activity.pendingPoints);
							activity.pendingPoints = 0;
						}
						activity.retryTimes = 0;
						activity.finishDownload(msg.arg1, Boolean.valueOf(msg.obj
								.toString()).booleanValue());
					} else
					// 未超过次数则重试
					{
						activity.startDownload(msg.arg1, activity.termIndex,
								Boolean.valueOf(msg.obj.toString())
										.booleanValue(), false);
					}
				}
				// Resetting failed makes the next 13 take the success branch unless it is
				// set again.
				activity.refreshList();
				activity.failed = 0;
				break;
		}

	}
}
