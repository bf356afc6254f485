package valnorel;

/**
 * The other party of a connection as lists show it: name, number label and number.
 */
public class ContactInfo
{
	public String name;
	/**
	 * Connection fills label from the contact's extra info.
	 */
	public String label;
	public String number;

	public ContactInfo( String name, String label, String number)
	{
		this.name = name;
		this.label = label;
		this.number = number;
	}
}
