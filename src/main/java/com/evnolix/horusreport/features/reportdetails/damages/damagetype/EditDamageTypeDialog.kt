/*
 * A dialog that creates a new damage type or edits an existing one, with one name field per
 * language and a color palette. newInstance packs a DamageType and its context into the fragment
 * arguments, onCreate copies them into fields, and onViewCreated fills the views and wires the
 * buttons. The palette reports picks through onColorSelected, which updates selectedColor. save
 * checks the typed names against existedNames, turns the color into a hex string and reports the
 * result to the target fragment's Callback, which onAttach stores; no result is sent if the target
 * does not implement it.
 */
package com.evnolix.horusreport.features.reportdetails.damages.damagetype

import android.graphics.Color
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import com.horusservices.horusreport.R
import com.evnolix.horusreport.base.BaseDialogFragment
import com.evnolix.horusreport.customviews.ColorPickerPalette
import com.evnolix.horusreport.customviews.HorusEditText
import com.evnolix.horusreport.customviews.colorpicker.OnColorSelectedListener
import com.evnolix.horusreport.databinding.DialogEditDamageTypeBinding
import com.evnolix.horusreport.models.DamageType
import com.evnolix.horusreport.models.MultiLanguageName
import app.util.ColorPalette

/**
 * Dialog for creating or editing a damage type: its names in several languages and its color.
 */
class EditDamageTypeDialog : BaseDialogFragment(), OnColorSelectedListener {
    private var callback: Callback? = null
    /**
     * Palette colors drawn by the picker; selectedColor holds the highlighted one.
     */
    private var colors: IntArray = ColorPalette.parsedColors
    /**
     * Overwritten in readArguments: for a new type the bundle has no color key, so getInt gives 0,
     * which save formats as "#000000" unless the user picks a color.
     */
    private var selectedColor = -1
    /**
     * The flags from here down keep their initial values only when the fragment has no arguments
     * at all.
     */
    private var isNew = true
    private var isStructure = true
    private var isSpecial = true
    private var isHiding = false
    private var isDefaultType = true
    private var canChangeName = true
    /**
     * Single name from the bundle, shown read-only in tvName and hidden when empty.
     */
    private var name: String = ""
    private var currentNameArabic: String = ""
    private var currentNameDutch: String = ""
    private var currentNameEnglish: String = ""
    private var currentNameFrench: String = ""
    private var currentNameGerman: String = ""
    private var currentNameItalian: String = ""
    private var currentNamePortuguese: String = ""
    private var currentNameSpanish: String = ""
    private var currentNameSwedish: String = ""
    /**
     * Names a save may not reuse; List.contains compares exactly, so "Crack" and "crack" do not
     * clash.
     */
    private var existedNames: List<String> = ArrayList()
    private var type: String? = null
    private var description: String? = null
    /**
     * Each of these getters calls findViewById on every access, and requireView throws
     * IllegalStateException when no view exists, so they are only usable between onCreateView and
     * onDestroyView.
     */
    private val responsive_header_discard get() = requireView().findViewById<View>(R.id.responsive_header_discard)
    private val dialog_damage_delete get() = requireView().findViewById<View>(R.id.dialog_damage_delete)
    private val dialog_edit_damage_type_btn_close get() = requireView().findViewById<View>(R.id.dialog_edit_damage_type_btn_close)
    private val responsive_header_save get() = requireView().findViewById<View>(R.id.responsive_header_save)
    private val edit_damage_type_tv_title get() = requireView().findViewById<TextView>(R.id.edit_damage_type_tv_title)
    private val edit_damage_type_edt_Arabic get() = requireView().findViewById<HorusEditText>(R.id.edit_damage_type_edt_Arabic)
    private val edit_damage_type_edt_Dutch get() = requireView().findViewById<HorusEditText>(R.id.edit_damage_type_edt_Dutch)
    private val edit_damage_type_edt_English get() = requireView().findViewById<HorusEditText>(R.id.edit_damage_type_edt_English)
    private val edit_damage_type_edt_French get() = requireView().findViewById<HorusEditText>(R.id.edit_damage_type_edt_French)
    private val edit_damage_type_edt_German get() = requireView().findViewById<HorusEditText>(R.id.edit_damage_type_edt_German)
    private val edit_damage_type_edt_Italian get() = requireView().findViewById<HorusEditText>(R.id.edit_damage_type_edt_Italian)
    private val edit_damage_type_edt_Portuguese get() = requireView().findViewById<HorusEditText>(R.id.edit_damage_type_edt_Portuguese)
    private val edit_damage_type_edt_Spanish get() = requireView().findViewById<HorusEditText>(R.id.edit_damage_type_edt_Spanish)
    private val edit_damage_type_edt_Swedish get() = requireView().findViewById<HorusEditText>(R.id.edit_damage_type_edt_Swedish)
    private val tvDescription get() = requireView().findViewById<TextView>(R.id.tvDescription)
    private val tvName get() = requireView().findViewById<TextView>(R.id.tvName)
    private val grSendComment get() = requireView().findViewById<View>(R.id.grSendComment)
    private val grBottomSpace get() = requireView().findViewById<View>(R.id.grBottomSpace)
    private val grDelete get() = requireView().findViewById<View>(R.id.grDelete)
    private val swHide get() = requireView().findViewById<SwitchCompat>(R.id.swHide)
    private val tvHide get() = requireView().findViewById<View>(R.id.tvHide)
    private val damage_type_color_picker get() = requireView().findViewById<ColorPickerPalette>(R.id.damage_type_color_picker)
    private val vLoading get() = requireView().findViewById<View>(R.id.vLoading)

