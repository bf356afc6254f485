package valnorel;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Contact photos by contact id, kept in memory (service "contactPhotos" of ValnorelApp); emptied
 * when the contacts change.
 */
public class ContactPhotoCache {
	private LruCache<Long, Bitmap> photos;

	private ContactPhotoCache() {
	}

	public static ContactPhotoCache create(Context context) {
		return new ContactPhotoCache();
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

	public final void clear() {
		photos.evictAll();
	}
}
