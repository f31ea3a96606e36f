/*
 * Parcelable pair of a license string and its expiry as a long, so it can be passed between
 * Android components.
 */
package com.evnolix.horusreport.license.model;

import android.os.Parcel;
import android.os.Parcelable;

public class License2 implements Parcelable {
    public static final Creator<License2> CREATOR = new Creator<License2>() {
        @Override
        public License2 createFromParcel(Parcel source) {
            return new License2(source);
        }

        @Override
        public License2[] newArray(int size) {
            return new License2[size];
        }
    };
    private long expiredDate;
    private String license;

    public License2(long expiredDate, String license) {
        this.expiredDate = expiredDate;
        this.license = license;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, long then string. Changing one
     * order without the other corrupts the object.
     */
    private License2(Parcel in) {
        expiredDate = in.readLong();
        license = in.readString();
    }

    public long getExpiredDate() {
        return expiredDate;
    }

    public String getLicense() {
        return license;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(expiredDate);
        parcel.writeString(license);
    }
}
