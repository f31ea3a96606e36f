/*
 * Photo source; PhotoIntentLauncher uses request code 9068 only for GALLERY.
 */
package photo.picker.model;

import java.io.Serializable;

public enum PickSource implements Serializable {
    CAMERA,
    GALLERY
}
