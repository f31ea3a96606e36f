/*
 * Holds the photo list of one report for a screen, and loads, reorders, rotates, duplicates,
 * inserts and deletes photos through a repository. Repository work runs on one single-thread
 * dispatcher, so the repository is created, used and closed on one thread, and jobs from init,
 * loadData and the actions run in the order they are submitted. refreshPhotoList rebuilds three
 * ordered buckets and posts them joined together to photos. The selected-photo actions work on the
 * photo last passed to selectPhoto.
 */
package com.evnolix.horusreport.features.reportdetails.photos

import android.app.Application
import android.graphics.Matrix
import android.graphics.PointF
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.drawing.utils.boundsOf
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.ReportPhoto
import com.evnolix.horusreport.models.ReportPhotoViewModel
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.PhotoManager
import com.evnolix.horusreport.storage.PhotoStorage
import com.evnolix.horusreport.storage.ReportRepository
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.Executors

class ReportPhotosViewModel : ViewModel() {

    private lateinit var realm: ReportRepository
    /**
     * A single thread makes the init job that assigns realm run before any later job that reads
     * it.
     */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    val context: Application = HorusReport.getApp()
    val internalStorage = PhotoStorage(context)
    private val photoManager by lazy { PhotoManager(context) }
    private val licenseManager by lazy { LicenseChecker() }
    private val sharedPreferences = AppPreferences.getInstance()

    var reportId: String? = null
        private set
    var unlimitedPhotos = false
    var currentPhotoUri: Uri? = null
    var isReviewMode = false
        private set
    private var subsequentReportId: String? = null
    var warningPhotosQuantity = false
    var detailsPhotosCount: Int = 0
    /**
     * Set on the calling thread and cleared on the dispatcher thread. While it is set, further
     * rotate requests are dropped, not queued.
     */
    @Volatile
    private var rotating = false

    var selectedPhoto: ReportPhotoViewModel? = null
        private set
    /**
     * -1 means no position has been selected, and changeReportPhotoOrder does nothing while it
     * stays negative.
     */
    private var selectedPhotoPosition = -1
    private val initialReportPhotos = arrayListOf<ReportPhotoViewModel>()
    private val previousSubsequentPhotos = arrayListOf<ReportPhotoViewModel>()
    private val currentSubsequentPhotos = arrayListOf<ReportPhotoViewModel>()
    val photos = MutableLiveData<List<ReportPhotoViewModel>>()
    /**
     * Stays at -1 until a rotation job finishes, and then holds the index of the rotated photo.
     */
    val reloadedPhotoIndex = MutableLiveData(-1)

    init {
        viewModelScope.launch(dispatcher) {
            realm = ReportRepository()
            unlimitedPhotos = licenseManager.hasProTools()
            warningPhotosQuantity = !sharedPreferences.getDoNotRemindManyPhotos()
        }
    }

    /**
     * Uses the last photo of the latest non-empty bucket (in-progress, then validated subsequent,
     * then report) and returns its index plus one. If the last report photo has index 4 and the
     * other buckets are empty, the result is 5. With all buckets empty it is 0.
     */
    private fun nextPhotoIndex(): Int {
        val last = currentSubsequentPhotos.lastOrNull() ?: previousSubsequentPhotos.lastOrNull() ?: initialReportPhotos.lastOrNull()
        return if (last == null) 0 else (last.index + 1)
    }

    private fun refreshPhotoList() {
        // Does nothing until loadData has stored a report id.
        val reportId = this.reportId ?: return
        val photos = arrayListOf<ReportPhotoViewModel>()

        initialReportPhotos.clear()
        previousSubsequentPhotos.clear()
        currentSubsequentPhotos.clear()

        // Fetching Report Photos
        val reportPhotos = arrayListOf<ReportPhotoViewModel>()
        realm.getReportPhotos(reportId).forEach {
            reportPhotos += ReportPhotoViewModel(it).apply {
                val isSubsequentPhoto = it.subsequentReportId.isNullOrEmpty().not()
                // In review mode only photos of the current subsequent report are editable.
                // Outside review mode every report photo is.
                isEditable = if (isReviewMode) (isSubsequentPhoto && it.subsequentReportId == this@ReportPhotosViewModel.subsequentReportId) else true
                type = ReportPhotoViewModel.Type.ReportPhoto
            }
        }
        initialReportPhotos.addAll(reportPhotos)
        photos += reportPhotos

        // Fetching Subsequent Report Photos
        if (isReviewMode) {
            realm.getValidatedPackingReports(reportId).forEach { validatedSubsequent ->
                val sPhotos = arrayListOf<ReportPhotoViewModel>()
                realm.getReportPhotosForSubsequent(validatedSubsequent.id).forEach {
                    sPhotos += ReportPhotoViewModel(it).apply {
                        isEditable = false
                        type = ReportPhotoViewModel.Type.CompletedSubsequentPhoto
                    }
                }
                previousSubsequentPhotos.addAll(sPhotos)
                photos += sPhotos
            }

            val inProgressSPhoto = arrayListOf<ReportPhotoViewModel>()
            // Reached only in review mode, which loadData turns on only when subsequentReportId is
            // non-null.
            realm.getReportPhotosForSubsequent(subsequentReportId).forEach {
                inProgressSPhoto += ReportPhotoViewModel(it).apply {
                    isEditable = true
                    type = ReportPhotoViewModel.Type.InProgressSubsequentPhoto
                }
            }
            currentSubsequentPhotos.addAll(inProgressSPhoto)
            photos += inProgressSPhoto
        }

        // postValue is used because this runs on the dispatcher thread, not the main thread.
        this.photos.postValue(photos)
    }

