/*
 * Applies a language code stored in shared preferences to the activity, choosing the mechanism by
 * API level. From Android N, attachBaseContext attaches a wrapped base context. Below N, onCreate
 * rewrites the resource configuration and the default locale. An empty stored code leaves the
 * system language in place. onCreate then records whether the effective language is Arabic, and
 * subclasses also get a fragment helper and a colored snackbar.
 */
package com.evnolix.horusreport.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.horusservices.horusreport.R;
import com.evnolix.horusreport.models.Language;

import java.util.Locale;

import app.util.StringUtil;

public abstract class LocaleActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Set in onCreate, so before that it stays false whatever language is stored.
     */
    public boolean isArabic = false;

    private void updateArabicFlag() {
        SharedPreferences sharedPreferences = getSharedPreferences("DEFAULT_LANGUAGE_SHARED_PREFERENCE",
                Context.MODE_PRIVATE);
        String languageCode = sharedPreferences.getString("DEFAULT_LANGUAGE",
                "");

        // A missing or empty stored code falls back to the device locale, so a device set to
        // Arabic with nothing stored still gives true.
        if(StringUtil.isEmpty(languageCode)) {
            languageCode = getSystemLanguage();
        }

        Language language = Language.fromString(languageCode);
        isArabic = (language == Language.ARABIC);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Below N the context is left untouched and applyLocaleConfiguration does the work in
        // onCreate, so each API level takes only one of the two paths.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.attachBaseContext(newBase);
            return;
        }

        SharedPreferences sharedPreferences = newBase.getSharedPreferences("DEFAULT_LANGUAGE_SHARED_PREFERENCE",
                Context.MODE_PRIVATE);
        String languageCode = sharedPreferences.getString("DEFAULT_LANGUAGE",
                "");
        if(languageCode.isEmpty()){
            super.attachBaseContext(newBase);
        }else{
            Locale currentLanguage = new Locale(languageCode);
            // For example, a stored "ar" builds Locale("ar"), and resources looked up through this
            // activity resolve against it.
            Context localeContext = LocaleContextWrapper.Companion.wrapContext(newBase, currentLanguage);
            super.attachBaseContext(localeContext);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLocaleConfiguration();
        updateArabicFlag();
    }

    public void replaceFragment(int containerId, Fragment fragment, String tag, boolean withAddToBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The four animations are enter, exit, pop enter and pop exit, so popping the back stack
        // plays the same slides.
        ft.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down, R.anim.slide_in_up, R.anim.slide_out_down);
        // add, not replace: the fragment already in the container stays beneath the new one. The
        // same tag names both the fragment and its back stack entry.
        ft.add(containerId, fragment, tag);

        if(withAddToBackStack){
            ft.addToBackStack(tag);
        }

        ft.commit();
    }

    protected String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    protected void applyLocaleConfiguration() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return;

        SharedPreferences sharedPreferences = getSharedPreferences("DEFAULT_LANGUAGE_SHARED_PREFERENCE",
                Context.MODE_PRIVATE);
        String savedLanguage = sharedPreferences.getString("DEFAULT_LANGUAGE",
                "");

        if(!savedLanguage.isEmpty()) {
            Locale locale = new Locale(savedLanguage);
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            // Gives right-to-left layout to locales that need it, such as Arabic.
            configuration.setLayoutDirection(locale);

            resources.updateConfiguration(configuration, dm);
            // Also changes what Locale.getDefault() returns, which getSystemLanguage reads.
            Locale.setDefault(locale);
        }
    }

    public void showFeedback(View rootView, int messageRes, boolean success){
        int color = success ? R.color.colorGreen : R.color.red;
        // 0 is Snackbar.LENGTH_LONG.
        Snackbar snack = Snackbar.make(rootView, messageRes, 0);
        snack.setBackgroundTint(androidx.core.content.ContextCompat.getColor(this, color));
        snack.show();
    }

}
