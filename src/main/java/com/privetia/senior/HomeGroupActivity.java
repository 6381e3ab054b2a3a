/*
 * Start screen that fills the static AppConfig paths and server address that the other screens
 * read, then opens one of three book lists or the "more" screen. onCreate sets baseDir first
 * because dataDir and downloadDir are built from it. It copies the bundled databases on a new
 * thread so the UI is not blocked, and it does not wait for that copy before enabling the buttons.
 */
package com.privetia.senior;

import android.os.Bundle;
import android.view.View;

import com.privetia.senior.book.UnitBookActivity;
import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.CommonUtils;
import com.privetia.senior.common.DatabaseCopier;
import com.privetia.senior.common.PreferenceStore;
import com.privetia.senior.more.MoreInfoActivity;
import com.privetia.senior.sjb.SjbUnitBookActivity;
import com.privetia.senior.unitbook.YjbUnitBookActivity;

import org.t8c4.sgh.R;

/**
 * 启动界面：设置目录与服务器地址，复制内置数据库，进入三个版本的课本和“更多”
 */
public class HomeGroupActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 本次运行下载课文累计花费的学币
	 */
	public static int points;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		String rootPath = PreferenceStore.getRootPath(context);
		// A saved root path takes priority; AppConfig.rootDir is used only when the preference
		// returns null.
		AppConfig.baseDir = rootPath != null ? rootPath : AppConfig.rootDir;
		// No separator is added after "_books", so unit paths built later append their names
		// directly, for example dataDir followed by "1_5".
		AppConfig.dataDir = AppConfig.baseDir + "/" + CommonUtils.getDeviceIdWithSuffix(context) + "_books";
		AppConfig.downloadDir = AppConfig.baseDir + "/download";
		AppConfig.serverUrl = PreferenceStore.getUrlIp(context);
		// Runs both copies in order on one background thread; nothing here reports when they
		// finish.
		new Thread(new Runnable() {
			@Override
			public void run() {
				DatabaseCopier.copyChineseSeniorDb(context);
				DatabaseCopier.copyIdiomDb(context);
			}
		}).start();
		findViewById(R.id.home_rjb).setOnClickListener(this);
		findViewById(R.id.home_sjb).setOnClickListener(this);
		findViewById(R.id.home_yjb).setOnClickListener(this);
		findViewById(R.id.home_more).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids not listed are ignored.
		switch (v.getId()) {
		case R.id.home_rjb:
			openActivity(null, UnitBookActivity.class);
			break;
		case R.id.home_sjb:
			openActivity(null, SjbUnitBookActivity.class);
			break;
		case R.id.home_yjb:
			openActivity(null, YjbUnitBookActivity.class);
			break;
		case R.id.home_more:
			openActivity(null, MoreInfoActivity.class);
			break;
		}
	}
}
