/*
 * Shows DD1380 vitals as a RecyclerView list, with one row per vitals entry and one TextView per
 * vital column. On each bind the adapter sets column visibility from the shared header flags,
 * fills the text from the row model's preformatted strings, and attaches click handlers. Taps
 * publish the row and column through selectedVital, and long presses publish the row's vitalNum
 * through onLongHoldColumn.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lanritor.zalrovia.R

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Assigning a new model does not redraw the list by itself; new rows appear only after the
 * RecyclerView is told the data changed.
 */
class DD1380VitalsAdapter(var model: DD1380VitalsRowAdapterModel, private val context: Context) : RecyclerView.Adapter<DD1380VitalsAdapter.ViewHolder>() {
    /**
     * Kept private and exposed below only as Observable, so outside code can subscribe but cannot
     * emit.
     */
    private val selectedVitalSubject: PublishSubject<DD1380VitalRowSelected> = PublishSubject.create<DD1380VitalRowSelected>()
    private val deletedVitalSubject: PublishSubject<DD1380VitalsRowModel> = PublishSubject.create<DD1380VitalsRowModel>()
    val selectedVital: Observable<DD1380VitalRowSelected>
        get() = selectedVitalSubject

    val deleteVital: Observable<DD1380VitalsRowModel>
        get() = deletedVitalSubject

    /**
     * This subject is public, so outside code can also push values into it; it carries the row's
     * vitalNum, not a column type.
     */
    val onLongHoldColumn: PublishSubject<Short> = PublishSubject.create<Short>()
    override fun getItemCount() = model.rows.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dd1380_vitals_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        // This local shadows the adapter's model property, so below it means the bound row;
        // renderHeaders still reads the property.
        val model = model.rows[i]

        // Visibility and listeners are reapplied on every bind because a recycled holder keeps
        // whatever the last row it showed set.
        renderHeaders(holder)
        renderRow(holder, model)

        setListeners(holder.time, DD1380VitalRowType.TIME, model)
        setListeners(holder.pulse, DD1380VitalRowType.PULSE, model)
        setListeners(holder.bp, DD1380VitalRowType.BP, model)
        setListeners(holder.resp, DD1380VitalRowType.RESP, model)
        setListeners(holder.avpu, DD1380VitalRowType.AVPU, model)
        setListeners(holder.painScale, DD1380VitalRowType.PAIN_SCALE, model)
        setListeners(holder.spo2, DD1380VitalRowType.SPO2, model)
        setListeners(holder.etco2, DD1380VitalRowType.ETCO2, model)
        setListeners(holder.temp, DD1380VitalRowType.TEMP, model)
        setListeners(holder.ibp, DD1380VitalRowType.IBP, model)

    }

    /**
     * Each call replaces the view's earlier listeners, so the lambdas capture the row now bound
     * rather than a stale one.
     */
    private fun setListeners(textView: TextView, type: DD1380VitalRowType, row: DD1380VitalsRowModel) {
        textView.setOnClickListener {
            selectedVitalSubject.onNext(DD1380VitalRowSelected(row, type))
        }

        textView.setOnLongClickListener {
            onLongHoldColumn.onNext(row.row.vitalNum)
            // Returning true consumes the long press, so the plain click does not also fire.
            true
        }
    }

    /**
     * Time is never hidden, and every other column follows its header flag; all rows share the
     * flags, so the columns line up.
     */
    private fun renderHeaders(holder: ViewHolder) {
        holder.avpu.visibility = visibility(model.headers.showAvpu)
        holder.pulse.visibility = visibility(model.headers.showHR)
        holder.spo2.visibility = visibility(model.headers.showSpo2)
        holder.resp.visibility = visibility(model.headers.showResp)
        holder.bp.visibility = visibility(model.headers.showBP)
        holder.painScale.visibility = visibility(model.headers.showPain)
        holder.etco2.visibility = visibility(model.headers.showEtco2)
        holder.temp.visibility = visibility(model.headers.showTemp)
        holder.ibp.visibility = visibility(model.headers.showIbp)
    }

    private fun renderRow(holder: ViewHolder, row: DD1380VitalsRowModel) {
        holder.time.text = row.time
        holder.pulse.text = row.pulse
        holder.bp.text = row.bp
        holder.resp.text = row.resp
        holder.spo2.text = row.spo2
        holder.avpu.text = row.avpu
        holder.painScale.text = row.painScale
        holder.etco2.text = row.etco2
        holder.temp.text = row.temp
        holder.ibp.text = row.ibp
    }

    /**
     * GONE rather than INVISIBLE, so a hidden column frees its width.
     */
    private fun visibility(isVisible: Boolean): Int = if (isVisible) View.VISIBLE else View.GONE
    /**
     * The id is only the position, so a row's id changes when rows above it are inserted or
     * removed.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    /**
     * Looks up each column view once when the holder is created, so binding only sets text and
     * visibility.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var time: TextView
        var pulse: TextView
        var bp: TextView
        var resp: TextView
        var spo2: TextView
        var avpu: TextView
        var painScale: TextView
        var etco2: TextView
        var temp: TextView
        var ibp: TextView

        init {
            time = itemView.findViewById(R.id.time) as TextView
            pulse = itemView.findViewById(R.id.pulse) as TextView
            bp = itemView.findViewById(R.id.bp) as TextView
            resp = itemView.findViewById(R.id.resp_rate) as TextView
            spo2 = itemView.findViewById(R.id.oxygen_saturation) as TextView
            avpu = itemView.findViewById(R.id.avpu) as TextView
            painScale = itemView.findViewById(R.id.pain_scale) as TextView
            etco2 = itemView.findViewById(R.id.etco2) as TextView
            temp = itemView.findViewById(R.id.temp) as TextView
            ibp = itemView.findViewById(R.id.ibp) as TextView
        }
    }
}
