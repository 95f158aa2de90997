/*
 * Lists network users in a RecyclerView, one callsign row each, marking taldeRa users with an icon
 * that tells group members from others. In group mode, rows for taldeRa users outside the group
 * get an invite button whose clicks push that user into onInvitePublishSubject for whoever
 * subscribes. All binding happens in the payload variant of onBindViewHolder, which RecyclerView
 * calls itself, so the plain variant is left empty.
 */
package com.lanritor.zalrovia.presentation.dialogs.networksettings

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.domain.valueobject.NetworkUser

import io.reactivex.subjects.PublishSubject

class NetworkRecyclerAdapter(val context: Context, var networkUsers: List<NetworkUser>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        @Suppress("DEPRECATION") val callsign : TextView = view.findViewById(R.id.callsign)
        @Suppress("DEPRECATION") val talderaIcon : ImageView = view.findViewById(R.id.taldera_icon)
        @Suppress("DEPRECATION") val inviteUserButton : ImageView = view.findViewById(R.id.invite_button)
    }
    /**
     * setIsGroup only changes this flag; rows already bound keep their invite buttons until they
     * are bound again, so callers need to refresh the list after switching.
     */
    var isGroup = false
    val onInvitePublishSubject : PublishSubject<NetworkUser> = PublishSubject.create()

    override fun getItemCount(): Int {
        return networkUsers.size
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }


    fun setIsGroup(value: Boolean){
        isGroup = value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent!!.context).inflate(R.layout.network_callsign_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder as NetworkRecyclerAdapter.ViewHolder
        val user = networkUsers[position]

        holder.callsign.text = user.callsign
        // Both views are hidden first because holders are recycled; without this a row could keep
        // the icon or invite button of the user it showed before.
        holder.inviteUserButton.visibility = View.GONE
        holder.talderaIcon.visibility = View.GONE

        if(user.isTaldera) {
            holder.talderaIcon.visibility = View.VISIBLE

            if(user.isInGroup) {

                @Suppress("DEPRECATION")
                holder.talderaIcon.setImageDrawable(context.resources.getDrawable(R.drawable.taldera_group))
            }
            else {
                @Suppress("DEPRECATION")
                holder.talderaIcon.setImageDrawable(context.resources.getDrawable(R.drawable.taldera))
                // The invite button appears only in group mode, for taldeRa users not yet in the
                // group.
                if(isGroup) {
                    holder.inviteUserButton.visibility = View.VISIBLE
                    holder.inviteUserButton.setOnClickListener {
                        onInvitePublishSubject.onNext(user)
                    }
                }
            }

        }
    }

    /**
     * RecyclerView invokes the payload overload, which does all the binding, so this one is not
     * reached through the adapter's normal flow.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //Do nothing
    }


}
