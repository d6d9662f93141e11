package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One quick-start entry: its name, its icon (an image URL, or package:<name> for an app's icon)
 * and what it opens (an intent URI, a link or an app's package).
 */
public class QuickStartItem implements Parcelable {
    public String id;
    public String name;
    public String icon;
    public String target;

    public QuickStartItem(String id, String name, String icon, String target) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.target = target;
    }

    protected QuickStartItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        target = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(target);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuickStartItem> CREATOR = new Creator<QuickStartItem>() {
        @Override
        public QuickStartItem createFromParcel(Parcel in) {
            return new QuickStartItem(in);
        }

        @Override
        public QuickStartItem[] newArray(int size) {
            return new QuickStartItem[size];
        }
    };
}
