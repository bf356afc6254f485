/*
 * Loads the seven presence drawables once from the application resources and hands them out by
 * status code. getInstance creates the instance on first use, so the application instance must
 * already exist by then. getIconForPresence forwards the status field of a PresenceStatus to
 * getIconForStatus.
 */
package valnorel;

import android.graphics.drawable.Drawable;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

public class PresenceIcons {
	private static PresenceIcons instance = null;

	private Drawable onlineIcon;
	private Drawable offlineIcon;
	private Drawable awayIcon;
	private Drawable brbIcon;
	private Drawable lunchIcon;
	private Drawable onPhoneIcon;
	private Drawable dndIcon;

	private PresenceIcons() {
		offlineIcon = ValnorelApp.getInstance().getResources().getDrawable(R.drawable.presence_off);
		dndIcon = ValnorelApp.getInstance().getResources().getDrawable(R.drawable.presence_dnd);
		brbIcon = ValnorelApp.getInstance().getResources().getDrawable(R.drawable.presence_brb);
		awayIcon = ValnorelApp.getInstance().getResources().getDrawable(R.drawable.presence_away);
		onlineIcon = ValnorelApp.getInstance().getResources().getDrawable(R.drawable.presence_on);
		onPhoneIcon = ValnorelApp.getInstance().getResources().getDrawable(R.drawable.presence_on_phone);
		lunchIcon = ValnorelApp.getInstance().getResources().getDrawable(R.drawable.presence_lunch);
	}

	public static PresenceIcons getInstance() {
		if (instance == null)
			instance = new PresenceIcons();
		return instance;
	}

	public final Drawable getOfflineIcon() {
		return offlineIcon;
	}

	public final Drawable getIconForStatus(int status) {
		Drawable ret;

		switch (status) {
		case 1:
			ret = onlineIcon;
			break;
		case 3:
			ret = awayIcon;
			break;
		case 4:
			ret = brbIcon;
			break;
		case 5:
			ret = lunchIcon;
			break;
		case 6:
			ret = onPhoneIcon;
			break;
		case 7:
			ret = dndIcon;
			break;
		// Codes without an icon of their own get the offline icon. These include 2 and 8, which
		// PresenceStatus names offline and invisible, and any unknown value.
		default:
			ret = offlineIcon;
			break;
		}

		return ret;
	}

	public final Drawable getIconForPresence(PresenceStatus presStatus) {
		return getIconForStatus(presStatus.status);
	}
}
