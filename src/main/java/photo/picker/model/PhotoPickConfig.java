/*
 * Mutable public settings for one photo pick. It is Serializable so PhotoIntentLauncher can pass
 * it as an Intent extra, and source stays null unless set.
 */
package photo.picker.model;

import java.io.Serializable;

public class PhotoPickConfig implements Serializable {
    public boolean allowGallery = true;
    public boolean compress = false;
    public boolean crop = false;
    public int maxSize = 200;
    public boolean showTimestamp = false;
    public boolean deleteAfter = false;
    public String customTitle = null;
    public int sampleSize = 0;
    public PickSource source;
    public String folderName;
    public int cropWidth;
    public int cropHeight;
}
