/*
 * Holds the spoken message attached to an alarm and can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order. As in the
 * database, the two enums travel as constant names that are parsed back with valueOf, and the
 * declared defaults remain whenever parsing fails.
 */
package com.example.appmeno.alarmsettings;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class VocalMessageDto implements Parcelable {
    /**
     * Required by Parcelable; rebuilds each instance through the protected Parcel constructor.
     */
    public static final Creator<VocalMessageDto> CREATOR = new Creator<VocalMessageDto>() {
        @Override
        public VocalMessageDto createFromParcel(Parcel in) {
            return new VocalMessageDto(in);
        }

        @Override
        public VocalMessageDto[] newArray(int size) {
            return new VocalMessageDto[size];
        }
    };
    /**
     * URL of the vocal message audio.
     */
    private String vocalMessageUrl;
    /**
     * The personalized text of the vocal message.
     */
    private String personalizedText;
    /**
     * These defaults remain whenever a stored or parcelled enum name fails to parse.
     */
    private SayTime sayTime = SayTime.YES_BP;
    private RepeatVocal repeatVocal = RepeatVocal.ONE_TIME;
    private boolean fadeIn = false;
    /**
     * Same value as the owning alarm's id; AlarmDbHandler uses it as this message's _id.
     */
    private int alarmId;

    /**
     * Sets personalizedText to an empty string rather than null; the other fields keep their
     * declared defaults.
     */
    public VocalMessageDto(int alarmId) {
        this.alarmId = alarmId;
        this.personalizedText = "";
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Field initializers still run here, so a
     * failed valueOf leaves the defaults. setRepeatVocal runs first, so if it throws, sayTime is
     * not taken from the parcel either.
     */
    protected VocalMessageDto(Parcel in) {
        this.vocalMessageUrl = in.readString();
        this.personalizedText = in.readString();
        String sayTimeName = in.readString();
        String repeatVocalName = in.readString();
        this.fadeIn = in.readByte() != 0;
        this.alarmId = in.readInt();
        try {
            setRepeatVocal(RepeatVocal.valueOf(repeatVocalName));
            setSayTime(SayTime.valueOf(sayTimeName));
        } catch (Exception e){
            Log.e("VocalMessageDto", "protected VocalMessageDto(Parcel in)", e);
        }
    }
    public VocalMessageDto(String vocalMessageUrl, String personalizedText, SayTime sayTime, RepeatVocal repeatVocal, boolean fadeIn, int alarmId) {
        this.vocalMessageUrl = vocalMessageUrl;
        this.personalizedText = personalizedText;
        this.sayTime = sayTime;
        this.repeatVocal = repeatVocal;
        this.fadeIn = fadeIn;
        this.alarmId = alarmId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vocalMessageUrl);
        dest.writeString(personalizedText);
        // A null enum is written as an empty string, which valueOf rejects on the reading side, so
        // the receiver keeps the default rather than null.
        dest.writeString(sayTime==null?"": sayTime.toString());
        dest.writeString(repeatVocal==null?"": repeatVocal.toString());
        // fadeIn travels as a byte of 1 or 0 and is read back as true for any nonzero value.
        dest.writeByte((byte) (fadeIn ? 1 : 0));
        dest.writeInt(alarmId);
    }

    public String getVocalMessageUrl() {
        return vocalMessageUrl;
    }

    public void setVocalMessageUrl(String vocalMessageUrl) {
        this.vocalMessageUrl = vocalMessageUrl;
    }

    public String getPersonalizedText() {
        return personalizedText;
    }

    public void setPersonalizedText(String personalizedText) {
        this.personalizedText = personalizedText;
    }

    public SayTime getSayTime() {
        return sayTime;
    }

    public void setSayTime(SayTime sayTime) {
        this.sayTime = sayTime;
    }

    public RepeatVocal getRepeatVocal() {
        return repeatVocal;
    }

    public void setRepeatVocal(RepeatVocal repeatVocal) {
        this.repeatVocal = repeatVocal;
    }

    public boolean isFadeIn() {
        return fadeIn;
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    /**
     * The constant names are stored in the database and in parcels; renaming or removing one makes
     * older stored names fail valueOf, and readers fall back to YES_BP.
     */
    public enum SayTime {
        NO,
        YES_BP,
        YES_AP,
        YES_ABP
    }

    /**
     * These names are persisted too; an unknown name falls back to ONE_TIME, and because it is
     * parsed first, it also stops sayTime from being read in that same pass.
     */
    public enum RepeatVocal {
        ONE_TIME,
        TWO_TIME,
        THREE_TIME,
        FIVE_TIME,
        LOOP
    }
}
