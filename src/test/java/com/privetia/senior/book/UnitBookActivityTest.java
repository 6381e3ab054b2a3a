/*
 * Robolectric tests for the unit list, run against the HTTP server ServerTest starts, which serves
 * files written under its books folder. open() gives the app a new temp root, launches home so the
 * AppConfig folders are set, reports ample free space for baseDir and builds the list screen.
 * Helpers build rows from the adapter, tap them and confirm the latest dialog. Tests cover the
 * demo unit, cached and uncached rows, coin spending on server and device, guest and user limits,
 * download-all checks, failure with retry, and a refused spend.
 */
package com.privetia.senior.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privetia.senior.HomeGroupActivity;
import com.privetia.senior.ServerTest;
import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.CommonUtils;
import com.privetia.senior.common.PreferenceStore;
import com.privetia.senior.more.RegisterActivity;
import com.privetia.senior.wxapi.WXPayEntryActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.t8c4.sgh.R;

@RunWith(RobolectricTestRunner.class)
public class UnitBookActivityTest extends ServerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private UnitBookActivity activity;

	private void open() throws Exception {
		// Each test gets an empty root folder before home reads the stored root path.
		PreferenceStore.setRootPath(app, Files.createTempDirectory("rjb").toString());
		Robolectric.buildActivity(HomeGroupActivity.class).setup();
		// 100000 blocks so space checks pass; the download-all test shrinks this to 100 to trigger
		// the low-space toast.
		ShadowStatFs.registerStats(AppConfig.baseDir, 100000, 100000, 100000);
		activity = Robolectric.buildActivity(UnitBookActivity.class).setup().get();
	}

	private void serve(String... names) throws Exception {
		new File(books, "rjb").mkdirs();
		for (String name : names) {
			Files.write(new File(books, "rjb/" + name).toPath(), new byte[20000]);
		}
	}

	private View row(int position) {
		// A new row view each call, so it reflects files created after the list was drawn.
		return activity.adapter.getView(position, null, activity.findViewById(R.id.rjb_units));
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private void tap(int position) {
		row(position).findViewById(R.id.item_unit_line_layout).performClick();
	}

	private void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok).performClick();
		// Runs tasks the OK button posted to the main looper before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String dialogText() {
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.commondialog_tipmsg);
	}

	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private int count() {
		return PreferenceStore.getWordBookDownloadCount(app);
	}

	private void user(int coins, int stored) {
		// Server coins and device points are set apart, so tests can make them differ.
		server.addUser("u1", "x", coins);
		PreferenceStore.setUsername(app, "u1");
		PreferenceStore.setPoints(app, stored);
	}

	@Test
	public void listsBooksAndOpensUnits() throws Exception {
		open();
		View first = row(0);
		assertEquals(8, activity.adapter.getCount());
		assertEquals("第一单元", text(first, R.id.item_unit_textview_unitname));
		assertEquals("沁园春·长沙", text(first, R.id.item_unit_textview));
		assertEquals("毛泽东", text(first, R.id.item_unit_author));
		assertEquals(View.VISIBLE, first.findViewById(R.id.item_unit_tag).getVisibility());
		assertEquals(View.INVISIBLE, first.findViewById(R.id.item_right).getVisibility());
		// Row 4 opens in the player after the confirm dialog without any download; its long click
		// opens the text-only screen with identical extras.
		tap(4);
		confirm();
		Intent demo = next();
		assertEquals(PlayerBookActivity.class.getName(), demo.getComponent().getClassName());
		row(4).findViewById(R.id.item_unit_line_layout).performLongClick();
		Intent text = next();
		assertEquals(OnlyTextActivity.class.getName(), text.getComponent().getClassName());
		for (String key : demo.getExtras().keySet()) {
			assertEquals(demo.getExtras().get(key), text.getExtras().get(key));
		}
		row(1).findViewById(R.id.item_unit_line_layout).performLongClick();
		// Long-clicking an uncached row shows a dialog with its size, 917504 bytes, and starts
		// nothing.
		assertTrue(dialogText().contains(activity.formatSize(917504)));
		assertEquals(null, next());

		((RadioGroup) activity.findViewById(R.id.rjb_books)).check(1);
		// Radio id 1 picks the second book, which has four units.
		assertEquals(4, activity.adapter.getCount());
		for (String ext : new String[] {".txt", ".mp3"}) {
			// Empty .txt and .mp3 files for term 2 unit 3 make row 2 count as cached, so a tap
			// starts the player at once with raw id 0 and no dialog.
			new File(AppConfig.dataDir + "2_3" + ext).createNewFile();
		}
		assertEquals(View.VISIBLE, row(2).findViewById(R.id.item_right).getVisibility());
		tap(2);
		Intent unit = next();
		assertEquals(PlayerBookActivity.class.getName(), unit.getComponent().getClassName());
		assertEquals(2, unit.getIntExtra(AppConfig.termIndexKey, 0));
		assertEquals(3, unit.getIntExtra(AppConfig.unitIndexKey, 0));
		assertEquals("赤壁赋", unit.getStringExtra(AppConfig.unitNameKey));
		assertEquals(AppConfig.dataDir + "2_3", unit.getStringExtra("wordPath"));
		assertEquals(0, unit.getIntExtra("wordRawId", -1));
	}

	@Test
	public void downloadsUnitAndSpendsCoins() throws Exception {
		user(10, 10);
		serve("1_1.txt", "1_1.mp3");
		open();
		int points = HomeGroupActivity.points;
		tap(0);
		confirm();
		// Unit 1_1 costs 2: both the server's 10 coins and the stored 10 points drop to 8, and
		// HomeGroupActivity.points rises by 2.
		waitFor(() -> server.coins("u1") == 8 && PreferenceStore.getPoints(app) == 8);
		assertTrue(activity.isCached(0, 0));
		assertEquals(1, count());
		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
		assertEquals(points + 2, HomeGroupActivity.points);
	}

	@Test
	public void downloadGoesOnWithoutSavedPointsFile() throws Exception {
		// With no file, readSavedInt gives 0; a directory then takes the file's path, and the
		// download must still succeed.
		File saved = new File(Environment.getExternalStorageDirectory(), "qqtemp/temp.txt");
		assertEquals(0, CommonUtils.readSavedInt());
		saved.mkdirs();
		serve("1_1.txt", "1_1.mp3");
		open();
		tap(0);
		confirm();
		waitFor(() -> count() == 1 && !activity.progressDialog.isShowing());
		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void trialTiersWithoutCoins() throws Exception {
		serve("1_1.txt", "1_1.mp3", "1_2.txt", "1_2.mp3");
		open();
		tap(0);
		confirm();
		waitFor(() -> count() == 1 && !activity.progressDialog.isShowing());
		// At the guest limit a user with no name is sent to register; once a name is stored the
		// next unit still downloads, and at the user limit the tap leads to the pay screen.
		PreferenceStore.setWordBookDownloadCount(app, AppConfig.guestDownloadLimit);
		tap(2);
		confirm();
		assertEquals(RegisterActivity.class.getName(), next().getComponent().getClassName());
		PreferenceStore.setUsername(app, "u1");
		tap(1);
		confirm();
		waitFor(() -> activity.isCached(0, 1) && !activity.progressDialog.isShowing());
		PreferenceStore.setWordBookDownloadCount(app, AppConfig.userDownloadLimit);
		tap(2);
		confirm();
		assertEquals(WXPayEntryActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void downloadAllChecksNetworkSpaceAndCoins() throws Exception {
		user(8, 0);
		serve("2_1.txt", "2_1.mp3", "2_2.txt", "2_2.mp3", "2_3.txt", "2_3.mp3", "2_4.txt", "2_4.mp3");
		open();
		((RadioGroup) activity.findViewById(R.id.rjb_books)).check(1);
		View download = activity.findViewById(R.id.rjb_download);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Checks run in order: no active network, then too little space, each stopping with a
		// toast before any dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		download.performClick();
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(network);
		ShadowStatFs.registerStats(AppConfig.baseDir, 100, 100, 100);
		download.performClick();
		assertEquals("存储空间不足", ShadowToast.getTextOfLatestToast());
		ShadowStatFs.registerStats(AppConfig.baseDir, 100000, 100000, 100000);

		download.performClick();
		// The prompt totals the four units' sizes; with 0 stored points, confirming it leads to
		// the pay screen.
		assertTrue(dialogText().contains(activity.formatSize(1258291 + 1363148 + 1677721 + 1468006) + " ,请留意手机流量"));
		confirm();
		assertEquals(WXPayEntryActivity.class.getName(), next().getComponent().getClassName());
		PreferenceStore.setPoints(app, 2);
		download.performClick();
		confirm();
		// Four units at 2 coins each need 8; with 2 stored, the second dialog names both and again
		// leads to paying.
		assertTrue(dialogText().contains("8学币,当前仅剩余2"));
		confirm();
		assertEquals(WXPayEntryActivity.class.getName(), next().getComponent().getClassName());
		PreferenceStore.setPoints(app, 8);
		download.performClick();
		confirm();
		// With 8 stored, all four download, and server coins and stored points both end at 0.
		waitFor(() -> activity.getRemainingUnitCount() == 0 && server.coins("u1") == 0 && PreferenceStore.getPoints(app) == 0);
		assertEquals(4, count());
	}

	@Test
	public void failedDownloadRetriesOnceThenOffersRetry() throws Exception {
		serve("1_1.txt");
		open();
		tap(0);
		confirm();
		// Only the .txt is served, so the unit fails; no partial .txt is left and the count stays
		// 0.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_tipmsg) != null);
		assertEquals("下载失败，是否重试？", dialogText());
		assertFalse(new File(AppConfig.dataDir + "1_1.txt").exists());
		assertEquals(0, count());
		serve("1_1.mp3");
		confirm();
		waitFor(() -> count() == 1 && !activity.progressDialog.isShowing());
		assertTrue(activity.isCached(0, 0));
		// The server address in AppConfig still equals the stored one after failing and retrying.
		assertEquals(PreferenceStore.getUrlIp(app), AppConfig.serverUrl);
	}

	@Test
	public void refusedSpendRequiresPurchase() throws Exception {
		user(0, 10);
		serve("1_1.txt", "1_1.mp3");
		open();
		tap(0);
		confirm();
		// The server holds 0 coins while 10 are stored, so the spend is refused; the 2-coin cost
		// is recorded as failed and the screen then needs a purchase.
		waitFor(() -> activity.needsPurchase());
		assertEquals(2, PreferenceStore.getPointsSpendFailed(app));
		PreferenceStore.setPoints(app, 0);
		tap(1);
		// With stored points at 0, the next unit tap goes to the pay screen.
		confirm();
		assertEquals(WXPayEntryActivity.class.getName(), next().getComponent().getClassName());
	}
}
