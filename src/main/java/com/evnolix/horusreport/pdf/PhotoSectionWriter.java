/*
 * Renders the photo section of a PDF report: it gathers the photos that belong to the configured
 * photo type, then draws them one after another down A4 pages. Each photo is loaded, checked
 * against the space left on the page, optionally preceded by the section header and a bordered
 * list of its damage types, resized, marked with defects, turned to match its layout orientation,
 * embedded as JPEG and captioned. The shared cursorY falls as content is drawn, because PDF
 * coordinates grow upward, and the content stream is closed and replaced whenever a new page
 * starts. The Builder configures the start position, the stream and, for next-report types, the
 * report id used to filter photos and defects.
 */
package com.evnolix.horusreport.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.core.content.ContextCompat;

import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.models.DamageType;
import com.evnolix.horusreport.models.Defect;
import com.evnolix.horusreport.models.NextReport;
import com.evnolix.horusreport.models.PDFPhoto;
import com.evnolix.horusreport.models.PackingPhoto;
import com.evnolix.horusreport.models.PhotoType;
import com.evnolix.horusreport.models.ReportDetailPhoto;
import com.evnolix.horusreport.models.ReportPhoto;
import com.evnolix.horusreport.models.TreatmentPhoto;
import com.evnolix.horusreport.pdf.model.PageParams;
import com.evnolix.horusreport.pdf.model.PdfPhotoType;
import com.evnolix.horusreport.storage.ReportRepository;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.StringUtil;

/**
 * Relies on the inherited stream, writer, cursorY, context, report, fileStorage and regularFont,
 * which the methods below read and replace.
 */
public class PhotoSectionWriter extends PdfReportRenderer {

	/**
	 * Height bounds in PDF points for photos laid out as landscape or portrait;
	 * estimatePhotoHeight also uses them to decide page breaks.
	 */
	private static final float LANDSCAPE_REPORT_PHOTO_MAX_HEIGHT = 290f;
	private static final float PORTRAIT_REPORT_PHOTO_MAX_HEIGHT = 620f;
	private static final float REPORT_PHOTO_MAX_WIDTH = 500f;
	/**
	 * Bitmaps are resized to this many pixels per point of their bound and drawn at a quarter of
	 * their size, so a 500 pt slot holds a 2000 px wide bitmap.
	 */
	private static final float REPORT_PHOTO_SCALE = 4.f;
	/**
	 * Used only to indent a wrapped damage row in the right column.
	 */
	private static final int COLUMN_PADDING = 20;
	/**
	 * Inset of the left damage column from the border, and the gap between the lowest damage row
	 * and the bottom edge of the border.
	 */
	private static final int BORDER_SIDE_PADDING = 8;
	private static final int BORDER_WIDTH = 1;
	/**
	 * Rough caption characters per line, used only to estimate height, not for the actual
	 * wrapping.
	 */
	private static final int RELATIVE_COMMENT_CHARS_PER_LINE = 60;

	/**
	 * Source of photos for types that are not report photos; see loadPhotoBitmap.
	 */
	private final photo.picker.PhotoPickStorage ezPhotoPickStorage = new photo.picker.PhotoPickStorage(HorusReport.getAppContext());
	private final PdfPhotoType type;
	/**
	 * Only a starting value: writeSection copies it into a local flag, so this field never
	 * changes.
	 */
	private final boolean sectionHeaderDrawn;
	private final String nextReportId;
	/**
	 * Y at which drawing starts; zero or less means the top of a fresh page.
	 */
	private final int initY;

	/**
	 * Supplies the defect index map, which is read for every photo whose type has defects, so it
	 * must be set for those types.
	 */
	private DefectIndexCalculator defectsExporterService;
	/**
	 * Pen position shared by drawDamageList and advanceDamageRow; it is reset at the start of each
	 * drawDamageList call.
	 */
	private int currentDrawDamageListY;
	private int currentDrawDamageListX;

	/**
	 * Defaults give report photos, a header not yet drawn, no open stream (so the first drawn
	 * photo starts a page) and a start at the top of the page.
	 */
	public static class Builder {
		private PdfPhotoType type = PdfPhotoType.REPORT_PHOTO;
		private boolean sectionHeaderDrawn = false;
		private PDPageContentStream contentStream = null;
		private int initY = 0;
		private String nextReportId = null;
		private DefectIndexCalculator defectsExporterService = null;


