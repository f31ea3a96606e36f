/*
 * Imports report packages from a zip archive in two phases that share one importer's state.
 * importReports unzips the archive into the cache folder "Horus_Import", checks each reportData
 * file against the HMAC-SHA512 in reportData_check, parses it with Gson and returns unsaved
 * ReportItem previews through ExtractCallback. saveSelectedReportsToDB then saves the chosen
 * reports: it resolves materials and damage types against bundled defaults and the database, and
 * creates folders, reports, subsequent reports, photos, logos and signatures. It then passes the
 * exported defect points to ImportCallback.onStartGenerateDefect, and the caller finishes with
 * createDamagesAndDefects. idTransformHashMap carries exported-to-new id mappings across these
 * steps, so the calls must run in this order; deleteTempFiles removes the extracted files
 * afterwards.
 */
package com.evnolix.horusreport.jsonexporter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.horusservices.horusreport.R;
import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.license.LicenseChecker;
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
import com.evnolix.horusreport.jsonexporter.models.ExportTreatmentPhoto;
import com.evnolix.horusreport.storage.FileStorage;
import com.evnolix.horusreport.storage.PhotoStorage;
import com.evnolix.horusreport.storage.ReportRepository;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.Folder;
import com.evnolix.horusreport.models.Language;
import com.evnolix.horusreport.models.Material;
import com.evnolix.horusreport.models.MultiLanguageName;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.BitmapEncoder;
import app.util.DeviceInfo;
import app.util.FileHmacUtils;
import app.util.FileUtils;
import app.util.StringUtil;
import app.util.ZipUtil;

/**
 * One instance serves one package: importAsyncTask is a single AsyncTask, and an AsyncTask can be
 * executed only once, so a second importReports call on the same importer fails.
 */
public class JsonImporter {

    /**
     * One parsed ExportObject per reportData file whose HMAC matched; a package of nested zips
     * adds one entry per inner archive.
     */
    private final ArrayList<ExportObject> jsonObjects = new ArrayList<>();
    /**
     * Preview items built from the exported infos for the selection screen; they are never written
     * to the repository.
     */
    private final ArrayList<ReportItem> reports;
    /**
     * Exported reports in the same order as reports; the save and defect phases iterate this list
     * and filter by selectedReports.
     */
    private final ArrayList<ExportReport> exportedReports;
    /**
     * Random names of preview thumbnails written to the Thumbnail directory, kept so
     * deleteTempFiles can remove them.
     */
    private final ArrayList<String> tempThumbnails;
    private final FileStorage externalStorage;
    /**
     * Lowercased material name, both localized and English, to an existing material id; filled by
     * loadDefaultMaterialsAndDamageTypes.
     */
    private final HashMap<String, String> existingMaterialNameToIdMap;
    /**
     * Lowercased "damage___material" key, built by concatDamageTypeAndMaterialNames, to an
     * existing damage type id.
     */
    private final HashMap<String, String> existingDamageTypeNameToIdMap;
    /**
     * New report id to a map of new detail photo id to exported damageItemIndex, filled in
     * saveReportPhotos and read in updateReportDetailsPhotoDefectId.
     */
    private final HashMap<String, HashMap<String, Integer>> reportDetailsPhotoIdToIndexMap;
    /**
     * Exported id to newly assigned id for reports, folders, damage types and photos;
     * getNewIdIfChanged falls back to the exported id when no entry exists.
     */
    private final HashMap<String, String> idTransformHashMap;
    private final LicenseChecker licenseManager;
    private ExtractCallback extractCallback;
    private ImportCallback importCallback;
    private PhotoStorage internalStorage;
    private ReportRepository realmDataSource;
    private ArrayList<String> selectedReports;
    /**
     * Set by setError and never reset, so once a step fails, onPostExecute reports an error even
     * if some reports were read.
     */
    private boolean isFailed  = false;
    /**
     * String resource id shown to the user; -1 means no error has been recorded.
     */
    private int errorMessage = -1;
    /**
     * Subfolder of the current package that getImportedFileName resolves photo files against;
     * empty for a package whose reportData sits at the top level.
     */
    private String extractedFolderName = "";
    /**
     * Lets saveSelectedReportsToDB restore extractedFolderName for each report, because nested
     * packages put each report's files in a different subfolder.
     */
    private final HashMap<String, String> reportIdToExtractedFolderNameMap = new HashMap<>();
    /**
     * Archive name without extension; getZipFolder nests all extracted content under it.
     */
    private String packageName = "";
    /**
     * Folder chosen by the caller; when non-empty it overrides each report's own folder and
     * createFolders is skipped.
     */
    private String folderId;

    /**
     * The callback may be replaced later with setExtractCallback; storage helpers are bound to the
     * application context from HorusReport.
     */
    public JsonImporter(ExtractCallback callback) {
        extractCallback = callback;
        reports = new ArrayList<>();
        exportedReports = new ArrayList<>();
        tempThumbnails = new ArrayList<>();
        internalStorage = new PhotoStorage(HorusReport.getAppContext());
        externalStorage = new FileStorage();
        existingMaterialNameToIdMap = new HashMap<>();
        existingDamageTypeNameToIdMap = new HashMap<>();
        reportDetailsPhotoIdToIndexMap = new HashMap<>();
        idTransformHashMap = new HashMap<>();
        realmDataSource = new ReportRepository();
        licenseManager = new LicenseChecker();
    }

    /**
     * Builds the damage type lookup key; "Crack" and "Stone" give "Crack___Stone", which callers
     * lowercase to "crack___stone" before storing or looking up.
     */
    private String concatDamageTypeAndMaterialNames(String damageTypeName, String materialName) {
        return damageTypeName + "___" + materialName;
    }

    /**
     * foldersToCreate is only tested for emptiness; when it holds anything, a Folder is saved for
     * every exported folder whose id has a mapping in idTransformHashMap, using the new id and the
     * exported name.
     */
    private void createFolders(HashSet<String> foldersToCreate) {
        if (jsonObjects.isEmpty()) {
            return;
        }

        for (ExportObject exportJsonObject : jsonObjects) {
            if (exportJsonObject.folders == null || exportJsonObject.folders.isEmpty()) {
                continue;
            }
            if (foldersToCreate.isEmpty()) {
                return;
            }
            for (ExportFolder exportFolder : exportJsonObject.folders) {
                if (!idTransformHashMap.containsKey(exportFolder.getId())) {
                    continue;
                }
                Folder folder = new Folder(idTransformHashMap.get(exportFolder.getId()), exportFolder.getName());
                realmDataSource.saveObject(folder);
            }
        }
    }

