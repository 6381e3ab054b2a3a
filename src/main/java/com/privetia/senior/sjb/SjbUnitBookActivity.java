/*
 * Lists one book's units at a time, read from parallel resource arrays of names and sizes, and the
 * book button cycles through the books. A unit counts as downloaded only when both its text and
 * audio files exist. That test drives tapping (play, preview or offer a download), long-pressing
 * and the remaining-count and size sums. downloadUnit fetches one unit: it adds coins to
 * pendingPoints on success and sets failed on an IOException. Those fields stay package-visible
 * alongside the progress fields, and spendPoints charges the coins.
 */
package com.privetia.senior.sjb;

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
 * 苏教版课文列表：按册显示课文，点击播放、试听或下载，长按看原文，可下载本册全部课文
 */
public class SjbUnitBookActivity extends BaseActivity implements View.OnClickListener {
	String[] unitTexts;
	boolean nightMode;
	int lineRes = R.color.line_color;
	int textColor;
	int termIndex;
	/**
	 * Set per book from the size array's length, so the size resource decides how many units are
	 * counted.
	 */
	int[] unitCounts;
	int[][] unitSizes;
	/**
	 * Coins added to pendingPoints for each unit whose two files both arrive.
	 */
	int coinPerUnit = 10;
	/**
	 * Set to 1 when a unit download throws.
	 */
	int failed;
	int pendingPoints;
	int retryTimes;
	long totalSize;
	/**
	 * Running byte total across text and audio downloads; startDownload resets it to 0.
	 */
	long downloadSize;
	ProgressDialog progressDialog;
	Handler handler = new UnitBookHandler(this);
	ServerApi serverApi;
	private String[] bookNames;
	private String[][] termUnits;
	private Button bookButton;
	private UnitListAdapter adapter = new UnitListAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edition_units);
		setTitleText(getResString(R.string.home_sjb));
		serverApi = ServerApi.getInstance(context);
		nightMode = PreferenceStore.isNightMode(context);
		textColor = getResources().getColor(nightMode ? R.color.dark_select_text_color : R.color.common_txt_color);
		Resources res = getResources();
		bookNames = res.getStringArray(R.array.sjb_books);
		TypedArray texts = res.obtainTypedArray(R.array.sjb_book_units);
		TypedArray sizes = res.obtainTypedArray(R.array.sjb_book_sizes);
		termUnits = new String[bookNames.length][];
		unitSizes = new int[bookNames.length][];
		unitCounts = new int[bookNames.length];
		for (int i = 0; i < bookNames.length; i++) {
			// Index i of each typed array must reference book i's nested array, so the two
			// resources are read in step.
			termUnits[i] = res.getStringArray(texts.getResourceId(i, 0));
			unitSizes[i] = res.getIntArray(sizes.getResourceId(i, 0));
			unitCounts[i] = unitSizes[i].length;
		}
		// Recycled once the ids are read, since nothing uses the typed arrays afterwards.
		texts.recycle();
		sizes.recycle();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Not cancelable, so it stays until hideProgress dismisses it.
		progressDialog.setCancelable(false);
		((ListView) findViewById(R.id.edition_list)).setAdapter(adapter);
		bookButton = (Button) findViewById(R.id.edition_book);
		bookButton.setOnClickListener(this);
		findViewById(R.id.edition_download).setOnClickListener(new DownloadClickListener(this));
		showTerm(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Goes through the handler queue rather than a direct call on each resume.
		handler.sendEmptyMessage(11);
	}

	/**
	 * 切换到下一册
	 */
	@Override
	public void onClick(View v) {
		// Wraps to the first book after the last. For example, with 4 books, index 3 goes to 0.
		showTerm((termIndex + 1) % bookNames.length);
	}

	private void showTerm(int term) {
		termIndex = term;
		unitTexts = termUnits[term];
		bookButton.setText(bookNames[term]);
		refreshList();
	}

	/**
	 * 刷新课文列表
	 */
	void refreshList() {
		adapter.notifyDataSetChanged();
	}

	void hideProgress() {
		progressDialog.dismiss();
	}

	/**
	 * 课件文件路径（不含后缀），如 dataDir + "sjb1_5"
	 */
	private String unitPath(int term, int index) {
		// Book and unit numbers are 1-based in the name. For example, term 2 with index 0 gives
		// "sjb3_1".
		return AppConfig.dataDir + "sjb" + (term + 1) + "_" + (index + 1);
	}

	boolean isDownloaded(int term, int index) {
		String path = unitPath(term, index);
		// Both files are required, so a unit with only one of them is treated as not downloaded.
		return new File(path + AppConfig.txtExt).exists() && new File(path + AppConfig.mp3Ext).exists();
	}

	private boolean isDemo(int position) {
		// The free preview is only the fifth unit of the first book.
		return termIndex == 0 && position == 4;
	}

	int getRemainingUnits() {
		// Counts units of the current book that lack either file.
		int count = 0;
		for (int i = 0; i < unitCounts[termIndex]; i++) {
			if (!isDownloaded(termIndex, i)) {
				count++;
			}
		}
		return count;
	}

	long calcTotalSize() {
		// Sums the listed sizes of the units still missing. For example, sizes 100, 200 and 300
		// with only the second present give 400.
		long size = 0;
		for (int i = 0; i < unitCounts[termIndex]; i++) {
			if (!isDownloaded(termIndex, i)) {
				size += unitSizes[termIndex][i];
			}
		}
		return size;
	}

	int getCoinBalance() {
		return PreferenceStore.getPoints(context);
	}

	boolean needsPurchase() {
		// True while the stored spend-failed value is above zero.
		return PreferenceStore.getPointsSpendFailed(context) > 0;
	}

	/**
	 * 与试听对话框相同的参数；未下载的只有试听课，用其自带的路径
	 */
	private Bundle unitExtras(int position) {
		String text = unitTexts[position];
		boolean demo = isDemo(position);
		Bundle b = new Bundle();
		b.putInt(AppConfig.termIndexKey, termIndex + 1);
		b.putInt(AppConfig.unitIndexKey, position + 1);
		b.putInt(AppConfig.explainRawIdKey, demo ? R.raw.unit_explain01_05 : 0);
		// Takes the text between the first underscore and the first "z". For example, "05_Namez"
		// gives "Name", and a name without "z" makes substring throw.
		b.putString(AppConfig.unitNameKey, text.substring(text.indexOf("_") + 1, text.indexOf("z")));
		b.putBoolean(AppConfig.havePracticeKey, demo);
		b.putInt("termTag", 0);
		b.putString("wordPath", isDownloaded(termIndex, position) ? unitPath(termIndex, position) : AppConfig.dataDir + "1_5");
		b.putInt("wordRawId", demo ? R.raw.unit_book01_05 : 0);
		return b;
	}

	void onItemClick(int position) {
		// A downloaded unit plays, the preview unit asks before playing, and any other unit offers
		// a download showing its listed size.
		if (isDownloaded(termIndex, position)) {
			openActivity(unitExtras(position), PlayerBookActivity.class);
		} else if (isDemo(position)) {
			new PlayBookDialog(this, context).showCommonDialog("提示", "《离骚》可免费试听，是否播放？", "播放", "取消", false);
		} else {
			new ConfirmPlayDialog(this, context, false, position).showCommonDialog("提示",
					"本课课件大小为：" + formatSize(unitSizes[termIndex][position]) + "，是否下载？", "下载", "取消", false);
		}
	}

	void onItemLongClick(int position) {
		// The text-only view needs the local files or the preview unit. Otherwise a long press
		// acts like a tap.
		if (isDownloaded(termIndex, position) || isDemo(position)) {
			openActivity(unitExtras(position), OnlyTextActivity.class);
		} else {
			onItemClick(position);
		}
	}

	/**
	 * 在线程中下载，进度框由任务的消息 1 显示
	 */
	void startDownload(int unitIndex, int term, boolean allUnits, boolean force) {
		downloadSize = 0;
		// Started from the handler's queue, so message 13 has reset failed before a retry runs.
		startAfterQueue(handler, new PlayResultTask(this, unitIndex, term, allUnits, force));
	}

	/**
	 * 下载当前册一课的文本和音频：成功则下载次数加一并记下本课学币，失败则删掉已下的部分并进入重试
	 */
	void downloadUnit(int index, boolean force) {
		String url = AppConfig.serverUrl + "/books/sjb/" + (termIndex + 1) + "_" + (index + 1);
		String path = unitPath(termIndex, index);
		try {
			// Each call returns the new running total, which is fed into the next call, so the
			// audio bytes continue from where the text left off.
			downloadSize = HttpHelper.download(url + AppConfig.txtExt, path + AppConfig.txtExt, handler, 0, 2, downloadSize);
			downloadSize = HttpHelper.download(url + AppConfig.mp3Ext, path + AppConfig.mp3Ext, handler, 0, 2, downloadSize);
			// The count and coins are added only after both files arrive.
			PreferenceStore.setSjbDownloadCount(context, PreferenceStore.getSjbDownloadCount(context) + 1);
			pendingPoints += coinPerUnit;
		} catch (IOException e) {
			// Partial files are deleted so isDownloaded stays false for this unit.
			new File(path + AppConfig.txtExt).delete();
			new File(path + AppConfig.mp3Ext).delete();
			failed = 1;
		}
	}

	/**
	 * 学币足够时在服务器上扣除本次下载的学币
	 */
	void spendPoints(int points) {
		// No charge task starts when the balance is short. For example, a balance of 25 against 30
		// pending does nothing here.
		if (getCoinBalance() >= points) {
			new Thread(new CoinRewardTask(this, points)).start();
		}
	}

	void finishDownload(int index, boolean allUnits) {
		// Offers a retry that keeps the same unit index and all-units flag.
		new UnitStartDialog(this, context, index, allUnits).showCommonDialog("提示", "下载失败，是否重试？", "重试", "取消", false);
	}
}
