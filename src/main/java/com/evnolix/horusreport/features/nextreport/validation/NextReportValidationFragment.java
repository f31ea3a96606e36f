/*
 * Shows the names and drawn signature of the pending next report for the fragment's report id and
 * saves them back in onStop. Each view creation reloads the report. Unless the report is already
 * validated, saveReportData copies the two names and the serialized signature points inside a
 * repository transaction. The cancel button asks for confirmation, then deletes the next report,
 * updates the parent ReportItem and returns to HomeActivity with saving turned off through
 * saveOnResume.
 */
package com.evnolix.horusreport.features.nextreport.validation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.base.ReportFragment;
import com.evnolix.horusreport.databinding.NextReportValidationBinding;
import com.evnolix.horusreport.features.home.HomeActivity;
import com.evnolix.horusreport.models.NextReport;
import com.evnolix.horusreport.models.ReportItem;
import com.evnolix.horusreport.storage.ReportRepository;

import icepick.Icepick;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NextReportValidationFragment extends ReportFragment {

    private NextReportValidationBinding binding;

    /**
     * Id of the loaded next report, restored by Icepick and used by deleteReport and
     * saveReportData to find the report again.
     */
    String nextReportId;
    /**
     * Last signature string loaded from or written to the report.
     */
    String pointString;

    /**
     * Cleared once the report is deleted, so onStop no longer calls saveReportData for it.
     */
    boolean saveOnResume = true;

    // Joins the points with ":" as separator
    private String serializePoints(ArrayList<Point> points) {
        StringBuilder pointsBuilder = new StringBuilder();
        // Android Point prints as Point(x, y), so points (1,2) and (3,4) give "Point(1,
        // 2):Point(3, 4)" once setLength drops the trailing colon; an empty list skips both the
        // loop and the trim and returns an empty string.
        if (points.size() != 0) {
            for (Point point : points) {
                pointsBuilder.append(point);
                pointsBuilder.append(":");
            }
            pointsBuilder.setLength(pointsBuilder.length() - 1);
        }
        return pointsBuilder.toString();
    }

    /**
     * Does nothing when no report matches nextReportId; otherwise, in one transaction, deletes it,
     * marks the parent ReportItem's next report as completed and recomputes its sort date.
     */
    private void deleteReport() {
        ReportRepository repository = new ReportRepository();
        NextReport nextReport = repository.findPackingReport(nextReportId);

        if (nextReport == null) {
            return;
        }

        String reportId = nextReport.getReportId();
        ReportItem reportItem = repository.findReportItem(reportId);
        repository.beginTransaction();

        nextReport.deleteFromRealm();
        reportItem.setNextReportCompleted(true);

        // Queried after the deletion, so the sort date becomes the date of the last element
        // returned, or the item's own report date when none remain.
        List<NextReport> nextReports = repository.getNextReports(reportId);
        if (nextReports.size() == 0) {
            reportItem.setSortDate(reportItem.getDateOfReport());
        } else {
            reportItem.setSortDate(nextReports.get(nextReports.size() - 1).getDateOfReport());
        }

        repository.commitTransaction();
    }

    private void loadReport() {
        ReportRepository repository = new ReportRepository();
        NextReport nextReport = repository.findPendingPackingReportOfType(getReportId());

        // If no pending report exists, nextReportId and the fields keep their previous values.
        if (nextReport != null) {
            nextReportId = nextReport.getId();
            populateFields(nextReport);
        }
    }

    private void onDeleteConfirmed(DialogInterface dialog, int id) {
        deleteReport();

        // Set before leaving the screen, so the onStop save is skipped for the deleted report.
        saveOnResume = false;

        // CLEAR_TOP finishes any activities above an existing HomeActivity in the task instead of
        // stacking a new one on top.
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void onClearSignatureClick(View view) {
        binding.vSignature.clear();
    }

    private void onCancelClick(View view) {
        showCancelDialog();
    }

    private void populateFields(NextReport nextReport) {
        binding.etName.setText(Objects.toString(nextReport.getReporterNameAndPosition(), ""));
        binding.etOtherName.setText(Objects.toString(nextReport.getOtherReporterName(), ""));

        // Initial signature data is passed to the view only when the stored signature is non-null.
        pointString = nextReport.getSignature();
        if (pointString != null) {
            binding.vSignature.setUpInitData(nextReport.getSignature());
        }
    }

    public static NextReportValidationFragment newInstance(String reportId) {
        Bundle bundle = new Bundle();
        bundle.putString("ReportId", reportId);
        NextReportValidationFragment fragment = new NextReportValidationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.cancel_next_report));
        builder.setCancelable(true);
        // Yes runs the delete flow; no or the back key just dismisses the dialog.
        builder.setPositiveButton(getString(R.string.yes),
                (dialog, id) -> onDeleteConfirmed(dialog, id));
        builder.setNegativeButton(getString(R.string.no), (dialog, id) -> dialog.cancel());

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void setUpClickListeners() {
        binding.btnClear.setOnClickListener(this::onClearSignatureClick);
        binding.btnCancel.setOnClickListener(this::onCancelClick);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Icepick.saveInstanceState(this, savedInstanceState);
    }

    /**
     * Saving happens on stop rather than on pause, and is skipped once the report has been
     * deleted.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (saveOnResume) {
            saveReportData();
        }
    }

    /**
     * Reloads the stored report each time the view is created, including after recreation.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadReport();
        setUpClickListeners();
    }

    @Override
    public void saveReportData() {
        ReportRepository repository = new ReportRepository();
        NextReport nextReport = repository.findPackingReport(nextReportId);

        // A validated report is never rewritten, so its names and signature stay as they were when
        // validated.
        if (nextReport == null || nextReport.isValidated()) {
            return;
        }

        repository.findReportItem(nextReport.getReportId());

        repository.beginTransaction();

        nextReport.setReporterNameAndPosition(binding.etName.getText());
        nextReport.setOtherReporterName(binding.etOtherName.getText());

        // An empty drawing stores an empty signature and leaves pointString unchanged.
        if (binding.vSignature.getDrawingPoints().size() != 0) {
            pointString = serializePoints(binding.vSignature.getDrawingPoints());
            nextReport.setSignature(pointString);
        } else {
            nextReport.setSignature("");
        }

        repository.commitTransaction();
    }

    /**
     * Restores nextReportId and pointString before onViewCreated runs; the instance is retained
     * across configuration changes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = NextReportValidationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
