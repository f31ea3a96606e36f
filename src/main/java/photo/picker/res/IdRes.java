/*
 * Holds one fixed integer constant that other code can reference statically.
 */
package photo.picker.res;

public final class IdRes {
    public static final int pickerToolbarId = 2131296827;
}
