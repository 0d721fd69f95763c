package mfe.com.mfewordcard.model;

import java.util.Calendar;
import java.util.Date;

import mfe.com.mfeutils.device.DeviceUtils;

/**
 * One word line serialised as five "||"-separated fields: word, meaning, example, note, created
 * date.
 */
public class WordEntry implements Comparable {
    public static int FIELD_COUNT = 5;

    String word = "";
    String meaning = "";
    String example = "";
    String note = "";
    Date createdAt;

    @Override
    public int compareTo(Object another) {
        return compareWord((WordEntry) another);
    }


    /**
     * A default entry is stamped with the current time. parse replaces it with the stored date.
     */
    public WordEntry() {
        createdAt = Calendar.getInstance().getTime();
    }

    public WordEntry(String word, String meaning, String example, String note) {
        super();

        this.word = word.trim();
        this.meaning = meaning.trim();
        this.example = example.trim();
        this.note = note.trim();
        createdAt = Calendar.getInstance().getTime();
    }

    public WordEntry(String word, String meaning, String example, String note, Date createdAt) {
        super();

        this.word = word.trim();
        this.meaning = meaning.trim();
        this.example = example.trim();
        this.note = note.trim();
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(Object other) {
        return ((WordEntry) other).getWord().toLowerCase().trim().equals(this.word.toLowerCase().trim());
    }

    @Override
    public int hashCode() {
        return this.word.toLowerCase().trim().hashCode();
    }

    public void copyFrom(WordEntry p) {
        if (p != this) {
            this.word = p.word;
            this.meaning = p.meaning;
            this.example = p.example;
            this.note = p.note;

            this.createdAt = p.createdAt;
        }
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getExample() {
        return example;
    }

    public String getNote() {
        return note;
    }

    public void setWord(String word) {
        this.word = word.trim();
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning.trim();
    }

    public void setExample(String example) {
        this.example = example.trim();
    }

    public void setNote(String note) {
        this.note = note.trim();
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
            // A limit of -1 keeps empty trailing fields, so an empty note still yields five
            // fields. Any other count returns null.
            String[] fields = s.split("\\|\\|", -1);
            if (fields.length == FIELD_COUNT) {
                r = new WordEntry();
                r.word = fields[0].trim();
                r.meaning = fields[1].trim();
                r.example = fields[2].trim();
                r.note = fields[3].trim();

                r.createdAt = DeviceUtils.parseDate(fields[4].trim());
            }
        }

        return r;
    }

    @Override
    public String toString() {
        // Fields containing "||" would shift the columns on parse.
        return this.word + "||" + this.meaning + "||" + this.example + "||" + this.note
                + "||" + DeviceUtils.formatDate(this.createdAt);
    }

    /**
     * This comparison is case-sensitive, unlike equals.
     */
    public int compareWord(WordEntry another) {
        return this.word.compareTo(another.getWord());
    }

    /**
     * Throws if either createdAt is null. Equal times return false.
     */
    public boolean isCreatedAfter(WordEntry another) {
        return this.createdAt.after(another.createdAt);
    }

}
