package com.privetia.senior.book;

// SKELETON: filled by issue 7
public class LessonPlayer {
	public void setSequential(boolean sequential) {}
}
