/*
 * Robolectric tests for the lesson player and the text-only screen. Each test drops cached
 * preferences and launches the home screen so the AppConfig folders are set. open() then builds
 * the intent the start-play dialog would launch, registers a 30000 ms length for its mp3 and
 * starts the player. Time is moved with play(ms) on the main looper, and the tests check the
 * current line, progress, highlight, text size and looping for each play style.
 */
package com.privetia.senior.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privetia.senior.HomeGroupActivity;
import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.PreferenceStore;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.t8c4.sgh.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // all lines fit: the list's smooth scroll would run the clock on
public class PlayerBookActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so a test can drive the player through pause, stop and destroy.
	 */
	private ActivityController<PlayerBookActivity> screen;

	@Before
	public void freshStart() {
		// Drops the cached store so settings from an earlier test are not reused.
		PreferenceStore.prefs = null;
		Robolectric.buildActivity(HomeGroupActivity.class).setup();
	}

	/** Opens the demo 离骚 as the start-play dialog does and waits for playback. */
	private PlayerBookActivity open(int playStyle) throws Exception {
		// Stored before the dialog runs, so the player built from its intent starts in this style.
		PreferenceStore.setPlayStyle(app, playStyle);
		UnitBookActivity unitBook = Robolectric.buildActivity(UnitBookActivity.class).get();
		new UnitBookStartPlayDialog(unitBook, unitBook).onConfirm(new Dialog(unitBook));
		Intent intent = shadowOf(unitBook).getNextStartedActivity();
		// The player gets the file's length from the shadow: 30000 ms with no preparing delay,
		// registered before setup starts playback.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("wordPath") + AppConfig.mp3Ext),
				new ShadowMediaPlayer.MediaInfo(30000, 0));
		screen = Robolectric.buildActivity(PlayerBookActivity.class, intent).setup();
		PlayerBookActivity a = screen.get();
		waitFor(() -> a.player.isPlaying());
		return a;
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		// Up to 200 polls 10 ms apart, running due main-looper tasks each time so work from other
		// threads can post back; the final assert fails the test if the condition never held.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static void play(long ms) {
		// Advances the main looper's clock and runs everything due in that span, which also moves
		// the shadow player along.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void demoPlaysWithHighlightAndTapPlaysLine() throws Exception {
		PlayerBookActivity a = open(1);
		assertTrue(new File(a.player.path).exists());
		assertEquals(Arrays.asList(500, 2000, 4000, 9500, 15000, 20500), a.positions);
		assertEquals("屈原", a.lines.get(1));
		play(4300);
		assertEquals(2, a.currentIndex);
		assertEquals(30500, a.progressBar.getMax());
		assertTrue(a.progressBar.getProgress() >= 4000);
		ListView list = a.currentList;
		TextView text = list.getChildAt(2).findViewById(R.id.item_textview_english);
		assertEquals(a.highlightColor, text.getCurrentTextColor());
		assertEquals("帝高阳之苗裔兮，朕皇考曰伯庸。", text.getText().toString());
		assertTrue(((TextView) list.getChildAt(2).findViewById(R.id.item_textview_explain)).getText().toString().contains("[翻译]："));

		list.performItemClick(null, 4, 0);
		play(300);
		assertEquals(4, a.currentIndex);
	}

	@Test
	public void settingsPauseThenCancelResumesOrOkStoresSizeAndStyle() throws Exception {
		PlayerBookActivity a = open(1);
		a.findViewById(R.id.player_settings).performClick();
		// Opening settings pauses; cancel must resume.
		assertFalse(a.player.isPlaying());
		ShadowDialog.getLatestDialog().findViewById(R.id.playdialog_cancel).performClick();
		assertTrue(a.player.isPlaying());

		play(4300);
		a.findViewById(R.id.player_settings).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((RadioGroup) d.findViewById(R.id.playdialog_rg_size)).check(R.id.playdialog_size04);
		((RadioGroup) d.findViewById(R.id.playdialog_rg_play_style)).check(R.id.playdialog_playstyle01);
		d.findViewById(R.id.playdialog_ok).performClick();
		play(10000);
		assertEquals(21, a.textSize);
		assertEquals(0, PreferenceStore.getPlayStyle(app));
		// style 0: line 2 (4000 to 9500) repeats
		assertTrue(a.player.isPlaying());
		assertEquals(2, a.currentIndex);
		assertEquals(21f, ((TextView) a.currentList.getChildAt(0).findViewById(R.id.item_textview_english)).getTextSize(), 0.1);
	}

	@Test
	public void positionMatchesLineStartedUpToOneSecondBefore() throws Exception {
		PlayerBookActivity a = open(1);
		a.pausePlayback();
		a.handler.obtainMessage(201, 9800).sendToTarget();
		play(0);
		assertEquals(3, a.currentIndex);
		assertEquals(9800, a.progressBar.getProgress());
		a.handler.obtainMessage(201, 12000).sendToTarget();
		play(0);
		assertEquals(3, a.currentIndex);
	}

	@Test
	public void style0RepeatsCurrentLine() throws Exception {
		PlayerBookActivity a = open(0);
		// Row 3 spans 9500 to 15000; after 15000 ms more it is still current and playing.
		a.currentList.performItemClick(null, 3, 0);
		play(15000);
		assertTrue(a.player.isPlaying());
		assertEquals(3, a.currentIndex);
	}

	@Test
	public void style1ReplaysFromTopAtEnd() throws Exception {
		PlayerBookActivity a = open(1);
		play(30500);
		assertEquals("重新开始循环播放", ShadowToast.getTextOfLatestToast());
		play(1000);
		assertTrue(a.player.isPlaying());
		assertEquals(0, a.currentIndex);
	}

	@Test
	public void ringingPausesAndLeavingReleases() throws Exception {
		PlayerBookActivity a = open(1);
		// Ringing must pause playback, and destroying the screen must release the player.
		shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(a.player.isPlaying());
		screen.pause().stop().destroy();
		assertTrue(a.player.isReleased());
	}

	@Test
	public void onlyTextShowsLinesAndSizeDialogRedraws() throws Exception {
		// Opened straight from an intent with a data path and a raw resource id; rows appear only
		// after waiting.
		Intent intent = new Intent(app, OnlyTextActivity.class).putExtra("wordPath", AppConfig.dataDir + "1_5")
				.putExtra("wordRawId", R.raw.unit_book01_05);
		OnlyTextActivity a = Robolectric.buildActivity(OnlyTextActivity.class, intent).setup().get();
		waitFor(() -> a.listView.getChildCount() > 0);
		assertEquals(6, a.listView.getCount());
		assertEquals("离骚", ((TextView) a.listView.getChildAt(0).findViewById(R.id.item_textview_english)).getText().toString());
		a.findViewById(R.id.onlytext_size).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((RadioGroup) d.findViewById(R.id.playdialog_rg_size)).check(R.id.playdialog_size01);
		// Size choice 01 gives 15, and the list redraws with it.
		d.findViewById(R.id.playdialog_ok).performClick();
		play(100);
		assertEquals(15f, ((TextView) a.listView.getChildAt(0).findViewById(R.id.item_textview_english)).getTextSize(), 0.1);
	}
}
