/*
 * Watches each gesture for a vertical drag from a row: a press records the row and height, a move
 * past the scaled touch slop starts a drag that takes over the gesture, and lifting reports both
 * positions to the DropListener.
 */
package com.valnorel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

import valnorel.DropListener;

/**
 * A list whose rows can be dragged to a new place: press a row, move up or down past the touch
 * slop and lift; the drop listener gets the old and the new position.
 */
public class TouchListView extends ListView {
	private DropListener dropListener;
	private int dragFrom = INVALID_POSITION;
	private float downY;
	private boolean dragging;

	public TouchListView(Context context) {
		super(context);
	}

	public TouchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// A press outside any row gives INVALID_POSITION, and startsDrag never begins a drag
			// from it.
			dragFrom = pointToPosition((int) ev.getX(), (int) ev.getY());
			downY = ev.getY();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && startsDrag(ev)) {
			// Returning true takes the gesture from the row under the finger; later events arrive
			// in onTouchEvent.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// Consuming moves while dragging keeps the list from scrolling.
				if (startsDrag(ev)) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					dragging = false;
					int to = pointToPosition((int) ev.getX(), (int) ev.getY());
					if (to == INVALID_POSITION) {
						// Lifting outside any row drops at an end: row 3 dragged above the list
						// gives drop(3, 0).
						to = ev.getY() < downY ? 0 : getCount() - 1;
					}
					// Dropping back on the starting row calls nothing.
					if (dropListener != null && to != dragFrom) {
						dropListener.drop(dragFrom, to);
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean startsDrag(MotionEvent ev) {
		if (!dragging && dragFrom != INVALID_POSITION
				&& Math.abs(ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			dragging = true;
		}
		return dragging;
	}
}
