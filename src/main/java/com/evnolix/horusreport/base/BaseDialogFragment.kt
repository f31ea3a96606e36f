package com.evnolix.horusreport.base

import androidx.fragment.app.DialogFragment

/**
 * Common base of the app's plain (non bottom-sheet) dialogs.
 */
abstract class BaseDialogFragment : DialogFragment()
