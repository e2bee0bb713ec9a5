/*
 * A user feedback report made of eight strings: device id, OS name and version, feedback content
 * and type, contact number, user name and phone model. It has getters and setters and can be
 * written to and rebuilt from a Parcel. Here the Parcel order follows the declaration order.
 */
package com.zj.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackEntity implements Parcelable {
    private String device_id;
    private String device_os;
    private String device_os_ver;
    private String feedback_content;
    private String feedback_type;
    private String contact_num;
    private String user_name;
    private String phone_model;

    /**
     * Setters and getters come in pairs. None of them checks its value, so any field may be null,
     * and writeString and readString carry null through.
     */
    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public void setFeedback_type(String feedback_type) {
        this.feedback_type = feedback_type;
    }

    public String getFeedback_type() {
        return feedback_type;
    }

    public void setContact_num(String contact_num) {
        this.contact_num = contact_num;
    }

    public String getContact_num() {
        return contact_num;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_os() {
        return device_os;
    }

    public void setDevice_os(String device_os) {
        this.device_os = device_os;
    }

    public void setDevice_os_ver(String device_os_ver) {
        this.device_os_ver = device_os_ver;
    }

    public String getDevice_os_ver() {
        return device_os_ver;
    }

    public String getFeedback_content() {
        return feedback_content;
    }

    public void setFeedback_content(String feedback_content) {
        this.feedback_content = feedback_content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in declaration order, device_id first and phone_model last. The Parcel
     * constructor reads them back in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.device_id);
        dest.writeString(this.device_os);
        dest.writeString(this.device_os_ver);
        dest.writeString(this.feedback_content);
        dest.writeString(this.feedback_type);
        dest.writeString(this.contact_num);
        dest.writeString(this.user_name);
        dest.writeString(this.phone_model);
    }

    public FeedbackEntity() {
    }

    /**
     * Any field added to writeToParcel must be read here at the matching position, or every later
     * field gets the wrong value.
     */
    protected FeedbackEntity(Parcel in) {
        this.device_id = in.readString();
        this.device_os = in.readString();
        this.device_os_ver = in.readString();
        this.feedback_content = in.readString();
        this.feedback_type = in.readString();
        this.contact_num = in.readString();
        this.user_name = in.readString();
        this.phone_model = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild FeedbackEntity objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<FeedbackEntity> CREATOR = new Parcelable.Creator<FeedbackEntity>() {
        @Override
        public FeedbackEntity createFromParcel(Parcel source) {
            return new FeedbackEntity(source);
        }

        @Override
        public FeedbackEntity[] newArray(int size) {
            return new FeedbackEntity[size];
        }
    };
}
