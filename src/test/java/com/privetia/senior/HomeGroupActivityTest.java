/*
 * Launches the home screen with a stored server address and checks the static folders and URL it
 * puts in AppConfig. It then checks that each of the four home buttons starts the screen listed at
 * the same index.
 */
package com.privetia.senior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.privetia.senior.book.UnitBookActivity;
import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.PreferenceStore;
import com.privetia.senior.more.MoreInfoActivity;
import com.privetia.senior.sjb.SjbUnitBookActivity;
import com.privetia.senior.unitbook.YjbUnitBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.t8c4.sgh.R;

@RunWith(RobolectricTestRunner.class)
public class HomeGroupActivityTest {

	@Test
	public void launcherSetsFoldersAndOpensEachScreen() {
		// Stored before launch so the check below shows the address is copied into
		// AppConfig.serverUrl.
		PreferenceStore.setUrlIp(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1");
		HomeGroupActivity home = Robolectric.buildActivity(HomeGroupActivity.class).setup().get();
		assertEquals(AppConfig.rootDir, AppConfig.baseDir);
		assertTrue(AppConfig.dataDir.startsWith(AppConfig.baseDir + "/") && AppConfig.dataDir.endsWith("__books"));
		assertEquals("http://127.0.0.1:1", AppConfig.serverUrl);
		int[] ids = {R.id.home_rjb, R.id.home_sjb, R.id.home_yjb, R.id.home_more};
		Class<?>[] screens = {UnitBookActivity.class, SjbUnitBookActivity.class, YjbUnitBookActivity.class, MoreInfoActivity.class};
		for (int i = 0; i < ids.length; i++) {
			home.findViewById(ids[i]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each pass checks only its
			// own click.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
