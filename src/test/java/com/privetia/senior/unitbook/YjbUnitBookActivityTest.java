package com.privetia.senior.unitbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privetia.senior.HomeGroupActivity;
import com.privetia.senior.ServerTest;
import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.PreferenceStore;
import com.privetia.senior.more.RegisterActivity;
import com.privetia.senior.wxapi.WXPayEntryActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.t8c4.sgh.R;

@RunWith(RobolectricTestRunner.class)
public class YjbUnitBookActivityTest extends ServerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final android.app.Application app = RuntimeEnvironment.getApplication();
	private YjbUnitBookActivity activity;

	@Before
	public void open() {
		AppConfig.baseDir = tmp.getRoot().getPath();
		AppConfig.dataDir = AppConfig.baseDir + "/t_books";
		AppConfig.serverUrl = PreferenceStore.getUrlIp(app);
		HomeGroupActivity.points = 0;
		activity = Robolectric.buildActivity(YjbUnitBookActivity.class).setup().get();
	}

	private void lessons(int last, String... exts) throws Exception {
		new File(books, "yjb").mkdirs();
		for (int unit = 1; unit <= last; unit++) {
			for (String ext : exts) {
				Files.write(new File(books, "yjb/1_" + unit + ext).toPath(), new byte[20000]);
			}
		}
	}

	private void user(int coins) {
		server.addUser("u", "m", coins);
		PreferenceStore.setUsername(app, "u");
		PreferenceStore.setPoints(app, coins);
	}

	private void tapAndConfirm(int position) {
		ListView list = activity.findViewById(R.id.edition_list);
		list.getAdapter().getView(position, null, list).findViewById(R.id.item_unit_line_layout).performClick();
		confirm();
	}

	private void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String started() {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void downloadsUnitAndSpendsCoins() throws Exception {
		lessons(1, ".txt", ".mp3");
		user(30);
		tapAndConfirm(0);
		waitFor(() -> server.coins("u") == 20 && PreferenceStore.getPoints(app) == 20);
		assertTrue(activity.isDownloaded(0, 0));
		assertEquals(1, PreferenceStore.getSjbDownloadCount(app));
		assertEquals(10, HomeGroupActivity.points);
	}

	@Test
	public void failedDownloadDeletesPartRetriesOnceThenToasts() throws Exception {
		lessons(2, ".txt");
		user(30);
		tapAndConfirm(1);
		waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(AppConfig.dataDir + "yjb1_2.txt").exists());
		assertEquals(0, PreferenceStore.getSjbDownloadCount(app));
		assertEquals(30, (int) server.coins("u"));
	}

	@Test
	public void refusedSpendRequiresPurchase() throws Exception {
		lessons(1, ".txt", ".mp3");
		user(30);
		server.addUser("u", "m", 5);
		tapAndConfirm(0);
		waitFor(() -> PreferenceStore.getPointsSpendFailed(app) == 10);
		PreferenceStore.setPoints(app, 0);
		tapAndConfirm(1);
		assertEquals(WXPayEntryActivity.class.getName(), started());
	}

	@Test
	public void trialTiers() throws Exception {
		lessons(2, ".txt", ".mp3");
		PreferenceStore.setSjbDownloadCount(app, AppConfig.guestDownloadLimit - 1);
		tapAndConfirm(0);
		waitFor(() -> ShadowToast.shownToastCount() == 1 && activity.isDownloaded(0, 0));
		tapAndConfirm(1);
		assertEquals(RegisterActivity.class.getName(), started());
		PreferenceStore.setUsername(app, "u");
		tapAndConfirm(1);
		waitFor(() -> ShadowToast.shownToastCount() == 2 && activity.isDownloaded(0, 1));
		PreferenceStore.setSjbDownloadCount(app, AppConfig.userDownloadLimit);
		tapAndConfirm(2);
		assertEquals(WXPayEntryActivity.class.getName(), started());
	}

	@Test
	public void downloadAllWithSomeNoneAndEnoughCoins() throws Exception {
		ShadowStatFs.registerStats(AppConfig.baseDir, 100000, 100000, 100000);
		lessons(5, ".txt", ".mp3");
		user(50);
		PreferenceStore.setPoints(app, 10);
		activity.findViewById(R.id.edition_download).performClick();
		confirm();
		assertEquals("全部下载共需要50学币,当前仅剩余10，是否充值？",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_tipmsg)).getText());
		PreferenceStore.setPoints(app, 0);
		activity.findViewById(R.id.edition_download).performClick();
		confirm();
		assertEquals(WXPayEntryActivity.class.getName(), started());
		PreferenceStore.setPoints(app, 50);
		activity.findViewById(R.id.edition_download).performClick();
		confirm();
		waitFor(() -> activity.getRemainingUnitCount() == 0 && server.coins("u") == 0);
	}
}
