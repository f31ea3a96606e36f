/*
 * Runs the settings screen, which shows the current profile, language and license and opens the
 * sub-screens, the language sheet and the recommend sheet. onCreate inflates the layout, gets the
 * preference store and repository, and wires the buttons. onStart then refreshes the three views
 * each time the screen becomes visible, so changes made in the sub-screens show on return. The two
 * sheets call back through the listener interfaces the class implements. A chosen language is
 * stored under DEFAULT_LANGUAGE, then the locale is applied, default damage types are loaded and
 * the home screen replaces this one.
 */
package com.evnolix.horusreport.features.preferences

import android.content.Intent
import android.os.Bundle
import com.horusservices.horusreport.R
import com.evnolix.horusreport.HorusReport
import com.evnolix.horusreport.base.LocaleActivity
import com.evnolix.horusreport.databinding.PreferencesBinding
import com.evnolix.horusreport.features.home.HomeActivity
import com.evnolix.horusreport.features.preferences.defaultvalues.DefaultValuesActivity
import com.evnolix.horusreport.features.preferences.profiles.ProfilesActivity
import com.evnolix.horusreport.features.preferences.subscription.SubscriptionActivity
import com.evnolix.horusreport.models.Language
import com.evnolix.horusreport.models.License
import com.evnolix.horusreport.models.Profile
import com.evnolix.horusreport.storage.AppPreferences
import com.evnolix.horusreport.storage.DefaultDataLoader
import com.evnolix.horusreport.storage.ReportRepository
import app.util.ShareIntents

class PreferencesActivity : LocaleActivity(), ChangeLanguageDialog.OnLanguageSelectedListener, RecommendDialog.RecommendDialogListener {
    private lateinit var binding: PreferencesBinding
    private var realm: ReportRepository? = null
    private var sharePreference: AppPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PreferencesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both are set before setupClickListeners and before onStart, which reads them through
        // refreshScreen.
        sharePreference = AppPreferences.getInstance()
        realm = ReportRepository()

