/*
 * Holds the material list and the one selected material for the chooser screen, and writes changes
 * through ReportRepository. loadMaterials fetches the materials, passing true only when
 * showHiddenMaterials is true, and publishes them in materials. The edit methods change and save
 * selectedMaterial but do not reload, so callers must call loadMaterials afterwards. The methods
 * that act on the selection do nothing when none is selected.
 */
package com.evnolix.horusreport.features.reportdetails.damages.newdamage.material

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnolix.horusreport.models.Material
import com.evnolix.horusreport.models.MultiLanguageName
import com.evnolix.horusreport.storage.ReportRepository

class MaterialViewModel : ViewModel() {
    var selectedMaterial: Material? = null
        private set
    private val realmDataSource = ReportRepository()
    /**
     * Starts as false; loadMaterials treats a null value the same as false.
     */
    var showHiddenMaterials = MutableLiveData<Boolean>(false)
        private set
    val materials = MutableLiveData<List<Material>>()

    fun selectMaterial(material: Material?) {
        selectedMaterial = material
    }

    fun refresh() {
        loadMaterials()
    }

    fun loadMaterials() {
        // Setting value requires the main thread, and the repository call runs synchronously on
        // the caller's thread.
        materials.value = realmDataSource.getMaterials(showHiddenMaterials.value == true)
    }

    fun toggleHidden() {
        val material = selectedMaterial
        if (material != null) {
            // Flips the flag on the selected object before saving, so a hidden material becomes
            // visible and the reverse.
            material.isHidden = !material.isHidden
            realmDataSource.saveObject(material)
        }
    }

    fun renameSelectedMaterial(name: MultiLanguageName) {
        val material = selectedMaterial
        if (material != null) {
            material.setMultiLanguageName(name)
            realmDataSource.saveObject(material)
        }
    }

    fun deleteSelectedMaterial() {
        val material = selectedMaterial
        if (material != null) {
            // Only sets the deleted flag and saves it; the object is not removed from storage
            // here.
            material.isDeleted = true
            realmDataSource.saveObject(material)
        }
    }

    fun duplicateSelectedMaterial(name: MultiLanguageName) {
        val material = selectedMaterial
        if (material != null) {
            realmDataSource.copyCustomMaterial(material, name)
        }
    }

    fun addMaterial(name: MultiLanguageName) {
        realmDataSource.createMaterialFromDefaults(name)
    }

    /**
     * Collects every name of every loaded material except the one with the given id. For example,
     * with A having names a1 and a2 and B having b1, excluding A gives just b1.
     */
    fun getNamesExcludingMaterial(id: String?): List<String> {
        val names = ArrayList<String>()
        val mats = materials.value
        if (mats != null) {
            for (material in mats) {
                if (material.id != id) {
                    names.addAll(material.names)
                }
            }
        }
        return names
    }

}
