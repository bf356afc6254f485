package valnorel;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract.Contacts;
import android.util.LruCache;
import android.widget.ImageView;

import com.valnorel.android.noinapp.app.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Contact photos by contact id, kept in memory (service "contactPhotos" of ValnorelApp); emptied
 * when the contacts change.
 */
public class ContactPhotoCache {
	/**
	 * Null until init(); clear() and loadPhoto() fail before it runs.
	 */
	private LruCache<Long, Bitmap> photos;
	private final Context context;

	private ContactPhotoCache(Context context) {
		this.context = context;
	}

	public static ContactPhotoCache create(Context context) {
		return new ContactPhotoCache(context);
	}

	/**
	 * Sizes the cache to an eighth of the memory the VM may use.
	 */
	public final void init() {
		// Counted in kilobytes: a 256 MB heap gives 32768 KB for photos.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		photos = new LruCache<Long, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(Long key, Bitmap value) {
				// Must use the same unit as maxKb; a bitmap under 1 KB counts as 0.
				return value.getByteCount() / 1024;
			}
		};
	}

	public final void clear() {
		photos.evictAll();
	}

	/**
	 * Shows the contact's photo, read from the contacts provider once and then kept here; a
	 * contact without one gets the placeholder picture.
	 */
	public final void loadPhoto(ImageView view, long contactId) {
		Bitmap photo = photos.get(contactId);
		if (photo == null) {
			// Reads the provider on the calling thread; this is null when the contact has no
			// photo.
			InputStream in = Contacts.openContactPhotoInputStream(context.getContentResolver(),
					ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId));
			if (in != null) {
				// decodeStream returns null for data it cannot decode. Such a photo is not cached
				// and is read again on the next call.
				photo = BitmapFactory.decodeStream(in);
				try {
					in.close();
				} catch (IOException e) {
					// read already
				}
				if (photo != null) {
					photos.put(contactId, photo);
				}
			}
		}
		if (photo != null) {
			view.setImageBitmap(photo);
		} else {
			view.setImageResource(R.drawable.ic_contact_picture);
		}
	}
}
