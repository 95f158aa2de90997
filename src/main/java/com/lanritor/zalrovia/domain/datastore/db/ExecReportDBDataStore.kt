/*
 * Reads report data from the local SQLite database and wraps each read in an RxJava Observable, so
 * no query runs until something subscribes, and each subscription runs it again. Most methods
 * build SQL from a query object, run it on the readable database, pass the cursor to a mapper,
 * close the cursor and emit one list. The create-based methods call onNext and onComplete
 * themselves, while the fromCallable-based ones just return the list. The archived-patient read
 * feeds the delete method, which removes those patients and emits shortened ids.
 */
package com.lanritor.zalrovia.domain.datastore.db

import android.util.Log

import zalrovia.batman.dd1380library.dd1380.DD1380Treatments
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380TourniquetInjury
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.dd1380.valueobject.TreatmentType
import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.domain.datastore.ExecReportDataStore
import com.lanritor.zalrovia.domain.datastore.db.documentation.DD1380EventMapper
import com.lanritor.zalrovia.domain.datastore.db.documentation.DD1380EventQuery
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380MedListItemMapper
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380MedListItemQuery
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TourniquetInjuryMapper
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TourniquetInjuryQuery
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TreatmentMapper
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TreatmentQuery
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TreatmentsMapper
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TreatmentsQuery
import com.lanritor.zalrovia.domain.datastore.mapper.PatientDBMapper
import com.lanritor.zalrovia.domain.entity.Patient
import com.lanritor.zalrovia.domain.interactor.command.patient.DeletePatientsCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.DeletePatientsCommandHandler

import io.reactivex.Observable

/**
 * Holds the open helper, one mapper per record type and the delete handler, and keeps no other
 * state between calls.
 */
class ExecReportDBDataStore(val dbOpenHelper: ZalroviaDBOpenHelper, val treatmentMapper: DD1380TreatmentMapper, val tourniquetInjuryMapper: DD1380TourniquetInjuryMapper, val treatmentsMapper: DD1380TreatmentsMapper, val eventMapper: DD1380EventMapper, val patientMapper: PatientDBMapper, val medListItemMapper: DD1380MedListItemMapper, val deletePatientsCommandHandler: DeletePatientsCommandHandler) : ExecReportDataStore {

	override fun treatmentsByDateRange(startDate: String, endDate: String): Observable<List<DD1380Treatment>> {
		// The block runs on each subscribe, so every subscriber triggers a fresh query.
		return Observable.create { subscriber ->
			val cursor = dbOpenHelper.readableDatabase.rawQuery(DD1380TreatmentQuery.SELECT_ALL_BY_DATE_RANGE(startDate, endDate), arrayOf())
			// The mapper must finish reading rows before the cursor is closed on the next line.
			val treatments = treatmentMapper.transformList(cursor)
			cursor.close()
			subscriber.onNext(treatments)
			subscriber.onComplete()
		}
	}

	override fun tourniquetsByDateRange(startDate: String, endDate: String): Observable<List<DD1380TourniquetInjury>> {
		return Observable.create { subscriber ->
			val cursor = dbOpenHelper.readableDatabase.rawQuery(DD1380TourniquetInjuryQuery.SELECT_ALL_BY_DATE_RANGE(startDate, endDate), arrayOf())
			// Tourniquet rows use transformAllByList rather than transformList.
			val tourniquets = tourniquetInjuryMapper.transformAllByList(cursor)
			cursor.close()
			subscriber.onNext(tourniquets)
			subscriber.onComplete()
		}
	}

	override fun bloodProductsByDateRange(startDate: String, endDate: String): Observable<List<DD1380Treatment>> {
		return Observable.create { subscriber ->
			val cursor = dbOpenHelper.readableDatabase.rawQuery(DD1380TreatmentQuery.BLOOD_PRODUCTS_BY_DATE_RANGE(startDate, endDate), arrayOf())
			val treatments = treatmentMapper.transformList(cursor)
			cursor.close()
			subscriber.onNext(treatments)
			subscriber.onComplete()
		}
	}


	override fun getTubesByDateRange(startDate: String, endDate: String): Observable<List<DD1380Treatments>> {
		return Observable.create { subscriber ->
			val cursor = dbOpenHelper.readableDatabase.rawQuery(DD1380TreatmentsQuery.TUBES_BY_DATE_RANGE(startDate, endDate), arrayOf())
			// The tubes query returns grouped treatments, so the DD1380Treatments mapper is used.
			val tubes = treatmentsMapper.transformList(cursor)
			cursor.close()
			subscriber.onNext(tubes)
			subscriber.onComplete()
		}
	}


	override fun eventsByPatientByDateRange(patientId: String, startDate: String, endDate: String): Observable<List<DD1380Event>> {
		// fromCallable emits the returned list and then completes, and an exception from the block
		// becomes onError.
		return Observable.fromCallable {
			val cursor = dbOpenHelper.readableDatabase.rawQuery(DD1380EventQuery.SELECT_ALL_BY_PATIENT_BY_DATE_RANGE(patientId, startDate, endDate), arrayOf())
			val events = eventMapper.transformList(cursor)
			cursor.close()
			events
		}
	}


