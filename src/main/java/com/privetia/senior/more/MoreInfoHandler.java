/*
 * Dispatches results from the more-info background tasks by message code: 0 ends a storage move, 1
 * reports a failed move, 2 redraws points, 3 shows the path chooser from the list
 * BuildPathListTask built. Unknown codes fall through the switch and do nothing.
 */
package com.privetia.senior.more;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.privetia.senior.bean.StoragePath;
import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.CommonUtils;
import com.privetia.senior.common.PreferenceStore;

import org.t8c4.sgh.R;

class MoreInfoHandler extends Handler {
	final MoreInfoActivity activity;

	MoreInfoHandler(MoreInfoActivity activity) {
		super();
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		/* 存储位置移动完成后的UI处理 */
		case 0:
			activity.dismissProgressDialog();
			if (msg.obj != null) {
				// With a path, the data dir is rebuilt under the new base as
				// base/deviceIdWithSuffix_books; with a null obj the old base is kept but is still
				// saved and the success toast still shows.
				AppConfig.baseDir = msg.obj.toString();
				AppConfig.dataDir = AppConfig.baseDir + "/" + CommonUtils.getDeviceIdWithSuffix(activity.context) + "_books";
			}
			PreferenceStore.setRootPath(activity.context, AppConfig.baseDir);
			activity.showToast("存储位置修改成功");
			break;
		case 1:
			activity.showToast(activity.getResources().getString(R.string.move_sdcard_error_tip));
			//关闭进度条
			activity.dismissProgressDialog();
			break;
			/* 学币已从服务器更新 */
		case 2:
			activity.showPoints();
			break;

			/* 弹出可供移动的sd卡的路径列表 */
		case 3:
			if (msg.obj != null) {
				// The cast is unchecked; in this code only BuildPathListTask posts code 3, and it
				// always sends an ArrayList of StoragePath.
				ArrayList<StoragePath> pathList = (ArrayList<StoragePath>) msg.obj;
				activity.showPathListDialog(pathList);
			}
			break;
		}

	}

}
