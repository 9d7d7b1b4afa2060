// Stand-in for androidx.activity.result.ActivityResult (made-up name result.StoredResult): a raw result code and data
// kept in a Bundle; parcelling hands on to the real ActivityResult.
package result;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;

public final class StoredResult implements Parcelable {
    public final int resultCode;
    public final Intent data;

    public StoredResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return new ActivityResult(resultCode, data).describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ActivityResult(resultCode, data).writeToParcel(dest, flags);
    }

    public static final Creator<StoredResult> CREATOR = new Creator<StoredResult>() {
        @Override
        public StoredResult createFromParcel(Parcel source) {
            ActivityResult result = ActivityResult.CREATOR.createFromParcel(source);
            return new StoredResult(result.getResultCode(), result.getData());
        }

        @Override
        public StoredResult[] newArray(int size) {
            return new StoredResult[size];
        }
    };
}
