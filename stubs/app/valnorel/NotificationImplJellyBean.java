package valnorel;

/**
 * Stands in for the notification-compat library's implementation for API 16 and later, chosen by
 * NotificationCompatFactory.
 */
class NotificationImplJellyBean implements NotificationImpl {
}