        setupClickListeners()
    }

    override fun onStart() {
        super.onStart()
        refreshScreen()
    }

    private fun refreshScreen() {
        updateProfileView()
        updateLanguageView()
        updateLicenseView()
    }

    private fun updateLicenseView() {
        // A missing preference store counts as no license.
        val license = sharePreference?.getLicense() ?: License.NONE
        // No license yet, but the trial period is still running
        val restrictedMode = license == License.NONE && HorusReport.isTrialPeriod()

        // There are three cases. NONE during the trial shows subscription_trial with the primary
        // circle. NONE after the trial shows License.getName(NONE) with the disabled circle. Any
        // other license shows its own name with the primary circle.
        val licenseName = if (restrictedMode) R.string.subscription_trial else License.getName(license)
        binding.subscriptionButton.setText(licenseName)

        val resId = if (license == License.NONE && !restrictedMode) R.drawable.bg_circle_disabled else R.drawable.bg_circle_primary
        binding.subscriptionIcon.setBackgroundResource(resId)
    }

    private fun setupClickListeners() {
        // Each tap on the language or recommend button creates a new sheet and shows it under a
        // fixed tag.
        binding.backButton.setOnClickListener { finish() }
        binding.defaultValueButton.setOnClickListener { openDefaultValues() }
        binding.profileButton.setOnClickListener { openProfiles() }
        binding.subscriptionButton.setOnClickListener { openSubscription() }
        binding.languageButton.setOnClickListener { ChangeLanguageDialog().show(supportFragmentManager, "ChangeLanguageDialog") }
        binding.recommendButton.setOnClickListener { RecommendDialog().show(supportFragmentManager, "RecommendDialog") }
        binding.helpButton.setOnClickListener { ShareIntents.sendHelpEmail(this) }
    }

    private fun openDefaultValues() {
        startActivity(Intent(this, DefaultValuesActivity::class.java))
    }

    private fun openProfiles() {
        startActivity(Intent(this, ProfilesActivity::class.java))
    }

    private fun openSubscription() {
        startActivity(Intent(this, SubscriptionActivity::class.java))
    }

    private fun openHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        // finish closes this screen, so it is not left below the new home screen.
        finish()
    }

    override fun onEmailClicked() {
        ShareIntents.shareRecommendation(this)
    }

    override fun onSmsClicked() {
        ShareIntents.shareBySms(this)
    }

    override fun onLanguageSelected(language: Language) {
        // Saving comes first, so the new code is stored before the locale is applied, the damage
        // types are reloaded and the home screen opens.
        saveDefaultLanguage(language)
        applyLocaleConfiguration()
        DefaultDataLoader.loadDefaultDamageTypes(this)
        openHome()
    }

    private fun saveDefaultLanguage(language: Language) {
        val sharedPreferences = getSharedPreferences("DEFAULT_LANGUAGE_SHARED_PREFERENCE", MODE_PRIVATE)
        // The file name and key must match those read in updateLanguageView; apply updates the
        // in-memory values at once and writes to disk in the background.
        sharedPreferences.edit().putString("DEFAULT_LANGUAGE", language.code).apply()
    }

    private fun updateLanguageView() {
        // When nothing is stored, getString returns the "" default rather than null, so that value
        // goes to Language.fromString and systemLanguage is not used.
        val languageCode = getSharedPreferences("DEFAULT_LANGUAGE_SHARED_PREFERENCE", MODE_PRIVATE).getString("DEFAULT_LANGUAGE", "") ?: systemLanguage
        val selectedLanguage = Language.fromString(languageCode)

        val flag: Int
        val name: Int

        // ENGLISH and any other Language value fall into the else branch and show the English flag
        // and name.
        when (selectedLanguage) {
            Language.FRENCH -> {
                flag = R.drawable.ic_france
                name = R.string.language_french
            }
            Language.GERMAN -> {
                flag = R.drawable.ic_germany
                name = R.string.language_german
            }
            Language.ITALIAN -> {
                flag = R.drawable.ic_italia
                name = R.string.language_italian
            }
            Language.PORTUGUESE -> {
                flag = R.drawable.ic_portugal
                name = R.string.portuguese_name
            }
            Language.SPANISH -> {
                flag = R.drawable.ic_spain
                name = R.string.language_spanish
            }
            Language.SWEDISH -> {
                flag = R.drawable.ic_sweden
                name = R.string.language_swedish
            }
            Language.DUTCH -> {
                flag = R.drawable.ic_netherland
                name = R.string.language_dutch
            }
            Language.ARABIC -> {
                flag = R.drawable.ic_arabic
                name = R.string.language_arabic
            }
            else -> {
                flag = R.drawable.ic_england
                name = R.string.language_english
            }
        }

        binding.languageIcon.setImageResource(flag)
        binding.languageButton.setText(name)
    }

    private fun updateProfileView() {
        val profileId = AppPreferences.getInstance().getProfileId()
        // Fall back to the default profile when the stored one is missing
        val profile = realm?.findProfile(profileId) ?: realm?.findProfile("1")

        // If neither the stored profile nor profile "1" is found, or the repository is null, the
        // button keeps its previous text.
        if (profile != null) {
            // A custom profile shows the name the user gave it; a built-in one shows a localized
            // name picked from its type.
            val nameToShow = if (profile.isCustom) profile.name else getProfileDisplayName(profile)
            binding.profileButton.setText(nameToShow)
        }
    }

    private fun getProfileDisplayName(profile: Profile): String {
        // A null type returns an empty string through the elvis return, and an unrecognised type
        // also gives an empty string.
        return when (profile.type ?: return "") {
            "standard" -> getString(R.string.profile_default_name_standard)
            "exhibition" -> getString(R.string.profile_default_name_exhibition)
            "conservation" -> getString(R.string.profile_default_name_conservation)
            else -> ""
        }
    }
}
