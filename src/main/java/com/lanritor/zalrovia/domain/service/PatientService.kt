/*
 * Creates, imports and updates patients, each paired with one DD1380 document, from local
 * creation, network sharing, a full model and document, a list of edit commands, or QR payload
 * bytes. Creation paths follow one order: pick or reuse a PatientId, add the Patient to
 * PatientRepository, add a DD1380Document linked to that id, register any treatments and events in
 * the data stores, create the patient directory through PatientTrackingIO, then publish a
 * PatientChangedNotification. The byte-based methods strip a "***" frame, read a last name and a
 * first name from the first two comma-separated fields, and hand the rest to the QR mappers.
 * Generated names join the callsign with a running number taken from today's and current patients.
 */
package com.lanritor.zalrovia.domain.service

import android.util.Log

import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.dd1380library.dd1380.DD1380Events
import zalrovia.batman.dd1380library.dd1380.DD1380Info
import zalrovia.batman.dd1380library.dd1380.DD1380MechanismOfInjury
import zalrovia.batman.dd1380library.dd1380.DD1380Med
import zalrovia.batman.dd1380library.dd1380.DD1380SignsAndSymptoms
import zalrovia.batman.dd1380library.dd1380.DD1380Treatments
import zalrovia.batman.dd1380library.dd1380.valueobject.Evac
import zalrovia.batman.dd1380library.dd1380.valueobject.InfoDocumentationTime
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.DD1380TreatmentId
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.encryptionlibrary.EncryptionTool
import zalrovia.batman.exportlibrary.qr.DD1380DocumentQRMapper
import zalrovia.batman.exportlibrary.qr.QRMapperHelper
import zalrovia.batman.patientlibrary.PatientModel
import zalrovia.batman.patientlibrary.PatientName
import zalrovia.batman.patientlibrary.Triage
import zalrovia.batman.patientlibrary.createAdultThresholds

import camera.batman.dd1380commandslibrary.command.AddCustomEventCommand
import camera.batman.dd1380commandslibrary.command.ChangeEvacCommand
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import camera.batman.dd1380commandslibrary.command.LogCustomMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.LogMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.QrCommandMapper
import camera.batman.dd1380commandslibrary.command.util.MedList
import camera.batman.dd1380commandslibrary.command.util.UuidUtil

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore
import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore
import com.lanritor.zalrovia.domain.entity.Patient
import com.lanritor.zalrovia.domain.entity.NETWORK_PATIENT
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380CommandParser
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380FullUpdateParser
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper
import com.lanritor.zalrovia.domain.notification.MakeToastNotification
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.notification.patient.PatientAlreadyExistsNotification
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.notification.patient.PatientCreatedNotification
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.domain.util.IdService

import java.nio.charset.Charset
import java.util.Date

import kotlin.math.max

/**
 * Keeps no state of its own beyond the injected repositories, stores, mappers and handlers, and
 * every method works directly against them.
 */
