/*
 * Upgrades a stored Realm database schema one version at a time until it reaches the layout the
 * current model classes expect. migrate is a chain of if-blocks: the block that matches the
 * current oldVersion applies one private step method to the shared RealmSchema and then increments
 * oldVersion, so the next block fires in turn. Each step adds, removes or tightens fields on
 * existing classes, or creates new classes, and many fill in values on existing rows through
 * transform. The order matters because later steps work on classes and fields that earlier steps
 * create, such as Folder, NextReport, Profile, PackingPhoto and TreatmentPhoto.
 */
package com.evnolix.horusreport.storage;

import com.evnolix.horusreport.models.PhotoType;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Realm passes the version number stored in the file as oldVersion; every step below is private
 * and is reached only through migrate.
 */
public class SchemaMigration implements RealmMigration {

    /**
     * Class names as stored in the Realm schema; schema.get looks classes up by these exact
     * strings. Some steps use literals such as "Material", "Folder" and "TreatmentPhoto" for
     * classes that have no constant here.
     */
    private static final String TABLE_DAMAGE_TYPE = "DamageType";
    private static final String TABLE_DEFECT = "Defect";
    private static final String TABLE_NEXT_REPORT = "NextReport";
    private static final String TABLE_PROFILE = "Profile";
    private static final String TABLE_REPORT_ITEM = "ReportItem";
    private static final String TABLE_REPORT_PHOTO = "ReportPhoto";
    private static final String TABLE_REPORT_DETAIL_PHOTO = "ReportDetailPhoto";
    private static final String TABLE_REPORT_DAMAGE_TYPE = "ReportDamageType";
    private static final String TABLE_PACKING_PHOTO = "PackingPhoto";

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        // Every step changes this one schema object, so changes made by an earlier step are
        // already visible to the steps after it within the same call.
        RealmSchema schema = realm.getSchema();

        // The blocks are sequential ifs, not else-ifs, so increments cascade. Example: a file at
        // version 0 enters here and becomes 1, then matches the next block and every block after
        // it. A file at version 5 skips the first five blocks and starts at addHiddenFlags.
        if (oldVersion == 0) {
            addDrawingIndexInPdfToDefect(schema);
            oldVersion++;
        }

        if (oldVersion == 1) {
            addReportPhotoOrientation(schema);
            oldVersion++;
        }

        // Creates Folder, ReportDetailPhoto and NextReport. The steps for versions 6, 8, 14, 15
        // and 19 change those classes, so this step has to run before them.
        if (oldVersion == 2) {
            createFolderAndReportTables(schema);
            oldVersion++;
        }

        if (oldVersion == 3) {
            addDeletedFlags(schema);
            oldVersion++;
        }

        if (oldVersion == 4) {
            addLegendAndLocationFields(schema);
            oldVersion++;
        }

        if (oldVersion == 5) {
            addHiddenFlags(schema);
            oldVersion++;
        }

        if (oldVersion == 6) {
            addFolderExpandedFlag(schema);
            oldVersion++;
        }

        if (oldVersion == 7) {
            addValidationDate(schema);
            oldVersion++;
        }

        if (oldVersion == 8) {
            addHorusReportIds(schema);
            oldVersion++;
        }

        if (oldVersion == 9) {
            createTreatmentPhotoTable(schema);
            oldVersion++;
        }

        // Removes the ReportItem display option that the version 9 step added and adds a type
        // field to TreatmentPhoto instead. It therefore depends on the version 9 step having run
        // first.
        if (oldVersion == 10) {
            updateTreatmentPhotoType(schema);
            oldVersion++;
        }

        if (oldVersion == 11) {
            addTreatmentPhotoSignature(schema);
            oldVersion++;
        }

        // Creates the Profile class, which the steps for versions 14, 15, 18 and 22 extend or
        // tighten.
        if (oldVersion == 12) {
            addProfileOptions(schema);
            oldVersion++;
        }

        // Version 13 has no schema changes
        if (oldVersion == 13) {
            // The increment still happens even though no step method runs, so a file stored at 13
            // moves on to the version 14 block.
            oldVersion++;
        }

        // Creates PackingPhoto, which ensureIdFields, addDefaultPhotoFlags and
        // addNextReportPackingFields change afterwards.
        if (oldVersion == 14) {
            addPackingCrateFields(schema);
            oldVersion++;
        }

