package com.valnorel.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.valnorel.android.noinapp.app.R;

import java.util.ArrayList;
import java.util.List;

import valnorel.PresenceItemClickListener;
import valnorel.PresenceListAdapter;

/**
 * Lets the user pick the own presence; a tap sets it through LineManager (PresenceItemClickListener).
 * presenceList holds the status codes in list order, as PresenceStatus.status uses them.
 */
public class SetUserPresenceActivity extends Activity
{
    /**
     * Position n holds code n + 1, e.g. the third row is code 3.
     */
    public List<Integer> presenceList = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_user_presence);
        setTitle(R.string.set_presence_label);

        // Codes 1 online to 8 invisible, each with its own text in PresenceStatus.
        for (int status = 1; status <= 8; status++)
        {
            presenceList.add(status);
        }

        ListView list = (ListView) findViewById(R.id.set_user_presence_list);
        list.setAdapter(new PresenceListAdapter(this, this, presenceList));
        list.setOnItemClickListener(new PresenceItemClickListener(this));
    }
}
