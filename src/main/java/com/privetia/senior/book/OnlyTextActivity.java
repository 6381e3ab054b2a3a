/*
 * Screen that shows a lesson's text without playback. onCreate reads the text size and explain
 * setting, shows the loading dialog and starts OnlyTextLoadTask on a new thread. OnlyTextHandler
 * then attaches the adapter when it gets message 100 and redraws with a new size when it gets
 * message 8. The lesson is parsed by PlayerBookActivity.readLesson, so the text format and the
 * extras match the player screen.
 */
package com.privetia.senior.book;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.PreferenceStore;

import org.t8c4.sgh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 只看课文（不带时间），extras 同 PlayerBookActivity：wordPath、wordRawId、unitNameKey
 */
public class OnlyTextActivity extends BaseActivity {
	List<String> lines;
	int unitLineRes = R.color.line_color;
	int textSize;
	int textColor;
	boolean showExplain;
	ListView listView;
	/**
	 * Both are built in field initializers, before onCreate, and keep a reference to this
	 * activity.
	 */
	OnlyTextAdapter adapter = new OnlyTextAdapter(this);
	Handler handler = new OnlyTextHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_only_text);
		setTitleText(getIntent().getStringExtra(AppConfig.unitNameKey));
		listView = (ListView) findViewById(R.id.onlytext_list);
		textSize = PreferenceStore.getTextSize(context);
		textColor = getResources().getColor(R.color.common_txt_color);
		showExplain = PreferenceStore.isShowExplain(context);
		showProgressDialog(getResString(R.string.player_loading));
		new Thread(new OnlyTextLoadTask(this)).start();
	}

	/**
	 * 字号设置，沿用播放设置的对话框，不显示播放方式
	 */
	public void onSizeClick(View v) {
		View view = getLayoutInflater().inflate(R.layout.dialog_play_settings, null);
		view.findViewById(R.id.playdialog_rg_play_style).setVisibility(View.GONE);
		Dialog dialog = new Dialog(this);
		dialog.setContentView(view);
		view.findViewById(R.id.playdialog_ok).setOnClickListener(new OnlyTextSizeClickListener(this, view, dialog));
		view.findViewById(R.id.playdialog_cancel).setOnClickListener(new OnlyTextCancelClickListener(this, dialog));
		dialog.show();
	}

	void loadLines() {
		// A new list replaces the old one, so reloading never appends to earlier text.
		lines = new ArrayList<String>();
		// The start times go into a list that is thrown away, because this screen shows text only.
		PlayerBookActivity.readLesson(this, getIntent(), lines, new ArrayList<Integer>());
	}

	void hideProgress() {
		dismissProgressDialog();
	}
}
