/*
 * Shows a report's damages in a RecyclerView: setDamages replaces the adapter's list and redraws
 * every row, onBindViewHolder fills each row from that list, and row taps go to the listener with
 * the damage at the row's current position. The view holders are inner, so their click handlers
 * read the adapter's damages list and listener directly.
 */
package com.evnolix.horusreport.features.reportdetails.damages

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.evnolix.horusreport.databinding.ItemReportDamageBinding
import com.evnolix.horusreport.models.ReportDamageType
import com.evnolix.horusreport.storage.ReportRepository

/**
 * {@link RecyclerView} adapter listing the damages of a report.
 *
 * Click callbacks go to the [listener].
 */
class DamageAdapter(private val reportId: String) : RecyclerView.Adapter<DamageAdapter.DamageViewHolder>() {
    /**
     * Filled only by setDamages, which copies the items in, so later changes to the caller's list
     * do not reach the rows.
     */
    private val damages = ArrayList<ReportDamageType>()
    private val realmDataSource: ReportRepository = ReportRepository()

    /**
     * While null, row taps do nothing.
     */
    var listener: DamageClickListener? = null

    fun setDamages(damages: List<ReportDamageType>) {
        this.damages.clear()
        this.damages.addAll(damages)
        // Rebinds every row, with no per-item change animations.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DamageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val dmgBinding = ItemReportDamageBinding.inflate(layoutInflater, parent, false)

        return DamageViewHolder(dmgBinding)
    }

    override fun onBindViewHolder(holder: DamageViewHolder, position: Int) {
        holder.bind(damages[position])
    }

    override fun getItemCount(): Int {
        return damages.size
    }

    /**
     * Callback interface for the view holder.
     *
     * Propagates click callbacks to fragment.
     */
    interface DamageClickListener {
        fun onDamageClick(damage: ReportDamageType)
        fun onDamageDelete(damage: ReportDamageType)
    }

    /**
     * Holds view for {@link ReportDamageType}
     */
    inner class DamageViewHolder(private val binding: ItemReportDamageBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // adapterPosition is NO_POSITION (-1) while a row is being removed or before layout
            // catches up, so the check keeps damages from being indexed with -1.
            binding.tvDamageDescription.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener?.onDamageClick(damages[adapterPosition]) }
            // A tap on the thumbnail reports a delete request, not a selection.
            binding.ivDamageThumb.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener?.onDamageDelete(damages[adapterPosition]) }
        }

        /**
         * Binds view
         *
         * @param damage
         */
        fun bind(damage: ReportDamageType) {
            binding.tvDamageName.text = String.format("%d", damage.count)

            val type = damage.damageType
            // A type without a material throws NullPointerException here.
            val material = type.material!!
            // type.color must be a string Color.parseColor accepts, such as "#FF0000"; anything
            // else throws IllegalArgumentException.
            binding.tvDamageDescription.setTextColor(Color.parseColor(type.color))
            // Shows "material: type", e.g. "Wood: Crack".
            binding.tvDamageDescription.text = String.format("%s: %s", material.name, type.name)
        }

    }
}