		public Builder type(PdfPhotoType type) {
			this.type = type;
			return this;
		}

		public Builder sectionHeaderDrawn(boolean sectionHeaderDrawn) {
			this.sectionHeaderDrawn = sectionHeaderDrawn;
			return this;
		}

		public Builder contentStream(PDPageContentStream contentStream) {
			this.contentStream = contentStream;
			return this;
		}

		public Builder initY(int initY) {
			this.initY = initY;
			return this;
		}

		public Builder nextReportId(String nextReportId) {
			this.nextReportId = nextReportId;
			return this;
		}

		public Builder defectsExporterService(DefectIndexCalculator defectsExporterService) {
			this.defectsExporterService = defectsExporterService;
			return this;
		}

		public PhotoSectionWriter build(PageParams params) {
			return new PhotoSectionWriter(params, this);
		}
	}

	/**
	 * Package-private, so instances come from Builder.build; the stream may be null here and is
	 * replaced on every page break.
	 */
	PhotoSectionWriter(PageParams params, Builder builder) {
		super(params);
		sectionHeaderDrawn = builder.sectionHeaderDrawn;
		stream = builder.contentStream;
		initY = builder.initY;
		type = builder.type;
		nextReportId = builder.nextReportId;
		defectsExporterService = builder.defectsExporterService;
	}

	/**
	 * Wraps a damage name onto a new row when the pen is not at leftX and a gap plus the name
	 * would pass columnRightX. The pen then moves to an indent: 40 + 14 = 54 in the left column,
	 * or 539 / 2 + 20 + 14 = 303 in the right column. The returned baseline is one rowHeight
	 * lower, and it is returned unchanged when the name fits.
	 */
	private int advanceDamageRow(int leftX, int columnRightX, int rowHeight, int nextSpace, int lineWidth, int lineY, boolean rightColumn) {
		if (currentDrawDamageListX != leftX && currentDrawDamageListX + nextSpace + lineWidth > columnRightX) {
			currentDrawDamageListX = rightColumn ? (columnRightX / 2 + COLUMN_PADDING + 14) : (leftX + 14);
			lineY -= rowHeight;
		}
		return lineY;
	}

	/**
	 * Draws four 1 pt bars in the main grey and restores black afterward; the right bar is one
	 * point taller so that it reaches the top bar at the corner.
	 */
	private void drawBorder(int left, int right, int top, int bottom) throws IOException {
		setColor(stream, ContextCompat.getColor(context, R.color.app_main_grey));
		drawRectAligned(stream, left, bottom, BORDER_WIDTH, top - bottom);
		drawRectAligned(stream, left, top, right - left, BORDER_WIDTH);
		drawRectAligned(stream, right, bottom, BORDER_WIDTH, top - bottom + 1);
		drawRectAligned(stream, left, bottom, right - left, BORDER_WIDTH);
		setBlackColor(stream);
	}