class PatientService constructor(
		private val patientRepository: PatientRepository,
		private val documentRepository: DD1380DocumentRepository,
		private val documentQRMapper: DD1380DocumentQRMapper,
		private val patientModelMapper: PatientModelMapper,
		private val treatmentDataStore: DD1380TreatmentDataStore,
		private val eventDataStore: DD1380EventDataStore,
		private val encryptionTool: EncryptionTool,
		private val editDD1380CommandHandler: EditDD1380CommandHandler,
		private val dD1380CommandParser: DD1380CommandParser,
		private val dD1380FullUpdateParser: DD1380FullUpdateParser,
		private val io: PatientTrackingIO,
		private val medList: MedList,
    private val qrCommandMapper: QrCommandMapper

) {

	/**
	 * Creates a local patient with a generated callsign name and adult thresholds from
	 * PatientTrackingIO, plus an empty document whose documentation time is the new patient id's
	 * creation time, and returns that id.
	 */
	fun create(): PatientId {
		val id = patientRepository.nextIdentity()
		val name = generatePatientName()
		val thresholds = io.getAdultThresholds()

		val patient = Patient(
				id = id,
				name = name,
				vitalThresholds = thresholds
		)
		patientRepository.add(patient)

		val docId = documentRepository.nextIdentity()

		val info = DD1380Info(
				timeInfo = InfoDocumentationTime(id.created)
		)
		val document = DD1380Document(
				id = docId,
				patientId = id,
				info = info
		)
		documentRepository.add(document)

		io.createDirectoryForPatient(id)

		// The flag is true on every creation path in this class and false in update and
		// updateFromBytes.
		publishNotification(PatientChangedNotification(true))
		// Only this local creation path also publishes a PatientCreatedNotification carrying the
		// new patient id, name and document id.
		publishNotification(PatientCreatedNotification(
				patientId = id,
				patientName = name,
				docId = docId)
		)
		return id
	}

	/**
	 * Registers a patient received through network sharing under the caller's ids, typed
	 * NETWORK_PATIENT, with thresholds from createAdultThresholds instead of io and no generated
	 * name; it does not check whether the id already exists.
	 */
	fun create(patientId: PatientId, patientName: PatientName, docId: DD1380DocumentId): PatientId {
		val thresholds = createAdultThresholds()

		val patient = Patient(
				id = patientId,
				name = patientName,
				type = NETWORK_PATIENT,
				vitalThresholds = thresholds
		)
		patientRepository.add(patient)

		val info = DD1380Info(
				timeInfo = InfoDocumentationTime(patientId.created)
		)
		val document = DD1380Document(
				id = docId,
				patientId = patientId,
				info = info
		)
		documentRepository.add(document)

		io.createDirectoryForPatient(patientId)

		publishNotification(PatientChangedNotification(true))
		publishNotification(MakeToastNotification("Received new Patient from NetworkSharing"))

		return patientId


	}

	fun doesPatientExist(id: PatientId) = patientRepository.checkIfPatientExists(id)

	/**
	 * With useNewId true (the default) the repository's next id replaces the model's id, and the
	 * document is rebuilt with the same content but a patientId pointing at the chosen id, so the
	 * stored copy links to the patient added here.
	 */
	fun create(patientModel: PatientModel, doc: DD1380Document, useNewId: Boolean = true): PatientId {

		val patientId: PatientId
		if (useNewId) {
			patientId = patientRepository.nextIdentity()
		} else {
			patientId = patientModel.id
		}

		val patient = patientModelMapper.transform(patientModel, patientId)

		patientRepository.add(patient)

		val document = DD1380Document(
				id = doc.id,
				patientId = patientId,
				info = doc.info,
				moi = doc.moi,
				signsAndSymptoms = doc.signsAndSymptoms,
				treatments = doc.treatments,
				med = doc.med,
				events = doc.events,
				ahltaT = doc.ahltaT)
		documentRepository.add(document)

		// Every fluid, blood product, analgesic, antibiotic and other medication treatment is also
		// registered in the treatment store under the document's unique id, and every event in the
		// event store, alongside the copies held inside the document.
		for (fluid in doc.treatments.fluids) {
			treatmentDataStore.addTreatment(fluid, doc.id.unique)
		}
		for (blood in doc.treatments.bloodProducts) {
			treatmentDataStore.addTreatment(blood, doc.id.unique)
		}
		for (med in doc.med.analgesicTreatments) {
			treatmentDataStore.addTreatment(med, doc.id.unique)
		}
		for (med in doc.med.antibioticTreatments) {
			treatmentDataStore.addTreatment(med, doc.id.unique)
		}
		for (med in doc.med.otherTreatments) {
			treatmentDataStore.addTreatment(med, doc.id.unique)
		}

		for (event in doc.events.events) {
			eventDataStore.addEvent(event)
		}

		io.createDirectoryForPatient(patientId)

		publishNotification(PatientChangedNotification(true))

		return patientId
	}

	/**
	 * Replaces a stored patient by deleting it and adding a new one built from the model; the
	 * patient must already exist, because its creation time is read before the delete.
	 */
	fun update(patientModel: PatientModel, doc: DD1380Document): PatientId {

		val created = patientRepository.patient(patientModel.id).id.created
		patientRepository.delete(patientModel.id)

		// The rebuilt id keeps the model's unique string and the creation time read above, which
		// must be captured before the delete since the stored patient is gone afterwards; the
		// third argument is 0.
		val patientId = PatientId(patientModel.id.unique, created, 0)
		val patient = patientModelMapper.transform(patientModel, patientId)

		patientRepository.add(patient)

		val document = DD1380Document(
				id = doc.id,
				patientId = patientId,
				info = doc.info,
				moi = doc.moi,
				signsAndSymptoms = doc.signsAndSymptoms,
				treatments = doc.treatments,
				med = doc.med,
				events = doc.events,
				ahltaT = doc.ahltaT)
		documentRepository.add(document)

		for (fluid in doc.treatments.fluids) {
			treatmentDataStore.addTreatment(fluid, doc.id.unique)
		}
		for (blood in doc.treatments.bloodProducts) {
			treatmentDataStore.addTreatment(blood, doc.id.unique)
		}
		for (med in doc.med.analgesicTreatments) {
			treatmentDataStore.addTreatment(med, doc.id.unique)
		}
		for (med in doc.med.antibioticTreatments) {
			treatmentDataStore.addTreatment(med, doc.id.unique)
		}
		for (med in doc.med.otherTreatments) {
			treatmentDataStore.addTreatment(med, doc.id.unique)
		}

		for (event in doc.events.events) {
			eventDataStore.addEvent(event)
		}

		// Unlike the creation paths, no patient directory is created here and the notification
		// flag is false.
		publishNotification(PatientChangedNotification(false))

		return patientId
	}

	/**
	 * Builds a patient and an empty document, then replays the given edit commands against that
	 * document; an empty unique id in the model draws a fresh id, otherwise the model's id is
	 * kept.
	 */
	fun createFromCommands(
			patientModel: PatientModel,
			commands: List<DD1380EditCommand>,
			alreadyExists: Boolean = false
	): PatientId {
		val patientId = if (patientModel.id.unique.isEmpty()) {
			patientRepository.nextIdentity()
		} else {
			patientModel.id
		}

		val patient = patientModelMapper.transform(patientModel, patientId)

		patientRepository.add(patient)

		// Every command is retargeted to the new document id before the document is added and
		// before any command runs, so the handler applies them to this document; the caller's
		// command objects are changed in place.
		val documentId = documentRepository.nextIdentity()
		commands.forEach { command ->
			command.documentId = documentId
		}
		val document = DD1380Document(
				id = documentId,
				patientId = patientId,
				info = DD1380Info(),
				moi = DD1380MechanismOfInjury(),
				signsAndSymptoms = DD1380SignsAndSymptoms(),
				treatments = DD1380Treatments(),
				med = DD1380Med(),
				events = DD1380Events()
		)
		documentRepository.add(document)

		commands.forEach { command ->
			var localCommand = command
			// When alreadyExists is true, custom events, medication treatments and custom
			// medication treatments are copied with ids freshly generated by IdService, carrying
			// over their other fields including documentId and date.
			if (alreadyExists && command is AddCustomEventCommand) {
				localCommand = AddCustomEventCommand(
						IdService().generateId(),
						command.timestamp,
						command.text,
						command.showTime,
						command.documentId,
						command.date)
			}

			if (alreadyExists && command is LogMedTreatmentCommand) {
				// The second argument is the number medList returns for the treatment's name.
				localCommand = LogMedTreatmentCommand(
						command.treatment.copy(id = DD1380TreatmentId(IdService().generateId())),
						medList.getNumberFromName(command.treatment.name),
						command.documentId,
						command.date)
			}

			if (alreadyExists && command is LogCustomMedTreatmentCommand) {
				localCommand = LogCustomMedTreatmentCommand(
						command.treatment.copy(id = DD1380TreatmentId(IdService().generateId())),
						command.documentId,
						command.date)
			}

			// An evac change also goes through handleTriageUpdate, whatever alreadyExists is,
			// using the original command object.
			if (command is ChangeEvacCommand) {
				dD1380CommandParser.handleTriageUpdate(command)
			}

			editDD1380CommandHandler.execute(localCommand).subscribe()
		}

		io.createDirectoryForPatient(patientId)

		publishNotification(PatientChangedNotification(true))

		return patientId
	}

	/**
	 * Expects text of the form "<prefix>***<last>,<first>,<rest><3 trailing chars>"; for
	 * "***Doe,Jane,<rest>XYZ" the frame yields "Doe,Jane,<rest>", giving lastName "Doe" and
	 * firstName "Jane".
	 */
	fun createFromBytes(bytes: ByteArray) {
		var byteString = String(bytes)
		Log.e("BYTES", byteString)

		// Input shorter than three characters returns without storing or publishing anything.
		if(byteString.length < 3) {
			return
		}
		// Returns when "***" is missing or when the text after it would end before it starts; for
		// "***ab" (length 5) the start 3 exceeds the end 2, so nothing is parsed.
		if (byteString.indexOf("***") < 0 || byteString.indexOf("***") + 3 > byteString.length - 3) {
			return
		}

    byteString = byteString.substring(byteString.indexOf("***") + 3, byteString.length - 3)
		val lastNameEnd = byteString.indexOf(",")
		if (lastNameEnd < 0) {
			return
		}

		val lastName = byteString.substring(0, lastNameEnd)

		byteString = byteString.substring(byteString.indexOf(",") + 1,
				byteString.length)

		val firstNameEnd = byteString.indexOf(",")
		if (firstNameEnd < 0) {
			return
		}

		val firstName = byteString.substring(0, firstNameEnd)

		byteString = byteString.substring(byteString.indexOf(",") + 1,
				byteString.length)

		Log.d("QR", "step 1")
		// The first 50 characters after the two name fields are skipped and only the remainder is
		// mapped; a remainder shorter than 50 characters makes substring throw
		// StringIndexOutOfBoundsException.
		val documentString = byteString.substring(50)
		val document = documentQRMapper.transformByteStringToDocument(documentString)
		val patientId = document.patientId

		var triage = Triage()
		// URGENT maps to Triage(3), PRIORITY to Triage(2), ROUTINE to Triage(0); any other evac
		// value keeps the default Triage().
		when (document.info.evac) {
			Evac.URGENT    -> triage = Triage(3)
			Evac.PRIORITY  -> triage = Triage(2)
			Evac.ROUTINE   -> triage = Triage(0)
			else -> {
			}
		}

		val patientName = PatientName(lastName, firstName)
		val thresholds = createAdultThresholds()
		val patient = Patient(
				patientId,
				patientName,
				triage = triage,
				vitalThresholds = thresholds)

		// An unknown id stores patient, document, treatments and events as the import path does; a
		// known id stores nothing and instead publishes a PatientAlreadyExistsNotification with
		// the mapped model and the parsed document.
		if (!patientRepository.checkIfPatientExists(patientId)) {
			patientRepository.add(patient)
			documentRepository.add(document)

			for (fluid in document.treatments.fluids) {
				treatmentDataStore.addTreatment(fluid, document.id.unique)
			}
			for (blood in document.treatments.bloodProducts) {
				treatmentDataStore.addTreatment(blood, document.id.unique)
			}
			for (med in document.med.analgesicTreatments) {
				treatmentDataStore.addTreatment(med, document.id.unique)
			}
			for (med in document.med.antibioticTreatments) {
				treatmentDataStore.addTreatment(med, document.id.unique)
			}
			for (med in document.med.otherTreatments) {
				treatmentDataStore.addTreatment(med, document.id.unique)
			}

			for (event in document.events.events) {
				eventDataStore.addEvent(event)
			}

			io.createDirectoryForPatient(patientId)

			publishNotification(PatientChangedNotification(true))
		} else {
			val patientModel = patientModelMapper.transform(patient)
			publishNotification(PatientAlreadyExistsNotification(patientModel, document))
		}
	}

	/**
	 * Strips the same "***" frame, then decrypts and unzips the payload; ISO-8859-1 maps each
	 * character to exactly one byte from 0 to 255, so the binary ciphertext and the UUID bytes
	 * survive the conversions between String and ByteArray.
	 */
	fun updateFromCommandBytes(bytes: ByteArray) {
		var byteString = String(bytes)
		Log.e("BYTES", byteString)

		if(byteString.length < 3) {
			return
		}

		byteString = byteString.substring(byteString.indexOf("***") + 3, byteString.length - 3)

    val decryptedIvBytes = encryptionTool.decryptWithIV("REPLACE_WITH_KEY", byteString.toByteArray(Charset.forName("ISO-8859-1")))
		val fullByteString = QRMapperHelper.unzipString(String(decryptedIvBytes, Charset.forName("ISO-8859-1")))

		// The first 16 characters hold the patient's UUID bytes
		val tempString = fullByteString.substring(0, 16)
		val patientIdString = UuidUtil.getUUIDFromBytes(tempString.toByteArray(Charset.forName("ISO-8859-1"))).toString()
    val patientId = PatientId(patientIdString)

		// After the 16 UUID characters the text reads "<last>,<first>,<commands>", and only the
		// commands part is parsed further.
		val commandString = fullByteString.substring(16)

		val lastNameEnd = commandString.indexOf(",")
		val lastName = commandString.substring(0, lastNameEnd)

		var str = commandString.substring(commandString.indexOf(",") + 1)

		val firstNameEnd = str.indexOf(",")
		val firstName = str.substring(0, firstNameEnd)

		str = str.substring(str.indexOf(",") + 1)

		// The patient must already have a stored document, since its id is read from
		// documentByPatient.
		val documentId = documentRepository.documentByPatient(patientId).id

		val commands = qrCommandMapper.parseMultiCommandString(str, documentId)

		val patientName = PatientName(lastName, firstName)
		val patientModel = PatientModel(patientId, patientName)

		// The parsed commands are applied as a full update to that document; no notification is
		// published here.
		dD1380FullUpdateParser.handleFullUpdateCommands(commands, documentId)
	}

	/**
	 * Uses the same "***" framing as createFromBytes, but skips the two name fields without
	 * reading them and maps the whole remainder with no 50-character skip.
	 */
	fun updateFromBytes(bytes: ByteArray) {
		var byteString = String(bytes)
		Log.e("BYTES", byteString)

		byteString = byteString.substring(byteString.indexOf("***") + 3, byteString.length - 3)

		byteString = byteString.substring(byteString.indexOf(",") + 1,
				byteString.length)

		byteString = byteString.substring(byteString.indexOf(",") + 1,
				byteString.length)

		Log.d("QR", "step 1")
		val document = documentQRMapper.transformByteStringToDocument(byteString)

    // The parsed document takes over the id of the document already stored for its patient, so
    // update replaces that document.
    document.id = documentRepository.documentByPatient(document.patientId).id

    documentRepository.update(document)
		publishNotification(PatientChangedNotification(false))
	}

	/**
	 * Numbers the new patient as the larger of the patient count plus one and the highest existing
	 * suffix plus one; with today's patients "X_1" and "X_4" plus one other current patient, that
	 * is max(4, 5) = 5, giving "<callsign>_5" for both name fields.
	 */
	private fun generatePatientName(): PatientName {
		// Figure out the number for the new patient.
		val patients = patientRepository.patientsForDay(Date())
				.toMutableList()

		// Current patients are merged in without duplicates, judged by the list's contains check.
		patientRepository.currentPatients()
				.forEach { patient ->
					if (!patients.contains(patient)) {
						patients.add(patient)
					}
				}

		val num = max(patients.size + 1, getGreatestPatientNum(patients) + 1)
		return PatientName(
				name = io.getCallsign() + "_" + num,
				localName = io.getCallsign() + "_" + num
		)
	}

	/**
	 * Reads the text after the last underscore of each name and keeps the largest integer; a name
	 * with no underscore is parsed whole, and non-numeric suffixes such as "Doe" are skipped
	 * through NumberFormatException.
	 */
	private fun getGreatestPatientNum(patients: List<Patient>): Int {
		var max = 0
		patients.forEach { patient ->
			try {
				val string = patient.name.name.substring(patient.name.name.lastIndexOf("_") + 1)
				val num = Integer.parseInt(string)
				if (num > max) {
					max = num
				}
			} catch (e: NumberFormatException) {
			}
		}
		// An empty list, or one with no numeric suffix, returns 0.
		return max
	}
}
