package com.valnorel.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valnorel.android.msg.ui.ConversationList;
import com.valnorel.android.noinapp.app.R;

public class ChatMiddleActivity
        extends Activity {
    private boolean listStarted;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.chat_middle_activity);
    }

    /**
     * The conversation list is started when this tab comes up; the resume on coming back from it
     * starts nothing, so back leaves the list for the tab screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!listStarted) {
            startActivity(new Intent(this, ConversationList.class));
        }
        listStarted = !listStarted;
    }
}
