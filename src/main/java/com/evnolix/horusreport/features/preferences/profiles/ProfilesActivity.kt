/*
 * Lets the user manage report profiles through two lists: the saved profiles, and the editable
 * options of the selected profile. The profileId stored in AppPreferences decides which profile is
 * selected. updateProfileList reads that id and refreshes the profile list; when asked, it also
 * calls applyProfile, which rebuilds the option rows from that profile. Edits in the option rows
 * come back as (key, value) pairs and are written into the held Profile inside a repository
 * transaction. The whole profile is saved again when the screen stops and before another profile
 * is selected. The pro license, read once in onCreate, decides which option rows exist.
 */
package com.evnolix.horusreport.features.preferences.profiles

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.horusservices.horusreport.R
import com.evnolix.horusreport.base.LocaleActivity
import com.evnolix.horusreport.license.LicenseChecker
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.ReportRepository
import com.evnolix.horusreport.models.Profile
import com.evnolix.horusreport.models.ProfileOptionViewModel

import java.util.ArrayList

class ProfilesActivity : LocaleActivity(), AddProfileDialogFragment.AddProfileDialogListener {

    /**
     * Keys that tie one option row to one Profile field. buildOptionList puts them on the rows and
     * setOptionValue maps them back, so each key must name the same field in both places. The
     * numbers only need to be distinct. Rows appear in buildOptionList's order, not key order, and
     * header rows carry no key.
     */
    companion object {
        private const val INDEX_LOGO_OPTION = 1
        private const val INDEX_REPORTER_OPTION = 2
        private const val INDEX_FREE_TEXT_OPTION = 3
        private const val INDEX_REPORT_DATE_OPTION = 4
        private const val INDEX_REPORT_PLACE_OPTION = 5
        private const val INDEX_CLIENT_OPTION = 6
        private const val INDEX_OBJECTIVES_OPTION = 7
        private const val INDEX_EXHIBITION_NUMBER_OPTION = 8
        private const val INDEX_CIRCUMSTANCES_OPTION = 9
        private const val INDEX_REPORT_ID_OPTION = 10
        private const val INDEX_TITLE_OPTION = 11
        private const val INDEX_AUTHOR_OPTION = 12
        private const val INDEX_CREATION_DATE_OPTION = 13
        private const val INDEX_ACCESSION_NUMBER_OPTION = 14
        private const val INDEX_TYPOLOGY_OPTION = 15
        private const val INDEX_OWNER_OPTION = 16
        private const val INDEX_COLLECTION_OPTION = 17
        private const val INDEX_HERITAGE_OPTION = 18
        private const val INDEX_MATERIAL_OPTION = 19
        private const val INDEX_NUMBER_OF_ITEM_OPTION = 20
        private const val INDEX_OTHER_OPTION = 21
        private const val INDEX_LOCATION_OPTION = 22
        private const val INDEX_DIMENSIONS_OPTION = 23
        private const val INDEX_GENERAL_CONDITION_OPTION = 24
        private const val INDEX_GENERAL_COMMENT_OPTION = 25
        private const val INDEX_CONSERVATION_TREATMENT_OPTION = 26
        private const val INDEX_TREATMENT_DONE_OPTION = 27
        private const val INDEX_OTHER_RECOMMENDATION_OPTION = 28
        private const val INDEX_DOCUMENT_TITLE_OPTION = 29
        private const val INDEX_SIGNATURE_OPTION = 30
        private const val INDEX_PACKING_TYPE_OPTION = 31
        private const val INDEX_CRATE_NUMBER_OPTION = 32
        private const val INDEX_CRATE_DIMENSIONS_OPTION = 33
        private const val INDEX_CRATE_WEIGHT_EMPTY_OPTION = 34
        private const val INDEX_CRATE_WEIGHT_FULL_OPTION = 35
        private const val INDEX_OTHER_ARTWORKS_OPTION = 36
        private const val INDEX_CARRIER_OPTION = 37
        private const val INDEX_PACKING_RECOMMENDATION_OPTION = 38
        private const val INDEX_PREVENTIVE_TEMPERATURE_OPTION = 39
        private const val INDEX_PREVENTIVE_HUMIDITY_OPTION = 40
        private const val INDEX_PREVENTIVE_EXPOSURE_OPTION = 41
        private const val INDEX_PREVENTIVE_EXPOSURE_TEXT_OPTION = 42
        private const val INDEX_PREVENTIVE_DISTANCE_OPTION = 43
        private const val INDEX_PREVENTIVE_MOUNTING_OPTION = 44
        private const val INDEX_PREVENTIVE_HANGING_OPTION = 45
        private const val INDEX_PREVENTIVE_OTHERS_OPTION = 46
    }

