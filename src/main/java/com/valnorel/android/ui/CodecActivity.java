/*
 * Shows a reorderable list of audio or video codecs, chosen by the "codec_type" extra. The list
 * comes, in order of preference, from a parcelled CodecEntryList extra, then from the account
 * named by "account_id", then from the general codec settings. For IAX accounts the audio list is
 * narrowed to a fixed set of names, and a second set is kept aside in iaxCodecs. Drops in the
 * TouchListView go to a CodecDropListener, and the save and cancel buttons go to listeners built
 * with this activity. save writes each row's position as its order, reloads and applies codecs
 * through VoipContext, then closes. Static accessors expose the adapter, the save button and the
 * lists.
 */
package com.valnorel.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.valnorel.android.common.model.CodecEntryList;
import com.valnorel.android.noinapp.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import valnorel.AccountAudioCodec;
import valnorel.AccountAudioCodecColumns;
import valnorel.AccountVideoCodec;
import valnorel.AccountVideoCodecColumns;
import valnorel.BaseListActivity;
import valnorel.CancelButtonListener;
import valnorel.CertServerException;
import valnorel.CodecDropListener;
import valnorel.CodecInfo;
import valnorel.CodecListAdapter;
import valnorel.PhoneUtils;
import valnorel.DebugLogger;
import valnorel.DropListener;
import valnorel.ProtocolType;
import valnorel.SaveButtonListener;
import valnorel.VoipContext;
import valnorel.ValnorelDatabase;

/**
 * Fixed-size list view of allCodecs, created in onCreate and returned by getAllCodecs.
 */
public class CodecActivity extends BaseListActivity {    private List<String> allCodecNames;

    /**
     * Holds the list as shown and reordered. save and hasEnabledCodec read the rows in their
     * current display order.
     */
    private CodecListAdapter codecAdapter;

    /**
     * IAX accounts show only the iaxCodecNames set; codecs from iaxWideCodecs are kept in iaxCodecs
     * rather than shown.
     */
    public CodecActivity() {
        iaxCodecNames = (new String[]{
                "CODEC_GSM", "CODEC_PCMU", "CODEC_PCMA", "CODEC_G729", "CODEC_SPEEX_NARROW", "CODEC_iLBC_30"
        });
        iaxWideCodecs = (new String[]{
                "CODEC_OPUS_WIDE", "CODEC_G722", "CODEC_G726", "CODEC_SPEEX_WIDE", "CODEC_SPEEX_ULTRA", "CODEC_OPUS_NARROW", "CODEC_OPUS_SUPER", "CODEC_OPUS_FULL"
        });
        allCodecs = (new String[]{
                "CODEC_OPUS_WIDE", "CODEC_G722", "CODEC_G726", "CODEC_SPEEX_WIDE", "CODEC_SPEEX_ULTRA", "CODEC_OPUS_NARROW", "CODEC_OPUS_SUPER", "CODEC_OPUS_FULL", "CODEC_G729", "CODEC_H264"
        });
        iaxCodecs = new ArrayList<>();
        // Created in the constructor with this activity, before onCreate runs, and handed to the
        // list view at the end of onCreate.
        dropListener = new CodecDropListener(this);
    }

    public static CodecListAdapter getCodecAdapter(CodecActivity codecactivity) {
        return codecactivity.codecAdapter;
    }

    /**
     * Copies the eight shared fields of a CodecInfo into a new AccountAudioCodec built with a
     * fresh column set. Strings are copied by reference.
     */
    public static AccountAudioCodec copyCodecEntry(CodecInfo codecInfo) {
        AccountAudioCodec audioCodec = new AccountAudioCodec(new AccountAudioCodecColumns());
        audioCodec.id = codecInfo.id;
        audioCodec.accountId = codecInfo.accountId;
        audioCodec.confId = codecInfo.confId;
        audioCodec.enumName = codecInfo.enumName;
        audioCodec.active = codecInfo.active;
        audioCodec.enabled = codecInfo.enabled;
        audioCodec.name = codecInfo.name;
        audioCodec.order = codecInfo.order;
        return audioCodec;
    }

    public static List getIaxCodecs(CodecActivity codecactivity) {
        return codecactivity.iaxCodecs;
    }

    /**
     * Same field copy as copyCodecEntry, but producing an AccountVideoCodec.
     */
    public static AccountVideoCodec copyVideoCodecEntry(CodecInfo codecInfo) {
        AccountVideoCodec videoCodec = new AccountVideoCodec(new AccountVideoCodecColumns());
        videoCodec.id = codecInfo.id;
        videoCodec.accountId = codecInfo.accountId;
        videoCodec.confId = codecInfo.confId;
        videoCodec.enumName = codecInfo.enumName;
        videoCodec.active = codecInfo.active;
        videoCodec.enabled = codecInfo.enabled;
        videoCodec.name = codecInfo.name;
        videoCodec.order = codecInfo.order;
        return videoCodec;
    }

    public static Button getSaveButton(CodecActivity codecactivity) {
        return codecactivity.saveButton;
    }

    public static List getAllCodecs(CodecActivity codecactivity) {
        return codecactivity.allCodecNames;
    }

    private String iaxCodecNames[];

    private Button saveButton;

