/*
 * Renders one photo section of the report PDF, picking its photo source by a numeric type: detail
 * photos without a defect, treatment photos, the report's packing photos, or the detail or packing
 * photos of a next report. writePhotoSection loads the photos through getPhotos, then either opens
 * a page or continues on the current one, and draws a title. It then places each photo, using a
 * running per-page slot count to decide whether the photo pairs with the previous one or needs a
 * page break. The cursorY position and the stream belong to the base class and carry over from
 * whatever was drawn before.
 */
package com.evnolix.horusreport.pdf;

import android.graphics.Bitmap;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.storage.ReportRepository;
import com.evnolix.horusreport.models.NextReport;
import com.evnolix.horusreport.models.PDFPhoto;
import com.evnolix.horusreport.models.PackingPhoto;
import com.evnolix.horusreport.models.PhotoType;
import com.evnolix.horusreport.models.ReportDetailPhoto;
import com.evnolix.horusreport.models.TreatmentPhoto;
import com.evnolix.horusreport.pdf.model.PageParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoPdfSection extends PdfSection {
    private static final int TYPE_NEXT_REPORT_SUBSEQUENT_PHOTO = 4;
    private static final int TYPE_NEXT_REPORT_PACKING_PHOTO = 5;

    /**
     * Set only by the next-report constructor and read only for types 4 and 5.
     */
    private String nextReportId;
    /**
     * Counts slots on the current page, 1 for a portrait and 2 for a landscape. It is never
     * cleared between calls, so it carries over on the same instance.
     */
    private int photoCountInSamePage = 0;
    private int type;

    /**
     * Used for the report's own sections, where getPhotos reads the report's id.
     */
    PhotoPdfSection(PageParams pageParams, int type) {
        super(pageParams);

        this.type = type;
        cursorY = 765;
    }

    /**
     * Wraps each source photo in a PDFPhoto. Any type other than 2 to 5 falls back to detail
     * photos that have no defect.
     */
    private List<PDFPhoto> getPhotos(ReportRepository reportRepository) {
        List<PDFPhoto> photos = new ArrayList<>();
        if (type == TYPE_NEXT_REPORT_SUBSEQUENT_PHOTO) {
            List<ReportDetailPhoto> detailsPhotos = reportRepository.getDetailPhotosForSubsequent(nextReportId);
            for (ReportDetailPhoto photo : detailsPhotos) {
                photos.add(new PDFPhoto(photo));
            }
        } else if (type == TYPE_NEXT_REPORT_PACKING_PHOTO) {
            List<PackingPhoto> packingPhotos = reportRepository.getPackingPhotosByNoteAndType(nextReportId, PhotoType.DETAILS.value);
            for (PackingPhoto photo : packingPhotos) {
                photos.add(new PDFPhoto(photo));
            }
        } else if (type == 2) {
            String reportId = this.report.getId();
            List<TreatmentPhoto> treatmentPhotos = reportRepository.getTreatmentPhotosByType(reportId, PhotoType.DETAILS.value);
            for (TreatmentPhoto photo : treatmentPhotos) {
                photos.add(new PDFPhoto(photo));
            }
        } else if (type == 3) {
            String reportId = this.report.getId();

            List<PackingPhoto> packingPhotos = reportRepository.queryPackingPhotos(reportId, PhotoType.DETAILS.value);
            for (PackingPhoto packingPhoto : packingPhotos) {
                photos.add(new PDFPhoto(packingPhoto));
            }
        } else {
            String reportId = this.report.getId();
            List<ReportDetailPhoto> detailsPhotos = reportRepository.getDetailPhotosWithoutDefect(reportId);
            for (ReportDetailPhoto photo : detailsPhotos) {
                photos.add(new PDFPhoto(photo));
            }
        }
        return photos;
    }

    /**
     * Returns without touching the page when there are no photos.
     */
    public void writePhotoSection(ReportRepository reportRepository) throws IOException {
        int titleId;
        if (type == 2) {
            titleId = R.string.pdf_treatment_photos;
        } else if (type == 5) {
            titleId = R.string.pdf_section_title_packing_photos;
        } else {
            titleId = R.string.pdf_additional_photos;
        }

        List<PDFPhoto> photos = getPhotos(reportRepository);
        if (photos.isEmpty()) {
            return;
        }

        // Type 1, or a missing stream, starts a fresh page. Other types continue 30 pt below the
        // previous content and call ensureSpace(354) before the title.
        if (type == 1 || stream == null) {
            stream = newPage();
            cursorY = 777;
        } else {
            cursorY = cursorY - 30;
            ensureSpace(354);
        }

        if (!(type == 3)) {
            String title = context.getResources().getString(titleId);
            drawSectionHeader(title, stream, cursorY);
            cursorY -= 30;
        }

        int photoSize = photos.size();

        for (int i = 0; i < photoSize; i++) {
            PDFPhoto photo = photos.get(i);
            Bitmap image = loadScaledPhoto(photoStorage, photo, false);

            boolean isLandscape = image.getWidth() > image.getHeight();

            photoCountInSamePage += (isLandscape ? 2 : 1);

            // Marks the second portrait of a pair: after one portrait the count is 1, so the next
            // portrait brings it to 2 and is even; a landscape is never even.
            boolean isEven = photoCountInSamePage % 2 == 0 && !isLandscape;

            // Each newline-separated comment line is wrapped on its own at 515 pt in 10 pt type.
            String[] lines = photo.getComment().split("\\r?\\n");
            int spaceRequired = 0;
            for (String line : lines) {
                spaceRequired += countLines(line, 515, regularFont, 10);
            }

            // add the constant needed space with respect to the number of lines in the comment
            spaceRequired = 18 * spaceRequired + 312;

            // Past two slots, 60 pt more is reserved. For example, a two-line comment on the third
            // slot needs 18*2+312+60 = 408.
            boolean canFitBoth = photoCountInSamePage <= 2;
            if (!canFitBoth) {
                spaceRequired += 60;
            }

            // An even portrait never breaks the page. Any other photo breaks when it would end
            // below 30 pt, and the count then restarts with this photo's own slots.
            boolean newPageDrawn = !isEven && cursorY - spaceRequired < 30;
            if (newPageDrawn) {
                if (stream != null) {
                    stream.close();
                }

                photoCountInSamePage = isLandscape ? 2 : 1;
                cursorY = 765;
                canFitBoth = true;

                stream = newPage();
            }

            // Setting the count to 4 keeps it even, so the next portrait starts a new pair.
            if (photoCountInSamePage >= 3 && isLandscape) {
                photoCountInSamePage = 4; //forced form if we have a horizontal
            }

            // True only when there was no page break and the page already holds more than two
            // slots, for a landscape or for the first portrait of a pair.
            boolean printLine = !newPageDrawn && shouldStartNewPage(isEven, isLandscape, canFitBoth);

            boolean isLastPhotoOverall = i == photoSize - 1;
            cursorY = drawPhoto(image, photo.getComment(), isEven, isLastPhotoOverall, isLandscape, cursorY, printLine);
        }

        int nextPhotoCount = photoCountInSamePage + 1;
        // Only type 1 closes its stream; other types leave it open for the next section to
        // continue on.
        boolean shouldCloseStream = type == 1;

        if (shouldCloseStream && stream != null) {
            stream.close();
        }
    }


    private boolean shouldStartNewPage(boolean isEven, boolean isLandscape, boolean canFitBoth) {
        return (isLandscape && !canFitBoth) || (!isEven && !canFitBoth && !isLandscape);
    }

    /**
     * Packing next reports map to type 5 and all others to type 4.
     */
    PhotoPdfSection(PageParams pageParams, String nextReportId, NextReport.Type nextReportType) {
        super(pageParams);

        this.nextReportId = nextReportId;
        if (nextReportType == NextReport.Type.PACKING) {
            type = TYPE_NEXT_REPORT_PACKING_PHOTO;
        } else {
            type = TYPE_NEXT_REPORT_SUBSEQUENT_PHOTO;
        }

        cursorY = 765;
    }
}
