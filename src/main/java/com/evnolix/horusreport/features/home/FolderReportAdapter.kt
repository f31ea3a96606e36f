/*
 * Shows folders, each holding reports, as an expandable list with folder rows and report rows
 * beneath them. The folders list is the same one given to the base adapter, so replaceFolders,
 * removeReport and addReport change it in place, recount the total and then notify the base class.
 * Selection state lives in selectingReports and multipleSelectionEnabled. The view holders read
 * that state when binding and change it on click or long press, and most selection changes rebind
 * every row with notifyDataSetChanged. User actions leave the adapter only through the three
 * listener interfaces.
 */
package com.evnolix.horusreport.features.home

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.StringUtil
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.bumptech.glide.Glide
import com.horusservices.horusreport.R
import com.evnolix.horusreport.databinding.AbstractFolderItemBinding
import com.evnolix.horusreport.databinding.ItemReportBinding
import com.evnolix.horusreport.models.FolderViewModel
import com.evnolix.horusreport.models.ReportViewModel
import com.evnolix.horusreport.storage.PhotoStorage
import java.io.File
import java.util.Locale

class FolderReportAdapter(
    context: Context,
    val folders: ArrayList<FolderViewModel>,
    private var multipleSelectionEnabled: Boolean,
    selectingReports: ArrayList<String>?,
    val isImportMode: Boolean = false
) : ExpandableRecyclerAdapter<FolderViewModel, ReportViewModel, FolderReportAdapter.FolderViewHolder, FolderReportAdapter.ReportViewHolder>(folders) {

    /**
     * Turns a report's cover value into photo, detail photo or thumbnail paths in bindReport.
     */
    private val internalStorage = PhotoStorage(context)
    /**
     * A non-null list passed in is used as is, so the caller sees every selection change; null
     * starts an empty list.
     */
    val selectingReports: ArrayList<String> = selectingReports ?: arrayListOf()

    /**
     * Total reports across all folders. Only countReports sets it, at construction and in
     * replaceFolders, removeReport and addReport.
     */
    private var reportsQuantity = 0

    /**
     * Hides the folder icon and the report options button when false; rows pick up a change only
     * when rebound.
     */
    var showOptions = true
    /**
     * When false, report rows drop the folder-style background and the last-in-folder separator.
     */
    var folderAvailable = true

    var folderListener: FolderListener? = null
    var reportListener: ReportListener? = null
    var multipleSelectionListener: ReportAdapterListener? = null

    init {
        countReports()
    }

    private fun countReports() {
        // A null childList counts as zero, so folders holding 3, null and 2 reports give 5.
        reportsQuantity = folders.fold(0) { total, folder ->
            total + (folder.childList?.size ?: 0)
        }
    }

    /**
     * The folders list is refilled rather than swapped, so the indexes used by the other methods
     * match what the base adapter holds. The true argument asks the base adapter to keep each
     * folder's expansion state.
     */
    fun replaceFolders(newFolders: List<FolderViewModel>) {
        folders.clear()
        folders.addAll(newFolders)
        setParentList(newFolders, true)
        countReports()
    }

    fun removeReport(folderIndex: Int, reportIndex: Int) {
        // Only reportIndex is range-checked; a folderIndex outside folders throws.
        if (reportIndex >= folders[folderIndex].childList.size) return
        val removed = folders[folderIndex].childList.removeAt(reportIndex)
        // Dropping the removed id keeps the selection count comparable with reportsQuantity in
        // openReport.
        removed?.let { selectingReports.remove(it.id) }
        countReports()
        // The total is recounted before notifying, and the parent change refreshes the folder's
        // count text.
        notifyChildRemoved(folderIndex, reportIndex)
        notifyParentChanged(folderIndex)
    }

    fun addReport(folderIndex: Int, report: ReportViewModel?) {
        // New reports go first, matching the child position 0 given to notifyChildInserted.
        folders[folderIndex].childList.add(0, report)
        countReports()
        notifyChildInserted(folderIndex, 0)
        notifyParentChanged(folderIndex)
    }

    fun selectAll() {
        // With no folders, the selection and the listener are left untouched.
        if (folders.isEmpty()) return
        selectingReports.clear()
        folders.forEach { folder ->
            folder.childList?.forEach { report ->
                selectingReports.add(report.id)
            }
        }
        multipleSelectionListener?.onSelectionChanged(true)
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectingReports.clear()
        multipleSelectionListener?.onSelectionChanged(false)
        notifyDataSetChanged()
    }

    /**
     * Unlike clearSelection, this does not call multipleSelectionListener; the rebind hides every
     * checkbox.
     */
    fun exitSelectionMode() {
        multipleSelectionEnabled = false
        selectingReports.clear()
        notifyDataSetChanged()
    }

    fun renameFolder(folderIndex: Int, name: String?) {
        folders[folderIndex].name = name
        notifyParentChanged(folderIndex)
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, reportItemType: Int): ReportViewHolder {
        val binding = ItemReportBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return ReportViewHolder(binding)
    }

    override fun onCreateParentViewHolder(viewGroup: ViewGroup, folderItemType: Int): FolderViewHolder {
        val view = AbstractFolderItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return FolderViewHolder(view)
    }

    override fun onBindParentViewHolder(folderViewHolder: FolderViewHolder, folderIndex: Int, folder: FolderViewModel) {
        folderViewHolder.bindFolder(folderIndex, folder)
    }

    override fun onBindChildViewHolder(reportViewHolder: ReportViewHolder, folderIndex: Int, reportIndex: Int, report: ReportViewModel) {
        reportViewHolder.bindReport(report, folderIndex)
    }

    inner class FolderViewHolder(private val binding: AbstractFolderItemBinding) :
        ParentViewHolder<FolderViewModel, ReportViewModel>(binding.root) {

        /**
         * The listener receives the inverse of isCollapsed as isExpanded, and
         * parentAdapterPosition is used directly as an index into folders.
         */
        override fun onExpansionToggled(isCollapsed: Boolean) {
            updateExpandState(parentAdapterPosition, isCollapsed)
            folderListener?.onFolderExpandChanged(folders[parentAdapterPosition].id, !isCollapsed)
        }

        fun bindFolder(folderIndex: Int, folder: FolderViewModel) {
            with(binding) {
                folderNameView.text = folder.name
                // The count is the folder's current number of reports, formatted with the default
                // locale.
                folderCountView.text = String.format(Locale.getDefault(), "%d", folder.childList.size)

                // Folders without an id are kept in the list but not shown
                if (folder.id.isNullOrEmpty()) {
                    // A zero height hides the row but keeps its position, so folder indexes still
                    // line up with folders.
                    itemView.layoutParams.height = 0
                } else {
                    // Reset explicitly because a recycled holder may still carry the zero height
                    // of a hidden folder.
                    itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                folderIcon.visibility = if (showOptions) View.VISIBLE else View.GONE
                folderIcon.setOnClickListener {
                    // The folder's report ids are gathered when the icon is tapped, so the list
                    // reflects the reports at that moment.
                    folderListener?.onFolderOptionsClicked(folderIndex, folder, collectReportIds(folder))
                }

                // The folder's expanded flag is inverted here because updateExpandState takes a
                // collapsed flag.
                updateExpandState(folderIndex, !folder.expanded)
            }
        }

        private fun updateExpandState(folderIndex: Int, isCollapsed: Boolean) {
            val iconRes = if (isCollapsed) R.drawable.ic_folder else R.drawable.ic_folder_open
            val backgroundRes = if (isCollapsed) R.drawable.bg_white_ripple else R.drawable.bg_folder_expand
            // The separator is only shown between two consecutive expanded folders
            val separatorVisibility = if (!isCollapsed && folderIndex > 0 && folders[folderIndex - 1].expanded) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.checkIcon.setImageResource(iconRes)
            binding.separatorView.visibility = separatorVisibility
            itemView.setBackgroundResource(backgroundRes)
        }
    }

    inner class ReportViewHolder(private val binding: ItemReportBinding) :
        ChildViewHolder<ReportViewModel>(binding.root) {

        init {
            // Errors thrown while handling the tap are logged rather than rethrown.
            itemView.setOnClickListener {
                try {
                    // A null child ignores the click.
                    val report = child ?: return@setOnClickListener
                    openReport(report.id)
                } catch (e: Exception) {
                    Log.e(javaClass.simpleName, e.message ?: "")
                }
            }

            itemView.setOnLongClickListener {
                // Ignored once selection mode is on, returning false so that long press is not
                // consumed.
                if (multipleSelectionEnabled) return@setOnLongClickListener false

                try {
                    val report = child ?: return@setOnLongClickListener false
                    // The long-pressed report becomes the first selection, and the full rebind
                    // shows a checkbox on every row before the listener is told.
                    multipleSelectionEnabled = true
                    selectingReports.add(report.id)
                    notifyDataSetChanged()
                    reportListener?.onSelectionModeStarted()
                } catch (e: Exception) {
                    Log.e(javaClass.simpleName, e.message ?: "")
                }

                // Returning true consumes the long press so that no click follows it.
                true
            }

            binding.btnOptions.setOnClickListener {
                val report = child ?: return@setOnClickListener
                // The folder and report indexes sent out are the holder's current adapter
                // positions.
                reportListener?.onReportOptionsClicked(report.id, parentAdapterPosition, childAdapterPosition)
            }
        }

        fun bindReport(report: ReportViewModel, folderIndex: Int) {
            val folder = folders[folderIndex]
            // The last report of a folder is found by matching its id to the folder's lastChildId,
            // ignoring case.
            val isLastChild = report.id.equals(folder.lastChildId, ignoreCase = true)
            // The separator also needs the report to have a folderId.
            val shouldShowLastSeparator = isLastChild && !TextUtils.isEmpty(report.folderId)
            binding.vSeparator.visibility =
                if (shouldShowLastSeparator && folderAvailable) View.VISIBLE else View.GONE

            val drawableResId = if (!TextUtils.isEmpty(report.folderId) && folderAvailable) {
                R.drawable.bg_folder_expand
            } else {
                R.drawable.bg_white_ripple
            }
            itemView.setBackgroundResource(drawableResId)

            // With an empty name and author "A", the title reads as the no_title string followed
            // by " - A".
            val title = if (report.name.isNullOrEmpty()) {
                itemView.context.getString(R.string.no_title)
            } else {
                report.name
            }
            val titleWithAuthor = if (!StringUtil.isEmpty(report.author)) {
                "$title - ${report.author}"
            } else {
                title
            }
            val treatmentLabelRes = if (report.isTreatment) {
                R.string.home_report_tag_treatment_report
            } else {
                R.string.home_report_tag_condition_report
            }

            with(binding) {
                tvTreatmentTag.text = itemView.context.getString(treatmentLabelRes)
                tvTitle.text = titleWithAuthor
                tvSubtitle.text = report.history
                // INVISIBLE rather than GONE keeps the row's layout the same whether or not the
                // mark shows.
                vValidated.visibility = if (report.isCompleted && report.isNextReportCompleted) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

                val accessionNumber = report.accessionNumber
                if (StringUtil.isNotEmpty(accessionNumber)) {
                    // A value such as "X\nY" is shown as "X - Y" on one line.
                    tvAccession.text = accessionNumber.replace("\n", " - ")
                    tvAccession.visibility = View.VISIBLE
                } else {
                    // Cleared because recycled holders may still show a previous report's number.
                    tvAccession.text = null
                    tvAccession.visibility = View.GONE
                }

                val coverPath = report.cover
                if (StringUtil.isNotEmpty(coverPath)) {
                    // Outside import mode, fall back to the detail photo when the photo file is missing
                    val path = if (isImportMode) {
                        // In import mode the thumbnail path is used without checking that the file
                        // exists.
                        internalStorage.getThumbnailPath(coverPath)
                    } else {
                        val photoPath = internalStorage.getPhotoPath(coverPath)
                        // A null or empty photo path is passed on unchanged; only a non-empty path
                        // whose file is missing falls back.
                        if (photoPath.isNullOrEmpty() || File(photoPath).exists()) {
                            photoPath
                        } else {
                            internalStorage.getDetailPhotoPath(coverPath)
                        }
                    }
                    Glide.with(itemView).load(path).into(ivThumb)
                } else {
                    // Reports without a cover show the app launcher icon.
                    ivThumb.setImageResource(R.mipmap.ic_launcher)
                }

                cbSelected.visibility = if (multipleSelectionEnabled) View.VISIBLE else View.GONE
                // The checked state is set from selectingReports on every bind so that recycled
                // rows do not keep an old check.
                cbSelected.isChecked = selectingReports.contains(report.id)
                btnOptions.visibility = if (showOptions) View.VISIBLE else View.GONE
            }
        }

        private fun openReport(reportId: String) {
            // Outside selection mode, a tap opens the report instead of toggling it.
            if (!multipleSelectionEnabled) {
                reportListener?.onReportClicked(reportId, parentAdapterPosition, childAdapterPosition)
                return
            }

            // Each tap toggles the report, adding it or removing it from the selection.
            if (selectingReports.contains(reportId)) {
                selectingReports.remove(reportId)
            } else {
                selectingReports.add(reportId)
            }

            // With 5 reports in total and 4 selected, selecting the fifth sends true; deselecting
            // any one sends false.
            multipleSelectionListener?.onSelectionChanged(selectingReports.size == reportsQuantity)
            notifyDataSetChanged()
        }
    }

    /**
     * A folder whose childList is null gives an empty list.
     */
    private fun collectReportIds(folder: FolderViewModel): ArrayList<String> {
        return ArrayList<String>().apply {
            folder.childList?.forEach { report ->
                add(report.id)
            }
        }
    }

    /**
     * Receives folder expand changes and taps on the folder options icon.
     */
    interface FolderListener {
        fun onFolderExpandChanged(folderId: String, isExpanded: Boolean)
        fun onFolderOptionsClicked(folderIndex: Int, folder: FolderViewModel, reportIds: ArrayList<String>)
    }

    /**
     * The index arguments are the holder's adapter positions at the time of the tap.
     */
    interface ReportListener {
        fun onReportClicked(reportId: String, folderIndex: Int, reportIndex: Int)
        fun onSelectionModeStarted()
        fun onReportOptionsClicked(reportId: String, folderIndex: Int, reportIndex: Int)
    }

    /**
     * isAllSelected is true when the selection covers every report counted in reportsQuantity, or
     * after selectAll.
     */
    interface ReportAdapterListener {
        fun onSelectionChanged(isAllSelected: Boolean)
    }
}
