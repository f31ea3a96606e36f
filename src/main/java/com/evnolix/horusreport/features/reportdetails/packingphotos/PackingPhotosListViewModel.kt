/*
 * Backs a screen listing the packing photos of one photo type, for either a whole report or one
 * packing note. Repository work runs in order on a single-thread dispatcher, and results reach the
 * UI through the photos and reloadedPhotoIndex LiveData. loadData must run first, because it sets
 * the ids and type that every query uses. The UI sets selectedPhoto, which the reorder, retype and
 * set-default actions then work on. onCleared closes the repository on that same thread before
 * shutting the dispatcher down.
 */
package com.evnolix.horusreport.features.reportdetails.packingphotos

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.PhotoType
import com.evnolix.horusreport.models.ReportPhotoViewModel
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.FileStorage
import com.evnolix.horusreport.storage.PhotoStorage
import com.evnolix.horusreport.storage.ReportRepository
import java.io.IOException
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.picker.PhotoPickStorage

class PackingPhotosListViewModel : ViewModel() {

    private val context = HorusReport.getInstance()
    /**
     * Tasks run one at a time in the order they were submitted. The init task is queued first, so
     * realm is assigned before any later task here reads it.
     */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    val internalStorage = PhotoStorage(context)
    private val externalStorage by lazy { FileStorage() }
    val licenseManager by lazy { LicenseChecker() }

    private val sharedPreferences = AppPreferences.getInstance()

    lateinit var realm: ReportRepository

    private var defectId: String? = null

    var reportId: String? = null
    var packingNoteId: String? = null
    var photoType = PhotoType.GENERAL

    val photos = MutableLiveData<List<ReportPhotoViewModel>>()
    /**
     * A value of -1 means no photo index has been posted yet.
     */
    val reloadedPhotoIndex = MutableLiveData(-1)

    var selectedPhoto: ReportPhotoViewModel? = null
    var warningPhotosQuantity = false

    // number of report photos, counted together with the packing photos
    private var reportPhotosCount = 0

    /**
     * Checked and set on the caller's thread, and cleared on the dispatcher thread once the
     * rotation task ends.
     */
    private var rotating = false

    private var subsequentReportId: String? = null
    /**
     * Number of photos of the other type (GENERAL versus DETAILS) in the same scope; canAddPhoto
     * reads it.
     */
    private var otherPhotoTypeCount: Int = 0

    init {
        viewModelScope.launch(dispatcher) {
            realm = ReportRepository()
            warningPhotosQuantity = !sharedPreferences.doNotRemindManyPhotos
        }
    }

