package valnorel;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Contact photos by contact id, kept in memory (service "contactPhotos" of ValnorelApp).
 */
public class ContactPhotoCache {
	private final Context context;
	private LruCache<Long, Bitmap> photos;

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
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		photos = new LruCache<Long, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(Long key, Bitmap value) {
				return value.getByteCount() / 1024;
			}
		};
	}

	/**
	 * The photo of the contact, or null when it has none.
	 */
	public final Bitmap getPhoto(long contactId) {
		Bitmap photo = photos.get(contactId);
		if (photo == null) {
			InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
					ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId));
			if (in != null) {
				photo = BitmapFactory.decodeStream(in);
				try {
					in.close();
				} catch (IOException e) {
					// the photo is already decoded
				}
				if (photo != null) {
					photos.put(contactId, photo);
				}
			}
		}
		return photo;
	}

	public final void clear() {
		photos.evictAll();
	}
}