	override fun patientsByDateRange(startDate: String, endDate: String): Observable<List<Patient>> {
		return Observable.fromCallable {
			Log.d("Patients", "Get patients: $startDate-$endDate")
			val db = dbOpenHelper.readableDatabase
			// Both cursors come from the same database handle and are closed only after the mapper
			// has used them.
			val c = db.rawQuery(PatientQuery.SELECT_ALL_BY_DATE_RANGE(startDate, endDate), arrayOf())
			// The thresholds query takes no date range, so every stored threshold row goes to the
			// mapper with the patient rows.
			val vc = db.rawQuery(PatientVitalThresholdsQuery.SELECT_ALL(), arrayOf())
			val patients = patientMapper.transformList(c, vc)
			c!!.close()
			vc.close()
			patients
		}
	}

	/**
	 * Not part of the data store interface; it differs from patientsByDateRange only in the
	 * archived-patient query, and the delete method below uses it.
	 */
	internal fun archivedPatientsByDateRange(startDate: String, endDate: String): Observable<List<Patient>> {
		return Observable.fromCallable {
			Log.d("Patients", "Get patients: $startDate-$endDate")
			val db = dbOpenHelper.readableDatabase
			val c = db.rawQuery(PatientQuery.SELECT_ARCHIVED_BY_DATE_RANGE(startDate, endDate), arrayOf())
			val vc = db.rawQuery(PatientVitalThresholdsQuery.SELECT_ALL(), arrayOf())
			val patients = patientMapper.transformList(c, vc)
			c!!.close()
			vc.close()
			patients
		}
	}


	override fun deleteArchivedPatientsByDateRangeAndGetIds(date1: String, date2: String): Observable<List<String>> {
		// The outer emission happens inside the inner subscription, so the ids are emitted only
		// after the archived patients have been read.
		return Observable.create { subscriber ->
			archivedPatientsByDateRange(date1, date2)
					.subscribe { patients ->
						Log.d("Patients", "Get archived patients: $date1-$date2")

						// Last four characters of each unique id are reported back
						val patientIds = ArrayList<String>()
						val ids = ArrayList<PatientId>()
						for (patient in patients) {
							// Keeps the last four characters, so "ABC12345" (length 8) gives
							// substring(4, 8) = "2345". Each unique id must be at least four
							// characters long, or the start index goes negative and substring
							// throws.
							val id = patient.id.unique.substring(patient.id.unique.length - 4, patient.id.unique.length)
							patientIds.add(id)
							ids.add(patient.id)
						}
						// The delete is started by subscribing with no handlers, so its result is
						// not checked before the ids are emitted. If no archived patients fall in
						// the range, the command still runs with an empty list.
						deletePatientsCommandHandler.execute(DeletePatientsCommand(ids)).subscribe()
						// Callers get only the shortened ids, not the full PatientId values that
						// were deleted.
						subscriber.onNext(patientIds)
						subscriber.onComplete()
					}
		}
	}

	override fun getAnalgesics(): Observable<List<String>> {
		return Observable.fromCallable {
			// Unlike the other queries, the treatment type is passed as a bound argument rather
			// than built into the SQL string.
			val cursor = dbOpenHelper.readableDatabase.rawQuery(DD1380MedListItemQuery.SELECT_ALL_BY_TYPE(), arrayOf(TreatmentType.ANALGESIC.type))
			val analgesics = medListItemMapper.transformList(cursor!!)
			cursor.close()
			val analgesicNames = ArrayList<String>()
			// Only each item's name is kept, and the order follows the cursor.
			for (analgesic in analgesics) {
				analgesicNames.add(analgesic.name)
			}
			analgesicNames
		}
	}

	override fun drugByDateRangeWithPatientName(startDate: String, endDate: String, drugType: String): Observable<List<Array<String>>> {
		return Observable.create { subscriber ->
			val cursor = dbOpenHelper.readableDatabase.rawQuery(DD1380TreatmentQuery.SELECT_DRUG_WITH_PATIENT_BY_DATE(startDate, endDate, drugType), arrayOf())
			val drugs = ArrayList<Array<String>>()
			// A new cursor sits before its first row, so moveToNext visits each row once; no rows
			// gives an empty list.
			while (cursor.moveToNext()) {
				var patient_id = DBHelper.getString(cursor!!, "patient_id")
				var unit = DBHelper.getString(cursor, "unit")
				var time = DBHelper.getString(cursor, "timeInfo")
				var dose = DBHelper.getString(cursor, "volume")
				var type = DBHelper.getString(cursor, "serial_number")

				// Null columns become empty strings, so every array element is a non-null String.
				if (patient_id == null) patient_id = ""
				if (unit == null) unit = ""
				if (time == null) time = ""
				if (dose == null) dose = ""
				if (type == null) type = ""

				// Slot 0 is always empty, followed by patient id, unit, time, dose, and the
				// serial_number column stored as type.
				val drug = arrayOf<String>("", patient_id, unit, time, dose, type)
				drugs.add(drug)
			}
			// The cursor is closed only after the loop has copied every row into arrays.
			cursor.close()
			subscriber.onNext(drugs)
			subscriber.onComplete()
		}
	}
}
