package com.privetia.senior.book;

import android.os.Handler;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import com.privetia.senior.BaseActivity;

import java.util.ArrayList;
import java.util.List;

// SKELETON: filled by issue 7
public class PlayerBookActivity extends BaseActivity {
	List<String> lines = new ArrayList<String>();
	List<Integer> positions = new ArrayList<Integer>();
	int currentIndex;
	int highlightColor;
	int normalColor;
	int textSize;
	int unitLineRes;
	boolean showExplain;
	boolean hasMultiLine;
	boolean looping;
	int flipIndex;
	ListView currentList;
	ViewFlipper viewFlipper;
	ProgressBar progressBar;
	PlayerBookAdapter adapter = new PlayerBookAdapter(this);
	Handler handler = new PlayerBookHandler(this);
	LessonPlayer player = new LessonPlayer();

	void prepareList() {}
	void resetCounters() {}
	void highlightList(ListView list) {}
	void scheduleNext() {}
	void releasePlayer() {}
	void startPlayback() {}
	void restartLoop() {}
	void pausePlayback() {}
	void playItem(int position) {}
	void hideProgress() {}
}
