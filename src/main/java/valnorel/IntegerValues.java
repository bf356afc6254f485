package valnorel;

/**
 * Resource ids of the application's integer values.
 */
public final class IntegerValues
{
    /**
     * These ids sit in a separate range starting at 2131427328, so they never collide with view
     * ids.
     */
    public final static int abc_max_action_buttons = 2131427328;
    public final static int contact_tile_column_count = 2131427329;
}