	/**
	 * Draws damage types grouped by material, in two columns, and frames the result. For example,
	 * one group with one row and initialY 700 is drawn at 688, framed down to 680, and 668 is
	 * returned as the next free Y.
	 */
	private int drawDamageList(
			Collection<DamageType> damages,
			int initialY,
			PDFont regularFont
	) throws IOException {

		final int COLUMN1_LEFT_X = 40;
		final int COLUMN2_LEFT_X = 297;

		final int COLUMN1_MAX_RIGHT_X = 277;
		final int COLUMN2_MAX_RIGHT_X = 539;
		String type;
		int columnNumber = 1;

		currentDrawDamageListX = COLUMN1_LEFT_X;
		currentDrawDamageListY = initialY;
		Map<String, List<DamageType>> materialDamageTypes;
		int minY;

		// With nothing to list, no border is drawn and Y is returned unchanged.
		if (damages.isEmpty()) {
			return currentDrawDamageListY;
		}

		// LinkedHashMap keeps the groups in the order their first damage type appears.
		materialDamageTypes = new LinkedHashMap<>();
		for (DamageType dt : damages) {
			// Special materials are grouped by material name alone; the others also carry the
			// damage kind, translated when it is structure or surface.
			if (dt.getMaterial().getSpecial().equalsIgnoreCase("true")) {
				type = dt.getMaterial().getName();
			} else {
				String damageTypeName = dt.getType();

				if (damageTypeName.equalsIgnoreCase("structure")) {
					damageTypeName = context.getString(R.string.structure);
				} else if (damageTypeName.equalsIgnoreCase("surface")) {
					damageTypeName = context.getString(R.string.surface);
				}
				type = dt.getMaterial().getName() + " (" + damageTypeName + ")";
			}

			if (materialDamageTypes.containsKey(type)) {
				materialDamageTypes.get(type).add(dt);
			} else {
				List<DamageType> dts = new ArrayList<>();
				dts.add(dt);
				materialDamageTypes.put(type, dts);
			}
		}


		int columnRightX;
		int columnLeftX;

		// The width of an underscore serves as the gap between damage names.
		int dmgLineWidth, nextSpace = measureText("_", 10, regularFont);

		// The first row sits 12 points below the top of the frame.
		currentDrawDamageListY -= 12;
		minY = currentDrawDamageListY;

		int nTypes = materialDamageTypes.size();

		String matSpec;

		for (String material : materialDamageTypes.keySet()) {

			matSpec = material + app.util.AppFolders.getColonWithSpace();
			List<DamageType> dms = materialDamageTypes.get(material);

			dmgLineWidth = measureText(matSpec, 10, regularFont);

			// Groups alternate columns: the 1st, 3rd and so on go to the left and share a row with
			// the following group on the right.
			boolean is2ndColumn = columnNumber % 2 == 0;

			if (is2ndColumn) {
				columnLeftX = COLUMN2_LEFT_X;
				columnRightX = COLUMN2_MAX_RIGHT_X;
			} else { //is 1st col
				columnLeftX = COLUMN1_LEFT_X + BORDER_SIDE_PADDING;
				columnRightX = COLUMN1_MAX_RIGHT_X;
				// Each later left-column group starts a new row 12 points below the lowest line so
				// far.
				if (columnNumber != 1) {
					currentDrawDamageListY -= 12;
				}
			}

			currentDrawDamageListX = columnLeftX;
			//draw material header name
			fillBox(stream, currentDrawDamageListX, currentDrawDamageListY + 2, 2);
			currentDrawDamageListX += 6;
			drawText(matSpec, stream, currentDrawDamageListX, currentDrawDamageListY, 10, regularFont);
			//draw material header underscore
			drawRectAligned(stream, currentDrawDamageListX, currentDrawDamageListY - 2, measureText(material, 10, regularFont), 0.5f);
			// The names continue on the header's line, just after the header text.
			currentDrawDamageListX += dmgLineWidth;

			int lineY = currentDrawDamageListY;
			String defectName;

			for (int dmgIndex = 0; dmgIndex < dms.size(); dmgIndex++) {
				DamageType dmg = dms.get(dmgIndex);

				defectName = dmg.getName();
				// Only the first name gets a leading space, and a trailing comma when more names
				// follow; later names are separated by the underscore-wide gap alone.
				if (dmgIndex == 0) {
					if (dms.size() == 1) {
						defectName = String.format(Locale.getDefault(), " %s", defectName);
					} else {
						defectName = String.format(Locale.getDefault(), " %s,", defectName);
					}
				} else {
					currentDrawDamageListX += nextSpace;
				}

				dmgLineWidth = measureText(defectName, 10, regularFont);
				// Names that would overflow the column wrap to a lower line, so lineY can fall
				// below the group's header line.
				lineY = advanceDamageRow(COLUMN1_LEFT_X, columnRightX, 12, nextSpace, dmgLineWidth, lineY, is2ndColumn);

				drawTitledText(defectName, stream, currentDrawDamageListX, lineY, 10, regularFont, dmg.getColor());

				currentDrawDamageListX += dmgLineWidth;
				// minY tracks the lowest line in either column, so the next row and the border
				// clear the longer of the two columns.
				minY = Math.min(lineY, minY);
			}

			// Stops after the last group, so the row Y is not advanced again before the border is
			// computed.
			if (columnNumber == nTypes) {
				break;
			}

			// The next pair of groups starts below whichever of the two just drawn reached lower.
			if (is2ndColumn) {
				currentDrawDamageListY = minY;
			}

			columnNumber++;
		}

		currentDrawDamageListY = minY;

		currentDrawDamageListY -= BORDER_SIDE_PADDING;

		int finalY = currentDrawDamageListY;

		// The frame spans x 40 to 554, from the given top to 8 points under the lowest row.
		drawBorder(COLUMN1_LEFT_X, 554, initialY, finalY);

		currentDrawDamageListY -= 12;

		return currentDrawDamageListY;
	}

