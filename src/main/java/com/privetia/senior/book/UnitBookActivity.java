/*
 * Book list for the "rjb" edition. A radio button for each book selects termIndex, and the list
 * shows that book's units from index-aligned resource arrays. Tapping a unit opens the player if
 * its text and mp3 are both cached, offers the demo unit without a download, or asks before
 * downloading. Downloads run through UnitBookHandler messages and UnitBookDownloadTask, which is
 * posted behind the handler's queue. downloadUnit fetches one unit, and on success adds coins to
 * pendingPoints; spendPoints syncs the coins on a new thread.
 */
package com.privetia.senior.book;

import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.c.HttpHelper;
import com.privetia.senior.c.ServerApi;
import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.PreferenceStore;

import java.io.File;
import java.io.IOException;

import org.t8c4.sgh.R;

/**
 * 人教版课文列表：切换课本、播放、下载单课或整册
 */
public class UnitBookActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	String[] unitTitles;
	String[][] bookTitles;
	boolean isNightMode;
	int lineResId = R.color.line_color;
	int textColor;
	int termIndex; // 当前课本
	int[][] unitSizes; // 各课课件字节数
	int[] unitCounts; // 各册课文数
	/**
	 * Added to pendingPoints for each unit that downloads fully; three units add 6.
	 */
	int coinPerUnit = 2;
	/**
	 * Set to 1 by downloadUnit on any IOException; downloadUnit itself never clears it.
	 */
	int failed;
	long totalBytes;
	long progressTotal;
	/**
	 * Grows across the units of one download run.
	 */
	int pendingPoints;
	int retryCount;
	ProgressDialog progressDialog;
	Handler handler = new UnitBookHandler(this);
	ServerApi serverApi;
	UnitBookAdapter adapter = new UnitBookAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unit_book);
		setTitleText(getResString(R.string.home_rjb));
		serverApi = ServerApi.getInstance(context);
		isNightMode = PreferenceStore.isNightMode(context);
		textColor = getResources().getColor(isNightMode ? R.color.dark_select_text_color : R.color.common_txt_color);
		String[] books = getResources().getStringArray(R.array.rjb_books);
		// Entry i of rjb_units and rjb_sizes names the title array and the size array of book i,
		// in the same order as rjb_books.
		TypedArray units = getResources().obtainTypedArray(R.array.rjb_units);
		TypedArray sizes = getResources().obtainTypedArray(R.array.rjb_sizes);
		RadioGroup group = (RadioGroup) findViewById(R.id.rjb_books);
		bookTitles = new String[books.length][];
		unitSizes = new int[books.length][];
		unitCounts = new int[books.length];
		for (int i = 0; i < books.length; i++) {
			bookTitles[i] = getResources().getStringArray(units.getResourceId(i, 0));
			unitSizes[i] = getResources().getIntArray(sizes.getResourceId(i, 0));
			// A book's unit count comes from its size array, not from its title array.
			unitCounts[i] = unitSizes[i].length;
			RadioButton button = new RadioButton(this);
			// The button id equals the book index, which onCheckedChanged uses directly as
			// termIndex.
			button.setId(i);
			button.setText(books[i]);
			group.addView(button);
		}
		// Both typed arrays are recycled once the resource ids have been read.
		units.recycle();
		sizes.recycle();
		((ListView) findViewById(R.id.rjb_units)).setAdapter(adapter);
		findViewById(R.id.rjb_download).setOnClickListener(new UnitBookDownloadClickListener(this));
		// The listener is set before check(0), so the first check fires onCheckedChanged and sets
		// termIndex and unitTitles.
		group.setOnCheckedChangeListener(this);
		group.check(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.sendEmptyMessage(11);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		termIndex = checkedId;
		unitTitles = bookTitles[checkedId];
		refreshState();
	}

	String unitPath(int group, int index) {
		// Numbers are 1-based: book 0, unit 4 gives dataDir followed by "1_5".
		return AppConfig.dataDir + (group + 1) + "_" + (index + 1);
	}

	boolean isCached(int group, int index) {
		String path = unitPath(group, index);
		// A unit counts as cached only when both its text file and its mp3 exist.
		return new File(path + AppConfig.txtExt).exists() && new File(path + AppConfig.mp3Ext).exists();
	}

	boolean isDemo(int position) {
		// Only the fifth unit of the first book is the demo.
		return termIndex == 0 && position == 4;
	}

	int getRemainingUnitCount() {
		int count = 0;
		for (int i = 0; i < unitCounts[termIndex]; i++) {
			if (!isCached(termIndex, i)) {
				count++;
			}
		}
		return count;
	}

	long calcSize() {
		long size = 0;
		// For example, with sizes 100, 200 and 300 and the second unit cached, the result is 400.
		for (int i = 0; i < unitCounts[termIndex]; i++) {
			if (!isCached(termIndex, i)) {
				size += unitSizes[termIndex][i];
			}
		}
		return size;
	}

	int getCoins() {
		return PreferenceStore.getPoints(context);
	}

	boolean needsPurchase() {
		// Reads a stored counter of failed coin spends; any count above zero counts as true.
		return PreferenceStore.getPointsSpendFailed(context) > 0;
	}

	void startDownload(int index, int group, boolean allUnits, boolean force) {
		// The dialog is created once and reused, and it cannot be cancelled while a download runs.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
		}
		handler.sendEmptyMessage(1);
		// Started from the handler's queue, so message 13 has reset failed before a retry runs.
		startAfterQueue(handler, new UnitBookDownloadTask(this, index, group, allUnits, force));
	}

	/**
	 * Runs on the task's thread: fetches the unit's text and audio of the current book.
	 */
	void downloadUnit(int index, boolean force) {
		String name = (termIndex + 1) + "_" + (index + 1);
		String path = AppConfig.dataDir + name;
		// For book 0, unit 4 the file name is "1_5" and the URL path is /books/rjb/1_5 plus the
		// extension.
		String url = AppConfig.serverUrl + "/books/rjb/" + name;
		try {
			// maxWhat 2 reports each file's length before reading and progressWhat 1 reports each
			// chunk; done starts at 0 for each file, so progress restarts for each file.
			HttpHelper.download(url + AppConfig.txtExt, path + AppConfig.txtExt, handler, 2, 1, 0);
			HttpHelper.download(url + AppConfig.mp3Ext, path + AppConfig.mp3Ext, handler, 2, 1, 0);
			// The count and the coins change only after both files have finished; a failure on the
			// mp3 also deletes the text file that was already saved.
			PreferenceStore.setWordBookDownloadCount(context, PreferenceStore.getWordBookDownloadCount(context) + 1);
			pendingPoints += coinPerUnit;
		} catch (IOException e) {
			new File(path + AppConfig.txtExt).delete();
			new File(path + AppConfig.mp3Ext).delete();
			failed = 1;
		}
	}

	void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	void spendPoints(int points) {
		// Nothing is spent or synced when the stored coins are fewer than points.
		if (getCoins() >= points) {
			new Thread(new UnitBookSyncRunnable(this, points)).start();
		}
	}

	void finishDownload(int index, boolean allUnits) {
		new UnitBookDownloadDialog(this, context, index, allUnits).showCommonDialog("提示", "下载失败，是否重试？", "重试", "取消", false);
	}

	void refreshState() {
		adapter.notifyDataSetChanged();
	}

	Bundle unitExtras(int position) {
		boolean demo = isDemo(position);
		// The title is cut before its first 'z' and then after its first '_', so "5_Autumnz3"
		// becomes "Autumn".
		String title = unitTitles[position].substring(0, unitTitles[position].indexOf("z"));
		Bundle bundle = new Bundle();
		bundle.putInt(AppConfig.termIndexKey, termIndex + 1);
		bundle.putInt(AppConfig.unitIndexKey, position + 1);
		// Only the demo gets raw resource ids; other units get 0, so the player reads the files at
		// wordPath.
		bundle.putInt(AppConfig.explainRawIdKey, demo ? R.raw.unit_explain01_05 : 0);
		bundle.putString(AppConfig.unitNameKey, title.substring(title.indexOf("_") + 1));
		bundle.putBoolean(AppConfig.havePracticeKey, demo);
		bundle.putInt("termTag", 0);
		bundle.putString("wordPath", unitPath(termIndex, position));
		bundle.putInt("wordRawId", demo ? R.raw.unit_book01_05 : 0);
		return bundle;
	}

	void onUnitClick(int position) {
		// A cached copy takes priority over the demo resources.
		if (isCached(termIndex, position)) {
			openActivity(unitExtras(position), PlayerBookActivity.class);
		} else if (isDemo(position)) {
			new UnitBookStartPlayDialog(this, context).showCommonDialog("提示", "本课为示范课文，无需下载即可播放，是否播放？", "播放", "取消", false);
		} else {
			new UnitBookPurchaseDialog(this, context, false, position).showCommonDialog("提示",
					"本课课件大小为：" + formatSize(unitSizes[termIndex][position]) + "，是否下载？", "下载", "取消", false);
		}
	}

	void onUnitLongClick(int position) {
		// A long press opens the text-only view for cached units and the demo; other units go
		// through the normal tap flow.
		if (isCached(termIndex, position) || isDemo(position)) {
			openActivity(unitExtras(position), OnlyTextActivity.class);
		} else {
			onUnitClick(position);
		}
	}
}
