/*
 * Collects the data of the given reports from the repository into one ExportObject and packs it,
 * with its photo files, into a zip archive. Both export (synchronous, returns the path) and
 * exportAsync (AsyncTask, reports through Callback and an EventBus event) run the same steps in
 * one order: materials and damage types, photos, signatures, report details, folders, then
 * compressToZipFile. That order is required. The first step creates internalStorage and
 * realmDataSource on first use, and later steps need them. extractPhotos fills
 * photoIdToNameHashMap, which extractReportDetails reads to find each report's logo id. Signature
 * names and defect points must be handed in through the add methods before exporting.
 */
package com.evnolix.horusreport.jsonexporter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.jsonexporter.models.ExportDamage;
import com.evnolix.horusreport.jsonexporter.models.ExportDamageType;
import com.evnolix.horusreport.jsonexporter.models.ExportDefect;
import com.evnolix.horusreport.jsonexporter.models.ExportDetailPhoto;
import com.evnolix.horusreport.jsonexporter.models.ExportFolder;
import com.evnolix.horusreport.jsonexporter.models.ExportMaterial;
import com.evnolix.horusreport.jsonexporter.models.ExportNextReport;
import com.evnolix.horusreport.jsonexporter.models.ExportNextReportPhoto;
import com.evnolix.horusreport.jsonexporter.models.ExportObject;
import com.evnolix.horusreport.jsonexporter.models.ExportPhotoAnnotation;
import com.evnolix.horusreport.jsonexporter.models.ExportPicture;
import com.evnolix.horusreport.jsonexporter.models.ExportReport;
import com.evnolix.horusreport.jsonexporter.models.ExportReportInfo;
import com.evnolix.horusreport.jsonexporter.models.ExportTreatmentPhoto;
import com.evnolix.horusreport.storage.FileStorage;
import com.evnolix.horusreport.storage.PhotoStorage;
import com.evnolix.horusreport.storage.ReportRepository;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.Folder;
import com.evnolix.horusreport.models.Material;
import com.evnolix.horusreport.models.NextReport;
import com.evnolix.horusreport.models.PackingPhoto;
import com.evnolix.horusreport.models.ReportDamageType;
import com.evnolix.horusreport.models.ReportDetailPhoto;
import com.evnolix.horusreport.models.ReportItem;
import com.evnolix.horusreport.models.ReportPhoto;
import com.evnolix.horusreport.models.SaltType;
import com.evnolix.horusreport.models.TreatmentPhoto;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import photo.picker.PhotoPickStorage;

import app.util.FileHmacUtils;
import app.util.BitmapEncoder;
import app.util.StringUtil;
import app.util.ZipUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds an ExportObject for a list of report ids and writes it as reportData, with an HMAC file
 * and one file per photo, under Horus_Export. It then zips these files. export starts each package
 * from empty data, and its handed signatures are used for that package alone; the defect points
 * stay, as they are looked up by defect id.
 */
public class JsonExporter {
    /**
     * Paths of every temp file written under Horus_Export for the current package. Because it is a
     * set, a path written twice is zipped once, and all of them are deleted after zipping.
     */
    HashSet<String> zipFilePaths;
    ArrayList<String> reportIds;
    /**
     * Photo id to stored photo name for all selected reports. extractPhotos fills it, and
     * getPhotoIdFromName searches it by name.
     */
    HashMap<String, String> photoIdToNameHashMap;
    /**
     * Signature id to stored image name, supplied by addSignatureIdToNameMap. The ids become keys
     * of jsonObject.photos.
     */
    HashMap<String, String> signatureIdToNameHashMap;
    /**
     * Defect id to its list of point strings, supplied by addDefectIdToPointMap and attached to
     * each exported defect. A defect with no entry gets null.
     */
    HashMap<String, ArrayList<String>> defectIdToPointMap;
    /**
     * Path of the created zip, set by compressToZipFile. It stays empty until a package has been
     * zipped.
     */
    String exportedFilePath = "";
    /**
     * Set true when compressToZipFile cannot produce reportData or its check value. doInBackground
     * returns it as the error flag.
     */
    boolean isFailed = false;
    String compressedName;
    Callback callback;
    ExportObject jsonObject;
    /**
     * English names read from the bundled raw database, keyed by material id, which replace the
     * names on exported materials.
     */
    private HashMap<String, String> defaultMaterialIdToNameMap;
    private HashMap<String, String> defaultDamageTypeIdToNameMap;
    PhotoStorage internalStorage;
    FileStorage externalStorage;
    PhotoPickStorage ezPhotoPickStorage;
    ReportRepository realmDataSource;

