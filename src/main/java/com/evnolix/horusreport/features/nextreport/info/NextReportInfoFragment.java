/*
 * Lets the user edit the pending next report for the fragment's report id and writes the edits
 * back to the repository. onCreateView loads the stored report into the bound fields only on first
 * creation, and onDatePicked replaces the selected date. onPause calls saveReportData, which
 * copies every field inside one repository transaction and updates the parent ReportItem's sort
 * date. nextReportId and currentDateMilliSecond survive recreation through the Icepick injector.
 * Button taps go to a host activity that implements OnReportActionListener.
 */
package com.evnolix.horusreport.features.nextreport.info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnolix.horusreport.base.ReportFragment;
import com.evnolix.horusreport.databinding.FragmentNextReportInfoBinding;
import com.evnolix.horusreport.dialogs.DatePickerFragment;
import com.evnolix.horusreport.models.NextReport;
import com.evnolix.horusreport.models.ReportItem;
import com.evnolix.horusreport.storage.ReportRepository;

import app.util.DateFormatter;

import java.util.Calendar;
import java.util.Objects;

/**
 * Shows one pending next report's fields for editing and writes them back in saveReportData.
 */
public class NextReportInfoFragment extends ReportFragment
        implements DatePickerFragment.DatePickerCallback {

    /**
     * Set in onCreateView; loadReport, onDatePicked and saveReportData all read it, so they must
     * run after the view is inflated.
     */
    private FragmentNextReportInfoBinding binding;

    String nextReportId;
    /**
     * Selected report date as epoch milliseconds in decimal string form; loaded from the report,
     * replaced by onDatePicked and written to both the report and its ReportItem.
     */
    String currentDateMilliSecond;

    /**
     * Null when the host context does not implement the interface; the notify methods then drop
     * the event.
     */
    OnReportActionListener listener;

    private void onDateClick(View view) {
        showDatePicker();
    }

    private void onValidateClick(View view) {
        notifyValidateRequested();
    }

    private void onDeleteClick(View view) {
        notifyDeleteRequested();
    }

    private void loadReport() {
        ReportRepository repository = new ReportRepository();
        // A pending report must exist for getReportId(). Unlike saveReportData, this result is
        // used without a null check.
        NextReport nextReport = repository.findPendingPackingReportOfType(getReportId());
        nextReportId = nextReport.getId();

        // A null title, place, reporter or Horus report id is shown as empty text; observations
        // and objectives are passed through unchanged.
        binding.etTitle.setText(Objects.toString(nextReport.getTitle(), ""));
        binding.etPlace.setText(Objects.toString(nextReport.getPlaceOfReport(), ""));
        binding.etReporter.setText(Objects.toString(nextReport.getReporterNameAndPosition(), ""));
        binding.etObservations.setText(nextReport.getObservationsAndComments());
        currentDateMilliSecond = nextReport.getDateOfReport();
        binding.tvReportDate.setText(DateFormatter.formatDateString(currentDateMilliSecond));
        binding.etReportId.setText(Objects.toString(nextReport.getHorusReportId(), ""));
        binding.etObjectives.setText(nextReport.getObjectivesAndContext());
    }

    public static NextReportInfoFragment newInstance(String reportId) {
        Bundle bundle = new Bundle();
        bundle.putString("ReportId", reportId);
        NextReportInfoFragment fragment = new NextReportInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * tvReportDate opens the date picker, btnAddPhotos requests validation and btnReviewPhotos
     * requests deletion from the listener.
     */
    private void setUpClickListeners() {
        binding.tvReportDate.setOnClickListener(this::onDateClick);
        binding.btnAddPhotos.setOnClickListener(this::onValidateClick);
        binding.btnReviewPhotos.setOnClickListener(this::onDeleteClick);
    }

    private void showDatePicker() {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.show(getChildFragmentManager(), null);
    }

    private void notifyDeleteRequested() {
        if (listener != null) {
            listener.onDeleteRequested();
        }
    }

    private void notifyValidateRequested() {
        if (listener != null) {
            listener.onValidateRequested();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        icepick.Icepick.saveInstanceState(this, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpClickListeners();
    }

    /**
     * Calendar.getInstance starts at the current moment and set changes only year, month and day,
     * so the stored millis keep the current time of day; month is zero-based, as Calendar expects.
     */
    @Override
    public void onDatePicked(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        currentDateMilliSecond = String.valueOf(c.getTimeInMillis());
        binding.tvReportDate.setText(DateFormatter.formatDateString(currentDateMilliSecond));
    }

    /**
     * Does nothing if no report matches nextReportId, and the ReportItem for the report's parent
     * id must exist. All field writes and the sort-date update happen between beginTransaction and
     * commitTransaction.
     */
    @Override
    public void saveReportData() {
        ReportRepository repository = new ReportRepository();
        NextReport nextReport = repository.findPackingReport(nextReportId);

        if (nextReport == null) {
            return;
        }

        ReportItem reportItem = repository.findReportItem(nextReport.getReportId());
        repository.beginTransaction();

        nextReport.setTitle(binding.etTitle.getText());
        nextReport.setDateOfReport(currentDateMilliSecond);
        nextReport.setPlaceOfReport(binding.etPlace.getText());
        nextReport.setReporterNameAndPosition(binding.etReporter.getText());
        nextReport.setObservationsAndComments(binding.etObservations.getText());
        nextReport.setHorusReportId(binding.etReportId.getText());
        nextReport.setObjectivesAndContext(binding.etObjectives.getText());

        // Keeps the ReportItem's sort date equal to the date just stored on the next report.
        reportItem.setSortDate(currentDateMilliSecond);

        repository.commitTransaction();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnReportActionListener) {
            listener = (OnReportActionListener) context;
        }
    }

    /**
     * Restores the two Icepick fields before the view is built, so onCreateView sees them; the
     * instance is also retained across configuration changes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        icepick.Icepick.restoreInstanceState(this, savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentNextReportInfoBinding.inflate(inflater, container, false);
        // Loading only on first creation keeps restored state from being overwritten with stored
        // values after recreation.
        if (savedInstanceState == null) {
            loadReport();
        }
        return binding.getRoot();
    }

    /**
     * Persists edits whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveReportData();
    }

    /**
     * Clearing the date leaves currentDateMilliSecond unchanged.
     */
    @Override
    public void onDateCleared() {
    }

    public interface OnReportActionListener {

        void onDeleteRequested();

        void onValidateRequested();
    }
}
