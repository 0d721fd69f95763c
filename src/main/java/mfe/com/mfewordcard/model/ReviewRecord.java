/*
 * Holds the review state of one word in a category: a star flag, correct and wrong counts, and the
 * last review time. It converts that state to and from a line of six "||"-separated fields.
 * toString writes starred as 1 or 0, then word, category, both counts and the date through
 * DeviceUtils.formatDate; parse reads the same order back. Ordering compares words only, while
 * equals compares every field.
 */
package mfe.com.mfewordcard.model;

import java.util.Calendar;
import java.util.Date;

import mfe.com.mfeutils.device.DeviceUtils;

public class ReviewRecord implements Comparable {
    /**
     * Must equal the number of fields toString writes, or parse rejects every line.
     */
    public static int FIELD_COUNT = 6;

    boolean starred = false;
    String word = "";
    String category = "";
    int correctCount = 0;
    int wrongCount = 0;
    /**
     * Left null by the no-argument constructor until it is set or parsed.
     */
    Date lastReviewed;

    @Override
    public int compareTo(Object another) {
        // Casts, so comparing with anything other than a ReviewRecord throws ClassCastException.
        return compareWord((ReviewRecord) another);
    }


    public ReviewRecord() {

    }

    /**
     * Stamps lastReviewed with the current time. Word and category must be non-null because they
     * are trimmed.
     */
    public ReviewRecord(boolean starred, String word, String category, int correctCount, int wrongCount) {
        super();

        this.starred = starred;
        this.word = word.trim();
        this.category = category.trim();
        this.correctCount = correctCount;
        this.wrongCount = wrongCount;

        this.lastReviewed = Calendar.getInstance().getTime();
    }

    public ReviewRecord(boolean starred, String word, String category, int correctCount, int wrongCount, Date lastReviewed) {
        super();

        this.starred = starred;
        this.word = word.trim();
        this.category = category.trim();
        this.correctCount = correctCount;
        this.wrongCount = wrongCount;

        this.lastReviewed = lastReviewed;
    }

    @Override
    public boolean equals(Object other) {
        // other must be a ReviewRecord because of the cast. Word and category compare
        // case-insensitively, while the star flag, counts and date must match exactly.
        ReviewRecord r = (ReviewRecord) other;
        return r.getWord().toLowerCase().trim().equals(this.word.toLowerCase()) &&
                r.getCategory().toLowerCase().trim().equals(this.category.toLowerCase().trim()) &&
                r.isStarred() == this.starred &&
                r.getCorrectCount() == this.correctCount &&
                r.getWrongCount() == this.wrongCount &&
                r.getLastReviewed().equals(this.lastReviewed);
    }

    /**
     * The Date reference is shared rather than cloned, and copying a record onto itself does
     * nothing.
     */
    public void copyFrom(ReviewRecord p) {
        if (p != this) {
            this.starred = p.starred;
            this.word = p.word;
            this.category = p.category;
            this.correctCount = p.correctCount;
            this.wrongCount = p.wrongCount;
            this.lastReviewed = p.lastReviewed;
        }
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word.trim();
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category.trim();
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public Date getLastReviewed() {
        return lastReviewed;
    }

    public void setLastReviewed(Date lastReviewed) {
        this.lastReviewed = lastReviewed;
    }

    public static ReviewRecord parse(String s) {
        ReviewRecord r = null;

        if (s != null) {
            // The -1 limit keeps empty trailing fields, so an empty date still counts as a sixth
            // field. For example, "1||apple||fruit||3||1||" followed by a date text gives starred
            // true, correctCount 3 and wrongCount 1.
            String[] fields = s.split("\\|\\|", -1);
            if (fields.length == FIELD_COUNT) {
                r = new ReviewRecord();
                // starred first
                r.starred = Integer.parseInt(fields[0].trim()) > 0;

                r.word = fields[1].trim();
                r.category = fields[2].trim();
                // Both counts must be integer text; anything else throws NumberFormatException out
                // of parse.
                r.correctCount = Integer.parseInt(fields[3].trim());
                r.wrongCount = Integer.parseInt(fields[4].trim());

                r.lastReviewed = DeviceUtils.parseDate(fields[5].trim());
            }
        }

        return r;
    }

    @Override
    public String toString() {
        return (starred ? "1" : "0") + "||" +
                this.word + "||" + this.category + "||" +
                this.correctCount + "||" + this.wrongCount + "||" +
                DeviceUtils.formatDate(this.lastReviewed);
    }

    /**
     * Uses case-sensitive String order, so "Zebra" sorts before "apple" because uppercase letters
     * have lower code points.
     */
    public int compareWord(ReviewRecord another) {
        return this.word.compareTo(another.getWord());
    }

}
