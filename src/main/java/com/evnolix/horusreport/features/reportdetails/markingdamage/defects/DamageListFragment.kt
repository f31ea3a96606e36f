/*
 * Shows a report's damage list in a two-column grid and lets the user delete rows or save header
 * comments. onCreate gets a DamageListViewModel and loads the report named in the arguments.
 * onViewCreated then builds the adapter and observes the view model's list, which the adapter
 * receives whenever a new list is posted. Each delete goes through a confirmation dialog. On yes,
 * the view model edits the posted list in place and the fragment tells the adapter which positions
 * went away, since no new value is posted. The done and preview buttons save comments first, then
 * leave or ask the host for a PDF preview.
 */
package com.evnolix.horusreport.features.reportdetails.markingdamage.defects

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horusservices.horusreport.R
import com.evnolix.horusreport.base.BaseFragment
import com.evnolix.horusreport.databinding.DamageTypeCommentBinding
import com.evnolix.horusreport.dialogs.ConfirmationDialog
import com.evnolix.horusreport.features.reportdetails.ReportDetailsCallback
import com.evnolix.horusreport.models.Defect
import com.evnolix.horusreport.models.DefectViewModel
import com.evnolix.horusreport.models.ReportDamageType
import com.evnolix.horusreport.models.ReportDetailPhoto
import app.util.ReportFileNames.hideKeyboard
import kotlin.math.abs

class DamageListFragment : BaseFragment() {
    /**
     * Told after a damage type or defect row is deleted, but not after a photo is deleted; it is
     * picked up in onAttach from the host context.
     */
    public interface DefectListener {
        fun onDefectsChanged()
    }

    private lateinit var viewModel: DamageListViewModel
    private var listener: DefectListener? = null
    /**
     * Comes from the host activity if it implements ReportDetailsCallback, otherwise from the
     * parent fragment; when neither does, the preview button only saves comments.
     */
    private var pdfPreviewListener: ReportDetailsCallback? = null
    private lateinit var binding: DamageTypeCommentBinding
    /**
     * Created in configureRecyclerView, so it is null until onViewCreated; the span lookup and the
     * delete dialogs reach it through safe calls.
     */
    private var defectAdapter: DefectListAdapter? = null

    // Dismiss the keyboard
    private fun dismissFragment() {
        // Nothing happens while the fragment has no activity.
        activity?.let { hideKeyboard(it) }
    }

    private fun setupRecycler() {
        configureRecyclerView()
    }

    private fun loadReport() {
        // With no arguments nothing is loaded and the list stays empty; arguments set by
        // newInstance always carry a report id.
        arguments?.let {
            val reportId = it.getString(BUNDLE_KEY_REPORT_ID)
            val subsequentId = it.getString(BUNDLE_KEY_SUBSEQUENT_REPORT_ID)
            // A missing report id throws IllegalStateException with this message; a missing
            // subsequent id is passed on as null, which keeps every damage type of the report.
            check(reportId != null) { "Please pass in the report Id" }
            viewModel.loadReport(reportId, subsequentId)
        }
    }

    private fun observeDefects() {
        // Bound to the view's lifecycle, so a recreated view gets the current list again. The
        // deletes below change this same list without posting it, so this observer does not run
        // for them.
        viewModel.getDefects().observe(viewLifecycleOwner, object : Observer<ArrayList<DefectViewModel>> {
            override fun onChanged(defects: ArrayList<DefectViewModel>?) {
                defects?.let {
                    defectAdapter?.setDefectViewModels(defects)
                }
            }
        })
    }

