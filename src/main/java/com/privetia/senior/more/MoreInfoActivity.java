/*
 * Account hub. On every resume it redraws the login-dependent rows from the stored username and
 * cached coins, then refreshes the balance on a background thread. Most rows share one onClick
 * switch that opens screens, confirms logout, checks for updates or shares. The about, tips and
 * storage-move rows have their own listener objects. Storage moves list the mounted volumes, build
 * the path list off the UI thread and show it in a dialog, and a chosen path starts a MovePathTask
 * behind a progress dialog.
 */
package com.privetia.senior.more;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.bean.StoragePath;
import com.privetia.senior.c.ServerApi;
import com.privetia.senior.common.PreferenceStore;
import com.privetia.senior.common.StorageVolumes;
import com.privetia.senior.d.UpdateChecker;
import com.privetia.senior.wxapi.WXPayEntryActivity;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.t8c4.sgh.R;

/**
 * “更多”：账号与学币、反馈、充值、关于、帮助、存储位置、检查更新、分享、课堂帮
 */
public class MoreInfoActivity extends BaseActivity implements View.OnClickListener {
	Handler handler = new MoreInfoHandler(this);
	/**
	 * Mounted volume paths, replaced on each refreshMoveState call.
	 */
	List<String> storagePaths = new ArrayList<String>();
	/**
	 * Holds the most recently built path dialog.
	 */
	Dialog pathDialog;
	ServerApi serverApi = null;
	private TextView usernameView = null;
	private TextView pointsView = null;
	private View moveNewView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_info);
		setTitleText(getResString(R.string.home_more));
		serverApi = ServerApi.getInstance(this);
		usernameView = (TextView) findViewById(R.id.more_username);
		pointsView = (TextView) findViewById(R.id.more_points);
		moveNewView = findViewById(R.id.more_move_new);
		// The storage row's badge shows only while the stored move flag is set.
		moveNewView.setVisibility(PreferenceStore.isMoveNew(context) ? View.VISIBLE : View.GONE);
		// These nine rows go through the switch in onClick. The three rows below get separate
		// listener objects.
		int[] ids = {R.id.more_register, R.id.more_login, R.id.more_modify_pwd, R.id.more_logout, R.id.more_feedback,
				R.id.more_recharge, R.id.more_update, R.id.more_share, R.id.more_ketangbang};
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.more_about).setOnClickListener(new AboutUsClickListener(this));
		findViewById(R.id.more_use_tip).setOnClickListener(new UseTipClickListener(this));
		findViewById(R.id.more_move).setOnClickListener(new ClearCacheClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the account rows reflect whatever was stored while another
		// screen was on top.
		refreshUserState();
	}

	/**
	 * Each call builds a fresh dialog and adapter from the given list. The cancel button's
	 * listener also receives this activity.
	 */
	void showPathListDialog(ArrayList<StoragePath> list) {
		pathDialog = new Dialog(this, R.style.commondialog);
		View layout = getLayoutInflater().inflate(R.layout.dialog_path_list, null);
		PathListAdapter adapter = new PathListAdapter(this);
		adapter.setItems(list);
		((ListView) layout.findViewById(R.id.more_path_list)).setAdapter(adapter);
		layout.findViewById(R.id.more_path_cancel).setOnClickListener(new CancelClickListener(this));
		pathDialog.setContentView(layout);
		pathDialog.show();
	}

	void movePath(String path) {
		showProgressDialog("正在移动，请稍候...");
		new Thread(new MovePathTask(this, path)).start();
	}

	void refreshMoveState() {
		moveNewView.setVisibility(View.GONE);
		// The volume list is read on the UI thread before the background task starts.
		storagePaths = StorageVolumes.listMountedVolumes(this);
		new Thread(new BuildPathListTask(this)).start();
	}

	void refreshUserState() {
		String username = PreferenceStore.getUsername(context);
		// A non-null stored username is the only test for being logged in. For example, null shows
		// register and login and hides modify password and logout.
		boolean stored = username != null;
		usernameView.setText(stored ? username : getResString(R.string.more_not_logged_in));
		// Cached coins show at once. A fresher value is stored only if the background call below
		// succeeds.
		showPoints();
		findViewById(R.id.more_register).setVisibility(stored ? View.GONE : View.VISIBLE);
		findViewById(R.id.more_login).setVisibility(stored ? View.GONE : View.VISIBLE);
		findViewById(R.id.more_modify_pwd).setVisibility(stored ? View.VISIBLE : View.GONE);
		findViewById(R.id.more_logout).setVisibility(stored ? View.VISIBLE : View.GONE);
		if (stored) {
			new Thread(new UserIntegralTask(this)).start();
		}
	}

	void showPoints() {
		// Reads the stored balance, so it shows whatever was last saved, for instance by
		// UserIntegralTask.
		pointsView.setText("学币：" + PreferenceStore.getPoints(context));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_register:
			openActivity(null, RegisterActivity.class);
			break;
		case R.id.more_login:
			openActivity(null, LoginActivity.class);
			break;
		case R.id.more_modify_pwd:
			openActivity(null, ModifyPwdActivity.class);
			break;
		case R.id.more_logout:
			// Logout first asks for confirmation through a ClearCacheDialog.
			new ClearCacheDialog(this, context).showCommonDialog("", getResString(R.string.more_logout_tip), "确定", "取消", true);
			break;
		case R.id.more_feedback:
			openActivity(null, FeedBackActivity.class);
			break;
		case R.id.more_recharge:
			openActivity(null, WXPayEntryActivity.class);
			break;
		case R.id.more_update:
			new UpdateChecker(this, new CheckCallback(this)).check();
			break;
		case R.id.more_share:
			// The share bundle carries title, summary and target URL keys for the Tencent SDK
			// share call.
			Bundle params = new Bundle();
			params.putString("title", getResString(R.string.app_name));
			params.putString("summary", getResString(R.string.more_share_summary));
			params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.privetia.senior");
			Tencent.createInstance("YOUR_QQ_APP_ID", context).shareToQQ(this, params, new ShareUiListener(this));
			break;
		case R.id.more_ketangbang:
			new CancelDialog(this, context).showGridDialog("关闭");
			break;
		}
	}
}
