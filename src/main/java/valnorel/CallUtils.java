package valnorel;

import java.util.ArrayList;
import java.util.List;

/**
 * The connections of an account's calls (foreground, background and ringing), all or by state.
 */
public final class CallUtils
{
	private CallUtils()
	{
	}

	public static List<Call> getAllCalls( AccountSession account)
	{
		return collect( account, null);
	}

	public static List<Call> getActiveCalls( AccountSession account)
	{
		return collect( account, CallState.ACTIVE);
	}

	public static List<Call> getHeldCalls( AccountSession account)
	{
		return collect( account, CallState.HOLDING);
	}

	private static List<Call> collect( AccountSession account, CallState state)
	{
		List<Call> result = new ArrayList<Call>();
		Call2[] calls = { account.getCurrentCall(), account.getBackgroundCall(), account.getRingingCall() };
		for( Call2 call : calls )
		{
			if( call == null )
			{
				continue;
			}
			for( Connection conn : call.getConnections() )
			{
				if( conn instanceof Call && !result.contains( conn)
						&& (state == null ? conn.getState().isAlive() : conn.getState() == state) )
				{
					result.add( (Call) conn);
				}
			}
		}
		return result;
	}
}
