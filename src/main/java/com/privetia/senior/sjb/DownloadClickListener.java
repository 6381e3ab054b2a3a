/*
 * Handles the download-all button by checking network, then storage, and showing a toast and
 * stopping on either failure. Otherwise it resets the progress counters and opens a
 * CoinConfirmDialog, whose confirm decides the download.
 */
package com.privetia.senior.sjb;

import android.view.View;

import com.privetia.senior.common.CommonDialog;

class DownloadClickListener implements View.OnClickListener {

    final SjbUnitBookActivity activity;

    DownloadClickListener(final SjbUnitBookActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(final View v) {
        if (!activity.isNetworkAvailable()) {
            activity.showToast("网络连接失败");
        } else if (!activity.hasEnoughStorage(30)) {
            activity.showToast("存储空间不足");
        } else {
            final CommonDialog d = new CoinConfirmDialog(this, activity.context);
            // downloadSize is reset to 0 so message 1 starts the progress dialog at zero with the
            // connecting text; only the isWifi result changes the prompt.
            activity.totalSize = activity.calcTotalSize();
            activity.downloadSize = 0;
            d.showCommonDialog("提示",
                    activity.isWifi() ? "本册剩余课文的课件总大小为："
                            + activity.formatSize((int) activity.totalSize)
                            + " ,当前为wifi网络，可放心下载。" : "本册剩余课文的课件总大小为："

                            + activity.formatSize((int) activity.totalSize) + " ,请留意手机流量。"

                    , "下载", "取消", false);

        }
    }

}