    fun loadData(reportId: String, subsequentReportId: String?) {
        this.reportId = reportId
        this.subsequentReportId = subsequentReportId
        isReviewMode = subsequentReportId != null
        viewModelScope.launch(dispatcher) {
            refreshPhotoList()
        }
    }

    fun reloadDetailsPhotosCount() {
        viewModelScope.launch(dispatcher) {
            reportId?.let {
                detailsPhotosCount = realm.getDetailPhotosWithoutDefect(it).size
            }
        }
    }

    fun reloadPhotos() {
        viewModelScope.launch(dispatcher) {
            realm.refreshRealm()
            refreshPhotoList()
        }
    }

    fun rotatePhoto(photo: ReportPhotoViewModel) {
        val filename = photo.name ?: return
        if (rotating) return
        rotating = true
        viewModelScope.launch(dispatcher) {
            photoManager.rotatePhoto(filename)?.let {
                // Orientation is read from the rotated bitmap, so a 400×300 photo turns portrait.
                val isPortrait = it.height > it.width
                realm.findReportPhoto(photo.id)?.let { reportPhoto ->
                    realm.beginTransaction()
                    // The axis is half the rotated width, which equals the original height. For a
                    // 400×300 photo the axis is 150, and the point (10,20) maps to (280,10). The
                    // photo is turned clockwise and stays inside the new 300×400 frame.
                    rotateDefectPoints(reportPhoto.id, (it.width * 1f) / 2)
                    reportPhoto.isPortraitInPdf = isPortrait
                    realm.commitTransaction()
                }
            }
            rotating = false
            // Posted even when rotation returned nothing, so the view can redraw that photo either
            // way.
            reloadedPhotoIndex.postValue(photo.index)
        }
    }

    // Rotates the drawn points of every defect on the photo by 90 degrees around (axis, axis)
    private fun rotateDefectPoints(photoId: String, axis: Float) {
        val matrix = Matrix()
        matrix.setRotate(90f, axis, axis)
        realm.getNonTextDefectsByPhoto(photoId).forEach { defect ->
            val shape = HorusReport.getApp().getDefectShape(defect)
            shape?.parseDrawnPoints(defect)?.let { drawnPoints ->
                val rotatedDrawnPoints = StringBuilder()
                val rotatedDrawnPointsArray = arrayListOf<PointF>()
                // Writes a flat "x,y,x,y" list with no trailing comma, keeping a float copy for
                // the bounds.
                for ((i, point) in drawnPoints.withIndex()) {
                    val rotatePointsArray = floatArrayOf(point.x, point.y)
                    matrix.mapPoints(rotatePointsArray)
                    rotatedDrawnPoints.append(rotatePointsArray[0]).append(",").append(rotatePointsArray[1])
                    if (i < drawnPoints.size - 1) {
                        rotatedDrawnPoints.append(",")
                    }
                    rotatedDrawnPointsArray.add(PointF(rotatePointsArray[0], rotatePointsArray[1]))
                }

                val boundRect = shape.boundsOf(rotatedDrawnPointsArray)
                // These writes happen inside the transaction that rotatePhoto opens, so this
                // method must only be called within one.
                defect.drawnPoints = rotatedDrawnPoints.toString()
                defect.boundRectPoints = boundRect
            }
        }
    }

    /**
     * For a selected in-progress photo, returns how many photos come before the in-progress
     * bucket, which is always listed last. With 5 report photos, 2 validated photos and 3
     * in-progress photos, the result is 10 - 3 = 7. For any other photo it returns 0.
     */
    fun getInProgressOffset(): Int {
        selectedPhoto?.let { photo ->
            photos.value?.let {
                if (photo.type == ReportPhotoViewModel.Type.InProgressSubsequentPhoto) {
                    return it.size - it.count { p -> p.type == ReportPhotoViewModel.Type.InProgressSubsequentPhoto }
                }
            }
        }
        return 0
    }

