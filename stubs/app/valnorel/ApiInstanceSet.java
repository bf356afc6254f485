package valnorel;

import java.util.HashSet;

/**
 * Stands in for Google Play services' set of the API instances a lifecycle fragment holds.
 */
final class ApiInstanceSet extends HashSet<ApiInstance> {
}
