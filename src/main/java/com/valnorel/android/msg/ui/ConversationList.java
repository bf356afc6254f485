package com.valnorel.android.msg.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.valnorel.android.noinapp.app.R;

import valnorel.BaseListActivity;

/**
 * The chat tab's list of conversations (opened by ChatMiddleActivity).
 */
public class ConversationList extends BaseListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation_list_screen);
		((TextView) getListView().getEmptyView()).setText(R.string.conversation_list_empty);
	}
}
