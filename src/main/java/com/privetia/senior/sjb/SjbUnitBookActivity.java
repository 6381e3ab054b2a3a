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
	int currentPage;
	int[] pageUnits;
	int[][] playedFlags;
	int coinPerUnit = 10;
	int pendingTasks;
	int pendingPoints;
	int retryTimes;
	long totalSize;
	long downloadSize;
	ProgressDialog progressDialog;
	Handler handler = new UnitBookHandler(this);
	ServerApi serverApi;
	private String[] bookNames;
	private String[][] pageTexts;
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
		pageTexts = new String[bookNames.length][];
		playedFlags = new int[bookNames.length][];
		pageUnits = new int[bookNames.length];
		for (int i = 0; i < bookNames.length; i++) {
			pageTexts[i] = res.getStringArray(texts.getResourceId(i, 0));
			playedFlags[i] = res.getIntArray(sizes.getResourceId(i, 0));
			pageUnits[i] = playedFlags[i].length;
		}
		texts.recycle();
		sizes.recycle();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		((ListView) findViewById(R.id.edition_list)).setAdapter(adapter);
		bookButton = (Button) findViewById(R.id.edition_book);
		bookButton.setOnClickListener(this);
		findViewById(R.id.edition_download).setOnClickListener(new DownloadClickListener(this));
		showPage(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.sendEmptyMessage(11);
	}

	/**
	 * 切换到下一册
	 */
	@Override
	public void onClick(View v) {
		showPage((currentPage + 1) % bookNames.length);
	}

	private void showPage(int page) {
		currentPage = page;
		unitTexts = pageTexts[page];
		bookButton.setText(bookNames[page]);
		showProgress();
	}

	/**
	 * 刷新课文列表
	 */
	void showProgress() {
		adapter.notifyDataSetChanged();
	}

	void hideProgress() {
		progressDialog.dismiss();
	}

	/**
	 * 课件文件路径（不含后缀），如 dataDir + "sjb1_5"
	 */
	private String unitPath(int page, int index) {
		return AppConfig.dataDir + "sjb" + (page + 1) + "_" + (index + 1);
	}

	boolean isPlayed(int page, int index) {
		String path = unitPath(page, index);
		return new File(path + AppConfig.txtExt).exists() && new File(path + AppConfig.mp3Ext).exists();
	}

	private boolean isDemo(int position) {
		return currentPage == 0 && position == 4;
	}

	int getRemainingUnits() {
		int count = 0;
		for (int i = 0; i < pageUnits[currentPage]; i++) {
			if (!isPlayed(currentPage, i)) {
				count++;
			}
		}
		return count;
	}

	long calcTotalSize() {
		long size = 0;
		for (int i = 0; i < pageUnits[currentPage]; i++) {
			if (!isPlayed(currentPage, i)) {
				size += playedFlags[currentPage][i];
			}
		}
		return size;
	}

	int getCoinBalance() {
		return PreferenceStore.getPoints(context);
	}

	boolean needsPurchase() {
		return PreferenceStore.getPointsSpendFailed(context) > 0;
	}

	/**
	 * 与试听对话框相同的参数；未下载的只有试听课，用其自带的路径
	 */
	private Bundle unitExtras(int position) {
		String text = unitTexts[position];
		boolean demo = isDemo(position);
		Bundle b = new Bundle();
		b.putInt(AppConfig.termIndexKey, currentPage + 1);
		b.putInt(AppConfig.unitIndexKey, position + 1);
		b.putInt(AppConfig.explainRawIdKey, demo ? R.raw.unit_explain01_05 : 0);
		b.putString(AppConfig.unitNameKey, text.substring(text.indexOf("_") + 1, text.indexOf("z")));
		b.putBoolean(AppConfig.havePracticeKey, demo);
		b.putInt("termTag", 0);
		b.putString("wordPath", isPlayed(currentPage, position) ? unitPath(currentPage, position) : AppConfig.dataDir + 1 + "_" + 5);
		b.putInt("wordRawId", demo ? R.raw.unit_book01_05 : 0);
		return b;
	}

	void onItemClick(int position) {
		if (isPlayed(currentPage, position)) {
			openActivity(unitExtras(position), PlayerBookActivity.class);
		} else if (isDemo(position)) {
			new PlayBookDialog(this, context).showCommonDialog("提示", "《离骚》可免费试听，是否播放？", "播放", "取消", false);
		} else {
			new ConfirmPlayDialog(this, context, false, position).showCommonDialog("提示",
					"本课课件大小为：" + formatSize(playedFlags[currentPage][position]) + "，是否下载？", "下载", "取消", false);
		}
	}

	void onItemLongClick(int position) {
		if (isPlayed(currentPage, position) || isDemo(position)) {
			openActivity(unitExtras(position), OnlyTextActivity.class);
		} else {
			onItemClick(position);
		}
	}

	/**
	 * 在线程中下载，进度框由任务的消息 1 显示
	 */
	void startPlayUnit(int unitIndex, int page, boolean autoPlay, boolean isRetry) {
		downloadSize = 0;
		// Started from the handler's queue, so message 13 has reset the retry mode before a retry runs.
		startAfterQueue(handler, new PlayResultTask(this, unitIndex, page, autoPlay, isRetry));
	}

	/**
	 * 下载当前册一课的文本和音频：成功则下载次数加一并记下本课学币，失败则删掉已下的部分并进入重试
	 */
	void updateUnitState(int index, boolean retry) {
		String url = AppConfig.serverUrl + "/books/sjb/" + (currentPage + 1) + "_" + (index + 1);
		String path = unitPath(currentPage, index);
		try {
			downloadSize = HttpHelper.download(url + AppConfig.txtExt, path + AppConfig.txtExt, handler, 0, 2, downloadSize);
			downloadSize = HttpHelper.download(url + AppConfig.mp3Ext, path + AppConfig.mp3Ext, handler, 0, 2, downloadSize);
			PreferenceStore.setSjbDownloadCount(context, PreferenceStore.getSjbDownloadCount(context) + 1);
			pendingPoints += coinPerUnit;
		} catch (IOException e) {
			new File(path + AppConfig.txtExt).delete();
			new File(path + AppConfig.mp3Ext).delete();
			pendingTasks = 1;
		}
	}

	/**
	 * 学币足够时在服务器上扣除本次下载的学币
	 */
	void applyPoints(int points) {
		if (getCoinBalance() >= points) {
			new Thread(new CoinRewardTask(this, points)).start();
		}
	}

	void retryPlay(int index, boolean autoPlay) {
		new UnitStartDialog(this, context, index, autoPlay).showCommonDialog("提示", "下载失败，是否重试？", "重试", "取消", false);
	}
}