    fun getCallback(): Callback? {
        return callback
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only a target fragment that implements Callback is used. Otherwise callback stays null,
        // every notification is skipped, and buttons still dismiss.
        targetFragment?.run {
            if (this is Callback) {
                callback = this
            }
        }
    }

    /**
     * Arguments are read here, before onViewCreated, so bindViews sees the final flag and name
     * values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is only used to inflate the layout; views are then looked up by id through
        // the getters above.
        val binding = DialogEditDamageTypeBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Makes the dialog window resize when the soft keyboard opens, so the lower fields stay
        // reachable. The window is null-checked because it may not exist.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * Views are filled before listeners are set, so no click can act on empty fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
        setClickListeners()
    }


    /**
     * New types and custom types are editable; an existing default type, for example isNew false
     * and isDefaultType true, gives false and locks every name field.
     */
    private fun isEditable(): Boolean {
        return isNew || !isDefaultType
    }

    @StringRes
    private fun getTitleRes(): Int {
        return when {
            !isNew -> R.string.edit_damage
            isSpecial -> R.string.add_new_damages
            isStructure -> R.string.new_structure_damage
            else -> R.string.new_surface_damage
        }
    }

    /**
     * Missing keys give false, 0 or null, except IS_DEFAULT, which defaults to true.
     */
    private fun readArguments() {
        arguments?.apply {
            existedNames = getStringArrayList(BUNDLE_KEY_EXISTED_NAMES) ?: ArrayList()
            isNew = getBoolean(BUNDLE_KEY_IS_NEW)
            isStructure = getBoolean(BUNDLE_KEY_IS_STRUCTURE)
            isHiding = getBoolean(BUNDLE_KEY_IS_HIDDEN)
            isDefaultType = getBoolean(BUNDLE_KEY_IS_DEFAULT, true)
            name = getString(BUNDLE_KEY_NAME) ?: ""
            currentNameArabic = getString(BUNDLE_KEY_NAME_ARABIC) ?: ""
            currentNameDutch = getString(BUNDLE_KEY_NAME_DUTCH) ?: ""
            currentNameEnglish = getString(BUNDLE_KEY_NAME_ENGLISH) ?: ""
            currentNameFrench = getString(BUNDLE_KEY_NAME_FRENCH) ?: ""
            currentNameGerman = getString(BUNDLE_KEY_NAME_GERMAN) ?: ""
            currentNameItalian = getString(BUNDLE_KEY_NAME_ITALIAN) ?: ""
            currentNamePortuguese = getString(BUNDLE_KEY_NAME_PORTUGUESE) ?: ""
            currentNameSpanish = getString(BUNDLE_KEY_NAME_SPANISH) ?: ""
            currentNameSwedish = getString(BUNDLE_KEY_NAME_SWEDISH) ?: ""
            selectedColor = getInt(BUNDLE_KEY_SELECTED_COLOR)
            canChangeName = getBoolean(BUNDLE_KEY_CAN_CHANGE_NAME)
            isSpecial = getBoolean(BUNDLE_KEY_IS_SPECIAL)
            type = getString(BUNDLE_KEY_TYPE)
            description = getString(BUNDLE_KEY_DESCRIPTION)
        }
    }

