/*
 * Carries two Integer-to-String maps between Android components by writing them into a Parcel and
 * rebuilding them in createFromParcel.
 */
package com.fenvinex.tbw.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class BrandNameParcelable implements Parcelable {

    public HashMap<Integer, String> map = new HashMap<>();
    public HashMap<Integer, String> pMap = new HashMap<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The maps are written in this order and read back in the same order. Swapping either side
        // would load each map into the other field.
        dest.writeMap(map);
        dest.writeMap(pMap);
    }

    public static final Creator<BrandNameParcelable> CREATOR = new Creator<BrandNameParcelable>() {
        @Override
        public BrandNameParcelable createFromParcel(Parcel source) {
            BrandNameParcelable b = new BrandNameParcelable();
            // readHashMap returns a raw HashMap, so the Integer and String types are not checked
            // when the map is assigned.
            b.map = source.readHashMap(HashMap.class.getClassLoader());
            b.pMap = source.readHashMap(HashMap.class.getClassLoader());
            return b;
        }

        @Override
        public BrandNameParcelable[] newArray(int size) {
            return null;
        }
    };
}
