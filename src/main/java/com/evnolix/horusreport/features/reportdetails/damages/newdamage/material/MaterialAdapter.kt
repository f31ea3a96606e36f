/*
 * Lists materials in a RecyclerView and dims a material's name when it is hidden. setMaterials
 * replaces the backing list and redraws every row. bind forwards row taps and info-button taps to
 * the Callback supplied at construction.
 */
package com.evnolix.horusreport.features.reportdetails.damages.newdamage.material

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.horusservices.horusreport.R
import com.evnolix.horusreport.databinding.ItemMaterialBinding
import com.evnolix.horusreport.models.Material

class MaterialAdapter(val callback: Callback) : RecyclerView.Adapter<MaterialAdapter.MaterialViewHolder>() {

    /**
     * The adapter keeps its own list; setMaterials copies into it, so later changes to the
     * caller's list are not shown until setMaterials is called again.
     */
    private var materials: ArrayList<Material> = ArrayList()

    interface Callback {
        fun onMaterialClicked(material: Material)
        fun onDetailsClicked(material: Material, position: Int)
    }

    fun setMaterials(materials: List<Material>) {
        this.materials.clear()
        this.materials.addAll(materials)
        // The whole list is redrawn because no per-item changes are computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaterialViewHolder {
        val binding = ItemMaterialBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MaterialViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MaterialViewHolder, position: Int) {
        holder.bind(materials[position])
    }

    override fun getItemCount(): Int =
        materials.size

    inner class MaterialViewHolder(private val binding: ItemMaterialBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Material) {
            binding.tvName.text = item.name
            val color =
                if (item.isHidden) R.color.colorTextMessage else R.color.colorTextPrimary
            binding.tvName.setTextColor(ContextCompat.getColor(itemView.context, color))
            // adapterPosition is read when the tap happens, so it reflects the row's current
            // place. It can be RecyclerView.NO_POSITION while the row is being removed.
            binding.btnInfo.setOnClickListener { callback.onDetailsClicked(item, adapterPosition) }
            itemView.setOnClickListener {
                callback.onMaterialClicked(item)
            }
        }
    }
}
