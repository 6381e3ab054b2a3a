/*
 * A loading dialog built through the factory, which sets the progress layout, centers the window
 * and lets the back key cancel it. setMessage must run after createLoadingDialog, since the text
 * view exists only once the layout is set; before that it does nothing. The frame animation on the
 * image background starts whenever window focus changes.
 */
package com.privetia.senior.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import org.t8c4.sgh.R;

public class LoadingDialog extends Dialog {
	
	public LoadingDialog(final Context context, final int theme) {
		super(context, theme);
	}
	
	public static LoadingDialog createLoadingDialog(Context context) {
		LoadingDialog loadingDialog = new LoadingDialog(context, R.style.commondialog);
		loadingDialog.setContentView(R.layout.dialog_progress);
		loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		loadingDialog.setCancelable(true);
		return loadingDialog;
	}

	public LoadingDialog setMessage(String message) {
		TextView tv = (TextView) findViewById(R.id.id_tv_loadingmsg);
		if (tv != null) {
			tv.setText(message);
		}
		return this;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
	}
}
