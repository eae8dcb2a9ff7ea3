/*
 * Holds one cached API response: its text and the time it was saved, which DBHelper stores in
 * whole seconds. It is Parcelable so it can be written into a Parcel. A new instance keeps time 0
 * and an empty result, and that is what DBHelper returns on a cache miss.
 */
package com.brilelin.atakeoff.data.event;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiCacheResult implements Parcelable {
    private int time = 0;
    private String result = "";

    public ApiCacheResult() {

    }

    /**
     * Reads time and then result, the same order writeToParcel writes them, so the two methods
     * must change together.
     */
    protected ApiCacheResult(Parcel in) {
        time = in.readInt();
        result = in.readString();
    }

    public static final Creator<ApiCacheResult> CREATOR = new Creator<ApiCacheResult>() {
        @Override
        public ApiCacheResult createFromParcel(Parcel in) {
            return new ApiCacheResult(in);
        }

        @Override
        public ApiCacheResult[] newArray(int size) {
            return new ApiCacheResult[size];
        }
    };

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(time);
        dest.writeString(result);
    }
}
