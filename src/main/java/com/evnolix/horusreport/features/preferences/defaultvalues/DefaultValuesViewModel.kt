/*
 * Holds the DefaultValue being edited, loading it from AppPreferences when created and writing it
 * back in saveDefaultValues. Logo edits replace defaultValues with a copy carrying a new logoName,
 * so every change reaches observers; deleting also removes the stored photo through PhotoStorage.
 * New logos are processed by a PhotoProcessTask on the app executor, with savingLogo true while it
 * runs.
 */
package com.evnolix.horusreport.features.preferences.defaultvalues

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.export.PhotoProcessTask
import com.evnolix.horusreport.models.DefaultValue
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.PhotoStorage
import com.evnolix.horusreport.storage.ReportRepository

class DefaultValuesViewModel : ViewModel() {

    /**
     * These factories are passed to lazy, so the repository and preferences are only created on
     * first access.
     */
    private object RealmFactory {
        val instance: () -> ReportRepository = ::ReportRepository
    }

    private object SharedPreferenceFactory {
        val instance: () -> AppPreferences = AppPreferences::getInstance
    }

    private val sharedPreference: AppPreferences by lazy(SharedPreferenceFactory.instance)
    private val realm: ReportRepository by lazy(RealmFactory.instance)

    private val internalStorage: PhotoStorage by lazy {
        PhotoStorage(context)
    }

    val context: Application = HorusReport.getApp()

    val defaultValues: MutableLiveData<DefaultValue> = MutableLiveData()

    val savingLogo: MutableLiveData<Boolean> = MutableLiveData()

    var tempLogoName: String? = null

    fun deleteLogo() {
        // Runs only when a value is loaded; the photo is deleted first, then logoName becomes "",
        // which hasLogo treats as no logo.
        defaultValues.value?.logoName?.let {
            internalStorage.deletePhoto(it)
            defaultValues.value = defaultValues.value?.copy(logoName = "")
        }
    }

    fun saveDefaultValues() {
        defaultValues.value?.let {
            // Writes the whole current value; nothing is saved if loading produced null.
            sharedPreference.defaultValue = defaultValues.value!!
        }
    }

    fun getLogoBitmap(name: String): Bitmap? {
        val photoBitmap = internalStorage.loadPhoto(name)
        if (photoBitmap != null) {
            return photoBitmap
        }
        return null
    }

    fun hasLogo(): Boolean {
        val logoName = defaultValues.value?.logoName
        return !logoName.isNullOrEmpty()
    }

    fun handleLogoUri(sourceUri: Uri?) {
        if (sourceUri != null) {
            // The processed logo is named by tempLogoName, which the activity sets before the
            // gallery request starts.
            val task = PhotoProcessTask.createForLogo(sourceUri, tempLogoName)
            task.setCallback(object : PhotoProcessTask.PhotoProcessListener {

                override fun onStart() {
                    savingLogo.value = true
                }

                override fun onFinish() {
                    // A null tempLogoName falls back to "", so the screen then shows no logo.
                    defaultValues.value = defaultValues.value?.copy(logoName = tempLogoName ?: "")
                    savingLogo.value = false
                }
            })

            task.executeOnExecutor(HorusReport.getApp().executor)
        }
    }

    /**
     * Declared after all properties, so preferences and context are ready when loading runs.
     */
    init {
        loadDefaultValues()
    }

    private fun loadDefaultValues() {
        defaultValues.value = sharedPreference.defaultValue
    }

}
