/*
 * Feeds a RecyclerView with a searchable list of names and reports which name was tapped.
 * setReferenceNames replaces the full list and resets the visible copy. filterData rebuilds the
 * visible copy from the full list for a query. Binding, counting and click reporting all read only
 * the visible copy, and every change calls notifyDataSetChanged so all rows rebind.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanritor.zalrovia.R

class ReferenceSearchAdapter(val context: Context) : RecyclerView.Adapter<ReferenceSearchViewHolder>() {

    private var itemClickListener: ItemClickListener? = null

    /**
     * referenceNames holds the unfiltered source, and filteredNames holds what the rows show.
     */
    private var referenceNames = listOf<String>()
    private var filteredNames = mutableListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferenceSearchViewHolder {
        val inflater = LayoutInflater.from(context)
        return ReferenceSearchViewHolder(inflater.inflate(R.layout.pictures_row, parent, false))
    }

    override fun onBindViewHolder(holder: ReferenceSearchViewHolder, position: Int) {
        // The click handler captures the bind-time position. Every filter change triggers a full
        // rebind, so that index stays aligned with filteredNames.
        holder.textView.text = filteredNames[position]

        holder.mainView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (null != itemClickListener) {
                    itemClickListener!!.itemClicked(filteredNames[position])
                }
            }
        })
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun getItemCount(): Int {
        return filteredNames.size
    }

    fun setReferenceNames(names: List<String>) {
        this.referenceNames = names
        // Copies the list so later filtering never changes the caller's list.
        filteredNames = ArrayList(this.referenceNames)
        notifyDataSetChanged()
    }

    fun filterData(query: String) {
        // Both the query and each name are lowercased before comparing, so matching ignores case.
        val q = query.lowercase()

        if (q.length == 0) {
            filteredNames = ArrayList<String>(this.referenceNames)
        } else {
            filteredNames = mutableListOf()

            // "#" matches names with a word that does not start with a letter
            referenceNames.forEach {
                // A multi-word name matches when any space-separated word starts with the query.
                // For example, "ba" matches "Gauze Bandage" through "Bandage". The contains check
                // keeps the name from being added once per matching word.
                if (it.contains(" ")) {
                    val split = it.split(" ")

                    for (s in split) {
                        if (q == "#") {
                            if (s.isNotEmpty() && !s.lowercase()[0].isLetter() && !filteredNames.contains(it))
                                filteredNames.add(it)
                        }

                        if (s.lowercase().startsWith(q) && !filteredNames.contains(it)) {
                            filteredNames.add(it)
                        }
                    }
                } else {
                    if (q == "#") {
                        if (!it.lowercase()[0].isLetter())
                            filteredNames.add(it)
                    }

                    // A single-word name is compared as a whole. The "#" query is excluded here
                    // because the branch above already handled it.
                    if (q != "#" && it.lowercase().startsWith(q)) {
                        filteredNames.add(it)
                    }
                }
            }
        }

        notifyDataSetChanged()
    }

    interface ItemClickListener {
        fun itemClicked(itemName: String)
    }
}