    /**
     * Save is the only button that can leave the dialog open, because save returns early on a
     * validation error.
     */
    private fun setClickListeners() {
        // Discard and send comment notify the callback before dismissing. Close dismisses with no
        // notification.
        responsive_header_discard.setOnClickListener {
            getCallback()?.onDiscard()
            dismiss()
        }

        dialog_damage_delete.setOnClickListener {
            getCallback()?.onSendComment()
            dismiss()
        }

        dialog_edit_damage_type_btn_close.setOnClickListener {
            dismiss()
        }

        responsive_header_save.setOnClickListener {
            save()
        }
    }

    /**
     * Pushes the fields read in readArguments into the views and chooses which sections are shown
     * for the new, custom or default case.
     */
    private fun bindViews() {
        edit_damage_type_tv_title.text =
            getString(getTitleRes())

        edit_damage_type_edt_Arabic.text = currentNameArabic
        edit_damage_type_edt_Dutch.text = currentNameDutch
        edit_damage_type_edt_English.text = currentNameEnglish
        edit_damage_type_edt_French.text = currentNameFrench
        edit_damage_type_edt_German.text = currentNameGerman
        edit_damage_type_edt_Italian.text = currentNameItalian
        edit_damage_type_edt_Portuguese.text = currentNamePortuguese
        edit_damage_type_edt_Spanish.text = currentNameSpanish
        edit_damage_type_edt_Swedish.text = currentNameSwedish

        // Fields are only locked, never unlocked, since the inflated layout starts editable.
        if (!isEditable()) {
            edit_damage_type_edt_Arabic.setEditable(false)
            edit_damage_type_edt_Dutch.setEditable(false)
            edit_damage_type_edt_English.setEditable(false)
            edit_damage_type_edt_French.setEditable(false)
            edit_damage_type_edt_German.setEditable(false)
            edit_damage_type_edt_Italian.setEditable(false)
            edit_damage_type_edt_Portuguese.setEditable(false)
            edit_damage_type_edt_Spanish.setEditable(false)
            edit_damage_type_edt_Swedish.setEditable(false)
        }

        if (description.isNullOrEmpty()) {
            tvDescription.visibility = View.GONE
        } else {
            tvDescription.text = description
        }

        if (name.isEmpty()) {
            tvName.visibility = View.GONE
        } else {
            tvName.text = name
        }

        // The send-comment group is the counterpart of the locked fields: it is shown only when
        // isEditable is false.
        grSendComment.visibility =
            if (isEditable()) View.GONE else View.VISIBLE

        grBottomSpace.visibility =
            if (isNew) View.GONE else View.VISIBLE

        // Delete is offered only for an existing custom type.
        grDelete.visibility =
            if (isNew || isDefaultType) View.GONE else View.VISIBLE

        // The hide switch is seeded from the bundle, but it is only shown and read when editing,
        // where save passes it to onDamageUpdated.
        swHide.isChecked = isHiding
        swHide.visibility = if (isNew) View.GONE else View.VISIBLE
        tvHide.visibility = if (isNew) View.GONE else View.VISIBLE

        // Passing this as the listener routes palette taps to onColorSelected.
        damage_type_color_picker.init(
            COLOR_SIZE,
            COLOR_COLUMNS, this
        )
        damage_type_color_picker.drawPalette(
            colors,
            selectedColor
        )

        // The loading overlay is hidden only after every view has been filled.
        vLoading.visibility = View.GONE
    }

