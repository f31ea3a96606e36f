/*
 * Gathers the R.id values the screens look views up by into one class of static constants, named
 * as the screens call them. Most fields copy the id of the same name, but some give an id another
 * name: addButton holds btnAddDamages, damagesList holds rvDamages, and each Option field set from
 * a btn id holds that id. So deleteOption equals btnDelete, and duplicateOption equals
 * btnDuplicate. The ids come from the R class of com.horusservices.horusreport, not this package,
 * so every name used here must exist there for the class to compile.
 */
package com.evnolix.horusreport;

import com.horusservices.horusreport.R;

/** View ids the fragments and dialogs look up with findViewById. */
public final class ViewIds {
    // ReportDamagesFragment: the binding maps fragment_report_damages by these ids
    public static final int addButton = R.id.btnAddDamages;
    /**
     * Fields are sorted by name, ignoring case, with the aliases included, so a new id goes in at
     * its place in that order.
     */
    public static final int ADIC_DAMAGE_BTN = R.id.ADIC_DAMAGE_BTN;
    public static final int ADIC_PAGER = R.id.ADIC_PAGER;
    public static final int ADIC_ROOT_VIEW = R.id.ADIC_ROOT_VIEW;
    public static final int ADIC_WIDGETS = R.id.ADIC_WIDGETS;
    public static final int ADIC_WIDGETS_NAVIGATION = R.id.ADIC_WIDGETS_NAVIGATION;
    public static final int autoCompleteText = R.id.autoCompleteText;
    public static final int backButton = R.id.backButton;
    public static final int btnAccept = R.id.btnAccept;
    public static final int btnAction = R.id.btnAction;
    public static final int btnAdd = R.id.btnAdd;
    public static final int btnAddStructure = R.id.btnAddStructure;
    public static final int btnAddSurface = R.id.btnAddSurface;
    public static final int btnArabic = R.id.btnArabic;
    public static final int btnBack = R.id.btnBack;
    public static final int btnCancel = R.id.btnCancel;
    public static final int btnClose = R.id.btnClose;
    public static final int btnConfirm = R.id.btnConfirm;
    public static final int btnDelete = R.id.btnDelete;
    public static final int btnDeselectAll = R.id.btnDeselectAll;
    public static final int btnDone = R.id.btnDone;
    public static final int btnDuplicate = R.id.btnDuplicate;
    public static final int btnDutch = R.id.btnDutch;
    public static final int btnEmail = R.id.btnEmail;
    public static final int btnEnglish = R.id.btnEnglish;
    public static final int btnFilterAll = R.id.btnFilterAll;
    public static final int btnFilterMyList = R.id.btnFilterMyList;
    public static final int btnFrench = R.id.btnFrench;
    public static final int btnGerman = R.id.btnGerman;
    public static final int btnHide = R.id.btnHide;
    public static final int btnImport = R.id.btnImport;
    public static final int btnImportLocal = R.id.btnImportLocal;
    public static final int btnItalian = R.id.btnItalian;
    public static final int btnLarge = R.id.btnLarge;
    public static final int btnMedium = R.id.btnMedium;
    public static final int btnNewFolder = R.id.btnNewFolder;
    public static final int btnNext = R.id.btnNext;
    public static final int btnPortuguese = R.id.btnPortuguese;
    public static final int btnPrevious = R.id.btnPrevious;
    public static final int btnRename = R.id.btnRename;
    public static final int btnSelectAll = R.id.btnSelectAll;
    /**
     * btnSMS keeps the capitals of its resource name, because the field and the R name are spelled
     * alike.
     */
    public static final int btnSMS = R.id.btnSMS;
    public static final int btnSpanish = R.id.btnSpanish;
    public static final int btnSwedish = R.id.btnSwedish;
    /**
     * closeButton and btnClose, like backButton, btnBack and ivBack, are distinct resource names
     * and so distinct ids. A click handler has to test the one its layout uses.
     */
    public static final int closeButton = R.id.closeButton;
    public static final int clRoot = R.id.clRoot;
    /**
     * damagesList is named by its role, while its id is rvDamages, so code that compares against
     * R.id.rvDamages matches the same view.
     */
    public static final int damagesList = R.id.rvDamages;
    /**
     * The upper-case fields, DATE here and the ADIC_ ids, LENGTH_UNIT, LOGO and WEIGHT_UNIT, copy
     * resource names that are upper case themselves, so renaming a field does not rename the id.
     */
    public static final int DATE = R.id.DATE;
    // ReportOptionsDialog compares the clicked view with R.id.btnDelete
    public static final int deleteOption = R.id.btnDelete;
    // ReportOptionsDialog compares the clicked view with R.id.btnDuplicate
    public static final int duplicateOption = R.id.btnDuplicate;
    public static final int etFolderName = R.id.etFolderName;
    // ReportOptionsDialog compares the clicked view with R.id.btnExport
    public static final int exportOption = R.id.btnExport;
    public static final int generalConditionSelector = R.id.generalConditionSelector;
    /**
     * Several gr ids share a stem with an option field, such as grNextReport and nextReportOption,
     * yet they are different ids, because the option holds btnNextReport.
     */
    public static final int grNextReport = R.id.grNextReport;
    public static final int grReview = R.id.grReview;
    public static final int grSavePhotos = R.id.grSavePhotos;
    public static final int grViewAndSend = R.id.grViewAndSend;
    public static final int ivBack = R.id.ivBack;
    public static final int layoutDialog = R.id.layoutDialog;
    public static final int LENGTH_UNIT = R.id.LENGTH_UNIT;
    /**
     * licensedAddButton is an id separate from both addButton and btnAdd, and each of the three
     * matches only its own view.
     */
    public static final int licensedAddButton = R.id.licensedAddButton;
    public static final int LOGO = R.id.LOGO;
    public static final int materialList = R.id.materialList;
    // ReportOptionsDialog compares the clicked view with R.id.btnMove
    public static final int moveOption = R.id.btnMove;
    public static final int nextButton = R.id.nextButton;
    // ReportOptionsDialog compares the clicked view with R.id.btnNextReport
    public static final int nextReportOption = R.id.btnNextReport;
    // ReportOptionsDialog compares the clicked view with R.id.btnPackingNote
    public static final int packingNoteOption = R.id.btnPackingNote;
    public static final int rvFolders = R.id.rvFolders;
    public static final int rvPhotos = R.id.rvPhotos;
    public static final int rvReports = R.id.rvReports;
    // ReportOptionsDialog compares the clicked view with R.id.btnSavePhotos
    public static final int savePhotosOption = R.id.btnSavePhotos;
    /**
     * sendExtractOption, sendReportOption, viewExtractOption and viewReportOption copy ids of
     * their own name, unlike the options set from btn ids.
     */
    public static final int sendExtractOption = R.id.sendExtractOption;
    public static final int sendReportOption = R.id.sendReportOption;
    public static final int structureList = R.id.structureList;
    public static final int surfaceList = R.id.surfaceList;
    public static final int treatmentSelector = R.id.treatmentSelector;
    public static final int tvEdit = R.id.tvEdit;
    public static final int tvErrorMessage = R.id.tvErrorMessage;
    public static final int tvIndex = R.id.tvIndex;
    public static final int tvSectionTitle = R.id.tvSectionTitle;
    // ReportOptionsDialog compares the clicked view with R.id.btnViewAndSend
    public static final int viewAndSendOption = R.id.btnViewAndSend;
    public static final int viewExtractOption = R.id.viewExtractOption;
    public static final int viewReportOption = R.id.viewReportOption;
    public static final int vLoading = R.id.vLoading;
    public static final int vNavigation = R.id.vNavigation;
    public static final int vpPhotos = R.id.vpPhotos;
    public static final int vPreviewPdf = R.id.vPreviewPdf;
    public static final int vRoot = R.id.vRoot;
    public static final int vStepPager = R.id.vStepPager;
    public static final int WEIGHT_UNIT = R.id.WEIGHT_UNIT;

    /**
     * Other classes cannot construct this class, so they read its static fields instead.
     */
    private ViewIds() {
    }
}
