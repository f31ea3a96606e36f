/*
 * Shows a full-screen dialog for adding, renaming or duplicating a material's name in nine
 * languages. newInstance packs the material's names and mode flags into the arguments bundle, and
 * onCreate copies them into fields through readArguments. onViewCreated then fills the views and
 * wires the buttons. OK runs submit, which builds a MultiLanguageName from the fields, rejects an
 * empty name or one already in existingNames, and otherwise reports to the listener taken from the
 * target fragment in onAttach. Existing default materials open read-only: OK only closes the
 * dialog, and a send-comment button is offered instead.
 */
package com.evnolix.horusreport.features.reportdetails.damages.newdamage.material

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.horusservices.horusreport.R
import com.evnolix.horusreport.databinding.DialogEditMaterialBinding
import com.evnolix.horusreport.models.Material
import com.evnolix.horusreport.models.MultiLanguageName

class EditMaterialDialog : DialogFragment() {

	interface Listener {
		fun onMaterialAdded(name: MultiLanguageName)

		fun onMaterialRenamed(name: MultiLanguageName)

		fun onMaterialDuplicated(name: MultiLanguageName)

		fun onSendComment()
	}

	companion object {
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
		private const val BUNDLE_KEY_IS_DEFAULT = "IsDefault"
		private const val BUNDLE_KEY_IS_NEW = "IsNew"
		private const val BUNDLE_KEY_IS_DUPLICATED = "IsDuplicated"
		private const val BUNDLE_KEY_IS_EXISTING_NAMES = "ExistingNames"

		/**
		 * A null material leaves every name key null, which readArguments turns into empty
		 * strings. IsDefault is true only when the material is not custom and isDuplicated is
		 * false. For example, a custom material gives false, and a non-custom one passed with
		 * isDuplicated true also gives false, so the copy stays editable.
		 */
		fun newInstance(material: Material?, isNew: Boolean, isDuplicated: Boolean, existingNames: List<String>): EditMaterialDialog {
			val arguments = Bundle()
			arguments.putString(BUNDLE_KEY_NAME, material?.deprecatedName)
			arguments.putString(BUNDLE_KEY_NAME_ARABIC, material?.nameArabic)
			arguments.putString(BUNDLE_KEY_NAME_DUTCH, material?.nameDutch)
			arguments.putString(BUNDLE_KEY_NAME_ENGLISH, material?.nameEnglish)
			arguments.putString(BUNDLE_KEY_NAME_FRENCH, material?.nameFrench)
			arguments.putString(BUNDLE_KEY_NAME_GERMAN, material?.nameGerman)
			arguments.putString(BUNDLE_KEY_NAME_ITALIAN, material?.nameItalian)
			arguments.putString(BUNDLE_KEY_NAME_SPANISH, material?.nameSpanish)
			arguments.putString(BUNDLE_KEY_NAME_PORTUGUESE, material?.namePortuguese)
			arguments.putString(BUNDLE_KEY_NAME_SWEDISH, material?.nameSwedish)
			arguments.putBoolean(BUNDLE_KEY_IS_DEFAULT, material?.isCustom != true && !isDuplicated)
			arguments.putBoolean(BUNDLE_KEY_IS_NEW, isNew)
			arguments.putBoolean(BUNDLE_KEY_IS_DUPLICATED, isDuplicated)
			// The cast requires the caller to pass an ArrayList; any other List implementation
			// throws ClassCastException here.
			arguments.putStringArrayList(BUNDLE_KEY_IS_EXISTING_NAMES, existingNames as ArrayList<String>)
			val fragment = EditMaterialDialog()
			fragment.arguments = arguments
			return fragment
		}
	}

	/**
	 * Assigned in onCreateView, so populateViews, submit and the click listeners may only run
	 * after the view exists.
	 */
	private lateinit var binding: DialogEditMaterialBinding

