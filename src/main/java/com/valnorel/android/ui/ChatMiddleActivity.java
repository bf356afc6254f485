package com.valnorel.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valnorel.android.msg.ui.ConversationList;
import com.valnorel.android.noinapp.app.R;

public class ChatMiddleActivity
        extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.chat_middle_activity);
    }

    /**
     * The conversation list is started again on every resume, so coming back here reopens it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startActivity(new Intent(this, ConversationList.class));
    }
}
