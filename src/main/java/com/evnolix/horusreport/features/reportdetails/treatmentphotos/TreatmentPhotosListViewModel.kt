/*
 * Backs a screen that lists one report's treatment photos of a single photo type, reading them
 * from ReportRepository and publishing them through LiveData. Most repository work runs on one
 * single-thread dispatcher. The repository is created on that thread in init and closed there in
 * onCleared. Callers first set the report and type with loadData; reordering, type changes,
 * rotation and deletion then update storage and reload the list. Counts of the other type and a
 * license check decide whether more photos may be added.
 */
package com.evnolix.horusreport.features.reportdetails.treatmentphotos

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

import photo.picker.PhotoPickStorage

import java.io.IOException
import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TreatmentPhotosListViewModel : ViewModel() {

    lateinit var realm: ReportRepository

    private val context: HorusReport = HorusReport.getInstance()
    /**
     * One thread means coroutines launched here run one at a time, in the order they were queued,
     * and use the repository on the thread that created it.
     */
    private val dispatcher = Executors.newSingleThreadExecutor()
        .asCoroutineDispatcher()

    val internalStorage = PhotoStorage(context)
    private val externalStorage: FileStorage by lazy { FileStorage() }
    private val licenseManager: LicenseChecker by lazy { LicenseChecker() }
    private var sharedPreferences: AppPreferences = AppPreferences.getInstance()

    var reportId: String? = null
    private var subsequentReportId: String? = null
    var photoType: PhotoType = PhotoType.GENERAL
    private var defectId: String? = null
    var selectedPhoto: ReportPhotoViewModel? = null
    var warningPhotosQuantity = false
    val photos = MutableLiveData<List<ReportPhotoViewModel>>()
    val reloadedPhotoIndex = MutableLiveData(-1)
    private var reportPhotosCount: Int = 0
    private var otherPhotoTypeCount: Int = 0
    private var rotating: Boolean = false

    fun isLicensed() = licenseManager.hasProTools()

    init {
        // This is queued before any job a caller can launch, so realm is assigned before later
        // dispatcher jobs use it.
        viewModelScope.launch(dispatcher) {
            realm = ReportRepository()
            warningPhotosQuantity = !sharedPreferences.doNotRemindManyPhotos
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The close is queued on the dispatcher's own thread; the isInitialized check covers a
        // clear that happens before the init job ran. After the executor is shut down, tasks
        // already queued still run.
        dispatcher.executor.execute { if (::realm.isInitialized) realm.closeRealm() }
        dispatcher.close()
    }

    fun loadData(id: String?, type: String?) {
        viewModelScope.launch(dispatcher) {
            reportId = id
            photoType = PhotoType.findType(type)

            loadPhotos()
        }
    }

    fun loadPhotos() {
        viewModelScope.launch(dispatcher) {
            realm.refreshRealm()

            // GENERAL is compared with DETAILS; any other type is compared with GENERAL.
            val otherType = if (photoType == PhotoType.GENERAL ) PhotoType.DETAILS else PhotoType.GENERAL 
            
            // This count is what canAddPhoto limits when there is no license.
            otherPhotoTypeCount = realm.getTreatmentPhotosByType(reportId, otherType.value).size
            
            val list = realm.getTreatmentPhotosByType(reportId, photoType.value)
                    .map { ReportPhotoViewModel(it) }
                        
            // postValue is used because this runs off the main thread.
            photos.postValue(list)
        }
    }

    fun reloadPhotos(reselect: Boolean) {
        viewModelScope.launch(dispatcher) {
            realm.refreshRealm()
            // loadPhotos only queues a new job behind this one, so the reselect index below is
            // posted before the refreshed list.
            loadPhotos()
            if (reselect) {
                selectedPhoto?.let {
                    reloadedPhotoIndex.postValue(it.index)
                }
            }
        }
    }

    fun reloadReportPhotosCount() {
        reportId?.let { id ->
            viewModelScope.launch(dispatcher) {
                val list = realm.getReportPhotos(id)
                // Read by getPhotosCount; it stays 0 until this has run.
                reportPhotosCount = list.size
            }
        }
    }

    fun rotatePhoto(photo: ReportPhotoViewModel) {
        // This check and setting the flag both run on the caller's thread.
        if (rotating) {
            return
        }
        // Cleared on the dispatcher thread at the end of the job, even when decoding fails, so
        // further taps are ignored until then.
        rotating = true

        viewModelScope.launch(dispatcher) {
            val src = internalStorage.buildPath("DetailPhoto", photo.name)
            val source = BitmapFactory.decodeFile(src)
            if (source != null) {
                val matrix = Matrix()
                // A 4000x3000 image becomes 3000x4000, so portraitInPdf below is true.
                matrix.postRotate(90f)
                val bitmap = Bitmap.createBitmap(source,
                    0, 0, source.width, source.height, matrix, true)

                internalStorage.saveBitmap(bitmap,
                    "DetailPhoto",
                    photo.name,
                    Bitmap.CompressFormat.JPEG)

                val portraitInPdf = bitmap.height > bitmap.width
                val reportPhoto = realm.findTreatmentPhoto(photo.id)
                reportPhoto?.let {
                    realm.beginTransaction()
                    it.isPortraitInPdf = portraitInPdf
                    realm.commitTransaction()
                }

                reloadedPhotoIndex.postValue(photo.index)
            }
            rotating = false
        }
    }

    fun savePhotoToGallery(photoName: String) {
        // Uses the IO pool instead of the single thread because only files are touched here.
        viewModelScope.launch(Dispatchers.IO) {
            val photoPath = internalStorage.buildPath("DetailPhoto", photoName)
            val file = BitmapFactory.decodeFile(photoPath)
            var name = photoName

            // Case-insensitive: "a.JPG" is kept, while "a.png" becomes "a.png.jpg".
            if (!name.endsWith(".jpg", true)) {
                name += ".jpg"
            }

            if (file != null) {
                externalStorage.savePhoto(file, name, Bitmap.CompressFormat.JPEG)
            }
        }
    }

    fun setSelectedPhotoAsDefault() {
        // These are checked on the caller's thread. The job reads them again later with safe calls
        // because they may change before it runs.
        if (reportId != null && selectedPhoto != null) {
            viewModelScope.launch(dispatcher) {
                realm.setDefaultPhoto(reportId, selectedPhoto?.name, selectedPhoto?.id)
            }
        }
    }

    fun changeTreatmentPhotoOrder(index: Int) {
        selectedPhoto?.let { vm ->
            viewModelScope.launch(dispatcher) {
                realm.moveTreatmentPhoto(vm.id, vm.index, index)

                loadPhotos()
            }
        }
    }

    fun changeTypeOfSelectedPhoto(newType: PhotoType) {
        viewModelScope.launch(dispatcher) {
            selectedPhoto?.let {
                realm.setTreatmentPhotoType(newType, it.id)

                // Queues a further job on the same dispatcher, so the reload runs after this one
                // ends.
                reloadPhotos(false)
            }
        }
    }

    /**
     * Runs on the caller's thread with its own repository instance, closed at the end. Returns the
     * id of the last created photo, or "" for an empty list.
     */
    fun importPhotos(photoNames: List<String>): String {
        val newRealm = ReportRepository()
        var photoId = ""
        for (name in photoNames) {
            val path = internalStorage.buildPath("DetailPhoto", name)
            val opts = BitmapFactory.Options()
            // Only the image bounds are read, without allocating pixels. A square image counts as
            // landscape, and so does a file that fails to decode, because its size comes back as
            // -1.
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, opts)
            val portraitInPDF = opts.outWidth < opts.outHeight
            val photo = newRealm.createTreatmentPhoto(reportId, name, portraitInPDF, photoType.value)
            photoId = photo.id
        }

        newRealm.closeRealm()
        return photoId
    }

    fun deleteSelectedTreatmentPhoto(id: String, photoPicker: PhotoPickStorage) {
        viewModelScope.launch(dispatcher) {
            // Nothing happens when no list is loaded yet or when the id is not in it.
            photos.value?.let {
                val photo = it.firstOrNull { p -> p.id == id } ?: return@launch

                // The file is deleted on the IO pool, then work returns to the single thread for
                // the repository.
                withContext(Dispatchers.IO) {
                    addDetailPhoto(photoPicker, photo)
                }

                realm.deleteTreatmentPhoto(id, photo.index)

                loadPhotos()
            }

        }
    }

    private fun addDetailPhoto(
        photoPicker: PhotoPickStorage,
        photo: ReportPhotoViewModel
    ) {
        try {
            photoPicker.deletePhoto("DetailPhoto",
                photo.name)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun acknowledgeWarning() {
        sharedPreferences.setDoNotRemindManyPhotos(true)
        // Stores the choice so that init reads it as no warning next time.
        warningPhotosQuantity = false
    }

    fun getPhotosCount(): Int {

        // For example, 5 report photos plus 3 listed photos gives 8.
        return reportPhotosCount + (photos.value?.size ?: 0)
    }

    fun canAddPhoto(): Boolean {
        if (isLicensed()) {
            return true
        }

        // Without a license, adding is allowed while the other photo type holds fewer than six photos
        return otherPhotoTypeCount < 6
    }
}
