package valnorel;

/**
 * Stands in for the notification-compat library's per-platform implementation interface that
 * NotificationCompatFactory picks once. Nothing calls a member of it.
 */
interface NotificationImpl {
}
