package com.privetia.senior.sjb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privetia.senior.HomeGroupActivity;
import com.privetia.senior.ServerTest;
import com.privetia.senior.book.OnlyTextActivity;
import com.privetia.senior.book.PlayerBookActivity;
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
public class SjbUnitBookActivityTest extends ServerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final android.app.Application app = RuntimeEnvironment.getApplication();
	private SjbUnitBookActivity activity;

	@Before
	public void open() {
		AppConfig.baseDir = tmp.getRoot().getPath();
		AppConfig.dataDir = AppConfig.baseDir + "/t_books";
		AppConfig.serverUrl = PreferenceStore.getUrlIp(app);
		HomeGroupActivity.points = 0;
		activity = Robolectric.buildActivity(SjbUnitBookActivity.class).setup().get();
	}

	private void lesson(int unit, String ext) throws Exception {
		new File(books, "sjb").mkdirs();
		Files.write(new File(books, "sjb/1_" + unit + ext).toPath(), new byte[20000]);
	}

	private void user(int coins) {
		server.addUser("u", "m", coins);
		PreferenceStore.setUsername(app, "u");
		PreferenceStore.setPoints(app, coins);
	}

	private View row(int position) {
		ListView list = activity.findViewById(R.id.edition_list);
		return list.getAdapter().getView(position, null, list).findViewById(R.id.item_unit_line_layout);
	}

	private void tapAndConfirm(int position) {
		row(position).performClick();
		confirm();
	}

	private void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String tipText() {
		TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_tipmsg);
		return tip == null ? null : tip.getText().toString();
	}

	private String started() {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void downloadsUnitSpendsCoinsAndOpensIt() throws Exception {
		lesson(1, ".txt");
		lesson(1, ".mp3");
		user(30);
		tapAndConfirm(0);
		waitFor(() -> server.coins("u") == 20 && PreferenceStore.getPoints(app) == 20);
		assertEquals(1, PreferenceStore.getSjbDownloadCount(app));
		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
		assertEquals(10, HomeGroupActivity.points);
		row(0).performClick();
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayerBookActivity.class.getName(), player.getComponent().getClassName());
		assertEquals(AppConfig.dataDir + "sjb1_1", player.getStringExtra("wordPath"));
		row(4).performLongClick();
		Intent text = shadowOf(activity).getNextStartedActivity();
		assertEquals(OnlyTextActivity.class.getName(), text.getComponent().getClassName());
		assertEquals(AppConfig.dataDir + "1_5", text.getStringExtra("wordPath"));
	}

	@Test
	public void failedDownloadDeletesPartRetriesOnceThenOffersRetry() throws Exception {
		lesson(2, ".txt");
		user(30);
		tapAndConfirm(1);
		waitFor(() -> "下载失败，是否重试？".equals(tipText()));
		assertFalse(new File(AppConfig.dataDir + "sjb1_2.txt").exists());
		assertEquals(0, PreferenceStore.getSjbDownloadCount(app));
		lesson(2, ".mp3");
		confirm();
		waitFor(() -> activity.isDownloaded(0, 1) && server.coins("u") == 20);
	}

	@Test
	public void refusedSpendRequiresPurchase() throws Exception {
		lesson(1, ".txt");
		lesson(1, ".mp3");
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
		for (int unit = 1; unit <= 2; unit++) {
			lesson(unit, ".txt");
			lesson(unit, ".mp3");
		}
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
		for (int unit = 1; unit <= 6; unit++) {
			lesson(unit, ".txt");
			lesson(unit, ".mp3");
		}
		user(60);
		downloadAll(10);
		assertEquals("全部下载共需要60学币,当前仅剩余10，是否充值？", tipText());
		downloadAll(0);
		assertEquals(WXPayEntryActivity.class.getName(), started());
		downloadAll(60);
		waitFor(() -> activity.getRemainingUnits() == 0 && server.coins("u") == 0);
	}

	private void downloadAll(int coins) {
		PreferenceStore.setPoints(app, coins);
		activity.findViewById(R.id.edition_download).performClick();
		confirm();
	}
}
