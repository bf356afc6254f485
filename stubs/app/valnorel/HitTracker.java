package valnorel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the analytics library's tracker that ActivityTracker reports screen views to. It
 * keeps the values set on it, takes campaign values from an intent's data for the next hit, and
 * queues each sent hit (there is no analytics server here).
 */
class HitTracker {
    final ActivityTracker activityCallbacks;
    ScreenNameMapper screenNameMapper;
    private final Map<String, String> values = new HashMap<String, String>();
    private final Map<String, String> campaign = new HashMap<String, String>();
    final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

    HitTracker(AnalyticsServices services) {
        this.activityCallbacks = new ActivityTracker(this, services);
    }

    final void set(String key, String value) {
        this.values.put(key, value);
    }

    /** utm_source, utm_medium and utm_campaign of the uri go into the next hit. */
    final void applyIntentData(Uri data) {
        if (data == null || data.isOpaque()) {
            return;
        }
        // Unlike the library, only these three utm parameters are read; utm_term, utm_content,
        // gclid and the rest are dropped.
        putCampaign(data, "utm_source", "&cs");
        putCampaign(data, "utm_medium", "&cm");
        putCampaign(data, "utm_campaign", "&cn");
    }

    private void putCampaign(Uri data, String parameter, String key) {
        String value = data.getQueryParameter(parameter);
        if (value != null) {
            this.campaign.put(key, value);
        }
    }

    /** The referrer the activity was started with, or null. */
    static String getReferrer(Activity activity) {
        Intent intent = activity.getIntent();
        return intent == null ? null : intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
    }

    /** The hit is the tracker's values, the pending campaign values, then the given params. */
    final void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(this.values);
        hit.putAll(this.campaign);
        this.campaign.clear();
        hit.putAll(params);
        this.sentHits.add(hit);
    }

    /** Names the screen of an activity. */
    interface ScreenNameMapper {
        String getScreenName(Activity activity);
    }
}
