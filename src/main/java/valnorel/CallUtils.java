/*
 * Gathers SipConnection objects from an account's current, background and ringing calls, in that
 * order; the three public getters differ only in the state filter they pass to collect.
 */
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

	public static List<SipConnection> getAllCalls( AccountSession account)
	{
		return collect( account, null);
	}

	public static List<SipConnection> getActiveCalls( AccountSession account)
	{
		return collect( account, CallState.ACTIVE);
	}

	public static List<SipConnection> getHeldCalls( AccountSession account)
	{
		return collect( account, CallState.HOLDING);
	}

	private static List<SipConnection> collect( AccountSession account, CallState state)
	{
		List<SipConnection> result = new ArrayList<SipConnection>();
		Call[] calls = { account.getCurrentCall(), account.getBackgroundCall(), account.getRingingCall() };
		for( Call call : calls )
		{
			if( call == null )
			{
				continue;
			}
			for( Connection conn : call.getConnections() )
			{
				// contains skips a connection listed in more than one call. A null state keeps
				// each connection whose state isAlive; otherwise only an exact match counts, so
				// getActiveCalls leaves out TRANSFERRING ones.
				if( conn instanceof SipConnection && !result.contains( conn)
						&& (state == null ? conn.getState().isAlive() : conn.getState() == state) )
				{
					result.add( (SipConnection) conn);
				}
			}
		}
		return result;
	}
}