    /**
     * For each exported material, resolves or creates the material, then maps each exported damage
     * type id to an existing or new damage type id. The mappings are read later by
     * createDamagesAndDefects via getNewIdIfChanged.
     */
    private void createMaterialsAndDamages() {
        realmDataSource = new ReportRepository();
        for (ExportObject exportJsonObject : jsonObjects) {
            for (ExportMaterial exportMaterial : exportJsonObject.materials) {
                Material material = getOrCreateMaterial(exportMaterial);
                for (Map.Entry<String, ExportDamageType> damage : exportMaterial.damageTypes.entrySet()) {
                    // The English-name key is tried first, then the localized one, so a match in
                    // either language reuses the existing damage type instead of creating a
                    // duplicate.
                    String existentDamageId = getDefaultDamageTypeIdFromName(concatDamageTypeAndMaterialNames(damage.getValue().nameEnglish, exportMaterial.nameEnglish));
                    if (StringUtil.isNotEmpty(existentDamageId)) {
                        idTransformHashMap.put(damage.getKey(), existentDamageId);
                        continue;
                    } else {
                        existentDamageId = getDefaultDamageTypeIdFromName(concatDamageTypeAndMaterialNames(damage.getValue().name, exportMaterial.name));
                        if (StringUtil.isNotEmpty(existentDamageId)) {
                            idTransformHashMap.put(damage.getKey(), existentDamageId);
                            continue;
                        }
                    }
                    // A damage type that already exists under the exported id needs no mapping,
                    // because getNewIdIfChanged returns that same id.
                    DamageType foundDamageType = realmDataSource.findDamageType(damage.getKey());
                    if (foundDamageType != null) {
                        continue;
                    }
                    ExportDamageType exportDamageType = damage.getValue();
                    // Category 0 marks the new damage type as a default one.
                    boolean isDefaultDamageType = exportDamageType.category == 0;

                    // Only the slot for the device language gets the exported name; on a French
                    // device, for example, the French slot holds it and the other eight are null.
                    Language language = Language.fromString(Locale.getDefault().getLanguage());
                    MultiLanguageName damageName = new MultiLanguageName(
                        language == Language.ARABIC ? exportDamageType.name : null,
                        language == Language.DUTCH ? exportDamageType.name : null,
                        language == Language.ENGLISH ? exportDamageType.name : null,
                        language == Language.FRENCH ? exportDamageType.name : null,
                        language == Language.GERMAN ? exportDamageType.name : null,
                        language == Language.ITALIAN ? exportDamageType.name : null,
                        language == Language.PORTUGUESE ? exportDamageType.name : null,
                        language == Language.SPANISH ? exportDamageType.name : null,
                        language == Language.SWEDISH ? exportDamageType.name : null);

                    // The new id is recorded so that defects and report damages pointing at the
                    // exported id reach this damage type.
                    DamageType damageType = realmDataSource.findOrCreateDamageType(material, damageName, exportDamageType.color, isDefaultDamageType);
                    idTransformHashMap.put(damage.getKey(), damageType.getId());
                    Log.d(getLogTag(), "Create new damage type: " + damageType.getName());
                }
            }
        }
    }

    /**
     * Saves each subsequent report and its photos, records the index-to-new-id map for this
     * report, and stores whether every subsequent report is validated. It must run before
     * saveReportPhotos, whose photo and annotation links read nextReportIndexToIdMap.
     */
    private void createNextReports(ExportReport exportReport, ReportItem report) {
        // Starts true, so a report with no subsequent reports is marked completed.
        boolean isAllReportCompleted = true;
        int index = 0;
        nextReportIndexToIdMap = new HashMap<>();
        for (ExportNextReport exportSubsequentReport : exportReport.nextReports) {
            NextReport subsequentReport = ExportNextReport.generateNextReport(exportSubsequentReport, report.getId());
            // The index is the position in exportReport.nextReports. It restarts at 0 for each
            // report, and each report gets its own map.
            nextReportIndexToIdMap.put(index++, subsequentReport.getId());
            // Once one subsequent report is not validated the flag stays false; validated,
            // unvalidated, validated gives false.
            if (isAllReportCompleted) {
                isAllReportCompleted = subsequentReport.isValidated();
            }
            realmDataSource.saveObject(subsequentReport);

            for (int i = 0; i < exportSubsequentReport.getPhotos().size(); i++) {
                ExportNextReportPhoto exportNextReportPhoto = exportSubsequentReport.getPhotos().get(i);
                // A packing type, compared without case, makes a PackingPhoto linked as packing
                // note; every other type makes a detail photo linked as subsequent report. Neither
                // gets a thumbnail here.
                if (NextReport.Type.PACKING.value.equalsIgnoreCase(exportSubsequentReport.getType())) {
                    PackingPhoto packingPhoto = createPackingNotePhoto(report.getId(), subsequentReport.getId(), exportNextReportPhoto, i);
                    savePhotoFromFile(getImportedFileName(exportNextReportPhoto.id), packingPhoto.getName(), "DetailPhoto");
                } else {
                    ExportDetailPhoto exportDetailPhoto = new ExportDetailPhoto(exportNextReportPhoto);
                    ReportDetailPhoto subsequestPhoto = createReportDetailPhoto(report.getId(), subsequentReport.getId(), exportDetailPhoto, i);
                    savePhotoFromFile(getImportedFileName(exportNextReportPhoto.id), subsequestPhoto.getName(), "DetailPhoto");
                }
            }
        }
        // Kept per report because nextReportIndexToIdMap is replaced for each report;
        // createDamagesAndDefects restores it from here.
        reportIdToNextReportIndexMap.put(report.getId(), nextReportIndexToIdMap);
        updateReportNextReportCompletionStatus(report.getId(), isAllReportCompleted);
    }

    /**
     * Turns a subsequent-report photo into the treatment-photo shape that createPackingPhoto
     * accepts.
     */
    private PackingPhoto createPackingNotePhoto(String reportId, String subsequentReportId, ExportNextReportPhoto exportNextReportPhoto, int index) {
        ExportTreatmentPhoto treatmentPhoto = new ExportTreatmentPhoto(exportNextReportPhoto);
        return createPackingPhoto(reportId, subsequentReportId, treatmentPhoto, index);
    }

