/*
 * Captures a screenshot for an existing patient, saves it as a JPEG in that patient's pictures
 * directory, then adds a matching entry to the image list store. The returned Single fails if the
 * patient is missing or if the capture or the insert reports an error. It succeeds only after the
 * insert completes. The same time-of-day string is used for the file name and for the stored
 * record.
 */
package com.lanritor.zalrovia.domain.interactor.command

import com.lanritor.zalrovia.domain.datastore.db.documentation.ImageListDBDataStore
import com.lanritor.zalrovia.domain.interactor.old.ZalroviaCamera
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.repository.PatientRepository
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date

class TakePhotoCommandHandler(private val patientRepository: PatientRepository,
                              private val io: PatientTrackingIO,
                              private val camera: ZalroviaCamera,
                              private val imageListDBDataStore: ImageListDBDataStore
) : CommandHandler<TakePhotoCommand> {

    override fun execute(command: TakePhotoCommand): Single<Unit> {
        return Single.create<Unit> { sub ->
            if (!patientRepository.checkIfPatientExists(command.patientId)) {
                sub.onError(IllegalArgumentException("Patient not found: " + command.patientId))
                return@create
            }
            val patient = patientRepository.patient(command.patientId)
            // This is computed once so the file and the record get the same HH:mm:ss value. For
            // example, 14:05:09 becomes 14:05:09.jpg and is also stored as 14:05:09.
            val currentTime = SimpleDateFormat("HH:mm:ss").format(Date())
            val picturePath = io.getPatientPicturesDirectory(patient.id.unique, patient.id.created) + "/" + currentTime + ".jpg"

            // The record insert runs in its own subscription, and success is signalled once the
            // insert finishes.
            camera.takeScreenshotAndSaveIt(picturePath)
                    .doOnNext { taken ->
                        val name = patient.name.name
                        val dob = SimpleDateFormat("MM-dd-yyyy").format(patient.id.created)
                        imageListDBDataStore.create(patient.id, currentTime, name, dob)
                                .subscribe({ sub.onSuccess(Unit) }, { sub.onError(it) })
                    }
                    .subscribe({ }, { sub.onError(it) })
        }
    }
}
