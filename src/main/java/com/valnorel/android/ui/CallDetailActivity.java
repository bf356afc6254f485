/*
 * Shows the details of one call-log row whose URI comes from the launching intent's data. onCreate
 * only binds views and listeners. onResume queries the row every time the screen returns to the
 * front and fills in the time, duration and call type. For a dialable number it looks up the
 * contact, builds the action list (call, then view or add contact) and shows per-call statistics
 * from ValnorelDatabase. The phoneNumber field is set in onResume and read by onKeyDown, which
 * redials it on the call key. onItemClick launches the intent of the tapped action row.
 */
package com.valnorel.android.ui;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnorel.android.noinapp.app.R;

import java.util.ArrayList;
import java.util.List;

import valnorel.Account;
import valnorel.CallDetailAdapter;
import valnorel.CallStatistic;
import valnorel.CallStatisticClickListener;
import valnorel.PhoneUtils;
import valnorel.ToastUtils;
import valnorel.ViewEntry;
import valnorel.ValnorelDatabase;

public class CallDetailActivity extends ListActivity implements AdapterView.OnItemClickListener {
    /**
     * Projection for the call-log query; onResume reads the cursor by position, so the order here
     * fixes the indices: 0 date, 1 duration, 2 number, 3 type, 4 id.
     */
    public static final String[] callLogColumns = {
            CallLog.Calls.DATE,
            CallLog.Calls.DURATION,
            CallLog.Calls.NUMBER,
            CallLog.Calls.TYPE,
            CallLog.Calls._ID
    };
    /**
     * Projection for the phone lookup; onResume reads index 0 as the contact id, 1 as the display
     * name, 2 and 3 as the type and label, and 4 as the stored number.
     */
    static final String[] contactLookupColumns = {
            ContactsContract.PhoneLookup._ID,
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.PhoneLookup.TYPE,
            ContactsContract.PhoneLookup.LABEL,
            ContactsContract.PhoneLookup.NUMBER
    };
    private TextView callQualityView;
    private TextView codecUsedView;
    private TextView accountUsedView;
    private View line3Layout;
    private LinearLayout callStatisticLayout;
    /**
     * Fetched in the constructor rather than in onCreate, so it is already set before any
     * lifecycle callback.
     */
    private ValnorelDatabase settingsManager;
    private TextView typeView;
    private ImageView iconView;
    private TextView timeView;
    private TextView durationView;
    /**
     * Null until onResume reads the row. For a dialable number it is later replaced by the
     * formatted number, which onKeyDown then dials.
     */
    private String phoneNumber;

    public CallDetailActivity() {
        settingsManager = ValnorelDatabase.getInstance();
        phoneNumber = null;
    }