    /**
     * Packing photo of the report itself, with no packing note.
     */
    private PackingPhoto createPackingPhoto(String reportId, ExportTreatmentPhoto exportTreatmentPhoto, int index) {
        return createPackingPhoto(reportId, null, exportTreatmentPhoto, index);
    }

    /**
     * Saves the report and maps its exported id to the id of the generated item. The
     * nextReportCompleted value set here is overwritten by createNextReports.
     */
    private ReportItem createReport(ExportReport exportReport) {
        ReportItem report = ExportReport.generateReportItem(exportReport);
        report.setNextReportCompleted(true);

        String fromFolderId = exportReport.infos.getFolderId();
        // The caller's folder wins; otherwise the report keeps its folder id, which
        // saveSelectedReportsToDB has already remapped.
        String toFolderId = StringUtil.isEmpty(folderId) ? fromFolderId : folderId;
        report.setFolderId(toFolderId);

        realmDataSource.saveObject(report);
        idTransformHashMap.put(exportReport.id, report.getId());
        return report;
    }

    /**
     * Passing null still lets createReportDetailPhoto take a subsequent report from the photo's
     * nextReportIndex.
     */
    private ReportDetailPhoto createReportDetailPhoto(String reportId, ExportDetailPhoto exportDetailPhoto, int index) {
        return createReportDetailPhoto(reportId, null, exportDetailPhoto, index);
    }

    /**
     * Creates a report photo with a fresh UUID named "ReportPhoto_<uuid>", links it to a
     * subsequent report via the current index map, and maps the exported photo id to the new one.
     * A default photo also becomes the report's default photo.
     */
    private ReportPhoto createReportPhoto(String reportId, ExportPicture exportPhoto, int index) {
        ReportPhoto photo = new ReportPhoto();
        photo.setId(DeviceInfo.randomUuid());
        photo.setReportId(reportId);
        photo.setPortraitInPdf(exportPhoto.isPortrait);
        photo.setIndex(index);
        photo.setName(getPhotoName("ReportPhoto_", photo.getId()));
        photo.setLegend(exportPhoto.legend);
        photo.setDefaultPhoto(exportPhoto.isDefaultPhoto);
        photo.setSubsequentReportId(findSubsequentReportIdByIndex(exportPhoto.nextReportIndex));

        realmDataSource.saveObject(photo);
        if (exportPhoto.isDefaultPhoto) {
            setReportDefaultPhoto(reportId, photo.getName());
        }
        idTransformHashMap.put(exportPhoto.id, photo.getId());
        return photo;
    }

    /**
     * Same as report photos but with the "DetailPhoto_" prefix and the treatment type; no
     * subsequent report link.
     */
    private TreatmentPhoto createTreatmentPhoto(String reportId, ExportTreatmentPhoto exportTreatmentPhoto, int index) {
        TreatmentPhoto photo = new TreatmentPhoto();
        photo.setId(DeviceInfo.randomUuid());
        photo.setReportId(reportId);
        photo.setIndex(index);
        photo.setDefaultPhoto(exportTreatmentPhoto.isDefaultPhoto);
        photo.setName(getPhotoName("DetailPhoto_", photo.getId()));
        photo.setComment(exportTreatmentPhoto.comment);
        photo.setPortraitInPdf(exportTreatmentPhoto.isPortrait);
        photo.setType(exportTreatmentPhoto.type);

        realmDataSource.saveObject(photo);
        idTransformHashMap.put(exportTreatmentPhoto.id, photo.getId());
        if (exportTreatmentPhoto.isDefaultPhoto) {
            setReportDefaultPhoto(reportId, photo.getName());
        }
        return photo;
    }

    /**
     * Returns null for a null index or an index missing from the current report's map, so the map
     * must belong to the report being processed.
     */
    private String findSubsequentReportIdByIndex(Integer nextReportIndex) {
        if (nextReportIndex == null) {
            return null;
        }
        return nextReportIndexToIdMap.get(nextReportIndex);
    }

    /**
     * Lowercases before lookup, matching how the keys were stored; empty input yields null.
     */
    private String getDefaultDamageTypeIdFromName(String damageTypeName) {
        if (StringUtil.isEmpty(damageTypeName)) {
            return null;
        }

        return existingDamageTypeNameToIdMap.get(damageTypeName.toLowerCase());
    }

    /**
     * Case-insensitive lookup: "Stone" and "stone" find the same material id.
     */
    private String getDefaultMaterialIdFromName(String materialName) {
        if (StringUtil.isEmpty(materialName)) {
            return null;
        }
        return existingMaterialNameToIdMap.get(materialName.toLowerCase());
    }

    /**
     * Collects the points of every defect of the selected reports, keyed "index,newPhotoId".
     * Defect 3 on exported picture "p1" mapped to "u9" gives "3,u9", the same key
     * createDamagesAndDefects looks up. It must run after the photos are created so that the photo
     * ids are translated; a repeated key keeps the last points.
     */
    private HashMap<String, ArrayList<String>> getExportedDefectsOfSelectedReports() {
        HashMap<String, ArrayList<String>> retValue = new HashMap<>();
        for (ExportObject jsonObject : jsonObjects) {
            for (ExportReport report : jsonObject.reports) {
                if (!selectedReports.contains(report.id)) {
                    continue;
                }
                for (ExportDamage damage : report.reportDamages) {
                    for (ExportDefect defect : damage.damageItems) {
                        String photoId = getNewIdIfChanged(defect.pictureId);
                        retValue.put(defect.index + "," + photoId, defect.points);
                    }
                }
            }
        }
        return retValue;
    }

