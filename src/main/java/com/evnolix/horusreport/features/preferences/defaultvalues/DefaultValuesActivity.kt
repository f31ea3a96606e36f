/*
 * Lets the user view, pick, change or delete a default logo, with the edited values held in
 * DefaultValuesViewModel. onCreate wires the binding, click listeners and an observer on
 * defaultValues, which redraws the logo and toggles the select button on each change. Picking goes
 * through PhotoManager: it starts a gallery request and returns a file whose name is stored as the
 * view model's tempLogoName, and onActivityResult later hands the returned Uri to the view model.
 * Edits are persisted in onStop.
 */
package com.evnolix.horusreport.features.preferences.defaultvalues

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.horusservices.horusreport.R
import com.evnolix.horusreport.base.LocaleActivity
import com.evnolix.horusreport.databinding.ActivityDefaultValuesBinding
import com.evnolix.horusreport.models.DefaultValue
import com.evnolix.horusreport.storage.PhotoManager
import java.io.IOException

class DefaultValuesActivity : LocaleActivity() {

    companion object {
        private const val REQUEST_CODE_PICK_PHOTO_FROM_GALLERY = 100
    }

    private lateinit var binding: ActivityDefaultValuesBinding
    private lateinit var viewModel: DefaultValuesViewModel

    private lateinit var photoManager: PhotoManager

    private fun deleteLogo() {
        viewModel.deleteLogo()
    }

    private fun refreshArrowIcon() {
        updateArrowIcon()
    }

    private fun observeDefaultValues() {
        viewModel.defaultValues.observe(this, object : Observer<DefaultValue> {
            override fun onChanged(data: DefaultValue) {
                // An empty logoName clears the image; a name whose bitmap fails to load leaves the
                // previous image shown.
                if (data.logoName.isEmpty()) {
                    binding.ivInfo.setImageBitmap(null)
                } else {
                    val bitmap = viewModel.getLogoBitmap(data.logoName)
                    if (bitmap != null) {
                        binding.ivInfo.setImageBitmap(bitmap)
                    }
                }

                // Show the select button only while no logo is set
                binding.ivIcon.visibility = if (viewModel.hasLogo()) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * tempLogoName must be set here, before the result arrives, because handleLogoUri names the
     * processed logo after it; on IOException only the stack trace is printed and tempLogoName
     * keeps its earlier value.
     */
    private fun prepareLogoFile() {
        try {
            val file = photoManager.startPhotoCaptureForActivity(
                this, REQUEST_CODE_PICK_PHOTO_FROM_GALLERY, ".png"
            )
            viewModel.tempLogoName = file.name
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun updateArrowIcon() {
        // Arabic reads right-to-left, so the back arrow points right instead of left.
        val direction = if (isArabic)
            R.drawable.ic_arrow_right
        else
            R.drawable.ic_arrow_left

        binding.ivHeader.setImageResource(direction)
    }

    private fun setupClickListeners() {
        binding.ivHeader.setOnClickListener {
            onBackPressed()
        }
        binding.ivIcon.setOnClickListener {
            prepareLogoFile()
        }
        // With a logo present the image opens change/delete options; without one it goes straight
        // to picking.
        binding.ivInfo.setOnClickListener {
            if (viewModel.hasLogo()) {
                showLogoOptionsMenu()
            } else {
                prepareLogoFile()
            }
        }
    }

    private fun showLogoOptionsMenu() {
        val popup = PopupMenu(this, binding.ivInfo)
        popup.inflate(R.menu.menu_logo_options)
        popup.setOnMenuItemClickListener { menuItem: MenuItem ->
            when (menuItem.itemId) {
                R.id.change_logo -> prepareLogoFile()
                R.id.delete_logo -> deleteLogo()
            }
            // Returning true marks the click as handled for every item, including ids not matched
            // above.
            true
        }
        popup.show()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks return here, so the current logo stays unchanged.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_CODE_PICK_PHOTO_FROM_GALLERY -> {
                // A null Uri is passed through and handleLogoUri then does nothing.
                viewModel.handleLogoUri(data?.data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        photoManager = PhotoManager(this)

        viewModel = ViewModelProvider(this)[DefaultValuesViewModel::class.java]

        binding = ActivityDefaultValuesBinding.inflate(layoutInflater)
        // Assigned before setContentView so the layout's bindings can reach the view model.
        binding.viewModel = viewModel
        setContentView(binding.root)

        refreshArrowIcon()
        setupClickListeners()
        observeDefaultValues()
    }

    override fun onStop() {
        super.onStop()
        // Saving here writes edits whenever the screen stops being visible, not only when leaving
        // through the back arrow.
        viewModel.saveDefaultValues()
    }
}
