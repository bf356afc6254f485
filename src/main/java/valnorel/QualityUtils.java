package valnorel;

/**
 * Number values of engine enums: the score of a network quality and the RFC 2833 event code of a
 * DTMF tone.
 */
public final class QualityUtils
{
	private QualityUtils()
	{
	}

	/** Good counts +1, poor -1, average and none 0, so a running sum shows the trend. */
	public static int toValue( NetQuality quality)
	{
		switch( quality)
		{
		case E_NET_QUALITY_GOOD:
			return 1;
		case E_NET_QUALITY_POOR:
			return -1;
		default:
			return 0;
		}
	}

	/** 0-9 are events 0-9, '*' 10, '#' 11, A-D 12-15; any other character gives -1. */
	public static int toDtmfCode( char tone)
	{
		if( tone >= '0' && tone <= '9' )
		{
			return tone - '0';
		}
		if( tone == '*' )
		{
			return 10;
		}
		if( tone == '#' )
		{
			return 11;
		}
		char upper = Character.toUpperCase( tone);
		if( upper >= 'A' && upper <= 'D' )
		{
			return 12 + (upper - 'A');
		}
		return -1;
	}
}
