/*
 * Robolectric tests for the More screen, run against the ServerTest server. open() moves
 * AppConfig.baseDir and downloadDir into a temp folder named sd0 before launch, so file work stays
 * inside the test. Storage volumes registered for sd0 and sd1 give the move test a target. Tests
 * cover login state and points, links to other screens, moving lesson files between volumes, the
 * update download, QQ sharing and the related apps dialog.
 */
package com.privetia.senior.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.privetia.senior.ServerTest;
import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.PreferenceStore;
import com.privetia.senior.wxapi.WXPayEntryActivity;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.t8c4.sgh.R;

@RunWith(RobolectricTestRunner.class)
public class MoreInfoActivityTest extends ServerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();

	private MoreInfoActivity open() throws Exception {
		// baseDir is AppConfig.dirName under the sd0 folder, which is where the move test expects
		// files to start.
		AppConfig.baseDir = tmp.getRoot() + "/sd0" + AppConfig.dirName;
		AppConfig.downloadDir = AppConfig.baseDir + "/download";
		return Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
	}

	private static void assertOpens(MoreInfoActivity a, int id, Class<?> screen) {
		a.findViewById(id).performClick();
		assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	private static String text(Window w, int id) {
		return ((TextView) w.findViewById(id)).getText().toString();
	}

	@Test
	public void userStateShowsStoredUserAndServerPoints() throws Exception {
		server.addUser("student1", "x", 42);
		PreferenceStore.setUsername(app, "student1");
		MoreInfoActivity a = open();
		assertEquals("student1", text(a.getWindow(), R.id.more_username));
		// The name shows at once; the points come from the server later, so the test waits and
		// then finds 42 stored too.
		waitFor(() -> text(a.getWindow(), R.id.more_points).equals("学币：42"));
		assertEquals(42, PreferenceStore.getPoints(app));
		assertOpens(a, R.id.more_modify_pwd, ModifyPwdActivity.class);
		a.findViewById(R.id.more_logout).performClick();
		// Confirming logout clears the stored name and resets both labels.
		ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok).performClick();
		assertNull(PreferenceStore.getUsername(app));
		assertEquals("未登录", text(a.getWindow(), R.id.more_username));
		assertEquals("学币：0", text(a.getWindow(), R.id.more_points));
		assertOpens(a, R.id.more_register, RegisterActivity.class);
		assertOpens(a, R.id.more_login, LoginActivity.class);
	}

	@Test
	public void itemsOpenTheirScreens() throws Exception {
		MoreInfoActivity a = open();
		assertOpens(a, R.id.more_feedback, FeedBackActivity.class);
		assertOpens(a, R.id.more_recharge, WXPayEntryActivity.class);
		assertOpens(a, R.id.more_about, AboutUsActivity.class);
		assertOpens(a, R.id.more_use_tip, UseTipActivity.class);
		assertEquals(app.getString(R.string.more_about), Robolectric.setupActivity(AboutUsActivity.class).getTitle());
	}

	@Test
	public void storageMovesFilesToChosenVolume() throws Exception {
		StorageManager sm = app.getSystemService(StorageManager.class);
		for (String v : new String[] {"sd0", "sd1"}) {
			// Two mounted volumes whose folders are the sd0 and sd1 temp folders; baseDir already
			// lies under sd0.
			shadowOf(sm).addStorageVolume(new StorageVolumeBuilder(v, tmp.newFolder(v), v, Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
		}
		MoreInfoActivity a = open();
		File lesson = new File(AppConfig.baseDir + "/d_books/1_5.txt");
		lesson.getParentFile().mkdirs();
		Files.writeString(lesson.toPath(), "离骚");
		assertEquals(View.VISIBLE, a.findViewById(R.id.more_move_new).getVisibility());
		// Tapping move clears isMoveNew and hides more_move_new before the volume list opens.
		a.findViewById(R.id.more_move).performClick();
		assertFalse(PreferenceStore.isMoveNew(app));
		assertEquals(View.GONE, a.findViewById(R.id.more_move_new).getVisibility());
		waitFor(() -> a.pathDialog != null);
		ListView list = (ListView) a.pathDialog.findViewById(R.id.more_path_list);
		assertEquals(2, list.getCount());
		// Row 0, the current volume, shows the selected mark; clicking row 1 moves to sd1.
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.item_path_select).getVisibility());
		list.getAdapter().getView(1, null, list).performClick();
		String target = tmp.getRoot() + "/sd1" + AppConfig.dirName;
		// After the move the file exists only under the new root, and the stored root path and
		// dataDir's parent both point there.
		waitFor(() -> target.equals(AppConfig.baseDir));
		assertEquals("离骚", Files.readString(new File(target + "/d_books/1_5.txt").toPath()));
		assertFalse(lesson.exists());
		assertEquals(target, PreferenceStore.getRootPath(app));
		assertEquals(target, new File(AppConfig.dataDir).getParent());

		// With a baseDir that does not exist, movePath ends in the error toast.
		AppConfig.baseDir = tmp.getRoot() + "/missing";
		a.movePath(target);
		waitFor(() -> app.getString(R.string.move_sdcard_error_tip).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void updateCheckDownloadsAndOpensNewerVersion() throws Exception {
		MoreInfoActivity a = open();
		a.findViewById(R.id.more_update).performClick();
		// With no newer version listed, the check reports up to date.
		waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		Files.write(new File(books, "senior2.apk").toPath(), new byte[20000]);
		// Version 2 with notes and an APK URL on the server; the dialog then shows the notes.
		server.setLatestVersion(2, "新增课文", "http://127.0.0.1:" + server.port() + "/books/senior2.apk");
		a.findViewById(R.id.more_update).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok) != null);
		assertEquals("新增课文", text(ShadowDialog.getLatestDialog().getWindow(), R.id.commondialog_tipmsg));
		ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok).performClick();
		// Confirming downloads the APK into downloadDir and starts ACTION_VIEW on that file, whose
		// 20000 bytes match the served one.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(AppConfig.downloadDir + "/senior2.apk", view.getData().getPath());
		assertEquals(20000, new File(view.getData().getPath()).length());
	}

	@Test
	public void shareSendsTheAppToQq() throws Exception {
		open().findViewById(R.id.more_share).performClick();
		// The share bundle's title is the app name.
		assertEquals(app.getString(R.string.app_name), Tencent.lastShared.getString("title"));
	}

	@Test
	public void relatedAppsShowSevenApps() throws Exception {
		open().findViewById(R.id.more_ketangbang).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// The related apps dialog lists seven entries and closes on OK.
		assertEquals(7, ((GridView) d.findViewById(R.id.dialog_ketangbang_gridview)).getAdapter().getCount());
		d.findViewById(R.id.commondialog_ok).performClick();
		assertFalse(d.isShowing());
	}
}
