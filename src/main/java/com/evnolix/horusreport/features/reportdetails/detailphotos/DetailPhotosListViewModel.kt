/*
 * A view model that loads, reorders, rotates, exports and deletes the detail photos shown for a
 * report, a defect or a subsequent report. Most work is launched on one single-thread dispatcher,
 * so repository calls and reloads run one at a time, in the order they were launched. The
 * repository is created on that thread in init and closed on it in onCleared. initReport sets the
 * ids that loadPhotos filters by. Results reach the UI through photos, and reloadedPhotoIndex
 * names a single item to redraw.
 */
package com.evnolix.horusreport.features.reportdetails.detailphotos

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.ReportPhotoViewModel
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.FileStorage
import com.evnolix.horusreport.storage.PhotoStorage
import com.evnolix.horusreport.storage.ReportRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photo.picker.PhotoPickStorage
import java.io.IOException
import java.util.concurrent.Executors

class DetailPhotosListViewModel : ViewModel() {
    private val context = HorusReport.getAppContext()
    @Suppress("EXPERIMENTAL_API_USAGE")
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    val internalStorage = PhotoStorage(context)
    private val externalStorage by lazy { FileStorage() }
    private val licenseManager by lazy { LicenseChecker() }
    private val sharedPreferences: AppPreferences = AppPreferences.getInstance()

    /**
     * Set on the caller's thread and cleared on the dispatcher thread once the rotated file is
     * saved, so rotate requests made meanwhile are ignored.
     */
    private var rotating: Boolean = false
    var reportId: String? = null
        private set
    private var subsequentReportId: String? = null
    private var defectId: String? = null
    private var reportPhotosCount: Int = 0
    var selectedPhoto: ReportPhotoViewModel? = null
    var warningPhotosQuantity = false
    val photos: MutableLiveData<List<ReportPhotoViewModel>> = MutableLiveData()
    /**
     * Assigned by the first task queued on the dispatcher, so later tasks launched on that
     * dispatcher find it set.
     */
    lateinit var realm: ReportRepository

    init {
        viewModelScope.launch(dispatcher) {
            realm = ReportRepository()
            warningPhotosQuantity = !sharedPreferences.doNotRemindManyPhotos
        }
    }

    fun isLicenseValid() = licenseManager.hasProTools()

    fun initReport(reportId: String?, subsequentReportId: String?, defectId: String?) {
        this.reportId = reportId
        this.subsequentReportId = subsequentReportId
        this.defectId = defectId

        viewModelScope.launch(dispatcher) {
            loadPhotos()
        }
    }


    fun reloadPhotos(reloadSelected: Boolean) {
        viewModelScope.launch(dispatcher) {
            realm.refreshRealm()
            loadPhotos()

            if (reloadSelected) {
                selectedPhoto?.let {
                    reloadedPhotoIndex.postValue(it.index)
                }
            }
        }
    }

    private fun loadPhotos() {
        // The first matching branch wins: with defectId "d" and subsequentReportId "s", only the
        // defect's photos are loaded.
        val loadedPhotos = when {
            !defectId.isNullOrEmpty() -> realm.getDetailPhotosByDefect(defectId)
            !subsequentReportId.isNullOrEmpty() -> realm.getDetailPhotosForSubsequent(subsequentReportId)
            else -> realm.getDetailPhotosWithoutDefect(reportId)
        }
        val isDefect = !defectId.isNullOrEmpty()
        // A photo is read-only only when a defect is viewed inside a subsequent report and the
        // photo belongs to another one, e.g. defect "d", subsequent "s2" and photo subsequent
        // "s1".
        val mapped = loadedPhotos.map { photo ->
            val isDifferentSubsequent = isDefect &&
                    !subsequentReportId.isNullOrEmpty() &&
                    subsequentReportId != photo.subsequentReportId
            val isEditable = !isDifferentSubsequent

            return@map ReportPhotoViewModel(photo, isEditable)
        }

        // postValue is used because this runs off the main thread.
        photos.postValue(mapped)
    }

    // Creates a detail photo for each name and returns the id of the last one created.
    fun findPhotoId(photoNames: List<String>): String {
        // Uses its own repository rather than the shared one and runs on the caller's thread, not
        // on the dispatcher.
        val repository = ReportRepository()
        var photoId = ""
        photoNames.forEach {
            val detailPhoto = repository.createDetailPhoto(reportId, subsequentReportId, defectId, it)
            photoId = detailPhoto.id
        }

        return photoId
    }