    private void showErrorToast() {
        Toast.makeText(this, R.string.toast_call_detail_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.call_detail);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = getResources();
        typeView = (TextView) findViewById(R.id.type);
        iconView = (ImageView) findViewById(R.id.icon);
        timeView = (TextView) findViewById(R.id.time);
        durationView = (TextView) findViewById(R.id.duration);
        callQualityView = (TextView) findViewById(R.id.call_quality);
        codecUsedView = (TextView) findViewById(R.id.codec_used);
        accountUsedView = (TextView) findViewById(R.id.account_used_value);
        line3Layout = findViewById(R.id.line3);
        callStatisticLayout = (LinearLayout) findViewById(R.id.callStatisticLayout);
        // The listener gets the activity itself; getSettingsManager gives it a way to reach the
        // private database handle.
        callStatisticLayout.setOnClickListener(new CallStatisticClickListener(this));
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the data URI and the row are read again on every resume, so the screen reflects the
        // row as it is now.
        Uri data = getIntent().getData();
        ContentResolver resolver = getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(data, callLogColumns, null, null, null);
            // A missing cursor or an empty result means no such call, so the screen reports the
            // error and closes.
            if (cursor == null || !cursor.moveToFirst()) {
                showErrorToast();
                finish();
                return;
            }
            // The column indices follow the order of callLogColumns.
            phoneNumber = cursor.getString(2);
            long date = cursor.getLong(0);
            long duration = cursor.getLong(1);
            int callType = cursor.getInt(3);
            int callId = cursor.getInt(4);
            timeView.setText(DateUtils.formatDateRange(this, date, date,
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR
                            | DateUtils.FORMAT_SHOW_DATE));
            // Missed calls have no talk time, so the duration view is hidden.
            if (callType == CallLog.Calls.MISSED_TYPE) {
                durationView.setVisibility(View.GONE);
            } else {
                durationView.setVisibility(View.VISIBLE);
                // Splits seconds into minutes and remaining seconds, e.g. 125 s gives minutes 2
                // and duration 5. Under 60 s the minutes stay 0 and the seconds are unchanged.
                long minutes = 0L;
                if (duration >= 60L) {
                    minutes = duration / 60L;
                    duration -= 60L * minutes;
                }
                durationView.setText(getString(R.string.callDetailsDurationFormat,
                        minutes, duration));
            }
            String callText;
            // callText is the label of the first action row. An unknown call type leaves the icon
            // and type text as the layout has them and callText null.
            switch (callType) {
                case CallLog.Calls.INCOMING_TYPE:
                    iconView.setImageResource(R.drawable.ic_call_log_header_incoming_call);
                    typeView.setText(R.string.type_incoming);
                    callText = getString(R.string.callBack);
                    break;
                case CallLog.Calls.OUTGOING_TYPE:
                    iconView.setImageResource(R.drawable.ic_call_log_header_outgoing_call);
                    typeView.setText(R.string.type_outgoing);
                    callText = getString(R.string.callAgain);
                    break;
                case CallLog.Calls.MISSED_TYPE:
                    iconView.setImageResource(R.drawable.ic_call_log_header_missed_call);
                    typeView.setText(R.string.type_missed);
                    callText = getString(R.string.returnCall);
                    break;
                default:
                    callText = null;
                    break;
            }
            // Numbers that cannot be dialed get no action list and no statistics, only a text in
            // the empty view. The string "-2" selects the private-number text and anything else
            // selects the unknown text.
            if (!PhoneUtils.isDialable(phoneNumber)) {
                TextView emptyText = (TextView) findViewById(R.id.emptyText);
                if (emptyText != null) {
                    int textId;
                    if (phoneNumber.equals("-2")) {
                        textId = R.string.private_num;
                    } else {
                        textId = R.string.unknown;
                    }
                    emptyText.setText(textId);
                }
            } else {
                // The number is URI-encoded so characters such as '+' or '#' survive as a path
                // segment of the lookup URI.
                Uri uri = Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
                Cursor contactCursor = resolver.query(uri, contactLookupColumns, null, null, null);
                Uri contactUri;
                String numberLabel;
                try {
                    // With no matching contact, the number is only reformatted and there is no
                    // contact URI or label, which later selects the add-to-contact action.
                    if (contactCursor == null || !contactCursor.moveToFirst()) {
                        phoneNumber = PhoneNumberUtils.formatNumber(phoneNumber);
                        contactUri = null;
                        numberLabel = null;
                    } else {
                        long contactId = contactCursor.getLong(0);
                        contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                        // A matched contact replaces the generic call label with one that includes
                        // the display name, and replaces the number with the contact's stored
                        // number, formatted.
                        callText = getString(R.string.recentCalls_callNumber, contactCursor.getString(1));
                        phoneNumber = PhoneNumberUtils.formatNumber(contactCursor.getString(4));
                        numberLabel = ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                                getResources(),
                                contactCursor.getInt(2),
                                contactCursor.getString(3)).toString();
                    }
                } finally {
                    if (contactCursor != null) {
                        contactCursor.close();
                    }
                }
                // The call entry is always added first, which is why onItemClick treats position 0
                // as the call action.
                List<ViewEntry> entries = new ArrayList<>();
                Intent callIntent = PhoneUtils.createCallIntent(phoneNumber);
                ViewEntry callEntry = new ViewEntry(R.drawable.sym_action_call, callText, callIntent);
                callEntry.number = phoneNumber;
                callEntry.label = numberLabel;
                entries.add(callEntry);
                if (contactUri != null) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, contactUri);
                    entries.add(new ViewEntry(R.drawable.sym_action_view_contact,
                            getString(R.string.menu_viewContact), viewIntent));
                } else {
                    // An insert-or-edit intent for a contact item, preset with the number, so the
                    // user can create a contact or add the number to an existing one.
                    Intent insertIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                    insertIntent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                    insertIntent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
                    entries.add(new ViewEntry(R.drawable.sym_action_add,
                            getString(R.string.recentCalls_addToContact), insertIntent));
                }
                setListAdapter(new CallDetailAdapter(this, entries));
                // Statistics are keyed by the call-log _ID. Without them the whole third line of
                // quality, codec and account is hidden.
                CallStatistic callStatistic = settingsManager.getCallStatistics(callId);
                if (callStatistic != null) {
                    String quality = Float.toString(callStatistic.getQuality());
                    String codec = callStatistic.getCodec();
                    Account account = settingsManager.getAccount(callStatistic.getAccountId());
                    String accountName = account != null ? account.getName() : null;
                    // Quality is shown out of 5.0, e.g. 4.2 becomes "4.2/5.0". A deleted account
                    // leaves the account text null.
                    callQualityView.setText(quality + "/5.0");
                    codecUsedView.setText(codec);
                    accountUsedView.setText(accountName);
                } else {
                    line3Layout.setVisibility(View.GONE);
                }
            }
        } catch (SQLiteException e) {
            showErrorToast();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays true, so the method returns true once the call activity has been started.
        boolean handled = true;
        switch (keyCode) {
            default:
                return super.onKeyDown(keyCode, event);
            // The call key redials only when the phone is idle; during a call the
            // default handling applies.
            case KeyEvent.KEYCODE_CALL:
                if (((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getCallState()
                        != TelephonyManager.CALL_STATE_IDLE) {
                    return super.onKeyDown(keyCode, event);
                }
                // The number is checked again here because onKeyDown can run for a private or
                // unknown number that got no action list.
                if (!PhoneUtils.isDialable(phoneNumber) || !PhoneUtils.canPlaceCall(true)) {
                    // Returning false leaves the key event unhandled when no call can be placed,
                    // as for a private or unknown number, which has no call action.
                    return false;
                }
                startActivity(PhoneUtils.createCallIntent(phoneNumber));
                // Recorded only after startActivity, so the idle-state and undialable exits above
                // record nothing.
                PhoneUtils.trackEvent("A Call Category", "A Dial Event", "A Dial from Call Log");
                break;
        }
        return handled;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose tag is not a ViewEntry, or whose entry has no intent, are ignored.
        Object obj = view.getTag();
        if (!(obj instanceof ViewEntry)) {
            return;
        }
        ViewEntry entry = (ViewEntry) obj;
        if (entry.intent == null) {
            return;
        }
        // only the first (call) entry needs a usable account
        if (position == 0 && !PhoneUtils.canPlaceCall(true)) {
            return;
        }
        try {
            startActivity(entry.intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast(R.string.quickcontact_missing_app);
        }
    }

    /**
     * Set in onCreate. Package-private so other classes in this package can read them from the
     * activity.
     */
    Resources resources;
    LayoutInflater layoutInflater;

    /**
     * Static accessor to the private settings handle for code that holds a reference to the
     * activity.
     */
    public static ValnorelDatabase getSettingsManager(CallDetailActivity callDetailActivity) {
        return callDetailActivity.settingsManager;
    }
}
