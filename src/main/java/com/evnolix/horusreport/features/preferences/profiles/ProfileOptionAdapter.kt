/*
 * Shows a flat list that mixes section headers and option rows, where each row shows whether a
 * field is required, visible or hidden. setOptions replaces the list, and getItemViewType uses
 * each entry's isHeader flag to pick the holder kind. onCreateViewHolder and onBindViewHolder must
 * agree on that mapping because onBindViewHolder casts the holder. Tapping a row's subtitle opens
 * a popup menu; the chosen value is written into the ProfileOptionViewModel, reported to the
 * listener with its optionIndex, and only that row is redrawn.
 */
package com.evnolix.horusreport.features.preferences.profiles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.horusservices.horusreport.R
import com.evnolix.horusreport.databinding.ItemTitleBinding
import com.evnolix.horusreport.databinding.ReportDetailItemBaseBinding
import com.evnolix.horusreport.models.ProfileOption
import com.evnolix.horusreport.models.ProfileOptionViewModel

class ProfileOptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Returned by getItemViewType and compared in onCreateViewHolder and onBindViewHolder; any
         * value not equal to the header value builds and binds an option row.
         */
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_ITEM = 2
    }

    class ProfileOptionHeaderViewHolder(private val binding: ReportDetailItemBaseBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(profileOption: ProfileOptionViewModel) {
            binding.tvName.setText(profileOption.titleRes)
        }
    }

    inner class ProfileOptionViewHolder(private val binding: ItemTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun selectOption(itemId: Int, profileOption: ProfileOptionViewModel) {
            // Any menu item other than required or visible, including an unknown id, maps to
            // HIDDEN.
            val option = when (itemId) {
                R.id.action_required -> ProfileOption.REQUIRED.toString()
                R.id.action_visible -> ProfileOption.VISIBLE.toString()
                else -> ProfileOption.HIDDEN.toString()
            }
            // The view model is changed first, so notifyItemChanged rebinds this row from the new
            // state.
            profileOption.setOption(option)
            listener?.onOptionChanged(profileOption.optionIndex, option)
            notifyItemChanged(adapterPosition)
        }

        private fun showOptionMenu(profileOption: ProfileOptionViewModel) {
            val context = itemView.context
            // Anchored to the subtitle so the menu opens next to the text that was tapped.
            val popupMenu = PopupMenu(context, binding.subtitleText)
            popupMenu.inflate(R.menu.menu_profile_option_visibility)
            popupMenu.setOnMenuItemClickListener {
                selectOption(it.itemId, profileOption)
                return@setOnMenuItemClickListener false
            }
            popupMenu.show()
        }

        fun bind(profileOption: ProfileOptionViewModel, isLast: Boolean) {
            binding.titleText.setText(profileOption.titleRes)

            // Required takes precedence over visible; when neither flag is set the row reads as
            // hidden in a muted color.
            val (title, itemViewColor) = when {
                profileOption.isRequired -> R.string.profile_option_required to R.color.orange
                profileOption.isVisible -> R.string.profile_option_visible to R.color.colorGreen
                else -> R.string.profile_option_hidden to R.color.colorTextMessage
            }

            binding.subtitleText.setText(title)
            binding.subtitleText.setTextColor(
                ContextCompat.getColor(itemView.context, itemViewColor)
            )

            // Each bind sets a fresh listener that captures the current view model, so a recycled
            // row never opens the menu for a previous entry.
            binding.subtitleText.setOnClickListener { showOptionMenu(profileOption) }
            binding.vSeparator.visibility = if (isLast) View.GONE else View.VISIBLE
        }
    }

    interface ProfileOptionListener {
        fun onOptionChanged(optionIndex: Int, option: String)
    }

    var listener: ProfileOptionListener? = null

    private val options = arrayListOf<ProfileOptionViewModel>()

    fun setOptions(options: List<ProfileOptionViewModel>) {
        this.options.run {
            clear()
            addAll(options)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = options.size

    override fun getItemViewType(position: Int): Int {
        return if (options[position].isHeader) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = this.getItemViewType(position)
        if (viewType == VIEW_TYPE_HEADER) {
            val holder = viewHolder as ProfileOptionHeaderViewHolder
            holder.bind(options[position])
        } else {
            // An option row ends its group when it is the final entry or the next entry is a
            // header. For header, A, B, header, C, both B and C hide their separator. The
            // short-circuit keeps position + 1 from being read past the end.
            val isLast = position == options.size-1
                    || getItemViewType(position + 1) == VIEW_TYPE_HEADER

            val holder = viewHolder as ProfileOptionViewHolder
            holder.bind(options[position], isLast)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return if (viewType == VIEW_TYPE_HEADER) {
            val binding = DataBindingUtil.inflate<ReportDetailItemBaseBinding>(
                inflater, R.layout.item_profile_option_header, viewGroup, false
            )
            ProfileOptionHeaderViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<ItemTitleBinding>(
                inflater, R.layout.item_profile_option, viewGroup, false
            )
            ProfileOptionViewHolder(binding)
        }
    }
}
