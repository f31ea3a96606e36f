/*
 * Holds the screen state for picking, adding, editing and deleting damage types for one report and
 * material. initialize must run first: it loads the report and material from ReportRepository,
 * starts a one-time Firebase read of damage descriptions and sets isSpecialMaterial.
 * loadDamageTypes then fills the structures and surfaces LiveData, and getDamageTypeNames reads
 * from those lists. The descriptions map is filled asynchronously, so getDamageDescription returns
 * null until that read completes. Edits to selectedDamageType are written back through saveObject.
 */
package com.evnolix.horusreport.features.reportdetails.damages.damagetype

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.evnolix.horusreport.models.DamageType
import com.evnolix.horusreport.models.Material
import com.evnolix.horusreport.models.MultiLanguageName
import com.evnolix.horusreport.models.ReportItem
import com.evnolix.horusreport.storage.ReportRepository
import java.util.Locale

class DamageTypeViewModel : ViewModel() {
    private val realmDataSource = ReportRepository()
    private var report: ReportItem? = null
    private var material: Material? = null
    /**
     * Passed unchanged to findOrCreateReportDamageType and stays null when initialize receives
     * null.
     */
    private var subsequentReportId: String? = null

    var selectedDamageType: DamageType? = null
    /**
     * Read only when loadDamageTypes runs, so changing it does not refresh the lists by itself.
     */
    val showHiddenTypes = MutableLiveData(false)
    val isSpecialMaterial: MutableLiveData<Boolean> = MutableLiveData()

    val structures: MutableLiveData<List<DamageType>> = MutableLiveData()

    val surfaces: MutableLiveData<List<DamageType>> = MutableLiveData()

    /**
     * Maps a damage key to a language code to description text, and is written only by the
     * Firebase callback.
     */
    private val damagesDescriptions = hashMapOf<String, HashMap<String, String>>()

    // Plain text replacement of the literal sequence, not a regex replacement
    private fun sanitizeName(name: String): String {
        return name.replace("[^\\w\\s]", " ")
    }

    private fun loadDamagesDescriptions() {
        material?.let {
            if (it.isCustom) {
                // Custom materials skip the read, so the map stays empty and every description
                // lookup returns null.
                return
            }

            val reference =
                FirebaseDatabase.getInstance()
                    .getReference("damages-descriptions")
                    .child(sanitizeName(it.nameEnglish))

            reference.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val value = snapshot.value
                    value?.let {
                        // Clearing happens only when a non-null value arrives, so a missing node
                        // keeps any earlier descriptions.
                        damagesDescriptions.clear()

                        // Entries whose value is not a map are skipped, and a non-string language
                        // or description makes the casts throw inside the callback.
                        if (it is HashMap<*, *>) {
                            it.forEach { (key, value) ->
                                if (value is HashMap<*, *>) {
                                    val descriptions = hashMapOf<String, String>()

                                    value.forEach { (language, description) ->
                                        descriptions[language as String] = description as String
                                    }

                                    damagesDescriptions[key as String] = descriptions
                                }
                            }
                        }
                    }
                }

                // A cancelled read leaves the map unchanged.
                override fun onCancelled(error: DatabaseError) {
                    // do nothing
                }
            })
        }
    }

    fun addCustomType(name: MultiLanguageName, color: String, isHidden: Boolean) {
        material?.let {
            realmDataSource.findOrCreateDamageType(it, name, color, isHidden)
        }
    }

    /**
     * Returns the id of the report's damage type record, or null when initialize found no report.
     */
    fun getOrCreateReportDamageType(damageType: DamageType): String? {
        report?.let {
            val reportDamageType =
                realmDataSource.findOrCreateReportDamageType(
                    it,
                    damageType,
                    subsequentReportId
                )
            return reportDamageType.id
        }
        return null
    }

    fun deleteSelectedDamageType() {
        selectedDamageType?.apply {
            // Marks the type with isDeleted and saves it through saveObject, rather than calling a
            // delete method.
            isDeleted = true
            realmDataSource.saveObject(this)
        }
    }

    fun getDamageDescription(damageType: DamageType?): String? {
        return damageType?.let {
            // For example, a non-custom type named Crack on a device whose language is de returns
            // damagesDescriptions["Crack"]["de"], or null if either level is missing.
            return if (it.isCustom) null else {
                val key = sanitizeName(it.name)

                damagesDescriptions[key]?.let { descriptions ->
                    descriptions[Locale.getDefault().language]
                }
            }
        }
    }

    fun getDamageTypeNames(): List<String> {
        // Before loadDamageTypes has run, the chosen list is null and an empty list is returned.
        val types = if (isSpecialMaterial.value == true) structures.value else surfaces.value
        return types?.map { it.name.lowercase(Locale.getDefault()) } ?: listOf()
    }

    fun loadDamageTypes() {
        material?.let {
            // Special materials put the full type list into structures and leave surfaces
            // unchanged, while other materials split their types by the structure flag, true or
            // false.
            if (isSpecialMaterial.value == true) {
                structures.value =
                    realmDataSource.getDamageTypes(it.id, showHiddenTypes.value ?: false)
            } else {
                structures.value =
                    realmDataSource.getDamageTypesByStructure(
                        it.id,
                        true,
                        showHiddenTypes.value ?: false
                    )
                surfaces.value =
                    realmDataSource.getDamageTypesByStructure(
                        it.id,
                        false,
                        showHiddenTypes.value ?: false
                    )
            }
        }
    }

    fun initialize(reportId: String, materialId: String, subsequentReportId: String?) {
        report = realmDataSource.findReportItem(reportId)
        material = realmDataSource.findMaterial(materialId)
        this.subsequentReportId = subsequentReportId

        loadDamagesDescriptions()

        // The string comparison with "true" makes any other value, or a missing material, false.
        isSpecialMaterial.value = material?.special == "true"
    }

    fun updateSelectedDamageType(newName: MultiLanguageName, newColor: String, isHidden: Boolean) {
        // Does nothing when no type is selected.
        selectedDamageType?.let {
            with(it) {
                color = newColor
                setMultiLanguageName(newName)
                setHidden(isHidden)
                realmDataSource.saveObject(this)
            }
        }
    }
}
