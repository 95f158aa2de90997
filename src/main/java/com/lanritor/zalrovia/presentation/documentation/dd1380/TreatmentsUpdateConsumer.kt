/*
 * Rebuilds both treatment tables from each emitted DD1380Document. It stores the treatments on the
 * view and sorts fluids and blood products. It then builds a fresh adapter for each list, with a
 * click listener bound to this consumer, attaches the adapters to the two tables and scrolls each
 * to its last row. Listeners reach the view through fluidsView, which also backs outer.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.support.v7.widget.RecyclerView
import android.view.View
import zalrovia.batman.dd1380library.dd1380.DD1380Document
import com.lanritor.zalrovia.R
import io.reactivex.functions.Consumer
import java.util.Collections

internal class TreatmentsUpdateConsumer(override val fluidsView: DD1380FluidsView) : Consumer<DD1380Document>, FluidsTableUpdater {
    override val outer get() = fluidsView

    override fun accept(doc: DD1380Document) {
        fluidsView.treatments = doc.treatments

        var bloodProducts = doc.treatments.bloodProducts
        var fluids = doc.treatments.fluids
        // Sorts in place by the elements' natural ordering before the lists reach the adapters.
        Collections.sort(fluids)
        Collections.sort(bloodProducts)

        // A new adapter replaces the old one on every document, so adapter state does not carry
        // over between updates.
        fluidsView.fluidListAdapter = TreatmentListAdapter(fluidsView.activity!!, fluids, FluidsTreatmentListener(this))
        fluidsView.thisView.findViewById<View>(R.id.fluids_table).findViewById<RecyclerView>(R.id.treatment_list)
                .adapter = fluidsView.fluidListAdapter

        fluidsView.bloodProductListAdapter = TreatmentListAdapter(fluidsView.activity!!, bloodProducts, BloodProductTreatmentListener(this))
        fluidsView.thisView.findViewById<View>(R.id.blood_product_table).findViewById<RecyclerView>(R.id.treatment_list)
                .adapter = fluidsView.bloodProductListAdapter

        // Scrolls to the last row at size minus one; with three treatments the position is 2.
        fluidsView.view!!.findViewById<View>(R.id.fluids_table).findViewById<RecyclerView>(R.id.treatment_list).layoutManager!!.scrollToPosition(fluidsView.fluidListAdapter!!.treatments.size - 1)
        fluidsView.view!!.findViewById<View>(R.id.blood_product_table).findViewById<RecyclerView>(R.id.treatment_list).layoutManager!!.scrollToPosition(fluidsView.bloodProductListAdapter!!.treatments.size - 1)
    }

}
