/*
 * Builds styled dialogs on demand and leaves the confirm action to subclasses through onConfirm.
 * Each show method creates a new Dialog, inflates a layout, wires its buttons to small listener
 * classes that hold this object, applies the day or night style, then shows the dialog. The field
 * dialog points to the most recently shown Dialog, and close, dismiss and the listeners all act on
 * that one. A show method must therefore run before dismiss or close.
 */
package com.privetia.senior.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.t8c4.sgh.R;

public abstract class CommonDialog {

	private Context context;
	/**
	 * Package-visible so the listener classes can reach it; each show call replaces it, so an
	 * earlier Dialog that is still open can no longer be reached through this object.
	 */
	Dialog dialog;

	public CommonDialog(Context context) {
		this.context = context;
	}

	/**
	 * ConfirmClickListener calls this with the current Dialog when the common dialog's ok button
	 * is clicked; the dialog stays open unless the implementation closes it.
	 */
	public abstract void onConfirm(Dialog dialog);

	/**
	 * 关闭
	 */
	public void close() {
		dismiss();
	}

	/**
	 * Chooses the background and text color from the night-mode flag. Each view is looked up by id
	 * and skipped if the layout lacks it, so the grid layout is still styled even if it has no
	 * message view.
	 */
	private void applyDialogStyle(View layout) {
		View contentLayout = layout.findViewById(R.id.dialog_content_layout);
		TextView txtMsg = (TextView)layout.findViewById(R.id.commondialog_tipmsg);
		// 是否是夜间模式
		if (isNightMode()) {
			if (contentLayout != null) {
				contentLayout.setBackgroundResource(R.drawable.board_red_darkgrey_shape);
			}
			if (txtMsg != null) {
				txtMsg.setTextColor(context.getResources().getColor(R.color.dark_select_text_color));
			}
		} else {
			if (contentLayout != null) {
				contentLayout.setBackgroundResource(R.drawable.board_red_white_shape);				
			}
			if (txtMsg != null) {
				txtMsg.setTextColor(context.getResources().getColor(R.color.common_txt_color));
			}				
		}
		
	}
	
	/**
	 * 显示网格对话框，点击按钮关闭窗口
	 * 
	 * @param okText
	 */
	public void showGridDialog(final String okText) {
		dialog = new Dialog(context, R.style.commondialog);
		LayoutInflater inflater = dialog.getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_ketangbang_view, null);
		Button okButton = (Button) layout.findViewById(R.id.commondialog_ok);
		okButton.setText(okText);
		okButton.setOnClickListener(new DismissClickListener(this));
		MyGridView gridView = (MyGridView) layout.findViewById(R.id.dialog_ketangbang_gridview);
		gridView.setAdapter(new AppGridAdapter(context));
		applyDialogStyle(layout);
		dialog.setContentView(layout);
		dialog.setCancelable(true);
		dialog.show();
	}

	public void showTipDialog(final String msg, final String okText) {
		dialog = new Dialog(context, R.style.commondialog);
		LayoutInflater inflater = dialog.getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_tip, null);
		TextView tipMsg = (TextView) layout
				.findViewById(R.id.commondialog_tipmsg);
		tipMsg.setText(msg);
		Button okButton = (Button) layout.findViewById(R.id.tipdialog_ok);
		okButton.setText(okText);
		okButton.setOnClickListener(new TipOkClickListener(this));
		applyDialogStyle(layout);
		dialog.setContentView(layout);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * 显示普通对话框对话框
	 * 
	 * @param msg
	 * @param okText
	 * @param cancelText
	 */
	public void showCommonDialog(final String title, final String msg,
			final String okText, final String cancelText, boolean alignLeft) {
		showCommonDialogWithGravity(title, msg, okText, cancelText, alignLeft, true);
	}

	/**
	 * 显示普通对话框对话框
	 * 
	 * @param msg
	 * @param okText
	 * @param cancelText
	 */
	public void showCommonDialogWithGravity(final String title, final String msg,
			final String okText, final String cancelText, boolean alignLeft, boolean gravity) {
		dialog = new Dialog(context, R.style.commondialog);
		LayoutInflater inflater = dialog.getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_common, null);
		TextView tipMsg = (TextView) layout
				.findViewById(R.id.commondialog_tipmsg);
		// alignLeft only switches the message text between left and centered alignment.
		if (alignLeft) {
			tipMsg.setGravity(Gravity.LEFT);
		} else {
			tipMsg.setGravity(Gravity.CENTER);
		}
		tipMsg.setText(msg);
		applyDialogStyle(layout);
		Button okButton = (Button) layout.findViewById(R.id.commondialog_ok);
		okButton.setText(okText);
		okButton.setOnClickListener(new ConfirmClickListener(this));
		Button cancelButton = (Button) layout
				.findViewById(R.id.commondialog_cancel);
		cancelButton.setText(cancelText);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		dialog.setContentView(layout);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * 关闭窗口
	 */
	public void dismiss() {
		// Uses cancel rather than dismiss, so any cancel listener set on the Dialog also runs.
		dialog.cancel();
	}
	
	
	/**
	 * 是否是夜间模式
	 * @return
	 */
	public boolean isNightMode() {
		// Asks the store on every call, so applyDialogStyle uses whatever mode the store reports
		// at the moment a dialog is built.
		return PreferenceStore.isNightMode(context);
	}
}
