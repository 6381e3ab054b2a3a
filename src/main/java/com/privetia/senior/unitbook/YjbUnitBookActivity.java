/*
 * Yjb counterpart of the unit list. It shows one book's units at a time from parallel name and
 * size resources and cycles books on the button. For each unit it chooses between playing,
 * previewing or offering a download, depending on whether both files exist. UnitBookHandler,
 * created with this activity, runs the progress dialog from messages 1 and 2. On message 13 it
 * reads the failed and pendingPoints values left by downloadUnit to retry once, charge coins
 * through spendPoints or report failure. The handler reads and resets these fields directly, so
 * they are shared between the download work and the main thread.
 */
package com.privetia.senior.unitbook;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.book.OnlyTextActivity;
import com.privetia.senior.book.PlayerBookActivity;
import com.privetia.senior.c.HttpHelper;
import com.privetia.senior.c.ServerApi;
import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.PreferenceStore;

import java.io.File;
import java.io.IOException;

import org.t8c4.sgh.R;

/**
 * 粤教版课文列表：按册显示课文，点击播放、试听或下载，长按看原文，可下载本册全部课文
 */
public class YjbUnitBookActivity extends BaseActivity implements View.OnClickListener {
	String[] unitNames;
	boolean nightMode;
	int lineResId = R.color.line_color;
	int textColor;
	int termIndex;
	int[] unitCounts;
	int[][] unitSizes;
	/**
	 * Coins owed for each fully downloaded unit.
	 */
	int unitPrice = 10;
	long remainingSize;
	/**
	 * Bytes fetched so far in this run. UnitBookHandler uses it as the starting progress and to
	 * choose between the connecting and downloading messages.
	 */
	long downloadedSize;
	/**
	 * 1 after a failed unit. Message 13 reads it and then sets it back to 0.
	 */
	int failed;
	/**
	 * Coins owed for units finished in this run; message 13 charges and clears them.
	 */
	int pendingPoints;
	/**
	 * Failed attempts for the current download; a second failure ends the retries.
	 */
	int retryCount;
	ProgressDialog progressDialog;
	Handler handler = new UnitBookHandler(this);
	ServerApi serverApi;
	private String[] termNames;
	private String[][] termUnits;
	private Button termButton;
	private UnitListAdapter adapter = new UnitListAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edition_units);
		setTitleText(getResString(R.string.home_yjb));
		serverApi = ServerApi.getInstance(context);
		nightMode = PreferenceStore.isNightMode(context);
		textColor = getResources().getColor(nightMode ? R.color.dark_select_text_color : R.color.common_txt_color);
		Resources res = getResources();
		termNames = res.getStringArray(R.array.yjb_books);
		TypedArray names = res.obtainTypedArray(R.array.yjb_book_units);
		TypedArray sizes = res.obtainTypedArray(R.array.yjb_book_sizes);
		termUnits = new String[termNames.length][];
		unitSizes = new int[termNames.length][];
		unitCounts = new int[termNames.length];
		for (int i = 0; i < termNames.length; i++) {
			// Entry i of each typed array must reference book i's nested array, and unitCounts
			// follows the size array.
			termUnits[i] = res.getStringArray(names.getResourceId(i, 0));
			unitSizes[i] = res.getIntArray(sizes.getResourceId(i, 0));
			unitCounts[i] = unitSizes[i].length;
		}
		names.recycle();
		sizes.recycle();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Not cancelable, so during a download only hideProgress removes it.
		progressDialog.setCancelable(false);
		((ListView) findViewById(R.id.edition_list)).setAdapter(adapter);
		termButton = (Button) findViewById(R.id.edition_book);
		termButton.setOnClickListener(this);
		findViewById(R.id.edition_download).setOnClickListener(new DownloadClickListener(this));
		showTerm(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Message 11 makes UnitBookHandler call refreshList, so units that changed while the user
		// was away show their new state.
		handler.sendEmptyMessage(11);
	}

	/**
	 * 切换到下一册
	 */
	@Override
	public void onClick(View v) {
		// Cycles through the books. For example, with 3 books, index 2 wraps to 0.
		showTerm((termIndex + 1) % termNames.length);
	}

	private void showTerm(int term) {
		termIndex = term;
		unitNames = termUnits[term];
		termButton.setText(termNames[term]);
		refreshList();
	}

	void refreshList() {
		adapter.notifyDataSetChanged();
	}

	void hideProgress() {
		progressDialog.dismiss();
	}

	/**
	 * 课件文件路径（不含后缀），如 dataDir + "yjb1_5"
	 */
	private String unitPath(int term, int index) {
		// Book and unit numbers are 1-based here. For example, term 1 with index 9 gives
		// "yjb2_10".
		return AppConfig.dataDir + "yjb" + (term + 1) + "_" + (index + 1);
	}

	boolean isDownloaded(int term, int index) {
		String path = unitPath(term, index);
		// Needs both text and audio, so half a unit counts as missing.
		return new File(path + AppConfig.txtExt).exists() && new File(path + AppConfig.mp3Ext).exists();
	}

	private boolean isDemo(int position) {
		// The free preview is the fifth unit of the first book only.
		return termIndex == 0 && position == 4;
	}

	int getRemainingUnitCount() {
		// How many current-book units still lack a file.
		int count = 0;
		for (int i = 0; i < unitCounts[termIndex]; i++) {
			if (!isDownloaded(termIndex, i)) {
				count++;
			}
		}
		return count;
	}

	long getRemainingSize() {
		// Sum of listed sizes for the units still missing. For example, sizes 120, 80 and 50 with
		// the first downloaded give 130.
		long size = 0;
		for (int i = 0; i < unitCounts[termIndex]; i++) {
			if (!isDownloaded(termIndex, i)) {
				size += unitSizes[termIndex][i];
			}
		}
		return size;
	}

	int getCoinCount() {
		return PreferenceStore.getPoints(context);
	}

	boolean isChargeRequired() {
		return PreferenceStore.getPointsSpendFailed(context) > 0;
	}

	/**
	 * 与试听对话框相同的参数；未下载的只有试听课，用其自带的路径
	 */
	private Bundle unitExtras(int position) {
		String name = unitNames[position];
		boolean demo = isDemo(position);
		Bundle bundle = new Bundle();
		bundle.putInt(AppConfig.termIndexKey, termIndex + 1);
		bundle.putInt(AppConfig.unitIndexKey, position + 1);
		bundle.putInt(AppConfig.explainRawIdKey, demo ? R.raw.unit_explain01_05 : 0);
		// The unit name is the text after the first underscore up to the first "z". For example,
		// "3_Namez" yields "Name", and a missing "z" makes substring throw.
		bundle.putString(AppConfig.unitNameKey, name.substring(name.indexOf("_") + 1, name.indexOf("z")));
		bundle.putBoolean(AppConfig.havePracticeKey, demo);
		bundle.putInt("termTag", 0);
		bundle.putString("wordPath", isDownloaded(termIndex, position) ? unitPath(termIndex, position) : AppConfig.dataDir + "1_5");
		bundle.putInt("wordRawId", demo ? R.raw.unit_book01_05 : 0);
		return bundle;
	}

	void onUnitClick(int position) {
		// Three outcomes: play a downloaded unit, ask before previewing the free unit, or offer a
		// download showing the unit's listed size.
		if (isDownloaded(termIndex, position)) {
			openActivity(unitExtras(position), PlayerBookActivity.class);
		} else if (isDemo(position)) {
			new StartPlayerDialog(this, context).showCommonDialog("提示", "《离骚》可免费试听，是否播放？", "播放", "取消", false);
		} else {
			new ChapterOpenDialog(this, context, false, position).showCommonDialog("提示",
					"本课课件大小为：" + formatSize(unitSizes[termIndex][position]) + "，是否下载？", "下载", "取消", false);
		}
	}

	void onUnitLongClick(int position) {
		// Falls back to the tap behaviour when there is no local text and the unit is not the
		// preview.
		if (isDownloaded(termIndex, position) || isDemo(position)) {
			openActivity(unitExtras(position), OnlyTextActivity.class);
		} else {
			onUnitClick(position);
		}
	}

	/**
	 * 在线程中下载，进度框由任务的消息 1 显示
	 */
	void startDownload(int unitIndex, int termIndex, boolean all, boolean force) {
		// The running byte count restarts, so progress for this run begins at zero.
		downloadedSize = 0;
		// Started from the handler's queue, so message 13 has reset failed before a retry runs.
		startAfterQueue(handler, new UnitPlayTask(this, unitIndex, termIndex, all, force));
	}

	/**
	 * 下载当前册一课的文本和音频：成功则下载次数加一并记下本课学币，失败则删掉已下的部分并进入重试
	 */
	void downloadUnit(int index, boolean force) {
		String url = AppConfig.serverUrl + "/books/yjb/" + (termIndex + 1) + "_" + (index + 1);
		String path = unitPath(termIndex, index);
		try {
			// The returned running total is passed into the next call, so text and audio bytes add
			// up in one count.
			downloadedSize = HttpHelper.download(url + AppConfig.txtExt, path + AppConfig.txtExt, handler, 0, 2, downloadedSize);
			downloadedSize = HttpHelper.download(url + AppConfig.mp3Ext, path + AppConfig.mp3Ext, handler, 0, 2, downloadedSize);
			// Uses the stored Sjb download counter, and is reached only when both downloads
			// succeed.
			PreferenceStore.setSjbDownloadCount(context, PreferenceStore.getSjbDownloadCount(context) + 1);
			pendingPoints += unitPrice;
		} catch (IOException e) {
			// Removing both files keeps isDownloaded false, and failed = 1 makes message 13 retry
			// or report.
			new File(path + AppConfig.txtExt).delete();
			new File(path + AppConfig.mp3Ext).delete();
			failed = 1;
		}
	}

	/**
	 * 学币足够时在服务器上扣除本次下载的学币
	 */
	void spendPoints(int points) {
		// Too small a balance starts no task, yet the handler still clears pendingPoints after
		// calling this.
		if (getCoinCount() >= points) {
			new Thread(new SaveProgressTask(this, points)).start();
		}
	}
}
