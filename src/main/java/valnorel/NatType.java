package valnorel;

/**
 * Network kind a STUN probe reports. Only the cone and restricted kinds count as behind NAT.
 */
public enum NatType {
	/**
	 * Port-restricted counts with the cone kinds; symmetric does not.
	 */
	E_NETWORK_OPEN, E_NETWORK_FULLCONE_NAT, E_NETWORK_RESTRICTEDCONE_NAT, E_NETWORK_PORTRESTRICTED_NAT, E_NETWORK_SYMMETRIC_NAT, E_NETWORK_BLOCKED
}
