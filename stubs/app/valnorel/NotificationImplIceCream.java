package valnorel;

/**
 * Stands in for the notification-compat library's implementation for API 14 and 15, chosen by
 * NotificationCompatFactory.
 */
class NotificationImplIceCream implements NotificationImpl {
}
