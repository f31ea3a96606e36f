/*
 * Maps Android layout resource ids to the binding classes that wrap views inflated from those
 * layouts. A static SparseIntArray turns each R.layout id into a small local id from 1 to 54.
 * getDataBinder then divides that local id into batches of 50 and passes it to one of two switch
 * methods. Each switch case compares the root view's tag with the one string expected for its
 * layout, then either constructs the matching binding class or throws IllegalArgumentException.
 * Layout ids missing from the table yield null, and collectDependencies returns one extra mapper
 * from the base adapters library.
 */
package com.evnolix.horusreport;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evnolix.horusreport.databinding.FragmentStructuresBinding;
import com.evnolix.horusreport.databinding.SubscriptionBinding;
import com.evnolix.horusreport.databinding.EditNamesBindingImpl;
import com.evnolix.horusreport.databinding.DamageTypeCommentBindingImpl;
import com.evnolix.horusreport.databinding.TreatmentPhotosTabsBindingImpl;
import com.evnolix.horusreport.databinding.ReportNameDialogBinding;
import com.evnolix.horusreport.databinding.PhotoDetailBinding;
import com.evnolix.horusreport.databinding.SignatureBindingImpl;
import com.evnolix.horusreport.databinding.TabsBindingImpl;
import com.evnolix.horusreport.databinding.NavigationBindingImpl;
import com.evnolix.horusreport.databinding.ExportBindingImpl;
import com.evnolix.horusreport.databinding.PhotosBindingImpl;
import com.evnolix.horusreport.databinding.DefectBindingImpl;
import com.evnolix.horusreport.databinding.CommentItemBindingImpl;
import com.evnolix.horusreport.databinding.FragmentFinalObservationsBindingImpl;
import com.evnolix.horusreport.databinding.ItemDetailBindingImpl;
import com.evnolix.horusreport.databinding.PackingNoteBindingImpl;
import com.evnolix.horusreport.databinding.ReportOptionsBindingImpl;
import com.evnolix.horusreport.databinding.TrialItemBindingImpl;
import com.evnolix.horusreport.databinding.PreferencesBindingImpl;
import com.evnolix.horusreport.databinding.FoldersBindingImpl;
import com.evnolix.horusreport.databinding.MarkingDamageBindingImpl;
import com.evnolix.horusreport.databinding.ReportFolderItemBindingImpl;
import com.evnolix.horusreport.databinding.MarkingDamageControllerWidgetBindingImpl;
import com.evnolix.horusreport.databinding.ProfilesScreenBindingImpl;
import com.evnolix.horusreport.databinding.MaterialOptionsDialogBindingImpl;
import com.evnolix.horusreport.databinding.MaterialChooserFragmentBindingImpl;
import com.evnolix.horusreport.databinding.FolderSelectionItemBindingImpl;
import com.evnolix.horusreport.databinding.ReportDetailsNavigationBindingImpl;
import com.evnolix.horusreport.databinding.FragmentNewDamageBindingImpl;
import com.evnolix.horusreport.databinding.FragmentSelectReportsBindingImpl;
import com.evnolix.horusreport.databinding.DialogPhotoOptionsBindingImpl;
import com.evnolix.horusreport.databinding.ItemSelectableBindingImpl;
import com.evnolix.horusreport.databinding.FragmentNextReportInfoBindingImpl;
import com.evnolix.horusreport.databinding.ReportTitleBinding;
import com.evnolix.horusreport.databinding.SendReportBinding;
import com.evnolix.horusreport.databinding.SignatureFragmentBinding;
import com.evnolix.horusreport.databinding.ReportDetailItemBinding;
import com.evnolix.horusreport.databinding.FolderNameDialogBinding;
import com.evnolix.horusreport.databinding.ReportOptionsBinding;
import com.evnolix.horusreport.databinding.FragmentReportDamagesBinding;
import com.evnolix.horusreport.databinding.ItemReportContentBinding;
import com.evnolix.horusreport.databinding.DialogEditNameBinding;
import com.evnolix.horusreport.databinding.ViewAndSendOptionsImpl;
import com.evnolix.horusreport.databinding.FragmentReportGeneralInfoBindingImpl;
import com.evnolix.horusreport.databinding.ItemNameCountBindingImpl;
import com.evnolix.horusreport.databinding.FragmentAdjustBrightnessBindingImpl;
import com.evnolix.horusreport.databinding.FragmentReportPhotosBindingImpl;
import com.evnolix.horusreport.databinding.ItemReportPhotoBindingImpl;
import com.evnolix.horusreport.databinding.DefaultValuesBindingImpl;
import com.evnolix.horusreport.databinding.HomeFragmentBinding;
import com.evnolix.horusreport.databinding.FragmentSubscriptionBindingImpl;
import com.evnolix.horusreport.databinding.LanguagePickerImplBinding;
import com.evnolix.horusreport.databinding.DialogAddOptionsBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance fields, so every lookup reads only the static table and the arguments; one
 * instance can serve any number of calls and keeps no state between them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold,
   * and getDataBinder treats 0 as "not a layout of this mapper". The ids are dense and follow the
   * alphabetical order of the layout names. The value also picks the batch: 1 to 50 go to
   * internalGetDataBinderBatch0, and 51 to 54 go to internalGetDataBinderBatch1.
   */
  private static final int LAYOUT_ACTIVITYDEFAULTVALUES = 1;

  private static final int LAYOUT_ACTIVITYHOME = 2;

  private static final int LAYOUT_ACTIVITYNEXTREPORT = 3;

  private static final int LAYOUT_ACTIVITYPACKINGNOTE = 4;

  private static final int LAYOUT_ACTIVITYPREFERENCES = 5;

  private static final int LAYOUT_ACTIVITYPROFILES = 6;

  private static final int LAYOUT_ACTIVITYREPORTDETAILS = 7;

  private static final int LAYOUT_ACTIVITYREPORTSELECTION = 8;

  private static final int LAYOUT_ACTIVITYSUBSCRIPTION = 9;

  private static final int LAYOUT_DIALOGADDFOLDER = 10;

  private static final int LAYOUT_DIALOGADDPROFILE = 11;

  private static final int LAYOUT_DIALOGCHANGELANGUAGE = 12;

  private static final int LAYOUT_DIALOGEDITDAMAGETYPE = 13;

  private static final int LAYOUT_DIALOGEDITMATERIAL = 14;

  private static final int LAYOUT_DIALOGEXPORTSELECTIONS = 15;

  private static final int LAYOUT_DIALOGFOLDEROPTIONS = 16;

  private static final int LAYOUT_DIALOGFOLDERPICKER = 17;

  private static final int LAYOUT_DIALOGMATERIALOPTIONS = 18;

  private static final int LAYOUT_DIALOGNEWITEMOPTIONS = 19;

  private static final int LAYOUT_DIALOGPHOTOOPTIONS = 20;

  private static final int LAYOUT_DIALOGRECOMMEND = 21;

  private static final int LAYOUT_DIALOGREPORTOPTIONS = 22;

  private static final int LAYOUT_DIALOGVIEWANDSENDOPTIONS = 23;

  private static final int LAYOUT_FRAGMENTADJUSTBRIGHTNESS = 24;

  private static final int LAYOUT_FRAGMENTDAMAGETYPECHOOSER = 25;

  private static final int LAYOUT_FRAGMENTDAMAGETYPECOMMENT = 26;

  private static final int LAYOUT_FRAGMENTDETAILPHOTO = 27;

  private static final int LAYOUT_FRAGMENTDETAILSPHOTOS = 28;

  private static final int LAYOUT_FRAGMENTFINALOBSERVATIONS = 29;

  private static final int LAYOUT_FRAGMENTMARKINGDAMAGE = 30;

  private static final int LAYOUT_FRAGMENTMATERIALCHOOSER = 31;

  private static final int LAYOUT_FRAGMENTNEWDAMAGE = 32;

  private static final int LAYOUT_FRAGMENTNEXTREPORTINFO = 33;

  private static final int LAYOUT_FRAGMENTNEXTREPORTVALIDATION = 34;

  private static final int LAYOUT_FRAGMENTREPORTDAMAGES = 35;

  private static final int LAYOUT_FRAGMENTREPORTGENERALINFO = 36;

  private static final int LAYOUT_FRAGMENTREPORTPHOTOS = 37;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONDETAILS = 38;

  private static final int LAYOUT_FRAGMENTTREATMENTPHOTOSTABS = 39;

  private static final int LAYOUT_FRAGMENTVALIDATION = 40;

  /**
   * Ids 41 to 50 are list-row layouts and still fall in batch 0; the boundary between batches
   * depends only on the number, not on the kind of layout.
   */
  private static final int LAYOUT_ITEMDEFECT = 41;

  private static final int LAYOUT_ITEMDEFECTHEADER = 42;

  private static final int LAYOUT_ITEMFOLDER = 43;

  private static final int LAYOUT_ITEMFOLDERPICKER = 44;

  private static final int LAYOUT_ITEMPROFILE = 45;

  private static final int LAYOUT_ITEMPROFILEOPTION = 46;

  private static final int LAYOUT_ITEMPROFILEOPTIONHEADER = 47;

  private static final int LAYOUT_ITEMREPORT = 48;

  private static final int LAYOUT_ITEMREPORTDAMAGE = 49;

  private static final int LAYOUT_ITEMREPORTPHOTO = 50;

  /**
   * Local id 51 is the first id of batch 1, because (51 - 1) / 50 = 1; this constant and the three
   * after it are handled only by internalGetDataBinderBatch1.
   */
  private static final int LAYOUT_LAYOUTREPORTNAVIGATION = 51;

  private static final int LAYOUT_LAYOUTSUBSCRIPTIONFEATUREITEM = 52;

  private static final int LAYOUT_LAYOUTSUBSCRIPTIONITEM = 53;

  /**
   * This is the highest local id in use. Adding a layout needs a new constant, a put in the static
   * block and a case in the batch method chosen by (id - 1) / 50. Ids up to 100 still land in
   * batch 1; id 101 would give batch 2, which getDataBinder does not dispatch.
   */
  private static final int LAYOUT_MARKINGDAMAGECONTROLLERWIDGET = 54;

  /**
   * Keys are R.layout resource ids and values are the local ids above. The initial capacity of 54
   * equals the number of puts in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(54);

  static {
    // Each put links one R.layout id to one local constant. All 54 constants are put exactly once,
    // so every local id maps back to a single layout. Any resource id not put here reads back as 0
    // and is rejected by getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.activity_default_values, LAYOUT_ACTIVITYDEFAULTVALUES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.activity_next_report, LAYOUT_ACTIVITYNEXTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.activity_packing_note, LAYOUT_ACTIVITYPACKINGNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.activity_preferences, LAYOUT_ACTIVITYPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.activity_profiles, LAYOUT_ACTIVITYPROFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.activity_report_details, LAYOUT_ACTIVITYREPORTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.activity_report_selection, LAYOUT_ACTIVITYREPORTSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.activity_subscription, LAYOUT_ACTIVITYSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.dialog_add_folder, LAYOUT_DIALOGADDFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.dialog_add_profile, LAYOUT_DIALOGADDPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.dialog_change_language, LAYOUT_DIALOGCHANGELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.dialog_edit_damage_type, LAYOUT_DIALOGEDITDAMAGETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.dialog_edit_material, LAYOUT_DIALOGEDITMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.dialog_export_selections, LAYOUT_DIALOGEXPORTSELECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.dialog_folder_options, LAYOUT_DIALOGFOLDEROPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.dialog_folder_picker, LAYOUT_DIALOGFOLDERPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.dialog_material_options, LAYOUT_DIALOGMATERIALOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.dialog_new_item_options, LAYOUT_DIALOGNEWITEMOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.dialog_photo_options, LAYOUT_DIALOGPHOTOOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.dialog_recommend, LAYOUT_DIALOGRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.dialog_report_options, LAYOUT_DIALOGREPORTOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.dialog_view_and_send_options, LAYOUT_DIALOGVIEWANDSENDOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.fragment_adjust_brightness, LAYOUT_FRAGMENTADJUSTBRIGHTNESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.fragment_damage_type_chooser, LAYOUT_FRAGMENTDAMAGETYPECHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.fragment_damage_type_comment, LAYOUT_FRAGMENTDAMAGETYPECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.fragment_detail_photo, LAYOUT_FRAGMENTDETAILPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.fragment_details_photos, LAYOUT_FRAGMENTDETAILSPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.fragment_final_observations, LAYOUT_FRAGMENTFINALOBSERVATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.fragment_marking_damage, LAYOUT_FRAGMENTMARKINGDAMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.fragment_material_chooser, LAYOUT_FRAGMENTMATERIALCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.fragment_new_damage, LAYOUT_FRAGMENTNEWDAMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.fragment_next_report_info, LAYOUT_FRAGMENTNEXTREPORTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.fragment_next_report_validation, LAYOUT_FRAGMENTNEXTREPORTVALIDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.fragment_report_damages, LAYOUT_FRAGMENTREPORTDAMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.fragment_report_general_info, LAYOUT_FRAGMENTREPORTGENERALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.fragment_report_photos, LAYOUT_FRAGMENTREPORTPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.fragment_subscription_details, LAYOUT_FRAGMENTSUBSCRIPTIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.fragment_treatment_photos_tabs, LAYOUT_FRAGMENTTREATMENTPHOTOSTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.fragment_validation, LAYOUT_FRAGMENTVALIDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.item_defect, LAYOUT_ITEMDEFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.item_defect_header, LAYOUT_ITEMDEFECTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.item_folder, LAYOUT_ITEMFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.item_folder_picker, LAYOUT_ITEMFOLDERPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.item_profile, LAYOUT_ITEMPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.item_profile_option, LAYOUT_ITEMPROFILEOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.item_profile_option_header, LAYOUT_ITEMPROFILEOPTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.item_report, LAYOUT_ITEMREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.item_report_damage, LAYOUT_ITEMREPORTDAMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.item_report_photo, LAYOUT_ITEMREPORTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.layout_report_navigation, LAYOUT_LAYOUTREPORTNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.layout_subscription_feature_item, LAYOUT_LAYOUTSUBSCRIPTIONFEATUREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.layout_subscription_item, LAYOUT_LAYOUTSUBSCRIPTIONITEM);
    // This last entry gives local id 54, so the table holds 54 entries, matching its initial
    // capacity and the highest constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.horusservices.horusreport.R.layout.marking_damage_controller_widget, LAYOUT_MARKINGDAMAGECONTROLLERWIDGET);
  }

  // Creates the bindings for local layout ids 1 to 50.
  private final ViewDataBinding internalGetDataBinderBatch0(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // In every case the string literal is the receiver of equals, so a tag that is not a String,
    // or that differs in any character, fails the test and that case throws instead of falling
    // through. A passing case returns a new binding built from bindingComponent and view, so each
    // call creates a fresh object.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYDEFAULTVALUES: {
        // Example: for local id 1 with tag "layout/activity_default_values_0", equals is true and
        // a DefaultValuesBindingImpl is returned. Any other tag value skips the return and reaches
        // the throw on the next statement.
        if ("layout/activity_default_values_0".equals(tag)) {
          return new DefaultValuesBindingImpl(bindingComponent, view);
        }
        // The message names the expected layout and prints the tag that was actually received, so
        // a view inflated from a different layout can be told apart from a missing or altered tag.
        throw new IllegalArgumentException("The tag for activity_default_values is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tag)) {
          // activity_home, local id 2, is served by HomeFragmentBinding. Class names here do not
          // always follow the layout name, so when tracing a screen to its binding, use the case
          // label and tag string as the link.
          return new HomeFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEXTREPORT: {
        if ("layout/activity_next_report_0".equals(tag)) {
          return new NavigationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_next_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPACKINGNOTE: {
        if ("layout/activity_packing_note_0".equals(tag)) {
          return new PackingNoteBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_packing_note is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREFERENCES: {
        if ("layout/activity_preferences_0".equals(tag)) {
          return new PreferencesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preferences is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROFILES: {
        if ("layout/activity_profiles_0".equals(tag)) {
          return new ProfilesScreenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_profiles is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREPORTDETAILS: {
        if ("layout/activity_report_details_0".equals(tag)) {
          return new ReportDetailsNavigationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_report_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREPORTSELECTION: {
        if ("layout/activity_report_selection_0".equals(tag)) {
          return new FragmentSelectReportsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_report_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUBSCRIPTION: {
        if ("layout/activity_subscription_0".equals(tag)) {
          return new FragmentSubscriptionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscription is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGADDFOLDER: {
        if ("layout/dialog_add_folder_0".equals(tag)) {
          // dialog_add_folder, local id 10, yields FolderNameDialogBinding; like the other cases,
          // it accepts only its own tag and otherwise throws.
          return new FolderNameDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add_folder is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGADDPROFILE: {
        if ("layout/dialog_add_profile_0".equals(tag)) {
          // dialog_add_profile, local id 11, is bound by DialogEditNameBinding. This class is
          // imported separately from EditNamesBindingImpl, which serves dialog_edit_damage_type at
          // local id 13.
          return new DialogEditNameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHANGELANGUAGE: {
        if ("layout/dialog_change_language_0".equals(tag)) {
          return new LanguagePickerImplBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_change_language is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEDITDAMAGETYPE: {
        if ("layout/dialog_edit_damage_type_0".equals(tag)) {
          return new EditNamesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_edit_damage_type is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEDITMATERIAL: {
        if ("layout/dialog_edit_material_0".equals(tag)) {
          // dialog_edit_material, local id 14, constructs ReportNameDialogBinding. Any change to
          // that class's constructor must keep the (DataBindingComponent, View) signature used
          // here.
          return new ReportNameDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_edit_material is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEXPORTSELECTIONS: {
        if ("layout/dialog_export_selections_0".equals(tag)) {
          return new ExportBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_export_selections is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFOLDEROPTIONS: {
        if ("layout/dialog_folder_options_0".equals(tag)) {
          // dialog_folder_options, local id 16, uses ReportOptionsBindingImpl.
          // dialog_report_options, local id 22, uses ReportOptionsBinding instead. These are two
          // distinct imported classes, so editing one case must not switch it to the other class.
          return new ReportOptionsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_folder_options is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFOLDERPICKER: {
        if ("layout/dialog_folder_picker_0".equals(tag)) {
          return new FoldersBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_folder_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMATERIALOPTIONS: {
        if ("layout/dialog_material_options_0".equals(tag)) {
          return new MaterialOptionsDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_material_options is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNEWITEMOPTIONS: {
        if ("layout/dialog_new_item_options_0".equals(tag)) {
          return new DialogAddOptionsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_new_item_options is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPHOTOOPTIONS: {
        if ("layout/dialog_photo_options_0".equals(tag)) {
          return new DialogPhotoOptionsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_photo_options is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRECOMMEND: {
        if ("layout/dialog_recommend_0".equals(tag)) {
          return new SendReportBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREPORTOPTIONS: {
        if ("layout/dialog_report_options_0".equals(tag)) {
          // Local id 22 builds ReportOptionsBinding, not the ReportOptionsBindingImpl used for
          // local id 16.
          return new ReportOptionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_report_options is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVIEWANDSENDOPTIONS: {
        if ("layout/dialog_view_and_send_options_0".equals(tag)) {
          // dialog_view_and_send_options, local id 23, constructs ViewAndSendOptionsImpl; as in
          // every case, the only argument check here is the tag equality test.
          return new ViewAndSendOptionsImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_view_and_send_options is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADJUSTBRIGHTNESS: {
        if ("layout/fragment_adjust_brightness_0".equals(tag)) {
          return new FragmentAdjustBrightnessBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_adjust_brightness is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDAMAGETYPECHOOSER: {
        if ("layout/fragment_damage_type_chooser_0".equals(tag)) {
          // fragment_damage_type_chooser, local id 25, is bound by FragmentStructuresBinding; use
          // the case label, not the class name, to tell which layout it serves.
          return new FragmentStructuresBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_damage_type_chooser is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDAMAGETYPECOMMENT: {
        if ("layout/fragment_damage_type_comment_0".equals(tag)) {
          return new DamageTypeCommentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_damage_type_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAILPHOTO: {
        if ("layout/fragment_detail_photo_0".equals(tag)) {
          return new PhotoDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAILSPHOTOS: {
        if ("layout/fragment_details_photos_0".equals(tag)) {
          return new PhotosBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_details_photos is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINALOBSERVATIONS: {
        if ("layout/fragment_final_observations_0".equals(tag)) {
          return new FragmentFinalObservationsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_final_observations is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMARKINGDAMAGE: {
        if ("layout/fragment_marking_damage_0".equals(tag)) {
          return new MarkingDamageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_marking_damage is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMATERIALCHOOSER: {
        if ("layout/fragment_material_chooser_0".equals(tag)) {
          return new MaterialChooserFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_material_chooser is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWDAMAGE: {
        if ("layout/fragment_new_damage_0".equals(tag)) {
          return new FragmentNewDamageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_damage is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEXTREPORTINFO: {
        if ("layout/fragment_next_report_info_0".equals(tag)) {
          return new FragmentNextReportInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_next_report_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEXTREPORTVALIDATION: {
        if ("layout/fragment_next_report_validation_0".equals(tag)) {
          // fragment_next_report_validation, local id 34, uses SignatureFragmentBinding.
          // fragment_validation, local id 40, uses SignatureBindingImpl. The two signature-related
          // layouts therefore get different binding classes.
          return new SignatureFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_next_report_validation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREPORTDAMAGES: {
        if ("layout/fragment_report_damages_0".equals(tag)) {
          return new FragmentReportDamagesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_report_damages is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREPORTGENERALINFO: {
        if ("layout/fragment_report_general_info_0".equals(tag)) {
          return new FragmentReportGeneralInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_report_general_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREPORTPHOTOS: {
        if ("layout/fragment_report_photos_0".equals(tag)) {
          return new FragmentReportPhotosBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_report_photos is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBSCRIPTIONDETAILS: {
        if ("layout/fragment_subscription_details_0".equals(tag)) {
          return new SubscriptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTREATMENTPHOTOSTABS: {
        if ("layout/fragment_treatment_photos_tabs_0".equals(tag)) {
          return new TreatmentPhotosTabsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_treatment_photos_tabs is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVALIDATION: {
        if ("layout/fragment_validation_0".equals(tag)) {
          // Local id 40 builds SignatureBindingImpl, distinct from SignatureFragmentBinding at
          // local id 34.
          return new SignatureBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_validation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEFECT: {
        if ("layout/item_defect_0".equals(tag)) {
          return new DefectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_defect is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEFECTHEADER: {
        if ("layout/item_defect_header_0".equals(tag)) {
          // item_defect_header, local id 42, constructs CommentItemBindingImpl, while item_defect,
          // local id 41, uses DefectBindingImpl; the header and row layouts do not share a class.
          return new CommentItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_defect_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOLDER: {
        if ("layout/item_folder_0".equals(tag)) {
          return new ReportFolderItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_folder is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOLDERPICKER: {
        if ("layout/item_folder_picker_0".equals(tag)) {
          return new FolderSelectionItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_folder_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROFILE: {
        if ("layout/item_profile_0".equals(tag)) {
          return new ItemSelectableBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROFILEOPTION: {
        if ("layout/item_profile_option_0".equals(tag)) {
          return new ReportTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROFILEOPTIONHEADER: {
        if ("layout/item_profile_option_header_0".equals(tag)) {
          // item_profile_option_header, local id 47, yields ReportDetailItemBinding;
          // item_profile_option, local id 46, yields ReportTitleBinding.
          return new ReportDetailItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_option_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREPORT: {
        if ("layout/item_report_0".equals(tag)) {
          return new ItemReportContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREPORTDAMAGE: {
        if ("layout/item_report_damage_0".equals(tag)) {
          return new ItemNameCountBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_report_damage is invalid. Received: " + tag);
      }
      // Local id 50 is the last id handled in this method: (50 - 1) / 50 = 0 sends it here. Id 51
      // gives 50 / 50 = 1 and goes to internalGetDataBinderBatch1 instead.
      case  LAYOUT_ITEMREPORTPHOTO: {
        if ("layout/item_report_photo_0".equals(tag)) {
          return new ItemReportPhotoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_report_photo is invalid. Received: " + tag);
      }
    }
    // Reached only when no case matches the local id. getDataBinder sends only ids 1 to 50 here,
    // and each of those has a case, so on that path the method either returns a binding or throws.
    return null;
  }

  // Creates the bindings for local layout ids 51 to 54.
  private final ViewDataBinding internalGetDataBinderBatch1(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // Uses the same tag check and throw-on-mismatch rule as batch 0, but covers only local ids 51
    // to 54.
    switch(localizedLayoutId) {
      case  LAYOUT_LAYOUTREPORTNAVIGATION: {
        if ("layout/layout_report_navigation_0".equals(tag)) {
          // layout_report_navigation, local id 51, constructs TabsBindingImpl; this is the first
          // case reached through batch 1.
          return new TabsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_report_navigation is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSUBSCRIPTIONFEATUREITEM: {
        if ("layout/layout_subscription_feature_item_0".equals(tag)) {
          return new ItemDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_subscription_feature_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSUBSCRIPTIONITEM: {
        if ("layout/layout_subscription_item_0".equals(tag)) {
          return new TrialItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_subscription_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MARKINGDAMAGECONTROLLERWIDGET: {
        if ("layout/marking_damage_controller_widget_0".equals(tag)) {
          // marking_damage_controller_widget, local id 54, is the highest id and the last case. A
          // new layout with id 55 would need its own case added here.
          return new MarkingDamageControllerWidgetBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for marking_damage_controller_widget is invalid. Received: " + tag);
      }
    }
    // Ids 55 to 100 would be routed here by the batch arithmetic, but no constant uses them, so in
    // that range this returns null.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returns the mapper of the data binding base adapters library, so the data binding framework
    // can consult it for layout ids this class does not map. Nothing in this class calls it
    // directly.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // layoutId is an R.layout resource id. A layout missing from the table gives 0, which fails
    // the check on the next line.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids 1 to 54 pass. Any other layout returns null at the end of the method without
    // reading the view at all.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be mapped, so views from other layouts
      // may carry no tag without causing an error here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A mapped layout whose root view has no tag fails with RuntimeException. A tag that is
        // present but wrong fails later, inside the batch method, with IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in batches of 50 ids each.
      int batch = (localizedLayoutId - 1) / 50;
      // Example: activity_home has local id 2, so (2 - 1) / 50 = 0 and it goes to batch 0.
      // marking_damage_controller_widget has local id 54, so (54 - 1) / 50 = 1 and it goes to
      // batch 1.
      if (batch == 0) {
        return internalGetDataBinderBatch0(bindingComponent, view, localizedLayoutId, tag);
      }
      // Because local ids stop at 54, the batch is always 0 or 1 here, so a mapped layout never
      // falls through to the null return below.
      if (batch == 1) {
        return internalGetDataBinderBatch1(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Reached only for layout ids that are not in the table.
    return null;
  }

  /**
   * Overload for a layout whose content is given as several root views. It uses the same table
   * lookup and tag rule as the single-view form.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, which guarantees that views[0] exists
    // when it is read below.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view overload; 0 means the layout is not mapped here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; tags on the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // For a mapped layout, a first view without a tag throws the same RuntimeException as the
        // single-view overload.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Once the tag check passes, or for an unmapped layout, this overload returns null and
    // constructs no binding from a view array.
    return null;
  }
}
