package com.evnolix.horusreport.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import com.horusservices.horusreport.R;
import com.evnolix.horusreport.HorusReport;
import com.evnolix.horusreport.customviews.SignatureRenderer;
import com.evnolix.horusreport.customviews.ThumbnailRenderer;
import com.evnolix.horusreport.license.LicenseChecker;
import com.evnolix.horusreport.models.Language;
import com.evnolix.horusreport.models.ReportItem;
import com.evnolix.horusreport.pdf.model.PageParams;
import com.evnolix.horusreport.storage.PhotoStorage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.StringUtil;
import app.util.TcvLog;

/**
 * Lays out report content on PDF pages. The cursor y runs down from 777 at the top to a bottom
 * margin of 30. In RTL mode x positions are mirrored against a 595 width. In measure-only mode
 * pages are still added and positions still advance, but no text, images, fills or colours are
 * written.
 */
class PdfReportRenderer {

	private static final int MAX_HEIGHT_IMG_DEFAULT = 200;
	private static final int SIGNATURE_WIDTH = 200;
	private static final int SMALL_FONT_SIZE = 8;
	private static final int SECTION_FONT_SIZE = 14;
	private static final int LINE_END_X = 555;
	private static final int COLON_SPACING_BOLD = 2;

	PDFont boldFont;
	PDFont regularFont;
    com.tom_roush.pdfbox.pdmodel.PDDocument writer;
	ReportItem report; 
	Context context;
	int pageIndex;
	PhotoStorage fileStorage;
	String title;
	String companyName;
	private boolean isRtl = false;
	PDFont boldItalicFont;
    /**
     * Text drawn without a Unicode font is encoded in this charset, and characters it cannot
     * represent become the charset's replacement byte.
     */
    Charset winAnsiCharset = Charset.forName("Windows-1252");
	int pageCount = 0;

	boolean measureOnly;
	PDPageContentStream stream;

	/**
	 * This starts at 0, so the first ensureSpace or ensureSpaceFor call always opens the first
	 * page.
	 */
	int cursorY;
    LicenseChecker settings;
    
	PdfReportRenderer(PageParams pageParams) {
		this.writer = pageParams.doc;
		this.report = pageParams.reportItem;
		this.title = pageParams.header;
		this.companyName = pageParams.footer;
		this.context = HorusReport.getInstance();
		this.fileStorage = new PhotoStorage((HorusReport) context);
		this.pageIndex = pageParams.pageCount;

		// These fonts are always the built-in set because isRtl is still false here; setRtl
		// reloads them.
		loadFonts();
		settings = new LicenseChecker();
		measureOnly = pageParams.publicOutput;
	}

	/**
	 * Builds a PDF literal string followed by the Tj operator, so "AB" becomes "(AB) Tj\n".
	 * Parentheses are not escaped here, so callers escape them first.
	 */
	private byte[] encodeText(String text) throws IOException {

		byte[] openBracket = {'('};
		byte[] closeBracket = {')'};

		byte[] bytes = text.getBytes(winAnsiCharset);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(openBracket);
		for (byte b : bytes) {
			// Java bytes are signed, so this maps -128..-1 to 128..255; for example 0xE9, read as
			// -23, is written as 233.
			baos.write((b + 256) % 256);
		}
		baos.write(closeBracket);
		baos.write(' ');
		String space = "Tj\n";
		baos.write(space.getBytes());
		return baos.toByteArray();
	}

    private PDType0Font loadFont(String name)
            throws IOException {
        return PDType0Font.load(writer, context.getAssets().open("fonts/" + name));
    }

    /**
     * RTL loads the bundled Amiri fonts. If any of the three fails, all three fall back to the
     * built-in set so the styles stay matched.
     */
    private void loadFonts() {
        if (!isRtl) {
            regularFont = PDType1Font.HELVETICA;
            boldFont = PDType1Font.HELVETICA_BOLD;
            boldItalicFont = PDType1Font.HELVETICA_BOLD_OBLIQUE;
        } else {
            try {
                regularFont = loadFont("Amiri-Regular.ttf");
                boldFont = loadFont("Amiri-Bold.ttf");
                boldItalicFont = loadFont("Amiri-BoldItalic.ttf");
            } catch (IOException e) {
                regularFont = PDType1Font.HELVETICA;
                boldFont = PDType1Font.HELVETICA_BOLD;
                boldItalicFont = PDType1Font.HELVETICA_BOLD_OBLIQUE;
            }
        }
    }

	/**
	 * Escape parenthesis
	 * 
	 * @param str
	 *            The text
	 * @return The text with parenthesis escaped
	 */
	public static String escapeParens(String str) {
		// Parentheses delimit PDF literal strings, so an unescaped ")" would end the string early.
		// Backslashes are escaped first so they cannot escape a delimiter or the next character.
		str = str.replace("\\", "\\\\");
		str = str.replace("(", "\\(");
		str = str.replace(")", "\\)");
		return str;
	}

