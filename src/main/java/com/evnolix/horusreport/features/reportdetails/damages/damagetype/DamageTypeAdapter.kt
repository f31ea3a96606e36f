/*
 * Displays a list of DamageType records in a RecyclerView, with each row showing the name in the
 * record's own color and dimmed when the record is hidden. The whole list is replaced through
 * setDamageTypes, and clicks on a row are passed to the Callback given at construction.
 */
package com.evnolix.horusreport.features.reportdetails.damages.damagetype

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evnolix.horusreport.databinding.ItemMaterialBinding
import com.evnolix.horusreport.models.DamageType

/**
 * Manages showing DamageType records in a RecyclerView
 */
class DamageTypeAdapter(val callback: Callback): RecyclerView.Adapter<DamageTypeAdapter.DamageTypeViewHolder>() {

    interface Callback {
        fun onDamageTypeClicked(damageType: DamageType, position: Int)

        fun onDamageTypeInfoClicked(damageType: DamageType)
    }

    /**
     * The adapter keeps its own list, which setDamageTypes clears and refills, so later changes to
     * the caller's list do not show up here.
     */
    private val damageTypes = ArrayList<DamageType>()

    override fun onBindViewHolder(holder: DamageTypeViewHolder, position: Int) {
        val damageType = damageTypes[position]
        holder.bind(damageType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DamageTypeViewHolder {
        val binding = ItemMaterialBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DamageTypeViewHolder(binding)
    }

    fun setDamageTypes(damageTypes: List<DamageType>) {
        this.damageTypes.clear()
        this.damageTypes.addAll(damageTypes)
        // Refreshes the whole list with no per-item diffing, so every visible row is bound again
        // after each call.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = damageTypes.size

    inner class DamageTypeViewHolder(private val binding: ItemMaterialBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(damageType: DamageType) {
            binding.tvName.text = damageType.name
            // Color.parseColor throws IllegalArgumentException when the color string is not a
            // format it recognizes, and that makes the bind fail.
            binding.tvName.setTextColor(Color.parseColor(damageType.color))
            // A null isHidden counts as visible. Only an explicit true dims the name to 20%
            // opacity.
            binding.tvName.alpha = if (damageType.isHidden == true) 0.2f else 1.0f
            binding.btnInfo.setOnClickListener {
                // adapterPosition is read when the click happens, not at bind time. It can be
                // RecyclerView.NO_POSITION if the item has since been removed.
                callback.onDamageTypeClicked(damageType, adapterPosition)
            }

            itemView.setOnClickListener { callback.onDamageTypeInfoClicked(damageType) }
        }
    }
}
