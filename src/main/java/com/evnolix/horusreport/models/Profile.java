/*
 * Stores one display option per report field and uses those options to list the fields a report
 * still needs before it counts as complete. Each option field holds the text of a ProfileOption
 * constant, such as VISIBLE or REQUIRED, and is persisted through Realm. The two public check
 * methods compare every option with the matching value read from a ReportItem or a NextReport and
 * collect the Android string resource ids of fields that are REQUIRED but empty, or unticked for
 * boolean values. appendMissingFields then turns those ids into localized text through the
 * Context. The sections are appended in a fixed order, so the output follows the report's layout.
 */
package com.evnolix.horusreport.models;

import android.content.Context;

import com.horusservices.horusreport.R;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.UUID;

import app.util.StringUtil;

/**
 * Realm persists this class, so it keeps a public no-argument constructor. Every option is a plain
 * String rather than the enum, and the checks below compare it with REQUIRED by text.
 */
public class Profile extends RealmObject {
	/**
	 * Stays null after the no-argument constructor; only the named constructor assigns a fresh
	 * random UUID string.
	 */
	private String id;
	/**
	 * Both constructors set this to "custom", and the class has no setter for it; isCustom
	 * compares against that exact literal.
	 */
	private String type;
	private String name;
	/**
	 * Like every option field below, this holds ProfileOption text. Only a case-insensitive match
	 * with REQUIRED makes the field mandatory, so null or any other text means the field is never
	 * reported as missing.
	 */
	private String logoOption;
	private String reporterOption;
	private String freeTextOption;
	private String reportPlaceOption;
	private String reportDateOption;
	private String clientOption;
	private String objectivesOption;
	private String exhibitionNumberOption;
	private String circumstancesOption;
	private String reportIdOption;
	private String nameOption;
	private String authorOption;
	private String creationDateOption;
	private String accessionNumbersOption;
	private String typologyOption;
	private String ownerOption;
	private String collectionOption;
	private String heritageOption;
	private String materialOption;
	private String numberOfItemsOption;
	private String otherOption;
	private String locationOption;
	private String dimensionsOption;
	private String generalConditionOption;
	private String generalCommentOption;
	private String conservationTreatmentOption;
	private String treatmentDoneOption;
	private String otherRecommendationOption;
	private String documentTitleOption;
	private String preventiveTemperatureOption;
	private String preventiveHumidityOption;
	private String preventiveExposureOption;
	private String preventiveExposureFreeTextOption;
	private String preventiveDistanceOption;
	private String preventiveMountingOption;
	private String preventiveHangingOption;
	private String preventiveOtherRequirementsOption;
	private String signatureOption;
	private String packingTypeOption;
	private String packingCrateNumberOption;
	private String packingCrateDimensionsOption;
	private String packingCrateWeightEmptyOption;
	private String packingCrateWeightFullOption;
	/**
	 * Named without the Option suffix but used exactly like the other options, in both packing
	 * checks.
	 */
	private String packingCrateOtherArtworks;
	private String packingCarrierOption;
	private String packingRecommendationOption;


	/**
	 * Leaves id, name and every option null, so a profile built this way reports nothing as
	 * missing until its options are set.
	 */
	public Profile() {
		this.type = "custom";
	}

