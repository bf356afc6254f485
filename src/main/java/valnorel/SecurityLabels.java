package valnorel;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.valnorel.android.noinapp.app.R;

/**
 * Texts and pictures for call rows: the label of a call's media security, and the photo of the
 * contact behind a number.
 */
public final class SecurityLabels
{
  private SecurityLabels()
  {
  }

  public static String getLabel(Context context, SecurityType type)
  {
    // A null type counts as no security.
    if (type == null || type == SecurityType.E_CALL_SECURITY_NONE)
      return context.getString(R.string.call_security_none);
    if (type == SecurityType.E_CALL_SECURITY_ZRTP_SRTP)
      return context.getString(R.string.call_security_zrtp_srtp);
    // Any other type gets the SRTP label.
    return context.getString(R.string.call_security_srtp);
  }

  /**
   * Shows the photo of the contact whose phone number matches, or the default picture.
   */
  public static void bindPhoto(ImageView view, ContactInfo contactInfo)
  {
    Uri photo = null;
    // A null or empty number skips the lookup and gets the default picture.
    if (contactInfo.number != null && contactInfo.number.length() > 0)
    {
      Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
          Uri.encode(contactInfo.number));
      Cursor cursor = null;
      try
      {
        cursor = view.getContext().getContentResolver().query(lookup,
            new String[] { ContactsContract.PhoneLookup.PHOTO_URI }, null, null, null);
        // Only the first matching contact is used. A contact without a photo leaves the default
        // picture.
        if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null)
          photo = Uri.parse(cursor.getString(0));
      }
      catch (RuntimeException e)
      {
        // A failed lookup, such as a missing contacts permission, is logged, and the default
        // picture is shown.
        DebugLogger.warn("SecurityLabels", "bindPhoto: contact lookup failed " + e);
      }
      finally
      {
        // Closed in finally, so the cursor is released even when the query or the read throws.
        if (cursor != null)
          cursor.close();
      }
    }
    if (photo != null)
      view.setImageURI(photo);
    else
      view.setImageResource(R.drawable.ic_contact_picture);
  }
}
