/*
 * Feedback screen. Pressing send shows a progress dialog and hands the typed text to a
 * FeedBackSubmitTask on a new thread.
 */
package com.privetia.senior.more;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.c.ServerApi;

import org.t8c4.sgh.R;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	private EditText contentEdit = null;
	ServerApi serverApi = null;
	/**
	 * Created along with the activity and passed this activity. It is package-visible, as is
	 * serverApi, which onCreate sets.
	 */
	Handler handler = new FeedBackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		contentEdit = (EditText) findViewById(R.id.feedback_edit);
		serverApi = ServerApi.getInstance(this);
		setTitleText(getResString(R.string.title_feedback));
		findViewById(R.id.feedback_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The text is read here on the UI thread, so the task receives a fixed String rather than
		// the view.
		showProgressDialog("发送中，请稍候...");
		new Thread(new FeedBackSubmitTask(this, contentEdit.getText().toString())).start();
	}
}