    fun reloadReportPhotosCount() {
        reportId?.let {
            viewModelScope.launch(dispatcher) {
                val list = realm.getReportPhotos(it)
                reportPhotosCount = list.size
            }
        }
    }

    /**
     * Sums report photos and loaded detail photos, e.g. 3 + 5 = 8. Before the first load, photos
     * has no value and adds 0.
     */
    val photoCount: Int get() = reportPhotosCount + (photos.value?.size ?: 0)

    /**
     * Starts at -1 until a rotation or a reload posts the index of the photo to redraw.
     */
    val reloadedPhotoIndex = MutableLiveData<Int>(-1)

    fun rotatePhoto(photo: ReportPhotoViewModel) {
        if (rotating) {
            return
        }

        rotating = true

        viewModelScope.launch(dispatcher) {

            var photoBitmap = BitmapFactory.decodeFile(
                internalStorage.buildPath("DetailPhoto", photo.name)
            )

            val matrix = Matrix()
            matrix.postRotate(90f)

            // The 90 degree rotation swaps width and height, and true applies filtering while
            // transforming.
            photoBitmap = Bitmap.createBitmap(
                photoBitmap,
                0,
                0,
                photoBitmap.width,
                photoBitmap.height,
                matrix,
                true
            )

            // The rotated bitmap overwrites the same file, as JPEG.
            internalStorage.saveBitmap(
                photoBitmap,
                "DetailPhoto",
                photo.name,
                Bitmap.CompressFormat.JPEG
            )

            rotating = false
            reloadedPhotoIndex.postValue(photo.index)
        }
    }

    fun savePhotoToGallery(photoName: String) {
        // Runs on the IO pool rather than the single-thread dispatcher, so an export does not wait
        // behind repository work.
        viewModelScope.launch(Dispatchers.IO) {
            var photoBitmap = BitmapFactory.decodeFile(
                internalStorage.buildPath("DetailPhoto", photoName)
            )

            var name = photoName
            // The suffix check ignores case: "IMG.JPG" is kept, while "IMG" becomes "IMG.jpg".
            if (!name.endsWith(".jpg", true)) {
                name += ".jpg"
            }

            // If the file cannot be decoded, the bitmap is null and nothing is exported.
            photoBitmap?.let {
                externalStorage.savePhoto(it, name, Bitmap.CompressFormat.JPEG)
            }
        }
    }

    fun setSelectedPhotoAsDefault() {
        if (reportId == null || selectedPhoto == null)
            return

        viewModelScope.launch(dispatcher) {
            realm.setDefaultPhoto(reportId, selectedPhoto?.name, selectedPhoto?.id)
        }
    }

    fun changeDetailPhotoOrder(newIndex: Int) {
        val photo = selectedPhoto ?: return

        viewModelScope.launch(dispatcher) {
            // The reload follows the move in the same coroutine, so the list shows the new order.
            realm.moveDetailPhoto(photo.id, photo.index, newIndex)
            loadPhotos()
        }
    }

    fun deleteSelectedDetailsPhoto(photoId: String, ezPhotoPickStorage: PhotoPickStorage) {
        viewModelScope.launch(dispatcher) {
            // Only photos in the loaded list can be deleted. An unknown id ends the coroutine
            // without doing anything.
            val photo = photos.value?.find { it.id == photoId } ?: return@launch

            // The file is deleted on IO. The repository delete and the reload then continue on the
            // dispatcher thread.
            withContext(Dispatchers.IO) {
                writePhotoLog(ezPhotoPickStorage, photo)
            }

            realm.deleteDetailPhoto(photoId, photo.index)
            loadPhotos()
        }
    }

    private fun writePhotoLog(ezPhotoPickStorage: PhotoPickStorage, photo: ReportPhotoViewModel) {
        try {
            ezPhotoPickStorage.deletePhoto("DetailPhoto", photo.name)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun dismissPhotosWarning() {
        // Saved in preferences, so init leaves the warning off for later instances.
        sharedPreferences.doNotRemindManyPhotos = true
        warningPhotosQuantity = false
    }

    override fun onCleared() {
        // The close is queued behind any pending repository work, so it runs last and on the
        // thread that created the repository.
        dispatcher.executor.execute {
            if (::realm.isInitialized) {
                realm.closeRealm()
            }
        }
        dispatcher.close()
        super.onCleared()
    }
}
