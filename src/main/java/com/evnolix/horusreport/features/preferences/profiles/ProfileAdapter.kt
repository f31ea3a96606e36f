/*
 * Shows a list of profiles as rows with a selection check and a delete button, and reports taps
 * through an optional listener. setProfiles replaces the whole list and the selected id.
 * onBindViewHolder then gives each holder its profile, the current selected id and whether it is
 * the final row. Tapping a row changes the adapter's own selectedId and rebinds everything before
 * telling the listener, so the check mark moves without the caller calling setProfiles again.
 */
package com.evnolix.horusreport.features.preferences.profiles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.horusservices.horusreport.R
import com.evnolix.horusreport.databinding.ItemProfileBinding
import com.evnolix.horusreport.models.Profile

class ProfileAdapter : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    interface ProfileActionListener {
        fun onProfileSelected(profile: Profile)
        fun onProfileDeleted(profile: Profile)
    }

    var listener: ProfileActionListener? = null
    private val profiles = arrayListOf<Profile>()
    /**
     * Compared against Profile.id in bind; null means no row shows the check mark.
     */
    private var selectedId: String? = null

    fun setProfiles(profiles: List<Profile>, selectedId: String?) {
        this.selectedId = selectedId
        // The adapter keeps its own copy of the entries, so later changes to the caller's list do
        // not show until setProfiles runs again.
        this.profiles.run {
            clear()
            addAll(profiles)
        }
        notifyDataSetChanged()
    }

    inner class ProfileViewHolder(private val binding: ItemProfileBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A profile whose type is not one of the three listed gets an empty title.
         */
        private fun getDefaultProfileName(profile: Profile) = when (profile.type) {
            "standard" -> itemView.context.getString(R.string.profile_default_name_standard)
            "exhibition" -> itemView.context.getString(R.string.profile_default_name_exhibition)
            "conservation" -> itemView.context.getString(R.string.profile_default_name_conservation)
            else -> ""
        }

        fun bind(profile: Profile, selectedId: String?, isLast: Boolean) {
            binding.vSeparator.visibility = if (isLast) View.GONE else View.VISIBLE

            val isSelected = profile.id == selectedId
            // Custom profiles show their stored name; the others get a localized name chosen by
            // type.
            val name = if (profile.isCustom) profile.name else getDefaultProfileName(profile)
            binding.tvTitle.text = name
            binding.ivSelected.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

            // Predeterminados: solo se puede borrar si NO está seleccionado
            // Personalizados: siempre se puede borrar
            val canDelete = profile.isCustom || !isSelected
            binding.btnDelete.isEnabled = canDelete
            binding.btnDelete.alpha = if (canDelete) 1f else 0.5f

            // Ocultar el botón para predeterminados
            binding.btnDelete.visibility = when {
                !profile.isCustom -> View.INVISIBLE // predeterminado: no mostrar botón
                else -> View.VISIBLE                // personalizado: mostrar siempre
            }

            // Holders are reused, so the listener is cleared here; otherwise a row that cannot be
            // deleted would keep the click handler from an earlier bind.
            if (canDelete) {
                binding.btnDelete.setOnClickListener {
                    listener?.onProfileDeleted(profile)
                }
            } else {
                binding.btnDelete.setOnClickListener(null)
            }

            itemView.setOnClickListener {
                // A full rebind is needed because the previously selected row, wherever it is,
                // must lose its check mark.
                this@ProfileAdapter.selectedId = profile.id
                notifyDataSetChanged()
                listener?.onProfileSelected(profile)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: ProfileViewHolder, position: Int) {
        // With three profiles only position 2 gets isLast true and hides its separator.
        viewHolder.bind(profiles[position], selectedId, position == profiles.size - 1)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ProfileViewHolder {
        val binding = DataBindingUtil.inflate<ItemProfileBinding>(
            LayoutInflater.from(viewGroup.context), R.layout.item_profile, viewGroup, false
        )
        return ProfileViewHolder(binding)
    }

    override fun getItemCount() = profiles.size
}
