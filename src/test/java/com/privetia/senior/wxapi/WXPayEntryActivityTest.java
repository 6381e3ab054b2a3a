package com.privetia.senior.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetia.senior.ServerTest;
import com.privetia.senior.c.ServerApi;
import com.privetia.senior.common.PreferenceStore;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.t8c4.sgh.R;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest extends ServerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<WXPayEntryActivity> screen;

	/** Opens the screen for a user with 5 coins, chooses 6 yuan (× 10.45 = 63 coins) and answers WeChat's reply. */
	private String payAndAnswer(boolean paid) throws Exception {
		server.addUser("student1", "x", 5);
		server.setPriceList(new int[] {6}, new double[] {10.45});
		PreferenceStore.setUsername(app, "student1");
		screen = Robolectric.buildActivity(WXPayEntryActivity.class).setup();
		WXPayEntryActivity a = screen.get();
		LinearLayout prices = (LinearLayout) a.findViewById(R.id.wxpay_prices);
		waitFor(() -> prices.getChildCount() == 1);
		assertEquals("学币：5", ((TextView) a.findViewById(R.id.wxpay_points)).getText().toString());
		assertEquals("63学币  6元", ((Button) prices.getChildAt(0)).getText().toString());
		WXAPIFactory.payNextPaid = paid;
		prices.getChildAt(0).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		String no = server.orders().get(0);
		if (paid) {
			server.markPaid(no);
		}
		screen.newIntent(shadowOf(a).getNextStartedActivity());
		return no;
	}

	@Test
	public void unpaidOrderIsKeptAndNotCredited() throws Exception {
		String no = payAndAnswer(false);
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertEquals(no, PreferenceStore.prefs.getString(PreferenceStore.failedOrderNumberKey, null));
		assertEquals(6, PreferenceStore.prefs.getInt(PreferenceStore.failedMoneyKey, 0));
		assertEquals(WXPayEntryActivity.CHANNEL, PreferenceStore.prefs.getString(PreferenceStore.failedChannelKey, null));
		assertEquals(0, ServerApi.getInstance(app).submitOrder("02", no, 6, 63).getRspCode());
		assertEquals(5, (int) server.coins("student1"));
	}

	@Test
	public void paidOrderIsCreditedOnce() throws Exception {
		String no = payAndAnswer(true);
		waitFor(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("学币：68", ((TextView) screen.get().findViewById(R.id.wxpay_points)).getText().toString());
		assertEquals(68, PreferenceStore.getPoints(app));
		assertEquals(0, ServerApi.getInstance(app).submitOrder("02", no, 6, 63).getRspCode());
		assertEquals(68, (int) server.coins("student1"));
	}

	@Test
	public void noServerAnswerSaysTimeout() throws Exception {
		server.stop();
		Robolectric.buildActivity(WXPayEntryActivity.class).setup();
		waitFor(() -> "连接超时".equals(ShadowToast.getTextOfLatestToast()));
	}
}