    /**
     * Passes the photo name to the picker storage's deletePhoto. An IOException is only printed,
     * so the caller still goes on to remove the record.
     */
    private fun writeDetailPhotoName(photoStorage: PhotoPickStorage, model: ReportPhotoViewModel) {
        try {
            photoStorage.deletePhoto("DetailPhoto", model.name)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun hasValidLicense(): Boolean {
        return licenseManager.hasProTools()
    }

    fun loadData(reportId: String?, packingNoteId: String?, photoType: String?) {
        viewModelScope.launch(dispatcher) {
            this@PackingPhotosListViewModel.reportId = reportId
            this@PackingPhotosListViewModel.packingNoteId = packingNoteId
            this@PackingPhotosListViewModel.photoType = PhotoType.findType(photoType)
            loadPhotos()
        }
    }

    fun loadPhotos() {
        viewModelScope.launch(dispatcher) {
            // GENERAL maps to DETAILS, and any other type maps to GENERAL.
            val otherPhotoType = if (photoType == PhotoType.GENERAL) PhotoType.DETAILS else PhotoType.GENERAL
            // With no note id the query covers the whole report; otherwise it covers only that
            // note.
            val photos = if (packingNoteId.isNullOrEmpty()) {
                realm.queryPackingPhotos(reportId, photoType.value).also {
                    otherPhotoTypeCount = realm.queryPackingPhotos(reportId, otherPhotoType.value).size
                }
            } else {
                realm.getPackingPhotosByNoteAndType(packingNoteId!!, photoType.value).also {
                    otherPhotoTypeCount = realm.getPackingPhotosByNoteAndType(packingNoteId!!, otherPhotoType.value).size
                }
            }
            // postValue is used because this runs on the dispatcher thread, not the main thread.
            this@PackingPhotosListViewModel.photos.postValue(photos.map {
                ReportPhotoViewModel(it)
            })
        }
    }

    fun reloadPhotos(reselect: Boolean) {
        viewModelScope.launch(dispatcher) {
            realm.refreshRealm()
            // loadPhotos launches its own task behind this one on the single thread. So the index
            // below is posted before the refreshed list is.
            loadPhotos()

            if (reselect)
                selectedPhoto?.let { reloadedPhotoIndex.postValue(it.index) }
        }
    }

    fun reloadReportPhotosCount() {
        // Does nothing while reportId is null.
        reportId?.let {reportId ->
            viewModelScope.launch(dispatcher) {
                reportPhotosCount = realm.getReportPhotos(reportId).size
            }
        }
    }

    fun rotatePhoto(photo: ReportPhotoViewModel) {
        // Any call made while a rotation is still running is dropped.
        if (rotating)
            return

        rotating = true
        viewModelScope.launch(dispatcher) {
            val filepath = internalStorage.buildPath("DetailPhoto", photo.name)
            val source = BitmapFactory.decodeFile(filepath)
            source?.apply {
                val m = Matrix()
                // Turns the image 90 degrees clockwise and overwrites the same file. For example,
                // 4000x3000 becomes 3000x4000, so isPortrait becomes true. If decoding returns
                // null, nothing is saved and no index is posted.
                m.postRotate(90f)
                val rotated = Bitmap.createBitmap(source, 0, 0, source.width, source.height, m, true)

                internalStorage.saveBitmap(rotated, "DetailPhoto", photo.name, Bitmap.CompressFormat.JPEG)

                val isPortrait = rotated.height > rotated.width
                realm.findPackingPhoto(photo.id)?.let {
                    realm.beginTransaction()
                    it.isPortraitInPdf = isPortrait
                    realm.commitTransaction()
                }

                reloadedPhotoIndex.postValue(photo.index)
            }
            rotating = false
        }
    }

    fun savePhotoToGallery(photoName: String) {
        // Uses the IO dispatcher rather than the single thread, since the repository is not
        // touched here.
        viewModelScope.launch(Dispatchers.IO) {
            val filepath = internalStorage.buildPath("DetailPhoto", photoName)
            val source = BitmapFactory.decodeFile(filepath)
            // "IMG_1" becomes "IMG_1.jpg", while "a.JPG" is kept as it is, because the check
            // ignores case.
            val name = if (!photoName.endsWith(".jpg", true)) photoName + ".jpg" else photoName
            source?.apply {
                externalStorage.savePhoto(this, name, Bitmap.CompressFormat.JPEG)
            }
        }
    }

    fun setSelectedPhotoAsDefault() {
        // The launched task reads selectedPhoto again when it runs, so it uses whatever value is
        // set at that moment.
        if (reportId == null || selectedPhoto == null) return
        viewModelScope.launch(dispatcher) {
            realm.setDefaultPhoto(reportId, selectedPhoto?.name, selectedPhoto?.id)
        }
    }

    fun changePackingPhotoOrder(newPosition: Int) {
        selectedPhoto?.let { photoModel ->
            viewModelScope.launch(dispatcher) {
                realm.movePackingPhotoInNote(photoModel.id, packingNoteId, photoModel.index, newPosition)
                loadPhotos()
            }
        }
    }

    fun changeTypeOfSelectedPhoto(type: PhotoType) {
        viewModelScope.launch(dispatcher) {
            selectedPhoto?.let {
                realm.setPackingPhotoType(type, it.id)
                // false, so no index is re-posted after the type change.
                reloadPhotos(false)
            }
        }
    }

    /**
     * Runs on the caller's thread with its own repository, which is closed before returning.
     * Returns the id of the last photo created, or "" when the list is empty.
     */
    fun addPhotos(photoNames: List<String>): String {
        var lastAddedPhotoId = ""
        val realm = ReportRepository()
        photoNames.forEach {
            val filepath = internalStorage.buildPath("DetailPhoto", it)
            val options = BitmapFactory.Options()
            // Reads only the image size, without decoding pixels. A square image counts as
            // landscape, because width < height is false.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filepath, options)
            val isPortrait = options.outWidth < options.outHeight
            val packingPhoto = realm.createPackingPhoto(reportId, packingNoteId, it, isPortrait, photoType.value)

            lastAddedPhotoId = packingPhoto.id
        }

        realm.closeRealm()
        return lastAddedPhotoId
    }

    fun deleteSelectedPackingPhoto(photoId: String, ezPhotoPickStorage: PhotoPickStorage) {
        viewModelScope.launch(dispatcher) {
            // Looks the photo up in the list already posted and stops if it is not there.
            val model = photos.value?.firstOrNull { it.id == photoId } ?: return@launch

            withContext(Dispatchers.IO) {
                writeDetailPhotoName(ezPhotoPickStorage, model)
            }

            realm.deletePackingPhoto(photoId, model.index)
            loadPhotos()
        }
    }

    fun dismissWarning() {
        sharedPreferences.doNotRemindManyPhotos = true
        warningPhotosQuantity = false
    }

    /**
     * Adds the photos of the current type to the count set by reloadReportPhotosCount. That count
     * is 0 until reloadReportPhotosCount has run.
     */
    fun getPhotoCount(): Int {
        val total = photos.value?.size ?: 0
        return total + reportPhotosCount
    }

    fun canAddPhoto(): Boolean {
        if (hasValidLicense())
            return true

        // Without the pro license, 5 photos of the other type allows an add and 6 does not.
        return otherPhotoTypeCount < 6
    }

    override fun onCleared() {
        // The repository is closed on the dispatcher thread, where init created it. close() then
        // shuts the executor down, which still lets already queued tasks, including this one,
        // finish.
        dispatcher.executor.execute {
            if (::realm.isInitialized) realm.closeRealm()
        }
        dispatcher.close()
        super.onCleared()
    }
}
