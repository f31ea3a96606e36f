/*
 * Shows a flat list of DefectViewModel rows in a RecyclerView: rows flagged isHeader render as a
 * damage-type header with an editable comment, and every other row renders as a single image.
 * getItemViewType maps each row to view type 1 or VIEW_TYPE_ITEM, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder dispatches by holder class. Image and icon taps go to the
 * optional callback with the holder's current adapter position. Comment edits are written straight
 * into the row's view model. setDefectViewModels replaces the whole list, and refreshItem and
 * refreshItems redraw rows whose view models were changed in place.
 */
package com.evnolix.horusreport.features.reportdetails.markingdamage.defects

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.horusservices.horusreport.R
import com.evnolix.horusreport.customviews.HorusEditText
import com.evnolix.horusreport.databinding.DefectBindingBase
import com.evnolix.horusreport.databinding.ItemDefectHeaderBinding
import com.evnolix.horusreport.models.Defect
import com.evnolix.horusreport.models.DefectViewModel
import com.evnolix.horusreport.models.ReportDamageType
import com.evnolix.horusreport.models.ReportDetailPhoto

class DefectListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_ITEM = 2
    }

    var callback: ActionListener? = null
    /**
     * Stores the caller's list reference as given, so changes made to its items show up only after
     * one of the refresh methods is called.
     */
    private var defectViewModels: List<DefectViewModel> = ArrayList()

    fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    fun refreshItems(start: Int, count: Int) {
        notifyItemRangeChanged(start, count)
    }

    fun setDefectViewModels(defectViewModels: List<DefectViewModel>) {
        this.defectViewModels = defectViewModels
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = defectViewModels.size

    // Header rows use view type 1
    override fun getItemViewType(position: Int): Int {
        return if (defectViewModels[position].isHeader) {
            1
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(defectViewModels[position])
        } else if (holder is DefectViewHolder) {
            holder.bind(defectViewModels[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1 falls into the defect branch.
        return if (viewType == 1) {
            val binding = ItemDefectHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(binding)
        } else {
            val binding = DefectBindingBase.inflate(LayoutInflater.from(parent.context), parent, false)
            DefectViewHolder(binding)
        }
    }

    interface ActionListener {
        fun onDefectClicked(defect: Defect, position: Int)
        fun onDamageTypeClicked(reportDamageType: ReportDamageType, position: Int)
        fun onPhotoClicked(photo: ReportDetailPhoto, position: Int)
    }

    inner class DefectViewHolder (private val binding: DefectBindingBase) : RecyclerView.ViewHolder(binding.root) {

        fun bind(viewModel: DefectViewModel) {
            // A type other than DEFECT or ADDITIONAL_PHOTO leaves the image view as it was.
            when {
                viewModel.type == DefectViewModel.Type.DEFECT -> {
                    binding.defectImage.setImageBitmap(viewModel.bitmap)
                }
                viewModel.type == DefectViewModel.Type.ADDITIONAL_PHOTO -> Glide.with(itemView)
                    .load(viewModel.photoPath)
                    .into(binding.defectImage)
            }
            // The click handler captures the bound view model but reads adapterPosition at click
            // time, so the reported position reflects moves made since binding.
            binding.defectImage.setOnClickListener {
                when {
                    viewModel.type == DefectViewModel.Type.DEFECT -> {
                        callback?.onDefectClicked(viewModel.defect, adapterPosition)
                    }
                    viewModel.type == DefectViewModel.Type.ADDITIONAL_PHOTO -> {
                        callback?.onPhotoClicked(viewModel.additionalPhoto, adapterPosition)
                    }
                }
            }
        }
    }

    inner class HeaderViewHolder(private val binding: ItemDefectHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(viewModel: DefectViewModel) {
            // The divider is hidden only on the first row, so the list does not open with a line.
            binding.dividerView.visibility = if (adapterPosition == 0) View.GONE else View.VISIBLE

            // For material "Wood" and damage "Crack" the text is "Wood: Crack"; the first span
            // covers indices 0 to 5 ("Wood:"), the second 6 to 11 ("Crack"), and the space at
            // index 5 keeps the default colour.
            val damageTypeText = String.format("%s: %s", viewModel.reportDamageType.damageType.material.name,
                    viewModel.reportDamageType.damageType.name)
            val spannableText = SpannableString(damageTypeText)
            spannableText.setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.colorTextPrimary)),
                    0, viewModel.reportDamageType.damageType.material.name.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Color.parseColor throws IllegalArgumentException if the damage type's colour string
            // cannot be parsed.
            spannableText.setSpan(ForegroundColorSpan(Color.parseColor(viewModel.reportDamageType.damageType.color)),
                    viewModel.reportDamageType.damageType.material.name.length + 2, damageTypeText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.titleText.text = spannableText

            binding.iconImage.setOnClickListener {
                callback?.onDamageTypeClicked(viewModel.reportDamageType, adapterPosition)
            }

            binding.valueInput.setImeOptions(EditorInfo.IME_ACTION_DONE)
            // Each bind installs a fresh listener bound to the current row, so a recycled header
            // sends edits to its new view model and not to the old one.
            binding.valueInput.listener = CommentListener(viewModel)
            // A null comment is shown as empty text.
            binding.valueInput.text = viewModel.comment ?: ""
        }

        /**
         * Writes each change into the model at once, so the comment lives in the view model list
         * and is not reported through the callback.
         */
        inner class CommentListener(private val model: DefectViewModel): HorusEditText.ValueListener {
            override fun onValueChanged(text: String) {
                model.comment = text
            }
        }

    }

}
