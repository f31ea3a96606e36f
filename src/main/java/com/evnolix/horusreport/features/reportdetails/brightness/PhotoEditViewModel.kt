/*
 * Drives a photo edit screen. setPhotoSource records the incoming URIs, shows the last one and, in
 * edit mode, loads the stored report photo, while the UI adjusts rotation, brightness, saturation,
 * the legend and an edited cached bitmap. restartPhotoQueue then hands each queued URI to a
 * PhotoProcessTask built from the current settings. Each task's finish callback starts the next
 * task, so photos are processed one after another until an empty queue posts to notification.
 */
package com.evnolix.horusreport.features.reportdetails.brightness

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.export.PhotoProcessTask
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.models.ReportPhoto
import com.evnolix.horusreport.storage.PhotoStorage
import com.evnolix.horusreport.storage.ReportRepository
import java.util.LinkedList
import app.util.BitmapEncoder

class PhotoEditViewModel : ViewModel() {

    private val context: Application = HorusReport.getApp()

    private val licenseManager by lazy { LicenseChecker() }

    private val internalStorage by lazy { PhotoStorage(this.context) }

    /**
     * Brightness and saturation are read when each task is created, so a change applies only to
     * photos whose task has not yet been created.
     */
    private var currentBrightness: Int = 0
    var saturation = 1f
    private var editingPhotoName: String? = null
    private var realm = ReportRepository()
    /**
     * Gains one name for each photo sent for processing and is never cleared here, so names from
     * earlier restarts remain.
     */
    val newPhotoNames = ArrayList<String>()
    val notification: MutableLiveData<Int> = MutableLiveData()
    val legendEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    val editMode: MutableLiveData<Boolean> = MutableLiveData(true)

    private var isCapturedPhoto = false

    private var photoId: String? = null
    val photo: MutableLiveData<ReportPhoto> = MutableLiveData()

    val loadPhotoError: MutableLiveData<Boolean> = MutableLiveData()

    val customRotation: MutableLiveData<Int> = MutableLiveData(0)

    private var photoUris: ArrayList<Uri> = ArrayList()
    val displayedPhotoUri: MutableLiveData<Uri?> = MutableLiveData()

    private val photosQueue: LinkedList<Uri> = LinkedList()

    private fun loadPhoto() {
        val id = this.photoId ?: return
        val photo = realm.findReportPhoto(id)
        this.photo.value = photo
    }

    private fun processNextPhoto() {
        val photoUri: Uri? = photosQueue.poll()
        if (photoUri == null) {
            // every queued photo has been processed
            notification.value = 11
            return
        }

        val newPhotoName = BitmapEncoder.generateFileName(".jpg")
        newPhotoNames.add(newPhotoName)

        val exifOrientation =
                try {
                    if (photoUri.toString().startsWith("file://")) {
                        BitmapEncoder.getRotationFromPath(photoUri.path)
                    } else {
                        BitmapEncoder.getRotationFromUri(
                                this.context,
                                photoUri
                        )
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    0
                }

        // The sum is not reduced modulo 360: a manual 270 plus an EXIF 180 gives 450.
        val totalRotation =
                customRotation.value?.plus(exifOrientation) ?: exifOrientation

        val task = PhotoProcessTask.createForPhoto(
                photoUri, newPhotoName, totalRotation, currentBrightness,
                saturation, isCapturedPhoto
        )

        task.setCallback(object : PhotoProcessTask.PhotoProcessListener {
            override fun onStart() {}

            // Starting the next photo only from onFinish keeps a single task running at a time;
            // the chain stops once poll returns null.
            override fun onFinish() {
                this@PhotoEditViewModel.processNextPhoto()
            }

        })
        task.executeOnExecutor(HorusReport.getApp().getExecutor())
    }

    fun restartPhotoQueue() {
        // Rebuilds the queue from every URI except the last, then appends the currently displayed
        // URI, so an edited cached copy takes the original's place: [a, b, c] with edited d
        // displayed becomes [a, b, d].
        photosQueue.clear()
        photosQueue.addAll(photoUris)
        val lastPhoto: Uri? = photoUris.lastOrNull()
        lastPhoto?.let { photosQueue.remove(it) }
        this.displayedPhotoUri.value?.let { photosQueue.add(it) }
        processNextPhoto()
    }

    fun getPhotoBitmap(): Bitmap? {
        val reportPhoto = this.photo.value ?: return null

        return internalStorage.loadPhoto(reportPhoto.name)
    }

    fun rotatePhoto() {
        val currentValue = customRotation.value ?: 0
        // Steps in quarter turns through 0, 90, 180 and 270, then back to 0.
        val newRotation = if (currentValue == 270) 0 else currentValue + 90
        customRotation.value = newRotation
    }

    fun saveEditedBitmap(bitmap: Bitmap) {
        // The cache name joins the edited photo name and the current time; if saving yields no
        // file, the displayed URI is left as it was.
        val savedPhotoFile =
            this.internalStorage.saveBitmapToCache(bitmap, "${editingPhotoName}_${System.currentTimeMillis()}")
        savedPhotoFile?.let { this.displayedPhotoUri.value = Uri.fromFile(it) }
    }

    fun updatePhotoLegend(text: String) {
        val photo = this.photo.value ?: return

        realm.beginTransaction()
        photo.legend = text
        realm.commitTransaction()
    }

    fun setCurrentBrightness(value: Int) {
        this.currentBrightness = value
    }

    fun setPhotoSource(prevPhotoName: String?, editMode: Boolean, photoId: String?,
                       photoUris: ArrayList<Uri>, isCapturedPhoto: Boolean) {
        this.editMode.value = editMode
        this.photoId = photoId
        this.isCapturedPhoto = isCapturedPhoto
        this.photoUris = photoUris

        photoUris.lastOrNull()?.toString()?.let { photoPath ->
            editingPhotoName = photoPath.substring(photoPath.lastIndexOf("/") + 1)
        }

        displayedPhotoUri.value = photoUris.lastOrNull()

        if (editMode) {
            loadPhoto()
        }

        // With no previous name, legendEnabled keeps its current value, which starts as false.
        if (prevPhotoName == null) return

        val editAllowed = licenseManager.canUseReport(prevPhotoName)

        legendEnabled.value = editAllowed
    }
}
