/*
 * Holds one public int constant, conversation_list_menu, and nothing else.
 */
package valnorel;

public final class MenuIds
{
    public static final int conversation_list_menu = 2131755008;
}
