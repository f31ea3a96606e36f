package com.evnolix.horusreport.features.reportdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.TestSupport;
import com.evnolix.horusreport.customviews.HorusMultilineEditText;
import com.evnolix.horusreport.features.reportdetails.observation.ObservationFragment;
import com.evnolix.horusreport.models.License;
import com.evnolix.horusreport.models.ReportItem;
import com.evnolix.horusreport.storage.AppPreferences;
import com.evnolix.horusreport.storage.ReportRepository;
import com.google.android.material.slider.RangeSlider;
import com.horusservices.horusreport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 52-57: observations, treatment photos, signature, preview, validation, packing photos from the editor. */
@RunWith(RobolectricTestRunner.class)
public class ObservationsValidationTest {
    private ReportItem report;

    @Before
    public void setUp() {
        Shadows.shadowOf(HorusReport.getApp()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        report = TestSupport.saveReport("Vase");
    }

    @Test
    public void editObservations() throws Exception {
        AppPreferences.getInstance().setProfileId("2");
        ReportDetailsActivity activity = openEditor();
        ObservationFragment fragment = showObservations(activity);
        View root = fragment.requireView();
        // Unpaid: the preventive fields of the profile stay hidden.
        assertEquals(View.GONE, ((View) root.findViewById(R.id.vTemperatureSlider).getParent().getParent()).getVisibility());

        root.findViewById(R.id.generalConditionSelector).performClick();
        clickPopupItem(R.id.action_poor);
        System.out.println("DBG cond " + ((com.evnolix.horusreport.customviews.HorusTextView) root.findViewById(R.id.generalConditionSelector)).binding.valueView.getText() + " pager=" + ((android.view.View) activity.findViewById(R.id.vStepPager)).getWidth());
        root.findViewById(R.id.treatmentSelector).performClick();
        clickPopupItem(R.id.action_urgent);
        List<HorusMultilineEditText> texts = find(root, HorusMultilineEditText.class);
        texts.get(0).getBinding().valueEditText.setText("Cracked glaze");
        ((android.widget.TextView) root.findViewById(R.id.autoCompleteText)).setText("Loan report");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        tapStep(activity, R.id.btnSignature);
        System.out.println("DBG item " + ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vStepPager)).getCurrentItem() + " cond=" + new ReportRepository().findReportItem(report.getId()).getGeneralCondition());
        ReportItem saved = new ReportRepository().findReportItem(report.getId());
        assertEquals(4, saved.getGeneralCondition());
        assertEquals(2, saved.getTreatmentValue());
        assertEquals("Cracked glaze", saved.getGeneralComment());
        assertEquals("Loan report", saved.getDocumentTitle());

        // Paid: the preventive fields show; slider and unit are saved with the report.
        TestSupport.setLicense(License.PRO);
        activity = openEditor();
        root = showObservations(activity).requireView();
        assertEquals(View.VISIBLE, ((View) root.findViewById(R.id.vTemperatureSlider).getParent().getParent()).getVisibility());
        ((RangeSlider) root.findViewById(R.id.vTemperatureSlider)).setValues(Arrays.asList(15f, 22f));
        RangeSlider distance = root.findViewById(R.id.vDistanceSlider);
        distance.setValues(Arrays.asList(1.5f));
        ((ViewGroup) distance.getParent()).getChildAt(1).performClick(); // the distance text opens the units
        clickPopupItem(R.id.distance_unit_yard);
        tapStep(activity, R.id.btnSignature);

        saved = new ReportRepository().findReportItem(report.getId());
        assertEquals(15, saved.getPreventiveTemperatureStart());
        assertEquals(22, saved.getPreventiveTemperatureEnd());
        assertEquals(1.5f, saved.getPreventiveDistance(), 0.001f);
        assertEquals(activity.getString(R.string.preventive_distance_unit_yard), saved.getPreventiveDistanceUnit());
        assertEquals(4, saved.getGeneralCondition());
    }

    private ReportDetailsActivity openEditor() {
        Intent intent = new Intent(HorusReport.getApp(), ReportDetailsActivity.class).putExtra("ReportId", report.getId());
        ReportDetailsActivity activity = Robolectric.buildActivity(ReportDetailsActivity.class, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    private static ObservationFragment showObservations(ReportDetailsActivity activity) {
        tapStep(activity, R.id.btnObservations);
        System.out.println("DBG scrollX " + activity.findViewById(R.id.vStepPager).getScrollX());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ObservationFragment) {
                return (ObservationFragment) fragment;
            }
        }
        throw new AssertionError("no observations page");
    }

    /** Taps a step of the editor and lets the pager scroll to it, drawing the frames a screen would. */
    private static void tapStep(ReportDetailsActivity activity, int button) {
        activity.findViewById(button).performClick();
        View decor = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
        TestSupport.idle();
    }

    /** Taps the item of the popup menu shown last. */
    @SuppressWarnings("unchecked")
    private static void clickPopupItem(int itemId) throws Exception {
        TestSupport.idle();
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> windows = (List<View>) views.get(global);
        ListView list = find(windows.get(windows.size() - 1), ListView.class).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                TestSupport.idle();
                return;
            }
        }
        fail("no menu item");
    }

    private static <T> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
