package com.evnolix.horusreport.storage;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.Folder;
import com.evnolix.horusreport.models.FolderViewModel;
import com.evnolix.horusreport.models.Material;
import com.evnolix.horusreport.models.MultiLanguageName;
import com.evnolix.horusreport.models.NextReport;
import com.evnolix.horusreport.models.PackingPhoto;
import com.evnolix.horusreport.models.PhotoType;
import com.evnolix.horusreport.models.Profile;
import com.evnolix.horusreport.models.ReportDamageType;
import com.evnolix.horusreport.models.ReportDetailPhoto;
import com.evnolix.horusreport.models.ReportItem;
import com.evnolix.horusreport.models.ReportPhoto;
import com.evnolix.horusreport.models.ShapeType;
import com.evnolix.horusreport.models.TreatmentPhoto;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import app.util.DateFormatter;
import app.util.StringUtil;
import app.util.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportRepository {

    private Realm realm;
    private PhotoManager photoManager;

    public ReportRepository() {
        super();
        // Each repository holds its own Realm instance, which closeRealm gives back. Managed
        // objects returned by this class belong to this instance and its thread.
        this.realm = Realm.getDefaultInstance();
        photoManager = new PhotoManager(HorusReport.getContext());
    }

    //region Private helpers

    /**
     * Duplicate all defects belonging to the source report item. And return the list to be added
     */
    private List<Defect> copyDefects(ReportItem oldReportItem, List<ReportPhoto> reportPhotos, String newReportItemId, List<ReportDetailPhoto> detailPhotos) {
        // Position i in this list must match position i in reportPhotos (see the setDefectPhoto
        // call below). This holds because copyReportPhotos iterates the same getReportPhotos
        // query, which is sorted by index and excludes next report photos.
        List<ReportPhoto> oldReportPhotos = getReportPhotos(oldReportItem.getId());
        List<Defect> defects = new ArrayList<>();
        // This opens its own transaction, so it must not be called while this Realm is already in
        // a write transaction.
        realm.beginTransaction();
        for (int i = 0; i < oldReportPhotos.size(); ++i) {
            ReportPhoto reportPhoto = oldReportPhotos.get(i);
            // Copy defects. Text defects have no damage type.
            List<Defect> oldDefects = getNonTextDefectsByPhoto(reportPhoto.getId());
            for (Defect oldDefect : oldDefects) {
                Defect defect = new Defect();
                defect.setIndex(oldDefect.getIndex());
                defect.setBoundRectPoints(oldDefect.getBoundRectPoints());
                defect.setId(UUID.randomUUID().toString());
                if (!oldDefect.isTextType()) {
                    defect.setDamageType(oldDefect.getDamageType());
                    defect.setStrokeWidth(oldDefect.getStrokeWidth());
                    defect.setLineStyle(oldDefect.getLineStyle());

                }
                defect.setDrawnPoints(oldDefect.getDrawnPoints());
                // Pairs the copy with the new photo at the same list position, following the
                // ordering rule stated at the top of this method.
                defect.setReportPhoto(reportPhotos.get(i));
                defect.setShapeType(oldDefect.getShapeType());
                defect.setIsExportedInPdf(oldDefect.isExportedInPdf());
                defects.add(defect);

                // Detail photos that were attached to that defect in this report item must now be attached to the new defect copy
                for (ReportDetailPhoto detailPhoto : detailPhotos) {
                    if (!detailPhoto.getReportId().equalsIgnoreCase(newReportItemId)) {
                        continue;
                    }
                    if (oldDefect.getId().equalsIgnoreCase(detailPhoto.getDefectId())) {
                        detailPhoto.setDefectId(defect.getId());
                    }
                }
            }
        }
        realm.commitTransaction();
        return defects;
    }

    /**
     * Duplicate all detail photos belonging to the source report item. And return a list to be added
     */
    private List<ReportDetailPhoto> copyDetailPhotos(ReportItem oldReportItem, ReportItem newReportItem) {
        // Only base report detail photos are copied; subsequentReportId is not set, so all copies
        // belong to the base report. The defect id is still the source one here and is rewritten
        // by copyDefects.
        List<ReportDetailPhoto> oldReportDetailPhotos = getDetailPhotos(oldReportItem.getId());
        List<ReportDetailPhoto> detailPhotos = new ArrayList<>(oldReportDetailPhotos.size());
        for (ReportDetailPhoto oldReportDetailPhoto : oldReportDetailPhotos) {
            ReportDetailPhoto reportDetailPhoto = new ReportDetailPhoto();
            reportDetailPhoto.setId(UUID.randomUUID().toString());
            reportDetailPhoto.setReportId(newReportItem.getId());
            reportDetailPhoto.setIndex(oldReportDetailPhoto.getIndex());
            reportDetailPhoto.setName(oldReportDetailPhoto.getName());
            reportDetailPhoto.setDefaultPhoto(oldReportDetailPhoto.isDefaultPhoto());
            reportDetailPhoto.setComment(oldReportDetailPhoto.getComment());
            reportDetailPhoto.setDefectId(oldReportDetailPhoto.getDefectId());

            detailPhotos.add(reportDetailPhoto);
        }
        return detailPhotos;
    }

    /**
     * Duplicate all packing photos belonging to the source report item. And return a list to be added
     */
    private List<PackingPhoto> copyPackingPhotos(ReportItem oldReportItem, ReportItem newReportItem) {
        // getPackingPhotos passes no note id, so only report-wide packing photos (null or empty
        // note id) are copied.
        List<PackingPhoto> oldPhotos = getPackingPhotos(oldReportItem.getId());
        List<PackingPhoto> photos = new ArrayList<>(oldPhotos.size());
        for (PackingPhoto oldPhoto : oldPhotos) {
            PackingPhoto packingPhoto = new PackingPhoto();
            packingPhoto.setId(UUID.randomUUID().toString());
            packingPhoto.setReportId(newReportItem.getId());
            packingPhoto.setName(oldPhoto.getName());
            packingPhoto.setDefaultPhoto(oldPhoto.isDefaultPhoto());
            packingPhoto.setComment(oldPhoto.getComment());
            packingPhoto.setPortraitInPdf(oldPhoto.isPortraitInPdf());
            packingPhoto.setIndex(oldPhoto.getIndex());
            packingPhoto.setType(oldPhoto.getType());
            packingPhoto.setPackingNoteId(oldPhoto.getPackingNoteId());

            photos.add(packingPhoto);
        }
        return photos;
    }

    /**
     * Duplicate all photos belonging to the source report item. And return a list to be added
     */
    private List<ReportPhoto> copyReportPhotos(ReportItem oldReportItem, ReportItem newReportItem) {
        List<ReportPhoto> oldReportPhotos = getReportPhotos(oldReportItem.getId());
        List<ReportPhoto> reportPhotos = new ArrayList<>(oldReportPhotos.size());
        for (ReportPhoto oldReportPhoto : oldReportPhotos) {
            ReportPhoto reportPhoto = new ReportPhoto();
            reportPhoto.setId(UUID.randomUUID().toString());
            reportPhoto.setIndex(oldReportPhoto.getIndex());
            // Report photos are stored under the name returned by photoManager.copyPhotoAsJpg.
            // Detail, packing and treatment photo copies keep the source name.
            reportPhoto.setName(photoManager.copyPhotoAsJpg(oldReportPhoto.getName()));
            reportPhoto.setDefaultPhoto(oldReportPhoto.isDefaultPhoto());
            reportPhoto.setPortraitInPdf(oldReportPhoto.isPortraitInPdf());
            reportPhoto.setLegend(oldReportPhoto.getLegend());
            reportPhoto.setReportId(newReportItem.getId());

            // Text defects have no damage type.
            List<Defect> oldDefects = getNonTextDefectsByPhoto(oldReportPhoto.getId());
            for (Defect oldDefect : oldDefects) {
                Defect defect = new Defect();
                defect.setIndex(oldDefect.getIndex());
                defect.setBoundRectPoints(oldDefect.getBoundRectPoints());
                defect.setId(UUID.randomUUID().toString());
                if (!oldDefect.isTextType()) {
                    defect.setDamageType(oldDefect.getDamageType());
                }
                defect.setDrawnPoints(oldDefect.getDrawnPoints());
                defect.setReportPhoto(reportPhoto);
                defect.setShapeType(oldDefect.getShapeType());
                defect.setDrawingIndexInPdf(oldDefect.isDrawingIndexInPdf());
            }

            reportPhotos.add(reportPhoto);
        }
        return reportPhotos;
    }

    /**
     * Duplicate all Damage types belonging to the source report item, except next report damage types
     */
    private List<ReportDamageType> copyDamageTypes(ReportItem oldReportItem, ReportItem newReportItem) {
        List<ReportDamageType> damageTypes = new ArrayList<>();
        for (ReportDamageType oldDamageType : getReportDamageTypes(oldReportItem.getId())) {
            // A non-empty subsequent report id marks an entry of a next report. The count is
            // copied as is.
            if (StringUtil.isNotEmpty(oldDamageType.getSubsequentReportId())) {
                // Skip next report damage types. We will not bring them over.
                continue;
            }
            ReportDamageType reportDamageType = new ReportDamageType();
            reportDamageType.setCount(oldDamageType.getCount());
            reportDamageType.setReportItem(newReportItem);
            reportDamageType.setDamageType(oldDamageType.getDamageType());
            reportDamageType.setId(UUID.randomUUID().toString());
            reportDamageType.setComment(oldDamageType.getComment());

            damageTypes.add(reportDamageType);
        }
        return damageTypes;
    }

    /**
     * Duplicate all treatment photos belonging to the source report item. And return a list to be added
     */
    private List<TreatmentPhoto> copyTreatmentPhotos(ReportItem oldReportItem, ReportItem newReportItem) {
        List<TreatmentPhoto> oldTreatmentPhotos = getTreatmentPhotos(oldReportItem.getId());
        List<TreatmentPhoto> treatmentPhotos = new ArrayList<>(oldTreatmentPhotos.size());
        for (TreatmentPhoto oldTreatmentPhoto : oldTreatmentPhotos) {
            TreatmentPhoto treatmentPhoto = new TreatmentPhoto();
            treatmentPhoto.setId(UUID.randomUUID().toString());
            treatmentPhoto.setReportId(newReportItem.getId());
            treatmentPhoto.setName(oldTreatmentPhoto.getName());
            treatmentPhoto.setDefaultPhoto(oldTreatmentPhoto.isDefaultPhoto());
            treatmentPhoto.setComment(oldTreatmentPhoto.getComment());
            treatmentPhoto.setPortraitInPdf(oldTreatmentPhoto.isPortraitInPdf());
            treatmentPhoto.setIndex(oldTreatmentPhoto.getIndex());
            treatmentPhoto.setType(oldTreatmentPhoto.getType());

            treatmentPhotos.add(treatmentPhoto);
        }
        return treatmentPhotos;
    }

    /**
     * Sets the index of the photos at list positions start..end (inclusive) to position + 1. This
     * assumes the stored indices are 0-based and contiguous, so list position equals index.
     * Example: moving a photo from 4 to 1 shifts positions 1..3 to indices 2..4. The range must
     * lie inside the list, or get() throws.
     */
    private void reindexPackingPhotosUp(String reportId, String packingNoteId, int start, int end) {
        List<PackingPhoto> packingPhotos = getPackingPhotosFiltered(reportId, packingNoteId, null);
        if (packingPhotos.isEmpty()) {
            return;
        }
        for (int i = start; i <= end; ++i) {
            PackingPhoto packingPhoto = packingPhotos.get(i);
            packingPhoto.setIndex(i + 1);
        }
    }

    private void reindexDetailPhotosUp(String reportId, int start, int end) {
        RealmQuery<ReportDetailPhoto> query = realm.where(ReportDetailPhoto.class);
        query.equalTo("reportId", reportId);
        List<ReportDetailPhoto> photos = query.findAll().sort("index");
        if (photos.isEmpty()) {
            return;
        }
        for (int i = start; i <= end; ++i) {
            ReportDetailPhoto reportDetailPhoto = photos.get(i);
            reportDetailPhoto.setIndex(i + 1);
        }
    }

    private void reindexReportPhotosUp(String reportId, int start, int end) {
        // Covers next report photos too, sorted by index, so the positions match those used by
        // moveReportPhoto.
        List<ReportPhoto> reportPhotos = queryReportPhotos(reportId, true);
        if (reportPhotos.isEmpty()) {
            return;
        }
        for (int i = start; i <= end; ++i) {
            ReportPhoto reportPhoto = reportPhotos.get(i);
            if (reportPhoto == null) {
                continue;
            }
            reportPhoto.setIndex(i + 1);
        }
    }

    private void reindexTreatmentPhotosUp(String reportId, int start, int end) {
        List<TreatmentPhoto> photos = getTreatmentPhotos(reportId);
        if (photos.size() == 0) {
            return;
        }
        for (int i = start; i <= end; ++i) {
            TreatmentPhoto photo = photos.get(i);
            photo.setIndex(i + 1);
        }
    }

    /**
     * Returns the NUL char past the end, so the scanning loops treat the end of the string as a
     * sentinel that is neither a space, a zero nor a digit.
     */
    private char charOrNul(String s, int i) {
        return i >= s.length() ? 0 : s.charAt(i);
    }

    /**
     * Compare the accession numbers of 2 report items, comparing runs of digits by their numeric value
     *
     * @param leftItem  The item to compare its left numbers
     * @param rightItem The item to compare its right numbers
     * @return -1 if left number is smaller then the right(should be displayed first)
     * 0 if they are the same
     * 1 if the left number is bigger then the right
     */
    private int compareAccessionNumbers(ReportItem leftItem, ReportItem rightItem) {
        // Natural order comparison: runs of digits are compared by numeric value and all other
        // characters by their char code. For example "A2" sorts before "A10", and "B" sorts before
        // "a". Both accession numbers must be non-null, since charOrNul calls length() on them.
        String s1 = leftItem.getAccessionNumbers();
        String s2 = rightItem.getAccessionNumbers();

        int i1 = 0;
        int i2 = 0;        // iterate over input strings

        while (true) {

            // count how many zeroes we have skipped in both strings
            int nzeroes1 = 0;
            int nzeroes2 = 0;

            // (A) skip zeroes and (space)
            char c1 = charOrNul(s1, i1);
            char c2 = charOrNul(s2, i2);
            while (Character.isSpaceChar(c1) || c1 == '0') {
                if (c1 == '0') {
                    ++nzeroes1;
                } else {
                    // counts only contiguous series of zeroes
                    nzeroes1 = 0;
                }
                c1 = charOrNul(s1, ++i1);
            }
            while (Character.isSpaceChar(c2) || c2 == '0') {
                if (c2 == '0') {
                    ++nzeroes2;
                } else {
                    // counts only contiguous series of zeroes
                    nzeroes2 = 0;
                }
                c2 = charOrNul(s2, ++i2);
            }

            // (B) compare using decimal values
            if (Character.isDigit(c1) && Character.isDigit(c2)) {
                // Only reached when both sides stand on a digit after leading zeroes were skipped.
                // The longer digit run wins; for runs of equal length the first differing digit
                // decides. For example "12" > "9" and "123" < "129". A result of 0 means the two
                // runs are equal, and the loop then walks through them one character at a time.
                int bias = compareDigitRuns(s1.substring(i1), s2.substring(i2));
                if (bias != 0) {
                    return bias;
                }
            }

            // (C) difference found?
            if (c1 == 0 && c2 == 0) {
                // we return the difference in leading zeroes if no difference was found -- 1, 01, 001
                return nzeroes1 - nzeroes2;
            } else if (c1 < c2) {
                return -1;
            } else if (c1 > c2) {
                return 1;
            }

            // advance
            i1++;
            i2++;
        }
    }

    /**
     * Both arguments start at the first digit of a run. The first differing digit is kept as bias,
     * and length decides before bias does. For example "129x" vs "123y" gives 1, and "99" vs "100"
     * gives -1.
     */
    private int compareDigitRuns(String s1, String s2) {
        int i1 = 0;
        int i2 = 0;
        int bias = 0;
        while (true) {
            char c1 = charOrNul(s1, i1);
            char c2 = charOrNul(s2, i2);
            if (!Character.isDigit(c1) && !Character.isDigit(c2)) {
                return bias;
            } else if (!Character.isDigit(c1)) {
                return -1;
            } else if (!Character.isDigit(c2)) {
                return 1;
            }

            if (c1 < c2) {
                if (bias == 0) bias = -1;
            } else if (c1 > c2) {
                if (bias == 0) bias = 1;
            } else if (c1 == 0) {
                return bias;
            }

            i1++;
            i2++;
        }
    }

    /**
     * Sets the index of the photos at list positions start..end (inclusive) to position - 1.
     * Example: moving a photo from 1 to 4 shifts positions 2..4 to indices 1..3, and the moved
     * photo then takes 4.
     */
    private void reindexPackingPhotosDown(String reportId, String packingNoteId, int start, int end) {
        List<PackingPhoto> photos = getPackingPhotosFiltered(reportId, packingNoteId, null);

        if (photos.isEmpty()) {
            return;
        }
        for (int i = start; i <= end; ++i) {
            PackingPhoto photo = photos.get(i);
            photo.setIndex(i - 1);
        }
    }

    private void reindexDetailPhotosDown(String reportId, int start, int end) {
        RealmQuery<ReportDetailPhoto> query = realm.where(ReportDetailPhoto.class);
        query.equalTo("reportId", reportId);
        List<ReportDetailPhoto> photos = query.findAll().sort("index");

        if (photos.isEmpty()) {
            return;
        }
        for (int i = start; i <= end; ++i) {
            ReportDetailPhoto photo = photos.get(i);
            photo.setIndex(i - 1);
        }
    }

    private void reindexTreatmentPhotosDown(String reportId, int start, int end) {
        List<TreatmentPhoto> photos = getTreatmentPhotos(reportId);
        if (photos.isEmpty()) {
            return;
        }
        for (int i = start; i <= end; ++i) {
            TreatmentPhoto photo = photos.get(i);
            photo.setIndex(i - 1);
        }
    }

    /**
     * Detail photos of a defect that is being removed become standalone detail photos instead of
     * pointing at a missing defect id. Call this inside a write transaction and before the defect
     * is deleted.
     */
    private void clearDetailDefectIds(String defectId) {
        List<ReportDetailPhoto> reportDetailPhotos = getDetailPhotosByDefect(defectId);
        for (int i = reportDetailPhotos.size() - 1; i >= 0; --i) {
            reportDetailPhotos.get(i).setDefectId(null);
        }
    }

    private void sortReportItems(List<ReportItem> reportItems) {
        Collections.sort(reportItems, (reportItem1, reportItem2) -> compareAccessionNumbers(reportItem1, reportItem2));
    }

    /**
     * Decrement the index of all packing photos with an index higher than the specified one
     *
     * @param reportId      will be used to find all packing photos and update their indexes
     * @param packingNoteId the id of the current packing note
     * @param index         after this index, remaining indexes will be decremented and will be saved in realm
     */
    private void decrementPackingIndices(String reportId, String packingNoteId, int index) {
        // Closes the gap left by a deleted photo within the same packing note, or within the
        // report-wide photos when the note id is empty. Example: indices 0,1,2,3 with index 1
        // deleted become 0,1,2. It must run inside a write transaction.
        List<PackingPhoto> packingPhotos = getPackingPhotosFiltered(reportId, packingNoteId, null);
        if (packingPhotos.isEmpty()) {
            return;
        }
        for (int i = 0; i < packingPhotos.size(); ++i) {
            PackingPhoto photo = packingPhotos.get(i);
            if (photo.getIndex() <= index) {
                continue;
            }
            photo.setIndex(photo.getIndex() - 1);
        }
    }

    /**
     * Decrement the index of all report photos with an index higher than the specified one
     *
     * @param reportId will be used to find all report photos and update their indexes
     * @param index    after this index, remaining indexes will be decremented and will be saved in realm
     */
    private void decrementReportPhotoIndices(String reportId, int index) {
        // Includes next report photos of the report. It must run inside a write transaction.
        RealmQuery<ReportPhoto> query = realm.where(ReportPhoto.class);
        query.equalTo("reportId", reportId);
        for (ReportPhoto reportPhoto : query.findAll()) {
            if (reportPhoto.getIndex() <= index) {
                continue;
            }
            reportPhoto.setIndex(reportPhoto.getIndex() - 1);
        }
    }

    /**
     * Decrement the index of all report photos between start and end
     */
    private void reindexReportPhotosDown(String reportId, int start, int end) {
        List<ReportPhoto> reportPhotos = queryReportPhotos(reportId, true);
        if (reportPhotos.isEmpty()) {
            return;
        }
        for (int i = start; i <= end; ++i) {
            ReportPhoto reportPhoto = reportPhotos.get(i);
            if (reportPhoto == null) {
                continue;
            }
            reportPhoto.setIndex(i - 1);
        }
    }

    /**
     * Decrement the index of all detail photos with an index higher than the specified one
     *
     * @param reportId will be used to find all detail photos and update their indexes
     * @param index    after this index, remaining indexes will be decremented and will be saved in realm
     */
    private void decrementDetailPhotoIndices(String reportId, int index) {
        RealmQuery<ReportDetailPhoto> query = realm.where(ReportDetailPhoto.class);
        query.equalTo("reportId", reportId);
        for (ReportDetailPhoto detailPhoto : query.findAll()) {
            if (detailPhoto.getIndex() <= index) {
                continue;
            }
            detailPhoto.setIndex(detailPhoto.getIndex() - 1);
        }
    }

    /**
     * Decrement the index of all treatment photos with an index higher than the specified one
     *
     * @param reportId will be used to find all treatment photos and update their indexes
     * @param index    after this index, remaining indexes will be decremented and will be saved in realm
     */
    private void decrementTreatmentPhotoIndices(String reportId, int index) {
        RealmQuery<TreatmentPhoto> query = realm.where(TreatmentPhoto.class);
        query.equalTo("reportId", reportId);
        List<TreatmentPhoto> treatmentPhotos = query.findAll();
        if (treatmentPhotos.isEmpty()) {
            return;
        }
        for (int i = 0; i < treatmentPhotos.size(); ++i) {
            TreatmentPhoto photo = treatmentPhotos.get(i);
            if (photo.getIndex() <= index) {
                continue;
            }
            photo.setIndex(photo.getIndex() - 1);
        }
    }
    //endregion

    //region Profiles

    /**
     * Find the profile with the id equal to the one given.
     */
    public Profile findProfile(String id) {
        RealmQuery<Profile> query = realm.where(Profile.class);
        query.equalTo("id", id);
        return query.findFirst();
    }

    /**
     * Retrieve all profiles
     *
     * @return Profiles list
     */
    public List<Profile> getProfiles() {
        // The returned profiles are detached copies. They stay readable after closeRealm, but
        // edits are not stored until saved.
        RealmResults<Profile> profiles = realm.where(Profile.class).findAll();
        return realm.copyFromRealm(profiles);
    }

    /**
     * Save given profile in Realm
     */
    public void saveProfile(Profile profile) {
        beginTransaction();
        realm.copyToRealmOrUpdate(profile);
        commitTransaction();
    }

    /**
     * Delete the profile with the given id
     */
    public void deleteProfile(String profileId) {
        RealmObject obj = findProfile(profileId);
        // An unknown id is ignored.
        if (obj == null) return;
        beginTransaction();
        obj.deleteFromRealm();
        commitTransaction();
    }

    //endregion

    //region Report Items
    /**
     * Remove the given report Item and its report damage types in Realm
     *
     * @param reportItem ReportItem to remove from realm
     */
    public void deleteReportItem(ReportItem reportItem) {
        // The damage types are removed first, in the same transaction, while the item's id can
        // still be read. reportItem must be a managed object of this Realm.
        realm.beginTransaction();
        deleteReportDamageTypes(reportItem.getId());
        reportItem.deleteFromRealm();
        realm.commitTransaction();
    }

    /**
     * Delete the report with the same id as the one given.
     */
    public void deleteReportItemById(String reportId) {
        ReportItem item = findReportItem(reportId);
        if (item == null) {
            return;
        }
        deleteReportItem(item);
    }

    /**
     * Find the report with the id equal to the one given.
     */
    public ReportItem findReportItem(String id) {
        RealmQuery<ReportItem> query = realm.where(ReportItem.class);
        query.equalTo("id", id);
        return query.findFirst();
    }

    /**
     * Create a duplicate of the given ReportItem
     * Note that a transaction is open in this method.
     *
     * @return The id of the new ReportItem created
     */
    public String duplicateReportItem(ReportItem oldReportItem) {
        // copyDefects commits its own transaction before the final insert, so this method must not
        // be called inside an open transaction on this Realm.
        String reportItemId = UUID.randomUUID().toString();
        String reportDate = DateFormatter.currentTimeMillisString();
        ReportItem reportItem = new ReportItem();
        reportItem.setAccessionNumbers(oldReportItem.getAccessionNumbers());
        reportItem.setAuthor(oldReportItem.getAuthor());
        reportItem.setCollection(oldReportItem.getCollection());
        reportItem.setHeritageValue(oldReportItem.getHeritageValue());
        reportItem.setFreeText(oldReportItem.getFreeText());
        reportItem.setOtherDimension(oldReportItem.getOtherDimension());
        // The copy gets the current time as both report date and sort date, so it sorts first when
        // the list is ordered by sortDate descending (sort mode 1).
        reportItem.setDateOfReport(reportDate);
        reportItem.setSortDate(reportDate);
        reportItem.setDateOfCreation(oldReportItem.getDateOfCreation());
        reportItem.setDimensionUnit(oldReportItem.getDimensionUnit());
        reportItem.setExtraHeight(oldReportItem.getExtraHeight());
        reportItem.setExtraWidth(oldReportItem.getExtraWidth());
        reportItem.setExtraLength(oldReportItem.getExtraLength());
        reportItem.setExtraWeight(oldReportItem.getExtraWeight());
        reportItem.setId(reportItemId);
        reportItem.setDefaultPhoto(oldReportItem.getDefaultPhoto());
        // The copy always starts as an incomplete report, with its next report also not completed,
        // whatever the state of the source.
        reportItem.setIsCompleted(false);
        reportItem.setNextReportCompleted(false);
        reportItem.setLength(oldReportItem.getLength());
        reportItem.setLogo(oldReportItem.getLogo());
        reportItem.setMaterial(oldReportItem.getMaterial());
        reportItem.setNumberOfItems(oldReportItem.getNumberOfItems());
        reportItem.setHeight(oldReportItem.getHeight());
        reportItem.setName(oldReportItem.getName());
        reportItem.setOther(oldReportItem.getOther());
        reportItem.setFlora(oldReportItem.getFlora());
        reportItem.setOwner(oldReportItem.getOwner());
        reportItem.setOtherName(oldReportItem.getOtherName());
        reportItem.setPdfPath(oldReportItem.getPdfPath());
        reportItem.setPlaceOfReport(oldReportItem.getPlaceOfReport());
        reportItem.setClient(oldReportItem.getClient());
        reportItem.setObjectivesAndContext(oldReportItem.getObjectivesAndContext());
        reportItem.setExhibitionNumber(oldReportItem.getExhibitionNumber());
        reportItem.setCircumstances(oldReportItem.getCircumstances());
        reportItem.setReporter(oldReportItem.getReporter());
        reportItem.setTypology(oldReportItem.getTypology());
        reportItem.setWeight(oldReportItem.getWeight());
        reportItem.setWeightUnit(oldReportItem.getWeightUnit());
        reportItem.setWidth(oldReportItem.getWidth());
        reportItem.setThickness(oldReportItem.getThickness());
        reportItem.setExtraThickness(oldReportItem.getExtraThickness());
        reportItem.setDimensionsFreeText(oldReportItem.getDimensionsFreeText());
        reportItem.setLocation(oldReportItem.getLocation());
        reportItem.setRecommendedTreatment(oldReportItem.getRecommendedTreatment());
        reportItem.setGeneralCondition(oldReportItem.getGeneralCondition());
        reportItem.setGeneralComment(oldReportItem.getGeneralComment());
        reportItem.setPackingRecommendation(oldReportItem.getPackingRecommendation());
        reportItem.setOtherRecommendation(oldReportItem.getOtherRecommendation());
        reportItem.setTreatmentValue(oldReportItem.getTreatmentValue());
        reportItem.setDocumentTitle(oldReportItem.getDocumentTitle());
        reportItem.setTreatmentsDone(oldReportItem.getTreatmentsDone());
        reportItem.setPackingCrateNumber(oldReportItem.getPackingCrateNumber());
        reportItem.setPackingCrateDimensions(oldReportItem.getPackingCrateDimensions());
        reportItem.setPackingCrateWeightEmpty(oldReportItem.getPackingCrateWeightEmpty());
        reportItem.setPackingCrateWeightFull(oldReportItem.getPackingCrateWeightFull());
        reportItem.setPackingCrateOtherArtworks(oldReportItem.getPackingCrateOtherArtworks());
        reportItem.setPackingCarrier(oldReportItem.getPackingCarrier());
        reportItem.setPreventiveTemperatureRequired(oldReportItem.isPreventiveTemperatureRequired());
        reportItem.setPreventiveTemperatureStart(oldReportItem.getPreventiveTemperatureStart());
        reportItem.setPreventiveTemperatureEnd(oldReportItem.getPreventiveTemperatureEnd());
        reportItem.setPreventiveTemperatureVariationRequired(oldReportItem.isPreventiveTemperatureVariationRequired());
        reportItem.setPreventiveTemperatureVariation(oldReportItem.getPreventiveTemperatureVariation());
        reportItem.setPreventiveHumidityRequired(oldReportItem.isPreventiveHumidityRequired());
        reportItem.setPreventiveHumidityStart(oldReportItem.getPreventiveHumidityStart());
        reportItem.setPreventiveHumidityEnd(oldReportItem.getPreventiveHumidityEnd());
        reportItem.setPreventiveHumidityVariationRequired(oldReportItem.isPreventiveHumidityVariationRequired());
        reportItem.setPreventiveHumidityVariation(oldReportItem.getPreventiveHumidityVariation());
        reportItem.setPreventiveExposureRequired(oldReportItem.isPreventiveExposureRequired());
        reportItem.setPreventiveExposure(oldReportItem.getPreventiveExposure());
        reportItem.setPreventiveAnnualExposureRequired(oldReportItem.isPreventiveAnnualExposureRequired());
        reportItem.setPreventiveAnnualExposure(oldReportItem.getPreventiveAnnualExposure());
        reportItem.setPreventiveExposureFreeText(oldReportItem.getPreventiveExposureFreeText());
        reportItem.setPreventiveDistanceRequired(oldReportItem.isPreventiveDistanceRequired());
        reportItem.setPreventiveDistance(oldReportItem.getPreventiveDistance());
        reportItem.setPreventiveDistanceUnit(oldReportItem.getPreventiveDistanceUnit());
        reportItem.setPreventiveMounting(oldReportItem.getPreventiveMounting());
        reportItem.setPreventiveHanging(oldReportItem.getPreventiveHanging());
        reportItem.setPreventiveOtherRequirements(oldReportItem.getPreventiveOtherRequirements());
        if (oldReportItem.getFolderId() != null) {
            reportItem.setFolderId(oldReportItem.getFolderId());
        }

        // Order matters. Report photos must exist before copyDefects so defects can be paired with
        // them by position. Detail photo copies must exist before copyDefects so their defect ids
        // can be rewritten.
        List<ReportPhoto> reportPhotos = copyReportPhotos(oldReportItem, reportItem);
        List<ReportDetailPhoto> detailPhotos = copyDetailPhotos(oldReportItem, reportItem);
        List<Defect> defects = copyDefects(oldReportItem, reportPhotos, reportItem.getId(), detailPhotos);
        List<ReportDamageType> damageTypes = copyDamageTypes(oldReportItem, reportItem);
        List<TreatmentPhoto> treatmentPhotos = copyTreatmentPhotos(oldReportItem, reportItem);
        List<PackingPhoto> packingPhotos = copyPackingPhotos(oldReportItem, reportItem);

        // Everything is inserted in one transaction, so the copy either appears with all its
        // photos, defects and damage types or not at all.
        beginTransaction();
        realm.copyToRealm(reportItem);
        // Insert reportPhotos first
        realm.copyToRealm(reportPhotos);
        realm.copyToRealm(detailPhotos);
        realm.copyToRealmOrUpdate(defects);
        realm.copyToRealmOrUpdate(damageTypes);
        realm.copyToRealmOrUpdate(treatmentPhotos);
        realm.copyToRealmOrUpdate(packingPhotos);
        commitTransaction();

        // Sent after commit, so listeners read the committed copy.
        HorusReport.notifyReportsChanged(HorusReport.getContext());

        return reportItemId;
    }

    /**
     * Provide report items from realm.
     * Sort mode 1 sorts the result by modified date, any other mode by accession number.
     *
     * @return Report Items list
     */
    public List<ReportItem> getReportItems(int sortMode) {
        // Sort mode 1 sorts by sortDate in Realm, newest first. Any other mode sorts the detached
        // copies by accession number in memory.
        RealmQuery<ReportItem> query = realm.where(ReportItem.class);
        RealmResults<ReportItem> results = query.findAll();
        List<ReportItem> reportItems;
        if (sortMode == 1) {
            results = results.sort("sortDate", Sort.DESCENDING);
            reportItems = realm.copyFromRealm(results);
        } else {
            reportItems = realm.copyFromRealm(results);
            sortReportItems(reportItems);
        }
        return reportItems;
    }

    /**
     * Provide all report items with the given folder
     *
     * @param folderId The id of the folder
     * @return Report Items list
     */
    public List<ReportItem> getReportItemsByFolder(String folderId, int sortMode) {
        RealmQuery<ReportItem> query = realm.where(ReportItem.class);
        query.equalTo("folderId", folderId);
        RealmResults<ReportItem> results = query.findAll();
        List<ReportItem> reportItems;
        if (sortMode == 1) {
            RealmResults<ReportItem> sortedResults = results.sort("sortDate", Sort.DESCENDING);
            reportItems = realm.copyFromRealm(sortedResults);
        } else {
            reportItems = realm.copyFromRealm(results);
            sortReportItems(reportItems);
        }
        return reportItems;
    }

    /**
     * Retrieve the non-empty document titles of all report items
     *
     * @return Document title list
     */
    public List<String> getDocumentTitles() {
        RealmQuery<ReportItem> query = realm.where(ReportItem.class);
        // A title shared by several report items appears once per item.
        query.isNotNull("documentTitle");
        query.isNotEmpty("documentTitle");
        RealmResults<ReportItem> results = query.findAll();
        List<ReportItem> reportItems = realm.copyFromRealm(results);
        ArrayList<String> documentTitles = new ArrayList<>();
        for (ReportItem reportItem : reportItems) {
            documentTitles.add(reportItem.getDocumentTitle());
        }
        return documentTitles;
    }

    //endregion

    //region Next Reports

    /**
     * creates an empty packing next report object given the report id
     */
    public String createPackingNextReport(String reportId) {
        String id = UUID.randomUUID().toString();

        NextReport nextReport = new NextReport();
        nextReport.setId(id);
        nextReport.setType(NextReport.Type.PACKING);
        nextReport.setReportId(reportId);
        nextReport.setValidated(false);
        saveObject(nextReport);

        return id;
    }

    /**
     * creates an empty subsequent next report object given the report id
     */
    public String createSubsequentReport(String reportId) {
        // The report item must exist, since its objectives and context are copied into the new
        // next report.
        ReportItem reportItem = findReportItem(reportId);
        String id = UUID.randomUUID().toString();

        NextReport nextReport = new NextReport();
        nextReport.setId(id);
        nextReport.setType(NextReport.Type.SUBSEQUENT);
        nextReport.setReportId(reportId);
        nextReport.setValidated(false);
        nextReport.setObjectivesAndContext(reportItem.getObjectivesAndContext());
        saveObject(nextReport);

        return id;
    }

    /**
     * finds a not validated next report of the given report
     */
    public NextReport findUnvalidatedNextReport(String id) {
        RealmQuery<NextReport> query = realm.where(NextReport.class);
        query.equalTo("reportId", id);
        query.equalTo("isValidated", false);
        return query.findFirst();
    }


    /**
     * finds latest next report. orders by date of report
     *
     * @return will be null if none found
     */
    public NextReport findLatestNextReport(String id) {
        // Next reports are ordered by their parsed date, and the last one is returned. A missing
        // or unparseable date falls back to currentSeconds, which is taken once so the comparator
        // stays consistent during the sort.
        List<NextReport> nextReports = getNextReports(id);
        if (nextReports == null || nextReports.isEmpty()) {
            return null;
        }
        // A detached copy is sorted because query results cannot be reordered in place. The
        // returned report is therefore unmanaged.
        List<NextReport> sortedList = realm.copyFromRealm(nextReports);
        final double currentSeconds = Calendar.getInstance().getTimeInMillis();
        Collections.sort(sortedList, (left, right) -> {
            double firstDate = DateFormatter.parseSecondsOrDefault(left.getDateOfReport(), currentSeconds);
            double secondDate = DateFormatter.parseSecondsOrDefault(right.getDateOfReport(), currentSeconds);
            return Double.compare(firstDate, secondDate);
        });
        return sortedList.get(sortedList.size() - 1);
    }

    /**
     * Retrieve all next reports
     *
     * @return Next reports list
     */
    public List<NextReport> getNextReports(String reportId) {
        RealmQuery<NextReport> query = realm.where(NextReport.class);
        query.equalTo("reportId", reportId);
        RealmResults<NextReport> packingNotes = query.findAll();
        packingNotes = packingNotes.sort("dateOfReport", Sort.ASCENDING);
        return packingNotes;
    }

    /**
     * finds a packing nextreport object via its id
     */
    public NextReport findPackingReportById(String id) {
        RealmQuery<NextReport> query = realm.where(NextReport.class);
        query.equalTo("id", id);
        query.equalTo("type", NextReport.Type.PACKING.value);
        return query.findFirst();
    }

    /**
     * finds a next report that is not a packing report via its id
     */
    public NextReport findPackingReport(String reportId) {
        RealmQuery<NextReport> query = realm.where(NextReport.class);
        // The id here is the next report's own id, not a report item id.
        query.equalTo("id", reportId);
        query.notEqualTo("type", NextReport.Type.PACKING.value);
        return query.findFirst();
    }

    /**
     * finds a packing next report object via report id, type, and not validated
     */
    public NextReport findPendingPackingReport(String reportId) {
        RealmQuery<NextReport> query = realm.where(NextReport.class);
        query.equalTo("reportId", reportId);
        query.equalTo("isValidated", false);
        query.equalTo("type", NextReport.Type.PACKING.value);
        return query.findFirst();
    }

    /**
     * finds a not validated next report that is not a packing report via report id
     */
    public NextReport findPendingPackingReportOfType(String reportId) {
        RealmQuery<NextReport> query = realm.where(NextReport.class);
        query.equalTo("reportId", reportId);
        query.equalTo("isValidated", false);
        query.notEqualTo("type", NextReport.Type.PACKING.value);
        return query.findFirst();
    }

    /**
     * Retrieve validated next reports that are not packing reports for the given report
     *
     * @return Next report list
     */
    public List<NextReport> getValidatedPackingReports(String reportId) {
        RealmQuery<NextReport> query = realm.where(NextReport.class);
        query.equalTo("reportId", reportId);
        query.notEqualTo("type", NextReport.Type.PACKING.value);
        query.equalTo("isValidated", Boolean.TRUE);

        return query.findAll();
    }

    //endregion

    //region Materials
    /**
     * save given material in Realm
     */
    public void saveMaterial(Material material) {
        beginTransaction();
        realm.copyToRealm(material);
        commitTransaction();
    }

    /**
     * find the material with the id equal to the one given.
     */
    public Material findMaterial(String id) {
        RealmQuery<Material> query = realm.where(Material.class);
        query.equalTo("id", id);
        return query.findFirst();
    }

    /**
     * Retrieve all non-deleted materials
     *
     * @return Material list
     */
    public List<Material> getMaterials(boolean showHidden) {
        // Deleted materials are always excluded, and hidden ones are excluded unless showHidden is
        // set. Sorting is case-sensitive on detached copies, so names must be non-null.
        RealmQuery<Material> query = realm.where(Material.class);
        query.equalTo("isDeleted", false);
        if (!showHidden) {
            query.equalTo("isHidden", false);
        }
        List<Material> materials = realm.copyFromRealm(query.findAll());
        Collections.sort(materials, (m1, m2) -> m1.getName().compareTo(m2.getName()));
        return materials;
    }

    /**
     * create a material and fill it with damage types from the def raw resource
     */
    public void createMaterialFromDefaults(MultiLanguageName multiLanguageName) {
        beginTransaction();

        Material material = new Material();
        material.setId(UUID.randomUUID().toString());
        material.setMultiLanguageName(multiLanguageName);
        // The special flag is stored as the string form of true.
        material.setSpecial(String.valueOf(true));
        material.setCustom(true);
        realm.copyToRealm(material);//save this material in realm

        // The raw resource is expected to hold a JSON array of objects with color, type, name and
        // one name per language.
        InputStream inputStream = HorusReport.getContext().getResources().openRawResource(R.raw.def);

        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder;

        try {
            builder = new StringBuilder();
            while (in.ready()) {
                String b = in.readLine();
                if (b == null) {
                    break;
                }
                builder.append(b);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        } finally {
            try {
                in.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        String json = builder.toString();
        List<DamageType> damageTypes = new ArrayList<>(0);

        try {
            JSONArray array = new JSONArray(json);

            for (int i = 0; i < array.length(); i++) {
                // A non-object element or a missing key throws JSONException, which ends parsing.
                // The damage types read so far and the material are still committed.
                JSONObject jsonObject = (JSONObject) array.get(i);
                DamageType damageType = new DamageType();
                damageType.setId(UUID.randomUUID().toString());
                damageType.setColor(jsonObject.getString("color"));
                damageType.setMaterial(material);//use same material
                damageType.setCustom(true);
                damageType.setType(jsonObject.getString("type"));
                damageType.setName(jsonObject.getString("name"));
                damageType.setNameArabic(jsonObject.getString("nameArabic"));
                damageType.setNameDutch(jsonObject.getString("nameDutch"));
                damageType.setNameEnglish(jsonObject.getString("nameEnglish"));
                damageType.setNameFrench(jsonObject.getString("nameFrench"));
                damageType.setNameGerman(jsonObject.getString("nameGerman"));
                damageType.setNameItalian(jsonObject.getString("nameItalian"));
                damageType.setNamePortuguese(jsonObject.getString("namePortuguese"));
                damageType.setNameSpanish(jsonObject.getString("nameSpanish"));
                damageType.setNameSwedish(jsonObject.getString("nameSwedish"));
                damageTypes.add(damageType);
            }
        } catch (JSONException jex) {
            jex.printStackTrace();
        }

        realm.copyToRealmOrUpdate(damageTypes);
        commitTransaction();
    }

    /**
     * saves a new custom material with the given multi language name and copies of the damage types
     * of the given material
     */
    public void copyCustomMaterial(Material material, MultiLanguageName multiLanguageName) {
        beginTransaction();

        Material newMaterial = new Material();
        newMaterial.setId(UUID.randomUUID().toString());
        newMaterial.setMultiLanguageName(multiLanguageName);
        newMaterial.setSpecial(String.valueOf(material.getSpecial()));
        newMaterial.setCustom(true);
        realm.copyToRealm(newMaterial);//save this material in realm

        //copy damage types here.
        List<DamageType> oldDamageTypes = getDamageTypesByMaterial(material.getId());
        List<DamageType> damageTypes = new ArrayList<>(oldDamageTypes.size());
        for (DamageType dt : oldDamageTypes) {
            DamageType damageType = new DamageType();
            damageType.setId(UUID.randomUUID().toString());
            damageType.setType(dt.getType());
            damageType.setName(dt.getName());
            damageType.setMultiLanguageName(dt.getMultiLanguageName());
            damageType.setColor(dt.getColor());
            damageType.setMaterial(newMaterial);//use the new material
            damageType.setCustom(true);
            damageTypes.add(damageType);
        }
        realm.copyToRealmOrUpdate(damageTypes);

        commitTransaction();
    }
    //endregion

    //region Damage Types
    /**
     * Find the report damage type for the given report item and damage type, or create and save a new one
     *
     * @param reportItem  the report item
     * @param damageType  the damage type
     * @return the found or new ReportDamageType
     */
    public ReportDamageType findOrCreateReportDamageType(ReportItem reportItem, DamageType damageType, String subsequentId) {
        // There is one entry per report item, damage type and next report id, and a null or empty
        // id means the base report. A new entry starts at count 0, and the caller raises it.
        // Because saveObject opens its own transaction, this must not be called inside one.
        ReportDamageType reportDamageType = findReportDamageType(reportItem.getId(), damageType.getId(), subsequentId);
        if (reportDamageType != null) {
            return reportDamageType;
        }
        reportDamageType = new ReportDamageType();
        String id = UUID.randomUUID().toString();
        reportDamageType.setDamageType(damageType);
        reportDamageType.setCount(0);
        reportDamageType.setReportItem(reportItem);
        reportDamageType.setId(id);
        reportDamageType.setSubsequentReportId(subsequentId);
        saveObject(reportDamageType);
        return findReportDamageTypeById(id);
    }

    /**
     * Find a damage type with the given name, or create and save a new one
     *
     * @param material The material the type belongs to
     * @param name     The name of the damage type
     * @param color    The color of the damage type
     * @param type     The structure or surface type
     * @return the found or new DamageType
     */
    public DamageType findOrCreateDamageType(Material material, MultiLanguageName name, String color, boolean type) {
        DamageType damageType = findDamageTypeByName(material, name, type);
        if (damageType != null) {
            return damageType;
        }
        damageType = new DamageType();
        damageType.setMultiLanguageName(name);
        String damageId = UUID.randomUUID().toString();
        damageType.setId(damageId);
        damageType.setMaterial(material);
        damageType.setCustom(true);
        // true selects "Structure" and false selects "Surface", the same mapping used by
        // findDamageTypeByName.
        String damageTypeStr = type ? "Structure" : "Surface";
        damageType.setType(damageTypeStr);
        damageType.setColor(color);
        saveObject(damageType);
        return damageType;
    }

    /**
     * Find a damage type with the given name
     */
    public DamageType findDamageTypeByName(Material material, MultiLanguageName name, boolean type) {
        String damageTypeStr = type ? "Structure" : "Surface";
        RealmQuery<DamageType> query = realm.where(DamageType.class);
        query.equalTo("material.id", material.getId());
        query.equalTo("type", damageTypeStr);
        // Each non-empty language name adds a case-insensitive alternative. If all names are
        // empty, only material and type filter the query, so the first damage type of that kind is
        // returned.
        boolean prevOrCondition = false;
        query.beginGroup();

        if (StringUtil.isNotEmpty(name.getNameArabic())) {
            query.equalTo("nameArabic", name.getNameArabic(), Case.INSENSITIVE);
            prevOrCondition = true;
        }
        if (StringUtil.isNotEmpty(name.getNameDutch())) {
            if (prevOrCondition) query.or();
            query.equalTo("nameDutch", name.getNameDutch(), Case.INSENSITIVE);
            prevOrCondition = true;
        }
        if (StringUtil.isNotEmpty(name.getNameEnglish())) {
            if (prevOrCondition) query.or();
            query.equalTo("nameEnglish", name.getNameEnglish(), Case.INSENSITIVE);
            prevOrCondition = true;
        }
        if (StringUtil.isNotEmpty(name.getNameFrench())) {
            if (prevOrCondition) query.or();
            query.equalTo("nameFrench", name.getNameFrench(), Case.INSENSITIVE);
            prevOrCondition = true;
        }
        if (StringUtil.isNotEmpty(name.getNameGerman())) {
            if (prevOrCondition) query.or();
            query.equalTo("nameGerman", name.getNameGerman(), Case.INSENSITIVE);
            prevOrCondition = true;
        }
        if (StringUtil.isNotEmpty(name.getNameItalian())) {
            if (prevOrCondition) query.or();
            query.equalTo("nameItalian", name.getNameItalian(), Case.INSENSITIVE);
            prevOrCondition = true;
        }
        if (StringUtil.isNotEmpty(name.getNameSpanish())) {
            if (prevOrCondition) query.or();
            query.equalTo("nameSpanish", name.getNameSpanish(), Case.INSENSITIVE);
            prevOrCondition = true;
        }
        if (StringUtil.isNotEmpty(name.getNameSwedish())) {
            if (prevOrCondition) query.or();
            query.equalTo("nameSwedish", name.getNameSwedish(), Case.INSENSITIVE);
        }
        query.endGroup();
        return query.findFirst();
    }

    public DamageType findDamageType(String id) {
        RealmQuery<DamageType> query = realm.where(DamageType.class);
        query.equalTo("id", id);
        return query.findFirst();
    }

    /**
     * Retrieve all damage types for the given material
     *
     * @return Damage type list
     */
    public RealmResults<DamageType> getDamageTypesByMaterial(String materialId) {
        RealmQuery<DamageType> query = realm.where(DamageType.class);
        query.equalTo("material.id", materialId);
        query.equalTo("isDeleted", false);
        // The list is sorted by name in Realm and is a live result.
        return query.findAll().sort("name", Sort.ASCENDING);
    }
    /**
     * Retrieve all damage types for the given material
     *
     * @return Damage type list
     */
    public List<DamageType> getDamageTypes(String materialId, boolean showHidden) {
        RealmQuery<DamageType> query = realm.where(DamageType.class);
        query.equalTo("material.id", materialId);
        query.equalTo("isDeleted", false);
        if (!showHidden) {
            query.equalTo("isHidden", false);
        }
        List<DamageType> damageTypes = realm.copyFromRealm(query.findAll());
        // Sorted case-sensitively on detached copies, so names must be non-null.
        Collections.sort(damageTypes, (m1, m2) -> m1.getName().compareTo(m2.getName()));
        return damageTypes;
    }


    /**
     * Retrieve all damage types for the given material and structure
     *
     * @return Damage type list
     */
    public List<DamageType> getDamageTypesByStructure(String materialId, boolean isStructure, boolean showHidden) {
        RealmQuery<DamageType> query = realm.where(DamageType.class);
        query.equalTo("material.id", materialId);
        query.equalTo("isDeleted", false);
        if (!showHidden) {
            query.equalTo("isHidden", false);
        }
        if (isStructure) {
            query.equalTo("type", "Structure");
        } else {
            query.equalTo("type", "Surface");
        }
        List<DamageType> damageTypes = realm.copyFromRealm(query.findAll());
        Collections.sort(damageTypes, (m1, m2) -> m1.getName().compareTo(m2.getName()));
        return damageTypes;
    }
    //endregion

    //region Report Damage Type

    /**
     * Remove a report damage type. Open and close a Realm transaction
     *
     * @param damageTypeId id of the damage type entry to remove from realm
     */
    public void deleteReportDamageType(String damageTypeId) {
        // A missing entry is ignored. The photos are read before the transaction starts, and they
        // include next report photos.
        ReportDamageType reportDamageType = findReportDamageTypeById(damageTypeId);
        if (reportDamageType == null) {
            return;
        }
        DamageType damageType = reportDamageType.getDamageType();
        List<ReportPhoto> reportPhotos = queryReportPhotos(reportDamageType.getReportItem().getId(), true);
        beginTransaction();
        for (ReportPhoto reportPhoto : reportPhotos) {
            // Removes every defect of this damage type on the report's photos, whatever next
            // report they were added in.
            RealmQuery<Defect> query1 = realm.where(Defect.class);
            query1.equalTo("reportPhoto.id", reportPhoto.getId());
            query1.equalTo("damageType.id", damageType.getId());
            RealmResults<Defect> defects = query1.findAll();
            for (Defect defect : defects) {
                // Detail photo links are cleared before the defects are deleted, while their ids
                // can still be read.
                clearDetailDefectIds(defect.getId());
            }
            defects.deleteAllFromRealm();
        }
        reportDamageType.deleteFromRealm();
        commitTransaction();
    }

    /**
     * Find the report damage type for the given report item, damage type and next report.
     */
    public ReportDamageType findReportDamageType(String reportItemId, String damageTypeId, String subsequentId) {
        RealmQuery<ReportDamageType> query = realm.where(ReportDamageType.class);
        query.equalTo("reportItem.id", reportItemId);
        query.equalTo("damageType.id", damageTypeId);
        // A non-empty id matches only entries of that next report.
        if (StringUtil.isEmpty(subsequentId)) {
            // if there is no next report id, get the object from the base report
            query.beginGroup();
            query.isNull("subsequentReportId");
            query.or();
            query.equalTo("subsequentReportId", "");
            query.endGroup();
        } else {
            query.equalTo("subsequentReportId", subsequentId);
        }
        return query.findFirst();
    }


    /**
     * Find the report damage type with the id equal to the one given.
     */
    public ReportDamageType findReportDamageTypeById(String id) {
        RealmQuery<ReportDamageType> query = realm.where(ReportDamageType.class);
        query.equalTo("id", id);
        return query.findFirst();
    }

    /**
     * deletes all of the reporttypes for the given reportItem
     */
    public void deleteReportDamageTypes(String reportItemId) {
        // This opens no transaction, so the caller must already be inside a write transaction.
        RealmQuery<ReportDamageType> query = realm.where(ReportDamageType.class);
        query.equalTo("reportItem.id", reportItemId);
        RealmResults<ReportDamageType> rdts = query.findAll();
        rdts.deleteAllFromRealm();
    }

    /**
     * Retrieve all damage types for the given report.
     *
     * @return Damage type list
     */
    public List<ReportDamageType> getReportDamageTypes(String reportId) {
        // Entries whose damage type link is null are skipped, so callers can dereference
        // getDamageType(). Next report entries are included.
        RealmQuery<ReportDamageType> query = realm.where(ReportDamageType.class);
        query.equalTo("reportItem.id", reportId);

        RealmResults<ReportDamageType> reportDamages = query.findAll();
        List<ReportDamageType> list = new ArrayList<>();
        for (ReportDamageType reportDamage : reportDamages) {
            if (reportDamage.getDamageType() != null) {
                list.add(reportDamage);
            }
        }
        return list;
    }

    /**
     * Retrieve all damage types for a given report, sorted by material name and then damage type name
     *
     * @return Sorted Damage type list
     */
    public List<ReportDamageType> getSortedReportDamageTypes(String reportId) {
        // Sorted on detached copies. Material names that differ only in case count as the same
        // group and are then ordered by damage type name, compared case-sensitively. Material and
        // damage type names must be non-null.
        List<ReportDamageType> damageTypes = realm.copyFromRealm(getReportDamageTypes(reportId));
        Collections.sort(damageTypes, (dt1, dt2) -> {
            String m1 = dt1.getDamageType().getMaterial().getName();
            String m2 = dt2.getDamageType().getMaterial().getName();
            if (m1.equalsIgnoreCase(m2)) {
                return dt1.getDamageType().getName().compareTo(dt2.getDamageType().getName());
            } else {
                return m1.compareTo(m2);
            }
        });
        return damageTypes;
    }

    //endregion

    //region Report Photos

    /**
     * Delete report photo from realm
     */
    public void deleteReportPhoto(String reportPhotoId, int photoIndex) {
        // photoIndex must be the index of the photo being deleted, because every report photo
        // above it is shifted down by one.
        ReportPhoto reportPhoto = findReportPhoto(reportPhotoId);
        if (reportPhoto == null) {
            return;
        }
        String reportId = reportPhoto.getReportId();
        realm.beginTransaction();
        // The default flag is read before deletion, since a deleted object cannot be read.
        boolean isDefault = reportPhoto.isDefaultPhoto();
        // Remove photo amount from damage type counts
        RealmResults<Defect> defects = getNonTextDefectsByPhoto(reportPhotoId);
        // Each drawn defect had raised its damage type count once in addDefect, so each one lowers
        // it once here.
        for (Defect defect : defects) {
            clearDetailDefectIds(defect.getId());
            if (defect.isTextType()) {
                continue;
            }
            ReportDamageType reportDamageType = findReportDamageType(reportId, defect.getDamageType().getId(), defect.getSubsequentId());
            if (reportDamageType == null) {
                continue;
            }
            reportDamageType.setCount(reportDamageType.getCount() - 1);
        }
        defects.deleteAllFromRealm();
        reportPhoto.deleteFromRealm();
        decrementReportPhotoIndices(reportId, photoIndex);
        realm.commitTransaction();
        // Runs after commit because clearDefaultPhoto opens its own transaction.
        if (isDefault) {
            clearDefaultPhoto(reportId);
        }
    }

    /**
     * Find the photo with the id equal to the one given.
     */
    public ReportPhoto findReportPhoto(String id) {
        RealmQuery<ReportPhoto> query = realm.where(ReportPhoto.class);
        query.equalTo("id", id);
        return query.findFirst();
    }

    /**
     * Retrieve the number of photos with the same name as the one given
     */
    public long countReportPhotosByName(String photoName) {
        // The count covers photos of all reports, not one report.
        RealmQuery<ReportPhoto> query1 = realm.where(ReportPhoto.class);
        query1.equalTo("name", photoName);
        return query1.count();
    }

    /**
     * Retrieve all photos for the given report, without next report photos
     *
     * @return Report photo list
     */
    public List<ReportPhoto> getReportPhotos(String reportId) {
        return queryReportPhotos(reportId, false);
    }

    /**
     * Retrieve all photos for the given report. Add next report photos if given flag is true
     *
     * @return Report photo list
     */
    public List<ReportPhoto> queryReportPhotos(String reportId, boolean includeSubsequentPhotos) {
        RealmQuery<ReportPhoto> query = realm.where(ReportPhoto.class);
        query.equalTo("reportId", reportId);
        if (!includeSubsequentPhotos) {
            query.beginGroup();
            query.isNull("subsequentReportId");
            query.or();
            query.equalTo("subsequentReportId", "");
            query.endGroup();
        }
        // Base report photos have a null or empty subsequentReportId, and both are treated the
        // same way. The results are sorted by index ascending.
        return query.findAll().sort("index");
    }

    /**
     * Retrieve all photos added in the given next report
     *
     * @return Report photo list
     */
    public List<ReportPhoto> getReportPhotosForSubsequent(String subsequentReportId) {
        RealmQuery<ReportPhoto> query = realm.where(ReportPhoto.class);
        query.equalTo("subsequentReportId", subsequentReportId);
        return query.findAll().sort("index");
    }

    /**
     * Set the default photo of a report
     *
     * @param reportId         The report item the photo belongs to
     * @param defaultPhotoName The name of the default photo
     * @param defaultPhotoId   The id
     */
    public void setDefaultPhoto(String reportId, String defaultPhotoName, String defaultPhotoId) {
        ReportItem item = findReportItem(reportId);
        if (item == null) {
            return;
        }
        // Exactly the photo whose id matches (case-insensitively) is flagged default, and every
        // other one is cleared. Report photos of next reports are included. Detail photos of next
        // reports and packing photos of packing notes are not part of these queries.
        beginTransaction();
        item.setDefaultPhoto(defaultPhotoName);
        for (ReportPhoto photo : queryReportPhotos(item.getId(), true)) {
            photo.setDefaultPhoto(photo.getId().equalsIgnoreCase(defaultPhotoId));
        }
        for (ReportDetailPhoto photo : getDetailPhotos(item.getId())) {
            photo.setDefaultPhoto(photo.getId().equalsIgnoreCase(defaultPhotoId));
        }
        for (PackingPhoto photo : getPackingPhotos(item.getId())) {
            photo.setDefaultPhoto(photo.getId().equalsIgnoreCase(defaultPhotoId));
        }
        for (TreatmentPhoto photo : getTreatmentPhotos(item.getId())) {
            photo.setDefaultPhoto(photo.getId().equalsIgnoreCase(defaultPhotoId));
        }

        commitTransaction();
    }

    public void clearDefaultPhoto(String reportId) {
        ReportItem reportItem = findReportItem(reportId);
        if (reportItem == null) {
            return;
        }
        beginTransaction();
        // An empty string, not null, marks "no default". getDefaultPhotoName treats both the same
        // way.
        reportItem.setDefaultPhoto("");
        commitTransaction();
    }
    /**
     * Retrieve the default photo for a given report
     *
     * @return Photo name
     */
    public String getDefaultPhotoName(String reportId) {
        // The fallback order is the stored default name, then the first report photo (including
        // next report photos), then the first detail, treatment and report-wide packing photo. If
        // none of these exist, or the report is unknown, it returns null.
        ReportItem reportItem = findReportItem(reportId);
        if (reportItem == null) {
            return null;
        }
        String defaultPhoto = reportItem.getDefaultPhoto();
        if (StringUtil.isNotEmpty(defaultPhoto)) {
            return defaultPhoto;
        }

        // Report photo
        List<ReportPhoto> reportPhotos = queryReportPhotos(reportId, true);
        if (!reportPhotos.isEmpty()) {
            return reportPhotos.get(0).getName();
        }

        // Detail photo
        List<ReportDetailPhoto> detailPhotos = getDetailPhotos(reportId);
        if (!detailPhotos.isEmpty()) {
            return detailPhotos.get(0).getName();
        }

        // Treatment photo
        List<TreatmentPhoto> damageTypesTypePhotos = getTreatmentPhotos(reportId);
        if (!damageTypesTypePhotos.isEmpty()) {
            return damageTypesTypePhotos.get(0).getName();
        }

        // Packing photo
        List<PackingPhoto> packingPhotos = getPackingPhotos(reportId);
        if (!packingPhotos.isEmpty()) {
            return packingPhotos.get(0).getName();
        }
        return null;
    }

    /**
     * Move given photo into newPosition in photo index order
     *
     * @param reportPhotoId The id of the photo
     * @param oldPosition   The old index of the photo
     * @param newPosition   The future index of the photo
     */
    public void moveReportPhoto(String reportPhotoId, int oldPosition, int newPosition) {
        // Positions are stored indices. If newPosition equals oldPosition, the down branch gets an
        // empty range (old + 1 .. old), and only the moved photo is written.
        RealmQuery<ReportPhoto> query = realm.where(ReportPhoto.class);
        query.equalTo("id", reportPhotoId);
        ReportPhoto reportPhoto = query.findFirst();
        if (reportPhoto == null) {
            return;
        }
        String reportItemId = reportPhoto.getReportId();
        realm.beginTransaction();
        // We have to reindex all photos between old and new position
        if (newPosition < oldPosition) {
            // Example: moving from 5 to 2 shifts the photos at 2..4 up to 3..5.
            reindexReportPhotosUp(reportItemId, newPosition, oldPosition - 1);
        } else {
            // Example: moving from 2 to 5 shifts the photos at 3..5 down to 2..4.
            reindexReportPhotosDown(reportItemId, oldPosition + 1, newPosition);
        }
        reportPhoto.setIndex(newPosition);
        realm.commitTransaction();
    }
    //endregion

    //region Defect logic

    /**
     * store defect in realm
     */
    public void addDefect(Defect defect, String reportId) {
        // Defect numbers are report-wide, not per photo. For example, photo A has defects 1 and 2
        // and photo B has defect 3, so the next defect gets 4. A report with no defects starts at
        // 1.
        int maxIndex = 0;
        List<ReportPhoto> reportPhotos = queryReportPhotos(reportId, true);
        for (ReportPhoto reportPhoto : reportPhotos) {
            RealmResults<Defect> defects = getNonTextDefectsByPhoto(reportPhoto.getId()).sort("index", Sort.DESCENDING);
            if (!defects.isEmpty() && defects.get(0).getIndex() > maxIndex) {
                maxIndex = defects.get(0).getIndex();
            }
        }

        // findOrCreateReportDamageType may save through saveObject, which opens its own
        // transaction, so it is called before this method opens one.
        if (!defect.isTextType()) {
            ReportItem reportItem = findReportItem(reportId);
            ReportDamageType reportDamageType = findOrCreateReportDamageType(reportItem, defect.getDamageType(), defect.getSubsequentId());
            realm.beginTransaction();
            reportDamageType.setCount(reportDamageType.getCount() + 1);
            realm.commitTransaction();
        }

        // The count is raised before the defect is saved, in separate transactions.
        defect.setIndex(maxIndex + 1);
        saveObject(defect);
    }

    /**
     * finds defect with given id
     */
    public Defect findDefect(String defectId) {
        RealmQuery<Defect> query = realm.where(Defect.class);
        query.equalTo("id", defectId);
        return query.findFirst();
    }

    /**
     * delete defect with given id, or mark it as deleted in the given next report
     */
    public void deleteDefect(String defectId, String deletedInReportId) {
        RealmQuery<Defect> query = realm.where(Defect.class);
        query.equalTo("id", defectId);
        Defect defect = query.findFirst();

        if (defect == null) {
            return;
        }
        realm.beginTransaction();
        // Soft delete happens when a next report id is given and differs from the report the
        // defect was added in. The defect stays and is only marked as deleted in that next report.
        // A defect added in the same next report, or a deletion with no next report, removes it
        // for real.
        boolean shouldSoftDelete = StringUtil.isNotEmpty(deletedInReportId) && !deletedInReportId.equalsIgnoreCase(defect.getSubsequentId());
        if (shouldSoftDelete) {
            defect.setDeletedInSubsequentReportId(deletedInReportId);
        } else {
            if (!defect.isTextType()) {
                // Only a hard delete lowers the damage type count. The entry is looked up with the
                // defect's own next report id, the same key addDefect used to raise it.
                ReportDamageType reportDamageType = findReportDamageType(defect.getReportPhoto().getReportId(),
                        defect.getDamageType().getId(), defect.getSubsequentId());
                reportDamageType.setCount(reportDamageType.getCount() - 1);
            }
            // Runs before deleteFromRealm, because the defect's id cannot be read from a deleted
            // object.
            clearDetailDefectIds(defectId);
            defect.deleteFromRealm();
        }
        realm.commitTransaction();
    }

    /**
     * @param reportPhotoId
     * @return all defects of the given photo that have a damage type, and text defects without one.
     */
    public RealmResults<Defect> getNonTextDefectsByPhoto(String reportPhotoId) {
        // Keeps every defect that has a damage type, plus text-shaped defects without one. Defects
        // with neither are left out.
        RealmQuery<Defect> query1 = realm.where(Defect.class);
        query1.equalTo("reportPhoto.id", reportPhotoId);
        query1.beginGroup();
        query1.isNotNull("damageType");
        query1.or();
        query1.beginGroup().isNull("damageType").and().equalTo("shapeType", ShapeType.SHAPE_TEXT.getString()).endGroup();
        query1.endGroup();
        return query1.findAll();
    }

    /**
     * Returns every defect of the photo without a damage type, text defects included.
     */
    public RealmResults<Defect> getDefectsByPhoto(String reportPhotoId) {
        RealmQuery<Defect> query1 = realm.where(Defect.class);
        query1.equalTo("reportPhoto.id", reportPhotoId);
        query1.isNull("damageType");
        return query1.findAll();
    }

    /**
     * Get all the defects of the report in order of increasing index
     *
     * @return the list of sorted defects
     */
    public List<Defect> getSortedDefects(String reportId) {
        List<ReportPhoto> reportPhotos = queryReportPhotos(reportId, true);
        List<Defect> defects = new ArrayList<>();
        for (ReportPhoto photo : reportPhotos) {
            List<Defect> temp = getNonTextDefectsByPhoto(photo.getId()).sort("index");
            defects.addAll(temp);
        }

        Collections.sort(defects, (s1, s2) -> {
            if (s1.getIndex() < s2.getIndex()) {
                return -1;
            } else {
                return 1;
            }
        });

        return defects;
    }

    /**
     * Retrieve the defects of given report id with the given damage type and next report
     */
    public List<Defect> getDefectsByDamageTypeAndSubsequent(String reportId, String damageTypeId, String subsequentId) {
        List<ReportPhoto> reportPhotos = queryReportPhotos(reportId, true);
        List<Defect> defects = new ArrayList<>();
        for (ReportPhoto reportPhoto : reportPhotos) {
            RealmQuery<Defect> query1 = realm.where(Defect.class);
            query1.equalTo("reportPhoto.id", reportPhoto.getId());
            query1.equalTo("damageType.id", damageTypeId);
            // Exact match on the next report id. Unlike findReportDamageType, null and empty are
            // not treated as the same base report here.
            query1.equalTo("subsequentReportId", subsequentId);
            defects.addAll(query1.findAll());
        }
        return defects;
    }

    /**
     * Retrieve the list of defects with selected damage types of given report id
     */
    public List<Defect> getDefectsByDamageType(String reportId, String damageTypeId) {
        List<ReportPhoto> reportPhotos = queryReportPhotos(reportId, true);
        List<Defect> defects = new ArrayList<>();
        for (ReportPhoto reportPhoto : reportPhotos) {
            RealmQuery<Defect> query1 = realm.where(Defect.class);
            query1.equalTo("reportPhoto.id", reportPhoto.getId());
            query1.equalTo("damageType.id", damageTypeId);
            defects.addAll(query1.findAll());
        }
        return defects;
    }
    //endregion

    //region Detail Photos

    public ReportDetailPhoto createDetailPhoto(String reportId, String subsequentReportId, String defectId, String name) {
        // The new index is one past the last base report detail photo without a defect, or 0 if
        // there is none. For example, indices 0, 1, 4 give 5. Defect-linked and next report detail
        // photos do not affect it.
        List<ReportDetailPhoto> detailPhotos = getDetailPhotosWithoutDefect(reportId);
        String reportDetailPhotoId = UUID.randomUUID().toString();
        ReportDetailPhoto reportDetailPhoto = new ReportDetailPhoto();
        reportDetailPhoto.setId(reportDetailPhotoId);
        reportDetailPhoto.setReportId(reportId);
        reportDetailPhoto.setSubsequentReportId(subsequentReportId);
        reportDetailPhoto.setDefectId(defectId);
        reportDetailPhoto.setName(name);
        reportDetailPhoto.setIndex(detailPhotos.isEmpty() ? 0 : detailPhotos.get(detailPhotos.size() - 1).getIndex() + 1);
        saveObject(reportDetailPhoto);
        return reportDetailPhoto;
    }

    /**
     * Retrieve all detail photos from all defects for the given report
     *
     * @return Report detail photo list
     */
    public List<ReportDetailPhoto> getDetailPhotos(String reportId) {
        return this.queryDetailPhotos(reportId, false);
    }

    public List<ReportDetailPhoto> queryDetailPhotos(String reportId, boolean includeSubsequentPhotos) {
        RealmQuery<ReportDetailPhoto> query = realm.where(ReportDetailPhoto.class);
        query.equalTo("reportId", reportId);
        if (!includeSubsequentPhotos) {
            query.beginGroup();
            query.isNull("subsequentReportId");
            query.or();
            query.equalTo("subsequentReportId", "");
            query.endGroup();
        }
        return query.findAll().sort("index");
    }

    /**
     * Retrieve detail photos with no defect for the given report
     *
     * @return Report detail photo list
     */
    public List<ReportDetailPhoto> getDetailPhotosWithoutDefect(String reportId) {
        RealmQuery<ReportDetailPhoto> query = realm.where(ReportDetailPhoto.class);
        query.equalTo("reportId", reportId);
        query.beginGroup();
        query.isNull("defectId");
        query.or();
        query.equalTo("defectId", "");
        query.endGroup();
        query.beginGroup();
        query.isNull("subsequentReportId");
        query.or();
        query.equalTo("subsequentReportId", "");
        query.endGroup();
        return query.findAll().sort("index");
    }

    /**
     * Retrieve detail photos with associated defect id
     *
     * @return Report detail photo list
     */
    public List<ReportDetailPhoto> getDetailPhotosByDefect(String defectId) {
        RealmQuery<ReportDetailPhoto> query = realm.where(ReportDetailPhoto.class);
        query.equalTo("defectId", defectId);
        return query.findAll().sort("index");
    }

    /**
     * Retrieve detail photos for the given damage type
     *
     * @return Report detail photo list
     */
    public List<ReportDetailPhoto> getDetailPhotosByDamageType(String reportId, String damageTypeId) {
        List<Defect> defects = getDefectsByDamageType(reportId, damageTypeId);
        List<ReportDetailPhoto> reportDetailPhotosList = new ArrayList<>();
        for (Defect defect : defects) {
            reportDetailPhotosList.addAll(getDetailPhotosByDefect(defect.getId()));
        }
        return reportDetailPhotosList;
    }

    /**
     * Find the detail photo with the id equal to the one given.
     */
    public ReportDetailPhoto findDetailPhoto(String id) {
        RealmQuery<ReportDetailPhoto> query = realm.where(ReportDetailPhoto.class);
        query.equalTo("id", id);
        return query.findFirst();
    }

    /**
     * A missing photo is skipped, but the empty transaction is still committed.
     */
    public void updateDetailPhotoComment(String id, String comment) {
        beginTransaction();
        RealmQuery<ReportDetailPhoto> query = realm.where(ReportDetailPhoto.class);
        query.equalTo("id", id);
        ReportDetailPhoto detailPhoto = query.findFirst();
        if (detailPhoto != null) {
            detailPhoto.setComment(comment);
        }
        commitTransaction();
    }

    /**
     * Delete detail report photo from realm
     */
    public void deleteDetailPhoto(String detailPhotoId, int photoIndex) {
        RealmQuery<ReportDetailPhoto> query = realm.where(ReportDetailPhoto.class);
        query.equalTo("id", detailPhotoId);
        ReportDetailPhoto detailPhoto = query.findFirst();
        if (detailPhoto == null) {
            return;
        }
        String reportId = detailPhoto.getReportId();
        boolean isDefault = detailPhoto.isDefaultPhoto();
        // The report id and default flag were read above, before the object was deleted.
        realm.beginTransaction();
        detailPhoto.deleteFromRealm();
        decrementDetailPhotoIndices(reportId, photoIndex);
        realm.commitTransaction();
        if (isDefault) {
            clearDefaultPhoto(reportId);
        }
    }

    /**
     * Move given photo into newPosition in photo index order
     *
     * @param detailPhotoId The id of the photo
     * @param oldPosition   The old index of the photo
     * @param newPosition   The future index of the photo
     */
    public void moveDetailPhoto(String detailPhotoId, int oldPosition, int newPosition) {
        RealmQuery<ReportDetailPhoto> query = realm.where(ReportDetailPhoto.class);
        query.equalTo("id", detailPhotoId);
        List<ReportDetailPhoto> reportDetailPhotos = query.findAll();
        if (reportDetailPhotos.size() == 0) {
            return;
        }
        ReportDetailPhoto detailPhoto = reportDetailPhotos.get(0);
        String reportItemId = detailPhoto.getReportId();
        realm.beginTransaction();
        // We have to reindex all photos between old and new position
        if (newPosition < oldPosition) {
            reindexDetailPhotosUp(reportItemId, newPosition, oldPosition - 1);
        } else {
            reindexDetailPhotosDown(reportItemId, oldPosition + 1, newPosition);
        }
        detailPhoto.setIndex(newPosition);
        realm.commitTransaction();
    }


    /**
     * Only the next report detail photos that are not attached to a defect are returned.
     */
    public List<ReportDetailPhoto> getDetailPhotosForSubsequent(String subsequentReportId) {
        RealmQuery<ReportDetailPhoto> query = realm.where(ReportDetailPhoto.class);
        query.equalTo("subsequentReportId", subsequentReportId);
        query.beginGroup().equalTo("defectId", "").or().isNull("defectId").endGroup();
        return query.findAll().sort("index");
    }

    //endregion

    //region Treatment Photos
    /**
     * adds a treatment photo to a report or a nextreport
     */

    public TreatmentPhoto createTreatmentPhoto(String reportId, String name, Boolean isPortraitInPdf, String type) {
        findReportItem(reportId);
        // Numbering is per type: the new photo gets one past the last index of the same type, or
        // 0. Move and delete renumber across all types of the report.
        List<TreatmentPhoto> treatmentPhotos = getTreatmentPhotosByType(reportId, type);
        String treatmentPhotoId = UUID.randomUUID().toString();
        TreatmentPhoto treatmentPhoto = new TreatmentPhoto();
        treatmentPhoto.setId(treatmentPhotoId);
        treatmentPhoto.setReportId(reportId);
        treatmentPhoto.setName(name);
        treatmentPhoto.setIndex(treatmentPhotos.isEmpty() ? 0 : treatmentPhotos.get(treatmentPhotos.size() - 1).getIndex() + 1);
        treatmentPhoto.setPortraitInPdf(isPortraitInPdf);
        treatmentPhoto.setType(type);
        saveObject(treatmentPhoto);
        return treatmentPhoto;
    }

    /**
     * Retrieve all treatment photos for the given report
     *
     * @return Treatment photo list
     */
    public List<TreatmentPhoto> getTreatmentPhotos(String reportId) {
        RealmQuery<TreatmentPhoto> query = realm.where(TreatmentPhoto.class);
        query.equalTo("reportId", reportId);
        return query.findAll().sort("index");
    }

    /**
     * Retrieve all treatment photos for the given report filtered by a type.
     *
     * @return Treatment photo list
     */
    public List<TreatmentPhoto> getTreatmentPhotosByType(String reportId, String type) {
        RealmQuery<TreatmentPhoto> query = realm.where(TreatmentPhoto.class);
        query.equalTo("reportId", reportId);
        query.equalTo("type", type);
        return query.findAll().sort("index");
    }

    /**
     * Find the photo with the id equal to the one given.
     */
    public TreatmentPhoto findTreatmentPhoto(String id) {
        RealmQuery<TreatmentPhoto> query = realm.where(TreatmentPhoto.class);
        query.equalTo("id", id);
        return query.findFirst();
    }

    /**
     * Delete treatment report photo from realm
     */
    public void deleteTreatmentPhoto(String treatmentPhotoId, int photoIndex) {
        RealmQuery<TreatmentPhoto> query = realm.where(TreatmentPhoto.class);
        query.equalTo("id", treatmentPhotoId);
        TreatmentPhoto treatmentPhoto = query.findFirst();
        if (treatmentPhoto == null) {
            return;
        }
        String reportId = treatmentPhoto.getReportId();
        boolean isDefault = treatmentPhoto.isDefaultPhoto();
        realm.beginTransaction();
        treatmentPhoto.deleteFromRealm();
        decrementTreatmentPhotoIndices(reportId, photoIndex);
        realm.commitTransaction();
        if (isDefault) {
            clearDefaultPhoto(reportId);
        }
    }

    /**
     * A missing photo is skipped, but the empty transaction is still committed.
     */
    public void updateTreatmentPhoto(String id, String comment, boolean portraitInPdf, String signature) {
        beginTransaction();
        RealmQuery<TreatmentPhoto> query = realm.where(TreatmentPhoto.class);
        query.equalTo("id", id);
        TreatmentPhoto treatmentPhoto = query.findFirst();
        if (treatmentPhoto != null) {
            treatmentPhoto.setComment(comment);
            treatmentPhoto.setPortraitInPdf(portraitInPdf);
            treatmentPhoto.setSignature(signature);
        }
        commitTransaction();
    }

    /**
     * Move given photo into newPosition in photo index order
     *
     * @param treatmentPhotoId The id of the photo
     * @param oldPosition      The old index of the photo
     * @param newPosition      The future index of the photo
     */
    public void moveTreatmentPhoto(String treatmentPhotoId, int oldPosition, int newPosition) {
        RealmQuery<TreatmentPhoto> query = realm.where(TreatmentPhoto.class);
        query.equalTo("id", treatmentPhotoId);
        TreatmentPhoto treatmentPhoto = query.findFirst();
        if (treatmentPhoto == null) {
            return;
        }
        String reportItemId = treatmentPhoto.getReportId();
        realm.beginTransaction();
        // We have to reindex all photos between old and new position
        if (newPosition < oldPosition) {
            reindexTreatmentPhotosUp(reportItemId, newPosition, oldPosition - 1);
        } else {
            reindexTreatmentPhotosDown(reportItemId, oldPosition + 1, newPosition);
        }
        treatmentPhoto.setIndex(newPosition);
        realm.commitTransaction();
    }

    /**
     * @return map of photo id to photo name for all photos of the given report, including the logo
     */
    public HashMap<String, String> getPhotoNameMap(String reportId) {
        HashMap<String, String> map = new HashMap<>();
        ReportItem reportItem = findReportItem(reportId);
        if (reportItem == null)
            return map;
        // The logo has no id, so it gets a fresh random key on each call.
        if (!StringUtil.isEmpty(reportItem.getLogo()))
            map.put(DeviceInfo.randomUuid(), reportItem.getLogo());
        RealmQuery<ReportPhoto> query1 = realm.where(ReportPhoto.class);
        query1.equalTo("reportId", reportId);
        RealmResults<ReportPhoto> allReportPhotos = query1.findAll();
        for (ReportPhoto photo : allReportPhotos) {
            map.put(photo.getId(), photo.getName());
        }
        RealmQuery<ReportDetailPhoto> query2 = realm.where(ReportDetailPhoto.class);
        query2.equalTo("reportId", reportId);
        RealmResults<ReportDetailPhoto> allDetailPhotos = query2.findAll();
        for (ReportDetailPhoto photo : allDetailPhotos) {
            map.put(photo.getId(), photo.getName());
        }
        List<TreatmentPhoto> treatmentPhotos = getTreatmentPhotos(reportId);
        for (TreatmentPhoto photo : treatmentPhotos) {
            map.put(photo.getId(), photo.getName());
        }
        List<PackingPhoto> packingPhotos = getPackingPhotos(reportId);
        for (PackingPhoto photo : packingPhotos) {
            map.put(photo.getId(), photo.getName());
        }
        // This query has no note filter, so it also adds photos of packing notes. Entries already
        // added above are written again under the same key with the same name.
        RealmQuery<PackingPhoto> query5 = realm.where(PackingPhoto.class);
        query5.equalTo("reportId", reportId);
        RealmResults<PackingPhoto> allPackingPhotos = query5.findAll();
        for (PackingPhoto photo : allPackingPhotos) {
            map.put(photo.getId(), photo.getName());
        }
        return map;
    }

    /**
     * @return map of report or next report id to its signature
     */
    public HashMap<String, String> getSignatureMap(String reportId) {
        HashMap<String, String> map = new HashMap<>();
        ReportItem reportItem = findReportItem(reportId);

        // The report item must exist. Entries with empty signatures are left out, and the keys are
        // the report id and next report ids.
        if (!StringUtil.isEmpty(reportItem.getSignature()))
            map.put(reportItem.getId(), reportItem.getSignature());
        List<NextReport> nextReports = getNextReports(reportId);

        for (NextReport nextReport : nextReports) {
            if (StringUtil.isEmpty(nextReport.getSignature()))
                continue;
            map.put(nextReport.getId(), nextReport.getSignature());
        }
        return map;
    }
    //endregion

    /**
     * @return count of all report entries in DB
     */
    public long countReportItems() {
        return realm.where(ReportItem.class).count();
    }

    /**
     * save in realm
     */
    public void saveObject(RealmObject object) {
        // This opens its own transaction. Calling it while a transaction is already open on this
        // Realm throws.
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(object);
        realm.commitTransaction();
    }

    // Begin transaction for ReportRepository operation.
    public void beginTransaction() {
        realm.beginTransaction();
    }

    // Commit transaction for ReportRepository operation.
    public void commitTransaction() {
        realm.commitTransaction();
    }

    // This closes instance of realm.
    public void closeRealm() {
        // After close, managed objects returned by this repository can no longer be read.
        if (realm != null) {
            realm.close();
        }
    }

    public void refreshRealm() {
        if (realm != null) {
            realm.refresh();
        }
    }

    public <T extends RealmObject> T copyRealmObject(T object) {
        return realm.copyFromRealm(object);
    }

    //region Packing Photos

    /**
     * Find the packing photo with the id equal to the one given.
     */
    public PackingPhoto findPackingPhoto(String id) {
        RealmQuery<PackingPhoto> query = realm.where(PackingPhoto.class);
        query.equalTo("id", id);
        return query.findFirst();
    }

    /**
     * Retrieve all packing photos for the given report
     *
     * @return Packing photo list
     */
    public List<PackingPhoto> getPackingPhotos(String reportId) {
        return queryPackingPhotos(reportId, null);
    }

    public List<PackingPhoto> queryPackingPhotos(String reportId, String type) {
        return getPackingPhotosFiltered(reportId, null, type);
    }

    /**
     * Retrieve all packing photos for the given note
     * Or retrieve report-wide packing photos
     *
     * @return Packing photo list
     */
    public List<PackingPhoto> getPackingPhotosFiltered(String reportId, String packingNoteId, String type) {
        // An empty type means all types. An empty note id selects only report-wide photos (null or
        // empty note id), not the photos of all notes.
        RealmQuery<PackingPhoto> query = realm.where(PackingPhoto.class);
        query.equalTo("reportId", reportId);
        if (StringUtil.isNotEmpty(type)) {
            query.equalTo("type", type);
        }
        if (StringUtil.isNotEmpty(packingNoteId)) {
            query.equalTo("packingNoteId", packingNoteId);
        } else {
            query.beginGroup();
            query.equalTo("packingNoteId", "");
            query.or();
            query.isNull("packingNoteId");
            query.endGroup();
        }
        return query.findAll().sort("index");
    }

    /**
     * Retrieve all packing photos for the given note
     *
     * @return Packing photo list
     */
    public List<PackingPhoto> getPackingPhotosByNoteAndType(String packingNoteId, String type) {
        RealmQuery<PackingPhoto> query = realm.where(PackingPhoto.class);
        query.equalTo("packingNoteId", packingNoteId);
        if (StringUtil.isNotEmpty(type)) {
            query.equalTo("type", type);
        }
        return query.findAll().sort("index");
    }

    /**
     * Create a new packing photo with the given values
     *
     * @return the new Packing Photo
     */
    public PackingPhoto createPackingPhoto(String reportId, String noteId, String name, Boolean isPortraitInPdf, String type) {
        findReportItem(reportId);
        // The new index is one past the last photo of the same note and type, or 0 if there is
        // none.
        List<PackingPhoto> packingPhotos = getPackingPhotosFiltered(reportId, noteId, type);
        String packingPhotoId = UUID.randomUUID().toString();
        PackingPhoto packingPhoto = new PackingPhoto();
        packingPhoto.setId(packingPhotoId);
        packingPhoto.setReportId(reportId);
        packingPhoto.setName(name);
        packingPhoto.setIndex(packingPhotos.isEmpty() ? 0 : packingPhotos.get(packingPhotos.size() - 1).getIndex() + 1);
        packingPhoto.setPortraitInPdf(isPortraitInPdf);
        packingPhoto.setType(type);
        packingPhoto.setPackingNoteId(noteId);
        saveObject(packingPhoto);
        return packingPhoto;
    }

    /**
     * saves given settings to given packing photo with given photo id
     */
    public void updatePackingPhoto(String id, String comment, boolean portraitInPdf, String signature) {
        beginTransaction();

        RealmQuery<PackingPhoto> query = realm.where(PackingPhoto.class);
        query.equalTo("id", id);
        PackingPhoto packingPhoto = query.findFirst();
        if (packingPhoto != null) {
            packingPhoto.setComment(comment);
            packingPhoto.setPortraitInPdf(portraitInPdf);
            packingPhoto.setSignature(signature);
        }
        commitTransaction();
    }

    /**
     * Delete packing report photo from realm
     */
    public void deletePackingPhoto(String photoId, int index) {
        PackingPhoto photo = findPackingPhoto(photoId);
        if (photo == null) {
            return;
        }
        String reportId = photo.getReportId();
        boolean isDefault = photo.isDefaultPhoto();
        realm.beginTransaction();
        // The note id is read before deletion so that only the photos of the same note, or the
        // report-wide ones, are renumbered.
        String noteId = photo.getPackingNoteId();
        photo.deleteFromRealm();
        // We must update the index of other photos that follow.
        decrementPackingIndices(reportId, noteId, index);
        realm.commitTransaction();
        if (isDefault) {
            clearDefaultPhoto(reportId);
        }
    }

    /**
     * Move given photo into newPosition in photo index order
     *
     * @param photoId     The id of the photo
     * @param oldPosition The old index of the photo
     * @param newPosition The future index of the photo
     */
    public void movePackingPhoto(String photoId, int oldPosition, int newPosition) {
        // A null note id moves the photo among the report-wide packing photos.
        movePackingPhotoInNote(photoId, null, oldPosition, newPosition);
    }

    //endregion

    /**
     * Move given photo into newPosition in photo index order
     *
     * @param photoId     The id of the photo
     * @param oldPosition The old index of the photo
     * @param newPosition The future index of the photo
     */
    public void movePackingPhotoInNote(String photoId, String noteId, int oldPosition, int newPosition) {
        PackingPhoto packingPhoto = findPackingPhoto(photoId);
        if (packingPhoto == null) {
            return;
        }
        String reportItemId = packingPhoto.getReportId();
        // Reindexing uses the noteId argument, not the photo's own note, so the caller must pass
        // the note the photo belongs to (null for report-wide photos).
        realm.beginTransaction();
        // We have to reindex all photos between old and new position
        if (newPosition < oldPosition) {
            reindexPackingPhotosUp(reportItemId, noteId, newPosition, oldPosition - 1);
        } else {
            reindexPackingPhotosDown(reportItemId, noteId, oldPosition + 1, newPosition);
        }
        packingPhoto.setIndex(newPosition);
        realm.commitTransaction();
    }

    public void setTreatmentPhotoType(PhotoType type, String photoId) {
        RealmQuery<TreatmentPhoto> query = realm.where(TreatmentPhoto.class);
        query.equalTo("id", photoId);
        TreatmentPhoto photo = query.findFirst();
        if (photo == null) {
            return;
        }
        beginTransaction();
        photo.setType(type.value);
        realm.copyToRealmOrUpdate(photo);
        commitTransaction();
    }

    public void setPackingPhotoType(PhotoType type, String photoId) {
        RealmQuery<PackingPhoto> query = realm.where(PackingPhoto.class);
        query.equalTo("id", photoId);
        PackingPhoto photo = query.findFirst();
        if (photo == null) {
            return;
        }
        beginTransaction();
        photo.setType(type.value);
        realm.copyToRealmOrUpdate(photo);
        commitTransaction();
    }

    //region Folders

    /**
     * Create a new folder for the given name
     *
     * @return the new Report Folder
     */
    public Folder createFolder(String name) {
        String id = UUID.randomUUID().toString();
        Folder folder = new Folder();
        folder.setId(id);
        folder.setName(name);
        saveObject(folder);
        return folder;
    }

    /**
     * Delete the folder with the same id as the one given.
     */
    public void deleteFolder(String folderId) {
        beginTransaction();
        // The folder must exist.
        Folder folder = findFolder(folderId);
        folder.deleteFromRealm();
        commitTransaction();
    }

    /**
     * Find the folder with the id equal to the one given.
     */
    public Folder findFolder(String id) {
        RealmQuery<Folder> query = realm.where(Folder.class);
        query.equalTo("id", id);
        return query.findFirst();
    }
    /**
     * Retrieve all folders
     *
     * @return Folder list
     */
    public List<Folder> getFolders() {
        return realm.where(Folder.class).findAll();
    }

    public List<FolderViewModel> getFolderViewModels() {
        RealmResults<Folder> folders = realm.where(Folder.class).findAll();
        // Folders are sorted by name, and plain view models are returned, detached from Realm.
        folders = folders.sort("name", Sort.ASCENDING);
        List<FolderViewModel> viewModels = new ArrayList<>();
        for (Folder folder : folders) {
            FolderViewModel folderViewModel = new FolderViewModel();
            folderViewModel.setId(folder.getId());
            folderViewModel.setName(folder.getName());
            folderViewModel.setExpanded(folder.getExpanded());
            viewModels.add(folderViewModel);
        }
        return viewModels;
    }

    /**
     * Set Folder Expanded value
     */

    public void setFolderExpanded(String folderId, boolean isExpanded) {
        beginTransaction();
        // The folder must exist.
        Folder folder = findFolder(folderId);
        folder.setExpanded(isExpanded);
        commitTransaction();
    }

    /**
     * Move the given report items into the target folder
     */
    public void moveItemsToFolder(ArrayList<String> itemIds, String targetFolderId) {
        // A null or empty list does nothing. Unknown ids are skipped, and all moves are committed
        // together.
        if (itemIds == null || itemIds.isEmpty())
            return;
        beginTransaction();
        for (String id : itemIds) {
            ReportItem item = findReportItem(id);
            if (item == null)
                continue;
            item.setFolderId(targetFolderId);
        }
        commitTransaction();
    }
    //endregion

}
