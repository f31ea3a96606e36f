/*
 * Builds a context whose resources use a given locale and its layout direction. It also makes that
 * locale the process default for both Locale and LocaleList. Callers go through the companion's
 * wrapContext, since the constructor is not public.
 */
package com.evnolix.horusreport.base

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import android.view.ContextThemeWrapper
import java.util.Locale

class LocaleContextWrapper protected constructor() : ContextWrapper(null) {
    companion object {
        fun wrapContext(context: Context, newLocale: Locale): ContextThemeWrapper? {
            var context = context
            val res: Resources = context.getResources()
            val config: Configuration = res.getConfiguration()
            val list = LocaleList(newLocale)
            // These defaults are global, so every later locale-dependent formatting in the process
            // follows the new locale, not just the returned context.
            LocaleList.setDefault(list)
            config.setLocale(newLocale)
            config.setLocales(list)
            config.setLayoutDirection(newLocale)
            Locale.setDefault(newLocale)
            context = context.createConfigurationContext(config)
            val wrapper: ContextThemeWrapper = ContextThemeWrapper(context, null)
            // The override makes the wrapper itself carry the locale configuration on top of the
            // configured base context, and the result is never null despite the nullable return
            // type.
            wrapper.applyOverrideConfiguration(config)
            return wrapper
        }
    }
}
