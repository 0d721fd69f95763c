/*
 * Models a vocabulary entry and its text form. equals and hashCode use only the word, lower-cased
 * and trimmed, so two entries differing in case or in other fields hash and compare as equal.
 * compareTo orders entries by word case-sensitively. The field constructors and setters trim their
 * input, and dates go through DeviceUtils.parseDate and formatDate.
 */
package mfe.com.mfewordcard.model;

import java.util.Calendar;
import java.util.Date;

import mfe.com.mfeutils.device.DeviceUtils;

/**
 * One word line serialised as five "||"-separated fields: word, phonetic, chinese, pinyin, created
 * date.
 */
public class WordEntry implements Comparable {
    /**
     * The only field count parse accepts, and the number toString writes.
     */
    public static int FIELD_COUNT = 5;

    String word = "";
    String phonetic = "";
    String chinese = "";
    String pinyin = "";
    /**
     * Set to the current time on construction unless a date is given or parsed.
     */
    Date createdAt;

    @Override
    public int compareTo(Object another) {
        return compareWord((WordEntry) another);
    }


    /**
     * parse relies on this default only until it overwrites createdAt with the parsed date.
     */
    public WordEntry() {
        createdAt = Calendar.getInstance().getTime();
    }

    public WordEntry(String word, String phonetic, String chinese, String pinyin) {
        super();

        this.word = word.trim();
        this.phonetic = phonetic.trim();
        this.chinese = chinese.trim();
        this.pinyin = pinyin.trim();
        createdAt = Calendar.getInstance().getTime();
    }

    public WordEntry(String word, String phonetic, String chinese, String pinyin, Date createdAt) {
        super();

        this.word = word.trim();
        this.phonetic = phonetic.trim();
        this.chinese = chinese.trim();
        this.pinyin = pinyin.trim();
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(Object other) {
        // other must be a WordEntry because of the cast. For example, "Apple" and "apple" are
        // equal and get the same hashCode.
        return ((WordEntry) other).getWord().toLowerCase().trim().equals(this.word.toLowerCase().trim());
    }

    @Override
    public int hashCode() {
        return this.word.toLowerCase().trim().hashCode();
    }

    public void copyFrom(WordEntry p) {
        if (p != this) {
            this.word = p.word;
            this.phonetic = p.phonetic;
            this.chinese = p.chinese;
            this.pinyin = p.pinyin;

            // The Date object is shared, not cloned, so changing it in place affects both entries.
            this.createdAt = p.createdAt;
        }
    }

    public String getWord() {
        return word;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getChinese() {
        return chinese;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setWord(String word) {
        this.word = word.trim();
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic.trim();
    }

    public void setChinese(String chinese) {
        this.chinese = chinese.trim();
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin.trim();
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public static WordEntry parse(String s) {
        WordEntry r = null;

        if (s != null) {
            // A limit of -1 keeps empty trailing fields, so an empty pinyin still yields five
            // fields. Any other count returns null.
            String[] fields = s.split("\\|\\|", -1);
            // Each field is trimmed, so " apple ||…" stores "apple".
            if (fields.length == FIELD_COUNT) {
                r = new WordEntry();
                r.word = fields[0].trim();
                r.phonetic = fields[1].trim();
                r.chinese = fields[2].trim();
                r.pinyin = fields[3].trim();

                r.createdAt = DeviceUtils.parseDate(fields[4].trim());
            }
        }

        return r;
    }

    @Override
    public String toString() {
        // No field may contain "||": parse splits on it, so such a value changes the field count
        // and parse returns null.
        return this.word + "||" + this.phonetic + "||" + this.chinese + "||" + this.pinyin
                + "||" + DeviceUtils.formatDate(this.createdAt);
    }

    public int compareWord(WordEntry another) {
        return this.word.compareTo(another.getWord());
    }

    /**
     * Strictly after, so equal times return false. Both createdAt values must be non-null.
     */
    public boolean isCreatedAfter(WordEntry another) {
        return this.createdAt.after(another.createdAt);
    }

}
