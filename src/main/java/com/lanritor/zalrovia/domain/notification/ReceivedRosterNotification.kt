package com.lanritor.zalrovia.domain.notification

/******************************************************************************************************************
 *
 * Notification carrying the rows of a received group members roster
 *
 ******************************************************************************************************************/

class ReceivedRosterNotification(val rosterStr: ArrayList<Array<String>>): Notification()
