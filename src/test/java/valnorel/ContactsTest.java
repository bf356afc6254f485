package valnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorel.android.contacts.ContactsActivity;
import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;
import com.valnorel.android.ui.InCallScreen;
import com.valnorel.android.ui.ValnorelTab;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import valnorel.host.PhoneWithProviders;

/** The phone's contacts provider (a stand-in) holds the contacts, put there as the phone would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneWithProviders.class)
public class ContactsTest
{
	private static void contact(String name, String number)
	{
		// One insert makes one contact; a null number makes a contact with nothing to call.
		ContentValues row = new ContentValues();
		row.put("display_name", name);
		row.put("number", number);
		ValnorelApp.getInstance().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, row);
	}

	private static byte[] png(int size)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank square bitmap of size × size pixels; 4 and 6 give different bytes, so the second
		// update is a real change.
		Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private static Bitmap photoShown(ListView list)
	{
		// Row 0 is built anew on each call, so the bitmap returned shows whether the adapter
		// reuses its photo.
		View row = list.getAdapter().getView(0, null, list);
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.photo)).getDrawable()).getBitmap();
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void contactsTabListsNumbersAndATapCallsOne() throws Exception
	{
		contact("Bob", "5551234");
		contact("Alice", "5559876");
		contact("Carol", null);
		// An active account is stored so that a tap can place a call.
		AppDriver.addAccount("home", true);
		ValnorelTab tabs = AppDriver.startApp();
		// One poll lets the engine's answers reach the app before the contacts tab opens.
		AppDriver.pollEngine();
		tabs.getTabHost().setCurrentTabByTag("contacts");
		ContactsActivity contacts = (ContactsActivity) tabs.getLocalActivityManager().getActivity("contacts");
		ListView list = contacts.getListView();

		// by name; Carol has no number to call, so the list of numbers leaves her out
		assertEquals(2, list.getCount());
		View alice = list.getAdapter().getView(0, null, list);
		assertEquals("Alice", text(alice, R.id.contact_tile_name));
		assertEquals("5559876", text(alice, R.id.contact_tile_phone_number));
		// Alice has no photo, so her row shows the default contact picture.
		assertEquals(R.drawable.ic_contact_picture, shadowOf(((ImageView) alice.findViewById(R.id.photo)).getDrawable()).getCreatedFromResId());
		View bob = list.getAdapter().getView(1, null, list);
		assertEquals("Bob", text(bob, R.id.contact_tile_name));
		assertEquals("5551234", text(bob, R.id.contact_tile_phone_number));

		// Tapping Bob's row starts the call screen with ACTION_CALL and Bob's number as the
		// phone-number extra.
		list.performItemClick(bob, 1, list.getItemIdAtPosition(1));
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(InCallScreen.class.getName(), call.getComponent().getClassName());
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("5551234", call.getStringExtra("android.intent.extra.PHONE_NUMBER"));

		// a contact the phone gains meanwhile shows when the tab comes back
		contact("Dan", "5550002");
		// Pausing and resuming the tab reloads the list, so Dan is added: 3 rows.
		new Instrumentation().callActivityOnPause(contacts);
		new Instrumentation().callActivityOnResume(contacts);
		assertEquals(3, list.getCount());
	}

	@Test
	public void photosAreKeptUntilTheContactsChange() throws Exception
	{
		contact("Dave", "5550001");
		ContentValues photo = new ContentValues();
		photo.put("photo", png(4));
		// No selection is given, but Dave is the only contact, so the photo is his.
		ValnorelApp.getInstance().getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, photo, null, null);
		ValnorelTab tabs = AppDriver.startApp();
		tabs.getTabHost().setCurrentTabByTag("contacts");
		ListView list = ((ContactsActivity) tabs.getLocalActivityManager().getActivity("contacts")).getListView();

		Bitmap first = photoShown(list);
		// Building the row again returns the very same bitmap object, so the photo is kept rather
		// than decoded again.
		assertSame(first, photoShown(list));
		photo.put("photo", png(6));
		ValnorelApp.getInstance().getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, photo, null, null);
		// Idling lets the app process the provider change before the row is built again.
		AppDriver.idle(100);
		// After the change a new bitmap is shown.
		assertNotSame(first, photoShown(list));
	}
}