	/**
	 * Non-Unicode fonts take the Windows-1252 path. Unicode text goes through the two transforms
	 * first. If they throw, the raw text is tried, and if that is rejected with
	 * IllegalArgumentException, the Windows-1252 path is used.
	 */
	private void showText(PDPageContentStream pageWriter, String text, boolean isUnicode) throws IOException {
		if (!isUnicode) {
			pageWriter.appendRawCommands(encodeText(text));
		} else {
			try {
				com.ibm.icu.text.ArabicShaping ligatrizer = new com.ibm.icu.text.ArabicShaping(8);
				String modifiedString = ligatrizer.shape(text);
				com.ibm.icu.text.Bidi bidi = new com.ibm.icu.text.Bidi(modifiedString, 127);
				bidi.setReorderingMode(0);
				String mybidi = bidi.writeReordered(2);
                pageWriter.showText(mybidi);
			} catch (com.ibm.icu.text.ArabicShapingException e) {
				try {
					pageWriter.showText(text);
				} catch (IllegalArgumentException ex) {
					pageWriter.appendRawCommands(encodeText(text));
				}
			}
		}
	}

	/**
	 * Draw a Bitmap
	 * 
	 * @param y
	 *            The y position
	 * @param bitmap
	 *            The Bitmap
	 * @throws IOException
	 *             If there is a problem writing the image to the stream
	 */
	private void drawBitmap(PDPageContentStream pageWriter, int y, Bitmap bitmap) throws IOException {
		// Nothing is written in measure-only mode, and this method never moves the cursor; callers
		// account for the height.
		if (measureOnly)
			return;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(CompressFormat.JPEG, 90, stream);
		byte[] byteArray = stream.toByteArray();
		ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArray);
        com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject image = com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory.createFromStream(this.writer, inputStream);
		// Both image measures are divided by 4 for drawing. With a measure of 800, the drawn width
		// is 200 and the RTL x is 545 - 200 = 345.
		int xAligned = isRtl ? (545 - (image.getWidth() / 4)) : 50;
		pageWriter.drawImage(image, xAligned, y - 5, ((float) image.getWidth() / 4), ((float) image.getHeight() / 4));
	}

	/**
	 * Wrap the text to the given width and draw it line by line
	 * 
	 * @return The number of lines
	 * @throws IOException
	 *             If there is a problem writing the text to the stream
	 */
	private int drawWrappedText(String text, int x, int y, int width, PDPageContentStream pageWriter, PDFont font,
			int fontSize, int lineHeight, boolean centerText) throws IOException {
		if (text == null) {
			return 0;
		}
		int size = 0;
		StringBuilder stringBuilder = new StringBuilder();
		List<String> lines = new ArrayList<String>();
		// This is a greedy wrap: a word starts a new line when adding it would exceed width. A
		// word wider than width is never split, and if the first word alone is too wide, an empty
		// line is emitted before it.
		String[] textParts = text.split("\\s+");
		for (String part : textParts) {
			if (stringBuilder.length() != 0) {
				stringBuilder.append(" ");
			}
			// The measured string includes the separator space, so broken lines end with a space;
			// the non-RTL trim below removes it.
			if (measureText(stringBuilder + part, fontSize, font) > width) {
				lines.add(stringBuilder.toString());
				stringBuilder = new StringBuilder();
			}
			stringBuilder.append(part);
		}
		// Empty text still yields one empty line, so it counts as 1 and advances y by one
		// lineHeight.
		lines.add(stringBuilder.toString());

		for (String line : lines) {
			// In measure-only mode nothing is drawn, but the line count and y still advance.
			if (!measureOnly) {
				if (!isRtl) {
					line = line.trim();
				}
				pageWriter.beginText();
				pageWriter.setFont(font, fontSize);
				int textWidth = measureText(line, fontSize, font);
				// Centering uses the full 595 width. RTL mirrors x so the line ends at 595 - x;
				// for example x 50 and width 100 start at 445.
				float textOffset = centerText ? 
						((595 - textWidth) / 2.0F) : isRtl ? (float) (595 - x - textWidth) : x;
				if (!isRtl) {
					// Escaping comes after measuring, so the added backslashes do not count toward
					// the width.
					line = escapeParens(line);
				}
				pageWriter.newLineAtOffset(textOffset, y);
				showText(pageWriter, line, font.isEmbedded());
				pageWriter.endText();
			}
			y -= lineHeight;
			size++;
		}
		return size;
	}

	/**
	 * Fill a rectangle
	 * 
	 * @param x
	 *            The x position
	 * @param y
	 *            The y position
	 * @throws IOException
	 *             If there is a problem writing the rect to the stream
	 */
	private void fillRect(PDPageContentStream pageWriter, int x, int y, float width, float height) throws IOException {
		if (measureOnly)
			return;
		pageWriter.addRect(x, y, width, height);
		pageWriter.fill();
	}

	void drawSectionHeader(String title, PDPageContentStream pageWriter, int y) throws IOException {
		// Colour is set before the title and reset to black afterwards, so later text is
		// unaffected.
		setColor(pageWriter, ContextCompat.getColor(context, R.color.blue));
		drawText(title, pageWriter, 40, y - 15 - 4, SECTION_FONT_SIZE, boldFont);

		if (!measureOnly) {
			// a simple line under title
			pageWriter.addRect(40, y - 30 + 8 - 3, 515, 1);
			pageWriter.fill();
		}
		setBlackColor(pageWriter);
	}

	void drawSignature(String signature, PDPageContentStream pageWriter, int y) throws IOException {
		drawSignatureImage(report.getId(), signature, pageWriter, y);
	}

	void drawSignatureImage(String id, String signature, PDPageContentStream pageWriter, int y) throws IOException {
		// Empty signature data draws nothing and moves nothing.
		if (TextUtils.isEmpty(signature)) {
			return;
		}
		Bitmap bitmap;
		float scaleFactor;
		int width;

		// Render the signature on a white bitmap
		if (!measureOnly) {
			SignatureRenderer renderer = new SignatureRenderer();
			renderer.loadPoints(signature, true);

			// A stored background for this id, if present, is set on the renderer before drawing.
			Bitmap bgImage = fileStorage.loadBitmap(id + ".jpg", "Horus_Signature");
			if (bgImage != null) {
				renderer.setBackground(bgImage);
			}

			Rect originalRect = renderer.getBoundRect();
			// Stroke bounds of zero width or height make createBitmap throw.
			bitmap = Bitmap.createBitmap(originalRect.width(), originalRect.height(), Bitmap.Config.ARGB_8888);
			// We keep the scale factor to scale the bitmap later to avoid pixelation
			scaleFactor = Math.max(
					(float) bitmap.getWidth() / 800.0F, 
					(float) bitmap.getHeight() / 800.0F);
			Canvas myCanvas = new Canvas(bitmap);
			myCanvas.drawColor(Color.WHITE);
			renderer.drawScaled(myCanvas, scaleFactor);

			// Scale the bitmap to the width we want to use
			width = (int) ((float) bitmap.getWidth() / scaleFactor);
			final int height = (int) ((float) bitmap.getHeight() / scaleFactor);
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

			// For example, bounds of 1600x400 give a factor of 2 and an 800x200 bitmap, drawn
			// 200x50 from y - 55 up to y - 5.
			drawBitmap(pageWriter, (y - ((int) ((float) bitmap.getHeight() / 4))), bitmap);
		}
	}

	/**
	 * Fill box on page
	 * 
	 * @param x
	 *            The x position
	 * @param y
	 *            The y position
	 * @throws IOException
	 *             If there is a problem writing the box to the stream
	 */
	void fillBox(PDPageContentStream pageWriter, int x, int y, float width) throws IOException {
		int outX = isRtl ? (595 - x - (int) width) : x; 
		fillRect(pageWriter, outX, y, width, width);
	}

    /**
     * Draw text on page
     *
     * @param xPosition The x position
     * @param yPosition The y position
     * @param fontSize  The font size
     * @param text      The text
     * @throws IOException If there is a problem writing the text to the stream
     */
    void drawText(String text, PDPageContentStream pageWriter, int xPosition, int yPosition, int fontSize, PDFont font)
            throws IOException {
        // Non-RTL text is trimmed before the emptiness check, so whitespace-only text draws
        // nothing. RTL text keeps its whitespace.
        if (!isRtl) {
            text = text.trim();
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!measureOnly) {
			pageWriter.beginText();
			pageWriter.setFont(font, fontSize);
			// RTL mirrors the start so the text ends at 595 - xPosition.
			pageWriter.newLineAtOffset(isRtl ? (595 - xPosition - measureText(text, fontSize, font)) : xPosition, yPosition);
			showText(pageWriter, font.isEmbedded() ? text : escapeParens(text), font.isEmbedded());
			pageWriter.endText();
        }
    }

	/**
	 * Draw text on page
	 * 
	 * @param xPosition
	 *            The x position
	 * @param yPosition
	 *            The y position
	 * @param fontSize
	 *            The font size
	 * @param text
	 *            The text
	 * @throws IOException
	 *             If there is a problem writing the text to the stream
	 */
	void drawTitledText(String text, PDPageContentStream pageWriter, int xPosition, int yPosition, int fontSize, PDFont font, String color)
			throws IOException {
		// An empty colour leaves the current colour in place; either way it is reset to black
		// afterwards.
		if (!TextUtils.isEmpty(color)) {
			setColorFromHex(pageWriter, color);
		}
		drawText(text, pageWriter, xPosition, yPosition, fontSize, font);
		setBlackColor(pageWriter);
	}

	/**
	 * Draw text centralized on page
	 * 
	 * @param yPosition
	 *            The y position
	 * @param fontSize
	 *            The font size
	 * @param text
	 *            The text
	 * @throws IOException
	 *             If there is a problem writing the text to the stream
	 */
	void drawCenteredText(String text, int yPosition, PDPageContentStream pageWriter, PDFont font, int fontSize)
			throws IOException {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		if (!measureOnly) {
			int textWidth = measureText(text, fontSize, font);
			pageWriter.beginText();
			pageWriter.setFont(font, fontSize);
			// Centred on the 595 width, so a 95-wide text starts at 250.
			pageWriter.newLineAtOffset((595 - textWidth) / 2.0F, yPosition);
			showText(pageWriter, font.isEmbedded() ? text : escapeParens(text), font.isEmbedded());
			pageWriter.endText();
		}
	}

	/**
	 * Draw multiline text, wrapping at word boundaries
	 * 
	 * @param text
	 *            The text
	 * @param x
	 *            The x position
	 * @param y
	 *            The y position
	 * @return The y position of the final line
	 * @throws IOException
	 *             If there is a problem writing the text to the stream
	 */
	int drawTextBlock(String text, int x, int y, PDPageContentStream pageWriter, PDFont font, int fontSize)
			throws IOException {
		if (!isRtl) {
			text = text.trim();
		}
		// Empty text returns 0, not y.
		if (TextUtils.isEmpty(text)) {
			return 0;
		}

		// Returns the baseline of the last line, wrapped at width 515; for example three lines
		// from y 500 return 464.
		int lines = drawTextLine(text, x, y, 515, pageWriter, font, fontSize, 18) - 1;

		return y - (lines * 18);
	}

	/**
	 * Draw multiline text on only one line (don't make line breaks)
	 * 
	 * @param texts
	 *            Text list with each line that would be drawn horizontally
	 * @return The y position
	 */
	int drawTextRow(List<String> texts, int x, int y, int width, PDPageContentStream pageWriter, PDFont font, int fontSize, int lineHeight) {
		try {
			// Each text is a column 130 right of the previous one. Wrapped lines extend downward,
			// but y is returned unchanged. A write failure is logged and skips the rest of the
			// row.
			int separator = 130;
			for (String text : texts) {
				drawTextLine(text, x, y, width, pageWriter, font, fontSize, lineHeight);
				x += separator;
			}
		} catch (IOException e) {
			TcvLog.log("Draw text horizontal failed: " + e.getMessage());
		}
		return y;
	}

	public PageParams createParams() {
		return new PageParams(this.writer, this.pageIndex, this.report, this.title, this.companyName, this.measureOnly);
	}

	/**
	 * Get Language based on the device locale
	 * 
	 * @return Language
	 */
	Language getLanguage2() {
		return Language.fromString(Locale.getDefault().getLanguage());
	}

	/**
	 * Wrap text to fit the given width using the regular font
	 * 
	 * @param text
	 * @return
	 * @throws IOException
	 */
	public List<String> wrapText(String text, int maxWidth) throws IOException {
		// Uses the regular font at size 10, the size layoutParagraphs draws with.
		return wrapTextWithFont(text, maxWidth, regularFont, 10);
	}

	public List<String> wrapTextWithFont(String text, int maxWidth, PDFont font, int fontSize) throws IOException {
		List<String> lines = new ArrayList<String>();
		// Null text gives an empty list, but empty text gives one empty line.
		if (text == null) {
			return lines;
		}

		StringBuilder stringBuilder = new StringBuilder();
		String[] textParts = text.split("\\s+");
		for (String part : textParts) {
			if (stringBuilder.length() != 0) {
				stringBuilder.append(" ");
			}
			float proxWidth = measureText(stringBuilder + part, fontSize, font);
			if (proxWidth > maxWidth) {
				lines.add(stringBuilder.toString());
				stringBuilder = new StringBuilder();
			}
			stringBuilder.append(part);
		}
		lines.add(stringBuilder.toString());
		return lines;
	}

	String getTitle() {
		// Without Pro, the custom document title is ignored and the generic condition report title
		// is used.
		if (!settings.isPro()) {
			return getString2(R.string.condition_report);
		}
		String title = report.getDocumentTitle();
		if (!StringUtil.isEmpty(title)) {
			return title;
		}
		// With no custom title, the presence of treatments chooses the treatment report title.
		int titleResId = StringUtil.isNotEmpty(report.getTreatmentsDone()) ? R.string.treatment_report : R.string.condition_report;
		return getString2(titleResId);
	}

	String getString2(int id) {
		return context.getResources().getString(id);
	}

	/**
	 * Measure the width of a text in a specific font
	 * 
	 * @param text
	 * @param fontSize
	 * @return
	 * @throws IOException
	 */
	int measureText(String text, int fontSize, PDFont font) throws IOException {
		// Font widths are in thousandths of the font size, so width = fontSize * units / 1000; for
		// example 10 * 2500 / 1000 = 25.
		int multiplyFactor = 1000;
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		String newText = text.replace("\r", "").replace("\t", "");
		// RTL text goes through the same transforms as showText, so the measured string matches
		// the drawn one.
		if (isRtl) {
			try {
				com.ibm.icu.text.ArabicShaping ligatrizer = new com.ibm.icu.text.ArabicShaping(8);
				String modifiedString = ligatrizer.shape(newText);
				com.ibm.icu.text.Bidi bidi = new com.ibm.icu.text.Bidi(modifiedString, 127);
				bidi.setReorderingMode(0);
				newText = bidi.writeReordered(2);
			}
			catch (com.ibm.icu.text.ArabicShapingException e) {
				// leave text as is 
			}
		}
		else {
			// Non-RTL text is decomposed and every non-ASCII code point is measured as "_", so "é"
			// measures as "e_".
			newText = Normalizer.normalize(newText, Normalizer.Form.NFD);
			newText = newText.replaceAll("[^\\p{ASCII}]", "_");
		}
		float retorno = 0;
		try {
			retorno = fontSize * font.getStringWidth(newText);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// Estimate from the average digit width when the font can't measure the text
			retorno = fontSize * font.getStringWidth("1234567890") * newText.length();
			// The fallback multiplies the width of ten digits by the length, so dividing by 10000
			// gives length times an average digit width: 10 * 5000 * 20 / 10000 = 100 for 20
			// characters.
			multiplyFactor = 10000; 
		}
		retorno = retorno / multiplyFactor;
		// The result is truncated toward zero.
		return (int) retorno;
	}

	public boolean isRtl() {
		return this.isRtl;
	}

	void setBlackColor(PDPageContentStream pageWriter) throws IOException {
		if (measureOnly) return;
		pageWriter.setNonStrokingColor(0, 0, 0);
	}

	/**
	 * Fonts are reloaded on every change, so call this before drawing; text already drawn keeps
	 * the old fonts.
	 */
	public void setRtl(boolean isRtl) {
		this.isRtl = isRtl;
		loadFonts();
	}

	/**
	 * Set the color
	 * 
	 * @param color
	 *            The color
	 * @throws IOException
	 *             If there is a problem writing the color to the stream
	 */
	void setColor(PDPageContentStream pageWriter, int color) throws IOException {
		if (measureOnly) return;
		pageWriter.setNonStrokingColor(
				Color.red(color),
				Color.green(color),
				Color.blue(color));
	}

	/**
	 * Set the color using the hexadecimal representation of a color string
	 * 
	 * @param hexColor
	 *            Hexacedimal representation of a color (eg. #AB12FF)
	 * @throws IOException
	 *             If there is a problem writing the color to the stream
	 */
	void setColorFromHex(PDPageContentStream pageWriter, String hexColor) throws IOException {
		if (measureOnly) return;
		int color = Color.parseColor(hexColor);
		pageWriter.setNonStrokingColor(
				Color.red(color),
				Color.green(color), 
				Color.blue(color));
	}

	/**
	 * Draw a bitmap scaled to fit the given width and height
	 * @param resizeToThumbnail whether the bitmap is drawn through the thumbnail renderer
	 */
	int drawLogo(Bitmap bmpLogo, PDPageContentStream pageWriter, int x, int y, int width, int height, boolean resizeToThumbnail) {
		if (bmpLogo == null)
			return y;
		try {
			// We keep the scale factor to scale the bitmap later to avoid pixelation
			float scaleFactor = Math.max((float) bmpLogo.getWidth() / width / 4, (float) bmpLogo.getHeight() / height / 4);
			width = (int) (bmpLogo.getWidth() / scaleFactor);
			height = (int) (bmpLogo.getHeight() / scaleFactor);
			if (!measureOnly) {
				bmpLogo = Bitmap.createScaledBitmap(bmpLogo, width, height, true);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				if (resizeToThumbnail) {
					//create a thumbnail for print
					Bitmap thumbnailBitmap = Bitmap.createBitmap(bmpLogo.getWidth(), bmpLogo.getHeight(), Bitmap.Config.ARGB_8888);
					TcvLog.log("Logo thumbnail = " + thumbnailBitmap.getHeight() + "x"+ thumbnailBitmap.getWidth());
					Canvas canvas = new Canvas(thumbnailBitmap);
					ThumbnailRenderer circBitmapRenderer = new ThumbnailRenderer();
					circBitmapRenderer.draw(canvas, bmpLogo);
					thumbnailBitmap.compress(CompressFormat.JPEG, 90, out);
				}
				else {
					bmpLogo.compress(CompressFormat.JPEG, 90, out);
				}
				byte[] byteArray = out.toByteArray();
				ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArray);
                com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject image = com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory.createFromStream(this.writer, inputStream);
				// In RTL, x is the logo's left edge; otherwise it is the right edge.
				float xAligned = isRtl ? x : x - (image.getWidth() / 4.0F);
				float yAligned = y - (image.getHeight() / 4.0F);
				pageWriter.drawImage(image, xAligned, yAligned, (image.getWidth() / 4.0F), (image.getHeight() / 4.0F));
			}

			// Converts the pixel height back to the drawn height even in measure-only mode, so the
			// layout matches; the example above returns y - 50 - 18.
			height = height/4;
		} catch (IOException e) {
			// On a write failure y is returned unchanged.
			TcvLog.log("Add image failed: " + e.getMessage());
			return y;
		}
		return y - height - 18;
	}

	/**
	 * Set max width of bitmap and heights is adjusted to maintain aspect ratio
	 * @param resizeToThumbnail whether the bitmap is drawn through the thumbnail renderer
	 */
	int drawScaledLogo(Bitmap bmpLogo, PDPageContentStream pageWriter, int x, int y, int width, boolean resizeToThumbnail) {
		if (bmpLogo == null)
			return y;
		// Height follows the aspect ratio with integer division. Above 200, both shrink so the
		// height is 200: 400x800 at width 150 gives height 300, which becomes 100x200.
		int height = bmpLogo.getHeight() * width / bmpLogo.getWidth();
		if (height > MAX_HEIGHT_IMG_DEFAULT) {
			width = width * MAX_HEIGHT_IMG_DEFAULT / height;
			height = MAX_HEIGHT_IMG_DEFAULT; 
		}
		return drawLogo(bmpLogo, pageWriter, x, y, width, height, resizeToThumbnail);
	}

	/**
	 * Start a new page in the stream
	 * 
	 * @throws IOException
	 *             If there is a problem with the stream
	 */
	PDPageContentStream newPage() throws IOException {
		// Header and footer are drawn as the page is created, so the footer numbers reflect the
		// state at that moment.
		com.tom_roush.pdfbox.pdmodel.PDPage page = new com.tom_roush.pdfbox.pdmodel.PDPage(com.tom_roush.pdfbox.pdmodel.common.PDRectangle.A4);
		writer.addPage(page);
		PDPageContentStream pageWriter = new PDPageContentStream(writer, page);
		drawHeader(pageWriter);
		drawFooter(pageWriter);
		pageCount++;
		return pageWriter;
	}

	/**
	 * Format a title resource with the colon pattern
	 */
	String formatTitle(int resourceId) {
		String colon = getString2(R.string.pdf_title_with_colon);
		String simpleTitle = getString2(resourceId);
		// The resource is a format pattern taking the title as its single argument.
		return String.format(Locale.getDefault(), colon, simpleTitle);
	}

	/**
	 * Count # lines that the text will need
	 * @throws IOException
	 *             If there is a problem measuring the text
	 */
	int countLines(String text, int width, PDFont font, int fontSize) throws IOException {
		// Empty text counts as zero lines here, unlike wrapText, and words are split on single
		// spaces only.
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		StringBuilder stringBuilder = new StringBuilder();
		List<String> lines = new ArrayList<String>();
		String[] textParts = text.split(" ");
		for (String part : textParts) {
			if (stringBuilder.length() != 0) {
				stringBuilder.append(" ");
			}
			float proxWidth = measureText(stringBuilder + part, fontSize, font);
			if (proxWidth > width) {
				lines.add(stringBuilder.toString());
				stringBuilder = new StringBuilder();
			}
			stringBuilder.append(part);
		}
		lines.add(stringBuilder.toString());
		return lines.size();
	}

	public void reserveLines(int lines) throws IOException {
		int heightNeeded = lines * 18;
		ensureSpace(heightNeeded);
	}

	public void reserveTextLines(String text) throws IOException {
		int lines = 0;
		// Each newline-separated line is wrapped at 515 with the regular 10-point font; empty
		// lines reserve nothing.
		for (String line : text.split("\\r?\\n")) {
			int numLines = countLines(line, 515, regularFont, 10);
			lines += numLines;
		}
		reserveLines(lines);
	}

	public void ensureSpace(int heightNeeded) throws IOException {
		int lineHeigth = 18;
		int bottomMargin = 30;
		// Opens a page when one spare line plus the height would go below 30. For example cursorY
		// 100 with 54 needed gives 28, so a new page opens. cursorY is not moved otherwise.
		if (cursorY - lineHeigth - heightNeeded < bottomMargin) {
			// The previous page's stream is closed before the next page is created.
			if (stream != null)
				stream.close();
			stream = newPage();
			cursorY = 777;
		}
	}

	/**
	 * Ensure the stream has enough space to draw the next lines
	 * 
	 * @param lines
	 * @param cursorY
	 * @param needMoreThanOneLine
	 * @return true if a new page was started
	 * @throws IOException
	 */
	public boolean ensureSpaceFor(int lines, int cursorY, boolean needMoreThanOneLine) throws IOException {
		int lineHeigth = 18;
		int bottomMargin = 30;
		int lineSpace = needMoreThanOneLine ? lineHeigth : 0;
		int linesHeight = lines * lineHeigth;
		// Checks the cursorY argument, not the field. On a break only the field becomes 777, so
		// callers reset their own copy. For example 3 lines from 120 with the extra line need 120
		// - 54 - 18 = 48, which fits.
		if (cursorY - linesHeight - lineSpace < bottomMargin) {
			if (stream != null)
				stream.close();
			stream = newPage();
			this.cursorY = 777;
			return true;
		}
		return false;
	}

	void drawLabelValue(String label, String text, PDPageContentStream pageWriter, int fontSize, int x, int y) throws IOException {
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(label)) {
			return;
		}
		int labelWidth = measureText(label, fontSize, boldFont);
		drawText(label, pageWriter, x, y, fontSize, boldFont);
		// The value starts 4 after the label's width measured in the bold font.
		drawText(text, pageWriter, x + labelWidth + 4, y, fontSize, regularFont);
	}

	/**
	 * Draw header text in page
	 * 
	 * @throws IOException
	 */
	void drawHeader(PDPageContentStream pageWriter) throws IOException {
		// The header sits at 795, above the 777 start of body text.
		drawCenteredText(title, 795, pageWriter, regularFont, SMALL_FONT_SIZE);
	}

	/**
	 * Draw footer text in page
	 * 
	 * @throws IOException
	 */
	void drawFooter(PDPageContentStream pageWriter) throws IOException {
		String footerText = "";
		if (HorusReport.isTrial()) {
			String instructions = context.getResources().getString(R.string.pdf_footer_trial);
			footerText = instructions + " - ";
		}
		if (StringUtil.isNotEmpty(report.getReporter())) {
			footerText +=  context.getString(R.string.by) + " " + report.getReporter() + " - ";
		}
		footerText += companyName + " - ";
		footerText = isRtl ? 
				footerText + String.format(Locale.getDefault(), "%d/%d", pageIndex, writer.getNumberOfPages()) : 
				footerText + String.format(Locale.getDefault(), "%d/%d", writer.getNumberOfPages(), pageIndex);
				int footerTextWidth = measureText(footerText, SMALL_FONT_SIZE, regularFont);
				// Right-aligned to end at 555; in RTL, drawText mirrors it to start at 40.
				int xPos = 555 - footerTextWidth;
				// The footer baseline of 30 equals the bottom margin used by the space checks.
				drawText(footerText, pageWriter, xPos, 30, SMALL_FONT_SIZE, regularFont);
	}

	int drawParagraph(String text, int x, int y, int maxWidth) throws IOException {
		return drawParagraphFull(text, x, y, maxWidth, false, true, false);
	}

	int drawParagraphCentered(String text, int x, int y, int maxWidth, boolean needMoreThanOneLine) throws IOException {
		return drawParagraphFull(text, x, y, maxWidth, false, needMoreThanOneLine, false);
	}

	int drawParagraphFull(String text, int x, int y, int maxWidth, boolean centered, boolean needMoreThanOneLine, boolean drawBold)
			throws IOException {
		Pair<Integer, Integer> result = layoutParagraphs(text, x, y, maxWidth, centered, needMoreThanOneLine, drawBold);
		return result.first;
	}

	int drawBoldParagraph(String text, int x, int y, int maxWidth) throws IOException {
		return drawParagraphFull(text, x, y, maxWidth, false, true, true);
	}

	Pair<Integer, Integer> layoutText(String agreementText, int x, int cursorY, int maxWidth) throws IOException {
		return layoutParagraphs(agreementText, x, cursorY, maxWidth, false, true, false);
	}

	/**
	 * A general method for multiple paragraphs
	 * @param needMoreThanOneLine
	 * @param drawBold
	 * @return a int pair with the number of lines and the final Y position
	 */
	Pair<Integer, Integer> layoutParagraphs(String text, int x, int cursorY, int maxWidth, 
			boolean centered, boolean needMoreThanOneLine, boolean drawBold) throws IOException {

		if (TextUtils.isEmpty(text)) {
			return new Pair<Integer, Integer>(0, cursorY);
		}
		int totalLines = 0;
		// Each paragraph is kept together: if its wrapped lines do not fit, the page break comes
		// before it. A blank paragraph wraps to one empty line and advances 12.
		for (String paragraph : text.split("\\r?\\n")) {
			List<String> paragraphLines = wrapText(paragraph, maxWidth);
			boolean pageBreak = ensureSpaceFor(paragraphLines.size(), cursorY, needMoreThanOneLine);
			if (pageBreak) {
				cursorY = 777;
				// The count restarts on a break, so the returned total covers only lines on the
				// last page.
				totalLines = 0;
			}
			// Draws to the stream field that ensureSpaceFor opens.
			int linesWritten = drawWrappedLines(paragraphLines, x, cursorY, stream, 
				drawBold ? boldFont : regularFont, 10, 12, centered);
			totalLines += linesWritten;
			// Advances 12 per line, while the space checks reserve 18 per line.
			cursorY = cursorY - (12 * linesWritten);
		}
		return new Pair<Integer, Integer>(totalLines, cursorY);
	}

	/**
	 * Draw label and italic text in one line 
	 * 
	 * @param label
	 * @param text
	 * @param pageWriter
	 * @param fontSize
	 * @param x
	 * @param y
	 * @return the number of lines that were drawn
	 * @throws IOException
	 */
	int drawItalicLabel(String label, String text, PDPageContentStream pageWriter, int fontSize,
			int x, int y, int maxWidth) throws IOException {
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(label)) {
			return 0;
		}
		int labelWidth = measureText(label, fontSize, regularFont);
		drawText(label, pageWriter, x, y, fontSize, regularFont);
		return drawTextLine(text, x + labelWidth + 2, y, maxWidth, pageWriter, boldItalicFont, fontSize, 18);
	}

	/**
	 * Draw rect on page aligned to page side based on locale
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @throws IOException
	 *             If there is a problem writing the rect to the stream
	 */
	void drawRectAligned(PDPageContentStream pageWriter, int x, int y, float width, float height) throws IOException {
		// Mirrors the whole rectangle, so x 40 with width 100 in RTL gives 455.
		int xAligned = isRtl ? (595 - x - (int) width) : x;
		fillRect(pageWriter, xAligned, y, width, height);
	}

	int drawLines(List<String> lines, PDPageContentStream pageWriter, PDFont font, int fontSize, int xPosition, int yPosition, int lineHeight, int width)
			throws IOException {
		int lineCount = 0;
		for (String line : lines) {
			// Each entry may wrap, and the running count places the next entry below all earlier
			// lines. The return is one line below the last drawn.
			lineCount = lineCount
					+ drawTextLine(line, xPosition, yPosition - (lineHeight * lineCount), width, pageWriter, font, fontSize, lineHeight);
		}
		return yPosition - (lineHeight * lineCount);
	}

	/**
	 * Draw wrapped text aligned to the x position (not centered)
	 * 
	 * @param text
	 * @param xPosition
	 * @param yPosition
	 * @param w
	 * @param pageWriter
	 * @param font
	 * @param fontSize
	 * @param lineHeight
	 * @return The number of lines
	 * @throws IOException
	 */
	int drawTextLine(String text, int xPosition, int yPosition, int w, PDPageContentStream pageWriter, PDFont font, int fontSize,
			int lineHeight) throws IOException {
		return drawWrappedText(text, xPosition, yPosition, w, pageWriter, font, fontSize, lineHeight, false);
	}

	/**
	 * Writes a list of strings to the PDF stream, returning the number of lines
	 * printed. Has the advantage that it does not need to split the text in
	 * lines. However you need to have the strings ready already, and has no
	 * support for limited width space
	 * 
	 * @param lines
	 * @param xPosition
	 * @param yPosition
	 * @param pageWriter
	 * @param font
	 * @param fontSize
	 * @param lineSpacing
	 * @throws IOException
	 */
	public int drawWrappedLines(List<String> lines, int xPosition, int yPosition, PDPageContentStream pageWriter, PDFont font,
			int fontSize, int lineSpacing, boolean centerText) throws IOException {

		// Lines are drawn as given, without wrapping.
		if (lines.isEmpty()) {
			return 0;
		}

		for (String line : lines) {
			if (!measureOnly) {
				if (!isRtl) {
					line = line.trim();
				}
				pageWriter.beginText();
				pageWriter.setFont(font, fontSize);
				int textWidth = measureText(line, fontSize, font);
				float textOffset = centerText ? 
						((595 - textWidth) / 2.0F) : isRtl ? (float) (595 - xPosition - textWidth) : xPosition;
						if (!isRtl) {
							line = escapeParens(line);
						}
						pageWriter.newLineAtOffset(textOffset, yPosition);
						showText(pageWriter, line, font.isEmbedded());

						pageWriter.endText();
			}
			yPosition = yPosition - lineSpacing;
		}
		// Returns the list size even in measure-only mode.
		return lines.size();
	}

}
