package com.evnolix.horusreport;

import android.app.Application;
import android.content.Context;

import com.evnolix.horusreport.drawing.DefectShape;
import com.evnolix.horusreport.export.PdfExporterPrepareTask;
import com.evnolix.horusreport.license.LicenseChecker;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.pdf.PdfExporter;
import com.evnolix.horusreport.shape.factory.ArrowFactory;
import com.evnolix.horusreport.shape.factory.FilledFreeShapeFactory;
import com.evnolix.horusreport.shape.factory.FreeLineFactory;
import com.evnolix.horusreport.shape.factory.FreeShapeFactory;
import com.evnolix.horusreport.shape.factory.RectangleFactory;
import com.evnolix.horusreport.shape.factory.ShapeFactory;
import com.evnolix.horusreport.shape.factory.TextFactory;
import com.evnolix.horusreport.storage.DefaultDataLoader;
import com.evnolix.horusreport.storage.SchemaMigration;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The application: sets up the Realm, loads the bundled defaults and prepares the PDF exporter.
 */
public class HorusReport extends Application {
    public static final long SCHEMA_VERSION = 24;
    public static volatile boolean isExporterReady;
    private static HorusReport instance;

    private final Executor executor = Executors.newFixedThreadPool(4);
    private final ShapeFactory[] shapeFactories = {new TextFactory(), new RectangleFactory(), new FreeLineFactory(),
            new FreeShapeFactory(), new FilledFreeShapeFactory(), new ArrowFactory()};
    private PdfExporter pdfExporter;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isExporterReady = false;
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(SCHEMA_VERSION)
                .migration(new SchemaMigration())
                .build());
        DefaultDataLoader.loadDefaults(this);
        PdfExporterPrepareTask prepareTask = new PdfExporterPrepareTask(this);
        prepareTask.setListener(exporter -> {
            pdfExporter = exporter;
            isExporterReady = true;
        });
        prepareTask.executeOnExecutor(executor);
    }

    public static HorusReport getInstance() {
        return instance;
    }

    public static HorusReport getApp() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Application getAppContext() {
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }

    public PdfExporter getPdfExporter() {
        return pdfExporter;
    }

    /** The shape of a saved defect, from the factory of its shape type; null for an unknown type. */
    public DefectShape getDefectShape(Defect defect) {
        ShapeFactory factory = getShapeFactory(defect.getShapeType());
        return factory == null ? null : factory.createDefectShape(defect);
    }

    public ShapeFactory getShapeFactory(String shapeType) {
        for (ShapeFactory factory : shapeFactories) {
            if (factory.matchesShapeType(shapeType)) {
                return factory;
            }
        }
        return null;
    }

    /** Nothing outside the screens listens for report changes: the home list reloads when it shows. */
    public static void notifyReportsChanged(Context context) {
    }

    /** A build that is paid for as a whole; this one is not. */
    public static boolean isFullVersion() {
        return false;
    }

    /** Reports made without a licence carry the trial footer. */
    public static boolean isTrial() {
        return new LicenseChecker().isFree();
    }

    /** No trial runs on an install that has not started one through the store. */
    public static boolean isTrialPeriod() {
        return false;
    }

    /** An install with no purchase may be offered the store's trial. */
    public static boolean isTrialEligible() {
        return new LicenseChecker().isFree();
    }
}