        if (oldVersion == 15) {
            ensureIdFields(schema);
            oldVersion++;
        }

        if (oldVersion == 16) {
            addLocalizedNames(schema);
            oldVersion++;
        }

        if (oldVersion == 17) {
            addDefaultPhotoFlags(schema);
            oldVersion++;
        }

        if (oldVersion == 18) {
            addPreventiveConditionFields(schema);
            oldVersion++;
        }

        if (oldVersion == 19) {
            addNextReportPackingFields(schema);
            oldVersion++;
        }

        if (oldVersion == 20) {
            addSubsequentReportIds(schema);
            oldVersion++;
        }

        // Removes packingDate, which the version 19 step added to NextReport, so this block must
        // stay after that one.
        if (oldVersion == 21) {
            replacePackingDateWithTitle(schema);
            oldVersion++;
        }

        if (oldVersion == 22) {
            addPackingType(schema);
            oldVersion++;
        }

        // This is the last step in the chain, and it runs only for files that reached version 23.
        if (oldVersion == 23) {
            addPortugueseNames(schema);
        }

    }

    /**
     * Adds the flag to Defect and sets it to true on every existing row. A boolean added without a
     * transform would read false instead. When the class is absent, schema.get returns null and
     * the step does nothing.
     */
    private void addDrawingIndexInPdfToDefect(RealmSchema schema) {
        RealmObjectSchema taskSchema = schema.get(TABLE_DEFECT);
        if (taskSchema != null) {
            taskSchema.addField("isDrawingIndexInPdf", boolean.class).transform(row -> {
                row.setBoolean("isDrawingIndexInPdf", true);
            });
        }
    }

    /**
     * Both halves are independent null-checked changes. Any value stored in the removed ReportItem
     * field is dropped, and every existing TreatmentPhoto row gets PhotoType.GENERAL's value as
     * its type.
     */
    private void updateTreatmentPhotoType(RealmSchema schema) {

        // Remove old TreamentPhotosDisplayOptioin for ReportItem
        RealmObjectSchema reportSchema = schema.get(TABLE_REPORT_ITEM);
        if (reportSchema != null) {
            reportSchema.removeField("treatmentPhotosDisplayOption");
        }

        // Add type with default value for TreatmentPhoto
        RealmObjectSchema treatmentPhotoSchema = schema.get("TreatmentPhoto");
        if (treatmentPhotoSchema != null) {
            treatmentPhotoSchema.addField("type", String.class).transform(row -> {
                row.setString("type", PhotoType.GENERAL.value);
            });
        }

    }

    /**
     * Existing TreatmentPhoto rows get an empty string rather than null as their signature.
     */
    private void addTreatmentPhotoSignature(RealmSchema schema) {
        RealmObjectSchema treatmentPhotoSchema = schema.get("TreatmentPhoto");
        if (treatmentPhotoSchema != null) {
            treatmentPhotoSchema.addField("signature", String.class).transform(row -> {
                row.setString("signature", "");
            });
        }
    }

    /**
     * Creates Profile with a String primary key "id" and one String per display option. Because
     * the class is new there are no rows to fill, so no transform is needed. schema.create is not
     * guarded, so Profile must not already exist at this point.
     */
    private void addProfileOptions(RealmSchema schema) {
        schema.create("Profile")
                .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                .addField("name", String.class)
                .addField("type", String.class)
                .addField("logoOption", String.class)
                .addField("reporterOption", String.class)
                .addField("freeTextOption", String.class)
                .addField("reportPlaceOption", String.class)
                .addField("reportDateOption", String.class)
                .addField("clientOption", String.class)
                .addField("objectivesOption", String.class)
                .addField("circumstancesOption", String.class)
                .addField("reportIdOption", String.class)
                .addField("nameOption", String.class)
                .addField("authorOption", String.class)
                .addField("creationDateOption", String.class)
                .addField("accessionNumbersOption", String.class)
                .addField("typologyOption", String.class)
                .addField("ownerOption", String.class)
                .addField("collectionOption", String.class)
                .addField("heritageOption", String.class)
                .addField("materialOption", String.class)
                .addField("otherOption", String.class)
                .addField("locationOption", String.class)
                .addField("dimensionsOption", String.class)
                .addField("generalConditionOption", String.class)
                .addField("generalCommentOption", String.class)
                .addField("conservationTreatmentOption", String.class)
                .addField("treatmentDoneOption", String.class)
                .addField("packingRecommendationOption", String.class)
                .addField("otherRecommendationOption", String.class)
                .addField("documentTitleOption", String.class)
                .addField("signatureOption", String.class);

        // strokeWidth uses the boxed Integer type, so the field is nullable and existing defects
        // read null for it. lineStyle is also null on existing rows.
        RealmObjectSchema defectSchema = schema.get("Defect");
        if (defectSchema != null) {
            defectSchema
                    .addField("strokeWidth", Integer.class)
                    .addField("lineStyle", String.class);
        }

        // ReportDetailPhoto rows that already exist have no defectId until the app sets one.
        RealmObjectSchema photoSchema = schema.get("ReportDetailPhoto");
        if (photoSchema != null) {
            photoSchema.addField("defectId", String.class);
        }
    }

    /**
     * Adds eight display options to Profile. Each one is followed by its own transform, so
     * existing profiles make one pass per option and end with every new option set to "visible".
     * It also adds matching data fields to ReportItem, objectivesAndContext to NextReport and
     * subsequentReportId to ReportDetailPhoto. These fields stay null on existing rows. Finally it
     * creates the PackingPhoto class with the same id, reportId, index and orientation layout as
     * the other photo classes.
     */
    private void addPackingCrateFields(RealmSchema schema) {

        RealmObjectSchema profileSchema = schema.get(TABLE_PROFILE);
        if (profileSchema != null) {
            profileSchema
                .addField("exhibitionNumberOption", String.class).transform(row -> row.setString("exhibitionNumberOption", "visible"))
                .addField("numberOfItemsOption", String.class).transform(row -> row.setString("numberOfItemsOption", "visible"))
                .addField("packingCrateNumberOption", String.class).transform(row -> row.setString("packingCrateNumberOption", "visible"))
                    .addField("packingCrateDimensionsOption", String.class).transform(row -> row.setString("packingCrateDimensionsOption", "visible"))
                    .addField("packingCrateWeightEmptyOption", String.class).transform(row -> row.setString("packingCrateWeightEmptyOption", "visible"))
                    .addField("packingCrateWeightFullOption", String.class).transform(row -> row.setString("packingCrateWeightFullOption", "visible"))
                    .addField("packingCrateOtherArtworks", String.class).transform(row -> row.setString("packingCrateOtherArtworks", "visible"))
                    .addField("packingCarrierOption", String.class).transform(row -> row.setString("packingCarrierOption", "visible"));
        }

        RealmObjectSchema reportSchema = schema.get(TABLE_REPORT_ITEM);
        if (reportSchema != null) {
            reportSchema
                    .addField("exhibitionNumber", String.class)
                    .addField("numberOfItems", String.class)
                    .addField("packingCrateNumber", String.class)
                    .addField("packingCrateDimensions", String.class)
                    .addField("packingCrateWeightEmpty", String.class)
                    .addField("packingCrateWeightFull", String.class)
                    .addField("packingCrateOtherArtworks", String.class)
                    .addField("packingCarrier", String.class);
        }

        RealmObjectSchema nextReportSchema = schema.get(TABLE_NEXT_REPORT);
        if (nextReportSchema != null) {
            nextReportSchema
                    .addField("objectivesAndContext", String.class);
        }

        RealmObjectSchema photoSchema = schema.get(TABLE_REPORT_DETAIL_PHOTO);
        if (photoSchema != null) {
            photoSchema.addField("subsequentReportId", String.class);
        }

        // Create schema for packingPhotos
        schema.create(TABLE_PACKING_PHOTO)
                .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                .addField("reportId", String.class)
                .addField("name", String.class)
                .addField("comment", String.class)
                .addField("index", int.class, FieldAttribute.INDEXED)
                .addField("isPortraitInPdf", boolean.class)
                .addField("type", String.class)
                .addField("signature", String.class);

    }

    /**
     * Each class is handled the same way: when the class exists and its "id" field is not yet
     * required, the field is made required. Classes whose id is already required are left
     * untouched. The list includes PackingPhoto, so this step must follow the version 14 step that
     * creates it.
     */
    private void ensureIdFields(RealmSchema schema) {
        RealmObjectSchema damageTypeSchema = schema.get(TABLE_DAMAGE_TYPE);
        if (damageTypeSchema != null && !damageTypeSchema.isRequired("id")) {
            damageTypeSchema.setRequired("id", true);
        }

        RealmObjectSchema defectSchema = schema.get(TABLE_DEFECT);
        if (defectSchema != null && !defectSchema.isRequired("id")) {
            defectSchema.setRequired("id", true);
        }

        RealmObjectSchema folderSchema = schema.get("Folder");
        if (folderSchema != null && !folderSchema.isRequired("id")) {
            folderSchema.setRequired("id", true);
        }

        RealmObjectSchema materialSchema = schema.get("Material");
        if (materialSchema != null && !materialSchema.isRequired("id")) {
            materialSchema.setRequired("id", true);
        }

        RealmObjectSchema nextReportSchema = schema.get(TABLE_NEXT_REPORT);
        if (nextReportSchema != null && !nextReportSchema.isRequired("id")) {
            nextReportSchema.setRequired("id", true);
        }

        RealmObjectSchema packingPhotoSchema = schema.get(TABLE_PACKING_PHOTO);
        if (packingPhotoSchema != null && !packingPhotoSchema.isRequired("id")) {
            packingPhotoSchema.setRequired("id", true);
        }

        RealmObjectSchema profileSchema = schema.get(TABLE_PROFILE);
        if (profileSchema != null && !profileSchema.isRequired("id")) {
            profileSchema.setRequired("id", true);
        }

        RealmObjectSchema reportDamageTypeSchema = schema.get(TABLE_REPORT_DAMAGE_TYPE);
        if (reportDamageTypeSchema != null && !reportDamageTypeSchema.isRequired("id")) {
            reportDamageTypeSchema.setRequired("id", true);
        }

        RealmObjectSchema reportDetailPhotoSchema = schema.get(TABLE_REPORT_DETAIL_PHOTO);
        if (reportDetailPhotoSchema != null && !reportDetailPhotoSchema.isRequired("id")) {
            reportDetailPhotoSchema.setRequired("id", true);
        }

        RealmObjectSchema reportItemSchema = schema.get(TABLE_REPORT_ITEM);
        if (reportItemSchema != null && !reportItemSchema.isRequired("id")) {
            reportItemSchema.setRequired("id", true);
        }

        RealmObjectSchema reportPhotoSchema = schema.get("ReportPhoto");
        if (reportPhotoSchema != null && !reportPhotoSchema.isRequired("id")) {
            reportPhotoSchema.setRequired("id", true);
        }

        RealmObjectSchema treatmentPhotoSchema = schema.get("TreatmentPhoto");
        if (treatmentPhotoSchema != null && !treatmentPhotoSchema.isRequired("id")) {
            treatmentPhotoSchema.setRequired("id", true);
        }
    }

    /**
     * Adds the same eight nullable per-language name fields to both DamageType and Material.
     * Existing rows read null for every one of them until they are filled in. The version 23 step
     * adds a ninth language the same way.
     */
    private void addLocalizedNames(RealmSchema schema) {
        RealmObjectSchema damageTypeSchema = schema.get(TABLE_DAMAGE_TYPE);
        if (damageTypeSchema != null) {
            damageTypeSchema
                    .addField("nameArabic", String.class)
                    .addField("nameDutch", String.class)
                    .addField("nameEnglish", String.class)
                    .addField("nameFrench", String.class)
                    .addField("nameGerman", String.class)
                    .addField("nameItalian", String.class)
                    .addField("nameSpanish", String.class)
                    .addField("nameSwedish", String.class);
        }

        RealmObjectSchema materialSchema = schema.get("Material");
        if (materialSchema != null) {
            materialSchema
                    .addField("nameArabic", String.class)
                    .addField("nameDutch", String.class)
                    .addField("nameEnglish", String.class)
                    .addField("nameFrench", String.class)
                    .addField("nameGerman", String.class)
                    .addField("nameItalian", String.class)
                    .addField("nameSpanish", String.class)
                    .addField("nameSwedish", String.class);
        }
    }

    /**
     * All three photo classes get the flag explicitly set to false on their existing rows. This
     * needs PackingPhoto (version 14) and TreatmentPhoto (version 9) to exist already, otherwise
     * the class is skipped.
     */
    private void addDefaultPhotoFlags(RealmSchema schema) {
        RealmObjectSchema detailPhotoSchema = schema.get(TABLE_REPORT_DETAIL_PHOTO);
        if (detailPhotoSchema != null) {
            detailPhotoSchema
                    .addField("isDefaultPhoto", boolean.class)
                    .transform(row -> row.setBoolean("isDefaultPhoto", false));
        }

        RealmObjectSchema packingPhotoSchema = schema.get(TABLE_PACKING_PHOTO);
        if (packingPhotoSchema != null) {
            packingPhotoSchema
                    .addField("isDefaultPhoto", boolean.class)
                    .transform(row -> row.setBoolean("isDefaultPhoto", false));
        }

        RealmObjectSchema treatmentPhotoSchema = schema.get("TreatmentPhoto");
        if (treatmentPhotoSchema != null) {
            treatmentPhotoSchema
                    .addField("isDefaultPhoto", boolean.class)
                    .transform(row -> row.setBoolean("isDefaultPhoto", false));
        }
    }

    /**
     * Each transform runs over every ReportItem row right after its field is added. Every
     * "Required" flag starts as false, and the paired values get these defaults: temperature 18 to
     * 20 with variation 1, humidity 45 to 50 with variation 5, exposure 150, annual exposure
     * 150000, and distance 0.0 with unit "meter". The free-text, mounting, hanging and
     * other-requirements strings get no transform and stay null.
     */
    private void addPreventiveConditionFields(RealmSchema schema) {
        RealmObjectSchema reportSchema = schema.get(TABLE_REPORT_ITEM);
        if (reportSchema != null) {
            reportSchema
                    .addField("preventiveTemperatureRequired", boolean.class)
                    .transform(row -> row.setBoolean("preventiveTemperatureRequired", false))
                    .addField("preventiveTemperatureStart", int.class)
                    .transform(row -> row.setInt("preventiveTemperatureStart", 18))
                    .addField("preventiveTemperatureEnd", int.class)
                    .transform(row -> row.setInt("preventiveTemperatureEnd", 20))
                    .addField("preventiveTemperatureVariationRequired", boolean.class)
                    .transform(row -> row.setBoolean("preventiveTemperatureVariationRequired", false))
                    .addField("preventiveTemperatureVariation", int.class)
                    .transform(row -> row.setInt("preventiveTemperatureVariation", 1))
                    .addField("preventiveHumidityRequired", boolean.class)
                    .transform(row -> row.setBoolean("preventiveHumidityRequired", false))
                    .addField("preventiveHumidityStart", int.class)
                    .transform(row -> row.setInt("preventiveHumidityStart", 45))
                    .addField("preventiveHumidityEnd", int.class)
                    .transform(row -> row.setInt("preventiveHumidityEnd", 50))
                    .addField("preventiveHumidityVariationRequired", boolean.class)
                    .transform(row -> row.setBoolean("preventiveHumidityVariationRequired", false))
                    .addField("preventiveHumidityVariation", int.class)
                    .transform(row -> row.setInt("preventiveHumidityVariation", 5))
                    .addField("preventiveExposureRequired", boolean.class)
                    .transform(row -> row.setBoolean("preventiveExposureRequired", false))
                    .addField("preventiveExposure", int.class)
                    .transform(row -> row.setInt("preventiveExposure", 150))
                    .addField("preventiveAnnualExposureRequired", boolean.class)
                    .transform(row -> row.setBoolean("preventiveAnnualExposureRequired", false))
                    .addField("preventiveAnnualExposure", int.class)
                    .transform(row -> row.setInt("preventiveAnnualExposure", 150000))
                    .addField("preventiveExposureFreeText", String.class)
                    .addField("preventiveDistanceRequired", boolean.class)
                    .transform(row -> row.setBoolean("preventiveDistanceRequired", false))
                    .addField("preventiveDistance", float.class)
                    .transform(row -> row.setFloat("preventiveDistance", 0.0F))
                    .addField("preventiveDistanceUnit", String.class)
                    .transform(row -> row.setString("preventiveDistanceUnit", "meter"))
                    .addField("preventiveMounting", String.class)
                    .addField("preventiveHanging", String.class)
                    .addField("preventiveOtherRequirements", String.class);
        }


        // Existing profiles show every new preventive option, set to "visible" in the same way as
        // the packing options in the version 14 step.
        RealmObjectSchema profileSchema = schema.get(TABLE_PROFILE);
        if (profileSchema != null) {
            profileSchema
                    .addField("preventiveTemperatureOption", String.class).transform(row -> row.setString("preventiveTemperatureOption", "visible"))
                    .addField("preventiveHumidityOption", String.class).transform(row -> row.setString("preventiveHumidityOption", "visible"))
                    .addField("preventiveExposureOption", String.class).transform(row -> row.setString("preventiveExposureOption", "visible"))
                    .addField("preventiveExposureFreeTextOption", String.class).transform(row -> row.setString("preventiveExposureFreeTextOption", "visible"))
                    .addField("preventiveDistanceOption", String.class).transform(row -> row.setString("preventiveDistanceOption", "visible"))
                    .addField("preventiveMountingOption", String.class).transform(row -> row.setString("preventiveMountingOption", "visible"))
                    .addField("preventiveHangingOption", String.class).transform(row -> row.setString("preventiveHangingOption", "visible"))
                    .addField("preventiveOtherRequirementsOption", String.class).transform(row -> row.setString("preventiveOtherRequirementsOption", "visible"));
        }
    }

    /**
     * Gives NextReport its own type and packing fields, all null on existing rows. packingDate is
     * added here and removed again by replacePackingDateWithTitle. PackingPhoto gains
     * packingNoteId.
     */
    private void addNextReportPackingFields(RealmSchema schema) {
        RealmObjectSchema nextReportSchema = schema.get(TABLE_NEXT_REPORT);
        if (nextReportSchema != null) {
            nextReportSchema
                    .addField("type", String.class)
                    .addField("packingCrateNumber", String.class)
                    .addField("packingCrateDimensions", String.class)
                    .addField("packingCrateWeightEmpty", String.class)
                    .addField("packingCrateWeightFull", String.class)
                    .addField("packingCrateOtherArtworks", String.class)
                    .addField("packingCarrier", String.class)
                    .addField("packingRecommendation", String.class)
                    .addField("packingSupervisor", String.class)
                    .addField("packingDate", String.class);
        }
        RealmObjectSchema packingPhotoSchema = schema.get(TABLE_PACKING_PHOTO);
        if (packingPhotoSchema != null) {
            packingPhotoSchema.addField("packingNoteId", String.class);
        }
    }

    /**
     * Existing ReportPhoto rows get false, so they keep the orientation a freshly added boolean
     * would have, but the value is now set explicitly.
     */
    private void addReportPhotoOrientation(RealmSchema schema) {
        RealmObjectSchema taskSchema = schema.get(TABLE_REPORT_PHOTO);
        if (taskSchema != null) {
            taskSchema.addField("isPortraitInPdf", boolean.class).transform(row -> {
                row.setBoolean("isPortraitInPdf", false);
            });
        }
    }

    /**
     * Adds subsequentReportId to ReportPhoto, ReportDamageType and Defect, and a date string to
     * Defect. All of them are null on existing rows.
     */
    private void addSubsequentReportIds(RealmSchema schema) {
        RealmObjectSchema photoSchema = schema.get(TABLE_REPORT_PHOTO);
        if (photoSchema != null) {
            photoSchema.addField("subsequentReportId", String.class);
        }

        RealmObjectSchema reportDamageTypeSchema = schema.get(TABLE_REPORT_DAMAGE_TYPE);
        if (reportDamageTypeSchema != null) {
            reportDamageTypeSchema.addField("subsequentReportId", String.class);
        }

        RealmObjectSchema defectSchema = schema.get(TABLE_DEFECT);
        if (defectSchema != null) {
            defectSchema
                    .addField("subsequentReportId", String.class)
                    .addField("date", String.class);
        }
    }

    /**
     * removeField returns the same schema object, so addField chains onto it. The stored
     * packingDate values are discarded rather than copied, and title starts as null.
     */
    private void replacePackingDateWithTitle(RealmSchema schema) {
        RealmObjectSchema nextReportSchema = schema.get(TABLE_NEXT_REPORT);
        if (nextReportSchema != null) {
            nextReportSchema
                    .removeField("packingDate")
                    .addField("title", String.class);
        }
    }

    /**
     * Adds packingType to ReportItem and NextReport, and a matching display option to Profile. It
     * also adds four text and deletion fields to Defect.
     */
    private void addPackingType(RealmSchema schema) {
        RealmObjectSchema reportSchema = schema.get(TABLE_REPORT_ITEM);
        if (reportSchema != null) {
            reportSchema.addField("packingType", String.class);
        }
        RealmObjectSchema nextReportSchema = schema.get(TABLE_NEXT_REPORT);
        if (nextReportSchema != null) {
            nextReportSchema.addField("packingType", String.class);
        }
        RealmObjectSchema profileSchema = schema.get(TABLE_PROFILE);
        if (profileSchema != null) {
            // The visibility is chosen from each row's id. Example: a Profile whose id is "2", in
            // any letter case, gets "hidden", while id "1" gets "visible". A null id also gets
            // "visible", because equalsIgnoreCase on the literal returns false for null.
            profileSchema.addField("packingTypeOption", String.class).transform(row -> row.setString("packingTypeOption", "2".equalsIgnoreCase(row.getString("id")) ? "hidden" : "visible"));
        }
        RealmObjectSchema defectSchema = schema.get(TABLE_DEFECT);
        if (defectSchema != null) {
            // These are separate statements rather than a chain, but they have the same effect.
            // textSize is a boxed Integer, so existing defects read null for it.
            defectSchema.addField("deletedInSubsequentReportId", String.class);
            defectSchema.addField("text", String.class);
            defectSchema.addField("textColor", String.class);
            defectSchema.addField("textSize", Integer.class);
        }
    }

    /**
     * Adds the ninth language to the two classes that received the eight localized names in the
     * version 16 step. Existing rows read null for it.
     */
    private void addPortugueseNames(RealmSchema schema) {
        RealmObjectSchema damageTypesSchema = schema.get(TABLE_DAMAGE_TYPE);
        if (damageTypesSchema != null) {
            damageTypesSchema.addField("namePortuguese", String.class);
        }
        RealmObjectSchema materialsSchema = schema.get("Material");
        if (materialsSchema != null) {
            materialsSchema.addField("namePortuguese", String.class);
        }
    }

    /**
     * Extends ReportItem and creates the Folder, ReportDetailPhoto and NextReport classes.
     * generalCondition and isNextReportCompleted are primitives with no transform, so existing
     * reports start at 0 and false.
     */
    private void createFolderAndReportTables(RealmSchema schema) {
        RealmObjectSchema taskSchema = schema.get("ReportItem");
        if (taskSchema != null) {
            taskSchema
                    .addField("folderId", String.class)
                    .addField("generalCondition", int.class)
                    .addField("isNextReportCompleted", boolean.class)
                    .addField("sortDate", String.class).transform(row -> {
                        // Copies each existing report's "date" string into sortDate, so old rows
                        // start with sortDate equal to date. The transform reads "date", so
                        // ReportItem must already have that field.
                        row.setString("sortDate", row.getString("date"));
                    });
        }

        // schema.create is not guarded, so these three classes must not already exist when this
        // step runs.
        schema.create("Folder")
                .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                .addField("name", String.class);

        // index is declared INDEXED, the same way as on the photo classes created later.
        schema.create(TABLE_REPORT_DETAIL_PHOTO)
                .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                .addField("reportId", String.class)
                .addField("name", String.class)
                .addField("comment", String.class)
                .addField("index", int.class, FieldAttribute.INDEXED);

        schema.create(TABLE_NEXT_REPORT)
                .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                .addField("reportId", String.class)
                .addField("dateOfReport", String.class)
                .addField("placeOfReport", String.class)
                .addField("reporterNameAndPosition", String.class)
                .addField("observationsAndComments", String.class)
                .addField("otherReporterName", String.class)
                .addField("signature", String.class)
                .addField("isValidated", boolean.class);
    }

    /**
     * Existing Material and DamageType rows are marked as not deleted.
     */
    private void addDeletedFlags(RealmSchema schema) {
        RealmObjectSchema taskSchema = schema.get("Material");
        if (taskSchema != null) {
            taskSchema.addField("isDeleted", boolean.class).transform(row -> {
                row.setBoolean("isDeleted", false);
            });
        }
        RealmObjectSchema damageTypeSchema = schema.get("DamageType");
        if (damageTypeSchema != null) {
            damageTypeSchema.addField("isDeleted", boolean.class).transform(row -> {
                row.setBoolean("isDeleted", false);
            });
        }
    }

    /**
     * legend is added only when ReportPhoto lacks it, so this step also works on files that
     * already have that field. The three ReportItem fields have no such guard and are null on
     * existing rows.
     */
    private void addLegendAndLocationFields(RealmSchema schema) {
        RealmObjectSchema detailSchema = schema.get(TABLE_REPORT_PHOTO);
        if (detailSchema != null && !detailSchema.hasField("legend")) {
            detailSchema.addField("legend", String.class);
        }
        RealmObjectSchema reportSchema = schema.get("ReportItem");
        if (reportSchema != null) {
            reportSchema
                    .addField("dimensionsFreeText", String.class)
                    .addField("location", String.class)
                    .addField("flora", String.class);
        }
    }

    /**
     * Existing Material and DamageType rows start as not hidden, in the same way that
     * addDeletedFlags marks them not deleted.
     */
    private void addHiddenFlags(RealmSchema schema) {
        RealmObjectSchema materialSchema = schema.get("Material");
        if (materialSchema != null) {
            materialSchema.addField("isHidden", boolean.class).transform(row -> {
                row.setBoolean("isHidden", false);
            });
        }
        RealmObjectSchema damageTypeSchema = schema.get("DamageType");
        if (damageTypeSchema != null) {
            damageTypeSchema.addField("isHidden", boolean.class).transform(row -> {
                row.setBoolean("isHidden", false);
            });
        }
    }

    /**
     * Folders that already exist start collapsed, with expanded set to false.
     */
    private void addFolderExpandedFlag(RealmSchema schema) {
        RealmObjectSchema folderSchema = schema.get("Folder");
        if (folderSchema != null) {
            folderSchema.addField("expanded", boolean.class).transform(row -> row.setBoolean("expanded", false));
        }
    }

    /**
     * Existing reports read null for validationDate.
     */
    private void addValidationDate(RealmSchema schema) {
        RealmObjectSchema taskSchema = schema.get("ReportItem");
        if (taskSchema != null) {
            taskSchema.addField("validationDate", String.class);
        }
    }

    /**
     * Adds the same nullable id field to ReportItem and NextReport. Existing rows read null for
     * it.
     */
    private void addHorusReportIds(RealmSchema schema) {
        RealmObjectSchema taskSchema = schema.get(TABLE_REPORT_ITEM);
        if (taskSchema != null) {
            taskSchema.addField("horusReportId", String.class);
        }
        RealmObjectSchema nextReportSchema = schema.get(TABLE_NEXT_REPORT);
        if (nextReportSchema != null) {
            nextReportSchema.addField("horusReportId", String.class);
        }
    }

    /**
     * Adds two nullable strings and the display option to ReportItem, then creates TreatmentPhoto.
     * The version 10 step removes the display option again, and later steps add type, signature,
     * isDefaultPhoto and a required id to TreatmentPhoto.
     */
    private void createTreatmentPhotoTable(RealmSchema schema) {

        // New items in ReportItem
        RealmObjectSchema reportSchema = schema.get(TABLE_REPORT_ITEM);
        if (reportSchema != null) {
            reportSchema
                    .addField("treatmentsDone", String.class)
                    .addField("documentTitle", String.class)
                    .addField("treatmentPhotosDisplayOption", String.class).transform(row -> {
                        // Every existing report starts with the general photo type as its display
                        // option.
                        row.setString("treatmentPhotosDisplayOption", PhotoType.GENERAL.value);
                    });
        }

        // New table for TreatmentPhotos
        schema.create("TreatmentPhoto")
                .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                .addField("reportId", String.class)
                .addField("name", String.class)
                .addField("comment", String.class)
                .addField("index", int.class, FieldAttribute.INDEXED)
                .addField("isPortraitInPdf", boolean.class);

    }

}