	/**
	 * Skips empty captions; otherwise it moves the cursor 12 points down and wraps the text to the
	 * width between leftX and rightX.
	 */
	private void drawCaption(String content, final int leftX, final int rightX) throws IOException{
		if (StringUtil.isEmpty(content))
			return;
		final int y = cursorY -= 12;
		drawParagraphFull(content, leftX, y, rightX - leftX, true, true, false);
	}

	/**
	 * Compresses the bitmap to JPEG at quality 90 and embeds it at a quarter of its pixel size,
	 * centred on the 595 pt A4 width. For example, a 2000 px wide bitmap becomes 500 pt wide and
	 * is placed at x = (595 - 500) / 2 = 47.
	 */
	private void drawPhoto(Bitmap bitmap, String photoDescription) throws IOException {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
		byte[] byteArray = stream.toByteArray();
		ByteArrayInputStream bs = new ByteArrayInputStream(byteArray);

		PDImageXObject image = JPEGFactory.createFromStream(writer, bs);
		int drawX = (int) ((595.0f - bitmap.getWidth() / 4.f) / 2);
		// The caption is given at least 250 pt of width, even under narrow photos.
		int drawWidth = Math.max((int) (bitmap.getWidth() / 4.f), 250);
		float drawHeight = image.getHeight() / 4.f;

		// The image's lower-left corner is placed at cursorY, so the caller must lower cursorY by
		// the image height first.
		this.stream.drawImage(image, drawX, cursorY, image.getWidth() / 4.f, drawHeight);
		drawCaption(photoDescription, drawX, drawX + drawWidth);
	}

	private String getSectionTitle() {
		final int title;
		if (type == PdfPhotoType.TREATMENT_PHOTO)
			title = R.string.pdf_treatment_photos;
		else
			title = R.string.photos_and_damages;

		return context.getString(title);
	}

	/**
	 * Report photo types read from file storage; the others read from the picker storage's
	 * DetailPhoto group.
	 */
	private Bitmap loadPhotoBitmap(String photoName) throws FileNotFoundException {
		return type.isReportPhoto
				? fileStorage.loadPhoto(photoName)
				: ezPhotoPickStorage.getPhoto("DetailPhoto", photoName);
	}

	/**
	 * Upper bound on the vertical space a photo needs: its orientation's height bound plus 18 pt
	 * per caption line, where lines = ceil(length / 60). A landscape photo with a 130-character
	 * comment needs 290 + 3 × 18 = 344. The comment must not be null.
	 */
	private float estimatePhotoHeight(PDFPhoto photo) {
		//Maximum height the photo may take in the page
		float height = photo.isPortraitInPdf()
				? PORTRAIT_REPORT_PHOTO_MAX_HEIGHT
				: LANDSCAPE_REPORT_PHOTO_MAX_HEIGHT;

		//Add the space needed for photo comments
		int commentLen = photo.getComment().length();
		int nCommentLines = commentLen == 0
				? 0
				: commentLen / RELATIVE_COMMENT_CHARS_PER_LINE;
		// Rounds up a partial line; an empty comment stays at 0 lines because 0 % 60 is 0.
		if (commentLen % RELATIVE_COMMENT_CHARS_PER_LINE != 0)
			++nCommentLines;

		float commentHeight = nCommentLines * 18;
		return height + commentHeight;
	}

