package com.tencent.assistant.manager.notification;

/**
 * The service the app's notifications send their taps to; AbstractNotificationService chooses the
 * action from the "notification_id" extra.
 */
public class NotificationService extends AbstractNotificationService {
}
