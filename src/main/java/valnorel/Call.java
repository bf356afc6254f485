/*
 * Groups the connections of one call under a single state, together with the account it belongs to
 * and the controller that releases it. Adding a connection also sets the call's state, and
 * removing or purging the last connection returns the call to IDLE. Lookups by engine call id,
 * connect time or liveness walk the list in insertion order. The call's id is its first
 * connection's id.
 */
package valnorel;

import java.util.ArrayList;
import java.util.List;

public class Call 
{
    public CallState state= CallState.IDLE;

    private AccountSession account;
    /**
     * Kept in insertion order; getConnections hands out this list itself, so a caller who changes
     * it changes the call.
     */
    private List<Connection> connections = new ArrayList<Connection>();

    public final void setState( CallState state)
    {
        this.state = state;
    }

    public final CallState getState()
    {
        return this.state;
    }

    public final boolean hasConnections()
    {
        return connections.size() > 0;
    }

    public final boolean hasMultipleConnections()
    {
        return connections.size() > 1;
    }

    public final List<Connection> getConnections()
    {
        return connections;
    }

    public final boolean isTerminated()
    {
        return !state.isAlive();
    }
    public final void releaseCall()
    		throws CallException
    {
    	// The owner throws CallException when the call has no connections; otherwise it hangs up
    	// each of them.
    	owner.releaseCall(this);
    }
    
    public final Connection getOldestConnection()
    {
        Connection oldest = null;
        // Starting at Long.MAX_VALUE lets the first connection's time win, and the strict test
        // keeps the earlier of equal times: connect times 300, 100, 100 return the second
        // connection.
        long oldestTime = Long.MAX_VALUE;
        List<Connection> list = connections;
        if (list.size() != 0)
        {
            int count = list.size();
            for (int index = 0; index < count; ++index)
            {
                Connection connection = list.get(index);
                long connectedTime = connection.getConnectTime();
                if (connectedTime < oldestTime)
                {
                    oldest = connection;
                    oldestTime = connectedTime;
                }
            }
        }
        return oldest;
    }

    /**
     * The first connection that is alive, else the oldest one; null without connections.
     */
    public final Connection getActiveConnection()
    {
        int count = connections.size();
        for (int index = 0; index < count; ++index)
        {
            Connection connection = connections.get(index);
            if (connection.getState().isAlive())
            {
                return connection;
            }
        }
        return getOldestConnection();
    }

    protected final void purgeDisconnected()
    {
        // Walks backwards so that removing by index does not shift entries still to be checked;
        // going forwards, the entry after each removed one would be skipped.
        for (int index = connections.size() - 1; index >= 0; index--)
        {
            Connection conn = connections.get( index);
            if( conn.getState() == CallState.DISCONNECTED ||
            		conn.getState() == CallState.DISCONNECTING )
            {
            	connections.remove( index);
            }
        }

        // With no connection left, the call returns to IDLE, as removeConnection also does.
        if ( connections.size() == 0 )
        {
        	setState( CallState.IDLE);
        }
    }

    public final synchronized int getCallId()
    {
        // Yields -1 without connections; this method and setCallId are the only ones that lock on
        // the call.
        return hasConnections() ?
        		connections.get( 0).getCallId() :
        		-1;
    }

    // Returns the last connection with the given call id
    public final Connection getConnectionByCallId( int callId)
    {
        Connection found = null;
        List<Connection> list = connections;
        if (list.size() != 0)
        {
            int count = list.size();
            for (int index = 0; index < count; ++index)
            {
                Connection conn = list.get(index);
                if (conn.getCallId() == callId)
                {
                	found = conn;
                }
            }
        }
        return found;
    }

    protected final void startDisconnecting()
    {
        int count = connections.size();
        for (int index = 0; index < count; ++index)
        {
            Connection conn = connections.get( index);
            conn.hangup();
        }

        // Set only after every hangup has been requested; it stays DISCONNECTING until
        // markDisconnected, addConnection or a purge that empties the list changes it.
        setState( CallState.DISCONNECTING);
    }

    public final void markDisconnected()
    {
        // A call with two or more connections keeps its state; with zero or one it becomes
        // DISCONNECTED unless it already is.
        if (   getState() != CallState.DISCONNECTED &&
        	   ! hasMultipleConnections() )
        {
        	setState( CallState.DISCONNECTED);
        }
    }

    public final void addConnection( Connection conn,
    		CallState state)
    {
    	// The given state replaces the call's state whatever it was, and nothing stops the same
    	// connection from being added twice.
    	connections.add( conn);
    	setState( state);
    }

    public final boolean hasActiveState()
    {
        return state.isActive();
    }

    public final boolean hasCallId( int callId)
    {
        List<Connection> list = connections;
        if (list.size() != 0)
        {
            int count = list.size();
            for (int index = 0; index < count; ++index)
            {
                Connection conn = list.get(index);
                if (conn.getCallId() == callId)
                {
                    return true;
                }
            }
        }

        return false;
    }

    public final void addConnectionWithCallId(Connection conn,
    		CallState state,
            int callId )
    {
    	conn.setCallId( callId);
    	addConnection( conn, state);
    }

    public final void removeConnection( Connection conn)
    {
        // Removes the first entry equal to conn, if any; even when conn was absent, an empty list
        // still resets the state to IDLE.
        connections.remove( conn);
        if( connections.size() == 0 )
        {
            setState( CallState.IDLE);
        }
    }

    private CallController owner;
    public final CallController getOwner()
    {
        return owner;
    }

    public final AccountSession getAccount()
    {
        return account;
    }

    public final void setAccount( AccountSession value)
    {
        account = value;
    }

    @Override
    public String toString()
    {
    	String text = "callId = " + getCallId() +
    			" state = " + state.toString();

        return text;
    }
    
    public Call( CallController owner)
    {
    	this.owner = owner;
    }

    public final synchronized void setCallId(int callId)
    {
        // Only the first connection, the one getCallId reads, takes the new id; without
        // connections nothing changes.
        if (!connections.isEmpty())
        {
            Connection conn = connections.get(0);
            conn.setCallId( callId);
        }
    }

}
