/*
 * A pair of strings, result and reason, with accessors. It is parcelled with result first and
 * reason second.
 */
package com.zj.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleResponseEntity implements Parcelable {
    private String result;
    private String reason;

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public SimpleResponseEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reason follows result; the Parcel constructor reads them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.reason);
    }

    protected SimpleResponseEntity(Parcel in) {
        this.result = in.readString();
        this.reason = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SimpleResponseEntity> CREATOR = new Creator<SimpleResponseEntity>() {
        @Override
        public SimpleResponseEntity createFromParcel(Parcel source) {
            return new SimpleResponseEntity(source);
        }

        @Override
        public SimpleResponseEntity[] newArray(int size) {
            return new SimpleResponseEntity[size];
        }
    };
}
