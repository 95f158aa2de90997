/*
 * Has no fields, so on the bus it is told apart from other Notification objects only by its class.
 */
package com.lanritor.zalrovia.domain.notification

class ShowNfcSuccessFlash: Notification()
