/*
 * Notification subtype wrapping the PlatformCommand passed in at construction, unchanged.
 */
package com.lanritor.zalrovia.domain.notification

import com.lanritor.zalrovia.domain.interactor.command.platform.PlatformCommand

class PlatformChangedNotification(val platformCommand: PlatformCommand): Notification()
