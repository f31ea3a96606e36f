/*
 * Checked exception for picker setup failures, such as a fragment that has no host activity.
 */
package photo.picker.exception;

public class PhotoPickException extends Exception {
    public PhotoPickException(String detailMessage) {
        super(detailMessage);
    }

    public static PhotoPickException missingConfigException() {
        return new PhotoPickException("You are missing the config for photo pick action");
    }
}
