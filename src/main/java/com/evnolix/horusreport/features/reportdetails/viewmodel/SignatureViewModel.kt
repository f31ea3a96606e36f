/*
 * Loads one report item and exposes its reporter names, stored signature points and the profile's
 * signature option as LiveData, then writes edits back inside repository transactions. loadReport
 * must run first: until it finds an item, clearSignature and saveSignature do nothing and
 * getSignatureBitmap returns null. The signature image is kept as the item id plus .jpg in the
 * Horus_Signature directory.
 */
package com.evnolix.horusreport.features.reportdetails.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.models.ProfileOption
import com.evnolix.horusreport.models.ReportItem
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.PhotoStorage
import com.evnolix.horusreport.storage.ReportRepository

class SignatureViewModel : ViewModel() {
    private val internalStorage: PhotoStorage
    private val sharedPreferences: AppPreferences
    private val realmDataSource: ReportRepository
    private var context: Context
    private var reportItem: ReportItem? = null

    val name: MutableLiveData<String?> = MutableLiveData()
    val otherName: MutableLiveData<String?> = MutableLiveData()
    val signatureOption: MutableLiveData<String?> = MutableLiveData()
    val signaturePoints: MutableLiveData<String?> = MutableLiveData()

    init {
        this.context = HorusReport.getApp()
        this.internalStorage = PhotoStorage(context)
        this.sharedPreferences = AppPreferences.getInstance()
        this.realmDataSource = ReportRepository()
    }

    private fun loadSignatureOption() {
        val profileId = this.sharedPreferences.profileId
        val profile = this.realmDataSource.findProfile(profileId)
        profile?.let {
            signatureOption.value = it.signatureOption
        }
    }

    private fun serializePoints(points: List<Point>): String {
        // Joins the text of each point with colons and drops the final colon, so two points P1 and
        // P2 give "P1:P2". The list must not be empty, and saveSignature checks this before
        // calling.
        val builder = StringBuilder()
        for (point in points) {
            builder.append(point)
            builder.append(":")
        }
        builder.setLength(builder.length - 1)
        return builder.toString()
    }

    fun clearSignature() {
        val item = this.reportItem ?: return
        internalStorage.deleteFileFromDir(item.id + ".jpg", "Horus_Signature")
        realmDataSource.beginTransaction()
        item.signature = ""
        realmDataSource.commitTransaction()
    }

    fun getSignatureBitmap(): Bitmap? {
        val item = this.reportItem ?: return null
        return internalStorage.loadBitmap(item.id + ".jpg", "Horus_Signature")
    }

    fun isSignatureVisible(): Boolean {
        // Returns false while no option has been loaded.
        return signatureOption.value?.let { ProfileOption.isVisible(it) } ?: false
    }

    fun loadReport(reportId: String) {
        this.reportItem = realmDataSource.findReportItem(reportId)
        // The option is loaded before signaturePoints is set, so the fragment's visibility check
        // already sees it; if no item is found, every LiveData stays null.
        reportItem?.let {
            loadSignatureOption()
            name.value = it.reporter
            otherName.value = it.otherName
            signaturePoints.value = it.signature
        }
    }

    fun saveSignature(signaturePoints: List<Point>) {
        val item = this.reportItem ?: return
        realmDataSource.beginTransaction()

        // An empty drawing keeps the previous signature instead of clearing it.
        if (signaturePoints.isNotEmpty()) {
            item.signature = serializePoints(signaturePoints)
        }

        // Null names are stored as empty strings.
        item.reporter = name.value ?: ""
        item.otherName = otherName.value ?: ""

        realmDataSource.commitTransaction()
    }
}