	/**
	 * Assigned only in onAttach; stays null when the target fragment does not implement Listener.
	 */
	var listener: Listener? = null
		private set
	/**
	 * Holds the material's deprecatedName, which is shown read-only in tvName and hidden when
	 * empty.
	 */
	private var name = ""
	private var currentNameArabic = ""
	private var currentNameDutch = ""
	private var currentNameEnglish = ""
	private var currentNameFrench = ""
	private var currentNameGerman = ""
	private var currentNameItalian = ""
	private var currentNamePortuguese = ""
	private var currentNameSpanish = ""
	private var currentNameSwedish = ""
	private var isDefaultMaterial = true
	private var isNew = true
	private var isDuplicated = false
	/**
	 * The names submit compares every language field against to refuse duplicates.
	 */
	private var existingNames: List<String> = emptyList()

	// Default materials can only be edited while being created
	private val isEditable: Boolean
		get() {
			return isNew || !isDefaultMaterial
		}

	/**
	 * isNew is tested before isDuplicated, so a dialog created with both flags true is titled as a
	 * new material.
	 */
	private fun populateViews() {
		val title = when {
			isNew -> R.string.new_material
			isDuplicated -> R.string.duplicate_with_new_name
			else -> R.string.rename_material
		}
		binding.tvTitle.setText(title)
		binding.etArabicName.text = currentNameArabic
		binding.etDutchName.text = currentNameDutch
		binding.etEnglishName.text = currentNameEnglish
		binding.etFrenchName.text = currentNameFrench
		binding.etGermanName.text = currentNameGerman
		binding.etItalianName.text = currentNameItalian
		binding.etPortugueseName.text = currentNamePortuguese
		binding.etSpanishName.text = currentNameSpanish
		binding.etSwedishName.text = currentNameSwedish
		// When locked, Cancel is hidden, which leaves OK as the only way to close, and submit then
		// just dismisses.
		if (!isEditable) {
			binding.etArabicName.setEditable(false)
			binding.etDutchName.setEditable(false)
			binding.etEnglishName.setEditable(false)
			binding.etFrenchName.setEditable(false)
			binding.etGermanName.setEditable(false)
			binding.etItalianName.setEditable(false)
			binding.etPortugueseName.setEditable(false)
			binding.etSpanishName.setEditable(false)
			binding.etSwedishName.setEditable(false)
			binding.btnCancel.visibility = View.GONE
		}
		if (name.isEmpty()) binding.tvName.visibility = View.GONE
		else binding.tvName.text = name
		// This is the same condition as !isEditable, so the send-comment group and its bottom
		// spacer appear exactly when the fields are locked.
		binding.grSendComment.visibility = if (!isNew && isDefaultMaterial) View.VISIBLE else View.GONE
		binding.grBottomSpace.visibility = binding.grSendComment.visibility
	}

	/**
	 * The fallback values match the field initialisers, so a missing bundle or key yields an
	 * editable new-material dialog.
	 */
	private fun readArguments() {
		val arguments = arguments
		if (arguments != null) {
			name = arguments.getString(BUNDLE_KEY_NAME) ?: ""
			currentNameArabic = arguments.getString(BUNDLE_KEY_NAME_ARABIC) ?: ""
			currentNameDutch = arguments.getString(BUNDLE_KEY_NAME_DUTCH) ?: ""
			currentNameEnglish = arguments.getString(BUNDLE_KEY_NAME_ENGLISH) ?: ""
			currentNameFrench = arguments.getString(BUNDLE_KEY_NAME_FRENCH) ?: ""
			currentNameGerman = arguments.getString(BUNDLE_KEY_NAME_GERMAN) ?: ""
			currentNameItalian = arguments.getString(BUNDLE_KEY_NAME_ITALIAN) ?: ""
			currentNamePortuguese = arguments.getString(BUNDLE_KEY_NAME_PORTUGUESE) ?: ""
			currentNameSpanish = arguments.getString(BUNDLE_KEY_NAME_SPANISH) ?: ""
			currentNameSwedish = arguments.getString(BUNDLE_KEY_NAME_SWEDISH) ?: ""
			isDefaultMaterial = arguments.getBoolean(BUNDLE_KEY_IS_DEFAULT, true)
			isNew = arguments.getBoolean(BUNDLE_KEY_IS_NEW, true)
			isDuplicated = arguments.getBoolean(BUNDLE_KEY_IS_DUPLICATED, false)
			existingNames = arguments.getStringArrayList(BUNDLE_KEY_IS_EXISTING_NAMES) ?: emptyList()
		}
	}

