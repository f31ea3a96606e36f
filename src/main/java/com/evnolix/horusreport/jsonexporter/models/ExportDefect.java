/*
 * Converts drawn defects between the app's Defect model and their export form, in both directions.
 * generateFromDefect copies a Defect's fields out. generateDefect rebuilds a Defect from imported
 * data, parses its flat point string into PointF values and asks BoundsShape for the bounding
 * points of the shape, so stroke width, line style and drawing mode all feed into the stored
 * bounds.
 */
package com.evnolix.horusreport.jsonexporter.models;

import android.graphics.PointF;

import com.evnolix.horusreport.shape.drawing.BoundsShape;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.LineStyle;
import com.evnolix.horusreport.models.ReportPhoto;
import com.evnolix.horusreport.models.ShapeType;
import com.evnolix.horusreport.models.StrokeWidth;

import java.util.ArrayList;

import app.util.DeviceInfo;

public class ExportDefect {
  public String            pictureId;
  public boolean           printOnReport;
  public ArrayList<String> points = new ArrayList<>();
  public int drawingMode;
  public Integer strokeWidth;
  public String lineStyle;
  public Integer           nextReportIndex;
  public String date;
  public int index;
  public Integer deletedOnNextReportIndex;

  /**
   * Fills a new object rather than this one. The defectPoints list is stored by reference, so
   * later edits to it by the caller show up in the export. defect.getReportPhoto() must be
   * non-null here, or the getId call throws.
   */
  public ExportDefect generateFromDefect(Defect defect, ArrayList<String> defectPoints,
      Integer nextReportIndex, Integer deletedOnNextReportIndex) {
    ExportDefect exportDefect = new ExportDefect();
    exportDefect.points = defectPoints;
    exportDefect.pictureId = defect.getReportPhoto().getId();
    exportDefect.printOnReport = defect.isExportedInPdf();
    exportDefect.drawingMode = ShapeType.getInt(defect.getShapeType());
    exportDefect.index = defect.getIndex();
    exportDefect.strokeWidth = defect.getStrokeWidth();
    exportDefect.lineStyle = defect.getLineStyle();
    exportDefect.nextReportIndex = nextReportIndex;
    exportDefect.date = defect.getDate();
    exportDefect.deletedOnNextReportIndex = deletedOnNextReportIndex;
    return exportDefect;
  }

  /**
   * Each rebuilt Defect gets a new random id, not one taken from the export. id becomes the
   * subsequent id and is also handed to BoundsShape. The defect keeps the raw stroke width and
   * line style, which may be null, while the bounds below are computed with defaults filled in.
   */
  public static Defect generateDefect(ExportDefect exportDefect, DamageType damageType,
      String points, ReportPhoto reportPhoto, String id, String deletedOnNextReportId) {
    Defect defect = new Defect();
    defect.setId(DeviceInfo.randomUuid());
    defect.setDamageType(damageType);
    defect.setIndex(exportDefect.index);
    defect.setDrawnPoints(points);
    defect.setSubsequentId(id);
    defect.setIsExportedInPdf(exportDefect.printOnReport);
    defect.setReportPhoto(reportPhoto);
    defect.setShapeType(ShapeType.getString(exportDefect.drawingMode));
    defect.setDrawingIndexInPdf(true);
    defect.setStrokeWidth(exportDefect.strokeWidth);
    defect.setLineStyle(exportDefect.lineStyle);
    defect.setDate(exportDefect.date);
    defect.setDeletedInSubsequentReportId(deletedOnNextReportId);

    // A null stroke width falls back to MEDIUM and a null line style falls back to SOLID, only for
    // computing the bounds.
    StrokeWidth strokeWidth =
        exportDefect.strokeWidth == null ? StrokeWidth.MEDIUM : StrokeWidth
            .findStroke(exportDefect.strokeWidth);
    String lineStyle =
        exportDefect.lineStyle == null ? LineStyle.SOLID.getValue() : exportDefect.lineStyle;
    BoundsShape boundsShape = new BoundsShape(damageType, strokeWidth, lineStyle, id);
    ArrayList<PointF> pointFS = generatePointFFromString(points);
    defect.setBoundRectPoints(boundsShape.getBounds(exportDefect.drawingMode, pointFS));

    return defect;
  }

  // points are stored as a flat comma-separated list: x1,y1,x2,y2,...
  private static ArrayList<PointF> generatePointFFromString(String points) {
    ArrayList<PointF> pointFArrayList = new ArrayList<>();
    // A null or empty string yields an empty list. A non-numeric entry makes Float.parseFloat
    // throw NumberFormatException.
    if (points != null && !points.isEmpty()) {
      String[] pointList = points.split(",");
      // x carries the value at an even index until the following odd index supplies y.
      float x = 0;
      for (int i = 0; i < pointList.length; i++) {
        // A point is added only when its y arrives, so an odd trailing value is dropped:
        // "1,2,3,4,5" yields (1,2) and (3,4) only.
        if (i % 2 == 0) {
          x = Float.parseFloat(pointList[i]);
        } else {
          float y = Float.parseFloat(pointList[i]);
          pointFArrayList.add(new PointF(x, y));
        }
      }
    }
    return pointFArrayList;
  }
}
