package com.evnolix.horusreport.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.horusservices.horusreport.R;
import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.models.Language;

import java.util.Locale;

import app.util.PermissionHelper;
import app.util.StringUtil;

/**
 * Base fragment for project common utility method
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Resolves the color against getContext(); showSnackbar uses it for the snackbar background.
     */
    public int getColor2(int colorId){
        return ContextCompat.getColor(getContext(), colorId);
    }

    /**
     * Returns 0 when getActivity() is null, so callers must treat 0 as an unknown width, not a real size.
     */
    public int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if(getActivity() != null){
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }else{
            return 0;
        }
    }

    /**
     * A stored language code wins; an empty or missing entry falls back to the device locale's
     * language. Returns false when getContext() is null.
     */
    public boolean isArabicLanguage(){
        Context context = getContext();
        if(context == null) {
            return false;
        }

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("DEFAULT_LANGUAGE_SHARED_PREFERENCE",
                Context.MODE_PRIVATE);
        String languageCode = sharedPreferences.getString("DEFAULT_LANGUAGE",
                "");

        if(StringUtil.isEmpty(languageCode)) {
            languageCode = Locale.getDefault().getLanguage();
        }

        Language language = Language.fromString(languageCode);
        return (language == Language.ARABIC);
    }

    public boolean isConnected() {
        if(getActivity() == null) return false;
        return PermissionHelper.Companion.requestPermissions(getActivity(), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the saved language every time onResume() runs, so strings resolved after it use the
        // chosen locale.
        applyDefaultLanguage();
    }

    protected void applyDefaultLanguage(){
        if(getContext() == null) return;

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("DEFAULT_LANGUAGE_SHARED_PREFERENCE",
                Context.MODE_PRIVATE);
        String languageCode = sharedPreferences.getString("DEFAULT_LANGUAGE",
                "");

        // An empty code means no choice was saved, and the current configuration is left as it is.
        if(!languageCode.isEmpty()) {
            setLocale(getContext(), languageCode);
            // The application context is updated too, so resources resolved through either context
            // use the same language.
            setLocale(HorusReport.getAppContext(), languageCode);
        }
    }

    protected void setLocale(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    /**
     * Does nothing when getView() or getContext() is null. Green marks success and red anything else.
     */
    public void showSnackbar(int msgRes, boolean success, int length){
        if(getView() == null) return;
        if(getContext() == null) return;

        int background = success ? R.color.colorGreen : R.color.red;
        Snackbar snackbar = Snackbar.make(getView(), msgRes, length);
        snackbar.setBackgroundTint(getColor2(background));
        snackbar.show();
    }
}
