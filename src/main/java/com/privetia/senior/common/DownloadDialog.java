/*
 * Wraps a non-cancelable dialog holding a progress bar, size text, percent text and a tip line for
 * showing download progress. The context must be an Activity, because its layout inflater is used.
 * Callers set max before calling updateProgress, since max drives both the bar range and the text,
 * and reaching max closes the dialog.
 */
package com.privetia.senior.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;

import org.t8c4.sgh.R;

/**
 * 自定义下载弹出框
 *
 */
public class DownloadDialog {

	private Context context;
	private Dialog dialog;
	private ProgressBar progressBar;
	private TextView sizeText;
	private TextView percentText;
	private TextView tipText;
	private int max;

	public DownloadDialog(Context context, boolean isNightMode) {
		this.context = context;
		initViews(isNightMode);
	}

	private void initViews(boolean isNightMode) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_download, null);
		dialog = new Dialog(context, R.style.commondialog);
		sizeText = (TextView) view.findViewById(R.id.download_size_tv);
		percentText = (TextView) view.findViewById(R.id.download_percent_tv);
        tipText = (TextView) view.findViewById(R.id.download_tip);
		progressBar = (ProgressBar) view.findViewById(R.id.download_progressbar);

		View contentLayout = view.findViewById(R.id.dialog_content_layout);
		if(isNightMode) {
            contentLayout.setBackgroundColor(context.getResources().getColor(R.color.dark_bg_color));
        } else {
            contentLayout.setBackgroundColor(context.getResources().getColor(R.color.commonbg_color));
        }
		dialog.setContentView(view);
		dialog.setCancelable(false);
	}

	public void setMax(int max) {
		this.max = max;
		progressBar.setMax(max);
	}

    public void setTip(String tip) {
        tipText.setText(tip);
    }

	public boolean isShowing() {

		return dialog.isShowing();
	}

	public void show() {

		dialog.show();
	}

	public void updateProgress(int progress) {

		// A progress equal to max cancels the dialog instead of drawing 100%. If max is still 0, a
		// first update of 0 already cancels it.
		if (progress == this.max) {
			cancel();
		} else {
			progressBar.setProgress(progress);
			DecimalFormat df = new DecimalFormat("0.0");
			// Values are treated as bytes and shown in megabytes to one decimal: progress 1572864
			// of max 10485760 gives "1.5/10.0M" and 15%.
			String curFilesize = df.format((float) progress / 1024 / 1024);
			String totalFilesize = df.format((float) max / 1024 / 1024) + "M";
			sizeText.setText(curFilesize + "/" + totalFilesize);
			int r = (int) ((((float) progress / this.max) * 100));
			percentText.setText(r + "%");
		}
	}

	public void cancel() {
		dialog.cancel();
	}
}
