package valnorel;

/**
 * Values the analytics call category reports.
 */
public final class CallCategories
{
	private CallCategories()
	{
	}

	/** Talk time of the call in milliseconds: its oldest connection's time since answer. */
	public static long getCallDuration( Call call)
	{
		// A null call and a call without connections both count as 0 ms.
		if( call == null )
		{
			return 0;
		}
		Connection conn = call.getOldestConnection();
		return conn == null ? 0 : conn.getDuration();
	}
}
