package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {
    /**
     * Puts the fragment into the container in a new transaction, tagged with its class name.
     *
     * @param fragmentManager: fragment manager
     * @param container:       fragment container
     * @param fragment:        new fragment
     */
    public static void replaceFragment(FragmentManager fragmentManager, int container, Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag is the fully qualified class name, so finding the fragment by tag needs
        // getClass().getName().
        transaction.replace(container, fragment, fragment.getClass().getName());
        transaction.commit();
    }
}
