/*
 * Holds four int constants with values 2131689472 to 2131689475, listed in name order rather than
 * value order; searchFoundContacts has the lowest.
 */
package valnorel;

public final class StringIds
{
    public static final int confirm_delete_conversation = 2131689474;
    public static final int recipient_count = 2131689473;
    public static final int searchFoundContacts = 2131689472;
    public static final int search_results_title = 2131689475;
}
