/*
 * Lays out report photos in two columns on a PDF page stream, moving a vertical cursor y down the
 * page. loadScaledPhoto reads a stored detail photo and resizes it so that, drawn at a quarter of
 * its pixel size, it fits the column limits. drawPhotoWithCaption then embeds it as a JPEG, with
 * an optional colored caption to its left and a centered title below. A left call records in
 * firstPortraitY how low it reached, and the right call after it returns the lower of the two
 * columns.
 */
package com.evnolix.horusreport.pdf;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.models.PDFPhoto;
import com.evnolix.horusreport.pdf.model.PageParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.util.StringUtil;
import photo.picker.PhotoPickStorage;

class PdfSection extends PdfReportRenderer {

    private static final float LANDSCAPE_DETAIL_PHOTO_MAX_WIDTH = 500;
    private static final float PORTRAIT_DETAIL_PHOTO_MAX_WIDTH = 220;
    private static final float LANDSCAPE_DETAIL_PHOTO_WITH_INDEX_MAX_WIDTH = 450;
    private static final float PORTRAIT_DETAIL_PHOTO_WITH_INDEX_MAX_WIDTH = 170;
    private static final int INDEX_TO_PHOTO_PADDING = 10;
    /**
     * Bottom y of the last left-column photo and its title; 795 means no pending left photo, and
     * it is reset to 795 after a right or section photo with a title.
     */
    private int firstPortraitY = 795;
    PhotoPickStorage photoStorage;

    PdfSection(PageParams pp) {
        super(pp);
        photoStorage = new PhotoPickStorage(HorusReport.getContext());
    }

    int drawPhoto(Bitmap bitmap, String title,
                  boolean isRight, boolean mustApplyAscent, boolean isSection,
                  int y, boolean allowPush) throws IOException {
        return drawPhotoWithCaption(bitmap, title, isRight,
                mustApplyAscent, isSection,
                y, allowPush, null, null);
    }

    int drawPhotoWithCaption(Bitmap bitmap, String title,
                             boolean isRight, boolean mustApplyAscent, boolean isSection,
                             int y, boolean allowPush, String caption, String colorHex)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] bytes = out.toByteArray();
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        // Re-encoding at JPEG quality 90 lets JPEGFactory embed the bitmap in the document held by
        // writer.
        com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject image = com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory.createFromStream(writer, in);
        boolean useCaption = StringUtil.isNotEmpty(caption)
                && StringUtil.isNotEmpty(colorHex);
        float detailPhotoMaxWidth = useCaption ? LANDSCAPE_DETAIL_PHOTO_WITH_INDEX_MAX_WIDTH : LANDSCAPE_DETAIL_PHOTO_MAX_WIDTH;
        // For example, 500 gives (595 - 500) / 2 = 47 after truncation, and 450 gives 72.
        int leftMargin = (int) ((595.0F - detailPhotoMaxWidth) / 2);
        int x = isRight ? 297 : 40;
        // The image is drawn at a quarter of its pixel size, so this is the photo's drawn height
        // in points, not a width.
        float photoMaxWidth = bitmap.getHeight() / 4.0F;
        // Only left photos move y down by their own height, so y becomes their bottom edge; right
        // photos use the y passed in as their bottom edge.
        if (!isRight) {
            y = (int) (y - photoMaxWidth);
        }
        if (allowPush) {
            y = (int) (y - 60.0F);
        }
        //draw caption
        if (caption != null || colorHex != null) {
            drawPhotoCaption((int) (y + photoMaxWidth), x, colorHex, caption, (int) photoMaxWidth);
            x += 40;
        }

        float scale = 4;
        // the image position is mirrored from the right page edge, the title keeps x
        int imageX = isRtl() ? 595 - x - image.getWidth() / (int) scale : x;
        stream.drawImage(image, imageX, y, image.getWidth() / scale, image.getHeight() / scale);
        if (!TextUtils.isEmpty(title)) {
            float width = image.getWidth() / scale;
            // The title wraps at the photo width or at half the space beside the margin, whichever
            // is wider; without a caption that half is (500 - 47) / 2, truncated to 226.
            int maxWidth = Math.max((int) width, (int) ((detailPhotoMaxWidth - leftMargin) / 2));
            int lines = drawParagraphCentered(title, x, y - 12, maxWidth, false);
            // These photos return y below their title lines, while a plain left photo keeps y at
            // its bottom so the right photo beside it lines up, and records its title depth at 18
            // points per line.
            if (isSection || isRight || mustApplyAscent) {
                y -= lines * 12;
                if (isRight) y = Math.min(y, firstPortraitY);
                firstPortraitY = 795;
            } else {
                firstPortraitY = y - lines * 18;
            }
        } else {
            if (!isRight) firstPortraitY = y;
        }
        // A right photo returns whichever column ends lower, so the next row does not overlap a
        // long left title.
        if (isRight) y = Math.min(y, firstPortraitY);

        return y;
    }

    void drawPhotoCaption(int photoY, int photoX, String colorHex,
                          String caption, int height)
            throws IOException {
        setColorFromHex(stream, colorHex);
        // Right-aligns the caption so it ends INDEX_TO_PHOTO_PADDING points before the photo,
        // which starts 40 points after photoX.
        photoX = photoX + 40 - measureText(caption, 12, boldFont) - INDEX_TO_PHOTO_PADDING;
        // A 200-point-high photo puts the caption baseline 106 points below the photo's top.
        int captionHeight = (height + 12) / 2;
        int captionY = photoY - captionHeight;
        drawText(caption, stream, photoX, captionY, 12, boldFont);
        // Restores black so later text is not drawn in the caption color.
        setBlackColor(stream);
    }

    Bitmap loadScaledPhoto(PhotoPickStorage currentPhotoStorage,
                           PDFPhoto photo, boolean useCaption)
            throws FileNotFoundException {

        Bitmap bitmap = currentPhotoStorage.getPhoto("DetailPhoto", photo.getName());
        // A square photo counts as portrait.
        boolean isLandscape = bitmap.getWidth() > bitmap.getHeight();
        float maxPhotoWidth;

        if(isLandscape){
            maxPhotoWidth = useCaption? LANDSCAPE_DETAIL_PHOTO_WITH_INDEX_MAX_WIDTH: LANDSCAPE_DETAIL_PHOTO_MAX_WIDTH;
        }else {
            maxPhotoWidth = useCaption? PORTRAIT_DETAIL_PHOTO_WITH_INDEX_MAX_WIDTH: PORTRAIT_DETAIL_PHOTO_MAX_WIDTH;
        }
        // fit both the width limit (at 4x resolution) and a height of 1200 px
        float imageScale = Math.max(bitmap.getWidth() / (maxPhotoWidth * 4.0F),
                bitmap.getHeight() / 1200.0F);
        // The larger ratio wins, so both limits hold: a 4000x3000 landscape photo without caption
        // gets max(2, 2.5) = 2.5 and becomes 1600x1200, drawn as 400x300 points. A ratio below 1
        // enlarges small photos.
        bitmap = Bitmap.createScaledBitmap(bitmap,
                (int) (bitmap.getWidth() / imageScale),
                (int) (bitmap.getHeight() / imageScale), true);
        return bitmap;
    }
}