	/**
	 * The result is built from the text fields, not from the stored current names, so user edits
	 * are what reach the listener.
	 */
	private fun submit() {
		if (!isEditable) dismiss()
		else {
			val name = MultiLanguageName(
					nameArabic = binding.etArabicName.text,
					nameDutch = binding.etDutchName.text,
					nameEnglish = binding.etEnglishName.text,
					nameFrench = binding.etFrenchName.text,
					nameGerman = binding.etGermanName.text,
					nameItalian = binding.etItalianName.text,
					namePortuguese = binding.etPortugueseName.text,
					nameSpanish = binding.etSpanishName.text,
					nameSwedish = binding.etSwedishName.text
			)
			// When MultiLanguageName reports itself empty, a toast is shown and the dialog stays
			// open for correction.
			if (name.isEmpty) {
				Toast.makeText(context, R.string.text_empty_error, Toast.LENGTH_SHORT).show()
			} else {
				// The languages are checked in a fixed order with exact, case-sensitive
				// List.contains, and the first match is reported. For example, if only the English
				// field "Wood" is in existingNames, the toast ends with "(Wood)".
				var existingName: String? = null
				if (existingNames.contains(name.nameArabic)) existingName = name.nameArabic
				else if (existingNames.contains(name.nameDutch)) existingName = name.nameDutch
				else if (existingNames.contains(name.nameEnglish)) existingName = name.nameEnglish
				else if (existingNames.contains(name.nameFrench)) existingName = name.nameFrench
				else if (existingNames.contains(name.nameGerman)) existingName = name.nameGerman
				else if (existingNames.contains(name.nameItalian)) existingName = name.nameItalian
				else if (existingNames.contains(name.namePortuguese)) existingName = name.namePortuguese
				else if (existingNames.contains(name.nameSpanish)) existingName = name.nameSpanish
				else if (existingNames.contains(name.nameSwedish)) existingName = name.nameSwedish
				// An empty matched string is not treated as a conflict.
				if (!existingName.isNullOrEmpty()) {
					val text = "${getString(R.string.material_already_exists)} ($existingName)"
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
				} else {
					// This uses the same priority as the title: new, then duplicated, otherwise
					// rename. The dialog closes only after the listener has been called.
					if (isNew) listener?.onMaterialAdded(name)
					else if (isDuplicated) listener?.onMaterialDuplicated(name)
					else listener?.onMaterialRenamed(name)
					dismiss()
				}
			}
		}
	}

	private fun setClickListeners() {

		binding.btnCancel.setOnClickListener { dismiss() }
		binding.btnSendComment.setOnClickListener {
			// Shown only for existing default materials, which are read-only.
			listener?.onSendComment()
			dismiss()
		}
		// OK always goes through submit, which decides between validating and simply dismissing.
		binding.btnOK.setOnClickListener { submit() }
	}

	/**
	 * The window is sized in onStart because the dialog's window exists by then. MATCH_PARENT
	 * makes it full-screen, and ADJUST_RESIZE shrinks the layout so the keyboard does not cover
	 * the name fields.
	 */
	override fun onStart() {
		super.onStart()
		dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		populateViews()
		setClickListeners()
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		val parent = targetFragment
		// Only the target fragment can be the listener, and the setter is private. If the host is
		// anything else, listener stays null and every callback is skipped silently.
		if (parent is Listener) listener = parent
	}

	/**
	 * readArguments runs here, before onCreateView and onViewCreated, so populateViews sees the
	 * values from the bundle rather than the field defaults.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		readArguments()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = DialogEditMaterialBinding.inflate(inflater, container, false)
		return binding.root
	}
}
