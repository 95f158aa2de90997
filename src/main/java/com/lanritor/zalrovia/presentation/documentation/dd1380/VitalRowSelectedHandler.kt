/*
 * Routes a tap on a vitals cell to the matching input dialog, then to a mapper that applies the
 * entered value to the row. Because the when is used as an expression with no else branch, it must
 * cover every DD1380VitalRowType value, so adding a type requires a branch here. Nothing changes
 * until the dialog emits, since each result flows through flatMap.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380VitalRowType.*
import com.lanritor.zalrovia.presentation.misc.Dialogs

import io.reactivex.Observable
import io.reactivex.functions.Function

class VitalRowSelectedHandler(val view: DD1380SignsAndSymptomsView) : Function<DD1380VitalRowSelected, Observable<Unit>> {
    override fun apply(it: DD1380VitalRowSelected): Observable<Unit> {
        // Each branch calls view.activity!!, which throws NullPointerException if the view has no
        // activity, before any dialog is shown.
        return when (it.type) {
            PULSE -> Dialogs.showNumPadNoSlash(view.activity!!, it.row.pulse, "PULSE", 3).flatMap(PulseTextMapper(view, it))
            BP -> Dialogs.showBPNumPad(view.activity!!, it.row.bp, "BP", true).flatMap(BloodPressureMapper(view, it))
            RESP -> Dialogs.showNumPadNoSlash(view.activity!!, it.row.resp, "RESP", 3).flatMap(RespTextMapper(view, it))
            SPO2 -> Dialogs.showNumPadNoSlash(view.activity!!, it.row.spo2, "SPO2%", 3).flatMap(Spo2TextMapper(view, it))
            // The AVPU and pain scale dialogs get no current value; the other dialogs are seeded
            // with the row's existing value.
            AVPU -> Dialogs.showAvpuSelectionView(view.activity!!).flatMap(AvpuMapper(view, it))
            ETCO2 -> Dialogs.showNumPadNoSlash(view.activity!!, it.row.etco2, "EtCO2", 3).flatMap(Etco2TextMapper(view, it))
            // PAIN_SCALE, TIME and IBP results go to handlers that take this object and reach the
            // view through it, while the other branches pass the view directly.
            PAIN_SCALE -> Dialogs.showPainScaleSelection(view.activity!!).flatMap(PainValueHandler(this, it))
            TIME -> Dialogs.showSelectDateTime(view.activity!!, it.row.row.time).flatMap(TimeValueHandler(this, it))
            IBP -> Dialogs.showBPNumPad(view.activity!!, it.row.ibp, "iBP", false).flatMap(IbpValueHandler(this, it))
            TEMP -> Dialogs.showDecimalNumPad(view.activity!!, it.row.temp, "Temp", 5).flatMap(TempTextMapper(view, it))
        }
    }
}
