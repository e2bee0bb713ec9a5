/*
 * Checks that four entity classes come back from an Android Parcel with the fields set here
 * unchanged. Each entity goes through roundTrip, which writes it to a fresh Parcel, rewinds,
 * rebuilds it with the class's own CREATOR and recycles the parcel. The test runs under
 * Robolectric so that Parcel works on the JVM.
 */
package com.zj.library.entity;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntityParcelTest {

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the read position at the end of the data, so without this rewind
        // createFromParcel would read from past what was written.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // The parcel is recycled only after createFromParcel has read every field out of it.
        parcel.recycle();
        return copy;
    }

    @Test
    public void entitiesComeBackWholeFromAParcel() {
        AppUpdaterBean update = new AppUpdaterBean();
        update.setVersioncode(12);
        update.setNewversion("1.2");
        update.setApkname("app.apk");
        update.setApksize("27");
        update.setForceupdate(1);
        AppUpdaterBean updateCopy = roundTrip(update, AppUpdaterBean.CREATOR);
        assertEquals(12, updateCopy.getVersioncode());
        assertEquals("1.2", updateCopy.getNewversion());
        assertEquals("app.apk", updateCopy.getApkname());
        assertEquals("27", updateCopy.getApksize());
        assertEquals(1, updateCopy.getForceupdate());

        FavEntity fav = new FavEntity();
        fav.setImg("p1.jpg");
        // A Chinese caption and user name check that non-ASCII strings survive the round trip, not
        // only ASCII ones.
        fav.setCaption("静夜思");
        FavEntity favCopy = roundTrip(fav, FavEntity.CREATOR);
        assertEquals("p1.jpg", favCopy.getImg());
        assertEquals("静夜思", favCopy.getCaption());

        FeedbackEntity feedback = new FeedbackEntity();
        feedback.setUser_name("李白");
        feedback.setPhone_model("robo 1");
        FeedbackEntity feedbackCopy = roundTrip(feedback, FeedbackEntity.CREATOR);
        assertEquals("李白", feedbackCopy.getUser_name());
        assertEquals("robo 1", feedbackCopy.getPhone_model());

        SimpleResponseEntity response = new SimpleResponseEntity();
        response.setResult("ok");
        response.setReason("saved");
        SimpleResponseEntity responseCopy = roundTrip(response, SimpleResponseEntity.CREATOR);
        assertEquals("ok", responseCopy.getResult());
        assertEquals("saved", responseCopy.getReason());
    }
}