	/**
	 * Chooses the repository query by photo type and wraps each result in a PDFPhoto, preserving
	 * the repository order; report photos are the fallback for every other type.
	 */
	private List<PDFPhoto> collectPhotos(ReportRepository rRepository) {
		List<PDFPhoto> dPhotos = new ArrayList<PDFPhoto>();

		if (type == PdfPhotoType.TREATMENT_PHOTO) {
			List<TreatmentPhoto> tPhotos = rRepository.getTreatmentPhotosByType(report.getId(), PhotoType.GENERAL.value);
			for (TreatmentPhoto photo : tPhotos) {
				dPhotos.add(new PDFPhoto(photo));
			}
		} else if (type == PdfPhotoType.PACKING_PHOTO) {
			List<PackingPhoto> pPhotos = rRepository.queryPackingPhotos(report.getId(), PhotoType.GENERAL.value);
			for (PackingPhoto photo : pPhotos) {
				dPhotos.add(new PDFPhoto(photo));
			}
		} else if (type == PdfPhotoType.NEXT_REPORT_PACKING_PHOTO) {
			List<PackingPhoto> pPhotos = rRepository.getPackingPhotosByNoteAndType(nextReportId, PhotoType.GENERAL.value);
			for (PackingPhoto nextPhoto : pPhotos) {
				dPhotos.add(new PDFPhoto(nextPhoto));
			}
		} else if (type == PdfPhotoType.NEXT_REPORT_DAMAGE_PHOTO) {
			// A damage photo belongs to the next report if the photo itself, any of its non-text
			// defects, or any detail photo of those defects points to nextReportId, which must
			// therefore be non-null.
			List<ReportPhoto> reportPhotos = rRepository.queryReportPhotos(report.getId(), true);
			for (ReportPhoto photo : reportPhotos) {
				boolean hasSubsequent = nextReportId.equalsIgnoreCase(photo.getSubsequentReportId());

				if (hasSubsequent) {
					dPhotos.add(new PDFPhoto(photo));
				} else {
					List<Defect> defects = rRepository.getNonTextDefectsByPhoto(photo.getId());

					for (Defect def : defects) {
						// A defect qualifies when it was either carried over into, or deleted in,
						// the next report; the breaks ensure each photo is added at most once.
						boolean includeExport1 = nextReportId.equalsIgnoreCase(def.getSubsequentId());
						boolean includeExport2 = nextReportId.equalsIgnoreCase(def.getDeletedInSubsequentReportId());

						if (includeExport1 || includeExport2) {
							dPhotos.add(new PDFPhoto(photo));
							break;
						} else {
							// Otherwise the defect still qualifies if one of its detail photos was
							// taken for the next report.
							List<ReportDetailPhoto> detailPhotos = rRepository.getDetailPhotosByDefect(def.getId());
							boolean photoInSubsequent = false;

							for (ReportDetailPhoto detail : detailPhotos) {
								if (nextReportId.equalsIgnoreCase(detail.getSubsequentReportId())) {
									photoInSubsequent = true;
									break;
								}
							}

							if (photoInSubsequent) {
								dPhotos.add(new PDFPhoto(photo));
								break;
							}
						}
					}

				}
			}
		} else {
			List<ReportPhoto> pPhotos = rRepository.getReportPhotos(report.getId());
			for (ReportPhoto photo : pPhotos) {
				dPhotos.add(new PDFPhoto(photo));
			}
		}

		return dPhotos;
	}

	public void writeSection(ReportRepository rRepository) throws IOException {
		writeSection(rRepository, false);
	}