    private Button cancelButton;
    private ValnorelDatabase settingsManager;
    private String iaxWideCodecs[];

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.codec_list);
        allCodecNames = Arrays.asList(allCodecs);
        saveButton = (Button) findViewById(R.id.saveButton);
        // Starts disabled; nothing in this class enables it, so only code holding the button
        // through getSaveButton can turn it on.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new SaveButtonListener(this));
        cancelButton = (Button) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new CancelButtonListener(this));
        settingsManager = ValnorelDatabase.getInstance();
        TouchListView touchlistview = (TouchListView) getListView();
        Intent intent = getIntent();
        // The intent is checked only after the buttons are wired and the database is set.
        if (intent == null) {
            finish();
            return;
        }
        String codecType = intent.getStringExtra("codec_type");
        if (codecType == null) {
            finish();
        } else {
            if (codecType.equals("audio_codec")) {
                List list = intent.hasExtra("com.valnorel.android.noinapp.ui.CodecActivity.CodecEntryList") ? ((CodecEntryList) intent.getParcelableExtra("com.valnorel.android.noinapp.ui.CodecActivity.CodecEntryList"))
                        .getEntries() : intent.hasExtra("account_id") ? settingsManager.getAudioCodecs(intent.getIntExtra("account_id", -1)) : settingsManager.getGeneralAudioCodecs();
                // IAX accounts only list the narrowband codecs; the wideband ones are kept aside
                if (intent.hasExtra("account_type") && intent.getStringExtra("account_type").equals(ProtocolType.PROTO_IAX.toString())) {
                    List shownCodecs = new ArrayList();
                    for (int k = 0; k < list.size(); k++) {
                        // The outer loop walks the source list, so the kept codecs keep the source
                        // order rather than the iaxCodecNames order.
                        for (int i = 0; i < iaxCodecNames.length; i++) {
                            if (((CodecInfo) list.get(k)).enumName.equals(iaxCodecNames[i])) {
                                shownCodecs.add(list.get(k));
                            }
                        }
                    }
                    // Second pass that collects the codecs named in iaxWideCodecs into iaxCodecs
                    // instead of the shown list. For example, a source of G722, PCMU and GSM shows
                    // PCMU and GSM and keeps G722 aside. A codec in neither array lands in neither
                    // list.
                    for (int l = 0; l < list.size(); l++) {
                        for (int j = 0; j < iaxWideCodecs.length; j++) {
                            if (((CodecInfo) list.get(l)).enumName.equals(iaxWideCodecs[j])) {
                                iaxCodecs.add((CodecInfo) list.get(l));
                            }
                        }
                    }
                    // From here the adapter sees only the narrowed list.
                    list = shownCodecs;
                }
                codecAdapter = new CodecListAdapter(this, getApplicationContext(), list);
                setListAdapter(codecAdapter);
            }
            // Checked separately from the audio case; a codec_type matching neither string sets no
            // adapter.
            if (codecType.equals("video_codec")) {
                List videoCodecs = intent.hasExtra("com.valnorel.android.noinapp.ui.CodecActivity.CodecEntryList") ? ((CodecEntryList) intent.getParcelableExtra("com.valnorel.android.noinapp.ui.CodecActivity.CodecEntryList"))
                        .getEntries() : intent.hasExtra("account_id") ? settingsManager.getVideoCodecs(intent.getIntExtra("account_id", -1)) : settingsManager.getGeneralVideoCodecs();
                codecAdapter = new CodecListAdapter(this, getApplicationContext(), videoCodecs);
                setListAdapter(codecAdapter);
            }
            touchlistview.setDropListener(dropListener);
        }
    }

    private String allCodecs[];
    private List<CodecInfo> iaxCodecs;

    public final void save() {
        // Positions become 1-based orders: the top row gets order 1, the next order 2, and so on.
        // Every row is written even if it did not move.
        int j = codecAdapter.getCount();
        for (int i = 0; i < j; i++) {
            CodecInfo codecInfo = codecAdapter.getItem(i);
            codecInfo.order = i + 1;
            // A failed update is only logged, and the loop goes on with the remaining rows.
            if (!settingsManager.updateCodec(codecInfo, "general_codec", "codec_id")) {
                DebugLogger.error("CodecActivity", "Cannot update codec!");
            }
        }

        VoipContext voipContext = VoipContext.getInstance();
        try {
            try {
                // Codecs are reloaded before the changes are applied. A CertServerException from
                // either call is logged rather than stopping the save.
                voipContext.reloadCodecs();
                voipContext.applyChanges();
            } catch (CertServerException certServerException) {
                PhoneUtils.logException("CodecActivity", certServerException);
            }
            return;
        } finally {
            // The finally block closes the activity after any outcome of the reload, including an
            // exception other than CertServerException.
            finish();
        }
    }

    /**
     * True when at least one codec is both active (chosen) and enabled (allowed); an empty list gives false.
     */
    public final boolean hasEnabledCodec() {
        int j = 0;
        boolean flag = false;
        int k = codecAdapter.getCount();
        CodecInfo codecInfo;
        do {
            if (j >= k) {
                return flag;
            }
            codecInfo = codecAdapter.getItem(j);
            // Uses a non-short-circuit OR, so every row is visited even after a match.
            flag = flag | (codecInfo.active && codecInfo.enabled);
            j++;
        } while (true);
    }

    public DropListener dropListener;

}