    /**
     * Runs the export on the AsyncTask worker. An AsyncTask instance can be executed only once, so
     * exportAsync works once per JsonExporter.
     */
    AsyncTask<ArrayList<String>, Void, Boolean> exportAsyncTask = new AsyncTask<ArrayList<String>, Void, Boolean>() {
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the caller can react before the
            // work starts.
            callback.onStart();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(ArrayList<String>... params) {
            // An IOException here, which comes from reading the raw database, skips the remaining
            // extract steps. The zip is still built from whatever was gathered, and no error is
            // reported.
            try {
                extractUsedMaterialsAndDamageTypes();
                extractPhotos();
                extractSignatures();
                extractReportDetails();
                extractFolders();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Only a failure while zipping marks the async export as failed.
            try {
                compressToZipFile();
            } catch (IOException e) {
                e.printStackTrace();
                isFailed = true;
            }

            // True means failure. The value reaches onPostExecute as isError.
            return isFailed;
        }

        @Override
        protected void onPostExecute(Boolean isError) {
            super.onPostExecute(isError);

            // The done event is posted for success and failure alike, before the callback runs.
            EventBus.getDefault().post(new ReportExportEvent(ReportExportEvent.STATUS_DONE));

            if (!isError) {
                callback.onComplete(exportedFilePath);
            } else {
                callback.onError();
            }
        }
    };
    /**
     * Set only by the no-argument constructor. When true, each exported report names its PDF file.
     */
    private boolean generatedWithPDF = false;

    /**
     * Used with exportAsync: keeps the callback and the zip name. init gives an empty
     * ExportObject, which the async path uses without any further reset.
     */
    public JsonExporter(Callback callback, String compressedName) {
        this.callback = callback;
        this.compressedName = compressedName;
        init();
    }

    /**
     * Used with export, which supplies the file name itself. No callback is set, and the exported
     * reports will carry a pdfFileName.
     */
    public JsonExporter() {
        init();
        generatedWithPDF = true;
    }

    /**
     * Serialises jsonObject with Gson to reportData, then reads that file back to compute its
     * HMAC-SHA512 with the HORUS salt value and stores the result in reportData_check. It then
     * zips every collected path into compressedName.zip in Horus_Export and deletes the temp
     * files. The early returns skip zipping and cleanup and leave exportedFilePath unchanged.
     */
    private void compressToZipFile() throws IOException {
        /** Write reportData file */
        Gson gson = new Gson();
        String jsonData = gson.toJson(jsonObject);
        String fileName = "reportData";
        String reportJsonPath = internalStorage.writeTextFile(jsonData, fileName, "Horus_Export");
        zipFilePaths.add(reportJsonPath);

        /** Compute the check value of reportData with the salt and write it to reportData_check */
        File reportDataFile = internalStorage.getFile("reportData", "Horus_Export");
        // Without the written file there is nothing to sign, so the package is marked failed and
        // nothing is zipped.
        if (reportDataFile == null) {
            isFailed = true;
            Log.e(getLogTag(), "Can not find exported json file");
            return;
        }

        // The JSON records the salt's name (see init), while the check value is keyed with the
        // salt's value.
        String key = FileHmacUtils.computeHmacSha512(reportDataFile, SaltType.HORUS.getValue());
        // An empty result from the HMAC helper is treated as failure.
        if (StringUtil.isEmpty(key)) {
            isFailed = true;
            return;
        }

        String hashFile = internalStorage.writeTextFile(key, "reportData_check", "Horus_Export");
        zipFilePaths.add(hashFile);
        if (externalStorage == null) {
            externalStorage = new FileStorage();
        }

        exportedFilePath = ZipUtil.zipFileArray(
                zipFilePaths.toArray(new String[zipFilePaths.size()]),
                "Horus_Export",
                compressedName,
                ".zip");

        // Removes the temp files once they are inside the archive, including reportData and
        // reportData_check.
        deleteTempFiles(zipFilePaths);
    }

    private void deleteTempFiles(HashSet<String> paths) {
        for (String path : paths) {
            internalStorage.deleteFile(path);
        }
    }

    /**
     * Adds each distinct folder of the selected reports once. Unknown reports, reports without a
     * folder id and folders that cannot be found are skipped. Example: three reports in folders F,
     * F and G give two entries, F and G.
     */
    private void extractFolders() {
        HashSet<String> dupFolderIds = new HashSet<>();

        for (String reportId : reportIds) {
            ReportItem reportItem = realmDataSource.findReportItem(reportId);
            if (reportItem == null || StringUtil.isEmpty(reportItem.getFolderId())
                    || dupFolderIds.contains(reportItem.getFolderId())) {
                continue;
            }

            Folder folder = realmDataSource.findFolder(reportItem.getFolderId());
            if (folder == null) {
                continue;
            }

            ExportFolder exportFolder = new ExportFolder(folder.getId(), folder.getName());
            jsonObject.folders.add(exportFolder);
            dupFolderIds.add(folder.getId());
        }
    }

    /**
     * Writes each photo of the selected reports as a separate text file, named by photo id, that
     * holds the JPEG at quality 90 as Base64. Photos that cannot be loaded are skipped, and write
     * errors are only logged.
     */
    private void extractPhotos() {
        photoIdToNameHashMap.putAll(getAllReportPhotoIds());
        if (photoIdToNameHashMap.isEmpty()) {
            return;
        }

        for (HashMap.Entry<String, String> photoMapEntry : photoIdToNameHashMap.entrySet()) {
            Bitmap bitmap = loadPhotoBitmap(photoMapEntry.getValue());
            if (bitmap == null) {
                continue;
            }

            String b64 = BitmapEncoder.encodeToString(bitmap, Bitmap.CompressFormat.JPEG, 90);
            try {
                String photoPath = internalStorage.writeTextFile(b64, photoMapEntry.getKey(), "Horus_Export");
                zipFilePaths.add(photoPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one ExportReport for each existing report id, turning references to next reports into
     * positions in that report's nextReports list.
     */
    private void extractReportDetails() {
        for (String reportId : reportIds) {
            ReportItem reportItem = realmDataSource.findReportItem(reportId);
            if (reportItem == null) {
                continue;
            }

            ExportReport exportReport = new ExportReport();
            exportReport.id = reportId;
            if (generatedWithPDF) {
                // Every "_json" in the zip name is removed. Example: "R7_json" gives "R7.pdf".
                exportReport.pdfFileName = String.format("%s%s", compressedName.replace("_json", ""), ".pdf");
            }

            // Turns the logo's stored name back into its photo id through the map filled by
            // extractPhotos. A logo with no match gives an empty id.
            String logoId = getPhotoIdFromName(reportItem.getLogo());
            ExportReportInfo exportReportInfo = new ExportReportInfo().generateFromReport(reportItem, logoId);
            exportReport.infos = exportReportInfo;

            List<TreatmentPhoto> treatmentPhotos = realmDataSource.getTreatmentPhotos(reportId);
            for (TreatmentPhoto treatmentPhoto : treatmentPhotos) {
                exportReport.treatmentPhotos.add(
                        new ExportTreatmentPhoto(
                                treatmentPhoto.getId(),
                                treatmentPhoto.getComment(),
                                treatmentPhoto.isPortraitInPdf(),
                                treatmentPhoto.getType(),
                                treatmentPhoto.isDefaultPhoto()));
            }

            List<PackingPhoto> packingPhotos = realmDataSource.getPackingPhotos(reportId);
            for (PackingPhoto packingPhoto : packingPhotos) {
                // Packing photos reuse ExportTreatmentPhoto, so both lists share one JSON shape.
                exportReport.packingPhotos.add(
                        new ExportTreatmentPhoto(
                                packingPhoto.getId(),
                                packingPhoto.getComment(),
                                packingPhoto.isPortraitInPdf(),
                                packingPhoto.getType(),
                                packingPhoto.isDefaultPhoto()));
            }

            // Extract nextReports with their photos
            List<NextReport> nextReports = realmDataSource.getNextReports(reportId);
            int nextReportIndex = 0;

            // Maps each next report id to its 0-based position in repository order: next reports A
            // and B give A→0 and B→1. Lookups below return null for ids not in the map, so a
            // reference to no known next report is exported as null.
            Map<String, Integer> nextReportIdMap = new HashMap<>();
            for (NextReport nextReport : nextReports) {
                nextReportIdMap.put(nextReport.getId(), nextReportIndex++);

                ExportNextReport exportNextReport = new ExportNextReport().generateFromNextReport(nextReport);

                // Detail photos of a next report are exported with no type and as not portrait.
                // Its packing photos keep their type and orientation.
                List<ReportDetailPhoto> nextReportPhotos = realmDataSource.getDetailPhotosForSubsequent(nextReport.getId());
                for (ReportDetailPhoto detailPhoto : nextReportPhotos) {
                    exportNextReport.getPhotos()
                            .add(new ExportNextReportPhoto(detailPhoto.getId(), detailPhoto.getComment(), null, false));
                }

                List<PackingPhoto> nextReportPackingPhotos = realmDataSource.getPackingPhotosByNoteAndType(nextReport.getId(), null);
                for (PackingPhoto packingPhoto : nextReportPackingPhotos) {
                    exportNextReport.getPhotos()
                            .add(new ExportNextReportPhoto(packingPhoto.getId(), packingPhoto.getComment(), packingPhoto.getType(), packingPhoto.isPortraitInPdf()));
                }

                exportReport.nextReports.add(exportNextReport);
            }

            // Extract detailPhotos of report
            List<ReportDetailPhoto> photos = realmDataSource.queryDetailPhotos(reportId, true);
            for (ReportDetailPhoto photo : photos) {
                ExportDetailPhoto exportDetailPhoto;
                // Stays null when the photo has no defect id or the defect is not found, so no
                // index is exported.
                Integer defectIndex = null;

                if (StringUtil.isNotEmpty(photo.getDefectId())) {
                    Defect defect = realmDataSource.findDefect(photo.getDefectId());
                    if (defect != null) {
                        defectIndex = defect.getIndex();
                    }
                }

                exportDetailPhoto = new ExportDetailPhoto(photo, defectIndex, nextReportIdMap.get(photo.getSubsequentReportId()));
                exportReport.detailPhotos.add(exportDetailPhoto);
            }

            // Extract reportPhotos of report
            List<ReportPhoto> reportPhotos = realmDataSource.queryReportPhotos(reportId, true);
            for (ReportPhoto reportPhoto : reportPhotos) {
                ExportPicture exportPicture = new ExportPicture(reportPhoto, nextReportIdMap.get(reportPhoto.getSubsequentReportId()));
                // Each defect on this picture becomes an annotation, with the next reports that
                // created and deleted it given as indexes.
                List<Defect> defects = realmDataSource.getDefectsByPhoto(reportPhoto.getId());
                for (Defect defect : defects) {
                    Integer subsequentIndex = nextReportIdMap.get(defect.getSubsequentId());
                    Integer deletedInSubsequentReportIndex = nextReportIdMap.get(defect.getDeletedInSubsequentReportId());
                    exportPicture.annotations.add(new ExportPhotoAnnotation(defect, subsequentIndex, deletedInSubsequentReportIndex));
                }

                exportReport.pictures.add(exportPicture);
            }

            // Extract reportDamages, damageItems of report
            List<ReportDamageType> reportDamageTypes = realmDataSource.getReportDamageTypes(reportId);
            List<Defect> sortedDefects = realmDataSource.getSortedDefects(reportId);
            // For each damage type used in the report, every sorted defect whose damage type id
            // matches, ignoring case, is added as a damage item. Defects therefore keep the
            // repository's order within each damage type, and defects without a damage type are
            // left out.
            for (ReportDamageType type : reportDamageTypes) {
                String damageTypeId = type.getDamageType().getId();
                ExportDamage exportDamage = new ExportDamage(type.getComment(), damageTypeId,
                        nextReportIdMap.get(type.getSubsequentReportId()));

                for (Defect sortedDefect : sortedDefects) {
                    if (sortedDefect.getDamageType() != null && damageTypeId.equalsIgnoreCase(sortedDefect.getDamageType().getId())) {
                        Integer deletedInSubsequentIndex = null;
                        // An empty deleting id is not looked up and stays null.
                        if (StringUtil.isNotEmpty(sortedDefect.getDeletedInSubsequentReportId())) {
                            deletedInSubsequentIndex = nextReportIdMap.get(sortedDefect.getDeletedInSubsequentReportId());
                        }

                        // The defect's points come from defectIdToPointMap and are null if none
                        // were supplied.
                        ExportDefect exportItem = new ExportDefect().generateFromDefect(
                                sortedDefect, defectIdToPointMap.get(sortedDefect.getId()),
                                nextReportIdMap.get(sortedDefect.getSubsequentId()), deletedInSubsequentIndex);
                        exportDamage.damageItems.add(exportItem);
                    }
                }

                exportReport.reportDamages.add(exportDamage);
            }

            // Add report to the result
            jsonObject.reports.add(exportReport);
        }
    }

    /**
     * Unlike photos, signatures are not written as files. Each is embedded in jsonObject.photos as
     * PNG Base64 at quality 100 under its signature id, and any that cannot be loaded are skipped.
     */
    private void extractSignatures() {
        if (signatureIdToNameHashMap.isEmpty()) {
            return;
        }

        for (HashMap.Entry<String, String> entry : signatureIdToNameHashMap.entrySet()) {
            Bitmap bitmap = loadPhotoBitmap(entry.getValue());
            if (bitmap == null) {
                continue;
            }

            String b64 = BitmapEncoder.encodeToString(bitmap, Bitmap.CompressFormat.PNG, 100);
            jsonObject.photos.put(entry.getKey(), b64);
        }
    }

    /**
     * Exports each distinct material used by the selected reports with the damage types the
     * repository returns for it. English names from the bundled defaults replace the stored ones
     * where the ids match. Returns early with no materials when no report has damage types.
     */
    private void extractUsedMaterialsAndDamageTypes() throws IOException {
        loadDefaultMaterialsAndDamageTypes();

        // Also creates realmDataSource on first use, which later steps rely on.
        ArrayList<ReportDamageType> allReportDamageTypes = getAllReportDamageTypesFromReports(reportIds);
        if (allReportDamageTypes == null || allReportDamageTypes.isEmpty()) {
            return;
        }

        HashMap<String, Material> materialToIdHashMap = generateMaterialToIdHashMap(allReportDamageTypes);
        for (HashMap.Entry<String, Material> entry : materialToIdHashMap.entrySet()) {
            Material entityMaterial = entry.getValue();
            ExportMaterial exportMaterial = ExportMaterial.generateExportMaterial(entityMaterial);
            if (defaultMaterialIdToNameMap.containsKey(entityMaterial.getId())) {
                exportMaterial.nameEnglish = defaultMaterialIdToNameMap.get(entityMaterial.getId());
            }

            final List<DamageType> usedDamageTypes = new ArrayList<>(
                    realmDataSource.getDamageTypesByMaterial(entityMaterial.getId()));
            for (DamageType entityDamageType : usedDamageTypes) {
                ExportDamageType exportDamageType = new ExportDamageType().generateExportDamageType(entityDamageType);

                String id = entityDamageType.getId();
                if (defaultDamageTypeIdToNameMap.containsKey(id)) {
                    exportDamageType.nameEnglish = defaultDamageTypeIdToNameMap.get(id);
                }

                exportMaterial.damageTypes.put(id, exportDamageType);
            }

            jsonObject.materials.add(exportMaterial);
        }
    }

    /**
     * Keeps the first Material seen for each material id across all report damage types.
     */
    private HashMap<String, Material> generateMaterialToIdHashMap(ArrayList<ReportDamageType> allReportDamageTypes) {
        HashMap<String, Material> hashMaterial = new HashMap<>();
        for (ReportDamageType rdt : allReportDamageTypes) {
            Material material = rdt.getDamageType().getMaterial();
            if (hashMaterial.containsKey(material.getId())) {
                continue;
            }

            hashMaterial.put(material.getId(), material);
        }

        return hashMaterial;
    }

    /**
     * Concatenates the damage types of all given reports. Duplicates across reports are kept here
     * and only collapsed later by material id.
     */
    private ArrayList<ReportDamageType> getAllReportDamageTypesFromReports(ArrayList<String> reportIds) {
        if (realmDataSource == null) {
            realmDataSource = new ReportRepository();
        }
        ArrayList<ReportDamageType> reportDamageTypes = new ArrayList<>();
        for (String reportId : reportIds) {
            List<ReportDamageType> iloop = realmDataSource.getReportDamageTypes(reportId);
            if (iloop == null || iloop.isEmpty()) {
                continue;
            }
            reportDamageTypes.addAll(iloop);
        }

        return reportDamageTypes;
    }

    private HashMap<String, String> getAllReportPhotoIds() {
        HashMap<String, String> result = new HashMap<>();
        for (String reportId : reportIds) {
            // putAll merges the per-report maps, so an id present in two reports keeps the later
            // report's name.
            result.putAll(realmDataSource.getPhotoNameMap(reportId));
        }

        return result;
    }

    private String getLogTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * A linear, case-insensitive search by value that returns the first match in HashMap order. It
     * returns an empty string when nothing matches or photoName is null.
     */
    private String getPhotoIdFromName(String photoName) {
        for (HashMap.Entry<String, String> entry : photoIdToNameHashMap.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(photoName)) {
                return entry.getKey();
            }
        }

        return "";
    }

    /**
     * Creates the empty state shared by both export paths. export re-creates jsonObject and clears
     * the collections, while exportAsync relies on this initial state.
     */
    private void init() {
        jsonObject = new ExportObject();
        jsonObject.salt = SaltType.HORUS.getName();

        reportIds = new ArrayList<>();
        defaultMaterialIdToNameMap = new HashMap<>();
        defaultDamageTypeIdToNameMap = new HashMap<>();
        ezPhotoPickStorage = new PhotoPickStorage(HorusReport.getInstance());
        photoIdToNameHashMap = new HashMap<>();
        signatureIdToNameHashMap = new HashMap<>();
        defectIdToPointMap = new HashMap<>();
        zipFilePaths = new HashSet<>();
    }

    /**
     * Reads the bundled raw database as a JSON array of damage types and records the English name
     * of each damage type and of its material. When several entries share a material, the last
     * entry's name wins. Also creates internalStorage on first use.
     */
    private void loadDefaultMaterialsAndDamageTypes() throws IOException {
        if (internalStorage == null) {
            internalStorage = new PhotoStorage(HorusReport.getAppContext());
        }

        String asset = internalStorage.readRawDatabase();
        Gson gson = new Gson();
        ArrayList<DamageType> materialArrayList = gson.fromJson(
                asset,
                new TypeToken<ArrayList<DamageType>>() {
                }.getType());
        for (DamageType entityDamageType : materialArrayList) {
            defaultDamageTypeIdToNameMap.put(entityDamageType.getId(), entityDamageType.getNameEnglish());
            defaultMaterialIdToNameMap.put(entityDamageType.getMaterial().getId(),
                    entityDamageType.getMaterial().getNameEnglish());
        }
    }

    /**
     * Tries three sources in turn and stops at the first that yields a bitmap: internal photos,
     * the Horus_Signature folder, then the photo picker's DetailPhoto storage. Errors are logged
     * and treated as not found, and null is returned if all three fail.
     */
    private Bitmap loadPhotoBitmap(String photoName) {
        Bitmap bitmap = null;

        try {
            /** Try to load photo from internal storage first */
            bitmap = internalStorage.loadPhoto(photoName);
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), e.getMessage());
        }

        if (bitmap == null) {
            try {
                bitmap = internalStorage.loadBitmap(photoName, "Horus_Signature");
            } catch (Exception e) {
                Log.e(this.getClass().getSimpleName(), e.getMessage());
            }
        }

        if (bitmap == null) {
            try {
                // Only IOException is caught here, while the two earlier attempts catch any
                // Exception.
                bitmap = ezPhotoPickStorage.getPhoto("DetailPhoto", photoName, 1920);
            } catch (IOException e) {
                Log.e(this.getClass().getSimpleName(), e.getMessage());
            }
        }

        return bitmap;
    }

    /**
     * Merges defect points; call it before export. Entries persist across exports, and a repeated
     * defect id replaces the earlier points.
     */
    public void addDefectIdToPointMap(HashMap<String, ArrayList<String>> polygonMap) {
        if (polygonMap == null || polygonMap.isEmpty()) {
            return;
        }

        defectIdToPointMap.putAll(polygonMap);
    }

    /**
     * Merges signature names for the next export, which clears them once they are embedded.
     */
    public void addSignatureIdToNameMap(HashMap<String, String> signatureHashMap) {
        if (signatureHashMap == null || signatureHashMap.isEmpty()) {
            return;
        }

        signatureIdToNameHashMap.putAll(signatureHashMap);
    }

    /**
     * Export report data in json format, compressing and return path to the location where the file is created
     *
     * @param reportItemIds List of report ids that would like to export
     * @param fileName Name of compressed json file
     * @return Path of the created file, or null if compressing failed
     */
    public String export(ArrayList<String> reportItemIds, String fileName) {
        // Resets per-package state so repeated calls on one instance do not mix data. Defect
        // points are kept, and the default name maps are only refilled.
        this.compressedName = fileName;
        this.reportIds.clear();
        this.reportIds.addAll(reportItemIds);
        jsonObject = new ExportObject();
        jsonObject.salt = SaltType.HORUS.getName();
        zipFilePaths.clear();
        photoIdToNameHashMap.clear();

        try {
            extractUsedMaterialsAndDamageTypes();
            extractPhotos();
            extractSignatures();
            signatureIdToNameHashMap.clear();
            extractReportDetails();
            extractFolders();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Only an IOException while zipping makes export return null. A failure flagged
            // through isFailed still returns exportedFilePath.
            compressToZipFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return exportedFilePath;
    }

    /**
     * Export report data async, with a callback to caller
     * @param reportItemIds Report id list that will be exported to temp json
     */
    public void exportAsync(ArrayList<String> reportItemIds) {
        // Unlike export, this does not reset jsonObject, zipFilePaths or the photo map. The task
        // reads its ids from the reportIds field, not from its parameters.
        reportIds.clear();
        reportIds.addAll(reportItemIds);
        exportAsyncTask.execute(reportItemIds);
    }

    /**
     * Called on the main thread: onStart before the background work, then onComplete with the zip
     * path or onError.
     */
    public interface Callback {
        void onComplete(String path);

        void onError();

        void onStart();
    }
}
