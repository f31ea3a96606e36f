/*
 * Seeds the Realm database from bundled JSON resources and records its progress in a
 * SharedPreferences file of its own. loadDefaults is the main path: it imports damage types when
 * their versioned flag key is unset, imports profiles on the first run or else patches stored
 * profiles from the template, and then stamps the profiles version. loadDefaultDamageTypes imports
 * damage types without checking the flag. updateProfiles must read the old version before
 * markProfilesVersion overwrites it, which the call order in loadDefaults ensures.
 */
package com.evnolix.horusreport.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.horusservices.horusreport.R;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Profile;

import io.realm.Realm;
import io.realm.exceptions.RealmException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DefaultDataLoader {


    private static final String DEFAULT_DATABASE_SHARED_PREFERENCE = "default_database_shared_preference";
    private static final String DEFAULT_DATABASE_LOADED = "isDefaultDamageTypeLoaded";
    private static final String DEFAULT_DB_PROFILES_LOADED = "isDefaultProfilesLoaded";
    private static final String DEFAULT_DB_PROFILES_VERSION = "defaultProfilesVersion";


    /**
     * Skips the loaded-flag check that loadDefaults makes, so each call runs the import again and
     * then sets the flag.
     */
    public static void loadDefaultDamageTypes(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DEFAULT_DATABASE_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        importDamageTypes(context, sharedPreferences);
    }

    /**
     * createAllFromJson reads the whole raw resource inside one Realm transaction; a
     * RealmException is caught and printed inside the lambda, so the transaction completes and the
     * flag below is still set.
     */
    private static void importDamageTypes(Context context, SharedPreferences sharedPreferences) {
        InputStream inputStream = context.getResources().openRawResource(R.raw.db);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            try {
                realm1.createAllFromJson(DamageType.class, inputStream);
            } catch ( RealmException e) {
                e.printStackTrace();
            }
        });
        // The Realm instance and the stream are closed before the flag is written; apply saves the
        // flag asynchronously.
        realm.close();
        try { inputStream.close(); } catch (IOException e) { e.printStackTrace(); }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(damageTypeLoadedKey(), true);
        editor.apply();
    }

    public static void loadDefaults(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DEFAULT_DATABASE_SHARED_PREFERENCE, Context.MODE_PRIVATE);

        if (!sharedPreferences.getBoolean(damageTypeLoadedKey(), false)) {
            DefaultDataLoader.importDamageTypes(context, sharedPreferences);
        }

        // The profiles-loaded flag, not the version number, chooses between a full import and an
        // in-place update.
        if (!sharedPreferences.getBoolean(DEFAULT_DB_PROFILES_LOADED, false)) {
            DefaultDataLoader.importProfiles(context, sharedPreferences);
        }
        else {
            DefaultDataLoader.updateProfiles(context, sharedPreferences);
        }

        // Runs after either branch, so updateProfiles in this call sees the version stamped by the
        // previous launch; on a first run the profiles are imported and the version becomes 24
        // with no update pass.
        DefaultDataLoader.markProfilesVersion(sharedPreferences);
    }

    /**
     * Same pattern as importDamageTypes, reading R.raw.db_profiles into Profile objects; the
     * version key is left for markProfilesVersion to write.
     */
    private static void importProfiles(Context context, SharedPreferences sharedPreferences) {
        InputStream inputStream = context.getResources().openRawResource(R.raw.db_profiles);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realm1 -> {
            try {
                realm1.createAllFromJson(Profile.class, inputStream);
            } catch (RealmException e) {
                e.printStackTrace();
            }
        } );
        realm.close();
        try { inputStream.close(); } catch (IOException e) { e.printStackTrace(); }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(DEFAULT_DB_PROFILES_LOADED, true);
        editor.apply();
    }

    /**
     * Stores the current default profiles version (24) under {@link DefaultDataLoader#DEFAULT_DB_PROFILES_VERSION}
     * @param sharedPreferences - Android shared preferences
     */
    private static void markProfilesVersion(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(DEFAULT_DB_PROFILES_VERSION, 24);
        editor.apply();
    }

    /**
     * Update profiles package, perform appropriate changes for certain profile versions
     *
     * @param context           - Context
     * @param sharedPreferences - Android shared preferences
     */
    private static void updateProfiles(Context context, SharedPreferences sharedPreferences) {

        // get profiles version
        int profilesVersion = sharedPreferences.getInt(DEFAULT_DB_PROFILES_VERSION, 0);

        // profiles stored before version 13 are not updated
        if (profilesVersion < 13) {
            return;
        }

        // read profiles json template
        InputStream profilesInStream = context.getResources().openRawResource(R.raw.db_profiles);

        // parse profiles json to list
        List<Profile> templateProfilesList;
        try {
            ByteArrayOutputStream profilesByteOutStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Copies the resource into memory 1024 bytes at a time; toString then decodes the
            // bytes with the platform default charset.
            for (int length; (length = profilesInStream.read(buffer)) != -1; ) {
                profilesByteOutStream.write(buffer, 0, length);
            }
            String json = profilesByteOutStream.toString();
            Gson gson = new Gson();
            // TypeToken captures the generic ArrayList<Profile> type so Gson builds Profile
            // elements instead of untyped maps.
            Type listType = new TypeToken<ArrayList<Profile>>(){}.getType();
            templateProfilesList = gson.fromJson(json, listType);
            profilesByteOutStream.close();
            profilesInStream.close();
        }
        catch (IOException ex) { return; }
        // An IOException while reading returns early and changes nothing; a null or empty parse
        // also leaves the stored profiles untouched.
        if (templateProfilesList == null || templateProfilesList.isEmpty()) {
            return;
        }

        // All field copies below run between beginTransaction and commitTransaction on this
        // repository, and the setters change the found stored profiles directly.
        ReportRepository repository = new ReportRepository();
        repository.beginTransaction();

        // update each profile
        for (Profile templateProfile : templateProfilesList) {
            // Templates are matched to stored profiles by id; a template whose id is not stored is
            // skipped, so no profile is created here.
            Profile foundProfile = repository.findProfile(templateProfile.getId());
            if (foundProfile == null ) {
                continue;
            }

            // make version changes if needed

            if (profilesVersion < 15) {
                // Reached for stored versions below 15. The checks stack: a stored version of 14
                // gets these packing options and the preventive ones below, 17 gets only the
                // preventive block, and 19 or more gets neither, though the loop and commit still
                // run.
                Profile from = templateProfile;
                Profile to = foundProfile;

                to.setExhibitionNumberOption(from.getExhibitionNumberOption());
                to.setNumberOfItemsOption(from.getNumberOfItemsOption());
                to.setPackingCrateNumberOption(from.getPackingCrateNumberOption());
                to.setPackingCrateDimensionsOption(from.getPackingCrateDimensionsOption());
                to.setPackingCrateWeightEmptyOption(from.getPackingCrateWeightEmptyOption());
                to.setPackingCrateWeightFullOption(from.getPackingCrateWeightFullOption());
                to.setPackingCrateOtherArtworks(from.getPackingCrateOtherArtworks());
                to.setPackingCarrierOption(from.getPackingCarrierOption());
            }

            // Copies only the preventive option fields from the template; all other fields keep
            // their stored values.
            if (profilesVersion < 19) {
                Profile from = templateProfile;
                Profile to = foundProfile;

                to.setPreventiveTemperatureOption(from.getPreventiveTemperatureOption());
                to.setPreventiveHumidityOption(from.getPreventiveHumidityOption());
                to.setPreventiveExposureOption(from.getPreventiveExposureOption());
                to.setPreventiveExposureFreeTextOption(from.getPreventiveExposureFreeTextOption());
                to.setPreventiveDistanceOption(from.getPreventiveDistanceOption());
                to.setPreventiveMountingOption(from.getPreventiveMountingOption());
                to.setPreventiveHangingOption(from.getPreventiveHangingOption());
                to.setPreventiveOtherRequirementsOption(from.getPreventiveOtherRequirementsOption());
            }

        }

        repository.commitTransaction();

    }

    /**
     * Key of the damage types loaded flag, suffixed with the damage type version
     */
    private static String damageTypeLoadedKey() {
    	// A new suffix gives a key no stored flag has yet, so the next loadDefaults imports damage
    	// types again.
    	String firstReportPrefix = "isDefaultDamageTypeLoaded";
        return firstReportPrefix + "195";
    }
}