	/**
	 * Draws every collected photo, starting a new page when the estimate does not fit. With
	 * newPage set, the section header is forced onto a new page and the first photo never triggers
	 * a page break of its own.
	 */
	public void writeSection(ReportRepository rRepository, boolean newPage) throws IOException {
		Bitmap bitmap;
		int nPhoto;

		final List<PDFPhoto> dPhotos = collectPhotos(rRepository);
		boolean sectionHeaderDrawn = this.sectionHeaderDrawn,
				pageBreakPerformed;

		// Starts 10 points below the given initY, or at 765 (the top of a fresh page).
		this.cursorY = this.initY > 0 ?
				this.initY - 10 :
				765;

		final int nPhotos = dPhotos.size();
		// Maps each validated packing report id to its position in the list; the pending report,
		// if any, takes the next index. Defect filtering and defect markers both use this map.
		final Map<String, Integer> defectReportIndexes = new HashMap<>();
		final List<NextReport> packingReports = rRepository.getValidatedPackingReports(report.getId());

		for (int i = 0; i < packingReports.size(); i++) {
			defectReportIndexes.put(packingReports.get(i).getId(), i);
		}

		final NextReport pendingPackingReport = rRepository.findPendingPackingReportOfType(report.getId());

		if (pendingPackingReport != null) {
			defectReportIndexes.put(pendingPackingReport.getId(), packingReports.size());
		}

		for (nPhoto = 0; nPhoto < nPhotos; ++nPhoto) {
			// Only report photo types close the stream after the last photo, even when that photo
			// fails to load; for other types the stream is left open.
			boolean isLastPhoto = type.isReportPhoto && (nPhoto == nPhotos - 1);
			PDFPhoto dPhoto = dPhotos.get(nPhoto);

			try {
				bitmap = loadPhotoBitmap(dPhoto.getName());
			} catch (IOException e) {
				// Photos that cannot be loaded are skipped without drawing anything.
				if (isLastPhoto && stream != null)
					stream.close();
				continue;
			}

			if (bitmap == null) {
				if (isLastPhoto && stream != null)
					stream.close();
				continue;
			}

			//Start a new page when the photo does not fit in the remaining space
			float estPhotoHeight = estimatePhotoHeight(dPhoto);
			// A page break is needed when the estimated height would leave less than 30 pt above
			// the bottom of the page.
			pageBreakPerformed = cursorY - estPhotoHeight < 30 && (!newPage || nPhoto != 0);

			// The first drawn photo opens a page when no stream was supplied; the new page gets
			// its header and footer before the cursor resets to 765.
			if (stream == null || pageBreakPerformed) {

				if (stream != null)
					stream.close();

				PDPage doc = new PDPage(PDRectangle.A4);
				writer.addPage(doc);
				stream = new PDPageContentStream(writer, doc);
				drawHeader(stream);
				drawFooter(stream);
				cursorY = 765;
			}

			boolean drawDamageList = type.hasDefect;

			if (!sectionHeaderDrawn) {
				// At the top of a page the section header goes at 795 - 18 = 777; otherwise it
				// goes 18 points below the cursor. The photo then starts 45 points lower.
				if (cursorY == 765)
					cursorY = 795;
				cursorY -= 18;
				if (newPage) {
					if (stream != null)
						stream.close();
					stream = newPage();
					cursorY = 777;
				}
				drawSectionHeader(getSectionTitle(), stream, cursorY);
				cursorY -= 45;
				sectionHeaderDrawn = true;
			}

			// Report photos that start a new page get a damage list even when their type has no
			// defects.
			if (drawDamageList || (type.isReportPhoto && pageBreakPerformed)) {

				List<Defect> defects = rRepository.getNonTextDefectsByPhoto(dPhoto.getId());
				Map<String, DamageType> damageTypes = new HashMap<>();

				for (Defect def : defects) {

					// Keying by damage type id means a type shared by several defects is listed
					// only once.
					if (PdfExporter.isDefectIncluded(def, rRepository, nextReportId, defectReportIndexes) && !def.isTextType()) {
						damageTypes.put(def.getDamageType().getId(), def.getDamageType());
					}

				}

				PDFPhoto nextPhoto;

				//Two landscape photos in a row: also list the damage types of the next photo
				if (nPhoto < nPhotos - 1) {
					nextPhoto = dPhotos.get(nPhoto + 1);

					// Two consecutive landscape photos share one list, so the next photo's types
					// are added here, filtered by whether the defect has defect photos for the
					// next report.
					if (!dPhoto.isPortraitInPdf() && !nextPhoto.isPortraitInPdf()) {

						defects = rRepository.getNonTextDefectsByPhoto(nextPhoto.getId());

						for (Defect def : defects) {
							if (PdfExporter.hasDefectPhotosFor(def, rRepository, nextReportId)) {
								damageTypes.put(def.getDamageType().getId(), def.getDamageType());
							}
						}

					}
				}

				cursorY = drawDamageList(damageTypes.values(), cursorY, regularFont);

			}

			// The bitmap's own orientation is taken from its pixel dimensions and compared with
			// the layout orientation recorded for the photo.
			boolean photoIsPortrait = bitmap.getHeight() > bitmap.getWidth(),
					requiresRotation;

			float maxPhotoW, maxPhotoH;
			int rotationDeg;

			//No rotation is needed
			if (dPhoto.isPortraitInPdf() == photoIsPortrait) {
				//Portrait photos get the portrait height bound
				if (dPhoto.isPortraitInPdf()) {
					maxPhotoW = REPORT_PHOTO_MAX_WIDTH;
					maxPhotoH = PORTRAIT_REPORT_PHOTO_MAX_HEIGHT;
				} else //Landscape photos get the landscape height bound
				{
					maxPhotoW = REPORT_PHOTO_MAX_WIDTH;
					maxPhotoH = LANDSCAPE_REPORT_PHOTO_MAX_HEIGHT;
				}

				rotationDeg = 0;
				requiresRotation = false;
			} else if (dPhoto.isPortraitInPdf() && !photoIsPortrait) //Rotate photo -90deg
			{
				maxPhotoW = REPORT_PHOTO_MAX_WIDTH;
				maxPhotoH = PORTRAIT_REPORT_PHOTO_MAX_HEIGHT;
				// A landscape bitmap in a portrait slot is turned -90 degrees, and the portrait
				// bounds are applied to it before it is turned.
				rotationDeg = -90;
				requiresRotation = true;
			} else if (!dPhoto.isPortraitInPdf() && photoIsPortrait) {
				maxPhotoW = LANDSCAPE_REPORT_PHOTO_MAX_HEIGHT;
				maxPhotoH = REPORT_PHOTO_MAX_WIDTH;
				rotationDeg = 90;
				requiresRotation = true;
			} else //Just in case
			{
				maxPhotoW = REPORT_PHOTO_MAX_WIDTH;
				maxPhotoH = PORTRAIT_REPORT_PHOTO_MAX_HEIGHT;
				rotationDeg = 0;
				requiresRotation = false;
			}

			// Uses the larger of the two ratios so that both sides fit. For example, a 4000×3000
			// px bitmap in a landscape slot (2000×1160 px) gives max(2.0, 2.59) = 2.59, producing
			// 1546×1160 px, which is drawn at about 386×290 pt. A scale below 1 enlarges the
			// bitmap.
			float scale = Math.max(bitmap.getWidth() / (maxPhotoW * REPORT_PHOTO_SCALE), bitmap.getHeight() / (maxPhotoH * REPORT_PHOTO_SCALE));
			Bitmap tBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scale), (int) (bitmap.getHeight() / scale), true);

			// Defects are drawn on the resized bitmap, and the scale is passed along to map their
			// positions; markers are drawn before the turn so that they turn with the photo.
			if (type.hasDefect) {
				Map<String, Integer> damageMap = defectsExporterService.getDefectIndexMap();
				tBitmap = PdfExporter.drawDefectsOnBitmap(tBitmap, dPhoto.getId(), scale, damageMap, nextReportId, defectReportIndexes);
			}

			// The source is kept when scale is exactly 1, where the resized result can be the
			// source bitmap itself.
			if (scale != 1) {
				bitmap.recycle();
			}

			if (requiresRotation) {
				Matrix matrix = new Matrix();
				matrix.postRotate(rotationDeg);
				tBitmap = Bitmap.createBitmap(tBitmap, 0, 0, tBitmap.getWidth(), tBitmap.getHeight(), matrix, true);
			}

			// The cursor is lowered by the drawn height first, because drawPhoto places the
			// image's bottom edge at cursorY; 24 points follow as spacing before the next photo.
			cursorY -= tBitmap.getHeight() / 4.f;
			drawPhoto(tBitmap, dPhoto.getComment());
			cursorY -= 24;

			//Close the content stream after the last report photo
			if (isLastPhoto)
				stream.close();

		}
	}
}
