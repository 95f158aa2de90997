/*
 * Drives a medication picker dialog for DD1380 treatments. It keeps one in-progress treatment that
 * the view edits through the small update methods, and each edit replaces it with a copy. A normal
 * view starts through onStart, which records the type and an optional treatment id, seeds the
 * treatment and loads the inventory for that type. When the inventory arrives, the treatment with
 * that id, if one is given, is fetched and its fields are copied in. A fast view starts through
 * onFastMedsStart and lists saved fast meds, reloading the list after each add, update or remove.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog

import zalrovia.batman.dd1380library.dd1380.listitem.DD1380MedListItem
import zalrovia.batman.dd1380library.dd1380.listitem.DD1380RouteListItem
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.dd1380.valueobject.TreatmentType
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.DD1380TreatmentId

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore
import com.lanritor.zalrovia.domain.datastore.MedInventoryDataStore
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380SavedFastMed
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler
import com.lanritor.zalrovia.domain.util.IdService
import com.lanritor.zalrovia.domain.valueobject.MedInventory
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera

import kotlin.text.Charsets

class MedPickerViewModel(
        val medInventoryDataStore: MedInventoryDataStore,
        val idService:IdService,
        val getTreatmentByIdQueryHandler: GetTreatmentByIdQueryHandler,
        val medTreatmentDataStore: DD1380TreatmentDataStore,
        val qrCamera: QRCodeCamera) {

    /**
     * Set only by setup. getInventory, getFastMeds and addFastMed read it, so calling any of them
     * before a start method throws because the property is uninitialized.
     */
    private lateinit var type: String
    private var treatmentId: String? = null
    private lateinit var currentMedInventory: MedInventory
    /**
     * Holds a freshly generated id until onStart replaces the whole treatment.
     */
    var currentTreatment: DD1380Treatment = DD1380Treatment(id = DD1380TreatmentId(idService.generateId()))
        private set

    /**
     * Only the view passed to the start method that was called gets set. The methods that write to
     * the other view need that one to have been set as well.
     */
    private lateinit var view: MedPickerNormalView
    private lateinit var fastView: MedPickerFastView

    fun onStart(view: MedPickerNormalView, type: String, id: String?) {
        this.view = view

        setup(type, id)

        // An existing id is kept so that editing updates the same treatment. For example, id "abc"
        // gives treatment id "abc", while null or "" gives a newly generated id.
        var newId = idService.generateId()
        if (!treatmentId.isNullOrEmpty()) {
            newId = treatmentId!!
        }
        val id = DD1380TreatmentId(newId)

        val treatmentType = TreatmentType.fromString(type)

        currentTreatment = DD1380Treatment(id = id, type = treatmentType)

        getInventory()
    }

    fun setup(type:String,id:String?){
        this.type = type
        this.treatmentId = id
    }

    fun onFastMedsStart(fastView: MedPickerFastView,type:String, id: String?) {
        this.fastView = fastView

        setup(type, id)

        getFastMeds()
    }

    fun getFastMeds() {
        medTreatmentDataStore.retrieveSavedFastMeds(type).subscribe{ meds ->
            fastView.setMeds(meds)
        }
    }

    fun getInventory(){
        // Every emission replaces the cached inventory and runs the selection again, so the reload
        // in setSelectedTreatment also runs the selection again.
        medInventoryDataStore.medInventory(type).subscribe{medInventroy ->
            currentMedInventory = medInventroy
            view.updateView(medInventroy)

            setSelectedTreatment(treatmentId)
        }
    }

    fun setSelectedTreatment(id: String?) {
        if(!id.isNullOrEmpty()){
            val query = GetTreatmentByIdQuery(id!!)

            // Matches by exact name. The route is copied only when the inventory lists it, and
            // otherwise stays as it was. Unit, volume and serial number are copied without any
            // check.
            getTreatmentByIdQueryHandler.query(query).subscribe({
                var exists = false
                currentMedInventory.meds.forEach { listItem ->
                    if(listItem.name == it.name){
                        updateCurrentTreatmentMed(listItem.name)
                        exists = true
                    }
                }

                // Unknown meds are added to the inventory, which is then reloaded
                if(!exists && it.name != ""){
                    addMed(it.name, it.type.type)
                    updateCurrentTreatmentMed(it.name)
                    getInventory()                }

                currentMedInventory.routes.forEach { listItem ->
                    if(listItem.name == it.route){
                        updateCurrentTreatmentRoute(it.route)
                    }
                }

                updateCurrentTreatmentUnit(it.unit)
                currentTreatment = currentTreatment.copy(volume = it.volume)
                currentTreatment = currentTreatment.copy(serialNumber = it.serialNumber)
                view.updateSelectedTreatment(currentTreatment)
            },{
                // Any failure of the query only shows this message and leaves currentTreatment
                // unchanged.
                view.showToast("Unable to load the selected treatment.")
            })
        }
    }

    fun addMed(medName:String, type:String){
        medInventoryDataStore.addMed(DD1380MedListItem("", type, medName))
    }

    fun removeMed(id: String){
        medInventoryDataStore.removeMed(id)
    }

    fun removeFastMed(id: String) {
        medTreatmentDataStore.removeFastMed(id).subscribe {
            getFastMeds()
        }
    }

    fun updateFastMed(fastMed: DD1380SavedFastMed) {
        medTreatmentDataStore.updateFastMed(fastMed).subscribe {
            getFastMeds()
        }
    }

    fun addFastMed() {
        // Name, route and unit must be non-empty and the volume must be non-zero. For example,
        // name "X", route "IV", unit "mg" with volume 0.0 is rejected with the message below.
        if(currentTreatment.name != "" && currentTreatment.route != "" && !currentTreatment.volume.equals("") && currentTreatment.volume != 0.0F && currentTreatment.unit != ""){
            view.showToast("Added Fast Med to List")
            // Keeps the same treatment id, uses a blank document id and derives the type again
            // from its string form. The item is saved under the picker's own type.
            val savedMed = DD1380Treatment(
                    id = DD1380TreatmentId(currentTreatment.id.unique),
                    docId = DD1380DocumentId(""),
                    name = currentTreatment.name,
                    type = TreatmentType.fromString(currentTreatment.type.type),
                    volume = currentTreatment.volume,
                    unit = currentTreatment.unit,
                    route = currentTreatment.route,
                    time = currentTreatment.time,
                    serialNumber = currentTreatment.serialNumber
            )

            medTreatmentDataStore.addSavedFastMed(savedMed, type).subscribe {
                // Writes to fastView, so the fast view must have been started before a save
                // completes.
                getFastMeds()
            }
        }else{
            view.showToast("You must fill out all fields to Save as Fast Med.")
        }
    }

    fun addRoute(route: String){
        medInventoryDataStore.addRoute(DD1380RouteListItem("", route))
    }

    fun removeRoute(id: String){
        medInventoryDataStore.removeRoute(id)
    }

    /**
     * None of these update methods notify the view. The view is refreshed only by
     * updateSelectedTreatment after a loaded treatment is applied.
     */
    fun updateCurrentTreatmentMed(med: String){
        currentTreatment = currentTreatment.copy(name =  med)
    }

    fun updateCurrentTreatmentRoute(route: String){
        currentTreatment = currentTreatment.copy(route =  route)
    }

    fun updateCurrentTreatmentVolume(volume:Float){
        currentTreatment = currentTreatment.copy(volume =  volume)
    }

    fun updateCurrentTreatmentUnit(unit: String){
        currentTreatment = currentTreatment.copy(unit =  unit)
    }

    fun updateCurrentTreatmentSerialNumber(number: String){
        currentTreatment = currentTreatment.copy(serialNumber = number)
    }

    fun scanBarCode(){
        qrCamera.camera(false)
                .subscribe {
                    // The scanned bytes are decoded as UTF-8 and become the serial number.
                    updateCurrentTreatmentSerialNumber(String(it, Charsets.UTF_8))
                }
    }

}
