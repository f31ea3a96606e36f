/*
 * Holds one fixed integer constant that other code can reference statically.
 */
package photo.picker.res;

public final class LayoutRes {
    public static final int pickerLayoutId = 2131493032;
}