    fun selectPhoto(photo: ReportPhotoViewModel, position: Int) {
        selectedPhoto = photo
        selectedPhotoPosition = position
    }

    fun setSelectedPhotoAsDefault() {
        if (reportId == null || selectedPhoto == null) return
        // The name and id are read when the job runs, so a selection changed in between is the one
        // used.
        viewModelScope.launch(dispatcher) {
            realm.setDefaultPhoto(reportId, selectedPhoto?.name, selectedPhoto?.id)
        }
    }

    fun changeReportPhotoOrder(newIndex: Int) {
        val photo = selectedPhoto ?: return
        if (selectedPhotoPosition < 0) return
        viewModelScope.launch(dispatcher) {
            // Moves the photo from its stored index to the new one, then rebuilds the list so the
            // indexes shown match.
            realm.moveReportPhoto(photo.id, photo.index, newIndex)
            refreshPhotoList()
        }
    }

    fun createNewReportPhotos(photoNames: List<String>, lastPhotoLegend: String) {
        viewModelScope.launch(dispatcher) {
            photoNames.forEachIndexed { index, photoName ->
                val legend = if (index == (photoNames.size - 1)) lastPhotoLegend else ""
                val photo = internalStorage.loadPhoto(photoName)
                // A photo that fails to load counts as portrait, and a square photo counts as
                // landscape.
                val isInPortrait = photo == null || photo.width < photo.height
                insertPhoto(photoName, legend, isInPortrait, index)
            }
            refreshPhotoList()
        }
    }

    private fun insertPhoto(name: String, legend: String, isInPortrait: Boolean, offset: Int = 0): String {
        val reportItem = realm.findReportItem(reportId)
        val uuid = UUID.randomUUID().toString()
        val photo = ReportPhoto().apply {
            id = uuid
            this.name = name
            this.legend = legend
            // The list is refreshed only after the whole batch, so each photo of a batch is placed after the previous one.
            index = nextPhotoIndex() + offset
            subsequentReportId = this@ReportPhotosViewModel.subsequentReportId
            reportId = this@ReportPhotosViewModel.reportId
            isPortraitInPdf = isInPortrait
            // The first photo saved while the report has no default photo becomes its default.
            isDefaultPhoto = reportItem.defaultPhoto.isNullOrEmpty()
        }
        realm.saveObject(photo)

        if (photo.isDefaultPhoto) {
            realm.beginTransaction()
            // The report stores the default by file name, while the photo record is flagged
            // separately.
            reportItem.defaultPhoto = name
            realm.commitTransaction()
        }

        return uuid
    }

    fun deleteSelectedPhoto() {
        val photo = selectedPhoto ?: return
        viewModelScope.launch(dispatcher) {
            // Runs before the record is deleted, so the count still includes this photo.
            photo.name?.let { deletePhotoIfUnused(it) }
            realm.deleteReportPhoto(photo.id, photo.index)
            refreshPhotoList()
        }
    }

    private fun deletePhotoIfUnused(photoName: String) {
        // A count of 1 means only this record uses the file, so the file is deleted. With 2 or
        // more, the file is kept for the other records.
        if (realm.countReportPhotosByName(photoName) > 1) return
        photoManager.deletePhoto(photoName)
    }

    fun dismissPhotosWarning() {
        // Saved in preferences, so the warning stays off for later screens too.
        sharedPreferences.setDoNotRemindManyPhotos(true)
        warningPhotosQuantity = false
    }

    override fun onCleared() {
        // The close is queued on the executor, so it runs on the thread that opened the
        // repository, after work already submitted. The check covers the case where the init job
        // never ran.
        dispatcher.executor.execute { if (::realm.isInitialized) realm.closeRealm() }
        dispatcher.close()
        super.onCleared()
    }

    fun duplicateSelectedPhoto() {
        viewModelScope.launch(dispatcher) {
            selectedPhoto?.let { photo ->
                photo.name?.let {
                    // The copy gets its own file name, so deleting either photo later leaves the
                    // other's file in place.
                    val newPhotoName = photoManager.copyPhotoAsJpg(it)
                    // With the default offset the copy is placed after the current last photo, and
                    // a missing legend becomes empty.
                    insertPhoto(newPhotoName, photo.legend ?: "", photo.isPortraitInPdf)
                    refreshPhotoList()
                }
            }
        }
    }
}
