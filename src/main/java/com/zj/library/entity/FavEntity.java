/*
 * A favorited entry stored as five strings: image, caption, uri, data and favorite time. It can be
 * parcelled and rebuilt. The Parcel order is caption, uri, data, favtime, img, so img goes last
 * even though it is declared first.
 */
package com.zj.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FavEntity implements Parcelable {

    private String img;//图片
    private String caption;//摘要
    private String uri;
    private String data;
    private String favtime;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFavtime() {
        return favtime;
    }

    public void setFavtime(String favtime) {
        this.favtime = favtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order must match the read order in the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.caption);
        dest.writeString(this.uri);
        dest.writeString(this.data);
        dest.writeString(this.favtime);
        dest.writeString(this.img);
    }

    public FavEntity() {
    }

    /**
     * Reads in the same order as writeToParcel, with img last.
     */
    protected FavEntity(Parcel in) {
        this.caption = in.readString();
        this.uri = in.readString();
        this.data = in.readString();
        this.favtime = in.readString();
        this.img = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild FavEntity objects and arrays from a Parcel.
     */
    public static final Creator<FavEntity> CREATOR = new Creator<FavEntity>() {
        @Override
        public FavEntity createFromParcel(Parcel source) {
            return new FavEntity(source);
        }

        @Override
        public FavEntity[] newArray(int size) {
            return new FavEntity[size];
        }
    };
}