    /**
     * Refuses paths that leave the import folder; the file holds text that
     * BitmapEncoder.decodeFile turns into a bitmap, and null is returned on refusal.
     */
    private Bitmap getImageBitmap(String fileName) {
        if (!isInImportFolder(fileName)) {
            Log.e(getLogTag(), "Image " + fileName + " is outside of the import folder");
            return null;
        }
        String content = this.externalStorage.readFileAsString(FileUtils.getCachePath(), fileName);
        return BitmapEncoder.decodeFile(content);
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Requiring the base path
     * plus a separator rejects the import folder itself and sibling names such as "Horus_Import2".
     * An IOException counts as outside.
     */
    private boolean isInImportFolder(String fileName) {
        try {
            File base = new File(FileUtils.getCachePath(), "Horus_Import").getCanonicalFile();
            File file = new File(FileUtils.getCachePath(), fileName).getCanonicalFile();
            return file.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Accepts only a single name segment: "a.jpg" passes, while "a/b.jpg" fails because getName
     * returns "b.jpg"; empty, "." and ".." are rejected.
     */
    private boolean isPlainFileName(String name) {
        return !StringUtil.isEmpty(name) && name.equals(new File(name).getName()) && !".".equals(name) && !"..".equals(name);
    }

    /**
     * Resolves against the current extractedFolderName; with package "pkg", folder "r1" and file
     * "p1" it gives "Horus_Import/pkg/r1/p1", relative to the cache path.
     */
    private String getImportedFileName(String fileName) {
        return getZipFolder(extractedFolderName) + File.separator + fileName;
    }

    private String getLogTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * Ids never remapped, such as damage types already stored under their exported id, pass
     * through unchanged.
     */
    private String getNewIdIfChanged(String oldId) {
        if (idTransformHashMap.containsKey(oldId)) {
            return idTransformHashMap.get(oldId);
        }
        return oldId;
    }

    /**
     * Resolution order: English name, localized name, exported id in the repository, and only then
     * a new material built from the export.
     */
    private Material getOrCreateMaterial(ExportMaterial exportMaterial) {
        String existingMaterialId = getDefaultMaterialIdFromName(exportMaterial.nameEnglish);
        if (StringUtil.isNotEmpty(existingMaterialId)) {
            return realmDataSource.findMaterial(existingMaterialId);
        } else {
            existingMaterialId = getDefaultMaterialIdFromName(exportMaterial.name);
            if (StringUtil.isNotEmpty(existingMaterialId)) {
                return realmDataSource.findMaterial(existingMaterialId);
            }
        }

        if (!StringUtil.isEmpty(exportMaterial.id)) {
            Material existingMaterial = realmDataSource.findMaterial(exportMaterial.id);
            if (existingMaterial != null) {
                return existingMaterial;
            }
        }

        Material material = ExportMaterial.generateMaterial(exportMaterial);
        realmDataSource.saveMaterial(material);
        Log.d(getLogTag(), "Create new material: " + material.getName());
        return material;
    }

    /**
     * Prefix and id are joined with no separator, e.g. "ReportPhoto_" plus a UUID.
     */
    private String getPhotoName(String folderName, String name) {
        return folderName + name;
    }

    /**
     * A signature without points is an image stored under its id, so only those ids are collected,
     * from the report and each subsequent report; the set drops duplicates.
     */
    private HashSet<String> getReportSignatures(ExportReport exportReport) {
        HashSet<String> signatureIds = new HashSet<>();
        if (StringUtil.isEmpty(exportReport.infos.getSignaturePoints())) {
            signatureIds.add(exportReport.infos.getSignatureID());
        }
        for (ExportNextReport report : exportReport.nextReports) {
            if (StringUtil.isEmpty(report.getSignaturePoints())) {
                signatureIds.add(report.getSignature());
            }
        }
        return signatureIds;
    }

    /**
     * Gives "Horus_Import", "Horus_Import/<package>" or "Horus_Import/<package>/<reportId>"
     * depending on which parts are non-empty.
     */
    private String getZipFolder(String reportId) {
        String path = StringUtil.isEmpty(packageName) ? "Horus_Import" :"Horus_Import" + File.separator + packageName;
        if (!StringUtil.isEmpty(reportId)) {
            path = path + File.separator + reportId;
        }
        return path;
    }


    /**
     * Turns each annotation into a text defect on the new photo, mapping its created and deleted
     * subsequent-report indexes through the current report's map; an unknown index yields a null
     * id.
     */
    private void importPictureAnnotations(ExportPicture exportPhoto, ReportPhoto photo) {
        if (exportPhoto.annotations == null) {
            return;
        }
        for (ExportPhotoAnnotation annotation : exportPhoto.annotations) {
            String createdOnNextReportId = nextReportIndexToIdMap.get(annotation.getNextReportIndex());
            String deletedOnNextReportId = nextReportIndexToIdMap.get(annotation.getDeletedOnNextReportIndex());
            Defect defect = annotation.generateTextDefect(photo, createdOnNextReportId, deletedOnNextReportId);
            realmDataSource.saveObject(defect);
        }
    }

    /**
     * Reads one extracted package: the expected MAC from reportData_check, then reportData, whose
     * HMAC-SHA512 must match before any report is accepted. Each accepted report becomes a preview
     * item and remembers its subfolder. Returns false and records an error on the first failed
     * check.
     */
    private boolean importReportsFromJSON() {
        String fileContent = this.externalStorage.readFileAsString(FileUtils.getCachePath() + File.separator + getZipFolder(this.extractedFolderName), "reportData_check");
        if (StringUtil.isEmpty(fileContent)) {
            setError(R.string.error_import_failed, "Hash file is empty");
            return false;
        }
        File reportDataFile = FileUtils.getCacheFile(getImportedFileName("reportData"));
        if (!reportDataFile.exists()) {
            setError(R.string.error_import_failed, "Data file not exist");
            return false;
        }
        String dataString = this.externalStorage.readFileAsString(FileUtils.getCachePath() + File.separator + getZipFolder(this.extractedFolderName),"reportData");
        // Parsing comes before the MAC check because the salt name to verify with is read from the
        // parsed data.
        ExportObject jsonObject = new Gson().fromJson(dataString, ExportObject.class);
        if (jsonObject == null) {
            setError(R.string.error_import_file_corrupted, "Data empty");
            return false;
        }
        SaltType saltName = SaltType.findByName(jsonObject.salt);
        boolean isMac = FileHmacUtils.verifyHmacSha512(fileContent, reportDataFile, saltName.getValue());
        // Packages naming the DEFAULT salt are also accepted when they verify with the HORUS salt.
        if (!isMac && saltName == SaltType.DEFAULT) {
            isMac = FileHmacUtils.verifyHmacSha512(fileContent, reportDataFile, SaltType.HORUS.getValue());
        }
        if (!isMac) {
            setError(R.string.error_import_file_corrupted, "Hash key not matched");
            return false;
        }
        for (ExportReport exportReport : jsonObject.reports) {
            reportIdToExtractedFolderNameMap.put(exportReport.id, this.extractedFolderName);
            ReportItem report = new ReportItem();
            report.setId(exportReport.id);
            report.setName(exportReport.infos.getTitle());
            report.setDateOfReport(exportReport.infos.getDateOfReport());
            report.setSortDate(exportReport.infos.getDateOfReport());
            report.setReporter(exportReport.infos.getReporter());
            report.setAccessionNumbers(exportReport.infos.getAccessionNumber());

            String defaultPictureId = exportReport.findDefaultPhotoId();
            if (StringUtil.isNotEmpty(defaultPictureId)) {
                // A random name keeps preview thumbnails from different reports or packages apart;
                // they are listed in tempThumbnails for deletion.
                String thumbnailName = DeviceInfo.randomUuid();
                saveThumbnail(getImportedFileName(defaultPictureId), thumbnailName, "Thumbnail");
                tempThumbnails.add(thumbnailName);
                report.setDefaultPhoto(thumbnailName);
            }
            reports.add(report);
            exportedReports.add(exportReport);
        }
        jsonObjects.add(jsonObject);
        return true;
    }

    /**
     * Handles a package holding inner zip files: each one is unzipped into a subfolder named after
     * it and then read. The result of importReportsFromJSON is not checked, so a failing inner
     * archive only sets the error flag while the rest are still read.
     */
    private boolean importReportsFromPDFAndJSONPackage() {
        File[] zipFiles = FileUtils.listZipFiles(FileUtils.getCacheFile(getZipFolder("")));
        if (zipFiles == null || zipFiles.length == 0) {
            setError(R.string.error_import_failed, "Extract failed");
            return false;
        }

        for (File zipFile : zipFiles) {
            extractedFolderName = FileUtils.removeExtension(zipFile.getName());
            if (!ZipUtil.unzip(zipFile.getPath(), getZipFolder(extractedFolderName))) {
                setError(R.string.error_import_failed, "Extract failed");
                return false;
            }
            importReportsFromJSON();
        }
        return true;
    }

    /**
     * Fills the name-to-id maps, first from the bundled JSON list of damage types with their
     * materials, then from the repository. Later puts overwrite earlier ones, so for a name
     * present in both the repository id is kept. Both localized and English names are indexed.
     */
    private void loadDefaultMaterialsAndDamageTypes() throws IOException {
        if (internalStorage == null) {
            this.internalStorage = new PhotoStorage(HorusReport.getAppContext());
        }
        String modelsJson = internalStorage.readRawDatabase();

        Type listType = new TypeToken<ArrayList<DamageType>>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<DamageType> allDamages = gson.fromJson(modelsJson, listType);
        for (DamageType damageType : allDamages) {
            Material material = damageType.getMaterial();
            existingDamageTypeNameToIdMap.put(concatDamageTypeAndMaterialNames(damageType.getName(), material.getName()).toLowerCase(), damageType.getId());
            existingMaterialNameToIdMap.put(material.getName().toLowerCase(), material.getId());

            existingDamageTypeNameToIdMap.put(concatDamageTypeAndMaterialNames(damageType.getNameEnglish(), material.getNameEnglish()).toLowerCase(), damageType.getId());
            existingMaterialNameToIdMap.put(material.getNameEnglish().toLowerCase(), material.getId());
        }

        // Repository names may be null, hence the checks that the bundled data does not get.
        ReportRepository repository = new ReportRepository();
        List<Material> materials = repository.getMaterials(true);
        for (Material existingMaterial : materials) {
            if (existingMaterial.getName() != null) {
                existingMaterialNameToIdMap.put(existingMaterial.getName().toLowerCase(), existingMaterial.getId());
            }
            if (existingMaterial.getNameEnglish() != null) {
                existingMaterialNameToIdMap.put(existingMaterial.getNameEnglish().toLowerCase(), existingMaterial.getId());
            }

            List<DamageType> damageTypes = repository.getDamageTypesByMaterial(existingMaterial.getId());
            for (DamageType damageType : damageTypes) {
                if (damageType.getName() != null && existingMaterial.getName() != null) {
                    existingDamageTypeNameToIdMap.put(concatDamageTypeAndMaterialNames(damageType.getName(), existingMaterial.getName()).toLowerCase(), damageType.getId());
                }
                if (damageType.getNameEnglish() != null && existingMaterial.getNameEnglish() != null) {
                    existingDamageTypeNameToIdMap.put(concatDamageTypeAndMaterialNames(damageType.getNameEnglish(), existingMaterial.getNameEnglish()).toLowerCase(), damageType.getId());
                }
            }
        }
    }

    /**
     * The logo name comes from the exported data, so it must be a plain file name before it is
     * used as a path; it is saved as "Logo_<name>" in the Photo directory.
     */
    private void saveLogo(String fileName) {
        if (StringUtil.isEmpty(fileName)) {
            return;
        }
        if (!isPlainFileName(fileName)) {
            Log.e(getLogTag(), "Invalid logo file name " + fileName);
            return;
        }
        savePhotoFromFile(getImportedFileName(fileName), "Logo_" + fileName, "Photo");
    }

    /**
     * Copies an extracted image into internal storage as JPEG under photoName; an unreadable or
     * refused file is logged and skipped.
     */
    private void savePhotoFromFile(String fileNamePath, String photoName, String dir) {
        Bitmap bitmap = getImageBitmap(fileNamePath);
        if (bitmap == null) {
            Log.e(getLogTag(), "Saving image " + photoName + " failed");
            return;
        }

        this.internalStorage.saveBitmap(bitmap, dir, photoName, Bitmap.CompressFormat.JPEG);
        Log.d(getLogTag(), "Image " + photoName + " saved");
    }

    /**
     * Saves the report, detail, treatment and packing photos with their images and thumbnails;
     * each photo's index is its position in the exported list. Report photos also import their
     * annotations. Treatment photos need hasProExport and packing photos need isPro, otherwise
     * those lists are ignored.
     */
    private void saveReportPhotos(ExportReport exportReport, String reportId) {
        for (int i = 0; i < exportReport.pictures.size(); i++) {
            ExportPicture exportPhoto = exportReport.pictures.get(i);
            ReportPhoto reportPhoto = createReportPhoto(reportId, exportPhoto, i);
            savePhotoFromFile(getImportedFileName(exportPhoto.id), reportPhoto.getName(), "Photo");
            saveThumbnail(getImportedFileName(exportPhoto.id), reportPhoto.getName(), "Thumbnail");

            importPictureAnnotations(exportPhoto, reportPhoto);
        }

        // Only detail photos with a damageItemIndex are recorded; updateReportDetailsPhotoDefectId
        // later links them to the defect with that index.
        HashMap<String, Integer> detailsPhotoNewIdToExportIndexMap = new HashMap<>();

        for (int i = 0; i < exportReport.detailPhotos.size(); i++) {
            ExportDetailPhoto exportPhoto = exportReport.detailPhotos.get(i);
            ReportDetailPhoto detailPhoto = createReportDetailPhoto(reportId, exportPhoto, i);
            if (exportPhoto.damageItemIndex != null) {
                detailsPhotoNewIdToExportIndexMap.put(detailPhoto.getId(), exportPhoto.damageItemIndex);
            }

            savePhotoFromFile(getImportedFileName(exportPhoto.id), detailPhoto.getName(), "DetailPhoto");
            saveThumbnail(getImportedFileName(exportPhoto.id), detailPhoto.getName() + "_thumb", "DetailPhoto");
        }
        this.reportDetailsPhotoIdToIndexMap.put(reportId, detailsPhotoNewIdToExportIndexMap);

        if (licenseManager.hasProExport() && exportReport.treatmentPhotos != null) {
            for (int i = 0; i < exportReport.treatmentPhotos.size(); i++) {
                ExportTreatmentPhoto exportPhoto = exportReport.treatmentPhotos.get(i);
                TreatmentPhoto treatmentPhoto = createTreatmentPhoto(reportId, exportPhoto, i);
                savePhotoFromFile(getImportedFileName(exportPhoto.id), treatmentPhoto.getName(), "DetailPhoto");
                saveThumbnail(getImportedFileName(exportPhoto.id), treatmentPhoto.getName() + "_thumb", "DetailPhoto");
            }
        }

        if (licenseManager.isPro() && exportReport.packingPhotos != null) {
            for (int i = 0; i < exportReport.packingPhotos.size(); i++) {
                ExportTreatmentPhoto exportPhoto = exportReport.packingPhotos.get(i);
                PackingPhoto packingPhoto = createPackingPhoto(reportId, exportPhoto, i);
                savePhotoFromFile(getImportedFileName(exportPhoto.id), packingPhoto.getName(), "DetailPhoto");
                saveThumbnail(getImportedFileName(exportPhoto.id), packingPhoto.getName() + "_thumb", "DetailPhoto");
            }
        }
    }

    /**
     * Signature images are encoded strings in each parsed object's photos map. Every object
     * holding the id writes the bitmap twice: "<id>.jpg" in Horus_Signature and "Signature_<id>"
     * in Photo. The id becomes a file name, hence the plain-name check.
     */
    private void saveSignaturePhotos(HashSet<String> signatureIds) {
        for (String signatureId : signatureIds) {
            if (!isPlainFileName(signatureId)) {
                Log.e(getLogTag(), "Invalid signature id " + signatureId);
                continue;
            }
            for (ExportObject jsonObject : jsonObjects) {
                String signatureData = jsonObject.photos.get(signatureId);
                if (StringUtil.isEmpty(signatureData)) {
                    continue;
                }

                Bitmap signatureBitmap = BitmapEncoder.decodeFile(signatureData);
                this.internalStorage.saveBitmap(signatureBitmap, "Horus_Signature", signatureId + ".jpg", Bitmap.CompressFormat.JPEG);
                this.internalStorage.saveBitmap(signatureBitmap, "Photo", "Signature_" + signatureId, Bitmap.CompressFormat.JPEG);
            }
        }
    }

    /**
     * Unlike savePhotoFromFile, a missing bitmap is skipped without logging.
     */
    private void saveThumbnail(String fileNamePath, String photoName, String dir) {
        Bitmap bitmap = getImageBitmap(fileNamePath);
        if (bitmap == null) {
            return;
        }
        this.internalStorage.saveThumbnail(bitmap, photoName, dir, Bitmap.CompressFormat.JPEG);
        Log.d(getLogTag(), "Image thumbnail " + photoName + " saved");
    }

    /**
     * A later error replaces the message of an earlier one.
     */
    private void setError(int errorMessage, String logMessage) {
        isFailed = true;
        this.errorMessage = errorMessage;
        Log.e(getLogTag(), logMessage);
    }

    /**
     * The report is re-fetched, and the change is wrapped in a repository transaction.
     */
    private void setReportDefaultPhoto(String reportId, String photoName) {
        ReportItem report = realmDataSource.findReportItem(reportId);
        if (report == null) {
            return;
        }
        realmDataSource.beginTransaction();
        report.setDefaultPhoto(photoName);
        realmDataSource.commitTransaction();
    }

    /**
     * For each detail photo of the report with a recorded damageItemIndex, sets its defect id to
     * the first saved defect with that index. With a photo recorded as index 2 and defects of
     * indexes 1 and 2, the photo gets the second defect's id. savedDefects covers all damages of
     * the report.
     */
    private void updateReportDetailsPhotoDefectId(String reportId, ReportRepository repository, List<Defect> saveDefects) {
        HashMap<String, Integer> detailPhotoIdToDefectIndexHashMap = reportDetailsPhotoIdToIndexMap.get(reportId);
        if (detailPhotoIdToDefectIndexHashMap == null || detailPhotoIdToDefectIndexHashMap.isEmpty()) {
            return;
        }
        List<ReportDetailPhoto> detailPhotos = repository.queryDetailPhotos(reportId, true);
        repository.beginTransaction();
        for (int i = 0; i < detailPhotos.size(); i++) {
            ReportDetailPhoto detailPhoto = detailPhotos.get(i);
            Integer defectIndex = detailPhotoIdToDefectIndexHashMap.get(detailPhoto.getId());
            if (defectIndex == null) {
                continue;
            }
            for (Defect defect : saveDefects) {
                if (defect.getIndex() == defectIndex.intValue()) {
                    detailPhoto.setDefectId(defect.getId());
                    break;
                }
            }
        }
        repository.commitTransaction();
    }

    /**
     * Writes the flag computed in createNextReports inside a transaction; a report not found is
     * ignored.
     */
    private void updateReportNextReportCompletionStatus(String reportId, boolean isAllReportCompleted) {
        ReportItem report = realmDataSource.findReportItem(reportId);
        if (report == null) {
            return;
        }
        realmDataSource.beginTransaction();
        report.setNextReportCompleted(isAllReportCompleted);
        realmDataSource.commitTransaction();
    }

    // Exported subsequent report index to new subsequent report ID
    Map<Integer, String> nextReportIndexToIdMap = new HashMap<>();

    // New report ID to that report's subsequent report index map
    private final HashMap<String, Map<Integer, String>> reportIdToNextReportIndexMap = new HashMap<>();

    /**
     * Background step of importReports: unzips the archive, reads either a single top-level
     * reportData or every inner zip, and returns the preview list, or null after setError.
     */
    private AsyncTask<String, Void, ArrayList<ReportItem>> importAsyncTask = new AsyncTask<String, Void, ArrayList<ReportItem>>() {
        @Override
        protected ArrayList<ReportItem> doInBackground(String... fileNamePath) {
            String fileName = fileNamePath[0];
            File importFile = new File(fileName);
            if (!importFile.exists()) {
                setError(R.string.error_import_failed, "Selected file does not exist");
                return null;
            }
            // packageName must be set before getZipFolder("") so the archive unzips into
            // "Horus_Import/<package>".
            packageName = FileUtils.removeExtension(importFile.getName());
            if (!ZipUtil.unzip(fileName, getZipFolder(""))) {
                setError(R.string.error_import_failed, "Extract failed");
                return null;
            }
            // A reportData at the package's top level means a single package; without it the
            // package is treated as a set of inner zips.
            File exportFile = FileUtils.getCacheFile(getImportedFileName(packageName, "reportData"));
            if (!exportFile.exists()) {
                if (!importReportsFromPDFAndJSONPackage()) {
                    return null;
                }
            } else if (!importReportsFromJSON()) {
                return null;
            }

            return reports;
        }

        @Override
        protected void onPostExecute(ArrayList<ReportItem> reports) {
            super.onPostExecute(reports);
            if (isFailed) {
                if (extractCallback != null) {
                    extractCallback.onError(errorMessage);
                }
                return;
            }
            if (reports == null || reports.isEmpty()) {
                errorMessage = R.string.error_import_file_corrupted;

                if (extractCallback != null) {
                    extractCallback.onError(errorMessage);
                }
                return;
            }
            if (extractCallback != null) {
                extractCallback.onCompleted(reports);
            }
        }
    };

    /**
     * Final phase: for each selected report, saves one ReportDamageType per exported damage and
     * one Defect per damage item, using the caller's points keyed "index,newPhotoId". It then
     * links detail photos to defects and calls ImportCallback.onCompleted.
     */
    public void createDamagesAndDefects(final HashMap<String, String> defectPhotoPointsHashMap) {
        new AsyncTask<HashMap<String, String>, Void, Void>() {
            @Override
            protected Void doInBackground(HashMap<String, String>... defectPhotoPointsHashMaps) {
                ReportRepository reportDataSource = new ReportRepository();
                HashMap<String, String> defectPhotoPointsHashMap = defectPhotoPointsHashMaps[0];
                for (ExportReport exportReport : exportedReports) {
                    if (!selectedReports.contains(exportReport.id)) {
                        continue;
                    }
                    String newReportId = idTransformHashMap.get(exportReport.id);
                    // nextReportIndexToIdMap holds only the last saved report's map after the save
                    // phase, so each report's own map is restored before indexes are resolved.
                    nextReportIndexToIdMap = reportIdToNextReportIndexMap.get(newReportId);
                    List<Defect> savedDefects = new ArrayList<>();
                    for (ExportDamage exportDamageItem : exportReport.reportDamages) {
                        ReportItem report = reportDataSource.findReportItem(newReportId);
                        ReportDamageType damage = new ReportDamageType();
                        damage.setId(DeviceInfo.randomUuid());
                        damage.setComment(exportDamageItem.comment);
                        String oldDamageId = exportDamageItem.damageType;
                        String newDamageId = getNewIdIfChanged(oldDamageId);
                        // The exported damage type id is translated through the mappings made by
                        // createMaterialsAndDamages.
                        DamageType foundDamageType = reportDataSource.findDamageType(newDamageId);
                        damage.setDamageType(foundDamageType);
                        damage.setReportItem(report);
                        // The count is the number of exported items, even if some of their defects
                        // are skipped below.
                        damage.setCount(exportDamageItem.damageItems.size());
                        damage.setSubsequentReportId(findSubsequentReportIdByIndex(exportDamageItem.nextReportIndex));

                        reportDataSource.saveObject(damage);
                        for (ExportDefect exportDefect : exportDamageItem.damageItems) {
                            String points = defectPhotoPointsHashMap.get(exportDefect.index + "," + getNewIdIfChanged(exportDefect.pictureId));
                            String photoId = idTransformHashMap.get(exportDefect.pictureId);
                            // A defect is created only when its picture was mapped to a new photo.
                            if (StringUtil.isEmpty(photoId)) {
                                continue;
                            }
                            ReportPhoto photo = reportDataSource.findReportPhoto(photoId);
                            Defect defect = ExportDefect.generateDefect(
                                    exportDefect,
                                    foundDamageType,
                                    points,
                                    photo,
                                    findSubsequentReportIdByIndex(exportDefect.nextReportIndex),
                                    findSubsequentReportIdByIndex(exportDefect.deletedOnNextReportIndex)
                            );
                            reportDataSource.saveObject(defect);
                            savedDefects.add(defect);
                            Log.d(getLogTag(), "Report Defect " + defect.getIndex() + " created");
                        }
                    }
                    updateReportDetailsPhotoDefectId(newReportId, reportDataSource, savedDefects);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (importCallback == null) {
                    return;
                }
                importCallback.onCompleted();
            }
        }.execute(defectPhotoPointsHashMap);
    }

    /**
     * Removes the whole extracted tree and the preview thumbnails; images already copied into
     * internal storage stay.
     */
    public void deleteTempFiles() {
        externalStorage.deleteFolder(FileUtils.getCachePath() + File.separator + "Horus_Import");
        for (String fileNamePath : tempThumbnails) {
            this.internalStorage.deleteFileFromDir(fileNamePath, "Thumbnail");
        }
    }

    public ArrayList<String> getSelectedReports() {
        return selectedReports;
    }

    /**
     * folderId is stored before the task starts; empty or null keeps each report's own folder.
     */
    public void importReports(String fileName, String folderId) {
        this.folderId = folderId;
        importAsyncTask.execute(fileName);
    }

    /**
     * Saves the reports whose exported ids are in selectedIds, then asks the callback to compute
     * defect points with onStartGenerateDefect. The selection is kept for createDamagesAndDefects.
     */
    public void saveSelectedReportsToDB(ArrayList<String> selectedIds, ImportCallback callback) {
        selectedReports = selectedIds;
        importCallback = callback;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // If loading fails, the import goes on with whatever entries were loaded, and
                    // unmatched materials and damage types are created as new ones.
                    loadDefaultMaterialsAndDamageTypes();
                } catch (IOException e) {
                    Log.e(getLogTag(), "Can not load default materials and damages");
                    e.printStackTrace();
                }
                // Runs before any report is saved because the damage type mappings are needed by
                // createDamagesAndDefects.
                createMaterialsAndDamages();

                HashSet<String> folderIdsToCreate = new HashSet<>();
                for (ExportReport exportReport : exportedReports) {
                    if (!selectedReports.contains(exportReport.id)) {
                        continue;
                    }
                    // Photo paths resolve against the subfolder this report came from.
                    extractedFolderName = reportIdToExtractedFolderNameMap.get(exportReport.id);

                    String oldFolderId = exportReport.infos.getFolderId();
                    if (!StringUtil.isEmpty(oldFolderId)) {
                        if (idTransformHashMap.containsKey(oldFolderId)) {
                            String newFolderId = idTransformHashMap.get(oldFolderId);
                            exportReport.infos.setFolderId(newFolderId);
                        } else {
                            // The first report in an unseen exported folder gets a new folder id
                            // and queues it for creation; later reports in that folder reuse the
                            // mapping.
                            String newFolderId = DeviceInfo.randomUuid();
                            idTransformHashMap.put(oldFolderId, newFolderId);
                            exportReport.infos.setFolderId(newFolderId);
                            folderIdsToCreate.add(newFolderId);
                        }
                    }

                    ReportItem report = createReport(exportReport);
                    saveLogo(exportReport.infos.getLogoImage());
                    HashSet<String> signatureIds = getReportSignatures(exportReport);
                    saveSignaturePhotos(signatureIds);
                    // Subsequent reports must be created before the photos, which look up their
                    // new ids by index.
                    createNextReports(exportReport, report);
                    saveReportPhotos(exportReport, report.getId());
                }
                // With a caller-chosen folder the reports go there, so the exported folders are
                // not created.
                if (StringUtil.isEmpty(folderId)) {
                    createFolders(folderIdsToCreate);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (importCallback == null) {
                    return;
                }
                // Runs on the main thread after all photos exist, so the collected keys carry the
                // new photo ids.
                importCallback.onStartGenerateDefect(getExportedDefectsOfSelectedReports());
            }
        }.execute();
    }

    public void setExtractCallback(ExtractCallback callback) {
        extractCallback = callback;
    }

    /**
     * errorCode is a string resource id.
     */
    public interface ExtractCallback {
        void onCompleted(ArrayList<ReportItem> reports);

        void onError(int errorCode);
    }

    /**
     * onStartGenerateDefect comes after saving and should lead to createDamagesAndDefects;
     * onCompleted follows once defects are saved.
     */
    public interface ImportCallback {
        void onCompleted();

        void onStartGenerateDefect(HashMap<String, ArrayList<String>> exportedDefectsOfSelectedReports);
    }

    /**
     * subsequentReportId becomes the packing note id; the name uses the "DetailPhoto_" prefix like
     * other detail-level photos.
     */
    private PackingPhoto createPackingPhoto(String reportId, String subsequentReportId, ExportTreatmentPhoto exportTreatmentPhoto, int index) {
        PackingPhoto photo = new PackingPhoto();
        photo.setId(DeviceInfo.randomUuid());
        photo.setReportId(reportId);
        photo.setIndex(index);
        photo.setDefaultPhoto(exportTreatmentPhoto.isDefaultPhoto);
        photo.setName(getPhotoName("DetailPhoto_", photo.getId()));
        photo.setComment(exportTreatmentPhoto.comment);
        photo.setPortraitInPdf(exportTreatmentPhoto.isPortrait);
        photo.setType(exportTreatmentPhoto.type);
        photo.setPackingNoteId(subsequentReportId);

        realmDataSource.saveObject(photo);
        idTransformHashMap.put(exportTreatmentPhoto.id, photo.getId());
        if (exportTreatmentPhoto.isDefaultPhoto) {
            setReportDefaultPhoto(reportId, photo.getName());
        }
        return photo;
    }

    /**
     * When no subsequent report is given, it is taken from the photo's nextReportIndex through the
     * current report's map.
     */
    private ReportDetailPhoto createReportDetailPhoto(String reportId, String subsequentReportId, ExportDetailPhoto exportDetailPhoto, int index) {
        ReportDetailPhoto photo = new ReportDetailPhoto();
        photo.setId(DeviceInfo.randomUuid());
        photo.setReportId(reportId);
        if (StringUtil.isEmpty(subsequentReportId) && exportDetailPhoto.nextReportIndex != null) {
            subsequentReportId = nextReportIndexToIdMap.get(exportDetailPhoto.nextReportIndex);
        }
        photo.setSubsequentReportId(subsequentReportId);
        photo.setIndex(index);
        photo.setDefaultPhoto(exportDetailPhoto.isDefaultPhoto);
        photo.setName(getPhotoName("DetailPhoto_", photo.getId()));
        photo.setComment(exportDetailPhoto.comment);

        realmDataSource.saveObject(photo);

        // Only photos without a subsequent report are mapped from their exported id
        if (StringUtil.isEmpty(subsequentReportId)) {
            idTransformHashMap.put(exportDetailPhoto.id, photo.getId());
        }
        if (exportDetailPhoto.isDefaultPhoto) {
            setReportDefaultPhoto(reportId, photo.getName());
        }
        return photo;
    }

    /**
     * Builds the path from an explicit folder, ignoring extractedFolderName; used to check for a
     * top-level reportData in "Horus_Import/<package>".
     */
    private String getImportedFileName(String folderName, String fileName){
        return "Horus_Import"+File.separator+folderName+File.separator+fileName;
    }
}
