package com.privetia.senior.more;

import android.app.Dialog;
import android.os.Handler;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.bean.StoragePath;

import java.util.ArrayList;
import java.util.List;

// SKELETON: filled by issue 4
public class MoreInfoActivity extends BaseActivity {
	Handler handler = new MoreInfoHandler(this);
	List<String> storagePaths = new ArrayList<String>();
	Dialog pathDialog;

	void showPathListDialog(ArrayList<StoragePath> list) {}
	void movePath(String path) {}
	void refreshMoveState() {}
	void refreshUserState() {}
}
