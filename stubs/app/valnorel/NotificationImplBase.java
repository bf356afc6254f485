package valnorel;

/**
 * Stands in for the notification-compat library's implementation for before API 14, chosen by
 * NotificationCompatFactory.
 */
class NotificationImplBase implements NotificationImpl {
}
