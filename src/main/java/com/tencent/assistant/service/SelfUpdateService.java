package com.tencent.assistant.service;

/**
 * Holds the notification of this app's own update: id 105 while it downloads, 114 once it can be
 * installed. NotificationBar drives it with the same extras as DownloadingService.
 */
public class SelfUpdateService extends DownloadingService {
}
