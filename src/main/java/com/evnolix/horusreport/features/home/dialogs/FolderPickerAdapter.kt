package com.evnolix.horusreport.features.home.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.horusservices.horusreport.R
import com.evnolix.horusreport.databinding.FolderSelectionItemBinding
import com.evnolix.horusreport.models.Folder

/**
 * Lists folders and marks the selected one with an icon. Tapping a row toggles the selection:
 * tapping the selected folder clears it to null, and tapping any other folder selects it. Every
 * row is then rebound. The public selectedFolderId holds the current choice for the caller to
 * read.
 */
internal class FolderPickerAdapter(
    private val folders: List<Folder>,
    var selectedFolderId: String?
): RecyclerView.Adapter<FolderPickerAdapter.FolderViewHolder>() {

    inner class FolderViewHolder(private val binding: FolderSelectionItemBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(folder: Folder) = binding.run {

            folderNameText.text = folder.name
            // The ids are compared ignoring case, so "ABC" and "abc" count as the same folder.
            selectedImage.visibility = if(folder.id.equals(selectedFolderId, ignoreCase = true)) View.VISIBLE else View.GONE
        }

        init {
            itemView.setOnClickListener {
                folders[adapterPosition].id.run {
                    // With "f1" selected, tapping f1 sets null, while tapping f2 sets "f2".
                    selectedFolderId = if(equals(selectedFolderId, ignoreCase = true)) null else this
                }

                // Rebinds every row because both the old and the new selected rows change their
                // icon.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount() = folders.size

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        holder.bind(folders[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        return FolderViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_folder_picker, parent, false))
    }
}
