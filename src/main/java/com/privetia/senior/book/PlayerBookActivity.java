/*
 * Lesson player screen. onCreate reads the display settings, sets the audio path and play mode,
 * listens for call state and starts itself on a worker thread. That thread parses the lesson into
 * two parallel lists, copies demo audio if it is needed and then runs PlayerBookLoadTask. Playback
 * goes through LessonPlayer, which reports back through the shared handler. playItem picks where
 * each sentence stops by searching the sorted start times. onDestroy releases the player and stops
 * listening for calls.
 */
package com.privetia.senior.book;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.DatabaseCopier;
import com.privetia.senior.common.PreferenceStore;

import org.t8c4.sgh.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 课文朗读：读出的句子随播放高亮，点一句从这句播放
 */
public class PlayerBookActivity extends BaseActivity implements Runnable {
	/**
	 * Parallel to positions: entry i of positions is the start, in milliseconds, of sentence i in
	 * lines.
	 */
	List<String> lines = new ArrayList<String>();
	List<Integer> positions = new ArrayList<Integer>();
	int currentIndex;
	int highlightColor;
	int normalColor;
	int textSize;
	int unitLineRes = R.color.line_color;
	boolean showExplain;
	boolean hasMultiLine;
	boolean wasPlaying;
	int flipIndex;
	ListView currentList;
	ViewFlipper viewFlipper;
	ProgressBar progressBar;
	PlayerBookAdapter adapter = new PlayerBookAdapter(this);
	Handler handler = new PlayerBookHandler(this);
	/**
	 * The player shares this handler, so its 201 and 202 messages reach PlayerBookHandler.
	 */
	LessonPlayer player = new LessonPlayer(handler);
	private PhoneStateListener phoneListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player_book);
		setTitleText(getIntent().getStringExtra(AppConfig.unitNameKey));
		viewFlipper = (ViewFlipper) findViewById(R.id.player_flipper);
		progressBar = (ProgressBar) findViewById(R.id.player_progress);
		highlightColor = getResources().getColor(R.color.highlight_color);
		normalColor = getResources().getColor(R.color.common_txt_color);
		textSize = PreferenceStore.getTextSize(context);
		showExplain = PreferenceStore.isShowExplain(context);
		// Must be set before the first play, because LessonPlayer reads path only when it creates
		// its MediaPlayer.
		player.path = getIntent().getStringExtra("wordPath") + AppConfig.mp3Ext;
		// Play style 1 plays through to the end; any other value pauses at the start of the next
		// sentence.
		player.setSequential(PreferenceStore.getPlayStyle(context) == 1);
		phoneListener = new PlayerBookPhoneStateListener(this);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		showProgressDialog(getResString(R.string.player_loading));
		new Thread(this).start();
	}

	/**
	 * 后台读课文；演示课（课文来自 wordRawId）没有音频时先复制 res/raw/demo02
	 */
	@Override
	public void run() {
		// The lesson is always parsed first; the demo audio is copied only when the text file at
		// wordPath is missing and no mp3 exists at player.path.
		if (readLesson(this, getIntent(), lines, positions) && !new File(player.path).exists()) {
			DatabaseCopier.copyDemoAudio(context, player.path);
		}
		// Runs inline on this worker thread, after lines and positions are filled.
		new PlayerBookLoadTask(this).run();
	}

	/**
	 * 读 wordPath + txtExt（没有则读 wordRawId），每行 "[mm:ss.xx]正文[注解[翻译"：
	 * 开始时间（毫秒）放入 positions，其余放入 lines；读的是 wordRawId 时返回 true
	 */
	static boolean readLesson(Context context, Intent intent, List<String> lines, List<Integer> positions) {
		File file = new File(intent.getStringExtra("wordPath") + AppConfig.txtExt);
		try {
			InputStream in = file.exists() ? new FileInputStream(file)
					: context.getResources().openRawResource(intent.getIntExtra("wordRawId", 0));
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				// Lines that do not start with '[' or have no ']' are skipped.
				int index = line.indexOf(']');
				if (!line.startsWith("[") || index < 0) {
					continue;
				}
				String[] time = line.substring(1, index).split(":");
				// For "[01:02.50]text" the minutes part gives 1 × 60000 and the seconds part gives
				// round(2.50 × 1000), so the start is 62500 ms; it is added before the text, and a
				// bad number throws before either list grows, so the lists stay the same length.
				positions.add(Integer.parseInt(time[0]) * 60000 + Math.round(Float.parseFloat(time[1]) * 1000));
				lines.add(line.substring(index + 1));
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Checks the file again: true whenever the text file is missing, whether or not the raw
		// resource could be read.
		return !file.exists();
	}

	@Override
	protected void onDestroy() {
		// The player is released first so no more position messages are posted while the screen
		// closes.
		releasePlayer();
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	/**
	 * 设置：打开时暂停，wasPlaying 记下是否在播放
	 */
	public void onSettingsClick(View v) {
		// Recorded before pausing; after the pause isPlaying would always be false.
		wasPlaying = player.isPlaying();
		pausePlayback();
		View view = getLayoutInflater().inflate(R.layout.dialog_play_settings, null);
		Dialog dialog = new Dialog(this);
		dialog.setContentView(view);
		view.findViewById(R.id.playdialog_ok).setOnClickListener(new PlayerBookSettingsClickListener(this, view, dialog));
		view.findViewById(R.id.playdialog_cancel).setOnClickListener(new PlayerBookCancelClickListener(this, dialog));
		dialog.show();
	}

	void prepareList() {
		// Each child of the flipper is a ListView, and all of them share one adapter and one click
		// listener.
		for (int i = 0; i < viewFlipper.getChildCount(); i++) {
			ListView list = (ListView) viewFlipper.getChildAt(i);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new PlayerBookItemClickListener(this));
		}
	}

	void resetCounters() {
		currentIndex = 0;
	}

	void highlightList(ListView list) {
		list.setSelection(currentIndex);
	}

	void playFromStart() {
		// Playback is skipped when the screen is already closing.
		if (!isFinishing()) {
			playItem(0);
		}
	}

	void releasePlayer() {
		player.release();
	}

	void startPlayback() {
		// After a release, playback restarts from the start of the current sentence; otherwise the
		// paused player resumes where it stopped.
		if (player.isReleased()) {
			restartLoop();
		} else {
			player.start();
		}
	}

	void restartLoop() {
		playItem(positions.get(currentIndex));
	}

	void pausePlayback() {
		player.pause();
	}

	/**
	 * 从 position 毫秒处播放，单句循环时播到下一句的开始
	 */
	void playItem(int position) {
		int end = -1;
		// Walks down from the last start while starts are greater than position, so end becomes
		// the first later start: with starts 0, 3000 and 7000 and position 3000, end is 7000; with
		// position 7000, end stays -1 and playback runs to the end. This relies on the starts
		// being in ascending order.
		for (int i = positions.size() - 1; i >= 0 && positions.get(i) > position; i--) {
			end = positions.get(i);
		}
		player.play(position, end);
	}

	void hideProgress() {
		dismissProgressDialog();
	}
}