    private fun configureRecyclerView() {
        defectAdapter = DefectListAdapter()

        // Each row click only opens a confirmation dialog; nothing is deleted until the user
        // confirms.
        defectAdapter!!.callback = object : DefectListAdapter.ActionListener {

            override fun onDamageTypeClicked(reportDamageType: ReportDamageType, position: Int) {
                showDamageTypeDeleteDialog(reportDamageType, position)
            }

            override fun onPhotoClicked(photo: ReportDetailPhoto, position: Int) {
                showPhotoDeleteDialog(photo, position)
            }

            override fun onDefectClicked(defect: Defect, position: Int) {
                showDefectDeleteDialog(defect, position)
            }
        }

        val layoutManager =
            GridLayoutManager(context, 2)
        // Items of view type 1 take the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (defectAdapter?.getItemViewType(position) == 1)
                    2
                else 1
            }
        }

        with(binding.defectsList) {
            adapter = defectAdapter
            setLayoutManager(layoutManager)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // dy is the pixels moved since the last callback, so a slow drag that never moves
                // more than 100 at once leaves the keyboard open.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Hide the keyboard once the list is scrolled noticeably
                    if (abs(dy) > 100) dismissFragment()
                }
            })
        }
    }

    private fun setupClickListeners() {
        binding.closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity?.onBackPressed()
            }
        })
        binding.doneButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Saving runs before leaving, so edited header comments are written while the view
                // model still holds the list.
                viewModel.saveComments()
                activity?.onBackPressed()
            }
        })
        binding.previewButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Saves first so the preview is built from the stored comments; without a preview
                // callback only the save happens.
                viewModel.saveComments()
                pdfPreviewListener?.showPdfPreview()
            }
        })
    }

    private fun showPhotoDeleteDialog(photo: ReportDetailPhoto, position: Int) {
        val dialog = ConfirmationDialog()
        dialog.setMessage(getString(R.string.message_delete_additional_photo))
        dialog.setErrorEnabled(false)
        dialog.setCallback(object : ConfirmationDialog.OnConfirmListener {
            override fun onResult(isOk: Boolean) {
                if (isOk) {
                    // The view model removes the row, then the adapter is told it was removed.
                    // Photo deletion does not notify the listener.
                    viewModel.deletePhoto(photo, position)
                    defectAdapter?.notifyItemRemoved(position)
                }
            }
        })
        dialog.show(childFragmentManager, null)
    }

    private fun showDamageTypeDeleteDialog(reportDamageType: ReportDamageType, position: Int) {
        val message = getString(R.string.delete_damage_confirmation)

        val dialog = ConfirmationDialog()
        dialog.setMessage(message)
        dialog.setErrorEnabled(false)
        dialog.setCallback(object : ConfirmationDialog.OnConfirmListener {
            override fun onResult(isOk: Boolean) {
                if (isOk) {
                    // The count covers the header row plus its photo rows. Zero means no list was
                    // loaded, so the adapter is not told and nobody is notified.
                    val itemCount = viewModel.deleteDamageType(reportDamageType, position)

                    if (itemCount > 0) {
                        // For a header at position 3 whose defects have two photos and one photo,
                        // the view model removes rows 3 to 6 and returns 4, so that whole range is
                        // reported removed.
                        defectAdapter?.notifyItemRangeRemoved(position, itemCount)
                        listener?.onDefectsChanged()
                    }
                }
            }
        })
        dialog.show(childFragmentManager, null)
    }

    private fun showDefectDeleteDialog(defect: Defect, position: Int) {
        val dialog = ConfirmationDialog()
        dialog.setMessage(getString(R.string.delete_damage_confirmation))
        dialog.setErrorEnabled(false)
        dialog.setCallback(object : ConfirmationDialog.OnConfirmListener {
            override fun onResult(isOk: Boolean) {
                if (isOk) {
                    // The view model drops the defect from the nearest header above this position,
                    // removes the row and deletes the stored defect.
                    viewModel.deleteDefect(defect, position)
                    defectAdapter?.notifyItemRemoved(position)
                    // Unlike a photo delete, a defect delete tells the host listener.
                    listener?.onDefectsChanged()
                }
            }
        })
        dialog.show(childFragmentManager, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only the host context is checked, so a parent fragment that implements DefectListener is
        // not used.
        if (context is DefectListener) listener = context

        if (context is ReportDetailsCallback)
            pdfPreviewListener = context
        else if (parentFragment is ReportDetailsCallback)
            pdfPreviewListener = parentFragment as ReportDetailsCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DamageTypeCommentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()
        setupClickListeners()
        observeDefects()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model outlives configuration changes. The report is loaded on first creation
        // or when the view model holds no list yet, so a recreated fragment keeps the list already built.
        viewModel = ViewModelProvider(this).get(DamageListViewModel::class.java)
        if (savedInstanceState == null || viewModel.getDefects().value == null) {
            loadReport()
        }
    }

    override fun onResume() {
        // The keyboard is hidden here and again in onStop, so it is not left open when the screen
        // is left or returned to.
        dismissFragment()
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        dismissFragment()
    }

    companion object Factory {
        private const val BUNDLE_KEY_REPORT_ID = "ReportId"
        private const val BUNDLE_KEY_SUBSEQUENT_REPORT_ID = "SubsequentReportId"

        /**
         * The ids are kept in the arguments so they are still there when the system recreates the
         * fragment and onCreate reads them again; a null subsequent id is stored as null.
         */
        fun newInstance(reportId: String, subsequentId: String? = null) = DamageListFragment().apply {
            arguments = Bundle().apply {
                putString(BUNDLE_KEY_REPORT_ID, reportId)
                putString(BUNDLE_KEY_SUBSEQUENT_REPORT_ID, subsequentId)
            }
        }
    }
}
