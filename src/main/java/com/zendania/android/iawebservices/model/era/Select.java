package com.zendania.android.iawebservices.model.era;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Select implements Parcelable {
    public static final Parcelable.Creator<Select> CREATOR = new Parcelable.Creator<Select>() {
        public Select createFromParcel(Parcel source) {
            return new Select(source);
        }

        public Select[] newArray(int size) {
            return new Select[size];
        }
    };

    /** A triage question: its id, the question shown and the options offered, in the order sent. */
    private String id;
    private String question;
    @JacksonXmlElementWrapper(localName = "options")
    @JacksonXmlProperty(localName = "option")
    private List<String> options = new ArrayList<>();

    public Select() {
    }

    protected Select(Parcel in) {
        this.id = in.readString();
        this.question = in.readString();
        in.readStringList(this.options);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.question);
        dest.writeStringList(this.options);
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getOptions() {
        return options;
    }
}
