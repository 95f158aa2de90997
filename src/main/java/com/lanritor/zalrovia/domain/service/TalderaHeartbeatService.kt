/*
 * Broadcasts a heartbeat of patient snapshots every 30 seconds. Each tick queries tracked
 * patients, skips the tick if there are none, fetches a minimal snapshot per patient and gathers
 * them into one list; retry resubscribes from the interval after any error. The subscriber packs
 * up to four snapshots into fixed 50-byte slots, rotating through patients with index, and sends
 * the result prefixed with H to the group channel, the direct channel or both, per
 * PatientTrackingIO flags. start builds a new interval only when none is live, and stop disposes
 * and clears it so start can run again.
 */
package com.lanritor.zalrovia.domain.service

import camera.batman.dd1380commandslibrary.command.util.MedList
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.interactor.query.GetMinimalSnapshotQuery
import com.lanritor.zalrovia.domain.interactor.query.GetMinimalSnapshotQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaBroadcaster
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaGroupsBroadcaster
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class TalderaHeartbeatService(
    val talderaGroupsBroadcaster: TalderaGroupsBroadcaster,
    val talderaBroadcaster: TalderaBroadcaster,
    val patientTrackingIO: PatientTrackingIO,
    val getTrackedPatientsQueryHandler: GetTrackedPatientsQueryHandler,
    val getMinimalSnapshotQueryHandler: GetMinimalSnapshotQueryHandler,
    val medList: MedList
) {

  var heartbeatInterval: Disposable? = null

  fun start() {
    if (heartbeatInterval == null || heartbeatInterval!!.isDisposed) {
      heartbeatInterval = Observable.interval(30, TimeUnit.SECONDS)
          .flatMap {
            return@flatMap getTrackedPatientsQueryHandler.query(
                GetTrackedPatientsQuery(false)).toObservable()

          }
          .filter { !it.isEmpty() }
          .flatMap {
            return@flatMap Observable.fromIterable(it)
                .flatMap {
                  return@flatMap getMinimalSnapshotQueryHandler.query(
                      GetMinimalSnapshotQuery(it.id)).toObservable()
                }
                .toList().toObservable()
          }
          .retry()
          .subscribe({ patientBytes ->
            //Get min between 4 and the number of tracked patients
            //Create array of that size * 50 so few extra bytes
            val max = minOf(4, patientBytes.size)
            // There are always exactly max slots, so 2 patients give 100 bytes.
            var arrayOfBytes: ByteArray = ByteArray(max * 50)
            //Loop () with 4 max
            (0 until max).forEach { i ->
              //copy in next array of bytes
              index %= patientBytes.size;
              // A snapshot shorter than 50 bytes leaves the rest of its slot as zeros. index carries
              // over between ticks, so with 6 patients one tick sends 0 to 3 and the next sends 4, 5, 0, 1.
              val snapshot = patientBytes[index++]
              // Snapshots longer than 50 bytes are cut to fit their slot.
              System.arraycopy(snapshot, 0, arrayOfBytes, i * 50, minOf(50, snapshot.size))
            }
            // ISO-8859-1 maps each byte to one char, so the string length equals the byte count,
            // 200 for four patients, and zero padding is sent too.
            var heartbeat: String = String(arrayOfBytes, Charsets.ISO_8859_1)
            if (patientTrackingIO.isTalderaNetworkEnabled) {
              talderaGroupsBroadcaster.sendGroupMessage("H${heartbeat}")
            }
            if (patientTrackingIO.isTalderaDirectSend) {
              talderaBroadcaster.sendDirectMessage("H${heartbeat}")
            }
          }, { })
    }
  }

  /**
   * Reduced modulo the current list size before each use, so it stays in range when the patient
   * count shrinks between ticks.
   */
  var index = 0

  fun stop() {
    heartbeatInterval?.let {
      if (!it.isDisposed) {
        heartbeatInterval?.dispose()
      }
    }
    // Cleared so the null check in start lets a fresh interval be created.
    heartbeatInterval = null
  }
}
