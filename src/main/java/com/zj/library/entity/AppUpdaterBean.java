/*
 * Holds an app update's details as plain fields with getters and setters: version code, version
 * name, url, tips, date, apk name, apk size and a force-update flag. Implementing Parcelable lets
 * the object be flattened into a Parcel and rebuilt from one. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and that order is not the declaration
 * order.
 */
package com.zj.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AppUpdaterBean implements Parcelable {
    private int versioncode;
    private String newversion;
    private String url;
    private String tips;
    private String date;
    private String apkname;
    private String apksize;
    /**
     * Kept as an int, not a boolean; this class gives its values no meaning.
     */
    private int forceupdate;

    public int getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public String getNewversion() {
        return newversion;
    }

    public void setNewversion(String newversion) {
        this.newversion = newversion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getApkname() {
        return apkname;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public String getApksize() {
        return apksize;
    }

    public void setApksize(String apksize) {
        this.apksize = apksize;
    }

    public int getForceupdate() {
        return forceupdate;
    }

    public void setForceupdate(int forceupdate) {
        this.forceupdate = forceupdate;
    }

    /**
     * Returns 0 because no field needs special Parcel handling, such as a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format: newversion, url, tips, date, apkname, versioncode, apksize,
     * forceupdate. A new field must be added at the same position here and in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.newversion);
        dest.writeString(this.url);
        dest.writeString(this.tips);
        dest.writeString(this.date);
        dest.writeString(this.apkname);
        dest.writeInt(this.versioncode);
        dest.writeString(this.apksize);
        dest.writeInt(this.forceupdate);
    }

    public AppUpdaterBean() {
    }

    /**
     * Parcel values have no names, so they are read back strictly in write order. A mismatch would
     * shift values into the wrong fields.
     */
    protected AppUpdaterBean(Parcel in) {
        this.newversion = in.readString();
        this.url = in.readString();
        this.tips = in.readString();
        this.date = in.readString();
        this.apkname = in.readString();
        this.versioncode = in.readInt();
        this.apksize = in.readString();
        this.forceupdate = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays of them
     * from a Parcel.
     */
    public static final Parcelable.Creator<AppUpdaterBean> CREATOR = new Parcelable.Creator<AppUpdaterBean>() {
        @Override
        public AppUpdaterBean createFromParcel(Parcel source) {
            return new AppUpdaterBean(source);
        }

        @Override
        public AppUpdaterBean[] newArray(int size) {
            return new AppUpdaterBean[size];
        }
    };
}
