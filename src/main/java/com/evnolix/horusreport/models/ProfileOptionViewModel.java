/*
 * Row model for a list of profile options. A row is either a header with only a title resource, or
 * an option row with its title, raw option string and position.
 */
package com.evnolix.horusreport.models;

public class ProfileOptionViewModel {

    private int titleRes, optionIndex;
    private String option;
    private boolean isHeader = false;

    /**
     * Header rows leave the option null, so isVisible returns true and isRequired returns false
     * for them.
     */
    public ProfileOptionViewModel(int stringId) {
        isHeader = true;
        titleRes = stringId;
    }

    public ProfileOptionViewModel(int stringId, String option, int optionIndex) {
        this.titleRes = stringId;
        this.option = option;
        this.optionIndex = optionIndex;
    }

    public int getOptionIndex() {
        return optionIndex;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Applies the same test as ProfileOption.isRequired to the stored option string.
     */
    public boolean isRequired() {
        return ProfileOption.REQUIRED.toString().equalsIgnoreCase(option);
    }

    public boolean isVisible() {
        return !ProfileOption.HIDDEN.toString().equalsIgnoreCase(option);
    }

    public void setOption(String option) {
        this.option = option;
    }
}