    /**
     * Repository used for every profile read, save, delete and transaction on this screen.
     */
    private lateinit var realm: ReportRepository
    private lateinit var sharedPreference: AppPreferences
    private lateinit var profileAdapter: ProfileAdapter
    private lateinit var optionAdapter: ProfileOptionAdapter

    /**
     * Profile shown in the option list and the target of setOptionValue and saveProfile; it is
     * null until the first applyProfile, and both methods do nothing while it is null.
     */
    private var profile: Profile? = null
    /**
     * Read only in onCreate and not re-read while this activity lives; buildOptionList consults it
     * each time it builds rows.
     */
    private var isProLicense: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_profiles)
        // The license is read before any rows can be built, because the first buildOptionList runs
        // from onStart, after onCreate.
        isProLicense = LicenseChecker().isPro()
        realm = ReportRepository()
        sharedPreference = AppPreferences.getInstance()

        // Both adapters are created here, and they must exist before onStart calls
        // updateProfileList, which uses both of them.
        setupViews()
        setupClickListeners()
    }

    override fun onStart() {
        super.onStart()

        // Runs each time the screen becomes visible: it reads the stored selection again and
        // rebuilds the option rows from it.
        updateProfileList(true)
    }

    override fun onStop() {
        super.onStop()

        // Persists the held profile whenever the screen stops; this also covers finish() from the
        // back button.
        saveProfile()
    }

    private fun setupViews() {
        updateBackIcon()
        setupProfileList()
        setupOptionList()
    }

    private fun setupClickListeners() {
        findViewById<ImageView>(R.id.addButton).setOnClickListener {
            // Each tap shows a new dialog. The entered name comes back through onNameEntered
            // because this activity is the dialog's host and listener.
            AddProfileDialogFragment().show(
                supportFragmentManager,
                "AddProfileDialog"
            )
        }

        findViewById<ImageView>(R.id.backButton).setOnClickListener {
            finish()
        }
    }

    override fun onNameEntered(name: String) {
        // Only an exactly empty name is ignored; a name of spaces still creates a profile.
        if (name.isEmpty()) return

        createProfile(name)
    }

    private fun createProfile(name: String) {
        val profile = Profile(name)

        // The new id is stored as the selection before the list is rebuilt, so updateProfileList
        // finds the new profile and applies it to the option rows.
        sharedPreference.profileId = profile.id

        realm.saveObject(profile)

        updateProfileList(true)
    }

    private fun deleteProfile(profile: Profile) {
        // The repository removes the profile by id. The stored profileId is not changed here, so
        // updateProfileList may later fall back to another profile.
        realm.deleteProfile(profile.id)

        // The option rows are rebuilt only when the deleted profile was the one being edited, so
        // it is not saved again when the screen stops.
        updateProfileList(profile.id == this.profile?.id)
    }

    private fun updateProfileList(pickFirst: Boolean) {
        // When the repository returns null or no profiles, nothing is refreshed, and both lists
        // keep whatever they showed before.
        val profiles = realm.profiles ?: return
        if (profiles.isEmpty()) return

        var selectedProfileId = sharedPreference.profileId ?: ""
        // If the stored id matches no profile, the profile with id "1" is used, and if that is
        // missing too, the method returns without touching either adapter. Example: deleting the
        // selected profile "7" leaves "7" stored; findProfile("7") then finds nothing, so profile
        // "1" is marked and applied.
        var profileToSelect = realm.findProfile(selectedProfileId)
            ?: realm.findProfile("1") ?: return // fallback

        // The adapter receives every profile plus the id to mark as selected.
        profileAdapter.setProfiles(profiles, profileToSelect.id)

        // With pickFirst false, only the profile list is refreshed; this.profile and the option
        // rows stay as they were.
        if (pickFirst) {
            applyProfile(profileToSelect)
        }
    }

    private fun applyProfile(profile: Profile) {
        // Set before the rows are built, so any change the new rows report lands on this profile.
        this.profile = profile

        val options = buildOptionList(profile)

        optionAdapter.setOptions(options)
    }

    /**
     * Returns the option rows for one profile in display order, each showing the profile's current
     * value for its field.
     */
    private fun buildOptionList(profile: Profile): List<ProfileOptionViewModel> {
        val options = ArrayList<ProfileOptionViewModel>()

        // A row built from only a string id is a section header with no key; every other row
        // carries the field value and the key that setOptionValue switches on.
        options.add(ProfileOptionViewModel(R.string.general_information))
        options.add(
            ProfileOptionViewModel(
                R.string.logo,
                profile.logoOption,
                INDEX_LOGO_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.reporter,
                profile.reporterOption,
                INDEX_REPORTER_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.free_text,
                profile.freeTextOption,
                INDEX_FREE_TEXT_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.date_of_the_report,
                profile.reportDateOption,
                INDEX_REPORT_DATE_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.place_of_report,
                profile.reportPlaceOption,
                INDEX_REPORT_PLACE_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.client,
                profile.clientOption,
                INDEX_CLIENT_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.objectives_and_context,
                profile.objectivesOption,
                INDEX_OBJECTIVES_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.exhibition_number,
                profile.exhibitionNumberOption,
                INDEX_EXHIBITION_NUMBER_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.material_conditions,
                profile.circumstancesOption,
                INDEX_CIRCUMSTANCES_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.report_id,
                profile.reportIdOption,
                INDEX_REPORT_ID_OPTION
            )
        )
        options.add(ProfileOptionViewModel(R.string.identification))
        options.add(
            ProfileOptionViewModel(
                R.string.title_designation,
                profile.nameOption,
                INDEX_TITLE_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.author,
                profile.authorOption,
                INDEX_AUTHOR_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.date_of_creation,
                profile.creationDateOption,
                INDEX_CREATION_DATE_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.accession_number,
                profile.accessionNumbersOption,
                INDEX_ACCESSION_NUMBER_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.typology,
                profile.typologyOption,
                INDEX_TYPOLOGY_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.owner,
                profile.ownerOption,
                INDEX_OWNER_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.collection,
                profile.collectionOption,
                INDEX_COLLECTION_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.heritage_value,
                profile.heritageOption,
                INDEX_HERITAGE_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.materials_techniques,
                profile.materialOption,
                INDEX_MATERIAL_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.number_of_items,
                profile.numberOfItemsOption,
                INDEX_NUMBER_OF_ITEM_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.other,
                profile.otherOption,
                INDEX_OTHER_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.location,
                profile.locationOption,
                INDEX_LOCATION_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.dimensions,
                profile.dimensionsOption,
                INDEX_DIMENSIONS_OPTION
            )
        )
        options.add(ProfileOptionViewModel(R.string.final_observations))
        options.add(
            ProfileOptionViewModel(
                R.string.general_condition,
                profile.generalConditionOption,
                INDEX_GENERAL_CONDITION_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.general_comments,
                profile.generalCommentOption,
                INDEX_GENERAL_COMMENT_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.conservation_treatment,
                profile.conservationTreatmentOption,
                INDEX_CONSERVATION_TREATMENT_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.treatments_done,
                profile.treatmentDoneOption,
                INDEX_TREATMENT_DONE_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.other_recommendation,
                profile.otherRecommendationOption,
                INDEX_OTHER_RECOMMENDATION_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.document_title,
                profile.documentTitleOption,
                INDEX_DOCUMENT_TITLE_OPTION
            )
        )
        options.add(
            ProfileOptionViewModel(
                R.string.signatures,
                profile.signatureOption,
                INDEX_SIGNATURE_OPTION
            )
        )

        options.add(ProfileOptionViewModel(R.string.preventive_conservation))
        // Without a pro license the list has 35 rows (4 headers and 31 options). With one it has
        // 51 rows (5 headers and 46 options): the seven rows in this block and the whole packing
        // section with its header are added only then.
        if (isProLicense) {
            options.add(
                ProfileOptionViewModel(
                    R.string.preventive_temperature,
                    profile.preventiveTemperatureOption,
                    INDEX_PREVENTIVE_TEMPERATURE_OPTION
                )
            )
            options.add(
                ProfileOptionViewModel(
                    R.string.preventive_relative_humidity,
                    profile.preventiveHumidityOption,
                    INDEX_PREVENTIVE_HUMIDITY_OPTION
                )
            )
            options.add(
                ProfileOptionViewModel(
                    R.string.preventive_maximal_light_exposure,
                    profile.preventiveExposureOption,
                    INDEX_PREVENTIVE_EXPOSURE_OPTION
                )
            )
            options.add(
                ProfileOptionViewModel(
                    R.string.preventive_maximal_light_exposure_free_text,
                    profile.preventiveExposureFreeTextOption,
                    INDEX_PREVENTIVE_EXPOSURE_TEXT_OPTION
                )
            )
            options.add(
                ProfileOptionViewModel(
                    R.string.preventive_required_distance_to_public,
                    profile.preventiveDistanceOption,
                    INDEX_PREVENTIVE_DISTANCE_OPTION
                )
            )
            options.add(
                ProfileOptionViewModel(
                    R.string.preventive_mounting,
                    profile.preventiveMountingOption,
                    INDEX_PREVENTIVE_MOUNTING_OPTION
                )
            )
            options.add(
                ProfileOptionViewModel(
                    R.string.preventive_hanging,
                    profile.preventiveHangingOption,
                    INDEX_PREVENTIVE_HANGING_OPTION
                )
            )
        }
        // The other-requirements row is added with or without a pro license, so the preventive
        // header always has at least one row under it.
        options.add(
            ProfileOptionViewModel(
                R.string.preventive_other_requirements,
                profile.preventiveOtherRequirementsOption,
                INDEX_PREVENTIVE_OTHERS_OPTION
            )
        )

        // The packing rows come after the preventive section even though their keys (31 to 38) are
        // lower; the order on screen follows this list only.
        if (isProLicense) {
            options.add(ProfileOptionViewModel(R.string.packing))
            options.add(
                ProfileOptionViewModel(
                    R.string.packing_type,
                    profile.packingTypeOption,
                    INDEX_PACKING_TYPE_OPTION
                )
            )
            options.add(
                ProfileOptionViewModel(
                    R.string.packing_crate_number,
                    profile.packingCrateNumberOption,
                    INDEX_CRATE_NUMBER_OPTION
                )
            )
            options.add(
                ProfileOptionViewModel(
                    R.string.packing_crate_dimensions,
                    profile.packingCrateDimensionsOption,
                    INDEX_CRATE_DIMENSIONS_OPTION
                )
            )
            options.add(
                ProfileOptionViewModel(
                    R.string.packing_crate_weight_empty,
                    profile.packingCrateWeightEmptyOption,
                    INDEX_CRATE_WEIGHT_EMPTY_OPTION
                )
            )
            options.add(
                ProfileOptionViewModel(
                    R.string.packing_crate_weight_full,
                    profile.packingCrateWeightFullOption,
                    INDEX_CRATE_WEIGHT_FULL_OPTION
                )
            )
            options.add(
                ProfileOptionViewModel(
                    R.string.packing_other_artworks,
                    profile.packingCrateOtherArtworks,
                    INDEX_OTHER_ARTWORKS_OPTION
                )
            )
            options.add(
                ProfileOptionViewModel(
                    R.string.packing_carrier,
                    profile.packingCarrierOption,
                    INDEX_CARRIER_OPTION
                )
            )
            options.add(
                ProfileOptionViewModel(
                    R.string.packing_recommendation,
                    profile.packingRecommendationOption,
                    INDEX_PACKING_RECOMMENDATION_OPTION
                )
            )
        }

        return options
    }

    private fun setOptionValue(index: Int, value: String) {
        // Returns before beginTransaction when no profile is applied, so no transaction is opened.
        val profile = this.profile ?: return

        // The field write happens between the repository's begin and commit. Every call that gets
        // past the null check commits, even when the key matches no branch, and then no field
        // changes.
        realm.beginTransaction()

        // Each key sets exactly one field, and that field is the one buildOptionList read for the
        // same key. For example, INDEX_TITLE_OPTION writes nameOption.
        when (index) {
            INDEX_LOGO_OPTION -> {
                profile.logoOption = value
            }
            INDEX_REPORTER_OPTION -> {
                profile.reporterOption = value
            }
            INDEX_FREE_TEXT_OPTION -> {
                profile.freeTextOption = value
            }
            INDEX_REPORT_DATE_OPTION -> {
                profile.reportDateOption = value
            }
            INDEX_REPORT_PLACE_OPTION -> {
                profile.reportPlaceOption = value
            }
            INDEX_CLIENT_OPTION -> {
                profile.clientOption = value
            }
            INDEX_OBJECTIVES_OPTION -> {
                profile.objectivesOption = value
            }
            INDEX_EXHIBITION_NUMBER_OPTION -> {
                profile.exhibitionNumberOption = value
            }
            INDEX_CIRCUMSTANCES_OPTION -> {
                profile.circumstancesOption = value
            }
            INDEX_REPORT_ID_OPTION -> {
                profile.reportIdOption = value
            }
            INDEX_TITLE_OPTION -> {
                profile.nameOption = value
            }
            INDEX_AUTHOR_OPTION -> {
                profile.authorOption = value
            }
            INDEX_CREATION_DATE_OPTION -> {
                profile.creationDateOption = value
            }
            INDEX_ACCESSION_NUMBER_OPTION -> {
                profile.accessionNumbersOption = value
            }
            INDEX_TYPOLOGY_OPTION -> {
                profile.typologyOption = value
            }
            INDEX_OWNER_OPTION -> {
                profile.ownerOption = value
            }
            INDEX_COLLECTION_OPTION -> {
                profile.collectionOption = value
            }
            INDEX_HERITAGE_OPTION -> {
                profile.heritageOption = value
            }
            INDEX_MATERIAL_OPTION -> {
                profile.materialOption = value
            }
            INDEX_NUMBER_OF_ITEM_OPTION -> {
                profile.numberOfItemsOption = value
            }
            INDEX_OTHER_OPTION -> {
                profile.otherOption = value
            }
            INDEX_LOCATION_OPTION -> {
                profile.locationOption = value
            }
            INDEX_DIMENSIONS_OPTION -> {
                profile.dimensionsOption = value
            }
            INDEX_GENERAL_CONDITION_OPTION -> {
                profile.generalConditionOption = value
            }
            INDEX_GENERAL_COMMENT_OPTION -> {
                profile.generalCommentOption = value
            }
            INDEX_CONSERVATION_TREATMENT_OPTION -> {
                profile.conservationTreatmentOption = value
            }
            INDEX_TREATMENT_DONE_OPTION -> {
                profile.treatmentDoneOption = value
            }
            INDEX_OTHER_RECOMMENDATION_OPTION -> {
                profile.otherRecommendationOption = value
            }
            INDEX_DOCUMENT_TITLE_OPTION -> {
                profile.documentTitleOption = value
            }
            INDEX_SIGNATURE_OPTION -> {
                profile.signatureOption = value
            }
            INDEX_PACKING_TYPE_OPTION -> {
                profile.packingTypeOption = value
            }
            INDEX_CRATE_NUMBER_OPTION -> {
                profile.packingCrateNumberOption = value
            }
            INDEX_CRATE_DIMENSIONS_OPTION -> {
                profile.packingCrateDimensionsOption = value
            }
            INDEX_CRATE_WEIGHT_EMPTY_OPTION -> {
                profile.packingCrateWeightEmptyOption = value
            }
            INDEX_CRATE_WEIGHT_FULL_OPTION -> {
                profile.packingCrateWeightFullOption = value
            }
            INDEX_OTHER_ARTWORKS_OPTION -> {
                profile.packingCrateOtherArtworks = value
            }
            INDEX_CARRIER_OPTION -> {
                profile.packingCarrierOption = value
            }
            INDEX_PACKING_RECOMMENDATION_OPTION -> {
                profile.packingRecommendationOption = value
            }
            INDEX_PREVENTIVE_TEMPERATURE_OPTION -> {
                profile.preventiveTemperatureOption = value
            }
            INDEX_PREVENTIVE_HUMIDITY_OPTION -> {
                profile.preventiveHumidityOption = value
            }
            INDEX_PREVENTIVE_EXPOSURE_OPTION -> {
                profile.preventiveExposureOption = value
            }
            INDEX_PREVENTIVE_EXPOSURE_TEXT_OPTION -> {
                profile.preventiveExposureFreeTextOption = value
            }
            INDEX_PREVENTIVE_DISTANCE_OPTION -> {
                profile.preventiveDistanceOption = value
            }
            INDEX_PREVENTIVE_MOUNTING_OPTION -> {
                profile.preventiveMountingOption = value
            }
            INDEX_PREVENTIVE_HANGING_OPTION -> {
                profile.preventiveHangingOption = value
            }
            INDEX_PREVENTIVE_OTHERS_OPTION -> {
                profile.preventiveOtherRequirementsOption = value
            }
        }

        realm.commitTransaction()
    }

    private fun saveProfile() {
        val profile = this.profile ?: return

        // Saves the whole held profile through the repository. It runs from onStop and, through
        // the profile list listener, before switching to another profile.
        realm.saveProfile(profile)
    }

    private fun showDeleteConfirmation(profile: Profile) {
        // Only the OK button deletes; closing the dialog any other way keeps the profile.
        val deleteDialog: Dialog = AlertDialog.Builder(this)
            .setTitle(R.string.profile_delete_confirmation_title)
            .setMessage(R.string.profile_delete_confirmation_message)
            .setPositiveButton(
                R.string.ok
            ) { _, _ ->
                deleteProfile(profile)
            }.create()

        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        deleteDialog.show()
    }

    private fun updateBackIcon() {
        // isArabic comes from LocaleActivity. When it is true the back arrow points right, and
        // otherwise it points left.
        val iconResId =
            if (isArabic) R.drawable.ic_arrow_right else R.drawable.ic_arrow_left

        findViewById<ImageView>(R.id.backButton).setImageResource(iconResId)
    }

    private fun setupProfileList() {
        val layoutManager = createNonScrollingLayoutManager()

        profileAdapter = ProfileAdapter()
        profileAdapter.listener = object : ProfileAdapter.ProfileActionListener {
            override fun onProfileSelected(profile: Profile) {
                // The outgoing profile is saved before the stored id changes.
                // updateProfileList(true) then loads the newly chosen profile into the option
                // rows.
                saveProfile()

                sharedPreference.profileId = profile.id

                updateProfileList(true)
            }

            override fun onProfileDeleted(profile: Profile) {
                // The adapter's delete action never deletes directly; it only opens the
                // confirmation dialog.
                showDeleteConfirmation(profile)
            }

        }
        findViewById<RecyclerView>(R.id.profileList).adapter = profileAdapter
        findViewById<RecyclerView>(R.id.profileList).layoutManager = layoutManager
    }

    private fun setupOptionList() {
        val layoutManager = createNonScrollingLayoutManager()

        optionAdapter = ProfileOptionAdapter()
        optionAdapter.listener = object : ProfileOptionAdapter.ProfileOptionListener {
            override fun onOptionChanged(index: Int, value: String) {
                // Each reported change goes straight to setOptionValue, so every edit is committed
                // in its own transaction.
                setOptionValue(index, value)
            }
        }
        findViewById<RecyclerView>(R.id.optionsList).adapter = optionAdapter
        findViewById<RecyclerView>(R.id.optionsList).layoutManager = layoutManager
    }

    /**
     * Builds a new manager for each list, because a RecyclerView layout manager can be attached to
     * only one RecyclerView. Vertical scrolling is turned off inside each list.
     */
    private fun createNonScrollingLayoutManager() =
        object : LinearLayoutManager(this@ProfilesActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
}
