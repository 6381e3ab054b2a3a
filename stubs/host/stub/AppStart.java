// Start driver, not part of the app: Robolectric is the app's host here. It starts the stand-in
// server (StubServer) on 127.0.0.1 with a books folder, sends the app's api.example requests to it
// through the JVM proxy settings, points the download server at it, launches HomeGroupActivity
// and prints what the launcher and the screens it opens show.
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privetia.senior.HomeGroupActivity;
import com.privetia.senior.common.PreferenceStore;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		File books = new File(System.getProperty("books", Files.createTempDirectory("books").toString()));
		for (String edition : new String[] { "rjb", "sjb", "yjb" }) {
			File dir = new File(books, edition);
			if (!dir.exists() && dir.mkdirs()) {
				// sample lessons for book 1: the bundled 离骚 text and audio under each unit's name
				for (int unit = 1; unit <= 10; unit++) {
					Files.copy(new File("src/main/res/raw/unit_book01_05.txt").toPath(), new File(dir, "1_" + unit + ".txt").toPath(), StandardCopyOption.REPLACE_EXISTING);
					Files.copy(new File("src/main/res/raw/demo02.mp3").toPath(), new File(dir, "1_" + unit + ".mp3").toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		StubServer server = new StubServer(books);
		int port = server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		PreferenceStore.setUrlIp(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + port);
		System.out.println("stand-in server on 127.0.0.1:" + port + ", lessons from " + books);

		Activity home = Robolectric.buildActivity(HomeGroupActivity.class).setup().get();
		print("launcher", home);
		View entries = home.findViewById(android.R.id.content);
		for (View entry : buttons(entries, new java.util.ArrayList<View>())) {
			entry.performClick();
			Intent next = shadowOf(home).getNextStartedActivity();
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			print(((TextView) entry).getText() + " -> " + screen.getClass().getSimpleName(), screen);
		}
		server.stop();
	}

	private static java.util.List<View> buttons(View v, java.util.List<View> found) {
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				buttons(((ViewGroup) v).getChildAt(i), found);
			}
		} else if (v instanceof TextView && v.isClickable()) {
			found.add(v);
		}
		return found;
	}

	private static void print(String title, Activity activity) {
		System.out.println("== " + title + " (" + activity.getTitle() + ")");
		printTexts(activity.findViewById(android.R.id.content), "  ");
	}

	private static void printTexts(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + ((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
