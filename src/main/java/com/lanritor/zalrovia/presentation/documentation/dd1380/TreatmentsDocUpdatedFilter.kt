/*
 * Keeps only notifications that are DocUpdatedFromNetworkNotification or a subtype; the check
 * matches SignsAndSymptomsDocUpdatedFilter's, in a separate object.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import com.lanritor.zalrovia.domain.notification.DocUpdatedFromNetworkNotification
import com.lanritor.zalrovia.domain.notification.Notification
import io.reactivex.functions.Predicate

internal object TreatmentsDocUpdatedFilter : Predicate<Notification> {

        override fun test(it: Notification)
                = it is DocUpdatedFromNetworkNotification

    }