	/**
	 * Creates a custom profile with a new id where every option is visible
	 */
	public Profile(String name) {
		this.type = "custom";
		// A random UUID gives each new profile its own id without asking a central counter.
		setId(UUID.randomUUID().toString());
		setName(name);
		// Every option starts as VISIBLE rather than REQUIRED, so a new profile reports no missing
		// fields until a user raises an option to REQUIRED.
		setLogoOption(ProfileOption.VISIBLE.toString());
		setReporterOption(ProfileOption.VISIBLE.toString());
		setFreeTextOption(ProfileOption.VISIBLE.toString());
		setReportPlaceOption(ProfileOption.VISIBLE.toString());
		setReportDateOption(ProfileOption.VISIBLE.toString());
		setClientOption(ProfileOption.VISIBLE.toString());
		setObjectivesOption(ProfileOption.VISIBLE.toString());
		setExhibitionNumberOption(ProfileOption.VISIBLE.toString());
		setCircumstancesOption(ProfileOption.VISIBLE.toString());
		setReportIdOption(ProfileOption.VISIBLE.toString());

		setNameOption(ProfileOption.VISIBLE.toString());
		setAuthorOption(ProfileOption.VISIBLE.toString());
		setCreationDateOption(ProfileOption.VISIBLE.toString());
		setAccessionNumbersOption(ProfileOption.VISIBLE.toString());
		setTypologyOption(ProfileOption.VISIBLE.toString());
		setOwnerOption(ProfileOption.VISIBLE.toString());
		setCollectionOption(ProfileOption.VISIBLE.toString());
		setHeritageOption(ProfileOption.VISIBLE.toString());
		setMaterialOption(ProfileOption.VISIBLE.toString());
		setNumberOfItemsOption(ProfileOption.VISIBLE.toString());
		setOtherOption(ProfileOption.VISIBLE.toString());
		setLocationOption(ProfileOption.VISIBLE.toString());
		setDimensionsOption(ProfileOption.VISIBLE.toString());

		setGeneralConditionOption(ProfileOption.VISIBLE.toString());
		setGeneralCommentOption(ProfileOption.VISIBLE.toString());
		setConservationTreatmentOption(ProfileOption.VISIBLE.toString());
		setTreatmentDoneOption(ProfileOption.VISIBLE.toString());
		setOtherRecommendationOption(ProfileOption.VISIBLE.toString());
		setDocumentTitleOption(ProfileOption.VISIBLE.toString());
		setPreventiveTemperatureOption(ProfileOption.VISIBLE.toString());
		setPreventiveHumidityOption(ProfileOption.VISIBLE.toString());
		setPreventiveExposureOption(ProfileOption.VISIBLE.toString());
		setPreventiveExposureFreeTextOption(ProfileOption.VISIBLE.toString());
		setPreventiveDistanceOption(ProfileOption.VISIBLE.toString());
		setPreventiveMountingOption(ProfileOption.VISIBLE.toString());
		setPreventiveHangingOption(ProfileOption.VISIBLE.toString());
		setPreventiveOtherRequirementsOption(ProfileOption.VISIBLE.toString());
		setSignatureOption(ProfileOption.VISIBLE.toString());

		setPackingTypeOption(ProfileOption.VISIBLE.toString());
		setPackingCrateNumberOption(ProfileOption.VISIBLE.toString());
		setPackingCrateDimensionsOption(ProfileOption.VISIBLE.toString());
		setPackingCrateWeightEmptyOption(ProfileOption.VISIBLE.toString());
		setPackingCrateWeightFullOption(ProfileOption.VISIBLE.toString());
		setPackingCarrierOption(ProfileOption.VISIBLE.toString());
		setPackingRecommendationOption(ProfileOption.VISIBLE.toString());
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	/**
	 * Uses case-sensitive equals on the literal, unlike the option checks, which ignore case.
	 */
	public boolean isCustom() {
		return this.type.equals("custom");
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogoOption() {
		return logoOption;
	}

	public void setLogoOption(String logoOption) {
		this.logoOption = logoOption;
	}

	public String getReporterOption() {
		return reporterOption;
	}

	public void setReporterOption(String reporterOption) {
		this.reporterOption = reporterOption;
	}

	public String getFreeTextOption() {
		return freeTextOption;
	}

	public void setFreeTextOption(String freeTextOption) {
		this.freeTextOption = freeTextOption;
	}

	public String getReportPlaceOption() {
		return reportPlaceOption;
	}

	public void setReportPlaceOption(String reportPlaceOption) {
		this.reportPlaceOption = reportPlaceOption;
	}

	public String getReportDateOption() {
		return reportDateOption;
	}

	public void setReportDateOption(String reportDateOption) {
		this.reportDateOption = reportDateOption;
	}

	public String getClientOption() {
		return clientOption;
	}

	public void setClientOption(String clientOption) {
		this.clientOption = clientOption;
	}

	public String getObjectivesOption() {
		return objectivesOption;
	}

	public void setObjectivesOption(String objectivesOption) {
		this.objectivesOption = objectivesOption;
	}

	public String getExhibitionNumberOption() {
		return exhibitionNumberOption;
	}

	public void setExhibitionNumberOption(String exhibitionNumberOption) {
		this.exhibitionNumberOption = exhibitionNumberOption;
	}

	public String getCircumstancesOption() {
		return circumstancesOption;
	}

	public void setCircumstancesOption(String circumstancesOption) {
		this.circumstancesOption = circumstancesOption;
	}

	public String getReportIdOption() {
		return reportIdOption;
	}

	public void setReportIdOption(String reportIdOption) {
		this.reportIdOption = reportIdOption;
	}

	public String getNameOption() {
		return nameOption;
	}

	public void setNameOption(String nameOption) {
		this.nameOption = nameOption;
	}

	public String getAuthorOption() {
		return authorOption;
	}

	public void setAuthorOption(String authorOption) {
		this.authorOption = authorOption;
	}

	public String getCreationDateOption() {
		return creationDateOption;
	}

	public void setCreationDateOption(String creationDateOption) {
		this.creationDateOption = creationDateOption;
	}

	public String getAccessionNumbersOption() {
		return accessionNumbersOption;
	}

	public void setAccessionNumbersOption(String accessionNumbersOption) {
		this.accessionNumbersOption = accessionNumbersOption;
	}

	public String getTypologyOption() {
		return typologyOption;
	}

	public void setTypologyOption(String typologyOption) {
		this.typologyOption = typologyOption;
	}

	public String getOwnerOption() {
		return ownerOption;
	}

	public void setOwnerOption(String ownerOption) {
		this.ownerOption = ownerOption;
	}

	public String getCollectionOption() {
		return collectionOption;
	}

	public void setCollectionOption(String collectionOption) {
		this.collectionOption = collectionOption;
	}

	public String getHeritageOption() {
		return heritageOption;
	}

	public void setHeritageOption(String heritageOption) {
		this.heritageOption = heritageOption;
	}

	public String getMaterialOption() {
		return materialOption;
	}

	public void setMaterialOption(String materialOption) {
		this.materialOption = materialOption;
	}

	public String getNumberOfItemsOption() {
		return numberOfItemsOption;
	}

	public void setNumberOfItemsOption(String numberOfItemsOption) {
		this.numberOfItemsOption = numberOfItemsOption;
	}

	public String getOtherOption() {
		return otherOption;
	}

	public void setOtherOption(String otherOption) {
		this.otherOption = otherOption;
	}

	public String getLocationOption() {
		return locationOption;
	}

	public void setLocationOption(String locationOption) {
		this.locationOption = locationOption;
	}

	public String getDimensionsOption() {
		return dimensionsOption;
	}

	public void setDimensionsOption(String dimensionsOption) {
		this.dimensionsOption = dimensionsOption;
	}

	public String getGeneralConditionOption() {
		return generalConditionOption;
	}

	public void setGeneralConditionOption(String generalConditionOption) {
		this.generalConditionOption = generalConditionOption;
	}

	public String getGeneralCommentOption() {
		return generalCommentOption;
	}

	public void setGeneralCommentOption(String generalCommentOption) {
		this.generalCommentOption = generalCommentOption;
	}

	public String getConservationTreatmentOption() {
		return conservationTreatmentOption;
	}

	public void setConservationTreatmentOption(String conservationTreatmentOption) {
		this.conservationTreatmentOption = conservationTreatmentOption;
	}

	public String getTreatmentDoneOption() {
		return treatmentDoneOption;
	}

	public void setTreatmentDoneOption(String treatmentDoneOption) {
		this.treatmentDoneOption = treatmentDoneOption;
	}

	public String getOtherRecommendationOption() {
		return otherRecommendationOption;
	}

	public void setOtherRecommendationOption(String otherRecommendationOption) {
		this.otherRecommendationOption = otherRecommendationOption;
	}

	public String getDocumentTitleOption() {
		return documentTitleOption;
	}

	public void setDocumentTitleOption(String documentTitleOption) {
		this.documentTitleOption = documentTitleOption;
	}

	public String getPreventiveTemperatureOption() {
		return preventiveTemperatureOption;
	}

	public void setPreventiveTemperatureOption(String preventiveTemperatureOption) {
		this.preventiveTemperatureOption = preventiveTemperatureOption;
	}

	public String getPreventiveHumidityOption() {
		return preventiveHumidityOption;
	}

	public void setPreventiveHumidityOption(String preventiveHumidityOption) {
		this.preventiveHumidityOption = preventiveHumidityOption;
	}

	public String getPreventiveExposureOption() {
		return preventiveExposureOption;
	}

	public void setPreventiveExposureOption(String preventiveExposureOption) {
		this.preventiveExposureOption = preventiveExposureOption;
	}

	public String getPreventiveExposureFreeTextOption() {
		return preventiveExposureFreeTextOption;
	}

	public void setPreventiveExposureFreeTextOption(String preventiveExposureFreeTextOption) {
		this.preventiveExposureFreeTextOption = preventiveExposureFreeTextOption;
	}

	public String getPreventiveDistanceOption() {
		return preventiveDistanceOption;
	}

	public void setPreventiveDistanceOption(String preventiveDistanceOption) {
		this.preventiveDistanceOption = preventiveDistanceOption;
	}

	public String getPreventiveMountingOption() {
		return preventiveMountingOption;
	}

	public void setPreventiveMountingOption(String preventiveMountingOption) {
		this.preventiveMountingOption = preventiveMountingOption;
	}

	public String getPreventiveHangingOption() {
		return preventiveHangingOption;
	}

	public void setPreventiveHangingOption(String preventiveHangingOption) {
		this.preventiveHangingOption = preventiveHangingOption;
	}

	public String getPreventiveOtherRequirementsOption() {
		return preventiveOtherRequirementsOption;
	}

	public void setPreventiveOtherRequirementsOption(String preventiveOtherRequirementsOption) {
		this.preventiveOtherRequirementsOption = preventiveOtherRequirementsOption;
	}

	public String getSignatureOption() {
		return signatureOption;
	}

	public void setSignatureOption(String signatureOption) {
		this.signatureOption = signatureOption;
	}

	public String getPackingTypeOption() {
		return packingTypeOption;
	}

	public void setPackingTypeOption(String packingTypeOption) {
		this.packingTypeOption = packingTypeOption;
	}

	public String getPackingCrateNumberOption() {
		return packingCrateNumberOption;
	}

	public void setPackingCrateNumberOption(String packingCrateNumberOption) {
		this.packingCrateNumberOption = packingCrateNumberOption;
	}

	public String getPackingCrateDimensionsOption() {
		return packingCrateDimensionsOption;
	}

	public void setPackingCrateDimensionsOption(String packingCrateDimensionsOption) {
		this.packingCrateDimensionsOption = packingCrateDimensionsOption;
	}

	public String getPackingCrateWeightEmptyOption() {
		return packingCrateWeightEmptyOption;
	}

	public void setPackingCrateWeightEmptyOption(String packingCrateWeightEmptyOption) {
		this.packingCrateWeightEmptyOption = packingCrateWeightEmptyOption;
	}

	public String getPackingCrateWeightFullOption() {
		return packingCrateWeightFullOption;
	}

	public void setPackingCrateWeightFullOption(String packingCrateWeightFullOption) {
		this.packingCrateWeightFullOption = packingCrateWeightFullOption;
	}

	public String getPackingCrateOtherArtworks() {
		return packingCrateOtherArtworks;
	}

	public void setPackingCrateOtherArtworks(String packingCrateOtherArtworks) {
		this.packingCrateOtherArtworks = packingCrateOtherArtworks;
	}

	public String getPackingCarrierOption() {
		return packingCarrierOption;
	}

	public void setPackingCarrierOption(String packingCarrierOption) {
		this.packingCarrierOption = packingCarrierOption;
	}

	public String getPackingRecommendationOption() {
		return packingRecommendationOption;
	}

	public void setPackingRecommendationOption(String packingRecommendationOption) {
		this.packingRecommendationOption = packingRecommendationOption;
	}

	/**
	 * Returns the required packing note fields that are missing in the given report
	 */
	public String getMissingPackingNoteRequiredFields(Context context, NextReport report) {
		// Runs the same eight packing checks as the end of getMissingObservation, in the same
		// order, but reads the values from a NextReport instead of a ReportItem.
		StringBuilder result = new StringBuilder();
		ArrayList<Integer> missingRequiredFields = new ArrayList<>();
		if (isRequiredFieldMissing(this.packingTypeOption, report.getPackingType())) {
			missingRequiredFields.add(R.string.packing_type);
		}
		if (isRequiredFieldMissing(this.packingCrateNumberOption, report.getPackingCrateNumber())) {
			missingRequiredFields.add(R.string.packing_crate_number);
		}
		if (isRequiredFieldMissing(this.packingCrateDimensionsOption, report.getPackingCrateDimensions())) {
			missingRequiredFields.add(R.string.packing_crate_dimensions);
		}
		if (isRequiredFieldMissing(this.packingCrateWeightEmptyOption, report.getPackingCrateWeightEmpty())) {
			missingRequiredFields.add(R.string.packing_crate_weight_empty);
		}
		if (isRequiredFieldMissing(this.packingCrateWeightFullOption, report.getPackingCrateWeightFull())) {
			missingRequiredFields.add(R.string.packing_crate_weight_full);
		}
		if (isRequiredFieldMissing(this.packingCrateOtherArtworks, report.getPackingCrateOtherArtworks())) {
			missingRequiredFields.add(R.string.packing_other_artworks);
		}
		if (isRequiredFieldMissing(this.packingCarrierOption, report.getPackingCarrier())) {
			missingRequiredFields.add(R.string.packing_carrier);
		}
		if (isRequiredFieldMissing(this.packingRecommendationOption, report.getPackingRecommendation())) {
			missingRequiredFields.add(R.string.packing_recommendation);
		}
		// A null header writes the names straight into the result with no section title. When
		// nothing is missing, the method returns an empty string, which callers can test for to
		// mean complete.
		appendMissingFields(context, result, missingRequiredFields, null);
		return result.toString();
	}

	/**
	 * Check if the required fields for the report in the current profile
	 * are missing and return them
	 */
	public String getMissingRequiredFields(Context context, ReportItem report) {
		// The order of sections is fixed: general information, identification, final observations,
		// then validation. A section is written only when it has at least one missing field. For
		// example, if author and signature are both required and empty, the result is the
		// identification title, a colon and newline, the author label, a blank line, then the
		// validation title and the signatures label. An empty result means nothing required is
		// missing.
		StringBuilder result = new StringBuilder();
		appendMissingFields(context, result, getMissingGeneralInformation(report), R.string.general_information);
		appendMissingFields(context, result, getMissingIdentification(report), R.string.identification);
		appendMissingFields(context, result, getMissingObservation(report), R.string.final_observations);
		appendMissingFields(context, result, getMissingValidation(report), R.string.validate_report);
		return result.toString();
	}

	/**
	 * Checks run in on-screen order, so the labels come out in the same order as the fields in the
	 * form.
	 */
	private ArrayList<Integer> getMissingGeneralInformation(ReportItem report) {
		ArrayList<Integer> missingRequiredFields = new ArrayList<>();
		if (isRequiredFieldMissing(this.logoOption, report.getLogo())) {
			missingRequiredFields.add(R.string.logo);
		}
		if (isRequiredFieldMissing(this.reporterOption, report.getReporter())) {
			missingRequiredFields.add(R.string.reporter);
		}
		if (isRequiredFieldMissing(this.freeTextOption, report.getFreeText())) {
			missingRequiredFields.add(R.string.free_text);
		}
		// The option and the getter differ in name here (reportPlace versus getPlaceOfReport), so
		// matching a new option to its value must follow the getter, not the field name.
		if (isRequiredFieldMissing(this.reportPlaceOption, report.getPlaceOfReport())) {
			missingRequiredFields.add(R.string.place_of_report);
		}
		if (isRequiredFieldMissing(this.reportDateOption, report.getDateOfReport())) {
			missingRequiredFields.add(R.string.date_of_the_report);
		}
		// -- Client information
		if (isRequiredFieldMissing(this.clientOption, report.getClient())) {
			missingRequiredFields.add(R.string.client);
		}
		if (isRequiredFieldMissing(this.objectivesOption, report.getObjectivesAndContext())) {
			missingRequiredFields.add(R.string.objectives_and_context);
		}
		if (isRequiredFieldMissing(this.exhibitionNumberOption, report.getExhibitionNumber())) {
			missingRequiredFields.add(R.string.exhibition_number);
		}
		// The circumstances option is reported under the material_conditions label, not a label
		// named after circumstances.
		if (isRequiredFieldMissing(this.circumstancesOption, report.getCircumstances())) {
			missingRequiredFields.add(R.string.material_conditions);
		}
		// The report id value comes from getHorusReportId.
		if (isRequiredFieldMissing(this.reportIdOption, report.getHorusReportId())) {
			missingRequiredFields.add(R.string.report_id);
		}
		return missingRequiredFields;
	}

	/**
	 * Collects identification fields. Most are one-to-one text checks, but dimensions spans
	 * several measurements and needs its own test at the end.
	 */
	private ArrayList<Integer> getMissingIdentification(ReportItem report) {
		ArrayList<Integer> missingRequiredFields = new ArrayList<>();
		// The name option is reported with the title_designation label.
		if (isRequiredFieldMissing(this.nameOption, report.getName())) {
			missingRequiredFields.add(R.string.title_designation);
		}
		if (isRequiredFieldMissing(this.authorOption, report.getAuthor())) {
			missingRequiredFields.add(R.string.author);
		}
		if (isRequiredFieldMissing(this.creationDateOption, report.getDateOfCreation())) {
			missingRequiredFields.add(R.string.date_of_creation);
		}
		if (isRequiredFieldMissing(this.accessionNumbersOption, report.getAccessionNumbers())) {
			missingRequiredFields.add(R.string.accession_number);
		}
		if (isRequiredFieldMissing(this.typologyOption, report.getTypology())) {
			missingRequiredFields.add(R.string.typology);
		}
		if (isRequiredFieldMissing(this.ownerOption, report.getOwner())) {
			missingRequiredFields.add(R.string.owner);
		}
		if (isRequiredFieldMissing(this.collectionOption, report.getCollection())) {
			missingRequiredFields.add(R.string.collection);
		}
		if (isRequiredFieldMissing(this.heritageOption, report.getHeritageValue())) {
			missingRequiredFields.add(R.string.heritage_value);
		}
		if (isRequiredFieldMissing(this.materialOption, report.getMaterial())) {
			// The material option is reported with the materials_techniques label.
			missingRequiredFields.add(R.string.materials_techniques);
		}
		if (isRequiredFieldMissing(this.numberOfItemsOption, report.getNumberOfItems())) {
			missingRequiredFields.add(R.string.number_of_items);
		}
		if (isRequiredFieldMissing(this.otherOption, report.getOther())) {
			missingRequiredFields.add(R.string.other);
		}
		if (isRequiredFieldMissing(this.locationOption, report.getLocation())) {
			missingRequiredFields.add(R.string.location);
		}
		// Dimensions
		boolean dimensionsInformed = StringUtil.isNotEmpty(report.getHeight()) ||
				StringUtil.isNotEmpty(report.getWidth()) ||
				StringUtil.isNotEmpty(report.getLength()) ||
				StringUtil.isNotEmpty(report.getWeight()) ||
				StringUtil.isNotEmpty(report.getThickness()) ||
				StringUtil.isNotEmpty(report.getExtraHeight()) ||
				StringUtil.isNotEmpty(report.getExtraWidth()) ||
				StringUtil.isNotEmpty(report.getExtraLength()) ||
				StringUtil.isNotEmpty(report.getExtraWeight()) ||
				StringUtil.isNotEmpty(report.getExtraThickness());
		// Dimensions are satisfied if any one of the ten measurements, base or extra, is
		// non-empty. For example, only a weight of "3" is enough, while all ten empty adds the
		// dimensions label. The string helper is not used here because there is no single value to
		// pass it.
		if (ProfileOption.REQUIRED.toString().equalsIgnoreCase(this.dimensionsOption) && !dimensionsInformed) {
			missingRequiredFields.add(R.string.dimensions);
		}
		return missingRequiredFields;
	}

	private ArrayList<Integer> getMissingObservation(ReportItem report) {
		ArrayList<Integer> missingRequiredFields = new ArrayList<>();
		// General condition is numeric: a negative value counts as missing, while 0 or any
		// positive value is accepted as given.
		if (ProfileOption.REQUIRED.toString().equalsIgnoreCase(this.generalConditionOption) && report.getGeneralCondition() < 0) {
			missingRequiredFields.add(R.string.general_condition);
		}
		if (isRequiredFieldMissing(this.generalCommentOption, report.getGeneralComment())) {
			missingRequiredFields.add(R.string.general_comments);
		}
		if (isRequiredFieldMissing(this.conservationTreatmentOption, report.getRecommendedTreatment())) {
			missingRequiredFields.add(R.string.conservation_treatment);
		}
		if (isRequiredFieldMissing(this.treatmentDoneOption, report.getTreatmentsDone())) {
			missingRequiredFields.add(R.string.treatments_done);
		}
		if (isRequiredFieldMissing(this.otherRecommendationOption, report.getOtherRecommendation())) {
			missingRequiredFields.add(R.string.other_recommendation);
		}
		if (isRequiredFieldMissing(this.documentTitleOption, report.getDocumentTitle())) {
			missingRequiredFields.add(R.string.document_title);
		}
		// These three preventive checks use the boolean overload, so a REQUIRED option is missing
		// whenever the report's flag is false, not when some text is empty.
		if (isRequiredFieldMissing(this.preventiveTemperatureOption, report.isPreventiveTemperatureRequired())) {
			missingRequiredFields.add(R.string.preventive_temperature);
		}
		if (isRequiredFieldMissing(this.preventiveHumidityOption, report.isPreventiveHumidityRequired())) {
			missingRequiredFields.add(R.string.preventive_relative_humidity);
		}
		if (isRequiredFieldMissing(this.preventiveExposureOption, report.isPreventiveExposureRequired())) {
			missingRequiredFields.add(R.string.preventive_maximal_light_exposure);
		}
		// The free-text light exposure field has its own option, separate from the exposure flag
		// above, so either can be required without the other.
		if (isRequiredFieldMissing(this.preventiveExposureFreeTextOption, report.getPreventiveExposureFreeText())) {
			missingRequiredFields.add(R.string.preventive_maximal_light_exposure_free_text);
		}
		if (isRequiredFieldMissing(this.preventiveMountingOption, report.getPreventiveMounting())) {
			missingRequiredFields.add(R.string.preventive_mounting);
		}
		if (isRequiredFieldMissing(this.preventiveHangingOption, report.getPreventiveHanging())) {
			missingRequiredFields.add(R.string.preventive_hanging);
		}
		if (isRequiredFieldMissing(this.preventiveOtherRequirementsOption, report.getPreventiveOtherRequirements())) {
			missingRequiredFields.add(R.string.preventive_other_requirements);
		}
		// The packing checks from here to the end duplicate getMissingPackingNoteRequiredFields
		// field for field and label for label. A change to one list belongs in the other as well,
		// or the two reports will disagree.
		if (isRequiredFieldMissing(this.packingTypeOption, report.getPackingType())) {
			missingRequiredFields.add(R.string.packing_type);
		}
		if (isRequiredFieldMissing(this.packingCrateNumberOption, report.getPackingCrateNumber())) {
			missingRequiredFields.add(R.string.packing_crate_number);
		}
		if (isRequiredFieldMissing(this.packingCrateDimensionsOption, report.getPackingCrateDimensions())) {
			missingRequiredFields.add(R.string.packing_crate_dimensions);
		}
		if (isRequiredFieldMissing(this.packingCrateWeightEmptyOption, report.getPackingCrateWeightEmpty())) {
			missingRequiredFields.add(R.string.packing_crate_weight_empty);
		}
		if (isRequiredFieldMissing(this.packingCrateWeightFullOption, report.getPackingCrateWeightFull())) {
			missingRequiredFields.add(R.string.packing_crate_weight_full);
		}
		if (isRequiredFieldMissing(this.packingCrateOtherArtworks, report.getPackingCrateOtherArtworks())) {
			missingRequiredFields.add(R.string.packing_other_artworks);
		}
		if (isRequiredFieldMissing(this.packingCarrierOption, report.getPackingCarrier())) {
			missingRequiredFields.add(R.string.packing_carrier);
		}
		if (isRequiredFieldMissing(this.packingRecommendationOption, report.getPackingRecommendation())) {
			missingRequiredFields.add(R.string.packing_recommendation);
		}
		return missingRequiredFields;
	}

	/**
	 * Validation has only the signature check, so this section has at most one entry.
	 */
	private ArrayList<Integer> getMissingValidation(ReportItem report) {
		ArrayList<Integer> missingRequiredFields = new ArrayList<>();
		// The signature counts as missing when StringUtil.isEmpty reports it empty, so any
		// non-empty stored signature value passes.
		if (isRequiredFieldMissing(this.signatureOption, report.getSignature())) {
			missingRequiredFields.add(R.string.signatures);
		}
		return missingRequiredFields;
	}

	/**
	 * Renders one section into the shared builder. headerId may be null to skip the title line,
	 * which is why it is a boxed Integer rather than an int.
	 */
	private void appendMissingFields(Context context, StringBuilder result, ArrayList<Integer> missingRequiredFields, Integer headerId) {
		// The separator is a string resource, so the join between names follows the device
		// language, like the names themselves.
		String separator = context.getString(R.string.profile_missing_field_separator);
		if (!missingRequiredFields.isEmpty()) {
			// A blank line goes in only before the second and later sections, so the text never
			// starts with empty lines. An empty result after all calls means no section had
			// anything missing.
			if (result.length() != 0) {
				result.append("\n\n");
			}
			if (headerId != null) {
				result.append(context.getString(headerId));
				result.append(":\n");
			}
			// The separator goes before every name except the first, so none trails the list. With
			// three ids the output is name, separator, name, separator, name.
			for (int i = 0; i < missingRequiredFields.size(); i++) {
				if (i > 0) {
					result.append(separator);
				}
				result.append(context.getString(missingRequiredFields.get(i)));
			}
		}
	}

	/**
	 * Checks whether the given profile option is required and
	 * the given value is empty
	 */
	private boolean isRequiredFieldMissing(String profileOption, String value) {
		// The option match ignores case, and a null option never matches, so a null option never
		// marks a field missing.
		return ProfileOption.REQUIRED.toString().equalsIgnoreCase(profileOption) && StringUtil.isEmpty(value);
	}

	/**
	 * For flag values, false counts as missing: a REQUIRED flag must be set to true to pass.
	 */
	private boolean isRequiredFieldMissing(String profileOption, boolean value) {
		return ProfileOption.REQUIRED.toString().equalsIgnoreCase(profileOption) && !value;
	}
}
