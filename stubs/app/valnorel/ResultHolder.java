package valnorel;

import com.google.android.gms.common.api.Status;

/**
 * Stands in for Google Play services' result holder that the clear-account callbacks fill with
 * the final status.
 */
interface ResultHolder {
    void setResult(Status status);
}
