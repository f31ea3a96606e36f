/*
 * Parses the 80 hex strings once, at class load, into packed color ints in eight rows of ten, and
 * publishes them through a static array.
 */
package app.util;

import android.graphics.Color;

/**
 * Palette of colors parsed from hex strings, ten per row.
 */

public class ColorPalette {

  private static final String[] colorStrings = new String[] {
      "#000000", "#434343", "#666666", "#999999", "#b7b7b7", "#cccccc", "#d9d9d9", "#efefef",
      "#f3f3f3", "#ffffff",
      "#980000", "#ff0000", "#ff9900", "#ffff00", "#00ff00", "#00ffff", "#4a86e8", "#0000ff",
      "#9900ff", "#ff00ff",
      "#e6b8af", "#f4cccc", "#fce5cd", "#fff2cc", "#d9ead3", "#d0e0e3", "#c9daf8", "#cfe2f3",
      "#d9d2e9", "#ead1dc",
      "#db7e6b", "#e89898", "#f7c99b", "#fde398", "#b5d5a7", "#a1c2c7", "#a3c0f2", "#9ec3e6",
      "#b3a6d4", "#d3a5bc",
      "#ca4126", "#de6666", "#f4b16b", "#fdd766", "#92c27d", "#76a4ae", "#6d9de9", "#6fa7da",
      "#8d7cc1", "#c07b9f",
      "#a51d02", "#ca0202", "#e49039", "#efc033", "#6aa74f", "#45808d", "#3d78d6", "#3e84c4",
      "#674ea6", "#a54d79",
      "#85200c", "#990000", "#b45f06", "#bf9000", "#38761d", "#134f5c", "#1155cc", "#0b5394",
      "#351c75", "#741b47",
      "#5b0f00", "#660000", "#783f04", "#7f6000", "#274e13", "#0c343d", "#1c4587", "#073763",
      "#20124d", "#4c1130"};

  /**
   * Shared by all callers and neither final nor copied, so any code can overwrite its entries.
   */
  public static int[] parsedColors;

  static {
    // Rows whose start index is not a multiple of 4 are stored in reverse order
    parsedColors = new int[colorStrings.length];
    for (int i = 0; i < colorStrings.length; i++) {
      int colorIndex = i;
      // modulo3 is the column within the row, and colorIndex then becomes the row's start index;
      // for example, i = 12 gives column 2 and start 10.
      int modulo3 = colorIndex % 10;
      colorIndex = colorIndex - modulo3;
      String itemColor = colorStrings[i];
      int modulo = colorIndex % 4;
      if (modulo == 0) {
        parsedColors[i] = Color.parseColor(itemColor);
      } else {
        // Mirrors the column: for i = 12 the color lands at 10 + 9 - 2 = 17. This needs every row
        // to hold exactly ten entries.
        parsedColors[colorIndex + 9 - modulo3] = Color.parseColor(itemColor);
      }
    }
  }

}