    /**
     * Builds the name from the current field text, so edits are read only at save time. It stops
     * with a toast on an empty or clashing name, and otherwise notifies the callback and
     * dismisses.
     */
    private fun save() {
        val name = MultiLanguageName(
            edit_damage_type_edt_Arabic.text,
            edit_damage_type_edt_Dutch.text,
            edit_damage_type_edt_English.text,
            edit_damage_type_edt_French.text,
            edit_damage_type_edt_German.text,
            edit_damage_type_edt_Italian.text,
            edit_damage_type_edt_Portuguese.text,
            edit_damage_type_edt_Spanish.text,
            edit_damage_type_edt_Swedish.text
        )

        // When the built name reports isEmpty, a toast is shown and the dialog stays open with its
        // input intact.
        if (name.isEmpty) {
            Toast.makeText(
                context,
                R.string.text_empty_error,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Languages are checked in fixed order, Arabic first, and only the first clash is
        // reported.
        var nameInUse: String? = null

        if (existedNames.contains(name.nameArabic)) {
            nameInUse =  name.nameArabic
        } else if (existedNames.contains(name.nameDutch)) {
            nameInUse =  name.nameDutch
        } else if (existedNames.contains(name.nameEnglish)) {
            nameInUse =  name.nameEnglish
        } else if (existedNames.contains(name.nameFrench)) {
            nameInUse =  name.nameFrench
        } else if (existedNames.contains(name.nameGerman)) {
            nameInUse =  name.nameGerman
        } else if (existedNames.contains(name.nameItalian)) {
            nameInUse =  name.nameItalian
        } else if (existedNames.contains(name.namePortuguese)) {
            nameInUse =  name.namePortuguese
        } else if (existedNames.contains(name.nameSpanish)) {
            nameInUse =  name.nameSpanish
        } else if (existedNames.contains(name.nameSwedish)) {
            nameInUse =  name.nameSwedish
        }

        // A null or empty nameInUse counts as no clash.
        if (!nameInUse.isNullOrEmpty()) {
            Toast.makeText(
                context,
                String.format(getString(R.string.damage_already_exists))+" ($nameInUse)",
                Toast.LENGTH_SHORT
            ).show()

            return
        }

        // The mask drops the alpha byte and "%06X" gives six uppercase hex digits: 0xFF33AA00
        // becomes "#33AA00", and -1 becomes "#FFFFFF".
        val color =
            String.format("#%06X", 0xFFFFFF and selectedColor)

        // Without a callback nothing is sent, but the dialog still dismisses.
        if (isNew) {
            callback?.onDamageCreated(name, color, type)
        } else {
            callback?.onDamageUpdated(
                name,
                color,
                swHide.isChecked
            )
        }

        dismiss()
    }

    /**
     * Tapping the color that is already selected does nothing; only a change is stored and
     * redrawn.
     */
    override fun onColorSelected(color: Int) {
        if (color != selectedColor) {
            selectedColor = color

            // Redraw the palette with the newly selected color.
            damage_type_color_picker.drawPalette(
                colors,
                selectedColor
            )
        }
    }

    /**
     * Implemented by the target fragment to receive the dialog's results; onAttach picks it up.
     */
    interface Callback {
        /**
         * Sent for an existing type, with the state of the hide switch.
         */
        fun onDamageUpdated(name: MultiLanguageName, color: String, isHide: Boolean)

        /**
         * Sent for a new type, with the type name passed to newInstance.
         */
        fun onDamageCreated(name: MultiLanguageName, color: String, type: String?)

        /**
         * Sent from the discard button just before dismissing.
         */
        fun onDiscard()

        /**
         * Sent from the dialog_damage_delete button just before dismissing.
         */
        fun onSendComment()
    }

    companion object {
        /**
         * Passed straight to the palette's init together with the listener.
         */
        private const val COLOR_SIZE = 2
        private const val COLOR_COLUMNS = 10

        /**
         * These keys are shared by newInstance and readArguments; changing one side alone silently
         * loses that value.
         */
        private const val BUNDLE_KEY_EXISTED_NAMES = "ExistedNames"
        private const val BUNDLE_KEY_IS_NEW = "IsNew"
        private const val BUNDLE_KEY_IS_STRUCTURE = "IsStructure"
        private const val BUNDLE_KEY_IS_HIDDEN = "IsHidden"
        private const val BUNDLE_KEY_IS_DEFAULT = "IsDefault"
        private const val BUNDLE_KEY_NAME = "Name"
        private const val BUNDLE_KEY_NAME_ARABIC = "NameArabic"
        private const val BUNDLE_KEY_NAME_DUTCH = "NameDutch"
        private const val BUNDLE_KEY_NAME_ENGLISH = "NameEnglish"
        private const val BUNDLE_KEY_NAME_FRENCH = "NameFrench"
        private const val BUNDLE_KEY_NAME_GERMAN = "NameGerman"
        private const val BUNDLE_KEY_NAME_ITALIAN = "NameItalian"
        private const val BUNDLE_KEY_NAME_PORTUGUESE = "NamePortuguese"
        private const val BUNDLE_KEY_NAME_SPANISH = "NameSpanish"
        private const val BUNDLE_KEY_NAME_SWEDISH = "NameSwedish"
        private const val BUNDLE_KEY_CAN_CHANGE_NAME = "CanChangeName"
        private const val BUNDLE_KEY_IS_SPECIAL = "IsSpecial"
        private const val BUNDLE_KEY_TYPE = "Type"
        private const val BUNDLE_KEY_SELECTED_COLOR = "SelectedColor"
        private const val BUNDLE_KEY_DESCRIPTION = "Description"

        /**
         * A null damageType means create. The flags below then give isNew true and isDefaultType
         * true, and isEditable still returns true because isNew is checked first.
         */
        fun newInstance(
            damageType: DamageType?,
            description: String?,
            existedNames: List<String>,
            isSpecial: Boolean,
            typeName: String?
        ): EditDamageTypeDialog {
            val bundle = Bundle()

            // The color is stored only for an existing type. Color.parseColor throws
            // IllegalArgumentException on an unparseable string and turns "#33AA00" into
            // 0xFF33AA00.
            damageType?.run {
                bundle.putInt(
                    BUNDLE_KEY_SELECTED_COLOR,
                    Color.parseColor(color)
                )
            }
            bundle.putString(BUNDLE_KEY_NAME, damageType?.getDeprecatedName())
            bundle.putString(BUNDLE_KEY_NAME_ARABIC, damageType?.nameArabic)
            bundle.putString(BUNDLE_KEY_NAME_DUTCH, damageType?.nameDutch)
            bundle.putString(BUNDLE_KEY_NAME_ENGLISH, damageType?.nameEnglish)
            bundle.putString(BUNDLE_KEY_NAME_FRENCH, damageType?.nameFrench)
            bundle.putString(BUNDLE_KEY_NAME_GERMAN, damageType?.nameGerman)
            bundle.putString(BUNDLE_KEY_NAME_ITALIAN, damageType?.nameItalian)
            bundle.putString(BUNDLE_KEY_NAME_PORTUGUESE, damageType?.namePortuguese)
            bundle.putString(BUNDLE_KEY_NAME_SPANISH, damageType?.nameSpanish)
            bundle.putString(BUNDLE_KEY_NAME_SWEDISH, damageType?.nameSwedish)
            // The cast requires the list to be an ArrayList at runtime; any other List
            // implementation throws ClassCastException here.
            bundle.putStringArrayList(BUNDLE_KEY_EXISTED_NAMES, existedNames as ArrayList<String>)
            bundle.putBoolean(
                BUNDLE_KEY_IS_DEFAULT,
                damageType == null || !damageType.isCustom
            )
            bundle.putBoolean(BUNDLE_KEY_IS_NEW, damageType == null)
            // The comparison ignores case, so "structure" also counts; a new type is treated as a
            // structure.
            bundle.putBoolean(
                BUNDLE_KEY_IS_STRUCTURE,
                damageType == null || damageType.getType().equals("Structure", true)
            )
            // A new type is marked hidden, but the hide switch is not shown for new types.
            bundle.putBoolean(BUNDLE_KEY_IS_HIDDEN, damageType == null || damageType.isHidden)
            bundle.putBoolean(
                BUNDLE_KEY_CAN_CHANGE_NAME,
                damageType == null || damageType.isCustom
            )
            // Forwarded unchanged to onDamageCreated when a new type is saved.
            bundle.putString(BUNDLE_KEY_TYPE, typeName)
            bundle.putBoolean(BUNDLE_KEY_IS_SPECIAL, isSpecial)
            bundle.putString(BUNDLE_KEY_DESCRIPTION, description)

            val dialog = EditDamageTypeDialog()
            // Arguments are set before the fragment is attached, so onCreate can read them.
            dialog.setArguments(bundle)

            return dialog
        }
    }
}
