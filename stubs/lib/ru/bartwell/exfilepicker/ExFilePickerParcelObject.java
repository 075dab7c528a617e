/* Part of the ExFilePicker stand-in (see ExFilePickerActivity): the picked items. */
package ru.bartwell.exfilepicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Writes path, names and count in that order, and createFromParcel reads them back in the same
 * order, so both must change together.
 */
public class ExFilePickerParcelObject implements Parcelable {
    public String path;
    public ArrayList<String> names;
    public int count;

    public ExFilePickerParcelObject(String path, ArrayList<String> names, int count) {
        this.path = path;
        this.names = names;
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeStringList(names);
        dest.writeInt(count);
    }

    public static final Creator<ExFilePickerParcelObject> CREATOR = new Creator<ExFilePickerParcelObject>() {
        @Override
        public ExFilePickerParcelObject createFromParcel(Parcel in) {
            String path = in.readString();
            ArrayList<String> names = in.createStringArrayList();
            return new ExFilePickerParcelObject(path, names, in.readInt());
        }

        @Override
        public ExFilePickerParcelObject[] newArray(int size) {
            return new ExFilePickerParcelObject[size];
        }
    };
}
